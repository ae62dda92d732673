/*
 * Fetches a customer's past invoices between two dates from the sync web service and hands the
 * reply to a listener. getHistoricalInvoices builds a StringPostTask whose parameters are the main
 * sync parameters plus the customer id and the date range. Only a 200 reply reaches the listener,
 * wrapped in HistoricalInvoices; a 401 starts the login flow, and any other outcome is only
 * logged. HistoricalInvoices keeps the raw JSON text and parses it on demand, because headers and
 * lines are arrays of "~"-separated strings whose fields are read by position.
 */
package com.jalvavio.BL;

import android.content.Context;
import android.util.Log;

import com.jalvavio.Utilities.LoginManager;
import com.jalvavio.Utilities.SyncServiceUtils;
import com.jalvavio.android.PastInvoicesActivity;
import com.jalvavio.android.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HistoricalInvoicesManager {

	/**
	 * Called from the task's response handling with the wrapped reply, and not called for failed
	 * or unauthorized requests.
	 */
	public interface OnResponseListener {
		public void onResponse(HistoricalInvoices historicalInvoices);
	}

	public static class HistoricalInvoices {

		private String jsonString;
		/**
		 * Cache filled by the first getHeaders call and null until then.
		 */
		private List<PastInvoicesActivity.ChildItem> headers;

		public HistoricalInvoices(String string) {
			jsonString = string;
		}

		private static List<PastInvoicesActivity.ChildItem> getHistoricalInvoicesHeadersFromJson(
				String jsonString) {
			List<PastInvoicesActivity.ChildItem> headers = new ArrayList<PastInvoicesActivity.ChildItem>();
			JSONArray jsonHeaders;
			try {
				JSONObject jsonObject = new JSONObject(jsonString);
				try {
					jsonHeaders = jsonObject.getJSONObject(
							"SearchBackupInvoicesResult")
							.getJSONArray("Headers");
				} catch (Exception e) {
					// Fall back to lowercase keys:
					jsonHeaders = jsonObject.getJSONObject(
							"searchBackupInvoicesResult").getJSONArray(
							"headers");
				}

				// Build the header items from the "~" separated records:
				int headersCount = jsonHeaders.length();
				String[] headerArrayTemp;
				String invoiceId, invoiceDate, amount, discountIfy, dueDate, invoiceComment;
				// A record with fewer fields than the enum positions need throws; the outer catch
				// logs it and returns the items built before it, so the list can be partial.
				for (int i = 0; i < headersCount; i++) {
					headerArrayTemp = jsonHeaders.get(i).toString()
							.split("~");
					invoiceId = headerArrayTemp[PastInoiceHeader.ePastInvoiceHeaderField.InvoiceId.ordinal()];
					invoiceDate = headerArrayTemp[PastInoiceHeader.ePastInvoiceHeaderField.InvoiceDate.ordinal()];
					amount = headerArrayTemp[PastInoiceHeader.ePastInvoiceHeaderField.Amount.ordinal()];
					discountIfy = headerArrayTemp[PastInoiceHeader.ePastInvoiceHeaderField.Discount.ordinal()];
					dueDate = headerArrayTemp[PastInoiceHeader.ePastInvoiceHeaderField.DueDate.ordinal()];
					invoiceComment = headerArrayTemp[PastInoiceHeader.ePastInvoiceHeaderField.Comment.ordinal()];
					headers.add(new PastInvoicesActivity.ChildItem(invoiceId, amount, discountIfy, dueDate, invoiceDate, invoiceComment, 0, "0"));
				}

			} catch (Exception e) {
				Log.e(TAG, e.toString());
			}
			return headers;
		}

		/**
		 * The reply as received, for readers that parse it themselves.
		 */
		public String getJsonString() {
			return jsonString;
		}

		/**
		 * Parses on the first call only, then returns the same list on later calls.
		 */
		public List<PastInvoicesActivity.ChildItem> getHeaders() {
			if (headers == null) {
				headers = getHistoricalInvoicesHeadersFromJson(jsonString);
			}
			return headers;
		}

		/**
		 * Reads only the capitalized SearchBackupInvoicesResult and Headers keys, and returns the
		 * split fields of the record whose InvoiceId field equals invoiceId.
		 */
		public String[] getHistoricalInvoiceHeader(String invoiceId) {
			String[] headerArray = null;
			// A JSON failure is logged, and whatever headerArray holds at that point is returned,
			// which is null if nothing has been split yet.
			try {
				JSONObject jsonObject = new JSONObject(jsonString);

				JSONArray jsonHeaders = jsonObject.getJSONObject(
						"SearchBackupInvoicesResult").getJSONArray("Headers");

				// Search the header with the given invoice id:
				int headersCount = jsonHeaders.length();
				for (int i = 0; i < headersCount; i++) {
					headerArray = jsonHeaders.get(i).toString().split("~");
					if (headerArray[PastInoiceHeader.ePastInvoiceHeaderField.InvoiceId.ordinal()].equals(invoiceId)) {
						break;
					}
				}
			} catch (Exception e) {
				Log.e(TAG, e.toString());
			}
			return headerArray;
		}

		public ArrayList<String[]> getLinesData(String invoiceId) {
			ArrayList<String[]> dataTrimmed = null;
			try {
				JSONObject jsonObject = new JSONObject(jsonString);

				JSONArray jsonLines = jsonObject.getJSONObject(
						"SearchBackupInvoicesResult").getJSONArray("Lines");

				// Collect the lines of the given invoice:
				String[] lineArrayTmp;
				int size = jsonLines.length();
				// Null is returned when parsing fails before this list exists; a failure inside
				// the loop returns the lines matched so far.
				dataTrimmed = new ArrayList<String[]>(size);
				for (int line = 0; line < size; line++) {
					lineArrayTmp = jsonLines.get(line).toString().split("~");

					// Field 1 of each line record holds its invoice id, e.g. a record
					// "7~INV42~..." belongs to invoice INV42.
					if (lineArrayTmp[1].equals(invoiceId)) {
						dataTrimmed.add(lineArrayTmp);
					}
				}
			} catch (Exception ex) {
				Log.e(TAG, ex.toString());
			}
			return dataTrimmed;
		}

		/**
		 * Triggers header parsing if it has not been done yet.
		 */
		public int getNumberOfInvoices() {
			return getHeaders().size();
		}

		public BigDecimal getHeadersTotalAmount() {

			BigDecimal sumOfAmount = new BigDecimal("0");
			try {
				// Uses the headers field directly, so getHeaders must have loaded it first;
				// otherwise, or when any amount is not a valid decimal string, the exception makes
				// the result null.
				int headersCount = headers.size();
				for (int i = 0; i < headersCount; i++) {
					// BigDecimal keeps string amounts exact, e.g. "0.1" plus "0.2" sums to exactly
					// 0.3.
					sumOfAmount = sumOfAmount.add(new BigDecimal(headers.get(i).m_InvoiceAmount));
				}
			} catch (Exception e) {
				sumOfAmount = null;
			}
			return sumOfAmount;
		}

	}

	/**
	 * Appended to SystemDataLoader.getDefaultIpAddress() to form the request URL.
	 */
	private final static String WS_URL = "/AskiWS/MainSyncService.svc/SearchBackupInvoices";
	private static final String TAG = "HistoricalInvoicesMana";


	public static void getHistoricalInvoices(final Context context,
			final String CustID, final String fromDate, final String ToDate,
			final OnResponseListener onResponseListener) {

		Log.d(TAG, "getHistoricalInvoices  [CustID: " + CustID
				+ ", fromDate: " + fromDate + ", ToDate:" + ToDate);

		SyncServiceUtils.StringPostTask task = new SyncServiceUtils.StringPostTask(context) {

			// A non-null 200 reply goes to the listener, a 401 starts login with argument 1, and
			// anything else, including a null response, is logged with its code when one exists.
			@Override
			protected boolean onResponse(SyncServiceUtils.StringPostTaskResponse stringPostTaskResponse) {
				// Check the response code
				if (stringPostTaskResponse != null
						&& stringPostTaskResponse.getResponseCode() == 200) {
					String jsonString = stringPostTaskResponse.getText();
					onResponseListener.onResponse(new HistoricalInvoices(
							jsonString));
				} else if (stringPostTaskResponse != null
						&& stringPostTaskResponse.getResponseCode() == 401) {
					LoginManager.startLogin(context, 1);
				} else {
					if (stringPostTaskResponse != null) {
						Log.e(TAG,
								"ERROR " + stringPostTaskResponse.getResponseCode());
					} else {
						Log.e(TAG, "ERROR");
					}
				}
				return false;
			}

			@Override
			protected String GetSyncUrl() {
				return SystemDataLoader.getDefaultIpAddress() + WS_URL;
				
			}

			@Override
			protected String GetSyncParameters() throws Exception {
				// Base sync parameters for the cart's user, extended with the three request fields
				// under the key names this service reads.
				JSONObject jsonObj = SyncServiceUtils.getMainSyncParams(
						context, "", Cart.Instance().getUserCode(), false,
						false, "", null);
				jsonObj.put("CustID", CustID);
				jsonObj.put("fromDate", fromDate);
				jsonObj.put("ToDate", ToDate);
				return jsonObj.toString();
			}

		};
		// Sets the progress text before execute starts the request; the listener runs later, from
		// onResponse.
		task.textToDisplay(context.getString(R.string.LoadingInvoices));
		task.execute();
		
	}

}
