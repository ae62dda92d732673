/*
 * Decides whether a customer or visit still has an activity whose document type requires a
 * captured picture, and can open the capture dialog for it. hasPendingCapture reads activities
 * from getPendingActivities and looks up each one's settings in DocTypeCache. It skips types
 * without the mandatory capture bit and activities that already have a DocCapture row
 * (hasCapture), then stops at the first one left. saveCapture writes the DocCapture row that
 * hasCapture later finds. The callback handed to the dialog reruns the whole check with showDialog
 * true, so when the fragment invokes it the next pending activity can be prompted.
 */
package com.jalvavio.BL;

import app.payment.ImageFragment;

import com.jalvavio.DataLayer.DatabaseHelper;
import com.jalvavio.Utilities.AppStoragePaths;
import com.jalvavio.Utilities.AppUtils;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;

import androidx.fragment.app.FragmentManager;

import com.jalvavio.android.R;
import java.io.File;
import java.util.ArrayList;
import java.util.Map;

/**
 * Helpers for document capture: check whether an activity still needs a captured picture,
 * open the capture dialog and save the capture record.
 */
public abstract class DocCaptureUtils {

    /**
     * Returns true at the first activity that needs a capture and has none, whether or not a
     * dialog opens; returns false when none is pending. The dialog opens only when showDialog is
     * true, fragmentManager is non-null and no fragment with the capture tag is already showing,
     * so repeated calls do not stack dialogs.
     */
    public static boolean hasPendingCapture(Context context,
                                            String customerId, String visitGuid,
                                            FragmentManager fragmentManager,
                                            boolean showDialog) {
        for (Map<String, Object> activity : getPendingActivities(context, customerId, visitGuid)) {
            ProductDocSettings docSettings = DocTypeCache.getInstance().getDocType((String) activity.get("DocTypeId"));
            if (docSettings == null || !isCaptureMandatory(docSettings)) continue;
            if (isActivityCaptured(context, (String) activity.get("_id"), customerId)) continue;
            if (showDialog) {
                if (fragmentManager != null && fragmentManager.findFragmentByTag("DOCUMENT_CAPTURE_FRAGMENT_TAG") == null) {
                    String prefix = (String) activity.get("RequestPrefix");
                    String number = (String) activity.get("RequestNumber");
                    String suffix = (String) activity.get("RequestSuffix");
                    String reqNum = prefix + number + suffix;
                    String message = String.format(context.getString(R.string.DocCaptureRequiredFormat), docSettings.name, reqNum);
                    boolean optional = isCaptureOptional(docSettings);
                    // The picture file name is built from the mobile_number column, while _id is
                    // the record id that hasCapture and saveCapture key on.
                    showCaptureDialog(customerId, (String) activity.get("mobile_number"), (String) activity.get("_id"),
                            message, optional, () -> hasPendingCapture(context, customerId, visitGuid, fragmentManager, true), fragmentManager);
                }
            }
            return true;
        }
        return false;
    }

    /** Activities (except types 37 and 38) of the given customer and visit, newest first. */
    public static ArrayList<Map<String, Object>> getPendingActivities(
            Context context, String customerId, String visitGuid) {
        // An empty customer or visit id drops that filter. The values are quoted through
        // sqlLiteral before they are concatenated. Newest activities come first by _id.
        return DatabaseHelper.queryStringMaps(context, "SELECT _id, DocTypeId, RequestPrefix, RequestNumber, RequestSuffix, mobile_number FROM ActivityTable WHERE ActivityType NOT IN ('37', '38') " +
                (AppUtils.isEmpty3(customerId) ? "" : " AND CustIDout = " + sqlLiteral(customerId) + " ") +
                (AppUtils.isEmpty3(visitGuid) ? "" : " AND VisitGUID = " + sqlLiteral(visitGuid) + " ") +
                "ORDER BY _id DESC");
    }

    /**
     * String.valueOf turns null into the text "null" before escaping. sqlEscapeString wraps the
     * value in single quotes and doubles any inner quote, so O'Neil becomes 'O''Neil'.
     */
    private static String sqlLiteral(String value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    /** File name of the captured picture. */
    private static String buildPictureFileName(String customerId, String activityId) {
        return "DOCPIC~" + customerId + "~" + activityId + ".jpg";
    }

    private static boolean isCaptureMandatory(ProductDocSettings docSettings) {
        // Bit 1 of capturePrint marks capture as mandatory. Bit 2 is passed to the dialog as
        // isOptional. For example, capturePrint 3 sets both.
        return (docSettings.capturePrint & 1) == 1;
    }

    private static boolean isCaptureOptional(ProductDocSettings docSettings) {
        return (docSettings.capturePrint & 2) == 2;
    }

    private static boolean isActivityCaptured(Context context, String activityId, String customerId) {
        return hasCapture(context, activityId);
    }

    /**
     * Any DocCapture row for the activity counts as captured; a null cursor counts as not
     * captured. Try-with-resources closes the cursor.
     */
    public static boolean hasCapture(Context context, String activityId) {
        String sql = String.format(
                "select ActivityId from %s where ActivityId = %s",
                "DocCapture", sqlLiteral(activityId));
        try (Cursor cursor =
                     DatabaseHelper.runQueryCursor(
                             DatabaseHelper.getDatabaseHelper(context), sql)) {
            return cursor != null && cursor.getCount() > 0;
        }
    }

    /** Deletes the given file. */
    public static void deleteCapturedFile(String folderPath, String fileName) {
        // The boolean result of File.delete is ignored, so a missing file raises no error.
        new File(folderPath, fileName).delete();
    }

    /**
     * The tag must match the one hasPendingCapture looks up. The picture is named
     * DOCPIC~customerId~docIdOut.jpg in the transmit folder.
     */
    public static void showCaptureDialog(String customerId, String docIdOut, String docId, String message, boolean isOptional, ImageFragment.ImageCallback imageFragmentCallback, FragmentManager fragmentManager) {
        ImageFragment imageFragment = ImageFragment.newInstance(buildPictureFileName(customerId, docIdOut),
                AppStoragePaths.toTransmitFolder(),
                docId, message, isOptional, imageFragmentCallback);
        imageFragment.show(fragmentManager, "DOCUMENT_CAPTURE_FRAGMENT_TAG");

    }

    /**
     * Deleting first means repeated saves for the same docId replace the earlier row. Only the
     * insert's result is returned; the delete's result is not checked.
     */
    public static boolean saveCapture(Context context, String docId,
            String picturePath, String pictureName, String captureFlag) {
        // Replace any existing record for this doc, then insert the new result.
        DatabaseHelper.runScript(context, "AskiDB.db",
                "Delete from DocCapture where ActivityId =" + sqlLiteral(docId) + ";");
        String captureSql = "insert into DocCapture " +
                " (ActivityId , CaptureFlag, PicturePath, PictureName ) " +
                "values(" + sqlLiteral(docId) + " , " + sqlLiteral(captureFlag) + ", " + sqlLiteral(picturePath) + " , " + sqlLiteral(pictureName) + ")";
        return DatabaseHelper.runScript(context, "AskiDB.db", captureSql);
    }
}
