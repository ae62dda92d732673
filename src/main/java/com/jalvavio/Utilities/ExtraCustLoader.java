/*
 * Fetches extra customers from the server and hands them to a subclass. loadCustomers sends
 * postData through SyncRunner.requestData. On an HTTP 200 response it shows a non-cancelable
 * progress dialog, while an AsyncTask copies the parsed customers off the UI thread and turns null
 * ExtraDetail values into empty strings. It then dismisses the dialog and passes the list to
 * onCustomersLoaded. An HTTP 401 response starts the login flow instead, and other codes are
 * ignored.
 */
package com.jalvavio.Utilities;

import app.helpers.CommunicationResult;
import app.helpers.CustSearchResponse;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.jalvavio.BL.ExtraCust;

import com.jalvavio.android.R;
import java.net.HttpURLConnection;
import java.util.ArrayList;

public abstract class ExtraCustLoader
{
	private Context context;

	private ProgressDialog progressDialog = null;

	public ExtraCustLoader(Context context)
	{
		this.context = context;
	}

	public void loadCustomers(String postData)
	{
		SyncRunner.requestData(context, postData, new ServerDownloadTask.ResultListener() {

			@Override
			public void onSuccess(CommunicationResult result) {
				// The result must be a CustSearchResponse, or the cast throws ClassCastException.
				CustSearchResponse response = (CustSearchResponse) result;
				handleResponse(response);

			}

			@Override
			public void onFailure(CommunicationResult result) {
				handleFailure((CustSearchResponse) result);

			}
		});
	}

	private void handleResponse(final CustSearchResponse response) {
		if (response != null && response.getHTTPResponeCode() == HttpURLConnection.HTTP_OK) {
			progressDialog = new ProgressDialog(context, R.style.MaterialProgressDialog);
			progressDialog.setCancelable(false);
			progressDialog.setMessage(context.getString(R.string.LoadingCustomers));
			try {
				// Any exception from showing the dialog is swallowed, so parsing still goes ahead.
				progressDialog.show();
			} catch (Exception e) {
			}

			new AsyncTask<Void, Void, ArrayList>() {

				@Override
				protected ArrayList doInBackground(Void... params) {

					ArrayList parsedCustomers = new ArrayList();
					for (final ExtraCust cust : response.parseExtraCusts()) {
						cust.ExtraDetail = AppUtils.nullToEmpty(cust.ExtraDetail);
						parsedCustomers.add(cust);
					}

					return parsedCustomers;
				}

				@Override
				protected void onPostExecute(final ArrayList customers) {
					try {
						if (progressDialog != null)
							progressDialog.dismiss();
					} catch (Exception ex) {

					}

					customers.size();

					// onPostExecute runs on the UI thread, so a subclass may touch views in
					// onCustomersLoaded.
					onCustomersLoaded(customers);
				}

			}.execute();

		} else if (response != null && response.getHTTPResponeCode() == HttpURLConnection.HTTP_UNAUTHORIZED) {
			LoginManager.startLogin(context,1);
		}
	}

	private void handleFailure(CustSearchResponse customerSearchResponse) {
	}

	protected abstract void onCustomersLoaded(ArrayList customers);

}
