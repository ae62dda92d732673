/*
 * Links a customer visit to an external app through view-intent URIs. It opens the other app with
 * a return URI of its own, recognizes that URI when it comes back, and records an
 * external-activity row for the customer's open visit. The return URI carries the customer id and
 * the external-activity code, which isApproveActivityUri checks and saveExternalActivityForUri
 * reads.
 */
package com.jalvavio.BL;

import org.apache.commons.lang3.StringUtils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.jalvavio.android.ASKIApp;

import java.util.Map;
import app.helpers.CrashReporter;
import com.jalvavio.Utilities.DebugManager;

public abstract class ExternalAppHelper {
    private static String buildExternalActivityUri(String customerId) {
        Uri.Builder builder  = new Uri.Builder();

        builder.scheme("fieldapp").authority("external.activity").appendPath("customers").appendPath("customer");
        builder.appendQueryParameter("customer_id", customerId)
                .appendQueryParameter("approve_activity", String.valueOf(ActivityRecord2.ActivityType.ExternalActivity.getCode()));

        return builder.build().toString();
    }

    public static String getCustomerIdFromUri(Uri uri) {
        return uri.getQueryParameter("customer_id");
    }

    /**
     * Matches on scheme and host only; the path and query are not checked here.
     */
    public static boolean isExternalActivityUri(Uri uri) {
        uri.toString();
        return StringUtils.equals(uri.getScheme(), "fieldapp") && StringUtils.equals(uri.getHost(), "external.activity");
    }

    /**
     * Also requires a non-empty customer_id and an approve_activity equal to the ExternalActivity
     * code, the same pair that buildExternalActivityUri writes.
     */
    public static boolean isApproveActivityUri(Uri uri) {
        return isExternalActivityUri(uri) && StringUtils.isNotEmpty(uri.getQueryParameter("customer_id")) && StringUtils.equals(uri.getQueryParameter("approve_activity"), String.valueOf(ActivityRecord2.ActivityType.ExternalActivity.getCode()));
    }

    public static void openEyedoApp(Context context, String customerID) {
        CrashReporter.logMessage("openEyedoApp: " + customerID);

        Uri.Builder builder  = new Uri.Builder();
        builder.scheme("eyedoagent").authority("visit");
        builder.appendQueryParameter("subaccount", "1")
                .appendQueryParameter("entity", customerID)
                .appendQueryParameter("auto_create", "true")
                .appendQueryParameter("return_url", buildExternalActivityUri(customerID));

        Uri uri = builder.build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // NEW_TASK lets the intent start from a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        uri.toString();
        // resolveActivity returns null when no installed app handles the URI. In that case a toast
        // is shown instead of calling startActivity, which would throw ActivityNotFoundException.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        } else {
            Toast.makeText(context, "Eyedo not found", Toast.LENGTH_SHORT).show();
        }
    }

    public static boolean saveExternalActivity(Context context, String custID, String custName, String visitGUID) {
        CrashReporter.logMessage("saveExternalActivity");
        ActivityRecord2 row = new ActivityRecord2(ActivityRecord2.ActivityType.ExternalActivity, "");
        // Treats a save result of -1 as failure.
        return row.setCustIdOut(custID)
                .setCustName(custName).setVisitGuid(visitGUID).save(context) != -1L;
    }

    /**
     * Throws when the customer id is unknown, when no open start-visit record exists, or when that
     * record belongs to another customer. The save result is shown in a toast only when
     * DebugManager.isDebug is true.
     */
    public static void saveExternalActivityForUri(Context context, Uri uri) throws Exception {
        CrashReporter.logMessage("saveExternalActivityForUri: " + uri);
        String customerID = getCustomerIdFromUri(uri);
        Customer customer = ASKIApp.getDataHolder().getCustomer(customerID);
        if (customer == null) {
            throw new Exception("CUSTOMER " + customerID + " NOT EXIST!");
        }

        Map visitRecord = VisitManager.findOpenStartVisitRecord(context);
        if (visitRecord == null || !StringUtils.equals((CharSequence) visitRecord.get("CustIDout"), customerID)) {
            throw new Exception("THERE IS NO OPEN VISIT FOR " + customerID);
        }

        String visitGUID = (String) visitRecord.get("VisitGUID");

        boolean success = saveExternalActivity(context, customer.getId(), customer.getName(), visitGUID);
        if (DebugManager.isDebug()) {
            Toast.makeText(context, success ? "EXTERNAL ACTIVITY SAVED" : "FAILED TO SAVE EXTERNAL ACTIVITY", Toast.LENGTH_LONG).show();
        }
    }
}
