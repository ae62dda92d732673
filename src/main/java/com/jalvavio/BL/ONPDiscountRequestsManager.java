/*
 * Reads discount requests and their lines from two positional CSV data files. It combines them
 * with actions recorded locally in the AskiDB.db activity tables, which decide a request's
 * effective status and each line's sent flags. User actions (reject a request, send checked lines
 * by mail, send them to the ERP) are written as one ActivityTable row keyed by the request id,
 * plus one ONPDiscountRequestLines row per affected line. The async variants then start a server
 * transmission. Requests must come from GetRequests before GetRequestLines or the actions are
 * used, since those rely on the header's start index and status.
 */
package com.jalvavio.BL;

import android.content.Context;
import android.widget.Toast;

import com.jalvavio.BL.AskiActivity.eActivityType;
import com.jalvavio.BL.ONPDiscountRequest.ePONPDiscountRequestStatus;
import com.jalvavio.BL.ONPDiscountRequestLine.eONPDiscountRequestLineStatus;
import com.jalvavio.CustomControls.AsyncTaskWithProgressDialog;
import com.jalvavio.DataLayer.DBHelper;
import com.jalvavio.Utilities.ADownloadServerDataManager;
import com.jalvavio.Utilities.CSVUtils;
import com.jalvavio.Utilities.CommunicationManager;
import com.jalvavio.Utilities.DateTimeUtils;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ONPDiscountRequestsManager implements Serializable {
	
	/**
	 * Each action maps to the activity type saved for it. getLinesFromDatabase later queries by
	 * these same types to find which lines were already mailed or sent to the ERP.
	 */
	public enum eONPAction {
		SendByMail(eActivityType.ONPDiscountRequestSendMail),
		SendToERP(eActivityType.ONPDiscountRequestSendToERP);
		
		private eActivityType m_ActivityType;
		
		private eONPAction(eActivityType activityType) {
			m_ActivityType = activityType;
		}
		
		public eActivityType getActivityType() {
			return m_ActivityType;
		}
	}

	private final static String sf_HeaderFileName = "pda_ONPRequestsHeader.dat";
	private final static String sf_LinesFileName = "pda_ONPRequestsLines.dat";
	
	/**
	 * Each constant's ordinal is the column index in a header record: RequestId 0, RequestDate 1,
	 * CustomerId 4, StatusId 6, RequestLinesStartLineIndex 7. Reordering these constants shifts
	 * every read.
	 */
	private enum eONPRequestsHeaderField {
		RequestId, RequestDate, RequestTime, SortOrder, CustomerId, CustomerName, StatusId, RequestLinesStartLineIndex
	}
	
	/**
	 * The ordinal is the column index in a lines record, for example RequestId 0, StatusId 12,
	 * IsSentToMail 14. A record with fewer than 15 columns throws when the later fields are read.
	 */
	private enum eONPRequestsLinesField {
		RequestId, RequestLineId, ProductId, ProductName, RequestedDiscount, ApprovedDiscount, Quantity, IsTemporaryDiscount, FromDate, ToDate, ManagerComments, GeneralComments, StatusId, IsSentToERP, IsSentToMail
	}
	
	/**
	 * Returns one CustomerFilter per distinct customer in the header file, in first-seen order.
	 * Duplicates are detected through CustomerFilter's equality. A null or empty read gives an
	 * empty list. An exception, such as a short record, stops the scan and returns what was
	 * gathered so far.
	 */
	public static List<CustomerFilter> GetCustomersWithRequests() {
		List<CustomerFilter> result = new ArrayList<CustomerFilter>();

		try {
			List<String[]> records = CSVUtils.CSVReadAllBasis(sf_HeaderFileName);

			if(records != null && records.size() > 0) {
				for(String[] record : records) {
					String customerId = record[eONPRequestsHeaderField.CustomerId.ordinal()];
					String customerName = record[eONPRequestsHeaderField.CustomerName.ordinal()];

					CustomerFilter customerFilter = new CustomerFilter(customerName, customerId);
					
					if (!result.contains(customerFilter)) {
						result.add(customerFilter);
					}
				}
			}
		}
		catch (Exception e) {

		}

		return result;
	}
	
	/**
	 * Each header row is passed through tryCreateRequest. A row that throws, for example with a
	 * bad status code, is skipped without affecting the others. If the file read or a database
	 * query throws, the outer catch returns the list as it stands, which may be empty.
	 */
	public static List<ONPDiscountRequest> GetRequests(Context context, Period activityPeriod, String customerId, EnumSet<ePONPDiscountRequestStatus> statuses) {
		List<ONPDiscountRequest> result = new ArrayList<ONPDiscountRequest>();

		try {
			List<String[]> records = CSVUtils.CSVReadAllBasis(sf_HeaderFileName);

			if(records != null && records.size() > 0) {
				// Both sets are loaded once, before the loop, so no row costs a further query.
				// Treated holds ids with a SendToERP activity, and rejected holds ids with a
				// DisableRequest activity.
				Set<String> treatedRequestIds = getRequestsFromDatabase(context);
				Set<String> rejectedRequestIds = getRejectedRequestsFromDatabase(context);

				for(String[] record : records) {
					try {
						ONPDiscountRequest discountRequest = tryCreateRequest(activityPeriod, customerId, statuses, treatedRequestIds, rejectedRequestIds, record);

						if (discountRequest != null) {
							result.add(discountRequest);
						}
					} catch (Exception e) {
					}
				}
			}
		}
		catch (Exception e) {

		}

		return result;
	}
	
	/**
	 * Searches the lines file for rows whose RequestId column equals the request's id, starting
	 * from the header's start index. It then sets each line's sent flags from the local mail and
	 * ERP activity records. A record that fails to parse is skipped. If the search or a query
	 * throws, including on a null result, the list returned so far comes back.
	 */
	public static List<ONPDiscountRequestLine> GetRequestLines(Context context, ONPDiscountRequest request) {
		List<ONPDiscountRequestLine> result = new ArrayList<ONPDiscountRequestLine>();
		
		try {
			List<String[]> records = CSVUtils.CSVReadBasisMultipleSearchIncludeEmptyFields(sf_LinesFileName, new String[] {request.getRequestId()}, new int[] {eONPRequestsLinesField.RequestId.ordinal()}, request.getRequestLinesStartLineIndex());
			
			if(records.size() > 0) {
				Set<String> linesFromDatabase = getLinesFromDatabase(context, request.getRequestId(), eActivityType.ONPDiscountRequestSendMail);
				Set<String> erpLinesFromDatabase = getLinesFromDatabase(context, request.getRequestId(), eActivityType.ONPDiscountRequestSendToERP);


				for(String[] record : records) {
					ONPDiscountRequestLine requestLine = null;
					
					try {
						requestLine = initRequestLine(record, linesFromDatabase, erpLinesFromDatabase);
					}
					catch(Exception ex) {
						
					}
					
					if(requestLine != null) {
						result.add(requestLine);
					}
				}
			}
		}
		catch(Exception e) {
			
		}
		
		return result;
	}
	
	/**
	 * Works only on a NotTreated request and otherwise returns false without writing anything. It
	 * saves one DisableRequest activity and one row for every given line, checked or not. Later
	 * GetRequests calls then report the request as Rejected through
	 * getRejectedRequestsFromDatabase.
	 */
	public static boolean DisableRequest(Context context, ONPDiscountRequest discountRequest, List<ONPDiscountRequestLine> requestLines) {
		boolean isChecked = false;

		if (discountRequest.getStatus() == ePONPDiscountRequestStatus.NotTreated) {
			long activityId = saveRequest(context, discountRequest, eActivityType.ONPDiscountRequestDisableRequest);
			// Changes only the in-memory object. The stored status comes from the activity saved
			// just above.
			discountRequest.setStatus(ePONPDiscountRequestStatus.Rejected);

			for (ONPDiscountRequestLine requestLine : requestLines) {
				saveRequestLine(context, discountRequest, activityId, requestLine);
			}
			isChecked = true;
		}

		return isChecked;
	}

	private static void transmitAction(Context context, ADownloadServerDataManager.IOnDownloadServerDataResult onDownloadServerDataResult){
		CommunicationManager.SendDataToServer(context, onDownloadServerDataResult);
	}

	/**
	 * Runs DisableRequest on a background thread behind a progress dialog. On true it starts the
	 * server send with the caller's callback. On false it shows a NoDataToSave toast and the
	 * callback is not passed on.
	 */
	public static void DisableRequestAsync(final Context i_Context, final ONPDiscountRequest i_Request, final List<ONPDiscountRequestLine> i_Lines,
										  final ADownloadServerDataManager.IOnDownloadServerDataResult i_OnDownloadServerDataResult){
		new AsyncTaskWithProgressDialog<Void, Void, Boolean>(i_Context, false, i_Context.getString(R.string.SavingData___), false)
		{
			@Override
			protected Boolean doInBackground(Void... voids)
			{
				return DisableRequest(i_Context, i_Request, i_Lines);
			}

			@Override
			protected void onPostExecute(Boolean aBoolean)
			{
				super.onPostExecute(aBoolean);
				if(aBoolean){
					transmitAction(i_Context, i_OnDownloadServerDataResult);
				} else {
					AppUtils.showToastMessage(i_Context, i_Context.getString(R.string.NoDataToSave), Toast.LENGTH_SHORT);
				}
			}
		}.execute();
	}

	/**
	 * Same flow as DisableRequestAsync, but around SaveCheckedLinesAction for the chosen action.
	 */
	public static void SaveCheckedLinesActionAsync(final Context i_Context, final ONPDiscountRequest i_Request, final List<ONPDiscountRequestLine> i_Lines,
												   final eONPAction i_ONPAction, final ADownloadServerDataManager.IOnDownloadServerDataResult i_OnDownloadServerDataResult){
		new AsyncTaskWithProgressDialog<Void, Void, Boolean>(i_Context, false, i_Context.getString(R.string.SavingData___), false)
		{
			@Override
			protected Boolean doInBackground(Void... voids)
			{
				return SaveCheckedLinesAction(i_Context, i_Request, i_Lines, i_ONPAction);
			}

			@Override
			protected void onPostExecute(Boolean aBoolean)
			{
				super.onPostExecute(aBoolean);
				if(aBoolean){
					transmitAction(i_Context, i_OnDownloadServerDataResult);
				} else {
					AppUtils.showToastMessage(i_Context, i_Context.getString(R.string.NoDataToSave), Toast.LENGTH_SHORT);
				}
			}
		}.execute();
	}

	/**
	 * Returns false without writing in three cases: the list is null or empty, a SendToERP is
	 * asked for an already Treated request, or no line qualifies. Otherwise it writes one
	 * activity, then a row and an in-memory sent flag for each qualifying line. Example: three
	 * checked lines, one of them Decline. SendToERP saves 2 line rows and marks the request
	 * Treated, while SendByMail saves all 3.
	 */
	public static boolean SaveCheckedLinesAction(Context context, ONPDiscountRequest discountRequest, List<ONPDiscountRequestLine> requestLines, eONPAction activityType) {
		boolean isChecked = false;
		
		if(requestLines != null && requestLines.size() > 0) {
			if (isAllowSave(discountRequest, activityType)) {
				// Checked before saving so that an activity row is never written without any
				// lines.
				if (isLineToSaveExist(requestLines, activityType)) {
					long activityId = saveRequest(context, discountRequest, activityType.getActivityType());
					
					if (activityType == eONPAction.SendToERP) {
						// Set only in memory. Later reads derive Treated from the SendToERP
						// activity saved above.
						discountRequest.setStatus(ePONPDiscountRequestStatus.Treated);
					}
					
					for (ONPDiscountRequestLine requestLine : requestLines) {
						if (isLineToSave(requestLine, activityType)) {
							saveRequestLine(context, discountRequest, activityId, requestLine);
							
							switch (activityType) {
							case SendToERP:
								requestLine.setIsSentToERP(true);
								break;
							case SendByMail:
								requestLine.setIsSentToMail(true);
								break;
							}
						}
					}
					
					isChecked = true;
				}
			}
		}

		return isChecked;
	}

	/**
	 * Links the line to its activity by activityId. getLinesFromDatabase joins back on this
	 * column, and on the request id held in the activity's Description.
	 */
	private static void saveRequestLine(Context context, ONPDiscountRequest discountRequest, long activityId, ONPDiscountRequestLine requestLine) {
		HashMap<String, String> mapValues = new HashMap<String, String>();
		mapValues.put("activityId", Long.toString(activityId));
		mapValues.put("RequestId", discountRequest.getRequestId());
		mapValues.put("RequestLineId", requestLine.getRequestLineId());
		
		DBHelper.AddRecord(context, "AskiDB.db", "ONPDiscountRequestLines", mapValues);
	}

	/**
	 * The request id goes into Description, which is the key that getRequestsFromDatabase and
	 * getLinesFromDatabase match on. The returned id from Save becomes the activityId of each line
	 * row.
	 */
	private static long saveRequest(Context context, ONPDiscountRequest discountRequest, eActivityType activityType) {
		AskiActivity activity = new AskiActivity(activityType, "");
		activity.setCustIDOut(discountRequest.getCustomerId());
		activity.setCustName(discountRequest.getCustomerName());
		activity.setDescription(discountRequest.getRequestId());
		
		return activity.Save(context);
	}

	private static boolean isLineToSaveExist(List<ONPDiscountRequestLine> requestLines, eONPAction activityType) {
		boolean result = false;
		
		for (ONPDiscountRequestLine requestLine : requestLines) {
			if (isLineToSave(requestLine, activityType)) {
				result = true;
				break;
			}
		}
		
		return result;
	}
	
	/**
	 * Blocks only a SendToERP on a Treated request. Mail is allowed in every status, including
	 * Rejected.
	 */
	private static boolean isAllowSave(ONPDiscountRequest discountRequest, eONPAction activityType) {
		return activityType != eONPAction.SendToERP || discountRequest.getStatus() != ePONPDiscountRequestStatus.Treated;
	}

	/**
	 * A line qualifies when it is checked. For SendToERP it must also not be Decline, so a line
	 * with a null status still qualifies.
	 */
	private static boolean isLineToSave(ONPDiscountRequestLine requestLine, eONPAction activityType) {
		boolean result = false;
		
		if(requestLine.IsChecked()) {
			if(activityType != eONPAction.SendToERP || requestLine.getStatus() != ONPDiscountRequestLine.eONPDiscountRequestLineStatus.Decline) {
				result = true;
			}
		}
		
		return result;
	}
	
	/**
	 * Returns the ids of this request's lines that have an activity of the given type. GROUP BY
	 * yields each line id once even after repeated sends. Any error gives an empty set, and the
	 * lines then keep only the flags from the file.
	 */
	private static Set<String> getLinesFromDatabase(Context context, String requestId, eActivityType activityType) {
		Set<String> requestLineIdCollection = new HashSet<>();
		
		try {
			// Escape single quotes so the id cannot break out of the SQL literal
			String escapedRequestId = requestId == null ? null : requestId.replace("'", "''");
			String query = String.format("SELECT ONPDiscountRequestLines.RequestLineId FROM ActivityTable, ONPDiscountRequestLines " +
																"WHERE ActivityTable.ActivityType = %d AND ActivityTable._id = ONPDiscountRequestLines.activityId AND ActivityTable.Description = '%s' " +
																"GROUP BY ONPDiscountRequestLines.RequestLineId",
																activityType.getValue(), escapedRequestId);

			List<Map<String, String>> lines = DBHelper.executeQueryReturnList(context, "AskiDB.db", query);
			
			if(lines.size() > 0) {
				for(Map<String, String> line : lines) {
					String requestLineId = line.get("RequestLineId");
					
					requestLineIdCollection.add(requestLineId);
				}
			}
		} catch (Exception e) {

		}
		
		return requestLineIdCollection;
	}

	/**
	 * Any missing column or non-numeric status code throws, and GetRequestLines then skips the
	 * record. The sent flags are "1" in the file or true from the local sets.
	 */
	private static ONPDiscountRequestLine initRequestLine(String[] record, Set<String> linesFromDatabase,
			Set<String> erpLinesFromDatabase) {
		ONPDiscountRequestLine requestLine = new ONPDiscountRequestLine();
		
		String requestLineId = record[eONPRequestsLinesField.RequestLineId.ordinal()];
		String productId = record[eONPRequestsLinesField.ProductId.ordinal()];
		String productName = record[eONPRequestsLinesField.ProductName.ordinal()];
		double requestedDiscount = AppUtils.parseDoubleOrZero(record[eONPRequestsLinesField.RequestedDiscount.ordinal()]);
		double approvedDiscount = AppUtils.parseDoubleOrZero(record[eONPRequestsLinesField.ApprovedDiscount.ordinal()]);
		double quantity = AppUtils.parseDoubleOrZero(record[eONPRequestsLinesField.Quantity.ordinal()]);
		boolean isTemporaryDiscount = record[eONPRequestsLinesField.IsTemporaryDiscount.ordinal()].equals("1");
		Date fromDate = DateTimeUtils.Converter.Convert(record[eONPRequestsLinesField.FromDate.ordinal()]);
		Date toDate = DateTimeUtils.Converter.Convert(record[eONPRequestsLinesField.ToDate.ordinal()]);
		String managerComments = record[eONPRequestsLinesField.ManagerComments.ordinal()];
		String generalComments = record[eONPRequestsLinesField.GeneralComments.ordinal()];
		// Null for numeric codes other than 1 and 2.
		eONPDiscountRequestLineStatus status = eONPDiscountRequestLineStatus.get(record[eONPRequestsLinesField.StatusId.ordinal()]);
		boolean isSentToERP = record[eONPRequestsLinesField.IsSentToERP.ordinal()].equals("1");
		boolean isSentToMail = record[eONPRequestsLinesField.IsSentToMail.ordinal()].equals("1");
		
		// Lines already acted on locally count as sent even if the file says otherwise
		if (!isSentToMail && linesFromDatabase.contains(requestLineId)) {
			isSentToMail = true;
		}
		
		if (!isSentToERP && erpLinesFromDatabase.contains(requestLineId)) {
			isSentToERP = true;
		}
		
		requestLine.setRequestLineId(requestLineId);
		requestLine.setProductId(productId);
		requestLine.setProductName(productName);
		requestLine.setRequestedDiscount(requestedDiscount);
		requestLine.setApprovedDiscount(approvedDiscount);
		requestLine.setQuantity(quantity);
		requestLine.setIsTemporaryDiscount(isTemporaryDiscount);
		requestLine.setFromDate(fromDate);
		requestLine.setToDate(toDate);
		requestLine.setManagerComments(managerComments);
		requestLine.setGeneralComments(generalComments);
		requestLine.setStatusId(status);
		requestLine.setIsSentToERP(isSentToERP);
		requestLine.setIsSentToMail(isSentToMail);
		
		return requestLine;
	}

	/**
	 * StatusId is an index into values(), so "0" gives NotTreated and "3" gives WaitingForManager.
	 * A larger value throws. Local records override only NotTreated, and Treated wins when an id
	 * is in both sets. Returns null when the request is filtered out. Fields needed only to build
	 * the object are parsed after the filter, so a filtered-out row never fails on them.
	 */
	private static ONPDiscountRequest tryCreateRequest(Period activityPeriod, String customerId, EnumSet<ePONPDiscountRequestStatus> statuses, Set<String> treatedRequestIds, Set<String> rejectedRequestIds, String[] record) {
		ONPDiscountRequest discountRequest = null;
		
		String header_customerId = record[eONPRequestsHeaderField.CustomerId.ordinal()];
		Date requestDate = DateTimeUtils.Converter.Convert(record[eONPRequestsHeaderField.RequestDate.ordinal()]);
		ePONPDiscountRequestStatus status = ePONPDiscountRequestStatus.values()[Integer.parseInt(record[eONPRequestsHeaderField.StatusId.ordinal()])];
		String requestId = record[eONPRequestsHeaderField.RequestId.ordinal()];

		// Example: a file status of "0", with the id present in treatedRequestIds, becomes
		// Treated. Filtering then uses Treated, not NotTreated.
		if (status == ePONPDiscountRequestStatus.NotTreated && treatedRequestIds.contains(requestId)) {
			status = ePONPDiscountRequestStatus.Treated;
		}
		else if (status == ePONPDiscountRequestStatus.NotTreated && rejectedRequestIds.contains(requestId)) {
			status = ePONPDiscountRequestStatus.Rejected;
		}

		if (isRelevantRequest(customerId, activityPeriod, statuses, header_customerId, requestDate, status)) {
			String header_customerName = record[eONPRequestsHeaderField.CustomerName.ordinal()];
			String requestTime = record[eONPRequestsHeaderField.RequestTime.ordinal()];
			// A non-integer SortOrder or start index throws here, and GetRequests skips the row.
			int sortOrder = Integer.parseInt(record[eONPRequestsHeaderField.SortOrder.ordinal()]);
			int requestLinesStartLineIndex = Integer.parseInt(record[eONPRequestsHeaderField.RequestLinesStartLineIndex.ordinal()]);


			discountRequest = new ONPDiscountRequest();
			discountRequest.setCustomerId(header_customerId);
			discountRequest.setCustomerName(header_customerName);
			discountRequest.setRequestId(requestId);
			discountRequest.setRequestDate(requestDate);
			discountRequest.setRequestTime(requestTime);
			discountRequest.setSortOrder(sortOrder);
			discountRequest.setStatus(status);
			discountRequest.setRequestLinesStartLineIndex(requestLinesStartLineIndex);
		}

		return discountRequest;
	}

	/**
	 * All three conditions must hold. An empty customer id, as judged by AppUtils.isEmpty3, or a
	 * null period matches every request, while an empty status set matches none.
	 */
	private static boolean isRelevantRequest(String customerId, Period activityPeriod, EnumSet<ePONPDiscountRequestStatus> statuses, String header_customerId, Date requestDate, ePONPDiscountRequestStatus status) {
		return (AppUtils.isEmpty3(customerId) || customerId.equals(header_customerId)) &&
							  (activityPeriod == null || activityPeriod.IsDateInPeriod(requestDate)) &&
							  statuses.contains(status);
	}

	/**
	 * Description holds the request id, as written by saveRequest, so this is the set of requests
	 * sent to the ERP at least once. There is no catch here, so a failure reaches GetRequests'
	 * outer catch and gives an empty list.
	 */
	private static Set<String> getRequestsFromDatabase(Context context) {
		Set<String> result = new HashSet<>();
		
		String query = "SELECT Description FROM ActivityTable WHERE ActivityType = " + eActivityType.ONPDiscountRequestSendToERP.getValue() + " GROUP BY Description";
		List<Map<String, String>> requests = DBHelper.executeQueryReturnList(context, "AskiDB.db", query);
		
		if(requests.size() > 0) {
			for(Map<String, String> request : requests) {
				String requestId = request.get("Description");
				
				result.add(requestId);
			}
		}
		
		return result;
	}

	/**
	 * Same query shape as getRequestsFromDatabase, for DisableRequest activities. The result is
	 * the set of rejected request ids.
	 */
	private static Set<String> getRejectedRequestsFromDatabase(Context context) {
		Set<String> result = new HashSet<>();

		String query = "SELECT Description FROM ActivityTable WHERE ActivityType = " + eActivityType.ONPDiscountRequestDisableRequest.getValue() + " GROUP BY Description";
		List<Map<String, String>> requests = DBHelper.executeQueryReturnList(context, "AskiDB.db", query);

		if(requests.size() > 0) {
			for(Map<String, String> request : requests) {
				String requestId = request.get("Description");

				result.add(requestId);
			}
		}

		return result;
	}
}
