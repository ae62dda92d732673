/*
 * Packs the named files, read from under baseDir, into a single zip at zipPath. Each file is
 * copied in 2048-byte chunks. Any exception is printed instead of thrown, so the caller gets no
 * sign of failure.
 */
package app.ui;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class FileZipper {

	private String[] fileNames;
	private String zipPath;
	private String baseDir;

	public FileZipper(String[] fileNames, String zipPath, String baseDir) {

		this.fileNames = fileNames;
		this.zipPath = zipPath;
		this.baseDir = baseDir;

	}
	

	public void compress() {
		try {

			BufferedInputStream origin = null;
			FileOutputStream dest = new FileOutputStream(zipPath);
			final int BUFFER = 2048;
			ZipOutputStream out = new ZipOutputStream(new BufferedOutputStream(dest));
			byte data[] = new byte[BUFFER];

			try {
			for (int i = 0; i < fileNames.length; i++) {

				FileInputStream fi = new FileInputStream(baseDir + "/" + fileNames[i]);
				origin = new BufferedInputStream(fi, BUFFER);
				// the entry keeps only the part after the last "/"
				ZipEntry entry = new ZipEntry(fileNames[i].substring(fileNames[i].lastIndexOf("/") + 1));
				out.putNextEntry(entry);
				int count;

				// read returns -1 at end of file, and the last chunk may be shorter than BUFFER,
				// so only count bytes are written.
				while ((count = origin.read(data, 0, BUFFER)) != -1) {
					out.write(data, 0, count);
				}

				origin.close();

			}
			} finally {
				try {
					if (origin != null) {
						origin.close();
					}
				} finally {
					out.close();
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
