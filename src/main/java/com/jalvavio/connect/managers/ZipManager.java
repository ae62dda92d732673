package com.jalvavio.connect.managers;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * Packs the files of a command into one zip, each under its bare name, and unpacks a received
 * one into a folder.
 */
public class ZipManager {
	private static final int BUFFER = 2048;

	public static void ZipFiles(List<String> files, String zipFile) throws IOException {
		byte[] data = new byte[BUFFER];
		ZipOutputStream out = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(zipFile)));
		try {
			for (String path : files) {
				File file = new File(path);
				BufferedInputStream origin = new BufferedInputStream(new FileInputStream(file), BUFFER);
				try {
					out.putNextEntry(new ZipEntry(file.getName()));
					int count;
					while ((count = origin.read(data, 0, BUFFER)) != -1) {
						out.write(data, 0, count);
					}
					out.closeEntry();
				} finally {
					origin.close();
				}
			}
		} finally {
			out.close();
		}
	}

	/**
	 * Entries that would land outside destPath are skipped.
	 */
	public static void UnZipFile(String zipFile, String destPath) throws IOException {
		File destFolder = new File(destPath);
		destFolder.mkdirs();
		String destCanonical = destFolder.getCanonicalPath() + File.separator;
		byte[] data = new byte[BUFFER];
		ZipInputStream in = new ZipInputStream(new BufferedInputStream(new FileInputStream(zipFile)));
		try {
			ZipEntry entry;
			while ((entry = in.getNextEntry()) != null) {
				File target = new File(destFolder, entry.getName());
				if (!target.getCanonicalPath().startsWith(destCanonical))
					continue;
				if (entry.isDirectory()) {
					target.mkdirs();
					continue;
				}
				target.getParentFile().mkdirs();
				BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(target), BUFFER);
				try {
					int count;
					while ((count = in.read(data, 0, BUFFER)) != -1) {
						out.write(data, 0, count);
					}
				} finally {
					out.close();
				}
				in.closeEntry();
			}
		} finally {
			in.close();
		}
	}
}
