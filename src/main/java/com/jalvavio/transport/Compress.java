package com.jalvavio.transport;

import android.util.Log;

import app.io.IoUtils;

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
		FileOutputStream fos = null;
		try {
			byte[] data = new byte[BUFFER];
			fos = new FileOutputStream(_zipFile);
			ZipOutputStream out = new ZipOutputStream(fos);
			for (String path : _files) {
				Log.v("Compress", "Adding: " + path);
				BufferedInputStream origin = new BufferedInputStream(new FileInputStream(path), BUFFER);
				try {
					out.putNextEntry(new ZipEntry(new File(path).getName()));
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
			Log.e("Compress", "zip failed", e);
			IoUtils.closeQuietly(fos);
		}
	}
}
