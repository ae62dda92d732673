/*
 * Prepares the data behind an archive view for an optional customer. On construction it groups doc
 * type ids by shared name and activity type, loads the archive document types, and collects which
 * transmit statuses occur in ActivityTable. GetRecords asks a document type for its records and
 * hands them to a ListFilter, which FilterRecords later narrows. Static helpers check or uncheck
 * records, send data to the server and rewrite IsTransmit. changeSuspendedMode updates ordinary
 * records in one SQL UPDATE, then sends online-credit records one at a time through a shared
 * static requester before calling the listener's onFinish.
 */
package com.jalvavio.BL;

import android.app.Activity;
import android.content.Context;

import com.jalvavio.BL.AskiActivity.eActivityType;
import com.jalvavio.BL.AskiActivity.eTransmitStatus;
import com.jalvavio.DataLayer.DBHelper;
import com.jalvavio.DataLayer.QueryResult;
import com.jalvavio.Interfaces.IArchiveRecord;
import com.jalvavio.Interfaces.IOkCancelListener;
import com.jalvavio.Utilities.ADownloadServerDataManager;
import com.jalvavio.Utilities.CommunicationManager;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.AArchiveActivity;
import com.jalvavio.android.ASKIApp;
import com.jalvavio.android.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

public class Archive
{
	private Context m_Context;
	private ListFilter<IArchiveRecord> m_ListFilter;
	private List<ArchiveDocumentType> m_ArchiveDocumentTypes;
	private List<TransmitStatus> m_TransmitStatuses;
	private Comparator<TransmitStatus> m_TransmitStatusComperator;

	// Gives the possibility to search for document by it's type id & ActivityType
	private List<ActivityTypeToDocument> m_DocTypeIdsNames;

	public List<ActivityTypeToDocument> getDocTypeIdsNames()
	{
		return m_DocTypeIdsNames;
	}

	/**
	 * Returns the shared name of the first group whose id list contains the given id, or "" when
	 * nothing matches or the groups were never built; the outer loop stops once a non-empty name
	 * is found.
	 */
	public String getDocTypeName(String i_DocTypeId)
	{
		String result = "";
		List<ActivityTypeToDocument> docTypeIdsNames = getDocTypeIdsNames();
		
		if(docTypeIdsNames != null)
		{
			for (ActivityTypeToDocument actTypeToDoc : getDocTypeIdsNames())
			{
				for (String curDocTypeId : actTypeToDoc.getDocTypeIds())
				{
					if (curDocTypeId.equals(i_DocTypeId))
					{
						result = actTypeToDoc.getDocTypeSharedName();
						break;
					}
				}
	
				if (!AppUtils.isEmpty3(result))
					break;
	
			}
		}

		return result;
	}

	public Archive(Context i_Context, String i_CustFilter)
	{
		m_Context = i_Context;
		initiate(i_CustFilter);
	}

	private void initiate(String i_CustFilter)
	{
	    // Orders statuses by enum ordinal, so the status list follows the declaration order of
	    // eTransmitStatus whatever order the database returned.
	    m_TransmitStatusComperator = new Comparator<TransmitStatus>()
        {
            @Override
            public int compare(TransmitStatus i_Left, TransmitStatus i_Right)
            {
                return i_Left.getTransmitStatus().ordinal() - i_Right.getTransmitStatus().ordinal();
            }
        };
		m_ListFilter = new ListFilter<IArchiveRecord>();

		UpdateDocTypeIdsNames(i_CustFilter);
		
		m_ArchiveDocumentTypes = ArchiveDocumentType.GetArchiveDocumentTypes(this, m_Context, i_CustFilter);
		// The list must exist before the update call below, because that method clears and refills
		// it rather than creating it.
		m_TransmitStatuses = new ArrayList<TransmitStatus>();
		UpdateTransmitStatusesFromDatabase(i_CustFilter);
	}

	/**
	 * Rebuilds m_DocTypeIdsNames from distinct (DocTypeId, ActivityType) rows. Rows whose DocType
	 * is unknown to DocTypeManager are skipped, and rows that share both the DocType's SharedID
	 * and the ActivityType merge into one entry. For example, ids 10 and 11 with SharedID "X"
	 * under activity type "1" give a single entry holding [10, 11].
	 */
	public void UpdateDocTypeIdsNames(String i_CustFilter)
	{
		String docIdsNamesQuery = getActivityTypesQuery(i_CustFilter);
		List<QueryResult> docIdsNamesQueriesResults = DBHelper.ExecuteQueryReturnListBySharedData(m_Context, docIdsNamesQuery);
		m_DocTypeIdsNames = new ArrayList<ActivityTypeToDocument>();
		for (QueryResult queryResult : docIdsNamesQueriesResults)
		{
			List<Map<String, String>> docTypeIdsNames = queryResult.getResults();
			for (Map<String, String> map : docTypeIdsNames)
			{
				boolean isExists = false;
				DocType curDocType = DocTypeManager.Instance().getDocType(map.get("DocTypeId"));
				if (curDocType == null)
					continue;
				String curSharedName = curDocType.SharedID;
				// Linear scan for an existing group with the same shared name and activity type;
				// the first match takes the id and ends the scan.
				for (ActivityTypeToDocument activityTypeToDocument : m_DocTypeIdsNames)
				{
					if (curSharedName.equals(activityTypeToDocument.getDocTypeSharedName()) && map.get("ActivityType").equals(activityTypeToDocument.getActivityType()))
					{
						isExists = true;
						activityTypeToDocument.getDocTypeIds().add(map.get("DocTypeId"));
						break;
					}
				}
				
				if(!isExists)
				{
					ActivityTypeToDocument curActTypeToDoc = new ActivityTypeToDocument(map.get("ActivityType"), curSharedName);
					curActTypeToDoc.getDocTypeIds().add(map.get("DocTypeId"));
					m_DocTypeIdsNames.add(curActTypeToDoc);
				}
			}
		}
	}

	/**
	 * Only the plain document activity types are used here (special activities excluded),
	 * optionally narrowed to one customer by an extra AND clause.
	 */
	public String getActivityTypesQuery(String i_CustomerFilter)
	{
		return String.format(
				"select distinct DocTypeId, ActivityType from ActivityTable where ActivityType IN(%s) %s ORDER BY ActivityType", getActivityTypesString(false),
				getCustomerFilterToQueryIfNeed(i_CustomerFilter));
	}

	/**
	 * The document type loads records for the period, status and text filter; the list is kept
	 * inside m_ListFilter, so later FilterRecords calls narrow this same list, and the filtered
	 * view is returned.
	 */
	public List<IArchiveRecord> GetRecords(Context i_Context, ArchiveDocumentType i_ArchiveDocumentType, TransmitStatus i_TransmitStatus,
			Period i_Period, String i_Filter, boolean i_IsTransmitable)
	{
		m_ListFilter.setList(i_ArchiveDocumentType.GetRecords(this, i_Context, i_Period, i_TransmitStatus.getTransmitStatus(), i_Filter, i_IsTransmitable));
		return m_ListFilter.getFilteredList();
	}

	public void FilterRecords(String i_Filter)
	{
		m_ListFilter.Filter(i_Filter);
	}

	public List<ArchiveDocumentType> getArchiveDocumentTypes()
	{
		return m_ArchiveDocumentTypes;
	}

	public List<TransmitStatus> getTransmitStatus()
	{
		return m_TransmitStatuses;
	}

	/**
	 * Any checked record makes the result true; an empty list gives false.
	 */
	public static boolean IsAnyRecordChecked(List<IArchiveRecord> i_records)
	{
		boolean isAnyRecordChecked = false;
		for (IArchiveRecord archiveRecord : i_records)
		{
			if (archiveRecord.IsArchiveChecked())
				isAnyRecordChecked = true;
		}
		return isAnyRecordChecked;
	}
	
	/**
	 * An empty list yields false because the flag starts from size() > 0; otherwise a single
	 * unchecked record makes it false.
	 */
	public static boolean IsAllRecordsChecked(List<IArchiveRecord> i_records)
	{
		boolean allChecked = i_records.size() > 0;
		for (IArchiveRecord archiveRecord : i_records)
		{
			if (!archiveRecord.IsArchiveChecked())
				allChecked = false;
		}
		return allChecked;
	}

	public static void SetCheckedState(List<IArchiveRecord> i_records, boolean i_Checked)
	{
		for (IArchiveRecord archiveRecord : i_records)
		{
			archiveRecord.SetArchiveChecked(i_Checked);
		}
	}

	/**
	 * Exceptions thrown by SendDataToServer are swallowed, so the caller hears of the outcome only
	 * through the result callback.
	 */
	public static void TransmitRecords(ADownloadServerDataManager.IOnDownloadServerDataResult i_DownloadServerDataResult, Context i_Context)
	{    
		try
		{
   	        CommunicationManager.SendDataToServer(i_Context, i_DownloadServerDataResult);
		}
		catch (Exception e)
		{
		}
	}

	/**
	 * Transmitted and TransmittedWithRespond count as already sent when DocumentFactory deletes
	 * the document. A non-empty returned string is an error shown as a toast and onOk is skipped;
	 * otherwise onOk runs if a listener was given. m_Context is cast to Activity, so the Archive
	 * must be built with an Activity context.
	 */
	public void AddDeleteActivity(String i_ActivityId, String i_DocumentType, eTransmitStatus i_TransmitStatus, IOkCancelListener i_OkCancelListener)
	{
		String errorMsg;
		boolean docTransmitted = (i_TransmitStatus == eTransmitStatus.TransmittedWithRespond) ? true : (i_TransmitStatus == eTransmitStatus.Transmitted) ? true: false;
		
		if (!AppUtils.isEmpty3(errorMsg = DocumentFactory.DeleteDoc((Activity) m_Context, i_ActivityId, docTransmitted, i_OkCancelListener)))
		{
			AppUtils.showToastMessage(m_Context,errorMsg,150);
		}
		else if(i_OkCancelListener != null)
			i_OkCancelListener.onOk();
	}

	/**
	 * Rebuilds the status choices from the distinct IsTransmit values stored for the archived
	 * activity types, each mapped to a localized label. TransmittedWithRespond appears only when
	 * IsCocaCola or IsNewArchiveActivity is set, and in that mode Transmitted is labelled as sent
	 * without an answer. The list is then sorted by ordinal.
	 */
	public void UpdateTransmitStatusesFromDatabase(String i_CustomerFilter)
	{
		m_TransmitStatuses.clear();
		Set<eTransmitStatus> existTransmitStatuses = getExistingTransmitStatusesFromDatabase(i_CustomerFilter);
		for (AskiActivity.eTransmitStatus eTransmitStatus : existTransmitStatuses)
		{
			switch (eTransmitStatus)
			{
				case NotTransmitted:
				{
					m_TransmitStatuses.add(new TransmitStatus(m_Context.getString(R.string.not_transmitted), eTransmitStatus));
					break;
				}
	
				case Suspended:
				{
					m_TransmitStatuses.add(new TransmitStatus(m_Context.getString(R.string.suspended), eTransmitStatus));
					break;
				}
	
				case Transmitted:
				{
					String transmittedText = m_Context.getString(((!AppHash.Instance().IsCocaCola) && (!AppHash.Instance().IsNewArchiveActivity)) ? R.string.transmitted : R.string.transmitted_but_answer_was_not_received);
					m_TransmitStatuses.add(new TransmitStatus(transmittedText, eTransmitStatus));
					break;
				}
	
				case TransmittedWithRespond:
				{
			         if (AppHash.Instance().IsCocaCola || (AppHash.Instance().IsNewArchiveActivity))
			            m_TransmitStatuses.add(new TransmitStatus(m_Context.getString(R.string.transmitted_and_answer_was_received), eTransmitStatus));
			         break;
				}

				default:
					break;
			}
		}
		Collections.sort(m_TransmitStatuses, m_TransmitStatusComperator);
	}
	
    /**
     * Keeps each activity type whose archive class can be created through its no-argument
     * constructor and is an AArchiveRecord; one instance is created per type on every call, and a
     * class that fails to load or construct is logged and left out.
     */
    public List<Integer> getDocumentsActivityTypes() {
    	List<Integer> result = new ArrayList<Integer>();
    	
    	for (eActivityType activityType : eActivityType.values()) {
    		try {
				if (activityType.getArchiveClassType() != null &&
						Class.forName(activityType.getArchiveClassType().getName()).newInstance() instanceof AArchiveRecord ) {
					result.add(activityType.getValue());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
    	}
    	    	
    	return result;
    }

	/**
	 * Builds the body of an SQL IN clause, so values 1 and 5 give "'1','5'". With
	 * i_WithSpecialActivities the nine fixed special activity types are appended after the
	 * document types.
	 */
	private String getActivityTypesString(boolean i_WithSpecialActivities)
	{
		StringBuilder sb = new StringBuilder();

		List<Integer> documentsActivityTypes = getDocumentsActivityTypes();
		if (i_WithSpecialActivities)
		{
			documentsActivityTypes.add(eActivityType.SaveQuestionnaire.getValue());
			documentsActivityTypes.add(eActivityType.SaveShelfSurvey.getValue());
			documentsActivityTypes.add(eActivityType.EDICreate.getValue());
			documentsActivityTypes.add(eActivityType.EDIApproval.getValue());
			documentsActivityTypes.add(eActivityType.CancelPlannedDocument.getValue());
			documentsActivityTypes.add(eActivityType.InvoiceCredit.getValue());
			documentsActivityTypes.add(eActivityType.VisitSummeryRequestActivity.getValue());
			ASKIApp.getInstance();
			documentsActivityTypes.add(eActivityType.SavePODDeliveryDocument.getValue());
			documentsActivityTypes.add(eActivityType.PODPickup.getValue());
		}

		for (int i = 0; i < documentsActivityTypes.size(); i++)
		{
			sb.append("'");
			sb.append(Integer.toString(documentsActivityTypes.get(i)));
			sb.append("'");

			if (i < documentsActivityTypes.size() - 1)
			{
				sb.append(",");
			}
		}

		return sb.toString();
	}

	/**
	 * Lists every activity type that has an archive class, without creating instances; each value
	 * is written as 'n', and the final deleteCharAt drops the comma after the last one.
	 */
	private String getActivityTypesForCocaColaString()
	{
		StringBuilder sb = new StringBuilder();
		for (eActivityType activityType : eActivityType.values())
		{
			if( (activityType.getArchiveClassType()) != null) {
	    		sb.append("'");
	    		sb.append(Integer.toString(activityType.getValue()));
	    		sb.append("',");
			}
		}
		sb.deleteCharAt(sb.toString().length()-1);
		return sb.toString();
	}

	/**
	 * Reads the distinct IsTransmit values for the relevant activity types: every archive-class
	 * type in CocaCola or new-archive mode, otherwise the document plus special types. The
	 * customer and sub-document filters are applied. Values that are not integers or fall outside
	 * the enum are skipped by the catch.
	 */
	private Set<eTransmitStatus> getExistingTransmitStatusesFromDatabase(String i_CustomerFilter)
	{
		String query = String.format("SELECT DISTINCT IsTransmit FROM ActivityTable WHERE ActivityType IN(%s) " 
									+ getCustomerFilterToQueryIfNeed(i_CustomerFilter) + ArchiveDocumentType.getQuerySubDocFilterIfNeeded(),
									(AppHash.Instance().IsCocaCola
	                                        || AppHash.Instance().IsNewArchiveActivity) ? getActivityTypesForCocaColaString()
	                                        : getActivityTypesString(true));
		List<QueryResult> queryResults = DBHelper.ExecuteQueryReturnListBySharedData(m_Context, query);
		Set<eTransmitStatus> transmitStatuses = new HashSet<AskiActivity.eTransmitStatus>();
		for (QueryResult query_result : queryResults)
		{
			List<Map<String, String>> lines = query_result.getResults();
			for (Map<String, String> line : lines)
			{
				try
				{
					eTransmitStatus transmitStatus = eTransmitStatus.values()[Integer.parseInt(line.get("IsTransmit"))];
					if (!transmitStatuses.contains(transmitStatus))
						transmitStatuses.add(transmitStatus);
				}
				catch (Exception ex)
				{
					
				}
			}
		}

		return transmitStatuses;
	}

	/**
	 * Single quotes are doubled so the value stays inside the SQL literal, e.g. O'Neil becomes
	 * 'O''Neil'; a filter that AppUtils.isEmpty3 treats as empty adds no clause.
	 */
	public static String getCustomerFilterToQueryIfNeed(String i_CustomerFilter)
	{
		return !AppUtils.isEmpty3(i_CustomerFilter) ? " AND ActivityTable.CustIDout = '" + i_CustomerFilter.replace("'", "''") + "' " : "";
	}

	/**
	 * Stores the status ordinal in IsTransmit for one activity; the id is placed into the SQL
	 * unquoted.
	 */
	public static void ChangeTransmittionMode(Context i_Context, IArchiveRecord i_Item, AskiActivity.eTransmitStatus i_TransmitStatus)
	{
		String updateQuery = String.format("UPDATE ActivityTable SET IsTransmit = %d WHERE ActivityTable._id = %s;", i_TransmitStatus.ordinal(),
				i_Item.GetActivityId());
		DBHelper.RunSQL(i_Context, "AskiDB.db", updateQuery);
	}

	/**
	 * Selected records (all, or only checked ones) that the listener allows are split. Suspended
	 * online-credit records go through CreditOnline; the rest are changed by a single UPDATE,
	 * limited to rows still at i_fromStatus when one is given. Any selected record left unchanged
	 * is reported through onFinish.
	 */
	public static void changeSuspendedMode(final Context i_Context, List<IArchiveRecord> i_Records, AskiActivity.eTransmitStatus i_fromStatus,
			AskiActivity.eTransmitStatus i_toStatus, boolean i_ChangeCheckedOnly, final ChangeSuspendModeListener i_CancelSuspendFinishObserver)
	{
		// Held in an AtomicBoolean so the anonymous callbacks below can still set it after this
		// method returns.
		final AtomicBoolean nonChangeItemExist = new AtomicBoolean(false);
		// With i_fromStatus ordinal 2 and ids "5, 7" this becomes "UPDATE ActivityTable SET
		// IsTransmit = <to> WHERE IsTransmit = '2' AND ActivityTable._id IN (5, 7);".
		String updateQueryFormat = "UPDATE ActivityTable SET IsTransmit = %d WHERE " +
				(i_fromStatus != null ? ("IsTransmit = '" + i_fromStatus.ordinal() + "' AND ") : "") 	
				 + "ActivityTable._id IN (%s);";
		String ids = "";
		
        final List<AArchiveRecord> creditOnlineRecords = new ArrayList<AArchiveRecord>();
        
        Set<String> PromotionRequestIdsWhoSendedWitoutPromotions = new HashSet<String>();
        if (AppHash.Instance().PromotionRequestFlow == AppHash.ePromotionRequestFlow.SaveSuspendedDocumentAndSend)
        {
            // Documents based on a promotion request keep their status
        	String IdsForQuery = "";
        	// Pre-pass gathers ids of selected records the listener allows, other than suspended
        	// online credit, so DocHeader can be asked which of them carry a non-empty
        	// BaseRequestUUID (and the given from-status).
        	for (int i = 0; i < i_Records.size(); i++)
			{
				IArchiveRecord record = i_Records.get(i);

				if (!i_ChangeCheckedOnly || record.IsArchiveChecked())
				{
					if ((i_CancelSuspendFinishObserver.isCanChangeStatus(record)) && !(record instanceof AArchiveRecord && ((AArchiveRecord) record).getSuspendedOnlineCredit()))
					{
						if (AppUtils.isEmpty3(IdsForQuery))
							IdsForQuery = record.GetActivityId();
						else
							IdsForQuery += ", " + record.GetActivityId();
					}
				}
			}

			String SelectQuery = "SELECT ActivityTable._id FROM ActivityTable, DocHeader WHERE ActivityTable._id = DocHeader.activity_id "
					+ (i_fromStatus != null ? (" AND IsTransmit = '" + i_fromStatus.ordinal() + "'") : "")
					+ " AND ActivityTable._id IN (%s) AND DocHeader.BaseRequestUUID <> ''";

			SelectQuery = String.format(Locale.ENGLISH, SelectQuery, IdsForQuery);

			List<Map<String, String>> result = DBHelper.executeQueryReturnList(i_Context, "AskiDB.db", SelectQuery);

			if (result.size() > 0)
			{
				for (Map<String, String> line : result)
					PromotionRequestIdsWhoSendedWitoutPromotions.add(line.get("_id"));
			}
        }

		// Each selected record goes to the credit list or the id list; a record refused by the
		// listener or found by the pre-pass above is left unchanged and sets nonChangeItemExist.
		for (int i = 0; i < i_Records.size(); i++)
		{
			IArchiveRecord record = i_Records.get(i);
			if ( (!i_ChangeCheckedOnly || record.IsArchiveChecked()) )
			{
				if ((i_CancelSuspendFinishObserver.isCanChangeStatus(record)) && !PromotionRequestIdsWhoSendedWitoutPromotions.contains(record.GetActivityId()))
				{
					if (record instanceof AArchiveRecord && ((AArchiveRecord) record).getSuspendedOnlineCredit())
					{
						creditOnlineRecords.add((AArchiveRecord) record);
					}
					else
					{
						if (AppUtils.isEmpty3(ids))
							ids = record.GetActivityId();
						else
							ids += ", " + record.GetActivityId();
					}
				}
				else
				{
					nonChangeItemExist.set(true);
				}
			}
		}

		// Ordinary records are changed in one statement before any online-credit request starts.
		if (!AppUtils.isEmpty3(ids))
		{
			String updateQuery = String.format(Locale.ENGLISH, updateQueryFormat, i_toStatus.ordinal(), ids);
			DBHelper.RunSQL(i_Context, "AskiDB.db", updateQuery);
		}

		// Credit records are sent one after another: each callback removes and sends the next, so
		// one request is outstanding at a time and onFinish fires after the last. The requester
		// lives in a static field so the callbacks can pass it on; a second call of this method
		// replaces it.
		if (creditOnlineRecords.size() > 0)
        {
			m_CreditOnlineSyncRequester = new CreditOnlineSyncRequester(false) {

                @Override
                public void onSuccess(AArchiveRecord i_ArchiveRecord)
                {

                	// A successful record is set to NotTransmitted whatever i_toStatus was.
                	AskiActivity.ChangeTransmitStatus(i_Context, i_ArchiveRecord.getActivityId(), AskiActivity.eTransmitStatus.NotTransmitted);
                	

					if (creditOnlineRecords.size() > 0)
					{
						AArchiveActivity.CreditOnline(i_Context, creditOnlineRecords.remove(0), m_CreditOnlineSyncRequester);
					}
					else 
						i_CancelSuspendFinishObserver.onFinish(nonChangeItemExist.get());
					
				}

                @Override
                public void onFail(AArchiveRecord i_ArchiveRecord)
                {
                    // On failure, a record whose doc type has BalanceOnline equal to 3 keeps its
                    // status and counts as unchanged; any other record is still set to
                    // NotTransmitted.
                    DocType curDocType = DocTypeManager.Instance().getDocType(i_ArchiveRecord.getDocTypeId());
                    if (curDocType != null && curDocType.BalanceOnline == 3)
                    {
                        nonChangeItemExist.set(true);
                    }
                    else
                    {
                        AskiActivity.ChangeTransmitStatus(i_Context, i_ArchiveRecord.getActivityId(), AskiActivity.eTransmitStatus.NotTransmitted);
                    }

                	             	
					if (creditOnlineRecords.size() > 0)
					{
						AArchiveActivity.CreditOnline(i_Context, creditOnlineRecords.remove(0), m_CreditOnlineSyncRequester);
					}
					else 
						i_CancelSuspendFinishObserver.onFinish(nonChangeItemExist.get());
					

                }

                
            };
            
            // Starts the chain with the first credit record; the callbacks carry it on from here.
            AArchiveActivity.CreditOnline(i_Context, creditOnlineRecords.remove(0), m_CreditOnlineSyncRequester);
        }
		else
		{
			i_CancelSuspendFinishObserver.onFinish(nonChangeItemExist.get());
		}
	}
	
	static private CreditOnlineSyncRequester m_CreditOnlineSyncRequester = null;


	 /**
	  * Abstract, so each caller supplies onSuccess and onFail of UnsuspendCreditListener; the
	  * constructor only stores the given flag.
	  */
	 private static abstract class CreditOnlineSyncRequester implements AArchiveActivity.UnsuspendCreditListener{

			public boolean m_IsHasRecordsWhoCannotTransmit;
			public CreditOnlineSyncRequester(boolean i_IsHasRecordsWhoCannotTransmit){
			m_IsHasRecordsWhoCannotTransmit = i_IsHasRecordsWhoCannotTransmit;
			 }
		}
	
	/**
	 * isCanChangeStatus is asked for each selected record (twice in the promotion-request flow);
	 * onFinish receives whether any selected record was left unchanged.
	 */
	public static interface ChangeSuspendModeListener
	{
		public boolean isCanChangeStatus(IArchiveRecord i_Record);

		public void onFinish(boolean i_NonChangeExists);
	}
}
