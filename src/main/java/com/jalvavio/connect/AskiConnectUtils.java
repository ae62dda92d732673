/*
 * Builds storage paths under external storage and a millisecond timestamp used to name temporary
 * zip files.
 */
package com.jalvavio.connect;

import android.os.Environment;

import java.text.SimpleDateFormat;
import java.util.Date;

public class AskiConnectUtils {

	public static String GetSDCardLoaction() {
		return GetStorageLocation() + "/";
	}

	/*
	 * Use this to get storage location. Does not depend on sd card mount
	 * location.
	 */
	public static String GetStorageLocation() {
		String MainLoc = Environment.getExternalStorageDirectory().toString();
		return MainLoc + "/JALVAVIO";
	}

	public static String GetFullCurrentDateTime() {
		// Gives fourteen date-time digits, a dot and three millisecond digits, so names made in
		// the same second still differ by milliseconds.
		SimpleDateFormat dt = new SimpleDateFormat("yyyyMMddHHmmss.SSS");
		Date d = new java.util.Date();

		return dt.format(d);
	}

	public static String GetTmpPathForFiles() {
		// GetSDCardLoaction already ends in the JALVAVIO folder, so the result nests
		// JALVAVIO/JALVAVIO/tmp/connect/data_<timestamp>.zip.
		return GetSDCardLoaction() + "JALVAVIO/tmp/connect/data_" + GetFullCurrentDateTime() + ".zip";
	}
}
