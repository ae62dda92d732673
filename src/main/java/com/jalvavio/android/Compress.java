package com.jalvavio.android;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Zips the named files of one folder into a single zip file; Decompress is its reverse. Each
 * entry is stored under its plain file name.
 */
public class Compress {
	private static final int BUFFER = 2048;
	private String[] _files;
	private String _zipFile;
	private String _location;

	public Compress(String[] files, String zipFile, String location) {
		_files = files;
		_zipFile = zipFile;
		_location = location;
	}

	public void zip() {
		FileOutputStream fos = null;
		try {
			File zipFile = new File(_zipFile);
			File parent = zipFile.getParentFile();
			if (parent != null && !parent.isDirectory())
				parent.mkdirs();
			byte[] data = new byte[BUFFER];
			fos = new FileOutputStream(zipFile);
			ZipOutputStream out = new ZipOutputStream(fos);
			for (String name : _files) {
				File file = new File(_location, name);
				// The zip itself may sit in the folder being zipped.
				if (!file.isFile() || file.getAbsolutePath().equals(zipFile.getAbsolutePath()))
					continue;
				Log.v("Compress", "Adding: " + name);
				BufferedInputStream origin = new BufferedInputStream(new FileInputStream(file), BUFFER);
				try {
					out.putNextEntry(new ZipEntry(file.getName()));
					int count;
					while ((count = origin.read(data, 0, BUFFER)) != -1) {
						out.write(data, 0, count);
					}
				} finally {
					origin.close();
				}
				out.closeEntry();
			}
			out.close();
		} catch (Exception e) {
			// Callers test whether the zip exists, so a half-written one is removed.
			Log.e("Compress", "zip", e);
			if (fos != null) {
				try {
					fos.close();
				} catch (Exception ignored) {
				}
			}
			new File(_zipFile).delete();
		}
	}
}
