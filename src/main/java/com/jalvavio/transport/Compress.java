package com.jalvavio.transport;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Zips the given files into one zip file, each under its bare file name; Decompress is its
 * reverse.
 */
public class Compress {
	private static final int BUFFER = 2048;
	private String[] _files;
	private String _zipFile;

	public Compress(String[] files, String zipFile) {
		_files = files;
		_zipFile = zipFile;
	}

	public void zip() {
		try {
			byte[] data = new byte[BUFFER];
			ZipOutputStream out = new ZipOutputStream(new FileOutputStream(_zipFile));
			for (String path : _files) {
				Log.v("Compress", "Adding: " + path);
				BufferedInputStream origin = new BufferedInputStream(new FileInputStream(path), BUFFER);
				out.putNextEntry(new ZipEntry(new File(path).getName()));
				int count;
				while ((count = origin.read(data, 0, BUFFER)) != -1) {
					out.write(data, 0, count);
				}
				origin.close();
				out.closeEntry();
			}
			out.close();
		} catch (Exception e) {
			Log.e("Compress", "zip failed", e);
		}
	}
}
