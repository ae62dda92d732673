/*
 * Handles database files shared between users. Sender copies the local AskiDB.db into a target
 * folder under a name built from the current user code, and can ask SyncServiceUtils to upload
 * data. Receiver lists shared files in the XML folder and turns a file name back into a user's
 * display name.
 */
package com.jalvavio.BL;

import android.content.Context;

import com.jalvavio.Utilities.SyncServiceUtils;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.Utilities.AppStoragePaths;

import java.io.File;
import java.io.FilenameFilter;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ShareClientsDataManager implements Serializable {

	private static final long serialVersionUID = 1L;
	private static final String sf_DatabaseNameTemplate = "SharedDB_%s.db";
	public static final String sf_DatabaseNamePrefix = "SharedDB_";
	private static final String sf_DatabaseNameSuffix = ".db";	

	public static class Receiver {

		private static String getLocation() {
			return AppStoragePaths.xmlFolder();
		}

		public static List<String> getDatabasesNames() {

			File file = new File(getLocation());
			String[] databaseNames = file.list(new FilenameFilter() {
				@Override
				public boolean accept(File dir, String name) {
					return name.startsWith(sf_DatabaseNamePrefix) && name.endsWith(sf_DatabaseNameSuffix);
				}
			});

			// Returns an empty list when the folder is missing, unreadable or has no matches, so
			// callers need not check for null.
			return databaseNames == null || databaseNames.length <= 0 ? new ArrayList<String>() : Arrays.asList(databaseNames);
		}

		public static String getDatabaseFullQualifiedName(String databaseName) {
			return getLocation() + databaseName;
		}

		public static String getUserNameFromDatabaseName(String fileName) {
			String name = "";
			try {
				// For "SharedDB_105.db" this yields "105"; a name shorter than prefix plus suffix
				// throws, and the catch returns an empty string.
				String userCode = fileName.substring(sf_DatabaseNamePrefix.length(),
						fileName.length() - sf_DatabaseNameSuffix.length());
				if (!AppUtils.isEmpty3(userCode)) {
					name = userCode;
				}

				// If a user is found for the code, their full name replaces the code.
				User user = Login.PopulateUser(userCode);
				if (user != null) {
					name = user.FullName;
				}
			} catch (Exception e) {
			}

			return name;
		}
	}

	public static class Sender {

		static public void CreateDBToTransmit(String dstDir) {

			String srcFilePath = AppStoragePaths.dbFolder() + "AskiDB.db";
			String dstFilePath = dstDir + "/" + String.format(sf_DatabaseNameTemplate, Cart.Instance().getUserCode());

			try {
				File file = new File(dstFilePath);
				if (file.exists()) {

					// Removes an existing copy first so copyFile writes a fresh file; any failure
					// here is ignored.
					new File(dstFilePath).delete();
				}
			} catch (Exception ex) {
			}

			AppStoragePaths.copyFile(srcFilePath, dstFilePath);
		}

		public static void TransmitDatabaseIfNeed(Context context) {

			// Passes false, so this overload never sends anything.
			TransmitDatabaseIfNeed(context, false);
		}

		public static void TransmitDatabaseIfNeed(Context context, boolean forceTransmission) {

			if (forceTransmission) {
				AppHash hash = AppHash.Instance();
				if (hash.IsShareDataBetweenManagerAndUser) {
					SyncServiceUtils syncUtils = new SyncServiceUtils();
					syncUtils.SendDatabaseDataToServer(context);
				}
			}
		}
	}

}
