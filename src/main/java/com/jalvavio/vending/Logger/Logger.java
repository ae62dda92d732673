/*
 * Appends timestamped messages and exception details to a log file and forwards the same text to
 * the VendingDexManager listener. The file is kept near a fixed size by dropping its oldest part
 * before each write. InitLogger creates the log folder and sets an optional name, under which
 * GetLogFile hands out a copy of the log.
 */
package com.jalvavio.vending.Logger;

import com.jalvavio.vending.Common.Utils;
import com.jalvavio.vending.VendingDexManager;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.io.PrintWriter;
import java.io.RandomAccessFile;

public class Logger {

private static String m_ExplicitName;
	
	private static final int sf_MaximumFileLength = 100*1000;
	private static final String sf_LogLocation = Utils.GetXMLLocation() + "VendingDexLog/";
	private static final String sf_LogName = sf_LogLocation + "VendingDexLog.log";
	private static final String sf_TemporaryLogName = sf_LogLocation + "tempVendingDexLog.log";
	
	private Logger() {
	}
	
	/**
	 * With an explicit name set, each call copies the current log over that named file and returns
	 * the copy; otherwise it returns the live log.
	 */
	public static File GetLogFile() {
		if(!Utils.IsStringEmptyOrNull(m_ExplicitName)) {
			String explicitPath = sf_LogLocation + m_ExplicitName +".log";
			Utils.copyFiles(sf_LogName, explicitPath);
			return new File(explicitPath);
		}
		return new File(sf_LogName);
	}
	
	public static void CopyLogTo (String destPath) {
		File log = GetLogFile();
		Utils.copyFiles(log.getAbsolutePath(), destPath);
	}

	public enum eLogType {
		Debug,
		Release
	}

	public static void Write(eLogType logType, String message, Exception ex) {
		
		// Approximates the bytes the entry adds: timestamp, message, 1 for a present exception,
		// its message, and 2 for the separator. With a 19-character timestamp, a 10-character
		// message and no exception this is 19+10+0+0+2 = 31.
		int length = Utils.GetCurrentDateTime().length() + (Utils.IsStringEmptyOrNull(message) ? "" : message).length() + ((isHasException(ex)) ? 1 : 0) + ((isHasException(ex)) ? ex.getMessage() : "").length() + 2;
		
		deleteOldText(length);
		
		try {
			FileWriter fw = new FileWriter(sf_LogName, true);
			PrintWriter pw = new PrintWriter(fw);
			pw.print(Utils.GetCurrentDateTime() + "  ");
			// With no message, nothing ends the timestamp line, so an exception message lands on
			// that same line.
			if (!Utils.IsStringEmptyOrNull(message))
			{
				pw.println(message);
				VendingDexManager.sm_GetDataListener.LogStep(message);
			}
			
			if (isHasException(ex))
			{
				pw.println(ex.getMessage());
				VendingDexManager.sm_GetDataListener.LogStep(ex.getMessage());
				ex.printStackTrace(pw);
			}
			if (ex instanceof InterruptedIOException)
			{
				pw.print(Utils.GetCurrentDateTime() + "  ");
				pw.println("Bytes transferred count: "+((InterruptedIOException)ex).bytesTransferred);
				VendingDexManager.sm_GetDataListener.LogStep("Bytes transferred count: "+((InterruptedIOException)ex).bytesTransferred);
			}
			pw.close();
			fw.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	
	// keeps only the tail of the log when it grows past the maximum length
	private static void deleteOldText(int length) {
				
		
		File inFile = new File(sf_LogName);
	    if (inFile.exists()) {
	    	long L = inFile.length();
	    	// Trimming starts only once the file exceeds the maximum plus the new entry. Seeking
	    	// to length minus that sum keeps the last 100000+length bytes, whose first line may
	    	// begin mid-line.
	    	if (L > (length  + sf_MaximumFileLength)) {
	    		try {
			    	
	    			RandomAccessFile readfile = new RandomAccessFile(inFile, "rw");
					FileWriter fw = new FileWriter(sf_TemporaryLogName, true);
			    	PrintWriter pw = new PrintWriter(fw);
	    	        readfile.seek((int) (inFile.length() - (sf_MaximumFileLength + length)));

					String s = null;
	    	        while((s=readfile.readLine())!= null)
	    	        	pw.println(s);
	    	        
	    	        pw.close();
	    	        fw.close();
	    	        readfile.close();
    	        
	    	        inFile = new File(sf_TemporaryLogName);
	    		    if (inFile.exists()) {
	    		    	File outFile = new File(sf_LogName);
	    		    	if (outFile.delete())
		    		    	inFile.renameTo(outFile);
	    		    }
					
				} catch (IOException e) {
				}
	    		// Removes a leftover temporary file, for example when the delete or rename failed,
	    		// so the next trim does not append to it.
	    		inFile = new File(sf_TemporaryLogName);
	    	    if (inFile.exists()) {
	    	    	inFile.delete();
	    	    }
	    	}
	    }
	}
	
	
	private static boolean isHasException(Exception ex)
	{
		// An exception with a null message counts as none, so neither its text nor its stack trace
		// is written.
		return ((ex != null) && (ex.getMessage() != null));
	}

	public static void DeleteLogFiles() {
		try {
			File logDir = new File(sf_LogLocation);
			Utils.DeleteRecursively(logDir);
		} catch (Exception ex) {
		}
		
		
	}
	
	public static void InitLogger(String explicitName) {
		try {
			m_ExplicitName = explicitName;
			File logDir = new File(sf_LogLocation);
			logDir.mkdirs();
		} catch (Exception ex) {
		}
	}
	
}
