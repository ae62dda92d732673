/*
 * Turns approval requests for stock transfers into saved stock documents. Outgoing:
 * addApprovalRequestAndShowActivity builds a StockTransferRequestHeader, queues it on the
 * document's approval manager, saves it in the background and then sends data to the server.
 * Incoming: handleStockResponseIfNeeded matches server responses against untreated ValidateRequest
 * rows. For each match it rebuilds the document lines from ValidateOrderLines and the doc type
 * from ValidateRequestDetails, saves the document if approved, and marks the row treated.
 * saveStockDocumentIfNeeded is a second path that saves directly from in-memory lines once the
 * first header already carries an Approved status.
 */
package com.jalvavio.BL;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.util.Log;
import android.widget.Toast;

import com.jalvavio.BL.ApprovalRequestManager.eApprovalRequest;
import com.jalvavio.BL.ApprovalRequestManager.eApprovalResponseStatus;
import com.jalvavio.CustomControls.AsyncTaskWithProgressDialog;
import com.jalvavio.DataLayer.DBHelper;
import com.jalvavio.Utilities.ADownloadServerDataManager.IOnDownloadServerDataResult;
import com.jalvavio.Utilities.CommunicationManager;
import com.jalvavio.Utilities.Logger;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.ASKIApp;
import com.jalvavio.android.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StockTransferManager {

	public static final String TAG = "StockTransferManager";

	/**
	 * Looks only at the first header in lineList. A null or empty list, or a status other than
	 * Approved, returns false and saves nothing. When approved, the doc type comes from the
	 * TransStocDocID setting, and only lines whose request line UUID equals that header's line
	 * UUID are saved.
	 */
	static boolean saveStockDocumentIfNeeded(Context context, List<? extends AValidateRequestHeader> lineList, List<ApprovalRequestDocLine> docLines, String requestUUID) {
		boolean isStockTransfer = false;
		AValidateRequestHeader stockTransferHeader = null;
		if (lineList != null) {
			if (lineList.size() > 0) {
				stockTransferHeader = lineList.get(0);
			}
		}
		if (stockTransferHeader != null) {
			if (stockTransferHeader.m_responseStatus != null) {
				if (stockTransferHeader.m_responseStatus == eApprovalResponseStatus.Approved) {
					String docType = AppHash.Instance().TransStocDocID;
					saveStockDocument(context, requestUUID, stockTransferHeader.getLineUUID(), docLines, docType);
					isStockTransfer = true;
				}
			}
		}

		return isStockTransfer;
	}

	/**
	 * Shared by the in-memory path and the database path; callers do not learn whether anything
	 * was saved.
	 */
	static void saveStockDocument(Context context, String requestUUID, String requestLineUUID, List<ApprovalRequestDocLine> docLines, String docType) {

		// Both callers can pass an empty doc type (getDocTypeFromDB returns "" when no row
		// exists), so this guard logs and stops before a StockDocument is built.
		if (AppUtils.isEmpty3(docType)) {
			Logger.Instance().Write("The parameter JALVAVIO_TransStocDocID is empty.", null);
			return;
		}

		List<HashMap<String, String>> stockDocumentTableData = new ArrayList<HashMap<String, String>>();
		// Filters the lines by request line UUID, so lines belonging to other lines of the same
		// request are left out. Each kept line becomes a map whose keys are the column names
		// handed to StockDocument.load. Numbers are turned into text with + "", and the cage
		// quantity is always "0".
		for (ApprovalRequestDocLine docLine : docLines) {
			if (docLine.getRequestLineUUID().equals(requestLineUUID)) {
				HashMap<String, String> StockDocumentLine = new HashMap<String, String>();
				StockDocumentLine.put("product_code", docLine.getProductID());
				StockDocumentLine.put("ProductName", docLine.getProductName());
				StockDocumentLine.put("CaseQty", docLine.getCaseQty() + "");
				StockDocumentLine.put("UnitQty", docLine.getUnitQty() + "");
				StockDocumentLine.put("DamagedCaseQty", docLine.getQtyDmgCases() + "");
				StockDocumentLine.put("DamagedUnitQty", docLine.getQtyDmgUnits() + "");
				StockDocumentLine.put("QtyPerCase", docLine.getQtyPerCase() + "");
				StockDocumentLine.put("CageQuantity", "0");
				StockDocumentLine.put("ExtraQtyCases", docLine.getExtraQtyCases() + "");
				StockDocumentLine.put("ExtraQtyUnits", docLine.getExtraQtyUnits() + "");

				stockDocumentTableData.add(StockDocumentLine);
			}
		}

		// A document is only created and saved when at least one line matched; otherwise the call
		// does nothing.
		if (stockDocumentTableData.size() > 0) {
			StockDocument stockDoc = new StockDocument(docType);

			stockDoc.load(stockDocumentTableData);

			stockDoc.Save(context);
		}
	}

	/**
	 * supervisorID becomes the request's destination user. Line and occurrence numbers are fixed
	 * at 0, and each call gets a fresh line UUID, so repeated calls create separate requests.
	 */
	public static void addApprovalRequestAndShowActivity(Activity activity, StockDocument stockDoc, String supervisorID,final IOnDownloadServerDataResult syncRequester) {
		stockDoc.getApprovalRequestManager().setDestinationUser(supervisorID);
		Map<String, String> headerExtraDetails = new HashMap<String, String>();
		headerExtraDetails.put("user", Cart.Instance().getRealDbUserCode());
		// The key "docTypeId" is the same key getDocTypeFromDB later looks up in
		// ValidateRequestDetails when the response arrives.
		headerExtraDetails.put("docTypeId", stockDoc.docType.IDOut);

		StockTransferRequestHeader header = new StockTransferRequestHeader(activity.getString(R.string.StockTransfer), 0, 0,
				headerExtraDetails);

		header.setLineUUID(AppUtils.newUuid());

		stockDoc.getApprovalRequestManager().addApprovalRequest(eApprovalRequest.StockTransfer, header);

		saveAndSendRequest(activity, stockDoc, syncRequester);
	}

	/**
	 * SaveRequest runs in doInBackground. SaveRequestActivity and the server send happen
	 * afterwards in onPostExecute, and only when the save returned true. Exceptions thrown while
	 * creating or starting the task are only printed.
	 */
	private static void saveAndSendRequest(final Activity activity, final StockDocument stockDoc, final IOnDownloadServerDataResult iSyncRequester) {

		try {
			AsyncTaskWithProgressDialog<Void, Void, Boolean> task = new AsyncTaskWithProgressDialog<Void, Void, Boolean>(activity, false, "") {
				@SuppressWarnings("unchecked")
				@Override
				protected Boolean doInBackground(Void... params) {

					return stockDoc.getApprovalRequestManager().SaveRequest(activity, stockDoc,stockDoc );

				}

				@Override
				protected void onPostExecute(Boolean result) {
					super.onPostExecute(result);

					if (result) {
						stockDoc.getApprovalRequestManager().SaveRequestActivity(activity, stockDoc);
						CommunicationManager.SendDataToServer(activity, iSyncRequester);
					} else {
						// On a failed save nothing is sent. The user sees an error toast, with 500
						// as its duration argument.
						AppUtils.showToast(activity, R.string.ApprovalRequestSendError, 500);
						return;
					}

				};
			};
			task.execute();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Selects ValidateRequest rows still marked NOT_TREATED whose ValidateType is the
	 * StockTransfer ordinal; both enum ordinals are compared as quoted text. Returns true if at
	 * least one row matched a response.
	 */
	static boolean handleStockResponseIfNeeded(Context context, List<ApprovalResponse> responses) {
		final String handleStockResponseQuery = " SELECT " + " * " + " FROM ValidateRequest " + " WHERE TreatedStatus = '" + eTreatedStatus.NOT_TREATED.ordinal() + "' AND ValidateType = "
				+ "'" + eApprovalRequest.StockTransfer.ordinal() + "'";

		boolean isStockResponse = false;
		List<Map<String, String>> queryResult = DBHelper.runQueryReturnList(context, "AskiDB.db", handleStockResponseQuery);
		for (Map<String, String> queryData : queryResult) {
			// A row counts as matched only when both its request UUID and its request line UUID
			// equal the response's. The break stops at the first match, so each row is treated at
			// most once per call even if the list holds duplicate responses.
			for (ApprovalResponse response : responses) {
				if (queryData.get("RequestUUID").equals(response.getRequestUUID()) && queryData.get("RequestLineUUID").equals(response.getRequestLineUUID())) {
					treatResponse(context, queryData, response);
					isStockResponse = true;
					break;
				}
			}
		}

		return isStockResponse;
	}

	/**
	 * The order matters. The document is saved before the broadcast, and the row is then marked
	 * treated so the NOT_TREATED query ignores it next time. Removing the approval request manager
	 * comes last, and any exception it throws is swallowed so it cannot undo the steps before it.
	 */
	private static void treatResponse(Context context, Map<String, String> queryData, ApprovalResponse response) {
		String requestUUID = queryData.get("RequestUUID");
		String requestLineUUID = queryData.get("RequestLineUUID");

		if (response.getRequestStatus() == eApprovalResponseStatus.Approved) {
			saveStockDocumentFromDB(context, requestUUID, requestLineUUID);
			Log.i(TAG, "Response approved. Document saved");
			// Passes no result listener, unlike saveAndSendRequest, so nothing is told when this
			// send finishes.
			CommunicationManager.SendDataToServer(context, null);
			AppUtils.showToastMessage(context, context.getString(R.string.StockTransferCompleted), Toast.LENGTH_SHORT);
		} else {
			Log.i(TAG, "Response NOT approved.");
			AppUtils.showToastMessage(context, context.getString(R.string.StockTransferNotApproved), Toast.LENGTH_LONG);
		}

		sendBroadcastToStockActivity(context, response);
		markRequestAsTreated(context, requestUUID, requestLineUUID, response.getRequestStatus());
		try {
			ASKIApp.Data().RemoveApprovalRequestManager(response.getRequestUUID());
		} catch (Exception ex) {
		}
	}

	private static void sendBroadcastToStockActivity(Context context, ApprovalResponse response) {
		// Receivers listening for this action get the whole response object under the "response"
		// extra, whatever its status.
		Intent i = new Intent("com.jalvavio.android.StockActivity");
		i.putExtra("response", response);
		context.sendBroadcast(i);
	}

	/**
	 * Stores the TREATED ordinal and the response status ordinal as numbers. The two UUIDs are
	 * quoted through sqlLiteral, so a UUID containing a quote cannot break the statement.
	 */
	static private void markRequestAsTreated(Context context, String requestUUID, String requestLineUUID, eApprovalResponseStatus responseStatus) {
		final String markRequestAsTreatedQuery = " UPDATE ValidateRequest " + " SET TreatedStatus = " + eTreatedStatus.TREATED.ordinal() + " , ResponseStatus = " + responseStatus.ordinal()
				+ " WHERE RequestUUID = " + sqlLiteral(requestUUID) + " " + " AND RequestLineUUID = " + sqlLiteral(requestLineUUID) + " ";
		DBHelper.RunSQL(context, "AskiDB.db", markRequestAsTreatedQuery);
	}

	/**
	 * String.valueOf turns a null into the text "null" before escaping. sqlEscapeString wraps the
	 * value in single quotes and doubles inner quotes, e.g. a'b becomes 'a''b'.
	 */
	private static String sqlLiteral(String value) {
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}

	/**
	 * The doc type and the lines are both read with the same two UUIDs that identify the
	 * ValidateRequest row.
	 */
	private static void saveStockDocumentFromDB(Context context, String requestUUID, String requestLineUUID) {

		String docTypeID = getDocTypeFromDB(context, requestUUID, requestLineUUID);

		saveStockDocument(context, requestUUID, requestLineUUID, getLinesFromDB(context, requestUUID, requestLineUUID), docTypeID);
	}

	/**
	 * Reads the Value column of the "docTypeId" detail row. Only the first row is used, an empty
	 * result gives "", and the cursor is closed in finally on both paths.
	 */
	private static String getDocTypeFromDB(Context context, String requestUUID, String requestLineUUID) {
		final String getDocTypeFromDBQuery = " SELECT " + " * " + " FROM ValidateRequestDetails " + " WHERE RequestUUID = " + sqlLiteral(requestUUID) + " AND RequestLineUUID = " + sqlLiteral(requestLineUUID) + " AND Key = '"
				+ "docTypeId" + "' ";

		Cursor cursor = DBHelper.runSQLAndReturnCusrsor(DBHelper.OpenDBReadonly(context), getDocTypeFromDBQuery);

		try {
			return cursor.moveToFirst() ? cursor.getString(cursor.getColumnIndex("Value")) : "";
		} finally {
			cursor.close();
		}
	}

	/**
	 * Each database row becomes a String array sized to the eApprovalRequestDocLine enum and
	 * indexed by its ordinals, which is the layout the ApprovalRequestDocLine constructor
	 * receives. Slots for columns not copied here stay null.
	 */
	private static List<ApprovalRequestDocLine> getLinesFromDB(Context context, String requestUUID, String requestLineUUID) {
		final String getLinesFromDBQuery = " SELECT " + " * " + " FROM ValidateOrderLines " + " WHERE RequestUUID = " + sqlLiteral(requestUUID) + " AND RequestLineUUID = " + sqlLiteral(requestLineUUID) + " ";

		List<Map<String, String>> queryResult = DBHelper.runQueryReturnList(context, "AskiDB.db", getLinesFromDBQuery);

		List<ApprovalRequestDocLine> lines = new ArrayList<ApprovalRequestDocLine>();

		for (Map<String, String> queryData : queryResult) {

			String[] Data = new String[ApprovalRequestDocLine.eApprovalRequestDocLine.values().length];
			Data[ApprovalRequestDocLine.eApprovalRequestDocLine.RequestUUID.ordinal()] = queryData.get("RequestUUID");
			Data[ApprovalRequestDocLine.eApprovalRequestDocLine.RequestLineUUID.ordinal()] = queryData.get("RequestLineUUID");
			Data[ApprovalRequestDocLine.eApprovalRequestDocLine.ProductID.ordinal()] = queryData.get("ProductID");
			Data[ApprovalRequestDocLine.eApprovalRequestDocLine.ProductName.ordinal()] = queryData.get("ProductName");
			Data[ApprovalRequestDocLine.eApprovalRequestDocLine.BasePrice.ordinal()] = queryData.get("BasePrice");
			Data[ApprovalRequestDocLine.eApprovalRequestDocLine.Discount.ordinal()] = queryData.get("Discount");
			Data[ApprovalRequestDocLine.eApprovalRequestDocLine.Price.ordinal()] = queryData.get("Price");
			Data[ApprovalRequestDocLine.eApprovalRequestDocLine.CaseQty.ordinal()] = queryData.get("CaseQty");
			Data[ApprovalRequestDocLine.eApprovalRequestDocLine.UnitQty.ordinal()] = queryData.get("UnitQty");
			Data[ApprovalRequestDocLine.eApprovalRequestDocLine.QtyPerCase.ordinal()] = queryData.get("QtyPerCase");
			Data[ApprovalRequestDocLine.eApprovalRequestDocLine.QtyDmgCases.ordinal()] = queryData.get("QtyDmgCases");
			Data[ApprovalRequestDocLine.eApprovalRequestDocLine.QtyDmgUnits.ordinal()] = queryData.get("QtyDmgUnits");
			Data[ApprovalRequestDocLine.eApprovalRequestDocLine.ExtraQtyCases.ordinal()] = queryData.get("ExtraQtyCases");
			Data[ApprovalRequestDocLine.eApprovalRequestDocLine.ExtraQtyUnits.ordinal()] = queryData.get("ExtraQtyUnits");
			// Any exception while filling GM, GMPercent, Wac or MaxDiscount is swallowed and
			// leaves that slot null, so the line is still built.
			try {
				Data[ApprovalRequestDocLine.eApprovalRequestDocLine.GM.ordinal()] = queryData.get("GM");
			} catch (Exception ex) {
			}
			try {
				Data[ApprovalRequestDocLine.eApprovalRequestDocLine.GMPercent.ordinal()] = queryData.get("GMPercent");
			} catch (Exception ex) {
			}
			try {
				Data[ApprovalRequestDocLine.eApprovalRequestDocLine.Wac.ordinal()] = queryData.get("Wac");
			} catch (Exception ex) {
			}
			try {
				Data[ApprovalRequestDocLine.eApprovalRequestDocLine.MaxDiscount.ordinal()] = queryData.get("MaxDiscount");
			} catch (Exception ex) {
			}

			ApprovalRequestDocLine line = new ApprovalRequestDocLine(Data);
			lines.add(line);

		}
		return lines;
	}

	/**
	 * Stored by ordinal (0 and 1) in TreatedStatus, so reordering these constants would change the
	 * meaning of rows already saved.
	 */
	public enum eTreatedStatus {
		NOT_TREATED, TREATED;
	}

	/**
	 * Runs one delete per table. The first four are tied to ApprovalRequest activities and
	 * ValidateOrderResponse to ApprovalRespone activities, all through the activity's
	 * mobile_number.
	 */
	public static void deleteOldTables(Context context, String Date) {
		DBHelper.RunSQL(context, "AskiDB.db", GetDeleteString("ValidateOrderHeader", Integer.toString(AskiActivity.eActivityType.ApprovalRequest.getValue()), Date));
		DBHelper.RunSQL(context, "AskiDB.db", GetDeleteString("ValidateOrderLines ", Integer.toString(AskiActivity.eActivityType.ApprovalRequest.getValue()), Date));
		DBHelper.RunSQL(context, "AskiDB.db", GetDeleteString("ValidateRequest", Integer.toString(AskiActivity.eActivityType.ApprovalRequest.getValue()), Date));
		DBHelper.RunSQL(context, "AskiDB.db", GetDeleteString("ValidateRequestDetails", Integer.toString(AskiActivity.eActivityType.ApprovalRequest.getValue()), Date));
		DBHelper.RunSQL(context, "AskiDB.db", GetDeleteString("ValidateOrderResponse", Integer.toString(AskiActivity.eActivityType.ApprovalRespone.getValue()), Date));
	}

	/**
	 * Deletes rows whose RequestUUID belongs to an activity of the given type with IsTransmit 1 or
	 * 3 and a StartDate not after Date. Date is placed into the SQL unquoted, so the caller must
	 * pass it in a form that the StartDate comparison accepts.
	 */
	private static String GetDeleteString(String table, String ActivityType, String Date) {

		return "delete from " + table + " where RequestUUID in ( select mobile_number from ActivityTable where ActivityType  = '" + ActivityType + "' and  IsTransmit in (1,3) and StartDate <= " + Date + " )";
	}
}
