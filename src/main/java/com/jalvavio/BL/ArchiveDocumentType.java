/*
 * Builds the list of archive categories a user can pick and, for a chosen category, the SQL that
 * loads its rows and the record objects made from them. GetArchiveDocumentTypes puts an all-types
 * entry first, then one entry per document type from the Archive, then entries for activity types
 * found in ActivityTable. GetRecords on a single type fills that type's archive query with a
 * transmit status and date period, splices in customer and route filters, runs it through DBHelper
 * and turns each row into an IArchiveRecord created by reflection. The all-types entry instead
 * rebuilds the per-type list and concatenates their records.
 */
package com.jalvavio.BL;

import android.content.Context;

import com.jalvavio.BL.AskiActivity.eActivityType;
import com.jalvavio.BL.AskiActivity.eTransmitStatus;
import com.jalvavio.DataLayer.DBHelper;
import com.jalvavio.DataLayer.QueryResult;
import com.jalvavio.Interfaces.IArchiveRecord;
import com.jalvavio.Interfaces.IDisplayMemberPublisher;
import com.jalvavio.Utilities.DateTimeUtils;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.ASKIApp;
import com.jalvavio.android.R;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;

/**
 * Each instance is one selectable archive category: either the all-types entry or one activity
 * type, whose archive query and record class come from eActivityType.
 */
public class ArchiveDocumentType implements IDisplayMemberPublisher
{
	/**
	 * Takes one %d for the activity type, which is formatted before sf_WhereFormat is appended.
	 * The LEFT JOIN keeps headers with no invoices; for those, SUM gives a NULL
	 * InvoicesTotalAmount.
	 */
	private static final String sf_PODDeliveryPickupQuery = "SELECT ActivityTable.ERPRejectedFlag, " +
			"PODDeliveryHeader._id, CustName, DocTypeId, " +
			"IsTransmit, ActivityTable._id AS ActivityId, " +
			"ActivityTable.Startdate, ActivityTable.StartTime, " +
			"PODDeliveryHeader.ShipDate, PODDeliveryHeader.Remark, " +
			"ActivityTable.CustIDout, ActivityTable.ActivityType, " +
			"VisitGUID, ActivityTable.mobile_number, ActivityTable.Manifest, " +
					"SUM(PODDeliveryInvoice.TotalAmount) As InvoicesTotalAmount " +
					"FROM ActivityTable, PODDeliveryHeader " +
					"LEFT JOIN PODDeliveryInvoice ON PODDeliveryHeader._id = PODDeliveryInvoice.HeaderId " +
					"WHERE PODDeliveryHeader.ActivityId = ActivityTable._id AND " +
					"ActivityType = %d AND ";
	/**
	 * Filled by buildArchiveQuery in this order: IsTransmit with eTransmitStatus.ordinal(), then
	 * the from and to dates from DateTimeUtils. Both bounds are inclusive and the dates are
	 * inserted as given, without quotes. When no status or period is given, buildArchiveQuery
	 * removes the exact text "AND " plus this string, so the queries must keep that text
	 * unchanged.
	 */
	public static final String sf_WhereFormat = "ActivityTable.IsTransmit = %d AND ActivityTable.Startdate >= %s AND ActivityTable.Startdate <= %s "; 
	/**
	 * Reused with ActivityTable renamed to act inside sf_DocumentQuery and concatenated into
	 * Get_PaymentQuery. Its leading and trailing spaces keep it apart from the tokens around it.
	 */
	public static final String sf_NumeratorSelection = 
			" ActivityTable.RequestPrefix AS Prefix, ActivityTable.RequestSuffix AS Suffix, ActivityTable.RequestNumber AS Numerator ";

    /**
     * Appended after sf_WhereFormat so the customer and route filters, which are spliced in before
     * the first "group by", still land inside the WHERE clause.
     */
    private static final String sf_PODGroupBy = " GROUP BY PODDeliveryHeader._id";
    /**
     * Built once when the class loads. String.format consumes the single %d of the shared prefix,
     * here with 101. sf_WhereFormat is concatenated afterwards, so its %d and two %s survive for
     * the later format call; formatting it here as well would throw for missing arguments.
     */
    public static final String sf_PODDeliveryQuery = String.format(sf_PODDeliveryPickupQuery, 101) + sf_WhereFormat + sf_PODGroupBy;
    public static final String sf_PODPickupQuery = String.format(sf_PODDeliveryPickupQuery, 102) + sf_WhereFormat + sf_PODGroupBy;
	/**
	 * Reads only ActivityTable, limited to activity type 65; the approval query below differs only
	 * in using 66.
	 */
	public static final String sf_EDICreateQuery = "SELECT ActivityTable.IsTransmit, ActivityTable._id AS ActivityId, ActivityTable.ActivityType, ActivityTable.StartDate, ActivityTable.StartTime, ActivityTable.CustIDout, ActivityTable.CustName, ActivityTable.Description FROM ActivityTable WHERE ActivityTable.ActivityType = 65 AND " + sf_WhereFormat;
	public static final String sf_EDIApprovalQuery = "SELECT ActivityTable.IsTransmit, ActivityTable._id AS ActivityId, ActivityTable.ActivityType, ActivityTable.StartDate, ActivityTable.StartTime, ActivityTable.CustIDout, ActivityTable.CustName, ActivityTable.Description FROM ActivityTable WHERE ActivityTable.ActivityType = 66 AND " + sf_WhereFormat;
	/**
	 * Fixes no ActivityType. The join on QuestHeader.activity_id alone limits rows to activities
	 * that own a questionnaire header; the shelf survey, cancel visit, CRM and deposit queries
	 * follow the same pattern with their own table.
	 */
	public static final String sf_QuestionnaireQuery = "SELECT ActivityTable.ERPRejectedFlag, ActivityTable.IsTransmit, ActivityTable._id AS ActivityId, ActivityTable.ActivityType, ActivityTable.StartDate, ActivityTable.StartTime, QuestHeader.Name, ActivityTable.Manifest, ActivityTable.CustIDout, ActivityTable.CustName, QuestHeader.QuestID, QuestHeader._id AS QuestHeaderKey, QuestHeader.IsPicos FROM ActivityTable, QuestHeader WHERE ActivityTable._id = QuestHeader.activity_id AND " + sf_WhereFormat;
	public static final String sf_ShelfSurveyQuery = "SELECT ActivityTable.ERPRejectedFlag, ActivityTable.IsTransmit, ActivityTable._id AS ActivityId, ActivityTable.ActivityType, ActivityTable.StartDate, ActivityTable.StartTime, ShelfSurveyHeader.Name, ActivityTable.Manifest, ActivityTable.CustIDout, ActivityTable.CustName, ShelfSurveyHeader.SurveyID, ShelfSurveyHeader._id AS ShelfSurveyHeaderKey FROM ActivityTable, ShelfSurveyHeader WHERE ActivityTable._id = ShelfSurveyHeader.activity_id AND " + sf_WhereFormat;
	public static final String sf_CancelVisitQuery = "SELECT ActivityTable.ERPRejectedFlag, ActivityTable.IsTransmit, ActivityTable._id AS ActivityId, ActivityTable.ActivityType, ActivityTable.StartDate, ActivityTable.StartTime, CancelVisit.v_c_remark, CancelVisit.v_c_code, ActivityTable.CustIDout, ActivityTable.CustName, ActivityTable.Manifest FROM ActivityTable, CancelVisit WHERE ActivityTable._id = CancelVisit.activity_id AND " + sf_WhereFormat; 
	public static final String sf_CrmQuery = "SELECT ActivityTable.ERPRejectedFlag, ActivityTable.IsTransmit, ActivityTable._id AS ActivityId, ActivityTable.ActivityType, ActivityTable.StartDate, ActivityTable.StartTime, CRMMessage.StatusCode, ActivityTable.CustIDout, ActivityTable.CustName, ActivityTable.Manifest FROM ActivityTable, CRMMessage WHERE ActivityTable._id = CRMMessage.activity_id AND " + sf_WhereFormat; 
	/**
	 * Joins on mobile_number matching Picture.picture_guid rather than on an activity id, so one
	 * activity yields one row per matching picture.
	 */
	public static final String sf_CustomerTurnQuery = "SELECT ActivityTable.ERPRejectedFlag, Picture._id AS PictureId, ActivityTable.IsTransmit, ActivityTable._id AS ActivityId, ActivityTable.ActivityType, ActivityTable.StartDate, ActivityTable.StartTime, Picture.subject, ActivityTable.CustIDout, ActivityTable.CustName, ActivityTable.Manifest FROM ActivityTable, Picture WHERE ActivityTable.mobile_number = Picture.picture_guid AND " + sf_WhereFormat;
	public static final String sf_DepositQuery = "SELECT ActivityTable.ERPRejectedFlag, ActivityTable.IsTransmit, ActivityTable._id AS ActivityId, ActivityTable.ActivityType, ActivityTable.StartDate, ActivityTable.StartTime, ActivityTable.CustIDout, ActivityTable.mobile_number, ActivityTable.CustName, ActivityTable.Manifest, DepositHeader.IsVending, DepositHeader.DepositAmount, DepositHeader.TotalBills, DepositHeader.TotalCoins FROM ActivityTable, DepositHeader WHERE ActivityTable._id = DepositHeader.activity_id AND " + sf_WhereFormat;
	/**
	 * Counts serial-version lines per activity. The trailing GROUP BY is the point before which
	 * buildArchiveQuery and buildAllArchiveQuery insert their extra conditions.
	 */
	public static final String sf_TechEqouipmentQuery = "SELECT ActivityTable.ERPRejectedFlag, ActivityTable.IsTransmit, ActivityTable._id AS ActivityId, ActivityTable.ActivityType, ActivityTable.StartDate, ActivityTable.StartTime, ActivityTable.CustIDout, ActivityTable.Manifest, ActivityTable.CustName " +
			", COUNT(TechSerialsVersions._id) AS LinesNum " +
			"FROM ActivityTable " +
			", TechSerialsVersions WHERE ActivityTable._id = TechSerialsVersions.activity_id  AND " + sf_WhereFormat + "GROUP BY TechSerialsVersions.activity_id ";
	public static final String sf_TechDocumentQuery = "SELECT ActivityTable.ERPRejectedFlag, ActivityTable.IsTransmit, ActivityTable._id AS ActivityId, ActivityTable.ActivityType, ActivityTable.StartDate," +
			" ActivityTable.StartTime, ActivityTable.CustIDout, ActivityTable.Manifest, ActivityTable.CustName, TechHeader.techTypeId, TechHeader._id AS TechHeaderId," +
			" TechHeader.callId, TechHeader.customerId, TechHeader.techTypeId, TechHeader.totalPrice, TechHeader.callId, ActivityTable.mobile_number " +
			"FROM ActivityTable, TechHeader WHERE ActivityTable._id = TechHeader.activity_id AND " + sf_WhereFormat;
	public static final String sf_InvoiceCreditQuery = "SELECT ActivityTable.ERPRejectedFlag, ActivityTable.IsTransmit, ActivityTable._id AS ActivityId, " +
														"ActivityTable.ActivityType, ActivityTable.StartDate, ActivityTable.StartTime, ActivityTable.CustIDout, ActivityTable.CustName, " +
														"ActivityTable.Manifest, CreditHeader.comment, CreditHeader.invoice_id, CreditHeader.credit_type, CreditHeader.credit_value " +
														"FROM ActivityTable, CreditHeader WHERE ActivityTable._id = CreditHeader.activity_id AND " + sf_WhereFormat;
	/**
	 * Reads only ActivityTable, limited to activity type 43, with Description as the detail
	 * column.
	 */
	public static final String sf_CanceledDocumentQuery = "SELECT ActivityTable.ERPRejectedFlag, ActivityTable.IsTransmit, ActivityTable._id AS ActivityId," +
			" ActivityTable.ActivityType, ActivityTable.StartDate, ActivityTable.StartTime, ActivityTable.CustIDout, ActivityTable.Manifest, ActivityTable.Description, " +
			"ActivityTable.CustName FROM ActivityTable WHERE ActivityTable.ActivityType = 43" +
			" AND " + sf_WhereFormat;

	/**
	 * Order query using aliases: act for the activity, dh for the header, and storn and stact for
	 * the storno header and its activity. Because of the LEFT OUTER JOINs, headers without a
	 * storno still appear, and then FullNumerator is NULL. LinesCount counts the DocLines of each
	 * header with a subquery. Since the WHERE text is renamed to act, buildArchiveQuery strips the
	 * act version and renames the customer and sub-doc filters only for SaveOrder.
	 */
	public static final String sf_DocumentQuery = 
			"SELECT act.ERPRejectedFlag, dh._id, act.CustName, act.DocTypeId, act.IsTransmit, act._id AS ActivityId, " +
					"act.Startdate, act.StartTime, dh.supply_date, dh.Tot_Amount_No_Vat as net_amount, dh.discount_amount, dh.comments, dh.credit_term_code, dh.IsShowPrice, dh.BaseOrderId, act.CustIDout, act.ActivityType, act.VisitGUID, act.Printed, act.mobile_number, act.Manifest, " +
					sf_NumeratorSelection.replaceAll("ActivityTable", "act")
					+", dh.comments, dh.StornoStatus, dh.StornoHeaderKey "
					+",(SELECT Count(*) FROM DocLines WHERE header_key = dh._id) AS LinesCount"
					+", dh.SupplierName, stact.DocName, (stact.RequestPrefix || stact.RequestNumber || stact.RequestSuffix) AS FullNumerator, dh.SuspendedOnlineCredit as SuspendedOnlineCredit, dh.Tot_Amount_No_Vat as Tot_Amount_No_Vat, dh.TotalAmountWithVat as TotalAmountWithVat " +
					", act.UserId"	+ ", dh.extra_detail_desc" +					
					" FROM DocHeader AS dh INNER JOIN ActivityTable AS act ON dh.activity_id = act._id left outer join DocHeader as storn on dh.StornoHeaderKey = storn._id left outer join  ActivityTable  as stact on  storn.activity_id = stact._id WHERE dh.activity_id = act._id AND "
					+ sf_WhereFormat.replaceAll("ActivityTable", "act");
	/**
	 * Groups by VisitGUID and takes MAX(ActivityTable._id) as each group's ActivityId. The LEFT
	 * JOIN keeps visits with no VisitSummery row, whose visit_summery_id and status are then NULL.
	 */
	public static final String sf_VisitSummeryQuery ="SELECT MAX(ActivityTable._id) AS ActivityId, ActivityTable.ERPRejectedFlag, ActivityTable.IsTransmit, ActivityTable.ActivityType, ActivityTable.mobile_number," +
														" ActivityTable.StartDate, ActivityTable.StartTime, ActivityTable.CustIDout, ActivityTable.CustName, ActivityTable.Manifest," +
														" VisitSummery._id as visit_summery_id, VisitSummery.status FROM ActivityTable" +
														" LEFT JOIN VisitSummery on ActivityTable.mobile_number = VisitSummery.mobile_number" +
														" WHERE ActivityType = 80" +
														" AND " + sf_WhereFormat + "GROUP BY VisitGUID";
	
	/**
	 * The first %s fills the IN list. The second sits between that list and ORDER BY, so it must
	 * be empty or start with AND.
	 */
	public static final String sf_ActivityTypesQueryFormat = "select distinct DocTypeId, ActivityType from ActivityTable where ActivityType IN(%s) %s ORDER BY ActivityType";
	/**
	 * IFNULL turns a NULL SubDoc into '', so rows with NULL and rows with an empty SubDoc both
	 * pass. It is written against ActivityTable; buildArchiveQuery renames it to act for orders.
	 */
	public static final String sf_AndSubDocEmpty = "AND IFNULL(ActivityTable.SubDoc, '') = '' ";
	/**
	 * Written with the act alias of sf_DocumentQuery; buildAllArchiveQuery switches it to
	 * ActivityTable for every other type. The route number is placed between single quotes exactly
	 * as given.
	 */
	public static final String sf_AndRouteTemplate = " AND act.Manifest = '%s' ";
	/**
	 * True for the all-types entry, whose activity type is null; GetRecords checks this flag
	 * before anything reads m_ActivityTypeId.
	 */
	private boolean m_IsAllTypes;
	/**
	 * Label returned by GetDisplayMember.
	 */
	private String m_Name;
	/**
	 * Selects both the archive query and the record class. In the calls shown here it is null only
	 * for the all-types entry.
	 */
	private eActivityType m_ActivityTypeId;
	
	
	
	/**
	 * Only stores the values; nothing is queried until GetRecords runs.
	 */
	public ArchiveDocumentType(String name, eActivityType activityTypeId, boolean isAllTypes)
	{
		m_Name = name;
		m_ActivityTypeId = activityTypeId;
		m_IsAllTypes = isAllTypes;
	}
	
	
	
	
	/**
	 * Returns the records of this type for the period and transmit status. The all-types entry
	 * rebuilds its list of concrete types from the database on every call, without adding an
	 * all-types entry, and concatenates their records in list order. Neither branch sorts the
	 * records or removes duplicates.
	 */
	public List<IArchiveRecord> GetRecords(Archive archive, Context context, Period period, eTransmitStatus transmitStatus, String customersSharedFilter, boolean distantFilterByRoute ) 
	{
		List<IArchiveRecord> records = new ArrayList<IArchiveRecord>();
		
		if(m_IsAllTypes)
		{			
			List<ArchiveDocumentType> allDocumentTypes = new ArrayList<ArchiveDocumentType>();
			addRecordsFromAllTypes(archive, allDocumentTypes, context, customersSharedFilter );
			
			for(ArchiveDocumentType documentType : allDocumentTypes)
				records.addAll(documentType.GetRecords(archive, context, period, transmitStatus, customersSharedFilter, distantFilterByRoute));
		}
		else
		{
			List<QueryResult> queryResultList = getDataFromDatabase(context, period, transmitStatus, customersSharedFilter, distantFilterByRoute);
					
			// Each QueryResult is one result set from DBHelper; rows from every set go into the
			// same list.
			for (QueryResult qr : queryResultList) 
			{
				// Only rows from a shared manager-and-user database get a user name, taken from
				// the database name; all others get an empty string.
				String optionalUserName = qr.getDatabaseType() == DBHelper.eDatabaseType.SharedManagerAndUser ? 
						ShareClientsDataManager.Receiver.getUserNameFromDatabaseName( qr.getName() ) : "";
				for(Map<String, String> currentMap : qr.getResults()) 
				{
					// Rows with an ActivityId that AppUtils.isEmpty3 reports as empty are skipped
					// before any record is created.
					if(AppUtils.isEmpty3(currentMap.get("ActivityId")))
						continue;
					
					// A new instance is made for each row; when reflection fails the row is
					// dropped without any error.
					IArchiveRecord currentRecord = tryCreateRecordByReflection(); 
					if(currentRecord != null) 
					{
						currentRecord.InitiateRecord(currentMap);
						currentRecord.setDatabaseType(qr.getDatabaseType() );
						currentRecord.setOptionalUserName(optionalUserName);
						// For AArchiveRecord subclasses the display number is a label: the
						// localized pay_ string for payments, otherwise the name DocType.GetName
						// gives for the record's DocTypeId.
						if(currentRecord instanceof AArchiveRecord) 
						{
							if( currentRecord instanceof PaymentArchive ) {
								( (AArchiveRecord)currentRecord ).setDisplayNumber(  context.getString(R.string.pay_) );
							} else {								 
								( (AArchiveRecord)currentRecord ).setDisplayNumber( DocType.GetName( ( (AArchiveRecord)currentRecord ).getDocTypeId() ));								
							}
						}	
						records.add(currentRecord);
					}	
				}

			}
		}
		
		return records;
	}

	
	/**
	 * Loads the class named by the activity type and calls its no-argument constructor. Any
	 * exception yields null, including a missing class, an inaccessible constructor or a null
	 * activity type.
	 */
	private IArchiveRecord tryCreateRecordByReflection()
	{
		IArchiveRecord record = null;
		
		try
		{
			Class<?> archiveClassType = Class.forName(m_ActivityTypeId.getArchiveClassType().getName());
			
			record = (IArchiveRecord)archiveClassType.newInstance();
			
		}
		catch (Exception e) 
		{ 
			// record stays null
		}
				
		 
		return record;
	}
	
	/**
	 * Builds the category list: the all-types entry at index 0, then document-type entries from
	 * the Archive, then activity-type entries. Every call runs fresh queries.
	 */
	public static List<ArchiveDocumentType> GetArchiveDocumentTypes(Archive archive, Context context, String customersSharedFilter)
	{
		List<ArchiveDocumentType> archiveDocumentTypes = new ArrayList<ArchiveDocumentType>();
		addAllDocumentsType( archiveDocumentTypes, context);
		addRecordsFromAllTypes(archive, archiveDocumentTypes, context, customersSharedFilter );
		return archiveDocumentTypes;
	}
	
	/**
	 * Document entries are added before activity types, and the all-types entry uses this same
	 * method to find its members. When either AppHash flag is set, null is passed, so every type
	 * the switch recognises is added; otherwise only the four listed types can be added.
	 */
	private static void addRecordsFromAllTypes(Archive archive, List<ArchiveDocumentType> archiveDocumentTypes, Context context, String customersSharedFilter )
	{
		addTypesForDocuments(archive, archiveDocumentTypes, context, customersSharedFilter );

		if(AppHash.Instance().IsCocaCola || AppHash.Instance().IsNewArchiveActivity)
		{
			addTypesByActivityTypeIds(archiveDocumentTypes, context, customersSharedFilter,null);
		} else
		{
			ASKIApp.getInstance();
			addTypesByActivityTypeIds(archiveDocumentTypes, context, customersSharedFilter,
					EnumSet.of(eActivityType.SaveQuestionnaire, eActivityType.SaveShelfSurvey,
							eActivityType.SavePODDeliveryDocument, eActivityType.PODPickup));
		}
	}
	
	/**
	 * The all-types entry has a null activity type and uses the localized all string as its label.
	 */
	private static void addAllDocumentsType( List<ArchiveDocumentType> archiveDocumentTypes, Context context) 
	{
		archiveDocumentTypes.add(new ArchiveDocumentType(context.getString(R.string.all), null, true));
	}
	

	
	/**
	 * Collects the distinct ActivityType values and merges the result sets into one list. Orders,
	 * payments and the activity begin and end types are excluded, so addTypesByActivityTypeIds
	 * never offers them. The first set is copied as is, since DISTINCT has already removed its
	 * duplicates; later sets add only values not yet present, compared as strings. Example: one
	 * set has 5 and 7, another has 7 and 9, and the merged list holds 5, 7 and 9.
	 */
	private static List<Map<String, String>> getDistinctActivityTypeIdsFromDatabase(Context context, String customersSharedFilter)
	{
		String activityTypesIdsSelectQuery = "SELECT DISTINCT ActivityType FROM ActivityTable WHERE ActivityType NOT IN('%d','%d','%d','%d')" + Archive.getCustomerFilterToQueryIfNeed( customersSharedFilter ); 
		
		List<QueryResult> dataResult = DBHelper.ExecuteQueryReturnListBySharedData(context, String.format(activityTypesIdsSelectQuery, eActivityType.SaveOrder.getValue(), eActivityType.SavePayment.getValue(), eActivityType.ActivityBegin.getValue(), eActivityType.ActivityEnd.getValue()));
		
		List<Map<String, String>> dataToReturn = new ArrayList<Map<String,String>>();
		
		for(QueryResult qr : dataResult)
		{
			List<Map<String, String>> recordsData = qr.getResults();
			
			boolean exists;
			
			if(dataToReturn.isEmpty())
			{
				dataToReturn.addAll(recordsData);
				continue;
			}
			for(Map<String, String> recordData : recordsData)
			{
				exists = false;
				
				for(Map<String,String> data : dataToReturn)
				{
					if(data.get("ActivityType").equals(recordData.get("ActivityType")))
					{
						exists = true;
						break;
					}
				}
				
				if(!exists)
					dataToReturn.add(recordData);
			}
		}
		
		return dataToReturn;
	}
		
	// When a set is given, only the activity types it contains are added
	private static void addTypesByActivityTypeIds(List<ArchiveDocumentType> archiveDocumentTypes, Context context, String customersSharedFilter, EnumSet<eActivityType> ommitedActivityTypes)
	{
		List<Map<String, String>> recordsData = getDistinctActivityTypeIdsFromDatabase(context, customersSharedFilter);
						
		for(Map<String, String> data : recordsData)
		{
			try
			{
				// A value that does not parse as an int throws here, and the catch below skips
				// that row.
				eActivityType activityType = eActivityType.get(Integer.parseInt(data.get("ActivityType")));
				
				if( ommitedActivityTypes != null && !ommitedActivityTypes.contains(activityType))
					continue;
				
				// Each case adds one entry with a localized label and the same constant rebuilt
				// from the row. SaveOrder and unlisted types add nothing, and
				// CancelPlannedDocument uses its constant name as the label. Switching on a null
				// constant throws, so types that eActivityType.get cannot map are skipped by the
				// catch.
				switch(activityType)
				{
					
				case SavePODDeliveryDocument:
					archiveDocumentTypes.add(new ArchiveDocumentType(context.getString(R.string.Delivery), eActivityType.get(Integer.parseInt(data.get("ActivityType"))), false));
					break;
				case PODPickup:
					archiveDocumentTypes.add(new ArchiveDocumentType(context.getString(R.string.Pickup), eActivityType.get(Integer.parseInt(data.get("ActivityType"))), false));
					break;
				case SaveQuestionnaire:
					archiveDocumentTypes.add(new ArchiveDocumentType(context.getString(R.string.Questionnaires), eActivityType.get(Integer.parseInt(data.get("ActivityType"))), false));
					break;
				case SaveShelfSurvey:
					archiveDocumentTypes.add(new ArchiveDocumentType(context.getString(R.string.ShelfSurveys), eActivityType.get(Integer.parseInt(data.get("ActivityType"))), false));
					break;
				case CrmRespone:
					archiveDocumentTypes.add(new ArchiveDocumentType(context.getString(R.string.CRMMessages), eActivityType.get(Integer.parseInt(data.get("ActivityType"))), false));
					break;
				case EDICreate:
					archiveDocumentTypes.add(new ArchiveDocumentType(context.getString(R.string.EDICreationTitle), eActivityType.get(Integer.parseInt(data.get("ActivityType"))), false));
					break;
				case EDIApproval:
					archiveDocumentTypes.add(new ArchiveDocumentType(context.getString(R.string.EDIApprovalTitle), eActivityType.get(Integer.parseInt(data.get("ActivityType"))), false));
					break;
				case ActivityCancel:
					archiveDocumentTypes.add(new ArchiveDocumentType(context.getString(R.string.cancel_visit), eActivityType.get(Integer.parseInt(data.get("ActivityType"))), false));
					break;
				case SaveCustomerTurn:
					archiveDocumentTypes.add(new ArchiveDocumentType(context.getString(R.string.TurnMessages), eActivityType.get(Integer.parseInt(data.get("ActivityType"))), false));
					break;
				case SaveOrder:
					break;
					
				case CancelPlannedDocument:
					archiveDocumentTypes.add(new ArchiveDocumentType("CancelPlannedDocument", eActivityType.get(Integer.parseInt(data.get("ActivityType"))), false));
					break;
				case SaveDeposit:
					archiveDocumentTypes.add(new ArchiveDocumentType(context.getString(R.string.Deposit), eActivityType.get(Integer.parseInt(data.get("ActivityType"))), false));
					break;
				case InvoiceCredit:
					archiveDocumentTypes.add(new ArchiveDocumentType(context.getString(R.string.credit_invoice), eActivityType.get(Integer.parseInt(data.get("ActivityType"))), false));
					break;
				case VisitSummeryRequestActivity:
					archiveDocumentTypes.add(new ArchiveDocumentType(context.getString(R.string.visit_summery), eActivityType.get(Integer.parseInt(data.get("ActivityType"))), false));
					break;
				default:
					break;
				}
			} catch (Exception ex) {
				}
		}		
	}
	
	
	//TODO: Remove duplicated code (Create utils class for database queries!)
	private static void addTypesForDocuments(Archive archive, List<ArchiveDocumentType> archiveDocumentTypes, Context context, String customersSharedFilter )
	{
		// Merges the (DocTypeId, ActivityType) pairs from every result set, without duplicates, in
		// the same way as the activity type merge above but matching on both columns.
		List<QueryResult> dataResult = DBHelper.ExecuteQueryReturnListBySharedData(context, archive.getActivityTypesQuery(customersSharedFilter));
		
		List<Map<String, String>> dataToReturn = new ArrayList<Map<String,String>>();
		String docTypeIdCurrentMap;
		String activityCurrentType;
		for(QueryResult qr : dataResult)
		{
			List<Map<String, String>> recordsData = qr.getResults();
			
			boolean exists;
			
			if(dataToReturn.isEmpty())
			{
				dataToReturn.addAll(recordsData);
				continue;
			}
			for(Map<String, String> recordData : recordsData)
			{
				exists = false;

				docTypeIdCurrentMap = recordData.get("DocTypeId");
				activityCurrentType = recordData.get("ActivityType");

				for(Map<String,String> data : dataToReturn)
				{
					if(data.get("DocTypeId").equals(docTypeIdCurrentMap) && data.get("ActivityType").equals(activityCurrentType))
					{
						exists = true;
						break;
					}
					
				}
				
				if(!exists)
					dataToReturn.add(recordData);
			}
		}
		
		// The merged pairs serve only as a count. If there are fewer pairs than the Archive's
		// cached doc type names, the cache is rebuilt for this customer filter. Example: 3 pairs
		// against 5 cached names triggers UpdateDocTypeIdsNames; 6 pairs against 5 does not.
		if(dataToReturn.size() < archive.getDocTypeIdsNames().size())
			archive.UpdateDocTypeIdsNames(customersSharedFilter);
			
		// The entries come from the Archive's list, not from the merged rows. Each becomes a
		// SubArchiveDocumentType with its shared name, its doc type ids and its activity type; an
		// ActivityType that is not numeric makes parseInt throw out of this method, since nothing
		// here catches it.
		for(ActivityTypeToDocument actTypeDocInfo : archive.getDocTypeIdsNames())
			archiveDocumentTypes.add(new SubArchiveDocumentType(actTypeDocInfo.getDocTypeSharedName(), actTypeDocInfo.getDocTypeIds(), eActivityType.get(Integer.parseInt(actTypeDocInfo.getActivityType()))));
	}
		
	protected List<QueryResult> getDataFromDatabase(Context context, Period period, eTransmitStatus transmitStatus, String customersSharedFilter, boolean distantFilterByRoute) 
	{		
        // Runs the fully built query through DBHelper; each QueryResult it returns becomes one
        // group in GetRecords.
        return DBHelper.ExecuteQueryReturnListBySharedData(context, buildAllArchiveQuery( context, period, transmitStatus, customersSharedFilter, m_ActivityTypeId.getArchiveQuery(), distantFilterByRoute ));
	}
	
	private String buildAllArchiveQuery( Context context, Period period, eTransmitStatus transmitStatus, String customersSharedFilter, String query, boolean distantFilterByRoute ) 
	{
		// Starts from the type's query with the period, status and customer filter already
		// applied.
		String allArchiveQuery = buildArchiveQuery( period, transmitStatus, customersSharedFilter,  m_ActivityTypeId);
				
		// The route condition is spliced in before the first GROUP BY, or appended at the end, and
		// uses the act alias only for orders. With no current route, no route filter is added.
		if ( distantFilterByRoute ) {
			Route crntRoute = Cart.getCurrentRoute( context );
			
			if( crntRoute != null ) {
				// Example: route number 12 for a type other than SaveOrder gives " AND
				// ActivityTable.Manifest = '12' ".
				String routeTemplate = m_ActivityTypeId == eActivityType.SaveOrder ? sf_AndRouteTemplate : sf_AndRouteTemplate.replace( "act.", "ActivityTable." );
				String routeFilter = String.format( routeTemplate, crntRoute.getRouteNumber() );
				int groupByIndex = allArchiveQuery.toLowerCase( ).indexOf( "group by" );
				if( groupByIndex >= 0 )
					allArchiveQuery = allArchiveQuery.substring( 0, groupByIndex ) + routeFilter + allArchiveQuery.substring( groupByIndex );
				else
					allArchiveQuery += routeFilter;
			}
		}
		
		return allArchiveQuery;
	}

	/**
	 * Supplies the label shown for this entry wherever IDisplayMemberPublisher items are listed.
	 */
	@Override
	public String GetDisplayMember() {
		return m_Name;
	}	
	
	/**
	 * Returns the sub-doc condition, written against ActivityTable, when AppHash.ExcludeBaseDoc is
	 * on, and an empty string otherwise, so callers can append it in either case.
	 */
	public static String getQuerySubDocFilterIfNeeded() {
		return ( AppHash.Instance().ExcludeBaseDoc ? sf_AndSubDocEmpty : "" );
	}
	
	/**
	 * Builds the SQL in three steps: fill or drop the sf_WhereFormat conditions, add the sub-doc
	 * filter for orders, then insert the customer filter before the first "group by" or append it.
	 * With a null status or period the condition text is removed whole, so the query covers all
	 * statuses and dates.
	 */
	protected String buildArchiveQuery(Period period, eTransmitStatus transmitStatus, String customersSharedFilter, eActivityType activityType )
	{
		String archiveQuery;
		
		// Status is compared by ordinal, so the IsTransmit values in the database must follow the
		// declaration order of eTransmitStatus. Example: with ordinal 1, sf_CrmQuery ends with
		// "ActivityTable.IsTransmit = 1 AND ActivityTable.Startdate >= from AND
		// ActivityTable.Startdate <= to ".
		if(transmitStatus != null && period != null)
			archiveQuery = String.format(activityType.getArchiveQuery(), transmitStatus.ordinal(), DateTimeUtils.Converter.ConvertDateToDatabaseFormatString(period.getFromDate()), DateTimeUtils.Converter.ConvertDateToDatabaseFormatString(period.getToDate()));			
		else
			archiveQuery = activityType == eActivityType.SaveOrder ? (activityType.getArchiveQuery().replace("AND " + sf_WhereFormat.replaceAll("ActivityTable", "act"), "")) : 
				activityType.getArchiveQuery().replace("AND " + sf_WhereFormat, "");

		// Only orders get the sub-doc filter here, renamed to the act alias and appended to the
		// end of the query.
		if( AppHash.Instance().ExcludeBaseDoc && activityType == eActivityType.SaveOrder ) 
			archiveQuery += sf_AndSubDocEmpty.replaceAll("ActivityTable", "act");
		
		// The search runs on a lower-cased copy so GROUP BY is found in any letter case; the index
		// found is then used on the original string.
		int groupByIndex = archiveQuery.toLowerCase( ).indexOf( "group by" );
		
		
		String customersSharedFilterWhere = Archive.getCustomerFilterToQueryIfNeed( customersSharedFilter ) ;
				
		// Archive supplies the customer filter written for ActivityTable; orders need it on the
		// act alias.
		if( activityType == eActivityType.SaveOrder)
			customersSharedFilterWhere = customersSharedFilterWhere.replace( "ActivityTable.", "act.");
		
		// Example: for sf_TechEqouipmentQuery the filter goes just before "GROUP BY
		// TechSerialsVersions.activity_id", which keeps it inside the WHERE clause.
		if( groupByIndex >= 0) {
			archiveQuery = archiveQuery.substring( 0, groupByIndex ) + 
				customersSharedFilterWhere + 
				archiveQuery.substring(groupByIndex, archiveQuery.length());
		} else 
			archiveQuery += customersSharedFilterWhere;
					

		return archiveQuery ; 
	}
	/**
	 * Payment archive query, with the variant chosen by AppHash.IsOneLinePerPayment. Both variants
	 * UNION payment headers with vending machine payments and pad each half with constant columns
	 * so the halves line up; IsVending is 1 on vending rows. The union is wrapped in a subquery
	 * named ActivityTable so the unchanged sf_WhereFormat conditions apply to the combined rows.
	 */
	public static String Get_PaymentQuery() {
		if (AppHash.Instance().IsOneLinePerPayment) {
			// Joining PaymentLines gives one row per payment line and exposes its payment_type,
			// and its paymentDate as supply_date; vending rows fill these with 0. Because it is a
			// plain UNION, identical rows collapse into one.
			return "select * from ("
					+ "SELECT ActivityTable.ERPRejectedFlag, PaymentHeader._id, CustName, DocTypeId, IsTransmit, ActivityTable._id AS ActivityId, "
					+ "ActivityTable.StartDate, ActivityTable.StartTime, PaymentLines.payment_type as payment_type, PaymentLines.paymentDate as supply_date,"
					+ " PaymentHeader.amount as net_amount,"
					+ " ActivityTable.CustIDout, ActivityTable.ActivityType, VisitGUID , ActivityTable.mobile_number, ActivityTable.Manifest, PaymentHeader.StornoStatus,  "
					+ "ActivityTable.RequestPrefix AS Prefix, ActivityTable.RequestSuffix AS Suffix, " + sf_NumeratorSelection + ", ActivityTable.Printed, ''"
					+ " as MachineId, 0 as BagNumber, 0 as Replenishment, 0 as Refund, 0 as IsVending "
					+ "FROM PaymentHeader inner join ActivityTable on PaymentHeader.activity_id = ActivityTable." + "_id" + " inner join PaymentLines on PaymentLines.header_key = PaymentHeader._id "
					+ "union "
					+ "select ActivityTable.ERPRejectedFlag, 0 as _id, CustName, DocTypeId, IsTransmit, ActivityTable._id AS ActivityId, "
					+ "ActivityTable.Startdate, ActivityTable.StartTime, 0 as payment_type, 0 as supply_date, 0 as net_amount, "
					+ "ActivityTable.CustIDout, ActivityTable.ActivityType, VisitGUID , ActivityTable.mobile_number, ActivityTable.Manifest, 0 as StornoStatus,  "
					+ "ActivityTable.RequestPrefix AS Prefix, ActivityTable.RequestSuffix AS Suffix, " + sf_NumeratorSelection + ", 0 as Printed , "
					+ "MachineId, BagNumber, Replenishment, Refund, 1 as IsVending FROM "
					+ "VendingMachinePayment inner join ActivityTable on "
					+ "VendingMachinePayment.activityId = ActivityTable." + "_id"
					+ ") AS ActivityTable WHERE " + sf_WhereFormat;

		} else {
			// Without the line join, each payment header gives one row and no payment_type column
			// is selected.
			return "select * from (SELECT ActivityTable.ERPRejectedFlag, PaymentHeader._id, CustName, DocTypeId, IsTransmit, ActivityTable._id AS ActivityId, "
					+ "ActivityTable.StartDate, ActivityTable.StartTime, PaymentHeader.amount as net_amount, ActivityTable.Manifest, ActivityTable.CustIDout, ActivityTable.ActivityType, VisitGUID, ActivityTable.mobile_number, PaymentHeader.StornoStatus , "
					+ sf_NumeratorSelection + " "
					+ ", ActivityTable.Printed,'' as MachineId, 0 as BagNumber, 0 as Replenishment, 0 as Refund, 0 as IsVending FROM PaymentHeader inner join ActivityTable on PaymentHeader.activity_id=ActivityTable." + "_id"
					+ " union "
					+ "select ActivityTable.ERPRejectedFlag, 0 as _id, CustName, DocTypeId, IsTransmit, ActivityTable._id AS ActivityId, "
					+ "ActivityTable.StartDate, ActivityTable.StartTime, 0 as net_amount, ActivityTable.Manifest, ActivityTable.CustIDout, ActivityTable.ActivityType, VisitGUID, ActivityTable.mobile_number, 0 as StornoStatus , "
					+ sf_NumeratorSelection + ", 0 as Printed , "
					+ "MachineId, BagNumber, Replenishment, Refund, 1 as IsVending"+"  FROM "
					+ "VendingMachinePayment inner join ActivityTable on "
					+ "VendingMachinePayment.activityId = ActivityTable." + "_id"
					+ ") AS ActivityTable WHERE " + sf_WhereFormat;
		}
	}
	
}
