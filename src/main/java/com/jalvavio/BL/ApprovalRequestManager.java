/*
 * Coordinates manager-approval requests for a sales document and the answers to them. A map from
 * request type to approval item holds the requests: line-level types hold a nested ApprovalMapItem
 * keyed by product identifier, and other types hold a single item. A yes/no dialog adds or
 * withdraws a request, and SaveRequest writes the document snapshot, request headers and key/value
 * details into database tables. On the approver side, setDocHeaderData must run before
 * loadApprovalRequestsByRequestUUID, which reads rows from the pda_Validate*.dat files by request
 * UUID, and SaveRespone writes the answers. Incoming responses are matched to items by request
 * line UUID across all managers registered in the application data, and doAfterMessageReceived
 * routes a message by requester type.
 */
package com.jalvavio.BL;

import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import com.jalvavio.CustomControls.TalkingAlertDialogBuilder;
import com.jalvavio.CustomControls.YesNoDialog;
import com.jalvavio.DataLayer.DBHelper;
import com.jalvavio.Interfaces.IApprovalItem;
import com.jalvavio.Interfaces.IFileLineReader;
import com.jalvavio.Receivers.IncomingApprovalRequestsReceiver;
import com.jalvavio.Utilities.CSVUtils;
import com.jalvavio.Utilities.DateTimeUtils;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.ASKIApp;
import com.jalvavio.android.ManagerApprovalRequestDetailsActivity;
import com.jalvavio.android.ManagerApprovalRequestsActivity;
import com.jalvavio.android.ManagerApprovalResponesActivity;
import com.jalvavio.android.R;
import com.jalvavio.android.RequesterApprovalRequestSendSummaryActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

public class ApprovalRequestManager implements Serializable {
	/**
	 * Both files are read through CSVUtils. The details file holds key/value rows per request line
	 * in eRequestDetailsFile column order, and the headers file holds one row per request line in
	 * eRequestHeaderFile order.
	 */
	public static final String sf_REQUESTS_DETAILS_FILE = "pda_ValidateRequestDetails.dat";
	public static final String sf_REQUESTS_HEADERS_FILE = "pda_ValidateRequests.dat";
	
	public static final String sf_REQUESTS_HEADERS = "Requests_Headers";
	public static final String sf_REQUEST_HEADER = "Request_Header";
	/**
	 * Decimal digits kept by truncateDecimals for GM, Wac and total GM values; percent values keep
	 * two more, so 5.
	 */
	private static final int sf_NumberOfDigitToCut = 3;
	
	private static final long serialVersionUID = 1L;
    /**
     * loadRequestDocHeaders reads the order header file and loadDocLinesForRequest reads the lines
     * file. The response file is searched on its RequestUUID column by the getRespone family of
     * methods.
     */
    public static final String sf_ORDER_HEADER_FILE = "pda_ValidateOrderHeader.dat";
    public static final String sf_ORDER_LINES_FILE = "pda_ValidateOrderLines.dat";
    public static final String sf_RESPONSE_FILE = "pda_ValidateOrderResponse.dat";

    /**
     * The ordinal of each constant is used as the column index into a CSV row of the headers file,
     * so the constant order must match the file layout.
     */
    public enum eRequestHeaderFile
    {
    	RequestUUID,
    	RequestLineUUID,
    	ValidateType
    }

    /**
     * The ordinal of each constant is the column index into a row of the details file; Key and
     * Value carry one parameter per row.
     */
    public enum eRequestDetailsFile
    {
    	RequestUUID,
    	RequestLineUUID,
    	Key,
    	Value
    }

	/**
	 * getMessageType chooses the value: an Agent requester type handles incoming messages as
	 * responses, and any other type handles them as requests.
	 */
	private enum eMessageType
	{
		Request,
		Respone
	}

	/**
	 * The base UUID keeps the first UUID generated or loaded, while m_requestUUID takes each new
	 * one, so a resent request still points at its original base.
	 */
	private String m_baseRequestUUID = "";
	private String m_requestUUID = "";

	private String m_remark="";
	private String destinationUser="";
	/**
	 * For line types the value is an ApprovalMapItem keyed by ProductIdentifier, holding one item
	 * per product line; for other types the value is the single item itself.
	 */
	private Map<eApprovalRequest,IApprovalItem> m_approvals;
	/**
	 * Null until getDocLinesForRequest or loadDocLinesForRequest fills it from the order lines
	 * file.
	 */
	private List<ApprovalRequestDocLine> m_approvalRequestDocLines;
	/**
	 * Filled once from m_approvals on the first getHeaderRequests call and then returned as is.
	 */
	private ArrayList<AValidateRequestHeader> m_HeaderRequests;
	private ApprovalRequestDocHeader m_approvalRequestDocHeader = null;
	private String requestUUIDCopy;
	/**
	 * Set from the TotalGM and TotalGMPercent detail rows by loadDocLinesForRequest; each is reset
	 * to 0 before reading, so it stays 0 when no such row exists.
	 */
	private double m_TotalOrderGrossMargin;
	private double m_TotalOrderGrossMarginPercent;
	
	public double getTotalOrderGrossMarginPercent() {
		return m_TotalOrderGrossMarginPercent;
	}

	public double getTotalOrderGrossMargin() {
		return m_TotalOrderGrossMargin;
	}

	/**
	 * Every new manager starts with a fresh UUID that is also its base UUID, because the base is
	 * still empty at this point.
	 */
	public ApprovalRequestManager() {
    	m_approvals = new HashMap<eApprovalRequest, IApprovalItem>();
    	updateRequestUUID();
    }

	private BaseDocument getCurrentDocument() {
		return ASKIApp.Data().getCurrentDocument();
	}

	/**
	 * Quotes and escapes the value for inlining into SQL text. String.valueOf turns a null String
	 * into the text null, so a null UUID is matched as that literal.
	 */
	private static String sqlText(String value) {
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}

    /**
     * Generates a new current UUID and returns it. The base UUID is set only while isEmpty3
     * reports it empty, so only the first call on a manager fixes the base and later calls change
     * only the current UUID.
     */
    public String updateRequestUUID()
    {
    	String uuid = AppUtils.newUuid();
    	if (AppUtils.isEmpty3(m_baseRequestUUID))
    		m_baseRequestUUID = uuid;
    	m_requestUUID = uuid;
    	
    	return uuid;
    }

    /**
     * For a line type, the per-type ApprovalMapItem is created on first use, and an item with no
     * product identifier is not stored. For a non-line type, the item replaces any earlier one.
     * Any exception, such as a failed cast, is caught and the map is left as far as it got.
     */
    public void addApprovalRequest(eApprovalRequest type, IApprovalItem data)
    {
    	try {
			if (type.isLineData())
			{
				if (!m_approvals.containsKey(type))
					m_approvals.put(type, new ApprovalMapItem());

				if (data.generateProductIdentifierForLine() != null)
					((ApprovalMapItem)m_approvals.get(type)).put(data);
			}
			else
			{
				m_approvals.put(type, data);
			}
		} catch (Exception e) {
		}
		
    }
    
    /**
     * Mirrors addApprovalRequest. Line items are removed from their type's map by product
     * identifier, and null data or a missing map does nothing. For a non-line type the whole entry
     * is dropped.
     */
    public void removeApprovalRequest(eApprovalRequest type, IApprovalItem data)
    {
    	try {
			if (type.isLineData())
			{
				if (m_approvals.containsKey(type))
				{
					if (data!=null && data.generateProductIdentifierForLine() != null)
						((ApprovalMapItem)m_approvals.get(type)).remove(data);
				}
			}
			else
			{
				m_approvals.remove(type);
			}
		} catch (Exception e) {
		}
    }
    /**
     * Returns null when isDataChanged says the stored item already matches, so callers must treat
     * null as nothing to ask. A change request uses the change string, naming the product when a
     * line is given; otherwise the type's own question is used. Yes stores the request and flags
     * the line, and No withdraws it only for a first-time request. Both answers notify the
     * optional callback and save recovery data on the current document.
     */
    public YesNoDialog getDialogByApprovalRequest(Context context, final ApprovalRequestManager.eApprovalRequest i_approvalRequest, final IApprovalItem i_data, final TalkingAlertDialogBuilder.IYesNoAlertDialog i_yesNoAlertDialogActions, final boolean i_IsChangeRequest,final DocumentLine i_Line)
	{
		YesNoDialog yesNoDialog=null;
		
    	if (isDataChanged(i_approvalRequest,i_data))
    	{
    		String question = i_IsChangeRequest ? 
    				i_Line==null?context.getString(R.string.ChangeApprovalRequestQuestion) : 
    					 context.getString(R.string.changeApprovalRequestQuestion, i_Line.ProductId,i_Line.ProductName)
    				: i_approvalRequest.getQuestion(i_Line);
    		yesNoDialog = new YesNoDialog(context, question) {
    			
    			@Override
    			protected void OnYesClick() {
    				// The flag on the line marks it as waiting for manager approval; OnNoClick
    				// clears it again for a first-time request.
    				if (i_Line != null)
    					i_Line.IsManagerApprovelRequest=true;
    				addApprovalRequest(i_approvalRequest, i_data);
    				if (i_yesNoAlertDialogActions != null)
    					i_yesNoAlertDialogActions.yesBtnClicked();
    				
    				((Document)getCurrentDocument()).saveRecoveryData();
    			}

    			@Override
    			protected void OnNoClick() {
    				// A declined change request keeps the request already stored; only a request
    				// that was being added for the first time is removed.
    				if (!i_IsChangeRequest)
    				{
    					removeApprovalRequest(i_approvalRequest,i_data);
    					if (i_Line != null)
    						i_Line.IsManagerApprovelRequest = false;
    				}
    				
    				if (i_yesNoAlertDialogActions != null)
    					i_yesNoAlertDialogActions.noBtnClicked();
    				
    				((Document)getCurrentDocument()).saveRecoveryData();
    			}
    			
    		};	
    	}
    	else
    	{
    		yesNoDialog = null;
    	}
    	
    	return yesNoDialog;
	}

    
    /**
     * Returns true when nothing is stored for the type, or when a line item has no stored entry
     * for its product identifier. Otherwise it defers to the stored item's isDataChanged. For a
     * line type with null data or no identifier, the ApprovalMapItem itself is asked.
     */
    private boolean isDataChanged(eApprovalRequest type, IApprovalItem data)
    {
    	if (m_approvals.containsKey(type))
    	{
    		if (type.isLineData() && data!=null && data.generateProductIdentifierForLine()!=null)
    		{
    			IApprovalItem approvalItem = ((ApprovalMapItem)m_approvals.get(type)).get(data.generateProductIdentifierForLine());
    			if (approvalItem != null)
    				return approvalItem.isDataChanged(data);
    			else
    				return true;
    		}
	    	else
	    		return m_approvals.get(type).isDataChanged(data);
    	}
    	else
    		return true;
    }
    
    /**
     * Returns true at the first leaf item whose status is null or NotApproved. Nested
     * ApprovalMapItems are searched depth first, and a null or empty collection gives false.
     */
    private boolean isHasDataRecursive(Collection<IApprovalItem> collection)
    {
    	boolean result = false;
    	if (collection!=null)
    	{
	    	for (IApprovalItem approvalItem : collection)
	    	{
	    		if (!(approvalItem instanceof ApprovalMapItem))
	    		{
	    			if (approvalItem.getResponseStatus() == null || approvalItem.getResponseStatus()== eApprovalResponseStatus.NotApproved)
	    				return true;
	    		}
	    		else
	    		{
	    			result = isHasDataRecursive(((ApprovalMapItem)approvalItem).values());
	    			if (result)
	    				break;
	    		}
	    	}
	    	
    	}
    	
    	return result;
    }
    
    /**
     * Applies the same test as isHasDataRecursive to the top-level map, so the result is true when
     * at least one item still awaits approval. An empty map gives false.
     */
    public boolean isHasData()
    {
    	boolean result = false;
    	if (m_approvals!=null)
    	{
	    	for (Entry<eApprovalRequest,IApprovalItem> approvalItemEntry : m_approvals.entrySet())
	    	{
	    		if (!(approvalItemEntry.getValue() instanceof ApprovalMapItem))
	    		{
	    			if (approvalItemEntry.getValue().getResponseStatus() == null || approvalItemEntry.getValue().getResponseStatus() ==eApprovalResponseStatus.NotApproved)
	    				return true;
	    		}
	    		else
	    		{
	    			// Nested map item, check recursively
	    			result = isHasDataRecursive(((ApprovalMapItem)approvalItemEntry.getValue()).values());
	    			if (result)
	    				break;
	    		}
	    	}
    	}
    	
    	return result;
    }

    /**
     * Checks each line-type map for the product's identifier. The cast relies on
     * addApprovalRequest storing only ApprovalMapItem values under line types.
     */
    public boolean isProductInRequest(ProductLine product){
        for(Entry<eApprovalRequest,IApprovalItem> approvalItemEntry : m_approvals.entrySet()){
                if(approvalItemEntry.getKey().isLineData()){
                        if(((ApprovalMapItem)approvalItemEntry.getValue()).containsKey(product.lineData.getProductIdentifier()))
                                return true;
                }

        }
        return false;
    }

    /**
     * Returns the line UUID stored for this identifier in the first line-type map holding it, or
     * an empty string when none does. saveDocumentInfoLines writes this value, so document lines
     * without a request get an empty RequestLineUUID.
     */
    public String getProductLineUUIDIfInRequestOrEmptyString(ProductIdentifier productIdentifier){
        for(Entry<eApprovalRequest,IApprovalItem> approvalItemEntry : m_approvals.entrySet()){
                if(approvalItemEntry.getKey().isLineData()){
                        if(((ApprovalMapItem)approvalItemEntry.getValue()).containsKey(productIdentifier))
                                return ((ApprovalMapItem)approvalItemEntry.getValue()).get(productIdentifier).getLineUUID();
                }

        }
        return "";
    }
    
    /**
     * Re-syncs stored minimum-price items with the document after its lines were renumbered. An
     * unapproved MinimumPriceItem is matched by product id in linesByProduct, or else in the first
     * package line, and its line number is copied when it differs. Items whose product has no line
     * are skipped, so they are left out of the rebuilt map. That map replaces m_approvals only if
     * some number changed, so a call that finds nothing to update keeps every item.
     */
    public void refreshApprovalData(Document doc)
    {
    	// Apply only to Data lines
    	if (m_approvals!=null && !m_approvals.isEmpty())
    		try {
    			
    			// A new map is filled so that every identifier is put again after its line number
    			// may have been changed in place.
    			Map<eApprovalRequest,IApprovalItem> updatedApprovals = new HashMap<eApprovalRequest, IApprovalItem>();
				boolean IsChanged=false;
				for (eApprovalRequest apr : m_approvals.keySet()) {
					if (apr.isLineData())
					{
						ApprovalMapItem mapItem = (ApprovalMapItem)m_approvals.get(apr);
						ApprovalMapItem updatedMapItem = new ApprovalMapItem();
						for (Object object : mapItem.keySet()) {
							ProductIdentifier productIdentifier = (ProductIdentifier)object;
							IApprovalItem approvalItem = mapItem.get(productIdentifier);
							// Approved items are not matched against the document and are copied
							// across unchanged.
							if (approvalItem.getResponseStatus()!=eApprovalResponseStatus.Approved)
							{
								DocumentLine documentLine=null;
								if (approvalItem instanceof MinimumPriceItem)
								{
									MinimumPriceItem minimumPriceItem = (MinimumPriceItem)approvalItem;
									
									String productId = minimumPriceItem.getProductId();
									
									if (doc.linesByProduct.containsKey(productId))
										documentLine = (DocumentLine) doc.linesByProduct.get(productId);
									else
									{
										if (doc.packageLines.containsKey(productId)) {
											// A package product can appear on several lines, and
											// the first line of its list is used.
											documentLine = ((List<DocumentLine>) doc.packageLines.get(productId)).get(0);
										}
									}
									
									if (documentLine==null)
										continue;
									
									int lineNumber = minimumPriceItem.getLineNumber();
									if (documentLine.LineNumber!=lineNumber)
									{
										productIdentifier.setLineNumber(documentLine.LineNumber);
										minimumPriceItem.setLineNumber(documentLine.LineNumber);
										IsChanged = true;
									}
								}
								
							}
							updatedMapItem.put(productIdentifier, approvalItem);
						
						}
						updatedApprovals.put(apr, updatedMapItem);
					}
					else
					{
						updatedApprovals.put(apr, m_approvals.get(apr));
					}
				}
				
				if (IsChanged)
					m_approvals = updatedApprovals;
			} catch (Exception e) {
				e.printStackTrace();
			}
    }

	/**
	 * Creates the map if it is null, so callers always receive the live map of this manager and
	 * changes made through it change the manager.
	 */
	public Map<eApprovalRequest,IApprovalItem> getRequests()
    {
    	if (m_approvals == null)
    		m_approvals = new HashMap<eApprovalRequest, IApprovalItem>();
    	
    	return m_approvals;
    }

    public void setRemark(String m_remark){
    	this.m_remark=m_remark;
    }
    
    /**
     * The values are empty strings; the map serves as a set of all product identifiers that have a
     * line-type request.
     */
    public Map<ProductIdentifier, String> getAllRequestsProductsIdentifiers()
    {
    	Map<ProductIdentifier, String> result = new HashMap<ProductIdentifier, String>();
    	
    	for (Entry<eApprovalRequest,IApprovalItem> approvalItemEntry : m_approvals.entrySet())
    	{
    		if (approvalItemEntry.getKey().isLineData())
    		{
    			for (ProductIdentifier productId : ((ApprovalMapItem)approvalItemEntry.getValue()).keySet())
    				result.put(productId, "");
    		}
    	}
    	
    	return result;
    }
    
    /**
     * A line number appears once per line-type request holding it, so the list can contain
     * duplicates.
     */
    public ArrayList<Integer> getAllRequestsProductsLineNumbers()
    {
    	ArrayList<Integer> result = new ArrayList<Integer>();
    	
    	for (Entry<eApprovalRequest,IApprovalItem> approvalItemEntry : m_approvals.entrySet())
    	{
    		if (approvalItemEntry.getKey().isLineData())
    		{
    			for (ProductIdentifier productId : ((ApprovalMapItem)approvalItemEntry.getValue()).keySet())
    				result.add(productId.getLineNumber());
    		}
    	}
    	
    	return result;
    }
    
    public String getRequestUUID()
    {
    	return m_requestUUID;
    }

    public String getBaseRequestUUID()
    {
    	return m_baseRequestUUID;
    }
    
    public String getRemark()
    {
    	return m_remark;
    }
    
	public String getDestinationUser() {
		return destinationUser;
	}

	public void setDestinationUser(String destinationUser) {
		this.destinationUser = destinationUser;
	}
    
    /**
     * Reads ValidateOrderResponse for the UUID, and only exactly one row sets the status, from
     * RequestStatus read as an ordinal, with 0 when it is not a number. An empty UUID, zero or
     * several rows, or an out-of-range ordinal leave the status Untreated.
     */
    public static ApprovalRequestDocHeader.eRequestTreatStatus getRequestStatusFromDB(String requestUUID){
    	ApprovalRequestDocHeader.eRequestTreatStatus result = ApprovalRequestDocHeader.eRequestTreatStatus.Untreated; 
    	
    	if (!AppUtils.isEmpty3(requestUUID))
    	{ 
    		String sql = "SELECT * FROM ValidateOrderResponse WHERE RequestUUID = " + sqlText(requestUUID) + " ";

    		ArrayList<Map<String, String>> records = DBHelper.executeQueryReturnList(
    				ASKIApp.getContext(), "AskiDB.db", sql);
    		
    		if (records.size()==1) {
    			try {
    				result = ApprovalRequestDocHeader.eRequestTreatStatus.values()[AppUtils.parseIntOrDefault(records.get(0).get("RequestStatus"), 0)];
    			}
				catch (Exception e)
				{
				}
			}
    	}
    	
    	return result;
    }

    /**
     * Joins the description of every request type with ", ", in HashMap iteration order; for
     * example two types give "A, B", and an empty map gives "".
     */
    public String getRequestsTypesDescriptions()
    {
    	String result = "";
    	
    	for (eApprovalRequest approvalReq : m_approvals.keySet())
    	{
    		if (!AppUtils.isEmpty3(result))
    			result+=", ";
    		
    		result+=approvalReq.getDescription();
    	}
    	
    	return result;
    }

    /**
     * The approval screens take the requests read from the same header file; each header is
     * matched to its request by UUID, in the headers' order.
     */
    private static ArrayList<Request> toRequests(List<ApprovalRequestDocHeader> docHeaders) {
		// Headers without a matching loaded request are skipped, so the result can be shorter than
		// docHeaders while keeping the headers' order.
		ArrayList<Request> requests = new ArrayList<Request>();
		List<Request> loaded = ApprovalRequest.loadHeaders();
		for (ApprovalRequestDocHeader docHeader : docHeaders) {
			for (Request request : loaded) {
				if (request.getRequestUUID().equals(docHeader.getRequestUUID())) {
					requests.add(request);
					break;
				}
			}
		}
		return requests;
	}

    /**
     * Reads the headers again from the order header file and passes them on to
     * createManagerApprovalRequestIntent. If no screen applies, it shows a not-found toast
     * instead.
     */
    public static void createManagerApprovalRequestIntentAndStart(Context context, ArrayList<ApprovalRequestDocHeader> docHeaders) {
		ArrayList<ApprovalRequestDocHeader> requests = ApprovalRequestManager.loadRequestDocHeaders();
		Intent intent = ApprovalRequestManager.createManagerApprovalRequestIntent(context, requests, true);
		if (intent != null)
		{
			context.startActivity(intent);
		}
		else
		{
			AppUtils.showToastMessage(context, context.getString(R.string.AgentApprovalRequests) + " " + context.getString(R.string.NotFounds), Toast.LENGTH_SHORT);
		}
	}

	public static void createManagerApprovalResponesIntent(Context context) {
    	Intent intent = new Intent(context, ManagerApprovalResponesActivity.class);
    	context.startActivity(intent);
    }

	/**
	 * Counts the headers not marked Deleted: exactly one opens the details screen in Edit mode,
	 * more than one opens the list, and none returns null. With handleSingleRequest, the statuses
	 * are refreshed and new headers are recorded as Old, and a single request that is already
	 * treated opens the list instead. Without it, only the New/Old flags are updated. Exceptions
	 * in this step are caught and the details intent is still built.
	 */
	public static Intent createManagerApprovalRequestIntent(Context context,
	                                                        ArrayList<ApprovalRequestDocHeader> docHeaders, boolean handleSingleRequest) {
		int requests = getNotDeletedDataCount(context,docHeaders);
		Intent intent = null;
		if (requests==1) {
			try {
				if (handleSingleRequest)
				{
					// This call also removes Deleted headers from docHeaders in place, so index 0
					// afterwards refers to the non-deleted header.
					UpdateHeaderResponeFromDatabase(context, docHeaders, true);

					if (docHeaders.get(0).getTreatStatus() ==ApprovalRequestDocHeader.eRequestTreatStatus.Treated)
					{	
						return ManagerApprovalRequestsActivity.createIntent(context, toRequests(docHeaders));
					}
				}
				else
					updateStatusForNewRequests(context, docHeaders, getApprovalRequestsStatuses(context), false);
			} catch (Exception e) {
			}

			// subList(0, 1) limits the lookup to the first remaining header.
			intent = ManagerApprovalRequestDetailsActivity.createIntent(context, toRequests(docHeaders.subList(0, 1)).get(0), ManagerApprovalRequestDetailsActivity.ScreenMode.Edit);
		}  else if (requests>1) {
			intent = ManagerApprovalRequestsActivity.createIntent(context, toRequests(docHeaders));
		}

		return intent;
	}

	/**
	 * A header counts unless ApprovalRequestStatus holds a Deleted row for its UUID; a null or
	 * empty list gives 0.
	 */
	private static int getNotDeletedDataCount(Context context, ArrayList<ApprovalRequestDocHeader> docHeaders) {
		Map<String, ApprovalRequestStatus> statuses = getApprovalRequestsStatuses(context);
		int count = 0;
		if (docHeaders!=null && docHeaders.size()>0)
		{
			for (ApprovalRequestDocHeader data : docHeaders) {
				if (!statuses.containsKey(data.getRequestUUID()) || statuses.get(data.getRequestUUID()).getStatus() != ApprovalRequestStatus.eApprovalRequestStatus.Deleted)
					count++;
			}
		}
		return count;
	}

	/**
	 * Returns only the ShowOnUi flag of updateByResponseR.
	 */
	public static boolean updateByResponse(Map<String, List<ApprovalResponse>> responeByManagers)
	{
		boolean showOnUi = updateByResponseR(responeByManagers).ShowOnUi;
		return showOnUi;
	}

	/**
	 * Collects the keys of the managers whose items changed, and whether the UI should be told.
	 */
	public static class UpdateByResponeResult
	{
		public Set<String> RequestUUIDs = new HashSet<String>();
		public boolean ShowOnUi;
	}

	/**
	 * For each registered manager whose key has an entry in the map, applies the responses and
	 * then calls afterUpdateResponse. In this class afterUpdateResponse returns true, so a manager
	 * with an entry is reported even when no item matched. getResponeByManager gives every manager
	 * an entry.
	 */
	public static UpdateByResponeResult updateByResponseR(Map<String, List<ApprovalResponse>> responeByManagers) {
		UpdateByResponeResult result = new UpdateByResponeResult();

		Map<String, ApprovalRequestManager> requestManagers = ASKIApp.Data().getApprovalRequestManagers();
		if (requestManagers!=null && requestManagers.size()>0)
		{
			for (Entry<String, ApprovalRequestManager> requestManagerEntry : requestManagers.entrySet()) {
				if (responeByManagers.containsKey(requestManagerEntry.getKey()))
				{
					boolean changed =  requestManagerEntry.getValue().updateByResponse(responeByManagers.get(requestManagerEntry.getKey()))>0;
					changed = requestManagerEntry.getValue().afterUpdateResponse(changed);

					if (changed) {
						result.RequestUUIDs.add(requestManagerEntry.getKey());
						result.ShowOnUi = true;
					}
				}
			}
		}

		return result;
	}

	public static Intent createManagerApprovalResponseIntent(Context context, List<ApprovalResponse> i_List) {
		// Opens the requester summary screen in Respone mode.
		Intent intent = RequesterApprovalRequestSendSummaryActivity.createIntent(context, RequesterApprovalRequestSendSummaryActivity.SummaryMode.Respone);

		return intent;
	}
	
	/**
	 * Only stock-transfer managers are queried, and their rows are found in the response file by
	 * the manager's current request UUID.
	 */
	public  static List<ApprovalResponse> getStockRespone() {
		List<ApprovalResponse> result = new ArrayList<ApprovalResponse>();
		
		Map<String, ApprovalRequestManager> requestManagers = ASKIApp.Data().getApprovalRequestManagers();
		if (requestManagers!=null && requestManagers.size()>0)
		{
			ApprovalRequestManager approvalRequestManager;
			for (Map.Entry<String, ApprovalRequestManager> requestManagerEntry : requestManagers.entrySet()) {
				
				approvalRequestManager = requestManagerEntry.getValue();
				if (approvalRequestManager instanceof StockDocument.ApprovalRequestManagerStockTransfer)
				{
					List<String[]> respones = CSVUtils.CSVReadBasisMultipleSearch(sf_RESPONSE_FILE, new String[] { approvalRequestManager.getRequestUUID() }, new int[] { ApprovalResponse.eResponseFile.RequestUUID.ordinal() }, 0);
					
					for (String[] stringes : respones) {
						result.add(new ApprovalResponse(stringes));
					}
				}
				
			}
			
		}

		return result;
	}

	/**
	 * Groups the response rows by manager key, matching rows on each manager's current request
	 * UUID. Every manager gets a list, which is empty when no rows match.
	 */
	public static Map<String, List<ApprovalResponse>> getResponeByManager() {
		Map<String, List<ApprovalResponse>> result = new HashMap<String, List<ApprovalResponse>>();
		
		Map<String, ApprovalRequestManager> requestManagers = ASKIApp.Data().getApprovalRequestManagers();
		if (requestManagers!=null && requestManagers.size()>0)
		{
			ApprovalRequestManager approvalRequestManager;
			for (Map.Entry<String, ApprovalRequestManager> requestManagerEntry : requestManagers.entrySet()) {
				
				approvalRequestManager = requestManagerEntry.getValue();
				
				List<String[]> respones = CSVUtils.CSVReadBasisMultipleSearch(sf_RESPONSE_FILE, new String[] { approvalRequestManager.getRequestUUID() }, new int[] { ApprovalResponse.eResponseFile.RequestUUID.ordinal() }, 0);

				if (!result.containsKey(requestManagerEntry.getKey()))
					result.put(requestManagerEntry.getKey(), new ArrayList<ApprovalResponse>());
				
				for (String[] stringes : respones) {
					result.get(requestManagerEntry.getKey()).add(new ApprovalResponse(stringes));
				}
				
			}
			
		}
		
		return result;
	}

        /**
         * Groups all rows of the response file by their RequestUUID column, keeping file order
         * within each group.
         */
        public static Map<String, List<ApprovalResponse>> getResponesByRequests() {
            Map<String, List<ApprovalResponse>> result = new HashMap<String, List<ApprovalResponse>>();

            List<String[]> respones = CSVUtils.CSVReadAllBasis(sf_RESPONSE_FILE);
            for (String[] stringes : respones) {
                    String requestUUID = stringes[ApprovalResponse.eResponseFile.RequestUUID
                                    .ordinal()];

                    if (!result.containsKey(requestUUID))
                            result.put(requestUUID, new ArrayList<ApprovalResponse>());

                    result.get(requestUUID).add(new ApprovalResponse(stringes));
            }

            return result;
    }

	/**
	 * Returns the rows of the response file whose RequestUUID column equals the given UUID,
	 * wrapped as ApprovalResponse objects.
	 */
	public static List<ApprovalResponse> getRespone(String requestUUID) {
		List<ApprovalResponse> result = new ArrayList<ApprovalResponse>();
		List<String[]> respones;
		respones = CSVUtils.CSVReadBasisMultipleSearch(
				sf_RESPONSE_FILE, new String[] { requestUUID },
				new int[] { ApprovalResponse.eResponseFile.RequestUUID
						.ordinal() }, 0);
		
		for (String[] stringes : respones) {
			result.add(new ApprovalResponse(stringes));
		}
		
		return result;
	}
	
	/**
	 * Returns how many responses found an item and updated it; responses with no matching line
	 * UUID are ignored.
	 */
	private int updateByResponse( List<ApprovalResponse> responeApprovals) {
		int updatedCount = 0;
		for (ApprovalResponse approvalResponse : responeApprovals) {
			IApprovalItem item = findItemByApprovalRespone(approvalResponse);
			
			if (item!=null)
			{
				item.setResponseValues(approvalResponse);
				updatedCount++;
			}
		}
		
		return updatedCount;
	}
	
	/**
	 * Matches the response's request line UUID against top-level items and against the values of
	 * nested map items; the first match wins and null means no match.
	 */
	public IApprovalItem findItemByApprovalRespone(ApprovalResponse approvalRespone) {
		IApprovalItem item = null;
		
		for (Entry<eApprovalRequest,IApprovalItem> approvalReqEntry : m_approvals.entrySet())
		{
			final IApprovalItem value = approvalReqEntry.getValue();
			if (value instanceof ApprovalMapItem)
			{
				// Recursive
				item = findItemRecursive(approvalRespone, ((ApprovalMapItem)value).values());
				
				if (item !=null)
					break;
			}
			else
			{
				if (value.getLineUUID().equals(approvalRespone.getRequestLineUUID()))
				{
					item = value;
					break;
				}
			}
		}
		
		return item;
	}
	
	/**
	 * Searches depth first. When it meets a nested ApprovalMapItem, it returns that subtree's
	 * result directly, so items after it in the same collection are not examined.
	 */
	private IApprovalItem findItemRecursive(ApprovalResponse approvalRespone, Collection<IApprovalItem> collection) {
		for (IApprovalItem approvalItem : collection) {
			if (approvalItem instanceof ApprovalMapItem)
			{
				IApprovalItem item = findItemRecursive(approvalRespone, ((ApprovalMapItem)approvalItem).values());
				
				return item;
			}
			else
			{
				if (approvalItem.getLineUUID().equals(approvalRespone.getRequestLineUUID()))
					return approvalItem;
			}
		}
		
		return null;
	}

	/**
	 * Switches this manager to the given header's request: the current UUID, base UUID and remark
	 * are taken from it. SaveRespone later reads its customer id and name.
	 */
	public void setDocHeaderData(ApprovalRequestDocHeader approvalRequestDocHeader) {
		m_approvalRequestDocHeader = approvalRequestDocHeader;
		
		m_requestUUID = m_approvalRequestDocHeader.getRequestUUID();
		m_baseRequestUUID = m_approvalRequestDocHeader.getBaseRequestUUID();
		m_remark = m_approvalRequestDocHeader.getRemark();
	}

	/**
	 * The order matters: items come first from the headers file, then the doc lines from the lines
	 * file. Only then are saved answers from the database applied to both.
	 */
	public void loadApprovalRequestsByRequestUUID(Context context) {
		loadRequestLinesForRequest();
		loadDocLinesForRequest();
		
		updateSavedResponeFromDatabase(context);
	}

	
	/**
	 * Each header row names its type by ordinal in ValidateType, where non-numeric text gives 0
	 * (CreditExceed), and gives its request line UUID. The item is rebuilt from the matching
	 * detail rows.
	 */
	private void loadRequestLinesForRequest() {
		List<String[]> requestHeaders = CSVUtils.CSVReadBasisMultipleSearch(sf_REQUESTS_HEADERS_FILE, new String[] { m_requestUUID }, new int[] { eRequestHeaderFile.RequestUUID.ordinal() }, 0);

		loadRequestsDetails();
		
		for (String[] stringes : requestHeaders) {
			eApprovalRequest approvalRequest = eApprovalRequest.values()[AppUtils.parseIntOrZero(stringes[eRequestHeaderFile.ValidateType.ordinal()])];
			
			IApprovalItem item = tryCreateAndPopulateRequestItemByRequestType(approvalRequest, stringes[eRequestHeaderFile.RequestLineUUID.ordinal()]); 
			
			if (item!=null)
					addApprovalRequest(approvalRequest, item);
		}

		
	}
	
	private void loadRequestsDetails()
	{
	}
	
	/**
	 * Gathers the detail rows of this request and line into extra parameters, with a later
	 * duplicate key winning. It then builds the type's data class through its no-argument
	 * constructor and returns null if construction fails, which the caller skips.
	 */
	private IApprovalItem tryCreateAndPopulateRequestItemByRequestType(eApprovalRequest approvalRequest, String requestLineUUID) {
		Map<String, String> extraParameters = new HashMap<String, String>();

		List<String[]> requestDetails = CSVUtils.CSVReadBasisMultipleSearch(sf_REQUESTS_DETAILS_FILE, new String[] { m_requestUUID, requestLineUUID }, new int[] { eRequestDetailsFile.RequestUUID.ordinal(), eRequestDetailsFile.RequestLineUUID.ordinal() }, 0);
		
		for (String[] stringes : requestDetails) {
			extraParameters.put(stringes[eRequestDetailsFile.Key.ordinal()], stringes[eRequestDetailsFile.Value.ordinal()]);
		}
		
		IApprovalItem result = null;
		
		try {
			Class<?> classType = Class.forName(approvalRequest.getRequestDataClass().getName());
			result = (IApprovalItem) classType.newInstance();
			result.setLineUUID(requestLineUUID);
			result.setExtraParameters(extraParameters);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return result;
	}
	
	/**
	 * Builds one header per line of the order header file, in file order.
	 */
	public static ArrayList<ApprovalRequestDocHeader> loadRequestDocHeaders() {
		final ArrayList<ApprovalRequestDocHeader> requestsDocHeadersData = new ArrayList<ApprovalRequestDocHeader>();

		CSVUtils.CSVReadUTFLines(ApprovalRequestManager.sf_ORDER_HEADER_FILE, true, new IFileLineReader() {
			@Override
			public boolean OnNewLineRead(String[] line) {
				requestsDocHeadersData.add(new ApprovalRequestDocHeader(line));
				return true;
			}
		});

		return requestsDocHeadersData;
	}

	/**
	 * Loads the document snapshot lines of this request and marks a line as exceeded when a
	 * productID detail row names its product. Only exceeded lines receive GM, GMPercent and Wac,
	 * taken from detail rows under their own request line UUID. The order totals come from the
	 * TotalGM and TotalGMPercent rows.
	 */
	private void loadDocLinesForRequest() {
		Set<String> productIds = new HashSet<String>();
		List<String[]> docLines = CSVUtils.CSVReadBasisMultipleSearch(sf_ORDER_LINES_FILE, new String[] { m_requestUUID }, new int[] { ApprovalRequestDocLine.eApprovalRequestDocLine.RequestUUID.ordinal() }, 0);

		Map<String, Double> GM = new HashMap<String, Double>();
		Map<String, Double> GMPercent = new HashMap<String, Double>();
		Map<String, Double> Wac = new HashMap<String, Double>();
		m_TotalOrderGrossMargin = 0.0;
		m_TotalOrderGrossMarginPercent = 0.0;
		
		m_approvalRequestDocLines = new ArrayList<ApprovalRequestDocLine>();
		
		List<String[]> orderDetails = CSVUtils.CSVReadBasisMultipleSearch(sf_REQUESTS_DETAILS_FILE, new String[] { m_requestUUID },
				new int[] { eRequestDetailsFile.RequestUUID.ordinal() }, 0);
		
		for (String[] detail : orderDetails)
		{
			String key = detail[eRequestDetailsFile.Key.ordinal()];
			// productID rows mark exceeded products. GM, GMPercent and Wac are kept per request
			// line, and for the totals the last row read wins.
			if (key.equals("productID"))
				productIds.add(detail[eRequestDetailsFile.Value.ordinal()]);
            else if (key.equals("TotalGM"))
            {
        			m_TotalOrderGrossMargin = AppUtils.parseDoubleOrZero(detail[eRequestDetailsFile.Value.ordinal()]);
            }
            else if (key.equals("TotalGMPercent"))
            {
        			m_TotalOrderGrossMarginPercent = AppUtils.parseDoubleOrZero(detail[eRequestDetailsFile.Value.ordinal()]);
            }
            else if (key.equals("GM"))
            {
            		GM.put(detail[eRequestDetailsFile.RequestLineUUID.ordinal()], AppUtils.parseDoubleOrZero(detail[eRequestDetailsFile.Value.ordinal()]));
            }
            else if (key.equals("GMPercent"))
            {
            		GMPercent.put(detail[eRequestDetailsFile.RequestLineUUID.ordinal()], AppUtils.parseDoubleOrZero(detail[eRequestDetailsFile.Value.ordinal()]));
            }
            else if (key.equals("Wac"))
            {
            		Wac.put(detail[eRequestDetailsFile.RequestLineUUID.ordinal()], AppUtils.parseDoubleOrZero(detail[eRequestDetailsFile.Value.ordinal()]));
            }
		}
		
		for (String[] stringes : docLines) {
			ApprovalRequestDocLine requestDocLine = new ApprovalRequestDocLine(stringes);
			requestDocLine.setExceeded(productIds.contains(requestDocLine.getProductID()));
			if (requestDocLine.IsExceeded())
			{
				// A detail absent for this line yields null from the map. Each setter is guarded
				// on its own, so one missing value does not stop the others.
				try {
					requestDocLine.setGM(GM.get(requestDocLine.getRequestLineUUID()));
				} catch (Exception e) {
				}

				try {
					requestDocLine.setGMPercent(GMPercent.get(requestDocLine.getRequestLineUUID()));
				} catch (Exception e2) {
				}

				try {
					requestDocLine.setWac(Wac.get(requestDocLine.getRequestLineUUID()));
				} catch (Exception e2) {
				}
			}
			m_approvalRequestDocLines.add(requestDocLine);
			
		}
		
		
	}

	/**
	 * Loads on first use, and later calls return the same list.
	 */
	public List<ApprovalRequestDocLine> getDocLinesForRequest() {
		if (m_approvalRequestDocLines == null)
			loadDocLinesForRequest();
			
		return m_approvalRequestDocLines;
	}

	/**
	 * Synchronized so that concurrent first calls build the cache only once. CreditExceed and
	 * GeneralBlock items are used directly, StockTransfer contributes only the first item of its
	 * map, and MinimumPriceExceed contributes nothing.
	 */
	public synchronized List<? extends AValidateRequestHeader> getHeaderRequests() {
		if (m_HeaderRequests == null)
		{
			m_HeaderRequests = new ArrayList<AValidateRequestHeader>();
		
			for (Entry<eApprovalRequest,IApprovalItem> entry : getRequests().entrySet())
			{
				switch (entry.getKey()) {
				case CreditExceed:
				case GeneralBlock:
					m_HeaderRequests.add((AValidateRequestHeader) entry.getValue());
					break;
				case StockTransfer:
					m_HeaderRequests.add((AValidateRequestHeader)((ApprovalMapItem)entry.getValue()).values().iterator().next());
					break;
				}
			}
		}
		
		return m_HeaderRequests;
	}
	
	
	/**
	 * Saves the approver's answer as an ApprovalRespone activity linked to the base request UUID.
	 * It then writes one ValidateOrderResponse row per header request and per exceeded doc line,
	 * storing statuses as ordinals with null taken as NotApproved. It finishes with
	 * afterSaveResponse. setDocHeaderData must have run first.
	 */
	public void SaveRespone(Context context) {
		AskiActivity askiActivity = new AskiActivity(AskiActivity.eActivityType.ApprovalRespone.getValue(), AppUtils.todayAsInt(), 
				AppUtils.nowTime(), AppUtils.todayAsInt(), AppUtils.nowTime(), 
				"0", 0, 0, m_approvalRequestDocHeader.getCustomerID(), AppUtils.newUuid(), "",  m_approvalRequestDocHeader.getCustomerName(),"");

		askiActivity.setBaseDoc(getBaseRequestUUID());
		// The activity id returned here links each response row written below to this activity.
		int act_id = (int) askiActivity.Save(context);

		List<? extends AValidateRequestHeader> dil = getHeaderRequests();
		for (AValidateRequestHeader approvalRequest : dil) {
			Map<String, String> records = new HashMap<String, String>();

			records.put("activity_id", Integer.toString(act_id));
			records.put("RequestUUID", getRequestUUID());
			records.put("RequestLineUUID", approvalRequest.getLineUUID());
			records.put("RequestStatus", "" + (approvalRequest.getResponseStatus()!=null?approvalRequest.getResponseStatus():eApprovalResponseStatus.NotApproved).ordinal());
			records.put("Remark", AppUtils.matchesExpectedValue(approvalRequest.getResponseRemark())?"":approvalRequest.getResponseRemark());

			DBHelper.AddRecord(context, "AskiDB.db", "ValidateOrderResponse", records);
			 
		}
		
		List<ApprovalRequestDocLine> docLines = getDocLinesForRequest();
		for (ApprovalRequestDocLine dl : docLines) {
			if (dl.IsExceeded())
			{
				Map<String, String> records = new HashMap<String, String>();
	
				records.put("activity_id", Integer.toString(act_id));
				records.put("RequestUUID", getRequestUUID());
				records.put("RequestLineUUID", dl.getRequestLineUUID());
				records.put("RequestStatus", "" + (dl.getResponseStatus()!=null?dl.getResponseStatus():eApprovalResponseStatus.NotApproved).ordinal());
				records.put("Remark", dl.getComment());
	
				DBHelper.AddRecord(context, "AskiDB.db", "ValidateOrderResponse", records);
			}
		}
		
		afterSaveResponse(context);
	}

	/**
	 * Passes the answered headers and doc lines to StockTransferManager together with the request
	 * UUID.
	 */
	protected void afterSaveResponse(Context context) {
		List<? extends AValidateRequestHeader> approvalRequestHeaders = getHeaderRequests();
		StockTransferManager.saveStockDocumentIfNeeded(context, approvalRequestHeaders, getDocLinesForRequest(), m_requestUUID);
	}

	/**
	 * Writes one ValidateOrderHeader row summarising the document's customer, totals, row count,
	 * remark and request types, and returns false when AddRecord returns -1.
	 */
	private boolean saveDocumentInfoHeaders(Context context, IApprovalRequestDocument doc, ADocument curDoc) {
		Map<String, String> records = new HashMap<String, String>();

		records.put("RequestUUID", getRequestUUID());
		records.put("CustomerId", curDoc.Cust.getId());
		records.put("CustomerName", curDoc.Cust.getName());
		records.put("TotalAmount", doc.getTotalAmount());
		records.put("TotalDiscount", doc.getTotalDiscount());
		records.put("RowsCount", "" + doc.getDocLines().size());
		records.put("RequestDescription", getRemark());
		records.put("RequestTypeDescription", getRequestsTypesDescriptions());
		
		return DBHelper.AddRecord(context, "AskiDB.db", "ValidateOrderHeader", records) > -1;
	}
	
	/**
	 * Snapshots each document line into ValidateOrderLines, stopping at the first failed insert.
	 * GM and Wac are truncated to 3 decimals and GMPercent to 5. The line's identifier is built
	 * from its line and occurrence numbers to find its request line UUID.
	 */
	private boolean saveDocumentInfoLines(Context context, IApprovalRequestDocument doc, ADocument curDoc) {
		List<DocumentLine> dil = doc.getDocLines();
		
		boolean success = true;

		for (int i = 0; i < dil.size(); i++) {
			DocumentLine dl = dil.get(i);

			ProductIdentifier productIdentifier = new ProductIdentifier(dl.LineNumber, dl.OccurrenceNumber);
			
			Map<String, String> records = new HashMap<String, String>();

			records.put("RequestUUID", getRequestUUID());
			records.put("RequestLineUUID", getProductLineUUIDIfInRequestOrEmptyString(productIdentifier));
			records.put("ProductID", dl.ProductId);
			records.put("ProductName", dl.ProductName);
			records.put("CaseQty", "" + dl.getQtyCases());
			records.put("UnitQty", "" + dl.getQtyUnits());
			records.put("QtyPerCase", "" + dl.QtyPerCase);
			records.put("BasePrice", "" + dl.OriginalBasePrice);
			records.put("Discount", "" + dl.ManualDiscount);
			records.put("Price", "" + dl.GetNetPrice(false, curDoc));
			records.put("QtyDmgCases", "" + dl.QtyDmgCases);
			records.put("QtyDmgUnits", "" + dl.QtyDmgUnits);
			records.put("ExtraQtyCases", "" + dl.ExtraQtyCases);
			records.put("ExtraQtyUnits", "" + dl.ExtraQtyUnits);
			records.put("OccurrenceNumber", "" + dl.OccurrenceNumber);
			records.put("GM", AppUtils.truncateDecimals(dl.getGrossMargin((Document)doc),sf_NumberOfDigitToCut));
			records.put("GMPercent", AppUtils.truncateDecimals( dl.getGrossMarginPercent((Document)doc),
					sf_NumberOfDigitToCut + 2));
			records.put("Wac", AppUtils.truncateDecimals(dl.CostPrice,
					sf_NumberOfDigitToCut));
			records.put("MaxDiscount", "" + dl.MaxDiscount);
			

			success &= DBHelper.AddRecord(context, "AskiDB.db", "ValidateOrderLines ", records) > -1;

			if (!success)
			{
				// Error
				break;
			}
		}
		
		return success;
	}

	/**
	 * Writes one ValidateRequest row per request item that is not Approved, one per product for
	 * line types. A null status is stored as NotApproved. The loop stops after the first type
	 * whose inserts failed.
	 */
	private boolean saveApprovalRequestHeaders(Context context) {
		boolean success = true;
		for (Entry<eApprovalRequest,IApprovalItem> entry : getRequests().entrySet())
		{
			if (entry.getKey().isLineData())
			{
				for (Entry<ProductIdentifier, IApprovalItem> productEntry : ((ApprovalMapItem)entry.getValue()).entrySet())
				{
					if (productEntry.getValue().getResponseStatus()!=eApprovalResponseStatus.Approved)
					{
						Map<String, String> records = new HashMap<String, String>();
						
						records.put("RequestUUID", getRequestUUID());
						records.put("RequestLineUUID", productEntry.getValue().getLineUUID());
						records.put("ValidateType", ""+ entry.getKey().ordinal());
						// getResponseStatus can return null, and the exception from ordinal() then
						// stores NotApproved instead.
						try {
							records.put("ResponseStatus", ""+ productEntry.getValue().getResponseStatus().ordinal());
						} catch (Exception e) {
							records.put("ResponseStatus", Integer.toString(eApprovalResponseStatus.NotApproved.ordinal()));
						}
						try {
							String remark = productEntry.getValue().getResponseRemark();
							if (remark == null)
								remark = "";
							records.put("ResponseRemark", remark);
						} catch (Exception e) {
							records.put("ResponseRemark", "");
						}
						records.put("DestinationUser", getDestinationUser());
						
						success &= DBHelper.AddRecord(ASKIApp.getContext(), "AskiDB.db", "ValidateRequest", records) > -1;
					}
					
				}
			}
			else
			{
				// Add only non approved requests
				if (entry.getValue().getResponseStatus()!=eApprovalResponseStatus.Approved)
				{
					Map<String, String> records = new HashMap<String, String>();
					
					records.put("RequestUUID", getRequestUUID());
					records.put("RequestLineUUID", entry.getValue().getLineUUID());
					records.put("ValidateType", ""+ entry.getKey().ordinal());
					
					if (entry.getValue().getResponseStatus()==null)
						records.put("ResponseStatus", ""+ eApprovalResponseStatus.NotApproved.ordinal());
					else
						records.put("ResponseStatus", ""+ entry.getValue().getResponseStatus().ordinal());
						
					if (AppUtils.matchesExpectedValue(entry.getValue().getResponseRemark()))
						records.put("ResponseRemark", "");
					else
						records.put("ResponseRemark", entry.getValue().getResponseRemark());
					
					records.put("DestinationUser", getDestinationUser());
					
					success &= DBHelper.AddRecord(context, "AskiDB.db", "ValidateRequest", records) > -1;
				}
			}
			
			if (!success)
			{
				// Error
				break;
			}
		}
		
		return success;
	}

	/**
	 * Writes ValidateRequestDetails key/value rows for the extra parameters of each unapproved
	 * item. For order documents, line items also get GM, GMPercent and Wac rows, and the first
	 * parameter written also carries the order's TotalGM and TotalGMPercent. The loop stops after
	 * the first type whose inserts failed.
	 */
	private boolean saveApprovalRequestLines(Context context, BaseDocument curDoc) {
		Map<eApprovalRequest,IApprovalItem> requests = getRequests();
		
    	boolean success = true;

		double totalGM = 0.0;
		double totalGMPercent = 0.0;
		
		boolean isOrderDocument = curDoc instanceof Document;
		
		if (isOrderDocument)
		{
			// Sums the sell and cost figures over the ordered lines only, to get the order totals.
			DocumentLinesIteratorARM iteratorARM = new DocumentLinesIteratorARM(curDoc);
			iteratorARM.IterateOnlyOrdered();

			totalGM = iteratorARM.getTotalOrderGrossMargin();
			totalGMPercent = iteratorARM.getTotalOrderGrossMarginPercent();
		}
		
		// Holds the line UUID of the first parameter row, so the total GM rows are written once
		// and attached to that line.
		String noManPriceReqLineUUID = null;
		
		for (Entry<eApprovalRequest,IApprovalItem> entry : requests.entrySet())
		{
			if (entry.getKey().isLineData())
			{
				for (Entry<ProductIdentifier, IApprovalItem> productEntry : ((ApprovalMapItem)entry.getValue()).entrySet())
					if (productEntry.getValue().getResponseStatus()!=eApprovalResponseStatus.Approved)
					{
						for (Entry<String,String> parameter : productEntry.getValue().getExtraParameters().entrySet())
						{
							Map<String, String> records = new HashMap<String, String>();
							
							records.put("RequestUUID", getRequestUUID());
							records.put("RequestLineUUID", productEntry.getValue().getLineUUID());
							records.put("key", parameter.getKey());

							String value = parameter.getValue();
							
							// A lineNumber parameter of "0" is replaced by the document line's
							// current number, looked up by the identifier's line and occurrence
							// numbers; if no line is found, "0" is kept.
							if (isOrderDocument && parameter.getKey().equals("lineNumber") && value.equals("0"))
							{
								DocumentLine line = ((Document)curDoc).findItem(new ActivityKey(productEntry.getKey().getLineNumber(), productEntry.getKey().getOccurrenceNumber()));
								if (line!=null)
									value=Integer.toString(line.LineNumber);
							}

							records.put("value", value);

							if (noManPriceReqLineUUID==null)
							{
								noManPriceReqLineUUID = productEntry.getValue().getLineUUID();

								// success is passed in and combined with the result, so a failure
								// earlier in the loop stays false.
								success &= addTotalGMRecordsIfNeed(context, curDoc, noManPriceReqLineUUID, totalGM, totalGMPercent, success);
							}
							
							
							
							success &= DBHelper.AddRecord(context, "AskiDB.db", "ValidateRequestDetails", records) > -1;
						}
						
						if (isOrderDocument)
						{
							Document document = (Document)curDoc;
							
							// The document line supplies the per-line margin values; when no line
							// matches the identifier, no GM, GMPercent or Wac rows are written.
							DocumentLine line = document.findItem(new ActivityKey(productEntry.getKey().getLineNumber(), productEntry.getKey().getOccurrenceNumber()));
							
							if (line!=null)
							{
								Map<String, String> records = new HashMap<String, String>();
								
								records.put("RequestUUID", getRequestUUID());
								records.put("RequestLineUUID", productEntry.getValue().getLineUUID());
								records.put("key", "GM");
								records.put("value", AppUtils.truncateDecimals(line.getGrossMargin((Document)curDoc),sf_NumberOfDigitToCut));

								success &= DBHelper.AddRecord(context, "AskiDB.db", "ValidateRequestDetails", records) > -1;
								
								records = new HashMap<String, String>();
								records.put("RequestUUID", getRequestUUID());
								records.put("RequestLineUUID", productEntry.getValue().getLineUUID());
								records.put("key", "GMPercent");
								records.put("value", AppUtils.truncateDecimals( line.getGrossMarginPercent(document),
										sf_NumberOfDigitToCut + 2));
								success &= DBHelper.AddRecord(context, "AskiDB.db", "ValidateRequestDetails", records) > -1;
								
								records = new HashMap<String, String>();
								records.put("RequestUUID", getRequestUUID());
								records.put("RequestLineUUID", productEntry.getValue().getLineUUID());
								records.put("key", "Wac");
								records.put("value", AppUtils.truncateDecimals(line.CostPrice,
										sf_NumberOfDigitToCut));
								success &= DBHelper.AddRecord(context, "AskiDB.db", "ValidateRequestDetails", records) > -1;
								
							}
						}
					}
			}
			else
			{
				// Parameters
				for (Entry<String,String> parameter : entry.getValue().getExtraParameters().entrySet())
				{
					// The status is checked for each parameter, so an approved item writes no rows
					// at all.
					if (entry.getValue().getResponseStatus()!=eApprovalResponseStatus.Approved)
					{
						Map<String, String> records = new HashMap<String, String>();
						
						records.put("RequestUUID", getRequestUUID());
						records.put("RequestLineUUID", entry.getValue().getLineUUID());
						records.put("key", parameter.getKey());
						records.put("value", parameter.getValue());

						if (noManPriceReqLineUUID==null)
						{
							noManPriceReqLineUUID = entry.getValue().getLineUUID();
							success &= addTotalGMRecordsIfNeed(context, curDoc, noManPriceReqLineUUID, totalGM, totalGMPercent, success);
						}
						
						success &= DBHelper.AddRecord(context, "AskiDB.db", "ValidateRequestDetails", records) > -1;
					}
				}
			}
			
			if (!success)
			{
				// Error
				break;
			}
		}
		
		return success;
	}

	/**
	 * Does nothing and returns success unchanged when the line UUID is empty or the document is
	 * not an order. Otherwise it writes a TotalGM row truncated to 3 decimals and a TotalGMPercent
	 * row truncated to 5.
	 */
	private boolean addTotalGMRecordsIfNeed(Context context, BaseDocument curDoc, String noManPriceReqLineUUID, double totalGM,
			double totalGMPercent, boolean success) {
		
		if (AppUtils.isEmpty3(noManPriceReqLineUUID))
			return success;

		if (!(curDoc instanceof Document))
			return success;
		
		Map<String, String> records = new HashMap<String, String>();
		
		records.put("RequestUUID", getRequestUUID());
		records.put("RequestLineUUID", noManPriceReqLineUUID);
		records.put("key", "TotalGM");
		records.put("value", AppUtils.truncateDecimals(totalGM, sf_NumberOfDigitToCut));

		success &= DBHelper.AddRecord(context, "AskiDB.db", "ValidateRequestDetails", records) > -1;
		
		records = new HashMap<String, String>();
		records.put("RequestUUID", getRequestUUID());
		records.put("RequestLineUUID", noManPriceReqLineUUID);
		records.put("key", "TotalGMPercent");
		records.put("value", AppUtils.truncateDecimals(totalGMPercent, sf_NumberOfDigitToCut + 2));
		success &= DBHelper.AddRecord(context, "AskiDB.db", "ValidateRequestDetails", records) > -1;
		return success;
	}


	/**
	 * Rebuilds and registers one manager for each given request UUID from the database. It then
	 * applies the rows of the response file to every registered manager.
	 */
	public static void LoadManagersWithSavedRequests(Context context, Set<String> baseDocumentKeys, boolean isBaseRequest) {
		for (String baseDocumentKey : baseDocumentKeys)
		{
			loadApprovalRequestLines(context, baseDocumentKey, isBaseRequest);
		}

		Map<String, List<ApprovalResponse>> responeByRequest = getResponeByManager();
		updateByResponse(responeByRequest);
	}

	/**
	 * Fills the customer, document type, transmit status and time from the first order header
	 * whose BaseRequestUUID matches. Any failure, including no row, stops the filling at that
	 * field and is ignored.
	 */
	public static void UpdateRequestData(Context context, ApprovalRequestResponeData respData) {
        try {
            List<Map<String, String>> requestData = DBHelper.executeQueryReturnList(context, "AskiDB.db", String.format("SELECT ActivityTable.CustIDout, ActivityTable.CustName, ActivityTable.IsTransmit, ActivityTable.DocTypeId, ActivityTable.UpdateDate, ActivityTable.UpdateTime, DocHeader._id as OrderId from DocHeader, ActivityTable WHERE ActivityTable._id = DocHeader.activity_id AND DocHeader.BaseRequestUUID = %s", sqlText(respData.RequestUUID)));
            respData.CustomerId = requestData.get(0).get("CustIDout");
            respData.CustomerName = requestData.get(0).get("CustName");
            respData.DocTypeId = requestData.get(0).get("DocTypeId");
            // IsTransmit is read as an ordinal of eTransmitStatus.
            respData.TransmitStatus = AskiActivity.eTransmitStatus.values()[Integer.parseInt(requestData.get(0).get("IsTransmit"))];
            // The time text joins the converted update date and the raw update time as "date -
            // time".
            respData.Time = DateTimeUtils.Converter.convertStringFromDBformatToSystemFormat(requestData.get(0).get("UpdateDate")) + " - " + requestData.get(0).get("UpdateTime");
        } catch (Exception e) {
        }
	}
	
	/**
	 * Uses the same join as UpdateRequestData; fields stay null when no row matches or reading
	 * fails.
	 */
	public static ResponeDetails getResponeDetails(Context context, String baseRequestUUID) {
		ResponeDetails result = new ResponeDetails();
		
        try {
            List<Map<String, String>> requestData = DBHelper.executeQueryReturnList(context, "AskiDB.db", String.format("SELECT ActivityTable.CustIDout, ActivityTable.VisitGUID, ActivityTable.DocTypeId, DocHeader._id as OrderId from DocHeader, ActivityTable WHERE ActivityTable._id = DocHeader.activity_id AND DocHeader.BaseRequestUUID = %s", sqlText(baseRequestUUID)));
            result.CustomerId = requestData.get(0).get("CustIDout");
            result.VisitGUID = requestData.get(0).get("VisitGUID");
            result.DocTypeId = requestData.get(0).get("DocTypeId");
            result.OrderId = requestData.get(0).get("OrderId");
        } catch (Exception e) {
        }

        return result;
	}

	/**
	 * Returns the BaseRequestUUID of the first matching row, or null when the key is null or no
	 * row matches.
	 */
	public static String getBaseRequestUUIDByHeaderKey(Context context, String headerKey) {
		if (headerKey != null) {

			List<Map<String, String>> requestData = DBHelper.executeQueryReturnList(context, "AskiDB.db", String.format("SELECT BaseRequestUUID FROM DocHeader WHERE _id = %s", sqlText(headerKey)));
			if (requestData != null) {
				for (Map<String, String> dataRow : requestData) {
					return dataRow.get("BaseRequestUUID");
				}
			}
		}
		return null;
	}

	/**
	 * Groups the detail rows by request line UUID, then builds a CreditExceed, GeneralBlock or
	 * MinimumPriceExceed item for each ValidateRequest row and registers the manager. A base
	 * request keeps its stored UUID and line UUIDs. A copy keeps the manager's fresh UUIDs, stores
	 * the source UUID in requestUUIDCopy, and gives each item a new line UUID.
	 */
	private static void loadApprovalRequestLines(Context context, String baseRequestUUID, boolean isBaseRequest) {
		List<Map<String, String>> requestLines = DBHelper.executeQueryReturnList(context, "AskiDB.db", String.format("SELECT * FROM ValidateRequest WHERE RequestUUID = %s", sqlText(baseRequestUUID)));
		
		List<Map<String, String>> requestDetails = DBHelper.executeQueryReturnList(context, "AskiDB.db", String.format("SELECT * FROM ValidateRequestDetails WHERE RequestUUID = %s", sqlText(baseRequestUUID)));
		
		Map<String, Map<String,String>> requestDetailsMap = new HashMap<String, Map<String,String>>();
		
		if (requestDetails.size() > 0) {
			
			for (Map<String, String> requestDetail : requestDetails) {
				if (!requestDetailsMap.containsKey(requestDetail.get("RequestLineUUID")))
					requestDetailsMap.put(requestDetail.get("RequestLineUUID"), new HashMap<String, String>());
				
				// Gross margin details are not request parameters
				if (requestDetail.get("Key").toUpperCase().indexOf("GM") == -1)
					requestDetailsMap.get(requestDetail.get("RequestLineUUID")).put(requestDetail.get("Key"), requestDetail.get("Value"));
				
			}
		}

		if (requestLines.size() > 0)
		{
			ApprovalRequestManager approvalRequestManager = new ApprovalRequestManager();
			
			// A base request reuses the stored UUID as both base and current UUID, so responses to
			// that UUID can be matched to it.
			if (isBaseRequest){
				approvalRequestManager.m_baseRequestUUID = baseRequestUUID;
				approvalRequestManager.m_requestUUID = baseRequestUUID;

			} else {
				approvalRequestManager.setRequestUUIDCopy(baseRequestUUID);
			}
			
			IApprovalItem item;
			for (Map<String, String> requestLine : requestLines) {
				item = null;
				// ValidateType holds the eApprovalRequest ordinal written by
				// saveApprovalRequestHeaders.
				eApprovalRequest validateType = eApprovalRequest.values()[Integer.parseInt(requestLine.get("ValidateType"))];
				
				// StockTransfer rows create no item here, so they are not added or registered.
				switch (validateType) {
	
				case CreditExceed:
					item = new CreditExceedItem(AppUtils.parseLocaleDouble(requestDetailsMap.get(requestLine.get("RequestLineUUID")).get("customerBalance")),
							AppUtils.parseLocaleDouble(requestDetailsMap.get(requestLine.get("RequestLineUUID")).get("requestAmount")),
							isBaseRequest?requestLine.get("RequestLineUUID"):AppUtils.newUuid());
					break;
	
				case GeneralBlock:
                    item = new GeneralBlockItem(AppUtils.parseLocaleDouble(requestDetailsMap.get(requestLine.get("RequestLineUUID")).get("customerBalance")),
                            AppUtils.parseLocaleDouble(requestDetailsMap.get(requestLine.get("RequestLineUUID")).get("requestAmount")),
                            isBaseRequest?requestLine.get("RequestLineUUID"):AppUtils.newUuid());
                    break;

				case MinimumPriceExceed:
					double discount=0.0;
					try
					{
						// discount and occurrenceNumber are optional; a missing or unparsable
						// value leaves them at 0.
						discount = AppUtils.parseLocaleDouble(requestDetailsMap.get(requestLine.get("RequestLineUUID")).get("discount"));
					}
					catch (Exception e)
					{}
					
                    int occurrenceNumber=0;
                    try
                    {
                            occurrenceNumber = Integer.parseInt(requestDetailsMap.get(requestLine.get("RequestLineUUID")).get("occurrenceNumber"));
                    }
                    catch (Exception e)
                    {}

                    item = new MinimumPriceItem(
							requestDetailsMap.get(requestLine.get("RequestLineUUID")).get("productID"),
							Integer.parseInt(requestDetailsMap.get(requestLine.get("RequestLineUUID")).get("lineNumber")),
                                                        occurrenceNumber,
							AppUtils.parseLocaleDouble(requestDetailsMap.get(requestLine.get("RequestLineUUID")).get("minimumPrice")),
							AppUtils.parseLocaleDouble(requestDetailsMap.get(requestLine.get("RequestLineUUID")).get("requestedPrice")),
                            isBaseRequest?requestLine.get("RequestLineUUID"):AppUtils.newUuid(),discount);
	
					break;
				}
				
				if (item != null)
				{
					approvalRequestManager.addApprovalRequest(validateType, item);
					
					// The manager is registered under its base UUID; with several items it is
					// simply put again under the same key.
					ASKIApp.Data().AddApprovalRequestManager(approvalRequestManager.m_baseRequestUUID, approvalRequestManager);
				}
			}
		}
	}
    
    /**
     * Writes the document header, its lines, the request headers and then the request details. All
     * four run even if one fails, and the result is true only if all succeed.
     */
    public boolean SaveRequest(Context context, IApprovalRequestDocument doc, ADocument curDoc) {
		boolean success = true;
		
		success &= saveDocumentInfoHeaders(context, doc, curDoc);
		success &= saveDocumentInfoLines(context, doc, curDoc);

		success &= saveApprovalRequestHeaders(context);
		success &= saveApprovalRequestLines(context, curDoc);

		return success;
	}

	/**
	 * Records an ApprovalRequest activity for the current request UUID, with the base UUID as its
	 * base document. A missing customer gives an empty id and name.
	 */
	public  void SaveRequestActivity(Context context, IApprovalRequestDocument doc) {
		AskiActivity askiActivity;
		
		askiActivity = new AskiActivity(AskiActivity.eActivityType.ApprovalRequest.getValue(),
				AppUtils.todayAsInt(), AppUtils.nowTime(),
				AppUtils.todayAsInt(), AppUtils.nowTime(), "0", 0, 0,
				doc.getCustomer() != null ? doc.getCustomer().getId() : "", getRequestUUID(),"",
				doc.getCustomer() != null ? doc.getCustomer().getName() : "","");

		askiActivity.setBaseDoc(getBaseRequestUUID());
		
		askiActivity.Save(context);
	}

	/**
	 * Returns null when no ApprovalRequest activity exists for this request UUID or when
	 * IsTransmit is not a valid ordinal.
	 */
	public AskiActivity.eTransmitStatus getRequestTransmitStatusIfSaved(Context context) {
		List<Map<String, String>> activityRecords = DBHelper.runQueryReturnList(context, "AskiDB.db",
				String.format("SELECT IsTransmit FROM ActivityTable WHERE ActivityType = %d AND mobile_number = %s",
						 AskiActivity.eActivityType.ApprovalRequest.getValue(), sqlText(getRequestUUID())));

		AskiActivity.eTransmitStatus result=null;
		try
		{
			if (activityRecords.size() > 0) {
				result = AskiActivity.eTransmitStatus.values()[Integer
						.parseInt(activityRecords.get(0).get("IsTransmit"))];
			}
		}
		catch (Exception e)
		{}
		
		return result;
	}

	/**
	 * No base UUID means the request is not saved. Otherwise the response file decides: no rows
	 * for the base UUID give RequestSent, and any rows give ResponeReceived together with them.
	 */
	public RequestMode getRequestMode(Context context) {
		List<ApprovalResponse> respones = new ArrayList<ApprovalResponse>();
		eRequestMode mode;

		if (AppUtils.isEmpty3(getBaseRequestUUID()))
		{
			mode = eRequestMode.RequestNotSaved;
		}
		else
		{
			respones = getRespone(getBaseRequestUUID());
			mode = respones.size() == 0 ? eRequestMode.RequestSent : eRequestMode.ResponeReceived;
		}

		return new RequestMode(mode, respones);
	}

	/**
	 * True only when the line already has a request of this type and that request has been sent
	 * but not yet answered. The cast assumes a line-data type.
	 */
	public boolean IsUserTryToChangeRequestedExceed(Context context, eApprovalRequest approvalRequest, int lineNumber, int occurrenceNumber) {
		ProductIdentifier productIdentifier = new ProductIdentifier(lineNumber, occurrenceNumber);

		return getRequests().containsKey(approvalRequest)
				&& ((ApprovalMapItem)getRequests().get(approvalRequest)).containsKey(productIdentifier)
				&& getRequestMode(context).Mode == eRequestMode.RequestSent;
	}
	
/**
 * Pairs the mode with the responses found; the list is empty unless the mode is ResponeReceived.
 */
private class RequestMode implements Serializable
{
	private static final long serialVersionUID = 1L;
	public eRequestMode Mode;
	public List<ApprovalResponse> Respone;

	public RequestMode(eRequestMode mode, List<ApprovalResponse> respone) {
		Mode = mode;
		Respone = respone;
	}
}

	/**
	 * Ordinals are stored in ValidateRequest.ValidateType and read back by index through values(),
	 * so reordering constants changes how stored rows are read.
	 */
	public enum eApprovalRequest
	{
		/**
		 * Each constant gives the item class used for rebuilding, whether items are kept per
		 * product line, and the name and description string resources.
		 */
		CreditExceed(CreditExceedItem.class, false, R.string.CreditExceed, R.string.CreditExceed) ,
		MinimumPriceExceed(MinimumPriceItem.class, true, R.string.MinimumProductPriceExceed, R.string.MinimumProductPriceExceed),
        StockTransfer(StockTransferRequestHeader.class, true, R.string.StockTransfer, R.string.StockTransfer),
		GeneralBlock(GeneralBlockItem.class, false, R.string.general_block, R.string.general_block);

		private boolean isLineData;
		private Class<? extends IApprovalItem> requestDataClass;
		private int requestNameResourceID;
		private int requestDescriptionResourceID;

        eApprovalRequest(Class<? extends IApprovalItem> class1, boolean isLineData, int nameID, int descriptionId) {
			requestDataClass = class1;
			this.isLineData = isLineData;
			requestNameResourceID = nameID;
			requestDescriptionResourceID = descriptionId;
		}

		public boolean isLineData()
		{
			return isLineData;
		}

		public Class<? extends IApprovalItem> getRequestDataClass()
		{
			return requestDataClass;
		}

		/**
		 * GeneralBlock uses the configured name when one is set; all other types, and GeneralBlock
		 * without one, use the string resource.
		 */
		public String getName() {
			if (this == GeneralBlock && AppHash.Instance().ManagerApprovalGeneralBlockName!= null)
				return AppHash.Instance().ManagerApprovalGeneralBlockName;
			else
				return ASKIApp.getContext().getString(requestNameResourceID);
		}

        /**
         * MinimumPriceExceed names the product id and name when a line is given, and uses a
         * general question otherwise.
         */
        public String getQuestion(DocumentLine i_line) {
            String question = "";

            switch (this) {
                case CreditExceed:
                    question = ASKIApp.getContext().getString(
                            R.string.RequestQuationCreditExceed);
                    break;

                case MinimumPriceExceed:
					if (i_line==null)
                        question = ASKIApp.getContext()
                                .getString(R.string.RequestQuationMinimumPriceExceed);
					else
						question = ASKIApp.getContext()
								.getString(R.string.requestQuestionMinimumPriceExceed, i_line.ProductId,i_line.ProductName);
                    break;

                case StockTransfer:
                    question = "BAL BALA BLA?";
                    break;

				case GeneralBlock:
					question = ASKIApp.getContext().getString(R.string.requestQuestion, getName());
					break;
            }

            return question;
        }

		/**
		 * GeneralBlock uses the configured description when one is set; all other types use their
		 * string resource.
		 */
		public CharSequence getDescription() {
			if (this == GeneralBlock && AppHash.Instance().ManagerApprovalGeneralBlockDesc!= null)
				return AppHash.Instance().ManagerApprovalGeneralBlockDesc;
			else
				return ASKIApp.getContext().getString(requestDescriptionResourceID);
		}
	}
	
	/**
	 * Returns true when every entry is Approved. A null status counts as not approved, and an
	 * empty map gives true.
	 */
	public  boolean IsAllLinesApproved(
			ApprovalMapItem approvalMapItem) {
		for (Entry<ProductIdentifier, IApprovalItem> valueIdentifetr : approvalMapItem.entrySet())
		{
			if (valueIdentifetr.getValue().getResponseStatus() != eApprovalResponseStatus.Approved)
				return false;
		}
		
		return true;
	}
	
	/**
	 * Loads every ApprovalRequestStatus row keyed by RequestUUID, with Status read as an ordinal.
	 * When a UUID appears twice, the last row read wins.
	 */
	public static Map<String, ApprovalRequestStatus> getApprovalRequestsStatuses(Context context)
	{

		Map<String, ApprovalRequestStatus> result = new HashMap<String, ApprovalRequestStatus>();
		
		List<Map<String, String>> approvalRequestStatus = DBHelper.runQueryReturnList(context, "AskiDB.db",
				String.format("SELECT * FROM ApprovalRequestStatus"));

		if (approvalRequestStatus.size() > 0)
			for (Map<String, String> status : approvalRequestStatus) 
		{
			result.put(status.get("RequestUUID"), 
					new ApprovalRequestStatus(status.get("RequestUUID"),
							DateTimeUtils.Converter.Convert(status.get("UpdateDate")), 
							ApprovalRequestStatus.eApprovalRequestStatus.values()[Integer.parseInt(status.get("Status"))]));		}
		return result;
	}

	/**
	 * Handles only headers flagged for deletion. An existing status row is deleted first, so each
	 * UUID keeps a single row, now Deleted.
	 */
	public static void MarkAsDeleted(Context context, List<ApprovalRequestDocHeader> docHeaders) {
		Map<String, ApprovalRequestStatus> existStatus = getApprovalRequestsStatuses(context);
		for (ApprovalRequestDocHeader docHeader : docHeaders)
		{
			if (docHeader.IsToDelete())
			{
				if (existStatus.containsKey(docHeader.getRequestUUID()))
					DBHelper.RunSQL(context, "AskiDB.db", String.format("DELETE FROM ApprovalRequestStatus WHERE RequestUUID = %s", sqlText(docHeader.getRequestUUID())));

				addAs(context, docHeader, ApprovalRequestStatus.eApprovalRequestStatus.Deleted);
			}
		}
	}

	/**
	 * Lists the lines of one document header that are flagged IsManagerApprovelRequest. headerKey
	 * is parsed as a long, and a null or non-numeric key yields an empty list because the error is
	 * caught.
	 */
	public static List<ProductIdentifierByCode> GetApprovedExceedingPriceLines(Context context, String headerKey) {
		List<ProductIdentifierByCode> result = new ArrayList<ProductIdentifierByCode>();

		try {
			List<Map<String, String>> approvedLines = DBHelper.executeQueryReturnList(context, "AskiDB.db", String.format("SELECT OccurrenceNumber, product_code FROM Doclines where header_key = %d and IsManagerApprovelRequest = 1", Long.parseLong(headerKey.trim())));
			for (Map<String, String> approvedLine : approvedLines) {
				result.add(new ProductIdentifierByCode(approvedLine.get("product_code"), Integer.parseInt(approvedLine.get("OccurrenceNumber"))));
			}
		} catch (Exception e) {
		}

		return result;
	}


	/**
	 * Inserts a status row dated today; callers remove an existing row first where one may exist.
	 */
	private static void addAs(Context context, ApprovalRequestDocHeader docHeader, ApprovalRequestStatus.eApprovalRequestStatus target) {
		Map<String, String> records = new HashMap<String, String>();

		records.put("RequestUUID", docHeader.getRequestUUID());
		records.put("Status", Integer.toString(target.ordinal()));
		records.put("UpdateDate", DateTimeUtils.getTodayDateInDatabaseFormat());

		DBHelper.AddRecord(context, "AskiDB.db", "ApprovalRequestStatus", records);
	}

	public static class ResponeDetails
	{
		public String CustomerId;
		public String VisitGUID;
		public String DocTypeId;
		public String OrderId;
	}
	
	/**
	 * Ordinals are stored in the RequestStatus and ResponseStatus columns and read back by index,
	 * so the constant order must stay fixed.
	 */
	public enum eApprovalResponseStatus
	{
		NotApproved,
		Approved
	}
	
	public enum eRequestMode
	{
		RequestNotSaved,
		RequestSent,
		ResponeReceived
	}

	/**
	 * Applies saved answers from ValidateOrderResponse to the doc lines and header requests,
	 * matched by request line UUID, and for repeated line UUIDs the last row wins. A bad status
	 * value leaves the old status, but the remark is still set.
	 */
	private void updateSavedResponeFromDatabase(Context context) {
		List<Map<String, String>> records = DBHelper.runQueryReturnList(context, "AskiDB.db",
				String.format("SELECT * FROM ValidateOrderResponse WHERE RequestUUID = %s", sqlText(getRequestUUID())));
		
		Map<String, Map<String, String>> validateOrderResponses = new HashMap<String, Map<String, String>>();
		for (Map<String, String> record : records)  {
			validateOrderResponses.put(record.get("RequestLineUUID"),record);
		}
		
		for (ApprovalRequestDocLine approvalRequestDocLine : getDocLinesForRequest()) {
			if (validateOrderResponses.containsKey(approvalRequestDocLine.getRequestLineUUID()))
			{
				try
				{
					approvalRequestDocLine.setResponseStatus(eApprovalResponseStatus.values()[Integer.parseInt(validateOrderResponses.get(approvalRequestDocLine.getRequestLineUUID()).get("RequestStatus"))]);
				}
				catch (Exception e) {}
				
				approvalRequestDocLine.setComment(validateOrderResponses.get(approvalRequestDocLine.getRequestLineUUID()).get("Remark"));
			}
		}
		
		for (AValidateRequestHeader approvalRequestHeader : getHeaderRequests()) {
			if (validateOrderResponses.containsKey(approvalRequestHeader.getLineUUID()))
			{
				try
				{
					approvalRequestHeader.setResponseStatus(eApprovalResponseStatus.values()[Integer.parseInt(validateOrderResponses.get(approvalRequestHeader.getLineUUID()).get("RequestStatus"))]);
				}
				catch (Exception e) {}
				
				approvalRequestHeader.setRemark(validateOrderResponses.get(approvalRequestHeader.getLineUUID()).get("Remark"));
			}
		}
	}

	/**
	 * Used by saveApprovalRequestLines to total the sell amount (line price with discount) and the
	 * cost (cost price times quantity in units) over the document's lines. Baskets add nothing.
	 */
	private class DocumentLinesIteratorARM extends DocumentLinesIterator {
		private double m_TotalSell = 0.0;
		private double m_TotalCost = 0.0;

		public DocumentLinesIteratorARM(BaseDocument doc) {
			super(doc);
		}

		@Override
		protected boolean doOnItarate(DocumentLine line,
				boolean isExtraLines,
				Iterator<DocumentLine> iterator) {

			m_TotalSell += line.getTotalPriceWithDiscount((Document)m_Document);
			m_TotalCost += (line.CostPrice * line.GetQtyInUnits());
			
			return true;
		}

		@Override
		protected boolean doOnBasketItarate(Basket basketLine,
				Iterator<Basket> iterator) {
			return false;
		}
		
		public double getTotalOrderGrossMargin() {
			return m_TotalSell - m_TotalCost;
		}
		/**
		 * Returns the ratio of sell to cost, not a difference. For example, sell 150 and cost 100
		 * give 1.5 while the margin is 50, and zero cost gives 0.
		 */
		public double getTotalOrderGrossMarginPercent() {
			return (m_TotalCost != 0 ? m_TotalSell / m_TotalCost : 0 );
		}
	}	

	/**
	 * Refreshes the New/Old flags first, removing deleted headers. Then it marks a header Treated
	 * when any ValidateOrderResponse row carries its UUID.
	 */
	public static void UpdateHeaderResponeFromDatabase(Context context, List<ApprovalRequestDocHeader> docHeaders, boolean markNewAsOld)
	{
		updateStatusForNewRequests(context, docHeaders, getApprovalRequestsStatuses(context), markNewAsOld);

		List<Map<String, String>> records = DBHelper.runQueryReturnList(context, "AskiDB.db",
				"SELECT DISTINCT RequestUUID FROM ValidateOrderResponse");

		Set<String> validateOrdersResponses = new HashSet<String>();
		
		for (Map<String, String> record : records)  {
			validateOrdersResponses.add(record.get("RequestUUID"));
		}

		for (ApprovalRequestDocHeader approvalRequestDocHeader : docHeaders) {
			if (validateOrdersResponses.contains(approvalRequestDocHeader.getRequestUUID()))
				approvalRequestDocHeader.setRequestTreatStatus(ApprovalRequestDocHeader.eRequestTreatStatus.Treated);
		}
	}

	/**
	 * Removes Deleted headers from the list in place and marks Old ones as not new. Headers with
	 * no status row are marked new, and when markNewAsOld is set they are recorded as Old, so a
	 * later call no longer sees them as new.
	 */
	private static void updateStatusForNewRequests(Context context,
												   List<ApprovalRequestDocHeader> docHeaders, Map<String, ApprovalRequestStatus> approvalRequestStatus, boolean markNewAsOld) {
		Iterator<ApprovalRequestDocHeader> docHeadersIterator = docHeaders.iterator();
		List<ApprovalRequestDocHeader> newDocHeader = new ArrayList<ApprovalRequestDocHeader>();
		while (docHeadersIterator.hasNext())
		{
			ApprovalRequestDocHeader docHeader = docHeadersIterator.next();
			if (approvalRequestStatus.containsKey(docHeader.getRequestUUID()))
			{
				ApprovalRequestStatus status = approvalRequestStatus.get(docHeader.getRequestUUID());
				if (status.getStatus()==ApprovalRequestStatus.eApprovalRequestStatus.Deleted)
					docHeadersIterator.remove(); 
				else
				{
					if (status.getStatus()==ApprovalRequestStatus.eApprovalRequestStatus.Old)
					{
						docHeader.setIsNew(false);
					}
				}
			}
			else
			{
				docHeader.setIsNew(true);
				if (markNewAsOld)
					newDocHeader.add(docHeader);
			}
		}

		if (markNewAsOld)
			addStatusAsOld(context, newDocHeader);
	}
	
	private static void addStatusAsOld(Context context, List<ApprovalRequestDocHeader> newDocHeader) {
		for (ApprovalRequestDocHeader apr : newDocHeader) {
			addAs(context, apr,ApprovalRequestStatus.eApprovalRequestStatus.Old);
		}
	}

	private static eMessageType getMessageType(Context context)
	{
		// Only the Agent requester type is answered with Respone; every other type with Request.
		return AppHash.Instance().PromotionRequesterType == PromotionRequestManager.ePromotionRequesterType.Agent? 
				eMessageType.Respone
				: eMessageType.Request;
	}

	/**
	 * On the request side, it reloads the headers, handles stock responses and finds which screen
	 * to show. The open requests list is told to reload, an open details screen is told to load
	 * requests on close, and otherwise the new screen is shown. On the response side, it applies
	 * the responses to all managers and, if any changed, either opens the summary screen or posts
	 * a notification. A notification sound plays in both cases.
	 */
	public static void doAfterMessageReceived(Context a_Context) {
			Log.i("ApprovalRequestManager", "APPROVAL_REQUEST_CODE recieved");
			eMessageType msgType = getMessageType(a_Context);
			if (msgType == eMessageType.Request) {

				ArrayList<ApprovalRequestDocHeader> docHeaders = ApprovalRequestManager.loadRequestDocHeaders();

				List<ApprovalResponse> stockRespone = ApprovalRequestManager.getStockRespone();
				StockTransferManager.handleStockResponseIfNeeded(a_Context, stockRespone);

				Intent intent = createManagerApprovalRequestIntent(a_Context, docHeaders, false);

				if (intent!=null) {
					// The class of the top activity decides whether the data is refreshed in place
					// or a new screen is shown.
					ComponentName topActivity = AppUtils.getTopActivity();
					if (topActivity!=null && topActivity.getClassName().equals(ManagerApprovalRequestsActivity.class.getCanonicalName()))
					{
						IncomingApprovalRequestsReceiver.sendApprovalRequestBroadcast(a_Context, IncomingApprovalRequestsReceiver.ApprovalRequestAction.ReloadDataOnRequestsActivity);
					}
					else if (topActivity!=null && topActivity.getClassName().equals(ManagerApprovalRequestDetailsActivity.class.getCanonicalName())) {
						IncomingApprovalRequestsReceiver.sendApprovalRequestBroadcast(a_Context, IncomingApprovalRequestsReceiver.ApprovalRequestAction.LoadRequestsOnCloseDetailsActivity);
					} else {
						MessageType.DisplayToUser(a_Context, intent);
					}
				}

			} else {
				List<ApprovalResponse> stockRespone = ApprovalRequestManager.getStockRespone();
				StockTransferManager.handleStockResponseIfNeeded(a_Context, stockRespone);
				Map<String, List<ApprovalResponse>> responeByRequest = getResponeByManager();
				ApprovalRequestManager.UpdateByResponeResult updateByResponeResult = updateByResponseR(responeByRequest);
				if (updateByResponeResult.ShowOnUi) {
					if (responeByRequest.size() > 0) {
						if (AppHash.Instance().PromotionRequestFlow == AppHash.ePromotionRequestFlow.SendAndWaitForRespone) {
							Intent intent = ApprovalRequestManager.createManagerApprovalResponseIntent(a_Context, null);
							if (intent != null)
								MessageType.DisplayToUser(a_Context, intent);
						} else {
							String notice = ASKIApp.getContext().getString(R.string.ManagerResponesReceived);
							if (ASKIApp.Data().getCurrentDocument() != null && ASKIApp.Data().getCurrentDocument() instanceof Document) {
								Document document = ((Document)ASKIApp.Data().getCurrentDocument());
								// A different notice is used when the order open now is one of the
								// requests that received an answer.
								if (document.getBaseRequestUUID()!= null && updateByResponeResult.RequestUUIDs.contains(document.getBaseRequestUUID()))
									notice = ASKIApp.getContext().getString(R.string.ManagerResponesReceivedExit);
							}

							NotificationCompat.Builder notifcationBuilder = new NotificationCompat.Builder(
									a_Context).setSmallIcon(R.drawable.aski_icon)
									.setContentTitle(
											ASKIApp.getContext().getString(R.string.ASKIMessage))
									.setContentText(notice);


							NotificationManager manager = (NotificationManager) a_Context.getSystemService(Context.NOTIFICATION_SERVICE);
							// Notifications always use id 0, so each new notice replaces the
							// previous one from this code.
							manager.notify(0, notifcationBuilder.build());
						}
					}
				}
			}

			// A failure to play the sound is only printed and does not affect the handling above.
			try {
				Ringtone r = RingtoneManager.getRingtone(a_Context, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
				r.play();
			} catch (Exception e) {
				e.printStackTrace();				
			}
			
	}

	public String getRequestUUIDCopy() {
		return requestUUIDCopy;
	}

	public void setRequestUUIDCopy(String requestUUIDCopy) {
		this.requestUUIDCopy = requestUUIDCopy;
	}

	/**
	 * A hook run after responses were applied. In this class it reports a change whatever res is,
	 * so every manager with responses counts as changed.
	 */
	public boolean afterUpdateResponse(boolean res)
	{
		return true;
	}

    /**
     * Implemented by documents that can raise approval requests; SaveRequest and
     * SaveRequestActivity read the customer, totals and lines through it.
     */
    public interface IApprovalRequestDocument
    {
    	ApprovalRequestManager getApprovalRequestManager();
    	Customer getCustomer();
    	void RecoveryData();
    	List<ProductIdentifier> getProductIdentifiers();
    	String getTotalAmount();
    	String getTotalDiscount();
    	List<DocumentLine> getDocLines();
    }
}
