package com.jalvavio.Utilities;

import android.util.Log;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class FilesFunctions {
	
	
	/**
	 * Read-only. Returns null if the file is missing, so callers must check.
	 */
	public static RandomAccessFile OpenRAF(String fileName) {

		File file = openFile(fileName);
		RandomAccessFile RAFfile = null;
		try {
			RAFfile = new RandomAccessFile(file, "r");
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}

		return RAFfile;
	}

	private static File openFile(String filename) {

		String xmlPath = AppStoragePaths.xmlFolder();
		File file = new File(xmlPath, filename);
		
		return file;
	}

	public static void closeRAF(RandomAccessFile RAFfile) {
		try {
			RAFfile.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	public static void returnRandomAccessFileToTheBeginning(RandomAccessFile RAFfile) {

		try {
			RAFfile.seek(0);
		} catch (IOException e) {
			
		}
	}

	/*
	 * Get the number of rows: first value is the number
	 * of rows in the file, second value is the row length
	 * @param  the file whose csv rows are counted
	 * @return number of rows in the csv file and the csv row length
	 */
	public static List<Long> GetCSVRowCount(RandomAccessFile RAFfile) {

		return GetCSVRowCount(RAFfile, false);
	}
	
	public static List<Long> GetCSVRowCount(RandomAccessFile RAFfile, boolean withBOM) {

		List<Long> v = new ArrayList<Long>(2);
		long fileLength = 0;
		long Length;
		try {
			fileLength = RAFfile.length();
			// An empty file returns an empty list, not two values.
			if (fileLength == 0) // in case the file is empty
				return v;
			// Assumes fixed-width rows ending in CR LF. Example: a 48-character first line gives a
			// row length of 50, and a 5,000-byte file gives 100 rows.
			Length = RAFfile.readLine().length() + 2;
			if (withBOM) {
				// readLine turns each byte into one char, so the 3-byte BOM sits inside the first
				// line and is taken out of the row length.
				Length -= 3;
			}
		} catch (IOException e) {
			e.printStackTrace();
			// With a length of 1 the division cannot fail, and the row count equals the file
			// length.
			Length = 1;
		}

		long numOfRows = (fileLength / Length);

		v.add(numOfRows);
		v.add(Length);

		return v;
	}

	/*
	 * return the line of the cursor put on a string of arrays and move to the
	 * next row to be updated
	 */
	public static String[] readLineFromFileAndSeparateIt(RandomAccessFile RAFfile, String sign, boolean withBOM) {
		String line = "";

		try {
			line = RAFfile.readLine();
		} catch (IOException e) {
			return null;
		}
		if (line == null) {
			return null;
		} else{
			if (withBOM){
				// Only the line at position 0 carries the BOM, so pass true only for that read.
				line = line.substring(3);
			}
			// sign is a regular expression, and trailing empty fields are dropped by split.
			return line.split(sign);
		}
	}

	/*
	 * Read the line from the file but keep the cursor in the same place as it was
	 * @param the file you want to read from
	 * @param the position to read the line from
	 * @return the line
	 */
	public static String readLineAndMoveCursorBack(RandomAccessFile RAFfile, long Length) {

		String line = "";
		try {
			// Length is an absolute byte offset. Returns null at end of file, with the cursor left
			// at the same offset.
			RAFfile.seek(Length);
			line = RAFfile.readLine();
			RAFfile.seek(Length); // return the cursor to the given position
		} catch (IOException e) {
			e.printStackTrace();
		}

		return line;
	}

	public static void moveFileCursorToPos(RandomAccessFile RAFfile,
			long readCurser) {
		try {

			returnRandomAccessFileToTheBeginning(RAFfile);
			RAFfile.seek(readCurser);
		} catch (IOException e) {
		}

	}

	public static String readFromFile(RandomAccessFile RAFfile) {

		String line = "";
		try {
			line = RAFfile.readLine();
		} catch (IOException e) {
			return null;
		}
		return line;
	}


	public static String readFromFileUTF(BufferedReader br) {

		String line = "";
		try {
			line = br.readLine();
		} catch (IOException e) {
			return null;
		}
		return line;
	}

	/**
	 * The name is appended directly to GetXMLLoaction(). Returns null if the file is missing.
	 */
	public static BufferedReader createFileBufferForUTF(String inputFile) {

		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new InputStreamReader(
					new FileInputStream(AppStoragePaths.xmlFolder() + inputFile),
					"UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}

		return reader;

	}

	public static BufferedWriter createNewOutPutBuffer(String inputFile) {

		BufferedWriter bf = null;
		try {
			// FileWriter replaces any existing file and uses the platform default encoding. On
			// failure this returns null.
			bf = new BufferedWriter(new FileWriter(inputFile));

		} catch (Exception ex) {
			Log.e("create file",ex.getMessage());
		}
		return bf;

	}

	
	public static String[] readLineFromFileBufferAndSeparateIt(BufferedReader br,
			String sign) {

		String line = "";

		try {
			line = br.readLine();
		} catch (IOException e) {
			return null;
		}
		if (line == null)
			return null;
		else
			return line.split(sign);

	}

	public static void closeBufferReader(BufferedReader br) {

		try {
			br.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Recurses into subfolders and returns only files. A folder that cannot be listed adds no
	 * files.
	 */
	public static List<File> getListOfFiles(File parentDir) {
        ArrayList<File> inFiles = new ArrayList<File>();
        File[] files = parentDir.listFiles();
        if (files == null) {
            return inFiles;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                inFiles.addAll(getListOfFiles(file));
            } else {
               
                    inFiles.add(file);
                
            }
        }
        return inFiles;
    }

}
