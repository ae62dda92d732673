/*
 * Sends a set of files as one zip packet and rebuilds the file list on the receiving side. write
 * stores the command type, the file type and the base names of the existing files in
 * metadata.json. It zips them together in the outgoing folder and streams the marker, the zip size
 * and the zip bytes. read saves the incoming bytes as a zip in the incoming folder, unpacks it,
 * parses metadata.json and records full paths for the listed names. Both sides delete the
 * temporary zip and metadata, leaving only the data files.
 */
package com.jalvavio.connect.commands;

import com.jalvavio.connect.eCommandType;
import com.jalvavio.connect.eFileType;
import com.jalvavio.connect.interfaces.IBTSide;
import com.jalvavio.connect.managers.PathManager;
import com.jalvavio.connect.managers.ZipManager;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FileCommand extends ACommand{
	private eFileType fileType;
	private eCommandType commandType;
	private ArrayList<String> files;
	/**
	 * Receives progress callbacks while read copies bytes; only the stream constructor sets it.
	 */
	private IBTSide btSide;

	public FileCommand(eFileType fileType) {
		this.commandType = eCommandType.Undefined;
		this.fileType = fileType;
		files = new ArrayList<String>();
	}
	
	public FileCommand(eFileType fileType, eCommandType commandType) {
		this.commandType = commandType;
		this.fileType = fileType;
		files = new ArrayList<String>();
	}
	
	/**
	 * length is the payload size from the frame header; failures are swallowed and leave whatever
	 * fields were set before the error.
	 */
	public FileCommand(DataInputStream stream, int length, IBTSide btSide){
		try {
			commandType = eCommandType.Undefined;
			fileType = eFileType.Undefined;
			files = new ArrayList<String>();
			this.btSide = btSide;
			read(stream, length);
		} catch (Exception e) {
		}
	}
	
	public void AddFile(String file){
		files.add(file);
	}

	@Override
	protected void write(DataOutputStream stream) throws IOException, JSONException {
		// With no files nothing at all is written, not even the marker or length.
		if(files == null || files.size() == 0)
			return;
		
		String packetPath = PathManager.GetPath(PathManager.Paths.DataOut);

		ArrayList<String> filesToZip = new ArrayList<String>();
		
		for(String file : files) {
			File t = new File(file);
			// Paths that don't exist are dropped silently and never reach the metadata.
			if(t.exists())
				filesToZip.add(file);
		}
		
		JSONObject object = new JSONObject();
		object.put("commandType", commandType.ordinal());
		object.put("fileType", fileType.ordinal());
		
		JSONArray arr = new JSONArray();

		for(String file : filesToZip){
			File f = new File(file);
			// Only the base name is listed, since the receiver resolves each name against its own
			// incoming folder.
			arr.put(f.getName());
		}
		
		object.put("files", arr);
		
		byte[] data = object.toString().getBytes();
		
		File metaDataFile = new File(packetPath + "metadata.json");
		FileOutputStream mdos = new FileOutputStream(metaDataFile);

		mdos.write(data);
		mdos.close();
		
		filesToZip.add(metaDataFile.getPath());
		
		ZipManager.ZipFiles(filesToZip, packetPath + "packet.zip");

		File file = new File(packetPath + "packet.zip");
		// The frame length is an int, so the zip size is cast down to it.
		int fileSize = (int) file.length();
		
		stream.write(this.getMarkerByte());
		stream.writeInt(fileSize);
		
		byte[] buffer = new byte[16384];
	
		FileInputStream fis = new FileInputStream(file);
		BufferedInputStream bis = new BufferedInputStream(fis);
	
		try {
			int bytesRead;
			// copy the packet contents into the output stream
			while ((bytesRead = bis.read(buffer)) != -1)
			{
				stream.write(buffer,0, bytesRead);
			}
		} finally {
			bis.close();
			
			metaDataFile.delete();
			file.delete();
		}
	}
	
	@Override
	protected void read(DataInputStream stream, int bytesToRead) throws IOException, JSONException{
		String destPath = PathManager.GetPath(PathManager.Paths.DataIn);

		File file = new File(destPath + "packet.zip");

		
		byte[] buffer = new byte[16384];
		int bytesRead = 0;
		int totalBytesRead = 0;
		FileOutputStream fos = new FileOutputStream(file);
		
		try {
			// Copies exactly bytesToRead bytes in chunks of at most 16384, calling OnFileProgress
			// after each one, so btSide must be set.
			while(totalBytesRead != bytesToRead){
				// never read past the end of this packet
				bytesRead = stream.read(buffer, 0, Math.min(buffer.length, bytesToRead - totalBytesRead));
				totalBytesRead += bytesRead;
				fos.write(buffer, 0, bytesRead);
				btSide.OnFileProgress(totalBytesRead, bytesToRead);
			}
		} finally {
			fos.close();
		}
		
		// Extract files from packet
		ZipManager.UnZipFile(file.getPath(), destPath);
		
		File metaDataFile = new File(destPath + "metadata.json");

		// read the whole metadata file, file names may contain whitespace
		Scanner s = new Scanner(metaDataFile).useDelimiter("\\A");
		String str = s.next();
		s.close();
		JSONObject object = new JSONObject(str);
		commandType = eCommandType.values()[object.getInt("commandType")];
		fileType = eFileType.values()[object.getInt("fileType")];
		JSONArray arr = object.getJSONArray("files");
		
		File destDir = new File(destPath);
		for(int i = 0; i < arr.length(); i++) {
			String name = arr.getString(i);
			// A name such as ../x resolves outside the incoming folder and aborts the read before
			// it is listed.
			if(!isInsideFolder(destDir, new File(destPath + name)))
				throw new IOException("File name outside of destination folder: " + name);
			files.add(destPath + name);
		}
		
		// The extracted data files stay in the incoming folder; only the metadata and the zip are
		// removed.
		metaDataFile.delete();
		file.delete();
	}
	
	/**
	 * Compares canonical paths with a trailing separator added, so /sd/dataIn2/a does not count as
	 * inside /sd/dataIn.
	 */
	private static boolean isInsideFolder(File folder, File file) throws IOException {
		String folderPath = folder.getCanonicalPath();
		if(!folderPath.endsWith(File.separator))
			folderPath += File.separator;
		return file.getCanonicalPath().startsWith(folderPath);
	}
	
	public eFileType getFileType() {
		return fileType;
	}
	
	public List<String> getFiles() {
		return files;
	}
	
	public eCommandType getCommandType() {
		return commandType;
	}
}
