/*
 * Looks up which customer a serial number belongs to and shows the answer in a dialog.
 * showCustomer sends the serial to the server through CommunicationManager. An HTTP 200 response
 * is parsed into a message and shown, while an HTTP 401 on either the success or the failure
 * callback starts the login flow instead. Other outcomes show nothing.
 */
package com.jalvavio.BL;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;

import com.jalvavio.Utilities.ACommunicationResult;
import com.jalvavio.Utilities.ADownloadServerDataManager;
import com.jalvavio.Utilities.CommunicationManager;
import com.jalvavio.Utilities.LoginManager;
import com.jalvavio.android.R;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.HttpURLConnection;

public class SearchCustomerBySerialManager {

	private static final String TAG = "SearchCustBySerialMana";
	private static final String WS_URL = "/AskiWS/MainSyncService.svc/SearchSerial"; 
	
	public static void showCustomer(final String serial, final Context context) {
		
		CommunicationManager.SearchCustomerBySerialFromServer(context, serial, new ADownloadServerDataManager.IOnDownloadServerDataResult() {
			@Override
			public void OnDownloadFailed(ACommunicationResult aResult) {
	  			if (null != aResult )
	  			{
	  				if (aResult.getHTTPResponeCode() == HttpURLConnection.HTTP_UNAUTHORIZED)
	  					LoginManager.startLogin(context, 1);
	  			}
			}
			
			@Override
			public void OnDownloadCompleteSuccessfully(ACommunicationResult aResult) {
				if (aResult != null && aResult.getHTTPResponeCode() == HttpURLConnection.HTTP_OK) {
					String message = getCustomerMessage(aResult.getTextResult(), context);
					showMessage(message, serial, context);
					
				}
				else if (null != aResult ) {
	  				if (aResult.getHTTPResponeCode() == HttpURLConnection.HTTP_UNAUTHORIZED)
	  					LoginManager.startLogin(context, 1);
	  			}
			}
		});
	}

	private static void showMessage(String message, String serial, Context context) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		// Not cancelable, so the user must press OK, whose empty handler just lets the dialog
		// close.
		builder.setTitle(context.getString(R.string.Serial_) + " " + serial)
		.setMessage(message)
		.setCancelable(false)
		.setPositiveButton(context.getString(android.R.string.ok), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog,int id) {

			}
		});
		AlertDialog alert = builder.create();
		alert.show();	
	}
	
	/**
	 * Reads the first element of "SearchSerialResult" with "ID" and "Name"; if anything there
	 * fails, it retries with lowercase "searchSerialResult", "id" and "name". If the fallback also
	 * fails, including on an empty array or unparseable text, it logs the error and returns the
	 * NoCustomerFound text.
	 */
	private static String getCustomerMessage(String response, Context context) {
		try {
			JSONObject obj = new JSONObject(response);
			
			String custID = null;
			String custName = null;
			
			try {
				JSONArray customerArr = obj.getJSONArray("SearchSerialResult");
				JSONObject customer = (JSONObject)customerArr.get(0);
				
				custID = customer.getString("ID");
				custName = customer.getString("Name");
			}
			catch (Exception e) {
				JSONArray customerArr = obj.getJSONArray("searchSerialResult");
				JSONObject customer = (JSONObject)customerArr.get(0);
				
				custID = customer.getString("id");
				custName = customer.getString("name");
			}
			
			// For ID 105 and name North Store, the message is the Id_ label, a space and 105, then
			// on a new line the CustomerName_ label, a space and North Store.
			String customerMsg = context.getString(R.string.Id_) + " " + custID + "\n" + context.getString(R.string.CustomerName_) + " " + custName;
			Log.i(TAG, customerMsg);
			
			return customerMsg;
		}
		catch (Exception ex) {
			Log.e(TAG, ex.toString());
		}
		
		return context.getString(R.string.NoCustomerFound);
	}

}
