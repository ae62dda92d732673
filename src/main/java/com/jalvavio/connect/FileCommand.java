/*
 * Carries files over the link as one zip archive. On the sending side, the files plus an info.dat
 * listing their type ordinal and names are compressed into Data.zip or Media.zip in the temp
 * folder. getBytes then reads that zip and puts tag byte 1 in front. On the receiving side, the
 * raw zip bytes are written to the temp folder and unzipped there, but only if every entry stays
 * inside it. info.dat is then read back to restore the type and rebuild the file list inside the
 * temp folder.
 */
package com.jalvavio.connect;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.jalvavio.transport.Compress;
import com.jalvavio.transport.Decompress;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * FileCommand - Send files over the communication by zipping all
 * the files into one zip file.
 */
public class FileCommand extends ACommand {

	public static final String INFO_FILE = "info.dat";
	public static final String TYPE = "type";

	private File[] m_FilesToSend;
	private eFileType m_FileType = eFileType.Data;
	private byte[] m_Bytes;
	private String m_ZipFilePath;

	/**
	 * Every constructor chains here, so the temp folder exists before any zip or info file is
	 * written into it.
	 */
	private FileCommand() {
		File tmpFile = new File(getTmpFolder());
		if (!tmpFile.exists()) {
			tmpFile.mkdirs();
		}
	}

	public FileCommand(File[] i_FilesToSend, eFileType i_FileType) {
		this();
		m_FileType = i_FileType;
		m_FilesToSend = i_FilesToSend;
		m_ZipFilePath = createZipFile();
	}

	public FileCommand(byte[] i_Bytes) {
		this();
		m_Bytes = i_Bytes;
		try {
			// m_FileType is still its default Data at this point, so the received archive is
			// always saved and unzipped as Data.zip, whatever type info.dat later reports.
			if (SaveZipFile(getTmpFolder() + getFileName())) {
				if (Unzip(getTmpFolder() + getFileName(), getTmpFolder())) {
					loadInfoFile(getTmpFolder());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private boolean loadInfoFile(String i_InfoFileFolderPath) {
		try {
			List<String> lines = ReadInfoFile(i_InfoFileFolderPath + INFO_FILE);
			if (lines.size() > 0) {
				m_FileType = eFileType.getTypeByOrdinal(Integer.parseInt(lines.get(0)));
				m_FilesToSend = new File[lines.size() - 1];
				for (int x = 1; x < lines.size(); x++) {
					// Only the last path component of each listed name is kept, so every file
					// resolves directly inside the temp folder.
					m_FilesToSend[x - 1] = new File(getTmpFolder(), new File(lines.get(x)).getName());
				}
			}

			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Unzip the zip file to a folder.
	 * 
	 * @param i_ZipFilePath
	 *            - The zip file to unzip.
	 * @param i_UnzipToFolder
	 *            - The destination folder to unzip to.
	 * @return True if unzipped successfully
	 */
	private boolean Unzip(String i_ZipFilePath, String i_UnzipToFolder) {
		Decompress d = new Decompress(i_ZipFilePath, i_UnzipToFolder);
		// Wait briefly before unzipping.
		try {
			Thread.sleep(500);
		} catch (InterruptedException ex) {
			ex.printStackTrace();
		}
		// The archive is extracted only when the check passes, so one escaping entry stops the
		// whole unzip.
		if (!entriesStayInFolder(i_ZipFilePath, i_UnzipToFolder)) {
			return false;
		}
		return d.unzip();
	}

	/**
	 * Resolves each entry name against the folder canonically. It rejects the archive if any
	 * entry's path is neither the folder itself nor under it, for example "../x". An IOException
	 * also counts as rejection.
	 */
	private static boolean entriesStayInFolder(String i_ZipFilePath, String i_Folder) {
		try {
			String base = new File(i_Folder).getCanonicalPath();
			ZipFile zip = new ZipFile(i_ZipFilePath);
			try {
				Enumeration<? extends ZipEntry> entries = zip.entries();
				while (entries.hasMoreElements()) {
					String path = new File(i_Folder, entries.nextElement().getName()).getCanonicalPath();
					if (!path.equals(base) && !path.startsWith(base + File.separator)) {
						return false;
					}
				}
			} finally {
				zip.close();
			}
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * createZipFile - Create a zip file from the files to send in list to a
	 * path.
	 */
	private String createZipFile() {
		try {
			String zipFileName = m_FileType == eFileType.Data ? "Data" : "Media";
			zipFileName += ".zip";

			String infoFilePath = createInfoFile(getTmpFolder(), zipFileName);
			// info.dat goes first, followed by each file to send, in order.
			String[] files = new String[m_FilesToSend.length + 1];

			files[0] = infoFilePath;
			for (int x = 0; x < m_FilesToSend.length; x++) {
				files[x + 1] = m_FilesToSend[x].getPath();
			}

			// When the info file could not be written, no archive is built, but the expected zip
			// path is still returned.
			if (infoFilePath != null) {
				Compress compress = new Compress(files, getTmpFolder() + zipFileName);

				compress.zip();
				return getTmpFolder() + zipFileName;
			} else {
				return getTmpFolder() + zipFileName;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Writes the format that loadInfoFile reads back: the type ordinal on the first line, then one
	 * bare file name per line.
	 */
	private String createInfoFile(String i_TmpFileFolderPath, String i_ZipFileName) {
		try {

			PrintWriter writer = new PrintWriter(new File(i_TmpFileFolderPath + INFO_FILE));
			writer.println(m_FileType.ordinal());
			for (File file : m_FilesToSend) {
				writer.println(file.getName());
			}
			writer.flush();
			writer.close();

			return i_TmpFileFolderPath + INFO_FILE;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	public void DoCommand(Context i_Context) {
		// nothing to do
	}

	@Override
	public byte[] getBytes() {
		byte[] retBytes = null;

		// A received command returns its raw zip bytes as stored, without a tag byte.
		if (m_Bytes != null) {
			retBytes = m_Bytes;
		} else {
			try {
				if (m_ZipFilePath != null) {
					File file = new File(m_ZipFilePath);

					// The zip length plus one leading byte for tag 1, which marks a file message
					// for BTConnectedThread.
					retBytes = new byte[(int) file.length() + 1];
					retBytes[0] = 1;

					byte[] fileBytes = new byte[(int) file.length()];

					FileInputStream fin = new FileInputStream(m_ZipFilePath);

					try {
						fin.read(fileBytes);
					} finally {
						fin.close();
					}

					for (int x = 0; x < fileBytes.length; x++) {
						retBytes[x + 1] = fileBytes[x];
					}
				}
			} catch (Exception e) {
				retBytes = null;
				e.printStackTrace();
			}

			Log.i("FileCommand", "Sent Bytes Size: " + (retBytes == null ? 0 : retBytes.length));
		}

		return retBytes;
	}

	/**
	 * Returns false when there are no received bytes or when writing fails.
	 */
	private boolean SaveZipFile(String i_PathToSave) {
		if (m_Bytes != null) {
			try {
				FileOutputStream fout = new FileOutputStream(i_PathToSave);

				fout.write(m_Bytes);
				fout.flush();
				fout.close();

				return true;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return false;
	}

	public eFileType getType() {
		return m_FileType;
	}

	public String getFileName() {
		String zipFileName = m_FileType == eFileType.Data ? "Data" : "Media";
		zipFileName += ".zip";
		return zipFileName;
	}

	public static List<String> ReadInfoFile(String i_FilePath) throws Exception {
		List<String> retList = new ArrayList<String>();
		InputStream instream = new FileInputStream(i_FilePath);
		InputStreamReader inputreader = new InputStreamReader(instream);
		BufferedReader buffreader = new BufferedReader(inputreader);
		String thisline;
		while ((thisline = buffreader.readLine()) != null) {
			retList.add(thisline);
		}

		buffreader.close();
		inputreader.close();

		return retList;
	}

	/**
	 * The array is sized for all listed files, but only existing ones are packed at the front.
	 * Entries for missing files leave trailing nulls. Returns null when no file list was set.
	 */
	public String[] getUnzippedFilePaths() {
		String[] retFiles = null;
		if (m_FilesToSend != null) {
			retFiles = new String[m_FilesToSend.length];
			String fPath = getTmpFolder();
			int index = 0;

			for (File file : m_FilesToSend) {
				if (file.exists()) {
					retFiles[index] = fPath + file.getName();
					index++;
				}
			}
		}
		return retFiles;
	}

	public String[] getUnzippedFileNames() {
		String[] retFiles = null;
		if (m_FilesToSend != null) {
			retFiles = new String[m_FilesToSend.length];
			int index = 0;

			for (File file : m_FilesToSend) {
				if (file.exists()) {
					retFiles[index] = file.getName();
					index++;
				}
			}
		}
		return retFiles;
	}

	public static String getTmpFolder() {
		// Ends with a separator, so callers append file names directly.
		return Environment.getExternalStorageDirectory().toString() + "/ASKIConnect/Tmp/";
	}

	public enum eFileType {
		Data, Media;

		public static eFileType getTypeByOrdinal(int ordinal) {
			for (eFileType eType : eFileType.values()) {
				if (eType.ordinal() == ordinal) {
					return eType;
				}
			}

			// Returns null for an ordinal with no matching constant.
			return null;
		}
	}
}
