/*
 * Represents one row of the ActivityTable log in the local database, and holds the static queries
 * that other code runs against that table. A record is built from raw row values, from a type code
 * and document type for listing, or fresh with today's date, the current time and a new UUID as
 * its mobile number. saveRecord then turns the fields plus session and device data into one
 * inserted row. The static helpers build SQL strings, pass free values through sqlQuote, and read
 * results back as string maps or cursors. IsTransmit stores the TransmitStatus ordinal and
 * ActivityType stores the ActivityType code, so both enums define the stored format.
 */
package com.jalvavio.BL;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.widget.Toast;

import app.database.LoggingDatabase;

import com.jalvavio.DataLayer.DatabaseHelper;
import com.jalvavio.DataLayer.EDIApprovalArchiveRecord;
import com.jalvavio.DataLayer.EDICreateArchiveRecord;
import com.jalvavio.DataLayer.NamedTypedList;
import com.jalvavio.DataLayer.SelectQueryBuilder;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.Utilities.DateUtils;
import com.jalvavio.Utilities.FileLogger;
import com.jalvavio.Utilities.SyncHelper;
import com.jalvavio.android.ASKIApp;
import com.jalvavio.android.R;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class ActivityRecord2 implements Serializable {

    /**
     * requestPrefix, requestNumber and requestSuffix together form the document number that
     * existsInDb matches on.
     */
    private String requestPrefix = "";
    private ActivityType activityType = null;
    private Date startDate;
    private String startTime;
    private String custIdOut;
    private String mobileNumber;
    private String requestSuffix = "";
    private String docTypeId;
    private String custName;
    private Date endDate;
    private String endTime;
    private String visitGuid;
    /**
     * Null when the row held a code outside TransmitStatus; the raw code is then kept in
     * transmitCodeFallback and saveRecord writes it back unchanged.
     */
    private TransmitStatus transmitStatus = null;
    private int transmitCodeFallback;
    private int endVisit;
    private String baseDoc = "";
    private String description;
    private String signerName = "";
    private String signerEmail = "";
    /**
     * No code in this class changes it from 0; saveRecord stores it in ERPRejectedFlag.
     */
    private int erpRejectedFlag = 0;
    private String docName = "";

    /**
     * Stored by saveRecord as the text "1" or "0" in IsPhoneDoc.
     */
    private boolean isPhoneDoc = false;
    /**
     * Written to the row only when saveRecord is forced or the session has no current location;
     * otherwise the live location is used.
     */
    private double gpsX = 0, gpsY = 0;
    private int printed = 0;
    /**
     * Only loadActivity fills actualUser and userId; saveRecord reads ActualUser and UserId from
     * the session instead, so these values are not written back.
     */
    private String actualUser = "";
    private String userId = "";
    private int requestNumber = 0;
    /**
     * Raw code kept by the int constructors so a save can still store codes that have no
     * ActivityType constant; it stays 0 for the ActivityType constructor and for loadActivity.
     */
    private int activityTypeCode = 0;

    public String getDocTypeId() {
        return docTypeId;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    /**
     * IsTransmit stores the ordinal (NotTransmitted 0, Transmitted 1, Suspended 2,
     * TransmittedWithRespond 3), and queries compare against ordinal(), so reordering or inserting
     * constants changes the meaning of rows already saved.
     */
    public enum TransmitStatus {
        NotTransmitted,
        Transmitted,
        Suspended,
        TransmittedWithRespond
    }

    public int getRequestNumber() {
        return requestNumber;
    }

    public String getRequestPrefix() {
        return requestPrefix;
    }

    public Date getStartDate() {
        return startDate;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getRequestSuffix() {
        return requestSuffix;
    }

    public TransmitStatus getTransmitStatus() {
        return transmitStatus;
    }

    public String getUserId() {
        return userId;
    }

    public String getVisitGuid() {
        return visitGuid;
    }

    public ActivityType getActivityType() {
        return activityType;
    }


    /**
     * Looks for a stored SaveOrder row with the same start date, customer, document type and full
     * request number; it uses the SaveOrder code whatever this record's own type is. A null
     * startDate is matched as "0", the same value saveRecord writes, and any exception from the
     * query gives false.
     */
    public boolean existsInDb(Context context) {

        // A request number of 0 means none was assigned, so the record is reported as absent
        // without touching the database.
        if (this.requestNumber == 0)
            return false;

        // requestNumber is an int and is quoted by hand in the template, while the string values
        // pass through sqlQuote, which adds its own quotes.
        final String queryFormat = "SELECT ActivityType, StartDate, CustIDout, DocTypeId, RequestPrefix, RequestNumber, RequestSuffix FROM ActivityTable WHERE ActivityType = %s AND StartDate = %s AND CustIDout = %s AND DocTypeId = %s AND RequestPrefix = %s AND RequestNumber = '%s' AND RequestSuffix = %s ";

        String query = String.format(queryFormat,
                ActivityType.SaveOrder.getCode(),
                startDate == null ? "0" : DateUtils.DateFormatter.formatCompact(startDate),
                sqlQuote(this.custIdOut),
                sqlQuote(this.docTypeId),
                sqlQuote(this.requestPrefix),
                this.requestNumber,
                sqlQuote(this.requestSuffix));

        try {
            Cursor cursor = DatabaseHelper.runQueryCursor(DatabaseHelper.getDatabaseHelper(context), query);

            boolean ret = false;

            if (null != cursor) {
                try {
                    // Only the row count matters; the finally block closes the cursor even if
                    // getCount throws.
                    ret = cursor.getCount() > 0;
                } finally {
                    cursor.close();
                }
            }

            return ret;
        } catch (Exception e) {
        }

        return false;
    }


    /**
     * Each constant pairs the code stored in ActivityTable.ActivityType with an optional archive
     * class and SQL template. Each template takes three format arguments in order: the IsTransmit
     * ordinal as %d, then the lower and upper StartDate bounds as %s. Many constants carry no
     * class and no query, and SaveOrder and SaveStockDocument share the same order archive query.
     */
    public enum ActivityType {
        SaveOrder(1, DocumentArchive.class, ActivityRecordItem.ORDER_ARCHIVE_QUERY), SaveStockDocument(200, StockArchive.class, ActivityRecordItem.ORDER_ARCHIVE_QUERY), SavePayment(3, PaymentArchive.class, ActivityRecordItem.getListQuery()), SaveCustomerDetails(10, null, null), ActivityCancel(11, CancelVisit.class, "SELECT ActivityTable.ERPRejectedFlag, ActivityTable.IsTransmit, ActivityTable._id AS ActivityId, ActivityTable.ActivityType, ActivityTable.StartDate, ActivityTable.StartTime, CancelVisit.v_c_remark, CancelVisit.v_c_code, ActivityTable.CustIDout, ActivityTable.CustName, ActivityTable.Manifest FROM ActivityTable, CancelVisit WHERE ActivityTable._id = CancelVisit.activity_id AND ActivityTable.IsTransmit = %d AND ActivityTable.Startdate >= %s AND ActivityTable.Startdate <= %s "), SaveShelfSurvey(13, ShelfSurvey.class, "SELECT ActivityTable.ERPRejectedFlag, ActivityTable.IsTransmit, ActivityTable._id AS ActivityId, ActivityTable.ActivityType, ActivityTable.StartDate, ActivityTable.StartTime, ShelfSurveyHeader.Name, ActivityTable.Manifest, ActivityTable.CustIDout, ActivityTable.CustName, ShelfSurveyHeader.SurveyID, ShelfSurveyHeader._id AS ShelfSurveyHeaderKey FROM ActivityTable, ShelfSurveyHeader WHERE ActivityTable._id = ShelfSurveyHeader.activity_id AND ActivityTable.IsTransmit = %d AND ActivityTable.Startdate >= %s AND ActivityTable.Startdate <= %s "), SaveCustomerTurn(14, TurnMessage.class, "SELECT ActivityTable.ERPRejectedFlag, Picture._id AS PictureId, ActivityTable.IsTransmit, ActivityTable._id AS ActivityId, ActivityTable.ActivityType, ActivityTable.StartDate, ActivityTable.StartTime, Picture.subject, ActivityTable.CustIDout, ActivityTable.CustName, ActivityTable.Manifest FROM ActivityTable, Picture WHERE ActivityTable.mobile_number = Picture.picture_guid AND ActivityTable.IsTransmit = %d AND ActivityTable.Startdate >= %s AND ActivityTable.Startdate <= %s "), SaveQuestionnaire(16, Questionnaire.class, "SELECT ActivityTable.ERPRejectedFlag, ActivityTable.IsTransmit, ActivityTable._id AS ActivityId, ActivityTable.ActivityType, ActivityTable.StartDate, ActivityTable.StartTime, QuestHeader.Name, ActivityTable.Manifest, ActivityTable.CustIDout, ActivityTable.CustName, QuestHeader.QuestID, QuestHeader._id AS QuestHeaderKey, QuestHeader.IsPicos FROM ActivityTable, QuestHeader WHERE ActivityTable._id = QuestHeader.activity_id AND ActivityTable.IsTransmit = %d AND ActivityTable.Startdate >= %s AND ActivityTable.Startdate <= %s "), DeleteTransmittedDocument(29, null, null), ActivityBegin(37, null, null), ActivityEnd(38, null, null), CrmRespone(40, CRMMessage.class, "SELECT ActivityTable.ERPRejectedFlag, ActivityTable.IsTransmit, ActivityTable._id AS ActivityId, ActivityTable.ActivityType, ActivityTable.StartDate, ActivityTable.StartTime, CRMMessage.StatusCode, ActivityTable.CustIDout, ActivityTable.CustName, ActivityTable.Manifest FROM ActivityTable, CRMMessage WHERE ActivityTable._id = CRMMessage.activity_id AND ActivityTable.IsTransmit = %d AND ActivityTable.Startdate >= %s AND ActivityTable.Startdate <= %s "), ScanAsset(46, null, null), ChangePassword(48, null, null), StartRoute(104, null, null), StopRoute(106, null, null), EndRoute(105, null, null), CancelPlannedDocument(43, CanceledPlannedDocumentArchive.class, "SELECT ActivityTable.ERPRejectedFlag, ActivityTable.IsTransmit, ActivityTable._id AS ActivityId, ActivityTable.ActivityType, ActivityTable.StartDate, ActivityTable.StartTime, ActivityTable.CustIDout, ActivityTable.Manifest, ActivityTable.Description, ActivityTable.CustName FROM ActivityTable WHERE ActivityTable.ActivityType = 43 AND ActivityTable.IsTransmit = %d AND ActivityTable.Startdate >= %s AND ActivityTable.Startdate <= %s "), PaymentPostponement(333, null, null), SaveDeposit(28, Deposit.class, "SELECT ActivityTable.ERPRejectedFlag, ActivityTable.IsTransmit, ActivityTable._id AS ActivityId, ActivityTable.ActivityType, ActivityTable.StartDate, ActivityTable.StartTime, ActivityTable.CustIDout, ActivityTable.mobile_number, ActivityTable.CustName, ActivityTable.Manifest, DepositHeader.IsVending, DepositHeader.DepositAmount, DepositHeader.TotalBills, DepositHeader.TotalCoins FROM ActivityTable, DepositHeader WHERE ActivityTable._id = DepositHeader.activity_id AND ActivityTable.IsTransmit = %d AND ActivityTable.Startdate >= %s AND ActivityTable.Startdate <= %s "), KMUpdate(27, null, null), SaveAsset(49, null, null), DeleteAsset(23, null, null), UpdateAsset(26, null, null), InvoiceCredit(50, InvoiceCredit.class, "SELECT ActivityTable.ERPRejectedFlag, ActivityTable.IsTransmit, ActivityTable._id AS ActivityId, ActivityTable.ActivityType, ActivityTable.StartDate, ActivityTable.StartTime, ActivityTable.CustIDout, ActivityTable.CustName, ActivityTable.Manifest, CreditHeader.comment, CreditHeader.invoice_id, CreditHeader.credit_type, CreditHeader.credit_value FROM ActivityTable, CreditHeader WHERE ActivityTable._id = CreditHeader.activity_id AND ActivityTable.IsTransmit = %d AND ActivityTable.Startdate >= %s AND ActivityTable.Startdate <= %s "), InvoicePrint(51, null, null), GetResponse(52, null, null), SaveNewCustomer(9, null, null), ReportReprint(53, null, null), ViewPlanogram(54, null, null), PlanogramErrorReport(55, null, null), ViewPlanogramChange(56, null, null), ViewPlanogramDelete(57, null, null), ViewPlanogramAdd(58, null, null), SavePromotionRequest(59, null, null), NonPaymentReason(60, null, null), AnswerSignature(61, null, null), SendCopyToFaxMail(63, null, null), ResetCustDebt(64, null, null), Logout(118, null, null), OnDuty(116, null, null), OffDuty(117, null, null), PreTripDVIR(114, null, null), PostTripDVIR(115, null, null), EDICreate(65, EDICreateArchiveRecord.class, "SELECT ActivityTable.IsTransmit, ActivityTable._id AS ActivityId, ActivityTable.ActivityType, ActivityTable.StartDate, ActivityTable.StartTime, ActivityTable.CustIDout, ActivityTable.CustName, ActivityTable.Description FROM ActivityTable WHERE ActivityTable.ActivityType = 65 AND ActivityTable.IsTransmit = %d AND ActivityTable.Startdate >= %s AND ActivityTable.Startdate <= %s "), EDIApproval(66, EDIApprovalArchiveRecord.class, "SELECT ActivityTable.IsTransmit, ActivityTable._id AS ActivityId, ActivityTable.ActivityType, ActivityTable.StartDate, ActivityTable.StartTime, ActivityTable.CustIDout, ActivityTable.CustName, ActivityTable.Description FROM ActivityTable WHERE ActivityTable.ActivityType = 66 AND ActivityTable.IsTransmit = %d AND ActivityTable.Startdate >= %s AND ActivityTable.Startdate <= %s "), ApprovalRequest(67, null, null), ApprovalRespone(68, null, null), SortRoute(69, null, null), PrintRequestSucceeded(70, null, null), RouteWorkerType(71, null, null), SavePONumber(74, null, null), LoadNumerators(75, null, null), VisitSchedule(76, null, null), ReadMessage(120, null, null), DeleteMessage(132, null, null), UpdateUserOrder(77, null, null), ReportAsLastCustomerActivity(121, null, null), GenericAvtivity(79, GenericActivityArchive.class, "SELECT ERPRejectedFlag, IsTransmit, _id AS ActivityId, ActivityType, StartDate, StartTime, CustIDout, CustName, Manifest, DocTypeId, DocName FROM ActivityTable WHERE ActivityType = 79 AND ActivityTable.IsTransmit = %d AND ActivityTable.Startdate >= %s AND ActivityTable.Startdate <= %s "), LeftOverReport(123, null, null), SFADBRecovery(125, null, null), EmailRequest(47, null, null), GiftGame(128, null, null), Login(127, null, null), ONPDiscountRequestSendToERP(129, null, null), ONPDiscountRequestSendMail(130, null, null), ONPDiscountRequestDisableRequest(131, null, null), VisitSummeryRequestActivity(80, VisitSummeryArchive.class, "SELECT MAX(ActivityTable._id) AS ActivityId, ActivityTable.ERPRejectedFlag, ActivityTable.IsTransmit, ActivityTable.ActivityType, ActivityTable.mobile_number, ActivityTable.StartDate, ActivityTable.StartTime, ActivityTable.CustIDout, ActivityTable.CustName, ActivityTable.Manifest, VisitSummery._id as visit_summery_id, VisitSummery.status FROM ActivityTable LEFT JOIN VisitSummery on ActivityTable.mobile_number = VisitSummery.mobile_number WHERE ActivityType = 80 AND ActivityTable.IsTransmit = %d AND ActivityTable.Startdate >= %s AND ActivityTable.Startdate <= %s GROUP BY VisitGUID"), VisitSummeryActivity(81, null, null), ExternalActivity(82, null, null), TaxNumberActivity(83, null, null);

        /**
         * Persisted in ActivityTable; changing a code leaves rows saved under the old value
         * unmatched by fromCode, and codes must stay unique for the lookup to round-trip.
         */
        private final int code;
        private final Class archiveClass;
        private final String sqlQuery;

        ActivityType(int code, Class archiveClass, String sqlQuery) {
            this.code = code;
            this.archiveClass = archiveClass;
            this.sqlQuery = sqlQuery;
        }

        /**
         * Linear scan over values() that returns the first constant with the code, or null for a
         * code with no constant; the int constructors and getActivityTypes have to allow for that
         * null.
         */
        public static ActivityType fromCode(int code) {
            for (ActivityType type : ActivityType.values()) {
                if (type.getCode() == code)
                    return type;
            }
            return null;
        }

        /**
         * Builds the list for a SQL IN clause, e.g. SaveOrder and SavePayment give "1,3". A comma
         * is added only between items, so there is no trailing comma, and a null or empty array
         * gives an empty string.
         */
        public static String joinCodes(ActivityType[] activityType) {
            StringBuilder builder = new StringBuilder();

            if (null != activityType && activityType.length > 0) {
                for (int i = 0; i < activityType.length; ++i) {
                    builder.append(activityType[i].getCode());

                    if (i < activityType.length - 1)
                        builder.append(',');
                }
            }

            return builder.toString();
        }

        public Class getArchiveClass() {
            return this.archiveClass;
        }

        public int getCode() {
            return this.code;
        }

        public String getSqlQuery() {
            return this.sqlQuery;
        }
    }

    /**
     * Used only by loadActivity, which assigns fields directly; any field it does not set keeps
     * its initializer or the Java default.
     */
    private ActivityRecord2() {

    }

    /**
     * Builds a record from stored row values, with both dates given as integers and converted by
     * DateUtils. activityType is null when the code has no constant, but activityTypeCode keeps it
     * so a save writes the same code back.
     */
    public ActivityRecord2(int activityTypeCode, int startDate, String startTime, int endDate, String endTime, String visitGuid,
                           int transmitCode, int endVisit, String custIdOut, String mobileNumber, String docTypeId,
                           String custName, String description) {
        this.activityTypeCode = activityTypeCode;
        this.activityType = ActivityType.fromCode(activityTypeCode);
        this.startDate = DateUtils.DateFormatter.fromIntDate(startDate);
        this.startTime = startTime;
        this.endDate = DateUtils.DateFormatter.fromIntDate(endDate);
        this.endTime = endTime;
        this.visitGuid = visitGuid;
        try {
            // The code indexes TransmitStatus.values(), e.g. 3 gives TransmittedWithRespond, while
            // 7 or -1 throws ArrayIndexOutOfBoundsException and lands in the catch.
            this.transmitStatus = TransmitStatus.values()[transmitCode];
        } catch (Exception e) {
            // Unknown status codes are kept as raw values
            this.transmitStatus = null;
            // saveRecord writes this fallback to IsTransmit whenever transmitStatus is null, so an
            // unknown code survives a round trip.
            this.transmitCodeFallback = transmitCode;
        }
        this.endVisit = endVisit;
        this.custIdOut = custIdOut;
        this.mobileNumber = mobileNumber;
        this.docTypeId = docTypeId;
        this.custName = custName;
        this.description = description;
        this.baseDoc = "";
        this.erpRejectedFlag = 0;
    }

    /**
     * Minimal record with just the type code and document type, as getActivities builds for
     * listing. The dates stay null and would be saved as "0", and a null status with fallback 0
     * would be saved as IsTransmit 0.
     */
    public ActivityRecord2(int activityTypeCode, String docTypeId) {
        this.activityTypeCode = activityTypeCode;
        this.activityType = ActivityType.fromCode(activityTypeCode);
        this.startDate = null;
        this.startTime = "";
        this.endDate = null;
        this.endTime = "";
        this.visitGuid = "";
        this.transmitStatus = null;
        this.transmitCodeFallback = 0;
        this.endVisit = 0;
        this.custIdOut = "";
        this.mobileNumber = "";
        this.docTypeId = docTypeId;
        this.custName = "";
        this.description = "";
        this.baseDoc = "";
        this.erpRejectedFlag = 0;
    }

    /**
     * Starts a new activity: start and end both get today's date and the current time, the status
     * is NotTransmitted, and mobile_number gets a new UUID, the key that incrementPrinted and
     * existsForMobile look rows up by. activityTypeCode is 0 here, so saveRecord takes the code
     * from activityType and would write 0 if it were null.
     */
    public ActivityRecord2(ActivityType activityType, String docTypeId) {
        this.activityTypeCode = 0;
        this.activityType = activityType;
        this.startDate = DateUtils.DateFormatter.fromIntDate(AppUtils.todayAsInt());
        this.startTime = AppUtils.nowTime();
        this.endDate = DateUtils.DateFormatter.fromIntDate(AppUtils.todayAsInt());
        this.endTime = AppUtils.nowTime();
        this.visitGuid = "";
        this.transmitStatus = TransmitStatus.NotTransmitted;
        this.transmitCodeFallback = 0;
        this.endVisit = 0;
        this.custIdOut = "";
        this.mobileNumber = AppUtils.newUuid();
        this.docTypeId = docTypeId;
        this.custName = "";
        this.description = "";
        this.baseDoc = "";
        this.erpRejectedFlag = 0;
    }

    /**
     * Loads the distinct activity type and document type pairs of the current activities,
     * optionally adding those found in the shared manager database.
     *
     * @param docNumber customer id to filter by, ignored when empty
     * @return List of activities
     */
    public static List getActivities(Context context, String docNumber, boolean dbContantManager) {

        ArrayList result = new ArrayList();
        // When confirmDelete is on and a profile is active, the date filter is dropped and rows
        // are limited to that profile's route through Manifest; otherwise only today's rows are
        // listed.
        boolean confirmDelete = AppSettings.getInstance().confirmDelete;
        String date = "";
        String cyclesQuery = "";
        // The date is computed only when the StartDate filter will be used; this condition must
        // stay in step with the one inside the query string below.
        if (!(confirmDelete && UserSession.getActiveProfile(context) != null)) {
            date = AppUtils.formatDateCompact(Calendar.getInstance().getTime());
        }
        // With pending EOD cycles, only rows that saveRecord tagged with the BEFORE_CURRENT_EOD
        // manifest are listed.
        if (AppSettings.getInstance().beforeCurrentEodCycles > 0) {
            cyclesQuery = " AND Manifest = 'BEFORE_CURRENT_EOD'";
        }
        // Codes 37 and 38 are ActivityBegin and ActivityEnd and are left out. With confirmDelete
        // on but no active profile, both the today filter and a Manifest match against an empty
        // string apply, because sqlQuote then receives "".
        String queryRequest = "SELECT DISTINCT"
                + " ActivityType, DocTypeId"
                + " FROM ActivityTable"
                + " WHERE ActivityType NOT IN ('37', '38') "

                + (confirmDelete && UserSession.getActiveProfile(context) != null ? "" : "AND StartDate = " + date)
                + (AppUtils.isNullOrEmpty(docNumber) ? "" : " AND CustIDout = " + sqlQuote(docNumber) + " ")
                + (confirmDelete ? " AND Manifest = " + sqlQuote(UserSession.getActiveProfile(context) != null ? UserSession.getActiveProfile(context).getRouteNumber() : "") + " " : "")
                + cyclesQuery;

        Cursor cursor = DatabaseHelper.getDatabaseHelper(context).rawQuery(queryRequest, null);

        // Walks every row. A row is skipped when parseIntegerIfNotEmpty returns null for its
        // ActivityType, and a null or empty DocTypeId becomes "".
        cursor.moveToFirst();
        while (cursor.isAfterLast() == false) {
            Integer activityRequestId = AppUtils.parseIntegerIfNotEmpty(cursor.getString(cursor.getColumnIndex("ActivityType")));
            String activityDocTypeId = cursor.getString(cursor.getColumnIndex("DocTypeId"));
            if (AppUtils.isNullOrEmpty(activityDocTypeId))
                activityDocTypeId = "";
            if (activityRequestId != null)
                result.add(new ActivityRecord2(activityRequestId, activityDocTypeId));
            cursor.moveToNext();
        }
        try {
            cursor.close();
        } catch (Exception ignored) {
        }
        // Runs the same SQL against the shared manager database as well. Its pairs are appended
        // after the local ones without removing pairs already listed, and a failure there leaves
        // the local results as they are.
        if (dbContantManager) {
            try {
                List<NamedTypedList> namedTypedLists = DatabaseHelper.executeQueryList(context, EnumSet.of(DatabaseHelper.QueryDatabase.SharedManagerAndUser), queryRequest);
                for (NamedTypedList namedTypedList : namedTypedLists) {
                    for (Map<String, String> map : (List<Map<String, String>>) namedTypedList.getItems()) {
                        Integer activityRequestId = AppUtils.parseIntegerIfNotEmpty(map.get("ActivityType"));
                        String activityDocTypeId = map.get("DocTypeId");
                        if (AppUtils.isNullOrEmpty(activityDocTypeId))
                            activityDocTypeId = "";
                        if (activityRequestId != null)
                            result.add(new ActivityRecord2(activityRequestId, activityDocTypeId));
                    }
                }
            } catch (Exception ignored) {
            }
        }

        return result;
    }

    /**
     * Deletes the ActivityTable row whose _id equals activityId and returns whatever
     * DatabaseHelper.deleteRecords reports.
     */
    public static int deleteActivity(Context context, String activityId) {
        return DatabaseHelper.deleteRecords(context, "AskiDB.db", "ActivityTable", new String[]{"_id"}, new String[]{activityId});
    }

    /**
     * Writes the status ordinal into IsTransmit for one row, e.g. Suspended stores 2.
     */
    public static void setTransmitStatus(Context context, String activityId, TransmitStatus needTrasnmit) {

        // In the suspended-document send modes, an activity whose document carries a
        // BaseRequestUUID keeps its status and a message is shown instead.
        if (AppSettings.getInstance().suspendedDocumentMode == AppSettings.SendMode.SaveSuspendedDocumentAndSend || AppSettings.getInstance().suspendedDocumentMode == AppSettings.SendMode.SplitSaveSuspendedDocumentAndSend) {
            String query = "SELECT ActivityTable._id FROM ActivityTable, DocHeader WHERE ActivityTable._id = DocHeader.activity_id  AND ActivityTable._id = " + sqlQuote(activityId) + " AND DocHeader.BaseRequestUUID <> ''";

            List<Map<String, String>> result = DatabaseHelper.queryFormattedMaps(context, "AskiDB.db", query);

            if (!result.isEmpty()) {
                // Toast.makeText needs a thread with a Looper, so this path expects to run on the
                // UI thread.
                Toast.makeText(context, R.string.CannotSuspend, Toast.LENGTH_SHORT).show();
                return;
            }
        }

        // Reached only when the check above did not return, so a blocked activity keeps its old
        // status and the caller gets no error.
        String updateQuery = "UPDATE ActivityTable SET IsTransmit = " + needTrasnmit.ordinal() + " WHERE _id = " + sqlQuote(activityId);
        DatabaseHelper.runScript(context, "AskiDB.db", updateQuery);

    }


    /**
     * Stores the approval number and request UUID on the DocHeader row whose _Id equals the given
     * activityId. Both strings are quoted, so a null becomes the text 'null'.
     */
    public static void updateOnlineCredit(Context context, String activityId, String creditApprovalNumber, String onlineTransactionRequestUUID) {
        String query = "UPDATE DocHeader SET OnlineCreditApprovalNumber = %s, OnlineTransactionRequestUUID = %s WHERE _Id = %s";
        DatabaseHelper.execSql(context, String.format(query, sqlQuote(creditApprovalNumber), sqlQuote(onlineTransactionRequestUUID), sqlQuote(activityId)));
    }


    /**
     * Checks for any activity with that code dated today, for any customer.
     */
    public static boolean hasActivityType(Context c, int activityType) {
        return hasActivityTypeForCust(c, activityType, null);
    }

    /**
     * if custIdOut is null or empty no customer condition will be added to the query
     */
    public static boolean hasActivityTypeForCust(Context c, int activityType, String custIdOut) {
        // The code is compared as a quoted string and the date against today's integer from
        // AppUtils.todayAsInt.
        String query = "SELECT ActivityType" +
                ", StartDate" +
                " FROM ActivityTable" +
                " WHERE ActivityType = '" + activityType + "'" +
                " AND StartDate = " + AppUtils.todayAsInt();
        if (!AppUtils.isNullOrEmpty(custIdOut))
            query += " AND CustIDout = " + sqlQuote(custIdOut);
        List<Map<String, String>> qResult = DatabaseHelper.queryFormattedMaps(c, "AskiDB.db", query);
        return !qResult.isEmpty();
    }


    /**
     * Returns the distinct ActivityType constants the customer has within the scope. Today, or
     * CurrentRoute with no active profile, filters by today's date; CurrentRoute with a profile
     * filters by the route's Manifest; a null scope adds neither filter. Codes that fail to parse
     * or have no constant are dropped, e.g. rows 1, 3 and 999 give SaveOrder and SavePayment.
     */
    public static EnumSet<ActivityType> getActivityTypes(Context context, String custIdOut, ActivityScope activityScope) {
        EnumSet<ActivityType> enumSet = EnumSet.noneOf(ActivityType.class);

        SelectQueryBuilder builder = new SelectQueryBuilder();
        builder.addSelect("DISTINCT ActivityType");
        builder.addFrom("ActivityTable");

        if (activityScope == ActivityScope.Today || (activityScope == ActivityScope.CurrentRoute && null == UserSession.getActiveProfile(context)))
            builder.addWhere("StartDate = " + DateUtils.todayCompact());
        else if (activityScope == ActivityScope.CurrentRoute)
            builder.addWhere("Manifest = " + sqlQuote(UserSession.getActiveProfile(context).getRouteNumber()));

        builder.addWhere("CustIDout = " + sqlQuote(custIdOut));

        // A failure while building or running the query returns whatever was collected before it,
        // usually an empty set.
        try {
            List<Map<String, String>> customerTypeIds = DatabaseHelper.queryRows(context, "AskiDB.db", builder.build());

            if (null != customerTypeIds)
                for (Map<String, String> map : customerTypeIds) {
                    int code = -1;

                    try {
                        code = Integer.parseInt(map.get("ActivityType"));
                    } catch (Exception e) {
                    }

                    if (-1 != code && null != ActivityType.fromCode(code))
                        enumSet.add(ActivityType.fromCode(code));
                }

        } catch (Exception e) {
        }

        return enumSet;
    }

    /**
     * Uses the same scope rules as getActivityTypes but only on SaveOrder rows, and returns their
     * distinct DocTypeId values; a null DocTypeId is added as a null element, which HashSet
     * accepts.
     */
    public static Set<String> getDocTypeIds(Context context, String custIdOut, ActivityScope activityScope) {
        Set<String> set = new HashSet<>();
        SelectQueryBuilder builder = new SelectQueryBuilder();
        builder.addSelect("DISTINCT DocTypeId");
        builder.addFrom("ActivityTable");

        if (activityScope == ActivityScope.Today || (activityScope == ActivityScope.CurrentRoute && null == UserSession.getActiveProfile(context)))
            builder.addWhere("StartDate = " + DateUtils.todayCompact());
        else if (activityScope == ActivityScope.CurrentRoute)
            builder.addWhere("Manifest = " + sqlQuote(UserSession.getActiveProfile(context).getRouteNumber()));

        builder.addWhere("CustIDout = " + sqlQuote(custIdOut));
        builder.addWhere(String.format("ActivityType = %s", ActivityType.SaveOrder.getCode()));

        try {
            List<Map<String, String>> customerTypeIds = DatabaseHelper.queryRows(context, "AskiDB.db", builder.build());

            if (null != customerTypeIds)
                for (Map<String, String> map : customerTypeIds)
                    set.add(map.get("DocTypeId"));

        } catch (Exception e) {
        }

        return set;
    }

    /**
     * True if the customer has any row of the given types in the range that appendDateFilter
     * chooses. The query ends with a space because the appended filter starts directly with AND.
     */
    public static boolean hasActivities(Context context, String custIdOut, String toActivityId, ActivityType... activityTypes) {
        String query = "SELECT _id FROM ActivityTable WHERE ActivityType IN (" + ActivityType.joinCodes(activityTypes) + ") AND CustIDout = " + sqlQuote(custIdOut) + " ";

        query = appendDateFilter(query, toActivityId);

        List<Map<String, String>> qResult = DatabaseHelper.queryFormattedMaps(context, "AskiDB.db", query);

        return !qResult.isEmpty();
    }

    /**
     * A null id means today only, an empty id means no range at all, and any other id keeps rows
     * whose _id is at least that value, e.g. "120" appends AND ActivityTable._id >= '120'. The
     * incoming query must already end with a space.
     */
    public static String appendDateFilter(String query, String toActivityId) {
        if (null == toActivityId) {
            query += String.format("AND ActivityTable.StartDate = %s ", AppUtils.todayAsInt());
        } else if (!toActivityId.isEmpty()) {
            query += String.format("AND ActivityTable._id >= %s ", sqlQuote(toActivityId));
        }

        return query;
    }

    /**
     * Uses the application context, so callers need no Context of their own; true when any row
     * carries that mobile number.
     */
    public static boolean existsForMobile(String mobileNumber) {
        String query = "SELECT mobile_number FROM ActivityTable WHERE mobile_number = " + sqlQuote(mobileNumber);
        List<Map<String, String>> qResult = DatabaseHelper.queryRows(ASKIApp.getAppContext(), "AskiDB.db", query);
        return !qResult.isEmpty();
    }

    /**
     * columnName is put into the SQL unquoted and must name an ActivityTable column, while guid is
     * quoted. Returns the _id of each matching row as a string, in the order the query gives them.
     */
    public static List getIdsWhere(String columnName, String guid) {
        ArrayList ids = new ArrayList();

        String query = "SELECT * FROM ActivityTable WHERE " + columnName + " = " + sqlQuote(guid);

        List<Map<String, String>> qResult = DatabaseHelper.queryStringMaps(ASKIApp.getAppContext(), query);

        for (Map<String, String> row : qResult) {
            ids.add(row.get("_id"));
        }

        return ids;

    }

    /**
     * Returns every column of all rows for the customer and type as string maps, with no date or
     * status filter.
     */
    public static List<Map<String, String>> getActivitiesForCust(Context c, String custIdOut, ActivityType activityType) {
        String query = "SELECT * FROM ActivityTable WHERE CustIDout = " + sqlQuote(custIdOut) + " and ActivityType = '" + activityType.getCode() + "'";

        return DatabaseHelper.queryStringMaps(c, query);
    }

    /**
     * Looks for today's rows whose IsTransmit is Transmitted (1) or TransmittedWithRespond (3). It
     * is narrowed by customer and by document type only when those arguments are neither null nor
     * empty.
     */
    public static boolean hasUntransmitted(Context c, String custIdOut, String docTypeId) {
        String query = String.format("SELECT ActivityType" +
                ", StartDate" +
                " FROM ActivityTable" +
                " WHERE StartDate = " + AppUtils.todayAsInt() +
                " AND IsTransmit IN (%d, %d)",
                TransmitStatus.Transmitted.ordinal(),
                TransmitStatus.TransmittedWithRespond.ordinal());
        if (!AppUtils.isNullOrEmpty(custIdOut))
            query += " AND CustIDout = " + sqlQuote(custIdOut);
        if (!AppUtils.isNullOrEmpty(docTypeId))
            query += " AND DocTypeId = " + sqlQuote(docTypeId);

        List<Map<String, String>> qResult = DatabaseHelper.queryStringMaps(c, query);
        return !qResult.isEmpty();
    }

    /**
     * Counts rows with the given status ordinal and returns 0 when there is no result row or the
     * count does not parse. Locale.ENGLISH keeps the %d output in ASCII digits whatever the device
     * locale.
     */
    public static int countByTransmitStatus(Context c, TransmitStatus transmitStatus) {
        String query = "SELECT COUNT(*) AS Sum FROM ActivityTable WHERE IsTransmit = %d";
        List<Map<String, String>> qResult = DatabaseHelper.queryRows(c, "AskiDB.db", String.format(Locale.ENGLISH, query, transmitStatus.ordinal()));
        try {
            if (!qResult.isEmpty()) {
                String sum = qResult.get(0).get("Sum");
                return Integer.parseInt(sum);
            }
        } catch (Exception e) {
        }

        return 0;
    }


    public static int countTodayDocs(Context c, String docTypeId, String custIdOut) {
        return countDocs(c, docTypeId, custIdOut, ActivityScope.Today);
    }

    /**
     * Counts the customer's rows of one document type, with the same Today and CurrentRoute rules
     * as getActivityTypes. It returns 0 when the count is missing, zero or not a number.
     */
    public static int countDocs(Context c, String docTypeId, String custIdOut, ActivityScope activityScope) {
        String query;
        String baseQuery = "SELECT COUNT(*) AS NumberOfDocs FROM ActivityTable WHERE DocTypeId = " + sqlQuote(docTypeId) + " AND CustIDout = " + sqlQuote(custIdOut) + " AND ";

        if (activityScope == ActivityScope.Today || (activityScope == ActivityScope.CurrentRoute && null == UserSession.getActiveProfile(c)))
            query = baseQuery + "StartDate = " + DateUtils.todayCompact();
        else if (activityScope == ActivityScope.CurrentRoute)
            query = baseQuery + "Manifest = " + sqlQuote(UserSession.getActiveProfile(c).getRouteNumber());
        else
            query = baseQuery;

        List<Map<String, String>> qResult = DatabaseHelper.queryRows(c, "AskiDB.db", query);
        try {
            if (!qResult.isEmpty()) {
                String numberOfDocs = qResult.get(0).get("NumberOfDocs");

                if (Integer.parseInt(numberOfDocs) > 0)
                    return Integer.parseInt(numberOfDocs);
            }
        } catch (Exception e) {
        }

        return 0;
    }

    /**
     * Compares recent rows marked Transmitted, as chosen by buildUntransmittedQuery, with the
     * confirmations SyncHelper loads. A row matches a confirmation when its mobile_number equals
     * MobileNumber, ignoring case and with the confirmation side trimmed. The result is true as
     * soon as a row has no match. A match with Status 0 sets hasRegisteredOne, which returns true
     * at the next checked row or at the end. E.g. A matched with Status 1 and B unmatched gives
     * true at B; both matched with Status 1 gives false.
     */
    public static boolean hasUnregisteredActivity(Context c) {
        String query = buildUntransmittedQuery();

        List<Map<String, String>> confirmations = SyncHelper.loadConfirmations(c);
        List<Map<String, String>> qResult = DatabaseHelper.queryRows(c, "AskiDB.db", query);

        boolean registered;
        boolean hasRegisteredOne = false;
        for (Map<String, String> activity : qResult) {
            // Codes 37 and 38, ActivityBegin and ActivityEnd, are not checked against the
            // confirmations.
            if ((Integer.parseInt(activity.get("ActivityType")) == 37) || (Integer.parseInt(activity.get("ActivityType")) == 38))
                continue;
            if (hasRegisteredOne)
                return true;
            registered = false;
            for (Map<String, String> confirm : confirmations) {
                if (activity.get("mobile_number").equalsIgnoreCase(confirm.get("MobileNumber").trim())) {
                    if (Integer.parseInt(confirm.get("Status")) == 0) {
                        hasRegisteredOne = true;
                    }
                    registered = true;
                    break;
                }
            }
            if (!registered) {
                return true;
            }
        }
        return hasRegisteredOne;

    }

    /**
     * The increment happens inside SQL on every row with that mobile number, so no read is needed
     * first.
     */
    public static void incrementPrinted(Context c, String mobileNumber) {
        String query = "update ActivityTable set Printed = Printed + 1 where mobile_number = " + sqlQuote(mobileNumber);
        DatabaseHelper.runScript(c, "AskiDB.db", query);
    }

    /**
     * Takes the same rows as hasUnregisteredActivity, but here the match is case-sensitive and the
     * confirmation status is ignored. Each row without a confirmation is set back to IsTransmit 0
     * (NotTransmitted), and the result tells whether any row was reset.
     */
    public static boolean resetUnregisteredTransmit(Context c) {
        String query = buildUntransmittedQuery();
        List<Map<String, String>> confirmations = SyncHelper.loadConfirmations(c);
        List<Map<String, String>> qResult = DatabaseHelper.queryRows(c, "AskiDB.db", query);

        boolean toReturn = false;

        for (Map<String, String> activity : qResult) {
            if ((Integer.parseInt(activity.get("ActivityType")) == 37) || (Integer.parseInt(activity.get("ActivityType")) == 38))
                continue;
            boolean registered = false;
            for (Map<String, String> confirm : confirmations) {
                if (activity.get("mobile_number").equals(confirm.get("MobileNumber").trim())) {
                    registered = true;
                    break;
                }
            }
            if (!registered) {
                toReturn = true;
                // The update is keyed by mobile_number, so every row sharing that number is reset,
                // not only the row just read.
                String updateQuery = "update ActivityTable set IsTransmit=0 where mobile_number =" + sqlQuote(activity.get("mobile_number")) + " ";
                DatabaseHelper.runScript(c, "AskiDB.db", updateQuery);
            }

        }

        return toReturn;

    }

    /**
     * Selects rows dated from yesterday onward whose IsTransmit is Transmitted; with
     * allowStatusChange on, only rows with BeforeBackup 0 are included. Yesterday is the current
     * time minus one day, formatted compact like StartDate.
     */
    private static String buildUntransmittedQuery() {
        Date today = Calendar.getInstance().getTime();
        Date yesterday = AppUtils.addDays(today, -1);

        String query = "SELECT mobile_number,ActivityType FROM ActivityTable WHERE StartDate >= %s AND IsTransmit = %d ";

        if (AppSettings.getInstance().allowStatusChange)
            query += " AND BeforeBackup = 0";

        return String.format(Locale.ENGLISH, query, DateUtils.DateFormatter.formatCompact(yesterday), TransmitStatus.Transmitted.ordinal());
    }

    /**
     * With a type, counts rows of that type and status; with null, counts rows of that status
     * other than ActivityBegin and ActivityEnd. The begin and end codes are formatted in up front,
     * so each branch below passes only the placeholders still left: two with a type, one without.
     */
    public static boolean hasActivitiesWithStatus(Context c, ActivityType activityType, TransmitStatus transmitStatus) {
        String query = "SELECT COUNT(*) AS NumberOfActivities FROM ActivityTable WHERE IsTransmit = %d " +
                (activityType != null ? " AND ActivityType = %d " : String.format(Locale.ENGLISH, " AND ActivityType NOT IN(%d, %d) ", ActivityType.ActivityBegin.getCode(), ActivityType.ActivityEnd.getCode()));

        try {
            List<Map<String, String>> qResult;

            if (null != activityType) {
                qResult = DatabaseHelper.queryRows(c, "AskiDB.db", String.format(Locale.ENGLISH, query, transmitStatus.ordinal(), activityType.getCode()));
            } else {
                qResult = DatabaseHelper.queryRows(c, "AskiDB.db", String.format(Locale.ENGLISH, query, transmitStatus.ordinal()));
            }

            if (!qResult.isEmpty()) {
                String sum = qResult.get(0).get("NumberOfActivities");

                if (Integer.parseInt(sum) > 0)
                    return true;
            }
        } catch (Exception e) {
        }

        return false;
    }

    /**
     * Counts NotTransmitted rows except codes 37, 38 and 104 (ActivityBegin, ActivityEnd,
     * StartRoute) and 112, which has no ActivityType constant. It returns 0 unless exactly one
     * result row comes back.
     */
    public static int countUntransmitted(Context context) {
        String query = "SELECT COUNT(*) AS Sum FROM ActivityTable WHERE ActivityType NOT IN ('37', '38', '104', '112') AND IsTransmit = 0";
        List<Map<String, String>> qResult = DatabaseHelper.queryRows(context, "AskiDB.db", query);
        if (qResult.size() == 1) {
            String sum = qResult.get(0).get("Sum");
            return Integer.parseInt(sum);
        }
        return 0;

    }


    /**
     * Writes the session's current latitude and longitude to every row of the visit; it expects
     * the session to have a current location.
     */
    public static void updateGps(Context c, String visitGUID) {
        ContentValues values = new ContentValues();

        values.put("GpsX", UserSession.getInstance().getCurrentLocation().getLatitude());
        values.put("Gpsy", UserSession.getInstance().getCurrentLocation().getLongitude());

        DatabaseHelper.updateRecord(c, "AskiDB.db", "ActivityTable", values, "visitGUID", visitGUID);
    }

    /**
     * Reads one row by _id into a new record and fills only the fields assigned below;
     * activityType stays null and activityTypeCode stays 0. When no row exists the map stays
     * empty, so the string fields become null and requestNumber stays 0.
     */
    public static ActivityRecord2 loadActivity(int mActivityId) {
        String query = "SELECT * FROM ActivityTable WHERE _id = " + mActivityId;

        Cursor dummy = null;

        ActivityRecord2 result = new ActivityRecord2();

        HashMap<String, String> row = new HashMap();

        dummy = DatabaseHelper.getDatabaseHelper(ASKIApp.getAppContext()).rawQuery(query, null);

        // Values are copied into a column-name map first, so the cursor can be closed before any
        // field is assigned.
        String[] columnNames = dummy.getColumnNames();

        dummy.moveToFirst();

        if (!dummy.isAfterLast()) {
            for (String columnName : columnNames) {
                row.put(dummy.getColumnName(dummy.getColumnIndex(columnName)), dummy.getString(dummy.getColumnIndex(columnName)));
            }
        }

        try {
            dummy.close();
        } catch (Exception ignored) {}

        result.custIdOut = row.get("CustIDout");
        result.custName = row.get("CustName");
        result.actualUser = row.get("ActualUser");
        result.userId     = row.get("UserId");
        result.startDate = DateUtils.DateFormatter.parseCompact(row.get("StartDate"));
        result.visitGuid = row.get("VisitGUID");
        result.mobileNumber = row.get("mobile_number");
        result.requestPrefix = row.get("RequestPrefix");
        result.requestSuffix = row.get("RequestSuffix");
        // A missing or non-numeric RequestNumber leaves 0, which existsInDb treats as having no
        // number.
        try {
            result.requestNumber = Integer.parseInt(row.get("RequestNumber"));
        } catch (Exception e) {
        }
        result.startTime = row.get("StartTime");

        // IsTransmit is mapped by ordinal; a missing or out-of-range value leaves transmitStatus
        // null, and transmitCodeFallback stays 0 in this path.
        try {
            result.transmitStatus = TransmitStatus.values()[Integer.parseInt(row.get("IsTransmit"))];
        } catch (Exception ignored) {}

        return result;
    }

    /**
     * Returns the row's CustIDout, or an empty string when the row is missing, the query fails or
     * the column is null.
     */
    public static String getCustIdForActivity(Context c, String activityId) {
        String custId = "";

        try {
            List<Map<String, String>> qResult = DatabaseHelper.queryFormattedMaps(c, "AskiDB.db", "SELECT CustIDout" +
                    " FROM ActivityTable WHERE _id = " + sqlQuote(activityId));

            custId = qResult.get(0).get("CustIDout");
        } catch (Exception ignored) {}

        return custId != null ? custId : "";
    }

    /**
     * Joins a compact yyyyMMdd date and an HH:mm:ss time with a space and parses them in the
     * default time zone; Locale.US makes the parsing independent of the device locale. A malformed
     * pair throws ParseException to the caller.
     */
    public static Date parseDateTime(String dateString, String timeString) throws ParseException {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd HH:mm:ss", Locale.US);
        String dateTime = dateString + " " + timeString;

        return formatter.parse(dateTime);
    }


    /**
     * An array holding only null turns off the status filter in getMobileNumbers, so every mobile
     * number of the type is returned.
     */
    public static Set<String> getMobileNumbersForType(Context context, ActivityType activityType) {
        return getMobileNumbers(context, activityType, new TransmitStatus[]{null});
    }

    /**
     * Builds a DISTINCT mobile_number query for the type and joins one IsTransmit test per status
     * with OR, e.g. Transmitted and Suspended give (IsTransmit = 1 OR IsTransmit = 2). The filter
     * is added only when the first status is non-null, and later nulls are skipped.
     */
    public static Set<String> getMobileNumbers(Context context, ActivityType activityType, TransmitStatus... transmitStatus) {
        Set<String> set = new HashSet<>();
        SelectQueryBuilder builder = new SelectQueryBuilder();
        builder.addSelect("DISTINCT mobile_number");
        builder.addFrom("ActivityTable");
        builder.addWhere(String.format(Locale.ENGLISH, "ActivityType = %d", activityType.getCode()));

        if (null != transmitStatus && transmitStatus.length > 0 && null != transmitStatus[0]) {
            StringBuilder innerBuilder = new StringBuilder();

            for (TransmitStatus status : transmitStatus) {
                if (null == status)
                    continue;

                if (innerBuilder.length() > 0)
                    innerBuilder.append(" OR ");

                innerBuilder.append("IsTransmit = ").append(status.ordinal());
            }

            builder.addWhere("(" + innerBuilder + ")");
        }

        try {
            List<Map<String, String>> mobileNumbers = DatabaseHelper.queryStringMaps(context, builder.build());

            for (Map<String, String> map : mobileNumbers) {
                set.add(map.get("mobile_number"));
            }
        } catch (SelectQueryBuilder.SelectQueryBuilderException e) {
        }

        return set;
    }

    public String getCustIdOut() {
        return custIdOut;
    }

    public String getCustomerName() {
        return custName;
    }

    public String getCustName() {
        return custName;
    }

    public String getActualUser() {
        return actualUser;
    }

    /**
     * The fluent setters return this so calls can be chained before save; the void setters further
     * down cannot be chained.
     */
    public ActivityRecord2 setCustIdOut(String custIdOut) {
        this.custIdOut = custIdOut;
        return this;
    }

    public ActivityRecord2 setCustName(String custName) {
        this.custName = custName;
        return this;
    }

    public ActivityRecord2 setVisitGuid(String visitGuid) {
        this.visitGuid = visitGuid;
        return this;
    }

    public ActivityRecord2 setRequestSuffix(String requestSuffix) {
        this.requestSuffix = requestSuffix;
        return this;
    }

    public ActivityRecord2 setRequestPrefix(String requestPrefix) {
        this.requestPrefix = requestPrefix;
        return this;
    }

    public ActivityRecord2 setRequestNumber(int requestNumber) {
        this.requestNumber = requestNumber;
        return this;
    }

    public void setDocName(String docName) {
        this.docName = docName;
    }

    public void setBaseDoc(String baseDoc) {
        this.baseDoc = baseDoc;
    }

    public void setGpsX(double gpsX) {
        this.gpsX = gpsX;
    }

    public void setGpsY(double mGpsY) {
        this.gpsY = mGpsY;
    }

    public void setPrinted(int mPrinted) {
        this.printed = mPrinted;

    }

    public void setSignerName(String sigName) {
        this.signerName = sigName;
    }

    public void setSignerEmail(String email) {
        this.signerEmail = email;
    }

    public void setPhoneDoc(boolean phoneDoc) {
        this.isPhoneDoc = phoneDoc;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Sets the same field as setCustIdOut, without chaining.
     */
    public void setCustomerId(String custIdOut) {
        this.custIdOut = custIdOut;
    }

    public void setCustomerName(String custName) {
        this.custName = custName;
    }

    /**
     * m_ActivityTypeInt shows activityTypeCode, which is 0 for records made by the ActivityType
     * constructor or by loadActivity.
     */
    @Override
    public String toString() {
        return "AskiActivity{" +
                "m_StartDate=" + startDate +
                ", m_Numerator=" + requestNumber +
                ", m_StartTime='" + startTime + '\'' +
                ", m_CustIDOut='" + custIdOut + '\'' +
                ", m_ActivityTypeInt=" + activityTypeCode +
                '}';
    }


    /**
     * A normal save, in which the session's current location, when there is one, is stored instead
     * of gpsX and gpsY.
     */
    public long save(Context c) {
        return saveRecord(c, false);
    }

    /**
     * Inserts this record as a new ActivityTable row and returns its row id, or -1 when the insert
     * fails. Most columns come from the fields. ActualUser, UserId, ActualEmployee, Route,
     * ShipDate and the app, OS and device columns are read from the session or device at save
     * time. Each call inserts a new row and never updates an existing one.
     */
    public long saveRecord(Context context, boolean force) {
        long _NewActivity = -1;

        LoggingDatabase activitydb = DatabaseHelper.getDatabaseHelper(context);

        ContentValues values = new ContentValues();

        // A known type stores its enum code; otherwise the raw code kept by the int constructors
        // is stored.
        values.put("ActivityType", activityType != null ? activityType.getCode() : activityTypeCode);
        Date shipDate = UserSession.getInstance().getLastSyncDate();
        // A null date is stored as "0", the same value existsInDb matches for a null startDate.
        values.put("StartDate", startDate != null ? DateUtils.DateFormatter.formatCompact(startDate) : "0");
        values.put("StartTime", startTime);
        values.put("EndDate", endDate != null ? DateUtils.DateFormatter.formatCompact(endDate) : "0");
        values.put("EndTime", endTime);
        values.put("VisitGUID", visitGuid);
        values.put("IsTransmit", transmitStatus != null ? transmitStatus.ordinal() : transmitCodeFallback);
        values.put("EndVisit", endVisit);
        values.put("CustIDout", custIdOut);
        values.put("DocTypeId", docTypeId);
        values.put("CustName", custName);
        values.put("mobile_number", mobileNumber);
        // The update stamp copies the start date and time at insert.
        values.put("UpdateDate", startDate != null ? DateUtils.DateFormatter.formatCompact(startDate) : "0");
        values.put("UpdateTime", startTime);
        values.put("Description", description);
        values.put("ActualUser", UserSession.getInstance().getActualUser());
        values.put("IsPhoneDoc", isPhoneDoc ? "1" : "0");
        values.put("SignerName", signerName);
        values.put("SignerEmail", signerEmail);

        values.put("ActualEmployee", UserSession.getInstance().getCurrentEmployee() != null ? UserSession.getInstance().getCurrentEmployee().code : "");

        values.put("RequestPrefix", requestPrefix);
        values.put("RequestSuffix", requestSuffix);
        values.put("RequestNumber", requestNumber);
        values.put("UserId", UserSession.getInstance().getEmployeeId());
        values.put("BaseDoc", baseDoc);
        values.put("ERPRejectedFlag", erpRejectedFlag);
        values.put("DocName", docName);
        values.put("Printed", printed);
        values.put("Route", UserSession.getInstance().getRoute() == null ? "" : UserSession.getInstance().getRoute());
        values.put("ShipDate", shipDate == null ? "" : AppUtils.formatDateCompact(shipDate));

        // Forced saves keep the stored coordinates instead of the current location
        if ((UserSession.getInstance().getCurrentLocation() != null) && !force) {
            values.put("GpsX", UserSession.getInstance().getCurrentLocation().getLatitude());
            values.put("GpsY", UserSession.getInstance().getCurrentLocation().getLongitude());
        } else {
            values.put("GpsX", Double.toString(gpsX));
            values.put("GpsY", Double.toString(gpsY));
        }
        // Pending EOD cycles tag the row BEFORE_CURRENT_EOD, the value getActivities filters on in
        // that mode. Otherwise the row gets the active route number, or an empty string with no
        // profile.
        if (AppSettings.getInstance().beforeCurrentEodCycles > 0) {
            values.put("Manifest", "BEFORE_CURRENT_EOD");
        } else {
            values.put("Manifest", UserSession.getActiveProfile(context) != null ? UserSession.getActiveProfile(context).getRouteNumber() : "");
        }
        // New rows start with BeforeBackup 0, so buildUntransmittedQuery still includes them when
        // allowStatusChange is on.
        values.put("BeforeBackup", 0);

        values.put("VersionName", AppUtils.getAppVersion());
        values.put("OsVersion", AppUtils.getSdkVersion());
        values.put("DeviceModelName", AppUtils.getDeviceModel());

        // Order, stock document and payment rows start with DocumentSavedSuccessfully 0.
        if (activityType == ActivityType.SaveOrder || activityType == ActivityType.SaveStockDocument || activityType == ActivityType.SavePayment) {
            values.put("DocumentSavedSuccessfully", 0);
        }

        long newActivityRow = -1;
        try {
            // insertOrThrow is used so a failure arrives as SQLException and can be logged with
            // every value that was attempted.
            newActivityRow = activitydb.insertOrThrow("ActivityTable", null, values);
        } catch (SQLException e) {
            try {
                StringBuilder stringBuilder = new StringBuilder();

                stringBuilder.append("Table: ActivityTable record not added  \n");
                stringBuilder.append(e.getMessage() != null ? e.getMessage() : "");
                stringBuilder.append("Values: \n");

                for (String s : values.keySet()) {
                    stringBuilder.append(s + "=" + values.get(s) + " -- ");
                }

                // Errors while logging are swallowed, so a failed insert still returns -1 instead
                // of throwing.
                FileLogger.getInstance().logError(stringBuilder.toString(), e);

            } catch (Exception exception) {
            }
        }

        // Listeners are told the table changed even when the insert failed.
        ASKIApp.getInstance().onActivityTableChanged();
        _NewActivity = newActivityRow;

        return _NewActivity;
    }

    /**
     * DatabaseUtils.sqlEscapeString wraps the value in single quotes and doubles any quote inside,
     * e.g. it's becomes 'it''s'. String.valueOf turns a null into the text null, so a null
     * argument matches the literal 'null'.
     */
    private static String sqlQuote(String value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    /**
     * Today filters by today's StartDate. CurrentRoute filters by the active profile's route
     * through Manifest and falls back to Today when no profile is active.
     */
    public enum ActivityScope {
        Today, CurrentRoute
    }
}
