/*
 * Searches customers on the server by a query string and delivers the matches to a subclass.
 * SearchExtraCustomerTask.search hands the query to CommunicationManager. On an HTTP 200 result it
 * shows a non-cancelable loading dialog, copies the returned ExtraCust array into a list on a
 * background thread, then dismisses the dialog and calls onSearchResponse on the UI thread. An
 * HTTP 401 starts the login flow instead, and any other code or a failed download produces no
 * callback.
 */
package com.jalvavio.Utilities;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.jalvavio.android.R;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ExtraCustomerManager {

	private static final String TAG = "ExtraCustomerManager";

	/**
	 * A subclass implements onSearchResponse. An instance keeps the latest loading dialog in
	 * m_ProgressDialog so the copy task can dismiss it.
	 */
	public static abstract class SearchExtraCustomerTask {
		private Context context;
		private ProgressDialog m_ProgressDialog = null;
		private static final String WS_URL = "/AskiWS/MainSyncService.svc/SearchCust";

		public SearchExtraCustomerTask(final Context context) {
			this.context = context;
		}

		public void search(String query) {
			Log.i(TAG, "Search customers with: " + query);
			
			// Results come back only through this listener; search itself returns nothing.
			CommunicationManager.SearchExtraCustomerTaskFromServer(context, query,
					new ADownloadServerDataManager.IOnDownloadServerDataResult<SearchCustCommunicationResult>() {

				@Override
				public void OnDownloadCompleteSuccessfully(final SearchCustCommunicationResult i_ACommunicationResult) 
				{
					// A null result, or any code other than 200 and 401, ends the search with no
					// call to onSearchResponse.
					if(i_ACommunicationResult != null && i_ACommunicationResult.getHTTPResponeCode() == HttpURLConnection.HTTP_OK)
					{
						m_ProgressDialog = new ProgressDialog(context);
						m_ProgressDialog.setCancelable(false);
						m_ProgressDialog.setMessage(context.getString(R.string.loading_));
						// Errors from show() are ignored, so the search still completes without a
						// visible dialog.
						try {
							m_ProgressDialog.show();
						} catch (Exception e) {

						}

						// The copy runs in its own AsyncTask, so onSearchResponse is reached from
						// onPostExecute on the UI thread.
						new AsyncTask<Void, Void, ArrayList<ExtraCust>>() {

							@Override
							protected ArrayList<ExtraCust> doInBackground(Void... params) {
								ArrayList<ExtraCust> extraCustomers = new ArrayList<ExtraCustomerManager.ExtraCust>();
								ExtraCust[]  extraCustomersFromServer = i_ACommunicationResult.getJsonResult();

								for(int i = 0;i < extraCustomersFromServer.length;i++)
								{
									ExtraCust extraCust = extraCustomersFromServer[i];		
									// ExtraDetail goes through AppUtils.nullToEmpty before any
									// result reaches onSearchResponse.
									extraCust.ExtraDetail = AppUtils.nullToEmpty(extraCust.ExtraDetail);
					
									extraCustomers.add(extraCust);
								}
					
								return extraCustomers;
							}

							@Override
							protected void onPostExecute(
									ArrayList<ExtraCust> results) {
								try {
									// The null check and catch keep a dismiss failure from
									// stopping the onSearchResponse call below.
									if (m_ProgressDialog != null) {
										m_ProgressDialog.dismiss();
									}
								} catch (Exception e) {

								}

								Log.i(TAG, results.size() + " customers found");
								onSearchResponse(results);
							}

						}.execute();



					}
					else if(i_ACommunicationResult != null && i_ACommunicationResult.getHTTPResponeCode() == HttpURLConnection.HTTP_UNAUTHORIZED)
					{
						// No loading dialog has been opened on this path, and onSearchResponse is
						// not called.
						LoginManager.startLogin(context, 1);
					}								
				}

				// Download failures are ignored: no dialog, no login and no callback.
				@Override
				public void OnDownloadFailed(final SearchCustCommunicationResult i_ACommunicationResult) {
					
				}

			});
		}

		private void handleResponse(
				final SyncServiceUtils.SimplePostTaskResponse response) {

			if (response != null && response.getResponseCode() == HttpURLConnection.HTTP_OK) {

				new AsyncTask<Void, Void, ArrayList<ExtraCust>>() {

					@Override
					protected ArrayList<ExtraCust> doInBackground(Void... params) {
						ArrayList<ExtraCust> extraCustomers = new ArrayList<ExtraCustomerManager.ExtraCust>();
						try {
							BufferedReader reader = new BufferedReader(
									new InputStreamReader(
											response.getInputStream()));

							String line = null;
							while ((line = reader.readLine()) != null) {

								Log.i("Line", line);
								JSONObject jObject = new JSONObject(line);
								JSONArray jArray = jObject
										.getJSONArray("SearchCustResult");

								for (int i = 0; i < jArray.length(); i++) {
									ExtraCust extraCust = new ExtraCust();
									JSONObject obj = (JSONObject) jArray
											.get(i);

									extraCust.ID = obj.getString("ID");			
					                extraCust.Name = obj.getString("Name");     
					                
					                if(obj.has("ExtraDetail"))				     			                    
					                	extraCust.ExtraDetail = obj.getString("ExtraDetail");
					                else
					                	extraCust.ExtraDetail = "";	   
					                
									extraCustomers.add(extraCust);
								}
							}
						} catch (Exception ex) {
							Log.e("JSON", ex.getMessage());
						}

						return extraCustomers;
					}

					@Override
					protected void onPostExecute(ArrayList<ExtraCust> results) {
						Log.i(TAG, results.size() + " customers found");
						onSearchResponse(results);
						if (response != null) {
							try {
								response.close();
							} catch (Exception e) {

							}
						}
					}

				}.execute();

			}
			else if(response != null && response.getResponseCode() == HttpURLConnection.HTTP_UNAUTHORIZED){
				LoginManager.startLogin(context, 1);
			}
		}

		/**
		 * Called on the UI thread with every customer from an HTTP 200 result, in server order;
		 * the list can be empty.
		 */
		protected abstract void onSearchResponse(ArrayList<ExtraCust> results);

	}

	/**
	 * Plain holder with public fields that are read and written directly.
	 */
	public static class ExtraCust {
		public String Name;
		public String ID;
		public String ExtraDetail;
	}

}
