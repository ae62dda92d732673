/*
 * Works out which media files the device must download and which local files to remove by
 * comparing a server listing, read as CSV rows from pda_Media.dat, with the files on disk.
 * loadFilesListFromServer parses the rows into FileDetails. filterFileList groups them by
 * location, compares each group against its local folder, and passes the files to request to
 * generateXml, which writes Media.xml. The same pass records local leftovers and folder flags in
 * the instance fields. DeleteIrrelevantMedia and getRequestedFilesFromServerByLocation read those
 * fields, so they act on the most recent TryGenerateXml or GetRequestedFiles call.
 */
package com.jalvavio.BL;

import com.jalvavio.Utilities.CSVUtils;
import com.jalvavio.Utilities.DateTimeUtils;
import com.jalvavio.Utilities.Utils;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.Utilities.AppStoragePaths;
import com.jalvavio.android.Decompress;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MediaRequestGenerator
{
    /**
     * GetFileNameAndPath and generateXml append the file name to this folder without adding a
     * separator.
     */
    public final String f_XmlMediaFileLocation = AppStoragePaths.tempFolder();

    public final static String sf_XmlMediaFileName = "Media.xml";
    public final static String sf_ZipFileName      = "MediaDeltaList.zip";

    private static final String sf_XmlElementItem = "Item";
    private static final String sf_XmlElementFileName = "FileName";
    private static final String sf_XmlElementLocation = "Location";
    private static final String sf_XmlRootElement = "Media";
    private static final String sf_MediaFileName = "pda_Media.dat";
    
    /**
     * Local files in deletable folders that the server list does not name, keyed by lower-case
     * file name only. If the same name is found in two folders, only the file from the folder
     * processed last is kept.
     */
    private Map<String, File> m_FilesToDelete = new HashMap<String, File>();
    /**
     * Shared-folder locations the server still lists; DeleteIrrelevantMedia passes them to
     * deleteFoldersExcept so those folders are not removed.
     */
    private List<String> m_InternalSharedFoldersOnServer = null;
    private boolean m_isShouldDeleteSharedFolder = false, m_isShouldDeleteProductsFolder = false;
    
	/**
	 * Set only when the XML was saved successfully; otherwise null, so
	 * getRequestedFilesFromServerByLocation returns an empty list.
	 */
	private List<FileDetails> m_RequestesFilesFromServer = null;

    public String GetFileNameAndPath()
    {
        return f_XmlMediaFileLocation + sf_XmlMediaFileName;
    }

    /**
     * Each call rereads the CSV, rewrites the XML and resets every state field.
     */
    public boolean TryGenerateXml()
    {
    	return filterFileList(loadFilesListFromServer()).IsHasData;
    }
    
    public MediaGenerationResult GetRequestedFiles()
    {
    	return filterFileList(loadFilesListFromServer());
    }
    
    /**
     * Returns FullName of each requested file whose Location equals the given one by
     * Utils.IsPathsEquals. When matchesExpectedValue is true for the argument, every requested
     * file is returned.
     */
    public List<String> getRequestedFilesFromServerByLocation(String location) {
    	List<String> details= new ArrayList<String>();
    	if(m_RequestesFilesFromServer != null && m_RequestesFilesFromServer.size() > 0)
    	{  
    		for 
    		(FileDetails fileDetails : m_RequestesFilesFromServer) 
    		{
    			if (!AppUtils.matchesExpectedValue(location)) 
    			{
    				if (!AppUtils.matchesExpectedValue(fileDetails.Location)
    						&& Utils.IsPathsEquals(location, fileDetails.Location))
    				{
						details.add(fileDetails.FullName);
					} 
    			}
    			else
    			{
    				// No location given - return all requested files
    				details.add(fileDetails.FullName);
    			}
    		}
    	}
    	return details;
	}
    
    /**
     * Columns are read in the order location, file name, size, last-modified. The variables are
     * declared outside the loop, so a short row keeps the previous row's values for its missing
     * columns. For example, a row with only two columns that follows a row with size "100" also
     * gets size 100.
     */
    private List<FileDetails> loadFilesListFromServer()
    {
    	List<String[]> data = CSVUtils.CSVReadAllBasis(sf_MediaFileName);
    	List<FileDetails> fileDetails = new ArrayList<MediaRequestGenerator.FileDetails>();
    	if (data.size() > 0) 
    	{
    		String fullName = "", location = "", size = "", lastModified = "";
			for (String[] vars : data) 
			{
				try
				{
					location  = vars[0];
				} 
				catch (Exception e) {}
				try
				{
					fullName  = vars[1];
				} 
				catch (Exception e) {}
				try 
				{
					size = vars[2];
				} 
				catch (Exception e) {}
				try 
				{
					lastModified = vars[3];
				} 
				catch (Exception e) {}
				try 
				{
					// A size that fails to parse stays -1. No local file length is ever -1, so an
					// existing local copy of that file is always requested.
					long bytes = -1;
					try
					{
						bytes = Long.parseLong(size.trim());
					}
					catch (Exception e) {}
					fileDetails.add(new FileDetails(fullName, location, bytes, lastModified));
				} 
				catch (Exception e) {}
			}
		}
    	return fileDetails;
    }
    
    private MediaGenerationResult filterFileList(List<FileDetails> fileDetails)
    {
    	MediaGenerationResult mediaGenerationResult = new MediaGenerationResult();
    	// Groups by the exact Location string, so the same folder written with different case or
    	// slashes forms separate groups.
    	Map<String, List<FileDetails>> filesDataMap = new HashMap<String, List<FileDetails>>();
    	List<FileDetails> details = new ArrayList<MediaRequestGenerator.FileDetails>();
    	m_FilesToDelete = new HashMap<String, File>();
    	m_InternalSharedFoldersOnServer = new ArrayList<String>();
    	// Cleared first so that an exception later in this pass leaves no stale request list.
    	m_RequestesFilesFromServer = null;
    	try 
    	{
    		if (fileDetails.size() > 0) 
        	{
        		for (FileDetails localFileDetails : fileDetails) 
        		{
        			if (!filesDataMap.containsKey(localFileDetails.Location)) 
        			{
						filesDataMap.put(localFileDetails.Location, new ArrayList<FileDetails>());
					}
        			filesDataMap.get(localFileDetails.Location).add(localFileDetails);
				}
        		for 
        		(Map.Entry<String, List<FileDetails>> locationFiles : filesDataMap.entrySet()) 
    			{
        			if 
        			(!AppUtils.isEmpty3(locationFiles.getKey()) && locationFiles.getValue().size() > 0) 
        			{
						try 
						{
							Map<String, File> filesMap = new HashMap<String, File>();
							// The base folder from ExternalFoldersManager is prefixed directly to
							// the location to build the local folder path.
							String folderLocation = new Decompress.ExternalFoldersManager().getLocation(locationFiles.getKey());
							File fileLocation = new File(folderLocation + locationFiles.getKey());
							// A missing folder is created, so every server file for that location
							// is then requested.
							if(!fileLocation.exists()) 
							{
								fileLocation.mkdirs();
							}
							fileLocation.list();
							
							File[] files = null;
							files = fileLocation.listFiles();
							// listFiles returns null if the folder cannot be read; an empty array
							// treats it as having no files.
							if(files == null) 
							{
								files = new File[0];
							}
							for (File file : files) 
			    			{
								// Lower-case keys make the match with server names
								// case-insensitive.
								filesMap.put(file.getName().toLowerCase(), file);
							}
							// Request files that are missing locally or differ in size / are older than on the server
							for (FileDetails localFileDetails : locationFiles.getValue()) 
							{
								try 
								{
									if (filesMap.containsKey(localFileDetails.FullName.toLowerCase())) 
									{
										// A file is requested when its size differs or its local
										// time is earlier than the server time. For example, both
										// copies are 500 bytes, the local copy is from 10:00 and
										// the server's from 11:00, so 10:00 < 11:00 and the file
										// is requested.
										if (filesMap.get(localFileDetails.FullName.toLowerCase()).length() != localFileDetails.Bytes
												|| ( localFileDetails.DateModified != null && new Date(filesMap.get(localFileDetails.FullName.toLowerCase()).lastModified()).compareTo(localFileDetails.DateModified) < 0) ) 
										{
											details.add(localFileDetails);
										} 
									} 
									else 
									{
										details.add(localFileDetails);
									}
									// Removing every listed name leaves in filesMap only files the
									// server does not know, and these become deletion candidates.
									filesMap.remove(localFileDetails.FullName.toLowerCase());
								} 
								catch (Exception e) {}
							}
							// Leftovers are queued for deletion only in the whitelisted folders
							// checked by isAllowToDeleteFromFolder.
							if (isAllowToDeleteFromFolder(locationFiles.getKey())) 
							{
								if(isInternalSharedFolder(locationFiles.getKey())) 
								{
									m_InternalSharedFoldersOnServer.add(locationFiles.getKey());
								}
								m_FilesToDelete.putAll(filesMap);
							}
						} 
						catch (Exception e) {}
					}
				}
        		// This loop notes whether the server lists any location under the shared folder,
        		// or the product pictures path itself, once both are found it stops early.
        		String padsharedfolderPath = "";
        		if(!AppUtils.matchesExpectedValue(AppHash.Instance().SharedFolderPath)) 
        		{
        			padsharedfolderPath = AppStoragePaths.withLeadingAndTrailingSlash(AppHash.Instance().SharedFolderPath);
				}
        		int isHasSharedFolder = 0, isHasProductsFolder = 0;
        		for (String location : filesDataMap.keySet()) 
				{
        			if (!AppUtils.matchesExpectedValue(padsharedfolderPath) && AppStoragePaths.withLeadingAndTrailingSlash(location).toLowerCase().startsWith( padsharedfolderPath.toLowerCase())) 
        			{
        				isHasSharedFolder = 1;
					} 
        			else if (AppStoragePaths.productPicturesSubPath().toLowerCase().equalsIgnoreCase(AppStoragePaths.withLeadingAndTrailingSlash(location).toLowerCase()) ) 
        			{
        				isHasProductsFolder = 1;
					}
        			if (isHasSharedFolder == 1 && isHasProductsFolder == 1) 
        			{
						break;
					}
				}
        		// When the server lists nothing under the configured shared folder,
        		// DeleteIrrelevantMedia clears that whole folder.
        		m_isShouldDeleteSharedFolder = isHasSharedFolder == 0 && !AppUtils.matchesExpectedValue(AppHash.Instance().SharedFolderPath) ? true : false;
        		m_isShouldDeleteProductsFolder = isHasProductsFolder == 0;
				if (details.size() > 0) 
				{
					// List is set even if saving fails, but m_RequestesFilesFromServer only on
					// success. With no files to request, IsHasData stays false and List stays
					// null.
					mediaGenerationResult.IsHasData = generateXml(details);
					mediaGenerationResult.List = details;
					if (mediaGenerationResult.IsHasData) 
					{
						m_RequestesFilesFromServer = details;
					}
				}
			}
		} 
        catch (Exception e) {}
        return mediaGenerationResult;
    }

	private boolean isInternalSharedFolder(String location) 
	{
		return (!AppUtils.matchesExpectedValue(AppHash.Instance().SharedFolderPath) && 
				AppStoragePaths.isSameOrUnder(location, AppHash.Instance().SharedFolderPath));
	}

	/**
	 * Deletion is allowed in the shared folder or anything below it, and in the fixed picture,
	 * document and planogram folders. Paths are compared lower-case with slashes padded on both
	 * ends, except productPicturesSubPath and planogramsSubPath, which are used unpadded.
	 */
	private boolean isAllowToDeleteFromFolder(String location)
	{
		String paddedLocation = AppStoragePaths.withLeadingAndTrailingSlash(location).toLowerCase();
		return ((!AppUtils.matchesExpectedValue(AppHash.Instance().SharedFolderPath)) &&
				(AppStoragePaths.withLeadingAndTrailingSlash(AppHash.Instance().SharedFolderPath).toLowerCase().equals(paddedLocation) || paddedLocation.startsWith(AppStoragePaths.withLeadingAndTrailingSlash(AppHash.Instance().SharedFolderPath).toLowerCase()))) ||
				(AppStoragePaths.productPicturesSubPath().toLowerCase().equals(paddedLocation)) ||
				(AppStoragePaths.withLeadingAndTrailingSlash(AppStoragePaths.usersPicturesSubPath()).toLowerCase().equals(paddedLocation)) ||
				(AppStoragePaths.withLeadingAndTrailingSlash(AppStoragePaths.systemsPicturesSubPath()).toLowerCase().equals(paddedLocation)) ||
				(AppStoragePaths.withLeadingAndTrailingSlash(AppStoragePaths.documentsFolderName()).toLowerCase().equals(paddedLocation)) ||
				(AppStoragePaths.withLeadingAndTrailingSlash(AppStoragePaths.customersPicturesSubPath()).toLowerCase().equals(paddedLocation)) ||
				(AppStoragePaths.planogramsSubPath().toLowerCase().equals(paddedLocation));
	}

    /**
     * Each file becomes one row holding a single map with FileName and Location, written as Item
     * elements under the Media root. The method returns whatever CreateAndSaveXml reports.
     */
    private boolean generateXml(List<FileDetails> fileDetails)
    {
        List<List<Map<String, String>>> xmlRows = new ArrayList<List<Map<String, String>>>();
        List<Map<String, String>> columnsList = null;
        Map<String, String> vars = null;
        for (FileDetails details : fileDetails) 
        {
        	columnsList = new ArrayList<Map<String, String>>();
            vars = new HashMap<String, String>();
            vars.put(sf_XmlElementFileName, details.FullName);
            vars.put(sf_XmlElementLocation, details.Location);
            columnsList.add(vars);
            
            xmlRows.add(columnsList);
		}
        AppStoragePaths.ensureJalvavioFolders();
        return Utils.CreateAndSaveXml(sf_XmlRootElement, f_XmlMediaFileLocation + sf_XmlMediaFileName, xmlRows, sf_XmlElementItem);
    }
    
    public class MediaGenerationResult {
    	public boolean IsHasData = false;
    	public List<FileDetails> List = null;
	}
    
    /**
     * DateModified stays null when matchesExpectedValue is true for the text or the conversion
     * throws, so only the size then decides whether the file is requested.
     */
    public class FileDetails {
    	public Date DateModified = null;
    	public String FullName = "";
    	public String Location = "";
    	public long Bytes = 0;
    	public FileDetails(String fullName, String location, long bytes, String dateTimeDateModified) 
    	{
    		FullName = fullName;
    		Location = location;
    		Bytes = bytes;
    		try
    		{
	    		if (!AppUtils.matchesExpectedValue(dateTimeDateModified)) 
	    		{
	    			DateModified = DateTimeUtils.Converter.ConvertDateANDtimeFromDBFormatToDate(dateTimeDateModified);
				}
    		} 
    		catch (Exception e) {}
		}
    }

    /**
     * Directories in the leftover map are skipped; only plain files are deleted.
     */
    public void DeleteIrrelevantMedia()
    {
    	for (File fileToDelete : m_FilesToDelete.values()) 
        {
        	if (!fileToDelete.isDirectory()) 
        	{
				AppStoragePaths.deleteFile(fileToDelete);
			}
		}
    
    	try
    	{
    		if (!AppUtils.matchesExpectedValue(AppHash.Instance().SharedFolderPath)) 
    		{
    			File sharedFolder = new File(AppStoragePaths.sharedFolder());
    			// The listFiles null check skips folders that cannot be read.
    			if (sharedFolder.exists() && sharedFolder.listFiles() != null) 
    			{
    				if(m_isShouldDeleteSharedFolder) 
    				{
        				AppStoragePaths.clearFolderContent(sharedFolder);
					} 
    				else 
					{
    					// The shared folder is not empty on the server, so only its subfolders
    					// absent from m_InternalSharedFoldersOnServer are targeted.
    					AppStoragePaths.deleteFoldersExcept(sharedFolder, m_InternalSharedFoldersOnServer);
					}
				}
			}
    	} 
    	catch (Exception e) {}

    	// The products folder is cleared only when the server listed nothing at the product
    	// pictures path.
    	if (m_isShouldDeleteProductsFolder) 
		{
	    	try
	    	{
					File picProdsFolder = new File (AppStoragePaths.productsFolder());
					if (picProdsFolder.exists() && picProdsFolder.listFiles() != null) 
					{
						AppStoragePaths.clearFolderContent(picProdsFolder);
					}
				} 
	    	catch (Exception e) {}
		}
    }

    /**
     * Counts entries (files and subfolders, one level deep) in the products and categories
     * folders; a missing or unreadable folder adds zero.
     */
    public static int getNumberOfPictures() {
    	int number = 0;
    	File dir = null;
    	String[] names = null;
    	dir = new File(AppStoragePaths.productsFolder());
    	names = dir.list();
    	if (names != null)
    	{
    		number += names.length;
    	}
    	
    	dir = new File(AppStoragePaths.categoriesFolder());
    	names = dir.list();
    	if (names != null)
    	{
    		number += names.length;
    	}
    	
    	return number;
    }

	/**
	 * Sums the direct entries of each cleanup folder from DeleteFilesManager.
	 */
	public static int getNumberOfMediaFiles() 
    {
    	int mediaFileNumber = 0;
    	for (DisplayFile file : (List<DisplayFile>) DeleteFilesManager.getCleanupFolders()) 
		{
			mediaFileNumber += file.list().length;
		}
    	return mediaFileNumber;
    }
}
