/*
 * Links the app to an external visit app and handles the way back. openEyedoApp launches the visit
 * app with a return URL on the app's own askiapp scheme. When that URL comes back, the checks here
 * recognise it and saveExternalActivityForUri records an external activity. It saves only when the
 * customer exists and the open visit belongs to that customer.
 */
package com.jalvavio.BL;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import com.jalvavio.Utilities.Utils;
import com.jalvavio.android.ASKIApp;

import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class ExternalActivityManager {

    public static void openEyedoApp(Context context, String customerId) {

		// customerId is joined into the query unencoded. The return URL is encoded so its own ?
		// and & stay inside the return_url value.
		Uri uri = Uri.parse("eyedoagent://visit?" +
				"subaccount=1" +
				"&entity=" + customerId +
				"&auto_create=true"
				+ "&return_url=" + Uri.encode(createExternalActivityReturnUriString(customerId))
		);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		// Needed when the context is not an Activity, as Android requires a new task for that
		// launch.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// Checking for a handler first avoids the exception startActivity throws when no installed
		// app handles the URI; the user gets a toast instead.
		if (intent.resolveActivity(context.getPackageManager()) != null) {
			context.startActivity(intent);
		} else {
			Toast.makeText(context, "Eyedo not found", Toast.LENGTH_SHORT).show();
		}


    }

    private static final String AUTHORITY_EXTERNAL_ACTIVITY = "external.activity";
    private static final String SCHEME_ASKIAPP = "askiapp";
    private static final String CUSTOMER_ID = "customer_id";
    private static final String APPROVE_ACTIVITY = "approve_activity";

    private static String createExternalActivityReturnUriString(final String i_CustomerId)
    {
        final Uri.Builder builder = new Uri.Builder();
        final Uri returnUri = builder.scheme(SCHEME_ASKIAPP)
                .authority(AUTHORITY_EXTERNAL_ACTIVITY)
                .appendPath("customers")
                .appendPath("customer")
                .appendQueryParameter(CUSTOMER_ID, i_CustomerId)
                .appendQueryParameter(APPROVE_ACTIVITY, AskiActivity.eActivityType.ExternalActivity.getValue() + "")
                .build();
        final String s = returnUri.toString();
        Log.d("createEyedo", s);
        return s;
    }

    public static boolean isExternalActivityUri(final Uri i_Data)
    {
        // StringUtils.equals is null-safe, so a URI with no scheme or host simply fails to match.
        // The comparison is case-sensitive.
        return StringUtils.equals(i_Data.getScheme(), SCHEME_ASKIAPP) &&
                StringUtils.equals(i_Data.getHost(), AUTHORITY_EXTERNAL_ACTIVITY);
    }

    public static boolean isNeedToApproveExternalActivity(final Uri i_Data)
    {
        // All three must hold: our scheme and host, a non-empty customer_id, and approve_activity
        // equal to the ExternalActivity type value as written by
        // createExternalActivityReturnUriString.
        return isExternalActivityUri(i_Data)
                    &&
               StringUtils.isNotEmpty(i_Data.getQueryParameter(CUSTOMER_ID))
                    &&
               StringUtils.equals(i_Data.getQueryParameter(APPROVE_ACTIVITY), AskiActivity.eActivityType.ExternalActivity.getValue() + "");
    }

    public static String getExternalActivityCustomerId(final Uri i_Data)
    {
        return i_Data.getQueryParameter(CUSTOMER_ID);
    }

	public static boolean saveExternalActivity(final Context i_Context,
											   final String i_CustIdOut,
											   final String i_CustName,
											   final String i_VisitGuid)
	{
		final AskiActivity activity = new AskiActivity(AskiActivity.eActivityType.ExternalActivity, "");
		// Save returning -1 counts as failure, and any other value as success.
		return activity.setCustIDOut(i_CustIdOut)
				.setCustName(i_CustName)
				.setVisitGuid(i_VisitGuid).Save(i_Context) != -1;
	}

    public static void saveExternalActivityForUri(final Context i_Context, final Uri i_Data) throws Exception
    {
        final String externalActivityCustomerId = getExternalActivityCustomerId(i_Data);
        final Customer customer = ASKIApp.Data().getCustomer(externalActivityCustomerId);

        // Throws rather than saving an activity for an unknown customer id taken from the URI.
        if (customer == null)
        {
            throw new Exception("CUSTOMER " + externalActivityCustomerId + " NOT EXIST!");
        }

        final Map<String, String> visit = Utils.GetOpenVisit(i_Context);
        // Also throws when a visit is open but for another customer, so the activity is tied only
        // to that customer's open visit.
        if (visit == null ||
                !StringUtils.equals(visit.get("CustIDout"), externalActivityCustomerId))
        {
            throw new Exception("THERE IS NO OPEN VISIT FOR " + externalActivityCustomerId);
        }

        final String visitGuid = visit.get("VisitGUID");

        // Uses the stored customer's id and name, not the raw URI text. A failed save is reported
        // only by toast, never thrown.
        final boolean result = saveExternalActivity(i_Context, customer.getId(), customer.getName(), visitGuid);
        Toast.makeText(i_Context, result ? "EXTERNAL ACTIVITY SAVED" : "FAILED TO SAVE EXTERNAL ACTIVITY", Toast.LENGTH_LONG).show();

    }


}
