/*
 * Copies the local AskiDB.db file into a chosen directory under a per-employee file name. It can
 * also hand database data to SyncHelper, but only when both the caller's flag and the allowExtra
 * setting are true.
 */
package com.jalvavio.BL;

import android.content.Context;

import com.jalvavio.Utilities.AppStoragePaths;
import com.jalvavio.Utilities.SyncHelper;

import java.io.File;

public abstract class DatabaseUtils
{
    public static void backupDatabase(String destDirectory)
    {
        String source = AppStoragePaths.dbFolder() + "AskiDB.db";
        // The target name combines the folder and the session's employee id; for example, folder
        // "/x" and employee 7 give "/x/SharedDB_7.db". An existing file there is deleted first,
        // and any failure in that check is swallowed so the copy still runs.
        String destination = String.format("%s/SharedDB_%s.db",
                destDirectory, UserSession.getInstance().getEmployeeId());
        try
        {
            if (new File(destination).exists())
            {
                new File(destination).delete();
            }
        }
        catch (Exception ignored)
        {
        }
        AppStoragePaths.copyFile(source, destination);
    }

    public static void syncDatabase(final Context context) {
        // Passing false means this entry point never sends anything, because of the condition in
        // syncDatabaseIfRequired.
        syncDatabaseIfRequired(context, false);
    }

    public static void syncDatabaseIfRequired(final Context context, final boolean sendAfterEachBillingSurveyAnswer)
    {
          if(sendAfterEachBillingSurveyAnswer && AppSettings.getInstance().allowExtra) {
            SyncHelper syncHelper = new SyncHelper();
            syncHelper.sendDatabaseData(context);
        }
    }
}
