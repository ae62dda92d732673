/*
 * Builds the filter entries of an activity archive and loads the archive records behind each one.
 * loadItems returns an expanded "All" entry first, then one entry per configured document-type
 * group, then one entry per distinct activity type found in ActivityTable. getRecords on a leaf
 * entry turns its type's SQL into a filtered query through buildQuery and buildSelectClause, runs
 * it on every database source and creates one archive object per row. On the expanded entry it
 * rebuilds the leaf entries and joins their records. AppSettings flags change both which entries
 * appear and the SQL text.
 */
package com.jalvavio.BL;

import android.content.Context;

import app.callbacks.DisplayMemberProvider;
import app.callbacks.OrderDataSource;
import com.jalvavio.Utilities.DebugManager;

import com.jalvavio.BL.ActivityRecord2.ActivityType;
import com.jalvavio.BL.ActivityRecord2.TransmitStatus;
import com.jalvavio.DataLayer.DatabaseHelper;
import com.jalvavio.DataLayer.NamedTypedList;
import com.jalvavio.R;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.Utilities.DateUtils;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Each instance is one selectable archive filter. In ORDER_ARCHIVE_QUERY each .replaceAll binds
 * only to the literal just before it, so only those two fragments have ActivityTable renamed to
 * act. Its three placeholders take the transmit-status ordinal and two compact dates, and its
 * "group by" is where buildSelectClause inserts the customer and extra filters.
 */
public class ActivityRecordItem implements DisplayMemberProvider {
    // Archive query for order documents: header, activity, storno document and line count
    public static final String ORDER_ARCHIVE_QUERY = "SELECT act.ERPRejectedFlag, dh._id, act.CustName, act.DocTypeId, act.IsTransmit, act._id AS ActivityId, act.Startdate, act.StartTime, dh.supply_date, dh.Tot_Amount_No_Vat as net_amount, dh.discount_amount, dh.comments, dh.credit_term_code, dh.IsShowPrice, dh.BaseOrderId, act.CustIDout, act.ActivityType, act.VisitGUID, act.Printed, act.mobile_number, act.Manifest, "
            + " ActivityTable.RequestPrefix AS Prefix, ActivityTable.RequestSuffix AS Suffix, ActivityTable.RequestNumber AS Numerator "
            .replaceAll("ActivityTable", "act")
            + ", dh.comments, dh.StornoStatus, dh.StornoHeaderKey, dh.SupplierName, dh.TaxApprovalNum, dh.InvoiceAllocationDecision, count(DocLines.header_key) as LinesCount, stact.DocName, (stact.RequestPrefix || stact.RequestNumber || stact.RequestSuffix) AS FullNumerator, dh.SuspendedOnlineCredit as SuspendedOnlineCredit, dh.Tot_Amount_No_Vat as Tot_Amount_No_Vat, dh.TotalAmountWithVat as TotalAmountWithVat, act.UserId, dh.extra_detail_desc FROM DocHeader AS dh INNER JOIN ActivityTable AS act ON dh.activity_id = act._id left outer join DocHeader as storn on dh.StornoHeaderKey = storn._id left outer join  ActivityTable  as stact on  storn.activity_id = stact._id  inner join DocLines on dh._id = DocLines.header_key WHERE dh.activity_id = act._id AND "
            + "ActivityTable.IsTransmit = %d AND ActivityTable.Startdate >= %s AND ActivityTable.Startdate <= %s "
            .replaceAll("ActivityTable", "act") + " group by dh._id  ";
    /**
     * Label returned by both GetDisplayMember and toString; the CancelPlannedDocument entry uses a
     * fixed literal here rather than a string resource.
     */
    private String displayName;
    /**
     * Chooses the SQL text and the archive class for leaf entries; null on the "All" entry, which
     * never reaches queryRows or createRecord because it is expanded.
     */
    private ActivityType activityType;
    /**
     * When true, getRecords ignores activityType and gathers the records of every leaf entry
     * instead; in this file only the "All" entry is created expanded.
     */
    private boolean expanded;

    public ActivityRecordItem(String displayName, ActivityType activityType, boolean expanded) {
        this.displayName = displayName;
        this.activityType = activityType;
        this.expanded = expanded;
    }

    /**
     * Rebuilt from the databases on each call; the "All" entry is always at index 0, followed by
     * group entries and then activity-type entries.
     */
    public static List loadItems(ActivityTransmitter transmitter, Context context, String customer) {
        ArrayList items = new ArrayList();
        addAllEntry(items, context);
        addItems(transmitter, items, context, customer);
        return items;
    }

    /**
     * Payment archive SQL that unions PaymentHeader rows with VendingMachinePayment rows and wraps
     * the result as ActivityTable, so the outer WHERE and later ActivityTable.* filters apply to
     * both kinds. The enableSound setting picks between the two layouts.
     */
    public static String getListQuery() {
        if (AppSettings.getInstance().enableSound) {
            // Both halves must list the same 28 columns in the same order for the UNION; vending
            // rows get _id 0 and IsVending 1, payment rows get placeholder machine columns and
            // IsVending 0. The PaymentLines inner join gives one row per payment line and drops
            // headers without lines.
            return "select * from (SELECT ActivityTable.ERPRejectedFlag, PaymentHeader._id, CustName, DocTypeId, " +
                    "IsTransmit, ActivityTable._id AS ActivityId, ActivityTable.StartDate, ActivityTable.StartTime, " +
                    "PaymentLines.payment_type as payment_type, PaymentLines.paymentDate as supply_date, " +
                    "PaymentHeader.amount as net_amount, ActivityTable.CustIDout, ActivityTable.ActivityType, VisitGUID , " +
                    "ActivityTable.mobile_number, ActivityTable.Manifest, PaymentHeader.StornoStatus,  ActivityTable.RequestPrefix AS Prefix, " +
                    "ActivityTable.RequestSuffix AS Suffix,  ActivityTable.RequestPrefix AS Prefix, ActivityTable.RequestSuffix AS Suffix, ActivityTable.RequestNumber AS Numerator " +
                    ", ActivityTable.Printed, " +
                    "'' as MachineId, 0 as BagNumber, 0 as Replenishment, 0 as Refund, 0 as IsVending FROM PaymentHeader " +
                    "inner join ActivityTable on PaymentHeader.activity_id = ActivityTable._id " +
                    "inner join PaymentLines on PaymentLines.header_key = PaymentHeader._id union " +
                    "select ActivityTable.ERPRejectedFlag, 0 as _id, CustName, DocTypeId, " +
                    "IsTransmit, ActivityTable._id AS ActivityId, ActivityTable.Startdate, ActivityTable.StartTime, " +
                    "0 as payment_type, 0 as supply_date, 0 as net_amount, ActivityTable.CustIDout, ActivityTable.ActivityType, VisitGUID , " +
                    "ActivityTable.mobile_number, ActivityTable.Manifest, 0 as StornoStatus,  ActivityTable.RequestPrefix AS Prefix, ActivityTable.RequestSuffix AS Suffix,  " +
                    "ActivityTable.RequestPrefix AS Prefix, ActivityTable.RequestSuffix AS Suffix, ActivityTable.RequestNumber AS Numerator " +
                    ", 0 as Printed , MachineId, BagNumber, Replenishment, Refund, 1 as IsVending " +
                    "FROM VendingMachinePayment " +
                    "inner join ActivityTable on VendingMachinePayment.activityId = ActivityTable._id) AS ActivityTable " +
                    "WHERE ActivityTable.IsTransmit = %d AND ActivityTable.Startdate >= %s AND ActivityTable.Startdate <= %s ";
        } else {
            // Same union without the PaymentLines join, so payment rows carry no payment_type or
            // supply_date and are not multiplied per line; each half again has matching columns.
            return "select * from (SELECT ActivityTable.ERPRejectedFlag, PaymentHeader._id, CustName, " +
                    "DocTypeId, IsTransmit, ActivityTable._id AS ActivityId, ActivityTable.StartDate, ActivityTable.StartTime, PaymentHeader.amount as net_amount, ActivityTable.Manifest, " +
                    "ActivityTable.CustIDout, ActivityTable.ActivityType, VisitGUID, ActivityTable.mobile_number, PaymentHeader.StornoStatus , " +
                    " ActivityTable.RequestPrefix AS Prefix, ActivityTable.RequestSuffix AS Suffix, ActivityTable.RequestNumber AS Numerator " +
                    " ," +
                    " ActivityTable.Printed," +
                    "'' as MachineId, 0 as BagNumber, 0 as Replenishment, 0 as Refund, 0 as IsVending FROM PaymentHeader " +
                    "inner join ActivityTable on PaymentHeader.activity_id=ActivityTable._id union " +
                    "select ActivityTable.ERPRejectedFlag, 0 as _id, CustName, DocTypeId, " +
                    "IsTransmit, ActivityTable._id AS ActivityId, ActivityTable.StartDate, ActivityTable.StartTime, 0 as net_amount, ActivityTable.Manifest, ActivityTable.CustIDout, " +
                    "ActivityTable.ActivityType, VisitGUID, ActivityTable.mobile_number, 0 as StornoStatus ,  " +
                    "ActivityTable.RequestPrefix AS Prefix, ActivityTable.RequestSuffix AS Suffix, ActivityTable.RequestNumber AS Numerator " +
                    ", 0 as Printed , MachineId, BagNumber, Replenishment, Refund, 1 as IsVending " +
                    " FROM VendingMachinePayment " +
                    "inner join ActivityTable on VendingMachinePayment.activityId = ActivityTable._id) AS ActivityTable " +
                    "WHERE ActivityTable.IsTransmit = %d AND ActivityTable.Startdate >= %s AND ActivityTable.Startdate <= %s ";
        }
    }

    /**
     * The "All" entry has no type and is expanded, so its records are the union of all the other
     * entries.
     */
    private static void addAllEntry(List list, Context context) {
        list.add(new ActivityRecordItem(context.getString(R.string.All), null, true));
    }

    /**
     * Group entries are always added; the showBarcode setting then decides whether activity-type
     * entries are filtered.
     */
    private static void addItems(ActivityTransmitter activityTransmitter, List list, Context context, String customer) {
        addConfiguredItems(activityTransmitter, list, context, customer);
        // With no type set, every type handled by the switch below gets an entry, including
        // ActivityCancel, CrmRespone and SaveCustomerTurn, which the filtered set excludes.
        if (AppSettings.getInstance().showBarcode) {
            addItemsOfTypes(list, context, customer, null);
            return;
        }
        // The nine types listed here are the only activity-type entries shown when showBarcode is
        // off.
        EnumSet types = EnumSet.of(ActivityType.SaveQuestionnaire, ActivityType.SaveShelfSurvey, ActivityType.EDICreate, ActivityType.EDIApproval, ActivityType.CancelPlannedDocument, ActivityType.SaveDeposit, ActivityType.InvoiceCredit, ActivityType.GenericAvtivity, ActivityType.VisitSummeryRequestActivity);

        addItemsOfTypes(list, context, customer, types);
    }

    /**
     * Adds one entry per distinct activity type returned by loadActivityTypes, keeping a type only
     * if enumSet is null or contains it. Types without a case in the switch add nothing.
     */
    private static void addItemsOfTypes(List list, Context context, String customer, EnumSet enumSet) {
        String string;
        for (Map<String, Object> map : (List<Map<String, Object>>) loadActivityTypes(context, customer)) {
            // Any exception while parsing or mapping a row, such as a missing or non-numeric
            // ActivityType, drops only that row and the loop continues.
            try {
                // The column comes back as a String and is converted to int before being mapped to
                // the enum.
                ActivityType activityType = ActivityType.fromCode(Integer.parseInt((String) map.get("ActivityType")));
                if (enumSet == null || enumSet.contains(activityType)) {
                    switch (activityType) {
                        case SaveQuestionnaire:
                            list.add(new ActivityRecordItem(context.getString(R.string.Questionnaire), ActivityType.fromCode(Integer.parseInt((String) map.get("ActivityType"))), false));
                            break;
                        case SaveShelfSurvey:
                            list.add(new ActivityRecordItem(context.getString(R.string.ShelfSurvey), ActivityType.fromCode(Integer.parseInt((String) map.get("ActivityType"))), false));
                            break;
                        case ActivityCancel:
                            list.add(new ActivityRecordItem(context.getString(R.string.Activity_cancel), ActivityType.fromCode(Integer.parseInt((String) map.get("ActivityType"))), false));
                            break;
                        case CrmRespone:
                            list.add(new ActivityRecordItem(context.getString(R.string.Ask), ActivityType.fromCode(Integer.parseInt((String) map.get("ActivityType"))), false));
                            break;
                        case SaveCustomerTurn:
                            list.add(new ActivityRecordItem(context.getString(R.string.SaveCustomerTurn), ActivityType.fromCode(Integer.parseInt((String) map.get("ActivityType"))), false));
                            break;
                        case EDICreate:
                            list.add(new ActivityRecordItem(context.getString(R.string.edi_create), ActivityType.fromCode(Integer.parseInt((String) map.get("ActivityType"))), false));
                            break;
                        case EDIApproval:
                            list.add(new ActivityRecordItem(context.getString(R.string.edi_approval), ActivityType.fromCode(Integer.parseInt((String) map.get("ActivityType"))), false));
                            break;
                        case CancelPlannedDocument:
                            string = "CancelPlannedDocument";
                            list.add(new ActivityRecordItem(string, ActivityType.fromCode(Integer.parseInt((String) map.get("ActivityType"))), false));
                            break;
                        case SaveDeposit:
                            list.add(new ActivityRecordItem(context.getString(R.string.SaveDeposit), ActivityType.fromCode(Integer.parseInt((String) map.get("ActivityType"))), false));
                            break;
                        case InvoiceCredit:
                            list.add(new ActivityRecordItem(context.getString(R.string.Create_Credit_Request), ActivityType.fromCode(Integer.parseInt((String) map.get("ActivityType"))), false));
                            break;
                        case GenericAvtivity:
                            string = context.getString(R.string.GenericActivity);
                            list.add(new ActivityRecordItem(string, ActivityType.fromCode(Integer.parseInt((String) map.get("ActivityType"))), false));
                            break;
                        case VisitSummeryRequestActivity:
                            string = context.getString(R.string.VisitSummery);
                            list.add(new ActivityRecordItem(string, ActivityType.fromCode(Integer.parseInt((String) map.get("ActivityType"))), false));
                            break;
                    }
                }
            } catch (Exception unused) {
            }
        }
    }

    /**
     * Adds one DocTypeFilteredQuery per document-type group held by the transmitter, after
     * checking those groups against the doc-type rows now in the databases.
     */
    private static void addConfiguredItems(ActivityTransmitter activityTransmitter, List list, Context context, String customer) {
        List executeQueryAllSources = DatabaseHelper.executeQueryAllSources(context, activityTransmitter.buildDocTypeQuery(customer));
        List arrayList = new ArrayList();
        Iterator it = executeQueryAllSources.iterator();
        while (it.hasNext()) {
            List items = ((NamedTypedList) it.next()).getItems();
            // The first source's rows are taken as they are; later sources only add rows whose
            // DocTypeId and ActivityType pair is not yet present.
            if (arrayList.isEmpty()) {
                arrayList.addAll(items);
            } else {
                Iterator it2 = items.iterator();
                while (it2.hasNext()) {
                    Map<String, Object> map = (Map<String, Object>) it2.next();
                    String docTypeId = (String) map.get("DocTypeId");
                    String activityTypeCode = (String) map.get("ActivityType");
                    Iterator it3 = arrayList.iterator();
                    boolean found = false;
                    while (it3.hasNext()) {
                        Map map2 = (Map) it3.next();
                        // A row matches only when both values are equal; for example DocTypeId "5"
                        // with ActivityType "3" is not a duplicate of "5" with "4".
                        if (((String) map2.get("DocTypeId")).equals(docTypeId) && ((String) map2.get("ActivityType")).equals(activityTypeCode)) {
                            found = true;
                            break;
                        }
                    }
                    if (!found) {
                        arrayList.add(map);
                    }
                }
            }
        }
        // If the databases now return fewer distinct doc-type rows than there are cached groups,
        // the groups are reloaded for this customer before being used.
        if (arrayList.size() < activityTransmitter.getDocTypeGroups().size()) {
            activityTransmitter.loadDocTypeGroups(customer);
        }
        // One try covers the whole loop, so a group whose title fails to parse stops the remaining
        // groups; groups already added stay in the list.
        try {
            Iterator<ItemGroup3> it4 = activityTransmitter.getDocTypeGroups().iterator();
            while (it4.hasNext()) {
                ItemGroup3 next = it4.next();
                // The group title holds the numeric activity-type code and the subtitle becomes
                // the entry's label.
                list.add(new DocTypeFilteredQuery(next.getSubtitle(), next.getItems(), ActivityType.fromCode(Integer.parseInt(next.getTitle()))));
            }
        } catch (Exception unused) {
        }
    }

    /**
     * Adds a manifest filter only when byManifest is set and a profile is active; otherwise it
     * returns the plain select clause.
     */
    private String buildQuery(Context context, DateRange dateRange, TransmitStatus transmitStatus, String customer, String sqlQuery, boolean byManifest) {
        String buildSelectClause = buildSelectClause(dateRange, transmitStatus, customer, this.activityType, "");
        if (!byManifest) {
            return buildSelectClause;
        }
        Route activeProfile = UserSession.getActiveProfile(context);
        if (activeProfile == null) {
            return buildSelectClause;
        }
        // Order and stock queries alias ActivityTable as act, while the others use ActivityTable,
        // so the column prefix must match the query or the filter names an unknown table. The
        // route number is placed inside quotes.
        return this.activityType == ActivityType.SaveOrder ||
                this.activityType == ActivityType.SaveStockDocument ?
                buildSelectClause(dateRange, transmitStatus, customer, this.activityType, String.format(" AND act.Manifest = '%s' ", new Object[]{activeProfile.getRouteNumber()})) :
                buildSelectClause(dateRange, transmitStatus, customer, this.activityType, String.format(" AND act.Manifest = '%s' ".replaceAll("act", "ActivityTable"), new Object[]{activeProfile.getRouteNumber()}));
    }

    /**
     * Returns one row map per distinct ActivityType across all sources, excluding order, payment,
     * begin and end activities, which have their own entries or none.
     */
    private static List loadActivityTypes(Context context, String customer) {
        // The excluded codes are written as quoted strings inside NOT IN, and the customer filter
        // is appended after that clause.
        List<NamedTypedList> executeQueryAllSources = DatabaseHelper.executeQueryAllSources(context, String.format("SELECT DISTINCT ActivityType FROM ActivityTable WHERE ActivityType NOT IN('%d','%d','%d','%d')" + ActivityTransmitter.customerFilterSql(customer), new Object[]{Integer.valueOf(ActivityType.SaveOrder.getCode()), Integer.valueOf(ActivityType.SavePayment.getCode()), Integer.valueOf(ActivityType.ActivityBegin.getCode()), Integer.valueOf(ActivityType.ActivityEnd.getCode())}));
        ArrayList arrayList = new ArrayList();
        for (NamedTypedList items : executeQueryAllSources) {
            List<Map<String, Object>> sourceItems = items.getItems();
            // Merges sources by ActivityType value: the first source's rows are copied and later
            // rows are added only if their type is not yet present.
            if (arrayList.isEmpty()) {
                arrayList.addAll(sourceItems);
            } else {
                for (Map<String, Object> map : sourceItems) {
                    boolean found = false;
                    Iterator it = arrayList.iterator();
                    while (true) {
                        if (!it.hasNext()) {
                            break;
                        } else if (((String) ((Map) it.next()).get("ActivityType")).equals(map.get("ActivityType"))) {
                            found = true;
                            break;
                        }
                    }
                    if (!found) {
                        arrayList.add(map);
                    }
                }
            }
        }
        return arrayList;
    }

    /**
     * When baseDocBehavior is on, this keeps only rows whose SubDoc is NULL or empty, since IFNULL
     * maps NULL to ''; otherwise it adds no condition.
     */
    public static String getSubDocFilter() {
        return AppSettings.getInstance().baseDocBehavior ? " AND IFNULL(ActivityTable.SubDoc, '') = '' " : "";
    }

    /**
     * Creates the archive object for this entry's type through its no-argument constructor. Any
     * reflection failure returns null, and getRecords then skips the row.
     */
    private OrderDataSource createRecord() {
        try {
            return (OrderDataSource) Class.forName(this.activityType.getArchiveClass().getName()).newInstance();
        } catch (Exception unused) {
            return null;
        }
    }

    @Override
    public String GetDisplayMember() {
        return this.displayName;
    }

    /**
     * Runs fresh queries on every call; a null context yields an empty list and skips the timer
     * log.
     */
    public List getRecords(ActivityTransmitter activityTransmitter, Context context, DateRange dateRange, TransmitStatus transmitStatus, String customer, boolean byManifest) {
        DebugManager.DebugTimer stepTimer = new DebugManager.DebugTimer("GetRecords " + this.displayName);
        ArrayList arrayList = new ArrayList();
        if (context == null) {
            return arrayList;
        }
        // Sub-items are rebuilt here rather than taken from loadItems, and each one is cast to
        // ActivityRecordItem before its records are collected.
        if (this.expanded) {
            ArrayList subItems = new ArrayList();
            addItems(activityTransmitter, subItems, context, customer);
            Iterator it = subItems.iterator();
            while (it.hasNext()) {
                arrayList.addAll(((ActivityRecordItem) it.next()).getRecords(activityTransmitter, context, dateRange, transmitStatus, customer, byManifest));
            }
        } else {
            List<NamedTypedList> queryRows = queryRows(context, dateRange, transmitStatus, customer, byManifest);
            for (NamedTypedList namedTypedList : queryRows) {
                // Only rows from the shared manager-and-user source carry a database name derived
                // from the source name; all other sources get an empty string.
                String extractDbName = namedTypedList.getType() == DatabaseHelper.QueryDatabase.SharedManagerAndUser ? SharedDbUtils.extractDbName(namedTypedList.getName()) : "";
                for (Map<String, Object> map : (List<Map<String, Object>>) namedTypedList.getItems()) {
                    // Rows whose ActivityId AppUtils.isEmpty3 treats as empty produce no record.
                    if (!AppUtils.isEmpty3((String) map.get("ActivityId"))) {
                        OrderDataSource createRecord = createRecord();
                        if (createRecord != null) {
                            createRecord.load(map);
                            createRecord.setSourceType(namedTypedList.getType());
                            createRecord.setSharedDbName(extractDbName);
                            // Archive records get a display number: the Receipt string for
                            // payments, otherwise the document-type name looked up by the record's
                            // DocTypeId.
                            if (createRecord instanceof AArchiveRecord) {
                                if (createRecord instanceof PaymentArchive) {
                                    ((AArchiveRecord) createRecord).setDisplayNumber(context.getString(R.string.Receipt));
                                } else {
                                    ((AArchiveRecord) createRecord).setDisplayNumber(ProductDocSettings.getNameByIdOut(((AArchiveRecord) createRecord).getDocTypeId()));
                                }
                            }
                            arrayList.add(createRecord);
                        }
                    }
                }
            }
        }
        // Logs the time taken since the timer was created at the start of the call.
        stepTimer.lap().log();
        return arrayList;
    }

    /**
     * Fills the type's SQL with status and dates, or removes that condition when either is null,
     * then places the customer filter and extraFilter just before "group by", or at the end if
     * there is none.
     */
    protected String buildSelectClause(DateRange dateRange, TransmitStatus transmitStatus, String customer, ActivityType type, String extraFilter) {
        String transmitFilter = "ActivityTable.IsTransmit = %d AND ActivityTable.Startdate >= %s AND ActivityTable.Startdate <= %s ";
        // Example: ordinal 1 with dates formatted as A and B gives "IsTransmit = 1 AND ... >= A
        // AND ... <= B" with the dates unquoted. Removal matches the exact text "AND " plus the
        // filter, using the act prefix for SaveOrder.
        String sqlQuery = (transmitStatus != null && dateRange != null) ? String.format(type.getSqlQuery(), new Object[]{Integer.valueOf(transmitStatus.ordinal()), DateUtils.DateFormatter.formatCompact(dateRange.getFrom()), DateUtils.DateFormatter.formatCompact(dateRange.getTo())}) : type.getSqlQuery().replace("AND " + (type == ActivityType.SaveOrder ? transmitFilter.replaceAll("ActivityTable", "act") : transmitFilter), "");
        // For orders the base-document SubDoc condition is added to extraFilter with the act
        // prefix, matching the order query's alias.
        if (AppSettings.getInstance().baseDocBehavior && type == ActivityType.SaveOrder) {
            extraFilter = extraFilter + " AND IFNULL(ActivityTable.SubDoc, '') = '' ".replaceAll("ActivityTable", "act");
        }
        // The search is done on a lowercased copy, so "GROUP BY" is found too; the index is then
        // used on the original string.
        int indexOf = sqlQuery.toLowerCase().indexOf("group by");
        String customerFilterSql = ActivityTransmitter.customerFilterSql(customer);
        // The customer filter is written for ActivityTable, so for orders it is rewritten to the
        // act alias.
        if (type == ActivityType.SaveOrder) {
            customerFilterSql = customerFilterSql.replace("ActivityTable.", "act.");
        }
        if (indexOf < 0) {
            return sqlQuery + customerFilterSql + extraFilter;
        }
        return sqlQuery.substring(0, indexOf) + customerFilterSql + extraFilter + sqlQuery.substring(indexOf, sqlQuery.length());
    }

    /**
     * Runs the built query on every source DatabaseHelper knows, returning one NamedTypedList per
     * source; the activity type's SQL is passed on but buildQuery reads the type itself.
     */
    protected List<NamedTypedList> queryRows(Context context, DateRange dateRange, TransmitStatus transmitStatus, String customer, boolean byManifest) {
        return DatabaseHelper.executeQueryAllSources(context, buildQuery(context, dateRange, transmitStatus, customer, this.activityType.getSqlQuery(), byManifest));
    }

    @Override
    public String toString() {
        return this.displayName;
    }
}
