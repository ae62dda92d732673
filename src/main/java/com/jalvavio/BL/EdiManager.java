/*
 * Writes one EdiHeader row to AskiDB.db. The row links an activity id to a base document and its
 * packing location and quantity.
 */
package com.jalvavio.BL;

import android.content.Context;
import android.util.Log;

import com.jalvavio.DataLayer.DBHelper;
import com.jalvavio.Utilities.Logger;

import java.util.HashMap;
import java.util.Map;

public class EdiManager {
    public static final int OPTION_DEFAULT = 0;
    public static final int OPTION_QTY_REQUIRED = 1;

    /**
     * Returns true only when AddRecord returns 0 or more. Every field is stored as a string, with
     * activityId converted first. Any exception is written to both Logger and Logcat and gives
     * false. String.valueOf keeps a null exception message from breaking the Log.e call.
     */
    public static boolean saveEdiHeader(Context context, long activityId, String baseDocId, String bool, String packLocation, String packQty) {
        boolean success = false;
        try {
            Map<String, String> params = new HashMap<>();
            params.put("activityId", Long.toString(activityId));
            params.put("baseDocId", baseDocId);
            params.put("bool", bool);
            params.put("packLocation", packLocation);
            params.put("packQty", packQty);
            if (DBHelper.AddRecord(context, "AskiDB.db", "EdiHeader", params) > -1) {
                success = true;
            }
        } catch (Exception e) {
            Logger.Instance().Write("saveEdiHeader", e);
            Log.e("saveEdiHeader", String.valueOf(e.getMessage()));
        }
        return success;
    }
}
