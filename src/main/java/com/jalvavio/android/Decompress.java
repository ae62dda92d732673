/*
 * Extracts a zip archive to disk, sending each entry to a folder chosen by its first path segment:
 * the shared folder or Pictures when named, otherwise the location given to the constructor.
 * Entries whose resolved file would fall outside their chosen folder are skipped, and the target
 * location is created up front. unzip reports true only when at least one file was written and no
 * error occurred, while unzipAndReturnFilesNames returns the paths written. Both stop at the first
 * error and keep files already written.
 */
package com.jalvavio.android;

import android.util.Log;
import android.util.Pair;

import com.jalvavio.BL.AppHash;
import com.jalvavio.Utilities.Utils;
import com.jalvavio.Utilities.AppStoragePaths;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class Decompress {
	private static final int BUFFER = 2048;
	private String _zipFile;
	/**
	 * Entry names are appended to this path with no separator, so it should end with one.
	 */
	private String _location;
	private ExternalFoldersManager externalFoldersManager;

	private boolean unzipStatus = false;
	/**
	 * When set, missing parent folders of each file are created before writing; otherwise a file
	 * in a missing folder fails to open and extraction stops.
	 */
	private boolean _shouldCreateParentDirs = false;

	public Decompress(String zipFile, String location) {
		_zipFile = zipFile;
		_location = location;
		externalFoldersManager = new ExternalFoldersManager(_location);
		_dirChecker(_location);
	}
	public Decompress(String zipFile, String location,boolean shouldCreateParentDirs) {
		_zipFile = zipFile;
		_location = location;
		_shouldCreateParentDirs = shouldCreateParentDirs;
		externalFoldersManager = new ExternalFoldersManager(_location);
		_dirChecker(_location);
	}

	public boolean unzip() {
			byte[] buffer = new byte[BUFFER];
		FileInputStream fin = null;
		ZipInputStream zin = null;
		FileOutputStream fout = null;
		try {
			fin = new FileInputStream(_zipFile);
			zin = new ZipInputStream(fin);
			ZipEntry ze = null;
			while ((ze = zin.getNextEntry()) != null) {
				Log.v("Decompress", "Unzipping " + ze.getName());

				// Each entry's base folder is chosen from its own first path segment, so one
				// archive can spread files across several roots.
				String OutputFileLocation = externalFoldersManager.getLocation(ze.getName());
				File ZipOutputFile = new File(OutputFileLocation + ze.getName());

				if (ze.isDirectory()) {
					_dirChecker(ZipOutputFile.getPath());
				} else {
					// Compares canonical paths, so an entry such as ../x, which would resolve
					// above the target folder, is logged and skipped rather than written.
					if (!isInsideFolder(OutputFileLocation, ZipOutputFile)) {
						Log.w("Decompress", "Skipping entry outside target folder: " + ze.getName());
						continue;
					}
					if(_shouldCreateParentDirs) {
						File parent = ZipOutputFile.getParentFile();
						if(parent != null && !parent.isDirectory())
							parent.mkdirs();
					}
					
					fout = new FileOutputStream(ZipOutputFile);
					BufferedOutputStream bufout = new BufferedOutputStream(fout,BUFFER);
					BufferedOutputStream fOut = new BufferedOutputStream(fout, BUFFER);
					int count;
					// read returns -1 at the end of the current entry, not of the archive, so each
					// file gets only its own bytes.
					while ((count = zin.read(buffer, 0, BUFFER)) != -1) {
						fOut.write(buffer, 0, count);
					}
					/* close streams */
					fOut.flush();
					fOut.close();
					bufout.close();
					// Set only after a file is fully written, so an archive holding only
					// directories returns false.
					unzipStatus = true;
					zin.closeEntry();
					fout.close();

				}

			}
			zin.close();

		} catch (Exception e) {
			// On any failure the open streams are closed quietly and false is returned, even if
			// earlier files were written.
			Log.e("Decompress", "unzip", e);
			unzipStatus = false;
			_close(fout);
			_close(zin);
			_close(fin);
		}
		return unzipStatus;
	}

	public List<String> unzipAndReturnFilesNames() {
		List<String> pathList = new ArrayList<String>();
		byte[] buffer = new byte[BUFFER];
		FileInputStream fin = null;
		ZipInputStream zin = null;
		FileOutputStream fout = null;
		try {
			fin = new FileInputStream(_zipFile);
			zin = new ZipInputStream(fin);
			ZipEntry ze = null;
			while ((ze = zin.getNextEntry()) != null) {
				Log.v("Decompress", "Unzipping " + ze.getName());
				String OutputFileLocation = externalFoldersManager.getLocation(ze.getName());
				File ZipOutputFile = new File(OutputFileLocation + ze.getName());

				if (ze.isDirectory()) {
					_dirChecker(ZipOutputFile.getPath());
				} else {
					if (!isInsideFolder(OutputFileLocation, ZipOutputFile)) {
						Log.w("Decompress", "Skipping entry outside target folder: " + ze.getName());
						continue;
					}
					if(_shouldCreateParentDirs) {
						File parent = ZipOutputFile.getParentFile();
						if(parent != null && !parent.isDirectory())
							parent.mkdirs();
					}

					fout = new FileOutputStream(ZipOutputFile);
					BufferedOutputStream bufout = new BufferedOutputStream(fout,BUFFER);
					BufferedOutputStream fOut = new BufferedOutputStream(fout, BUFFER);
					int count;
					while ((count = zin.read(buffer, 0, BUFFER)) != -1) {
						fOut.write(buffer, 0, count);
					}
					/* close streams */
					fOut.flush();
					fOut.close();
					bufout.close();
					unzipStatus = true;
					zin.closeEntry();
					fout.close();
					// Only completed files are listed; directories and skipped entries are not.
					pathList.add(OutputFileLocation + ze.getName());

				}
			}
			zin.close();
		} catch (Exception e) {
			Log.e("Decompress", "unzip", e);
			_close(fout);
			_close(zin);
			_close(fin);
		}
		return pathList;
	}

	private static boolean isInsideFolder(String folder, File file) throws IOException {
		String base = new File(folder).getCanonicalPath();
		String target = file.getCanonicalPath();
		// A separator is added to the base, so a sibling such as /data/appX is not accepted as
		// inside /data/app.
		String prefix = base.endsWith(File.separator) ? base : base + File.separator;
		return target.startsWith(prefix);
	}

	private static void _close(java.io.Closeable c) {
		// Null is accepted because a failure can happen before a stream is opened; close errors
		// are ignored.
		if (c == null) return;
		try {
			c.close();
		} catch (Exception e) {
		}
	}

	private void _dirChecker(String dir) {
		File f = new File(dir);
		if (!f.isDirectory()) {
			f.mkdirs();
		}
	}
	public static class ExternalFoldersManager{
		/**
		 * Pairs of top-level folder name and the base location that entries under that folder are
		 * written to.
		 */
		Pair<String,String>[] externalDirectoriesPair;
		String defaultLocation;

		public ExternalFoldersManager(){
			defaultLocation = AppStoragePaths.appRootPath() + "/";
			initExternalDirectoriesData();
		}
		public ExternalFoldersManager(String defaultLocation){
			this.defaultLocation = defaultLocation;
			initExternalDirectoriesData();
		}

		private void initExternalDirectoriesData(){
			externalDirectoriesPair = new Pair[2];
			// Shared-folder entries go to the external shared location when that setting is on,
			// otherwise to the default location; Pictures entries go to the storage root.
			externalDirectoriesPair[0] = new Pair<String, String>(AppHash.Instance().SharedFolderPath, AppHash.Instance().IsSharedFolderExternal ? Utils.GetSharedFolderLocation(false) : defaultLocation);
			externalDirectoriesPair[1] = new Pair<String, String>("Pictures", AppStoragePaths.getStorageRootPath() + "/");
		}

		public String getLocation(String fileName){
			String externalDirLocation = isInList(fileName, externalDirectoriesPair);

			if(externalDirLocation == null)
				return defaultLocation;
			else
				return externalDirLocation;
		}

		/**
		 * Only the first segment of the entry name is compared, case-insensitively, with slashes
		 * removed from the configured name; for Pictures/a.jpg the storage root is returned and
		 * the full name is appended later, giving root/Pictures/a.jpg. A name with no segment, or
		 * any other error, just skips that pair.
		 */
		private String isInList(String fileName, Pair<String, String>[] externalDirectories){
			StringTokenizer st;
			for(Pair<String, String> pair : externalDirectories){
				try {
					st = new StringTokenizer(fileName, "/");
					String firstFileDir = st.nextToken();
					String externalDirName = pair.first;
					externalDirName = externalDirName.replace("/", "");
					if(externalDirName.equalsIgnoreCase(firstFileDir))
						return pair.second;
				}catch (Exception e) {
				}
			}

			return null;
		}
	}
}
