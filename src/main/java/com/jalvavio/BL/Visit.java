/*
 * Models one planned customer visit task, plus the static routines that build, mark and check
 * lists of these tasks. Visits are loaded from rows of the CustomerVisit.dat CSV file and may be
 * extended with cancel, CRM and gift-game entries. They are then marked against the local activity
 * database: SetPerformedStatus flags tasks already done, setCancelStatus flags tasks whose planned
 * documents were all canceled, and setAchievements fills the database part of the done/required
 * counts. Every customer id placed into SQL text is first passed through escapeSql. The payment
 * check combines saved orders, non-payment reasons and payments according to mandatory flags.
 */
package com.jalvavio.BL;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.jalvavio.BL.gifts.GiftManager;
import com.jalvavio.DataLayer.DBHelper;
import com.jalvavio.DataLayer.QueryResult;
import com.jalvavio.Utilities.AskiMathUtils;
import com.jalvavio.Utilities.CSVUtils;
import com.jalvavio.Utilities.DateTimeUtils;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.R;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Visit extends VisitType {

    public static final String sf_FileName = "CustomerVisit.dat";

    /**
     * Values of isMandatory that isMandatory() treats as mandatory; any other value, including the
     * default 0, means optional.
     */
    public static final int VISIT_MANDATORY_BLOCK = 1;
    public static final int VISIT_MANDATORY_SHOW_WARNING = 2;

    private static final long serialVersionUID = 1L;
    private String description;
    private int isMandatory;
    private int isVisit;
    private int isDelete;
    private int isUpdate;
    private int isSingleton;
    /**
     * Starts at 1 and neither constructor sets it, so only setIsPreview changes it.
     */
    private int isPreview = 1;

    private boolean isPrint = false;
    private boolean isPerformed = false;
    /**
     * Defaults to true; SetPerformedStatus overrides it only for PaymentPostponement visits.
     */
    private boolean isAllowed = true;
    private int IsAutomaticUpdate = 0;
    private int ColorId = 0;

    /**
     * Kept in step by setCancelStatus, using the result of isAllPlannedCanceled for this visit's
     * doc type.
     */
    private boolean isCanceled = false;

    /**
     * Integer.MIN_VALUE marks that no target is set; getAchivementString returns null while the
     * field holds that value.
     */
    private int requierdTotal = Integer.MIN_VALUE;
    /**
     * The two done counts are kept apart and summed by getTotalDone; setAchievements writes only
     * the database count.
     */
    private int doneFromFileTotal = 0;
    private int doneFromDBTotal = 0;

    private String taskId;

    public int getIsPreview() {
        return isPreview;
    }

    public void setIsPreview(int _isPreview) {
        isPreview = _isPreview;
    }

    public void setPrint(boolean _isPrint) {
        isPrint = _isPrint;
    }

    public boolean isPrint() {
        return isPrint;
    }

    public String getActivityTypeId() {
        return m_ActivityTypeId;
    }


    /**
     * Leaves the string fields empty rather than null, so callers can compare them directly; the
     * activity type id is not set here.
     */
    public Visit() {
        m_CustomerId = "";
        m_DocTypeId = "";
        m_Name = "";
        description = "";
        isMandatory = 0;
        isVisit = 0;
        isDelete = 0;
        isUpdate = 0;
        isSingleton = 0;
        taskId = "";
        setColorId(0);
    }

    /**
     * Copies each argument into its field; flags not in the list keep their defaults (preview 1,
     * allowed true, not performed, not canceled, no required total).
     */
    public Visit(String _CustomerId, String _Name, String _Description,
                 int _IsMandatory, int _IsVisit, String _ActivityTypeId,
                 String _taskId, int _isDelete, int _isUpdate, int _isSingleton,
                 String aDocTypeId, boolean aIsPrint, int aIsAutomaticUpdate, int aColorId) {
        m_CustomerId = _CustomerId;
        m_DocTypeId = aDocTypeId;
        m_Name = _Name;
        description = _Description;
        isMandatory = _IsMandatory;
        isVisit = _IsVisit;
        isDelete = _isDelete;
        isUpdate = _isUpdate;
        isSingleton = _isSingleton;
        m_ActivityTypeId = _ActivityTypeId;
        taskId = _taskId;
        isPrint = aIsPrint;
        setIsAutomaticUpdate(aIsAutomaticUpdate);
        setColorId(aColorId);
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getIsMandatory() {
        return isMandatory;
    }

    /**
     * True only for VISIT_MANDATORY_BLOCK or VISIT_MANDATORY_SHOW_WARNING; telling those two apart
     * is left to callers.
     */
    public boolean isMandatory() {
        return getIsMandatory() == VISIT_MANDATORY_BLOCK || getIsMandatory() == VISIT_MANDATORY_SHOW_WARNING;
    }

    public int getIsVisit() {
        return isVisit;
    }

    public void setIsVisit(int isVisit) {
        this.isVisit = isVisit;
    }

    public int getIsDelete() {
        return isDelete;
    }

    public void setIsDelete(int isDelete) {
        this.isDelete = isDelete;
    }

    public int getIsUpdate() {
        return isUpdate;
    }

    public void setIsUpdate(int isUpdate) {
        this.isUpdate = isUpdate;
    }

    public int getIsSingleton() {
        return isSingleton;
    }

    public void setIsSingleton(int isSingleton) {
        this.isSingleton = isSingleton;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public void setCustomerID(String _CustomerId) {
        m_CustomerId = _CustomerId;
    }

    public void setDocTypeID(String _DocTypeId) {
        m_DocTypeId = _DocTypeId;
    }

    public void setName(String _Name) {
        m_Name = _Name;
    }

    public void setActivityTypeId(String aActivityTypeId) {
        m_ActivityTypeId = aActivityTypeId;
    }

    public void setPerformed(boolean apPerformed) {
        isPerformed = apPerformed;
    }

    public boolean isPerformed() {
        return isPerformed;
    }

    public boolean isAllowed() {
        return isAllowed;
    }

    public void setAllowed(boolean isAllowed) {
        this.isAllowed = isAllowed;
    }

    public int getIsAutomaticUpdate() {
        return IsAutomaticUpdate;
    }

    public void setIsAutomaticUpdate(int mIsAutomaticUpdate) {
        this.IsAutomaticUpdate = mIsAutomaticUpdate;
    }

    public int getColorId() {
        return ColorId;
    }

    public void setColorId(int colorId) {
        ColorId = colorId;
    }

    public boolean isCanceled() {
        return isCanceled;
    }

    public void setCanceled(boolean isCanceled) {
        this.isCanceled = isCanceled;
    }

    public int getRequierdTotal() {
        return requierdTotal;
    }

    public void setRequierdTotal(int requierdTotal) {
        this.requierdTotal = requierdTotal;
    }

    public int getDoneFromFileTotal() {
        return doneFromFileTotal;
    }

    public void setDoneFromFileTotal(int doneFromFileTotal) {
        this.doneFromFileTotal = doneFromFileTotal;
    }

    public int getDoneFromDBTotal() {
        return doneFromDBTotal;
    }

    public void setDoneFromDBTotal(int doneFromDBTotal) {
        this.doneFromDBTotal = doneFromDBTotal;
    }

    /**
     * Sum of the file and database counts, e.g. 2 from the file plus 3 from the database gives 5.
     */
    public int getTotalDone() {
        return getDoneFromFileTotal() + getDoneFromDBTotal();
    }

    /**
     * Formats progress as (done\required) with a single backslash, e.g. done 5 and required 8
     * gives (5\8); null means no target was set.
     */
    public String getAchivementString() {
        if (getRequierdTotal() == Integer.MIN_VALUE) return null;
        return "(" + getTotalDone() + "\\" + getRequierdTotal() + ")";
    }

    // Escapes single quotes for use inside an SQL string literal
    private static String escapeSql(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Recomputes isPerformed for every visit from scratch: it is reset to false, then set when a
     * done activity has the same activity type value. For the save-type activities listed below
     * the doc type must match as well, so two order visits with different doc types are tracked
     * separately. Activity type ids must be numeric, because the first check parses them. Always
     * returns true.
     */
    public static boolean SetPerformedStatus(Context aContext, List<AskiActivity> aDoneActivities, List<Visit> aResult) {
        for (Visit vi : aResult) {
            // PaymentPostponement visits are enabled or disabled per customer before the performed
            // check, whether or not the visit was done.
            if (Integer.parseInt(vi.getActivityTypeId()) == AskiActivity.eActivityType.PaymentPostponement.getValue())
                vi.setAllowed(PaymentPostponementManager.IsPostponementAllowed(aContext, vi.getCustomerID()));

            vi.setPerformed(false);

            for (AskiActivity act : aDoneActivities) {
                // Compares the trimmed id text with the decimal text of the type value, so "5 "
                // matches type 5 but "05" does not.
                if (vi.getActivityTypeId().trim().equals(Integer.toString(act.getActType().getValue()))) {
                    AskiActivity.eActivityType actType = act.getActType();

                    if (actType == AskiActivity.eActivityType.SaveOrder
                            || actType == AskiActivity.eActivityType.SavePayment
                            || actType == AskiActivity.eActivityType.SaveQuestionnaire
                            || actType == AskiActivity.eActivityType.SaveShelfSurvey
                            || actType == AskiActivity.eActivityType.SaveStockDocument
                            || actType == AskiActivity.eActivityType.GenericAvtivity) {
                        // Some activities can appear multiple times, so distinctness between them is needed
                        // based on document type.
                        if (act.getDocTypeId().equals(vi.getDocTypeID())) {
                            vi.setPerformed(true);
                            // The first matching activity is enough, since later matches would not
                            // change the result.
                            break;
                        }
                    } else { // No distinctness is needed
                        vi.setPerformed(true);
                        break;
                    }
                }
            }
        }
        return true;
    }

    /**
     * Syncs isCanceled on each visit and returns true if any flag flipped, so callers can skip a
     * refresh when nothing changed. The canceled-document query runs once per call. The per-visit
     * planned-document checks run only when that query found something; otherwise every visit is
     * marked not canceled.
     */
    public static boolean setCancelStatus(Context aContext,
                                          String customerId,
                                          List<Visit> aVisit) {
        boolean isALLPlannedCanceled = false;

        boolean isUserHaveCanceledDoc = isUserHaveCanceledDoc(aContext, customerId);

        boolean isChange = false;

        int visitSize = aVisit.size();

        for (int i = 0; i < visitSize; i++) {
            Visit current = aVisit.get(i);

            if (isUserHaveCanceledDoc) {
                // Reassigned on every pass while the customer has a cancel activity, so one
                // visit's result never carries over to the next.
                isALLPlannedCanceled = isAllPlannedCanceled(aContext, customerId,
                        current.getDocTypeID());
            }
            if (isALLPlannedCanceled) {
                if (current.isCanceled() == false) {
                    isChange = true;
                    current.setCanceled(true);
                }
            } else {
                if (current.isCanceled()) {
                    isChange = true;
                    current.setCanceled(false);
                }
            }
        }

        return isChange;
    }

    /**
     * Builds the extra WHERE clause that limits activities to the current work unit. In POD mode
     * it matches the current route's manifest, or empty text when no route is open; otherwise it
     * matches today's StartDate.
     */
    private static String andCurrentRouteOrDay(Context aContext) {
        String andCurrentRouteOrDay;

        if (AppHash.Instance().IsPODMode) {
            Route currentRoute = Cart.getCurrentRoute(aContext);
            String routeNumber = currentRoute != null ? Cart.getCurrentRoute(aContext).getRouteNumber() : "";

            andCurrentRouteOrDay = " AND Manifest = '" +
                    routeNumber + "'"
            ;
        } else {
            andCurrentRouteOrDay = " AND StartDate = " + DateTimeUtils.getTodayDateInDatabaseFormat();
        }

        return andCurrentRouteOrDay;
    }

    /**
     * True when a CancelPlannedDocument activity for the customer exists in the current route or
     * day. It checks the local database, and also the shared database when sharing between manager
     * and user is on. The same SQL text is used for both sources.
     */
    private static boolean isUserHaveCanceledDoc(Context aContext,
                                                 String aCustomerId) {
        String sqlTemplate = "SELECT _id FROM ActivityTable WHERE ActivityType = %s AND CustIDout = '%s'" +
                andCurrentRouteOrDay(aContext);

        String activityValue = AskiActivity.eActivityType.CancelPlannedDocument.getValue() + "";
        String sql = String.format(sqlTemplate, activityValue, escapeSql(aCustomerId));

        // Only the row count is needed, so the cursor is closed right after reading it.
        Cursor c = DBHelper.runSQLAndReturnCusrsor(DBHelper.OpenDBReadonly(aContext), sql);
        boolean isHaveActivityLocal = c.getCount() > 0;
        c.close();
        boolean isHaveActivityInServer = false;
        if (AppHash.Instance().IsShareDataBetweenManagerAndUser) {
            try {
                List<QueryResult> xArray = DBHelper.ExecuteQueryReturnList(aContext,
                        EnumSet.of(DBHelper.eDatabaseType.SharedManagerAndUser), sql);
                // A shared result counts when its first row has a non-empty _id. Any exception,
                // whether reading one result or running the whole query, is treated as not found
                // rather than passed on.
                for (QueryResult result : xArray) {
                    try {

                        Map<String, String> xMap = result.getResults().get(0);
                        String headerId = xMap.get("_id");
                        if (headerId.length() > 0) {
                            isHaveActivityInServer = true;
                            break;
                        }
                    } catch (Exception e) {
                        isHaveActivityInServer = false;
                    }
                }
            } catch (Exception ex) {
                isHaveActivityInServer = false;

            }
        }
        return isHaveActivityLocal || isHaveActivityInServer;
    }

    /**
     * Returns true only when the doc type is known, is a planned type, has at least one canceled
     * planned document, and none of those documents has "0" in column 1. For example, column 1
     * values "1","1" give true, "1","0" give false, and no rows give false.
     */
    private static boolean isAllPlannedCanceled(Context aContext,
                                                String aCustomerId, String aDocTypeId) {

        boolean result = false;

        DocType type = DocTypeManager.Instance().getDocType(aDocTypeId);
        if (type == null) return false;

        if (type.IsPlannedDoc()) {

            PlannedDocumentsManager planManager = new PlannedDocumentsManager(
                    aCustomerId, aDocTypeId);
            List<String[]> allCanceledPlannedDocuments = planManager
                    .getCanceledPlannedDocuments(aContext);

            if (allCanceledPlannedDocuments.size() > 0) {

                int size = allCanceledPlannedDocuments.size();


                // result is set true on each pass and cleared on the first "0", so the loop ends
                // true only if every row was checked without finding one.
                for (int i = 0; i < size; i++) {
                    result = true;

                    String[] plannedHeader = allCanceledPlannedDocuments.get(i);

                    if(plannedHeader[1].equals("0")){
                        result = false;
                        break;
                    }

                }
            }
        }

        return result;
    }

    /**
     * For each visit, counts the rows in result2 that match its activity type, doc type and
     * customer, and stores that count as the database total. Each row must hold the keys
     * ActivityType, DocTypeId, CustIDout, EndDate, EndTime and IsTransmit. Returns true if any
     * visit's count changed.
     */
    public static boolean setAchievements(Context aContext, String customerId, List<Visit> vislist, ArrayList<Map<String, String>> result2) {
        boolean  isChanged = false;
        // If the stored value parses to null, the skip rule below never applies and every matching
        // row is counted.
        String last = AppUtils.getStringPref(aContext, "LastDownload");
        Date lastDownloadDate = AppUtils.parseDateTime(last);

        for (Visit vi : vislist) {

            int countOfActivities = 0;
            for (Map<String, String> map : result2) {
                if (map.get("ActivityType").equals(vi.m_ActivityTypeId) && map.get("DocTypeId").equals(vi.getDocTypeID())
                        && map.get("CustIDout").equals(customerId)) {
                    try {
                        Date activityDate = AskiActivity.getActivityDate(map.get("EndDate"), map.get("EndTime"));
                        // A transmitted row whose end date is on or before the last download is
                        // skipped. E.g. with a last download at 10:00, a transmitted row ending
                        // 09:30 is skipped, one ending 10:30 is counted, and an untransmitted row
                        // is counted either way.
                        if ((map.get("IsTransmit").equals(AskiActivity.eTransmitStatus.Transmitted.ordinal()+"")||
                                (map.get("IsTransmit").equals(AskiActivity.eTransmitStatus.Transmitted.ordinal()+""))) &&
                                (lastDownloadDate != null && !lastDownloadDate.before(activityDate)))
                            continue;
                        countOfActivities++;
                    } catch (ParseException e) {
                        Log.e("Visit::setAcivements", "date parse error");
                    }
                }
            }

            if (vi.getDoneFromDBTotal() != countOfActivities) {
                vi.setDoneFromDBTotal(countOfActivities);
                isChanged = true;
            }
        }
        return isChanged;
    }

    /**
     * Returns today's document headers for this visit's customer and doc type, joined with their
     * activity rows, newest StartTime first; an empty list means none exist today. DocTypeId is
     * compared without quotes.
     */
    public List<Map<String, String>> getLastDocumentIfExist(Context context) {
        return DBHelper.executeQueryReturnList(context,
                "AskiDB.db",
                "select DocHeader._id, DocHeader.activity_id, ActivityTable.VisitGUID, ActivityTable.DocTypeId from DocHeader, ActivityTable where " +
                        "DocHeader.activity_id = ActivityTable._id and " +
                        "ActivityTable.StartDate = " + AppUtils.formatDateCompact(Calendar.getInstance().getTime()) + " and " +
                        "ActivityTable.CustIDout = '" + escapeSql(getCustomerID()) + "' and " +
                        "ActivityTable.DocTypeId = " + getDocTypeID() + " " +
                        "order by ActivityTable.StartTime DESC");
    }

    /**
     * Builds the visit list for one customer from the CSV rows whose column 0 equals customerID,
     * then appends optional synthetic visits. Columns map as follows: 2 activity type, 3 doc type,
     * 4 name, 5 description, 6 isMandatory, 7 isVisit, 8 isDelete, 9 isUpdate, 10 isSingleton, 11
     * print flag, 13 automatic update, 14 color. Columns 6 to 10 must parse as integers or the
     * call throws; columns 11, 13 and 14 fall back to false or 0. The task id is always "0".
     */
    public static List<Visit> getVisitsFromFile(Context activity, String customerID, boolean bShouldChangeNameIfNeeded) {

        List<Visit> visitList = new ArrayList<Visit>();

        Map<String, String> mapSearchData = new HashMap<String, String>();
        mapSearchData.put("0", customerID);
        List<String[]> list = CSVUtils.CSVReadBasis(sf_FileName, mapSearchData,
                0);
        // custID and mandatoryType keep the values of the last row read and are reused for the
        // synthetic visits; with no rows they stay empty and 0.
        String custID = "";
        boolean isHaveActivityOfCustomerTrun = false;
        int mandatoryType = 0;

        for (String[] visit : list) {
            boolean isPrint = false;
            custID = visit[0];
            String name = visit[4];
            String description = visit[5];
            int isMandatory = Integer.parseInt(visit[6]);
            mandatoryType = Integer.parseInt(visit[7]);

            try {
                // Only the value 1 turns printing on; a missing or non-numeric column leaves it
                // off.
                isPrint = (Integer.parseInt(visit[11]) == 1);
            } catch (Exception ex) {
                isPrint = false;
            }

            int isAutomaticUpdate = 0;
            int colorId = 0;
            try {
                isAutomaticUpdate = Integer.parseInt(visit[13]);
            } catch (Exception ex) {
            }

            try {
                colorId = Integer.parseInt(visit[14]);
            } catch (Exception ex) {
            }

            Visit newVisit = new Visit(custID, name, description, isMandatory,
                    mandatoryType, visit[2], "0", Integer.parseInt(visit[8]),
                    Integer.parseInt(visit[9]), Integer.parseInt(visit[10]),
                    visit[3], isPrint, isAutomaticUpdate, colorId);
            try {
                // Records whether the file already holds a SaveCustomerTurn visit, which
                // suppresses the CRM entry below; errors from getActivityType are ignored.
                if(newVisit.getActivityType() != null && newVisit.getActivityType() == AskiActivity.eActivityType.SaveCustomerTurn)
                    isHaveActivityOfCustomerTrun = true;
            }
            catch (Exception ex) {}
            visitList.add(newVisit);
        }

        if (AppHash.Instance().IsAddCancelVisit) {
            // bShouldChangeNameIfNeeded only picks between the two label strings; the visit itself
            // is built the same way.
            String stCancelVisitName = activity.getString(bShouldChangeNameIfNeeded ? R.string.SkipVisit : R.string.cancel_visit);

            Visit cancelVisit = new Visit(custID, stCancelVisitName, "", 0,
                    mandatoryType, "11", "0", 0, 0, 0, "", false, 0, 0);
            visitList.add(cancelVisit);
        }

        // The CRM visit is added only when no customer-turn visit exists and the customer has at
        // least one row in pda_CustomerCRM.dat, matched on column 0.
        if(!isHaveActivityOfCustomerTrun) {
            if (CSVUtils.CSVReadBasisMultipleSearch(
                    "pda_CustomerCRM.dat",
                    new String[]{customerID}, new int[]{0}, 0).size() > 0) {
                String stCustomerCRM = activity.getString(R.string.CRMMessages);
                Visit newVisit = new Visit(custID, stCustomerCRM, "", 0, 0, "14", "0", 0, 0, 0, "", false, 0, 0);
                visitList.add(newVisit);
            }
        }
        // The gift-game visit is added only when the feature is on and GiftManager allows a play
        // for this customer.
        if(AppHash.Instance().IsGiftGame && GiftManager.IsAllowPlayAfterSave(activity, customerID)){
            String stGiftGame = activity.getString(R.string.SpinAndWin);
            Visit newVisit = new Visit(custID, stGiftGame, "", 0, 0, (AskiActivity.eActivityType.GiftGame
                    .getValue()) + "", "0", 0, 0, 0, "", false, 0, 0);
            visitList.add(newVisit);
        }

        return visitList;
    }

    /**
     * Scans the same CSV rows as getVisitsFromFile and returns the first visit whose activity type
     * equals the requested one, or null when none matches. Columns are parsed the same way, so a
     * malformed integer column throws before later rows are checked.
     */
    public static Visit GetFirstVisit(String customerID, AskiActivity.eActivityType sf_ActivityTypeFromClass) {
        Map<String, String> mapSearchData = new HashMap<String, String>();
        mapSearchData.put("0", customerID);

        Visit myVisit = null;
        List<String[]> list = CSVUtils.CSVReadBasis(sf_FileName, mapSearchData,0);

        for (String[] visit : list) {
            boolean isPrint = false;
            String custID = visit[0];
            String name = visit[4];
            String description = visit[5];
            int isMandatory = Integer.parseInt(visit[6]);
            int mandatoryType = Integer.parseInt(visit[7]);

            try
            {
                isPrint = (Integer.parseInt(visit[11]) == 1);
            }
            catch (Exception ex)
            {
                isPrint = false;
            }

            int isAutomaticUpdate = 0;
            int colorId = 0;
            try
            {
                isAutomaticUpdate = Integer.parseInt(visit[13]);
            }
            catch (Exception ex)
            {
            }

            try
            {
                colorId = Integer.parseInt(visit[14]);
            }
            catch (Exception ex)
            {
            }

            Visit newVisit = new Visit(custID, name, description, isMandatory,
                    mandatoryType, visit[2], "0", Integer.parseInt(visit[8]),
                    Integer.parseInt(visit[9]), Integer.parseInt(visit[10]),
                    visit[3], isPrint, isAutomaticUpdate, colorId);

            boolean isMatchActType = newVisit.getActivityType() == sf_ActivityTypeFromClass;
            // The CSV read already filters on column 0; this repeats the check on the built visit.
            boolean isCustomerFound = newVisit.getCustomerID().equals(customerID);
            if (isMatchActType && isCustomerFound) {
                myVisit = newVisit;
                break;
            }
        }

        return myVisit;
    }

    /**
     * Decides whether a mandatory payment requirement is met for the customer within the
     * start-date or activity-id scope. Returns true when there is no order to pay for, or when
     * SelectReason is set and a non-payment reason was saved. Also returns true when payments
     * exist and either PaymentMatchesOrderAmount is not set or the paid total reaches the required
     * amount; otherwise returns false.
     */
    public static boolean isGotPaymentFromCustomerOrSuppliedAReasonOrNoOrderInfluencedDebt(Context context, String customerId, int mandatoryFlags, String startDateOrActivityId)
    {
        String sql = 	"SELECT ActivityTable.DocTypeId , DocHeader.TotalAmountWithVat FROM ActivityTable INNER JOIN DocHeader on DocHeader.activity_id = ActivityTable._id " +
                "WHERE ActivityType = " + AskiActivity.eActivityType.SaveOrder.getValue()+ " " +
                " AND CustIDout = '" + escapeSql(customerId) + "' ";

        sql = AskiActivity.addStartDateOrIdConditionToQuery(sql, startDateOrActivityId);

        ArrayList<Map<String,String>> listOfSavedOrders = DBHelper.executeQueryReturnList(context,
                "AskiDB.db",
                sql
        );

        boolean isHaveOrder;
        double orderDueValue = 0;

        // With DebtInfluence, orders are netted by doc type: OpenDebtInfluence 1 adds the amount,
        // 2 subtracts it, and other values are ignored. Every order's DocTypeId must resolve to a
        // DocType. E.g. 100 (adds) and 30 (subtracts) give 70, so an order is due; 50 (adds) and
        // 60 (subtracts) give -10, so the method returns true.
        if (AppUtils.flagMatches(mandatoryFlags, CustomerExtraDetails.MandatoryPaymentType.DebtInfluence.value))
        {
            //calculate debt charge
            for (Map<String,String> order: listOfSavedOrders)
            {
                DocType docType = DocTypeManager.Instance().getDocType(order.get("DocTypeId"));
                if (docType.OpenDebtInfluence== 1) //creates debt
                {
                    orderDueValue = AskiMathUtils.Plus(orderDueValue, Double.parseDouble(order.get("TotalAmountWithVat")));
                }
                else if (docType.OpenDebtInfluence== 2) //reduces debt
                {
                    orderDueValue = AskiMathUtils.Minus(orderDueValue,  Double.parseDouble(order.get("TotalAmountWithVat")));
                }
            }
            isHaveOrder = orderDueValue > 0;
        }
        else
        {
            // Without DebtInfluence any saved order counts, even one with a zero amount.
            isHaveOrder = listOfSavedOrders.size() > 0;
        }
        if (!isHaveOrder)
            return true;

        if (AppUtils.flagMatches(mandatoryFlags, CustomerExtraDetails.MandatoryPaymentType.SelectReason.value))
        {
            sql = "SELECT * FROM ActivityTable WHERE ActivityType =" + AskiActivity.eActivityType.NonPaymentReason.getValue()+ " AND CustIDout = '" + escapeSql(customerId) + "' ";
            sql = AskiActivity.addStartDateOrIdConditionToQuery(sql, startDateOrActivityId);

            ArrayList<Map<String,String>> listOfNonPayReason = DBHelper.executeQueryReturnList(context,
                    "AskiDB.db",
                    sql
            );

            if (listOfNonPayReason.size() > 0)
            {
                return true;
            }

        }

        // Payments are looked up only when the reason check has not already met the requirement.
        sql = "SELECT * FROM ActivityTable WHERE ActivityType =" + AskiActivity.eActivityType.SavePayment.getValue()+ " AND CustIDout = '" + escapeSql(customerId) + "' ";
        sql = AskiActivity.addStartDateOrIdConditionToQuery(sql, startDateOrActivityId);

        ArrayList<Map<String,String>> listOfSavedPayments = DBHelper.executeQueryReturnList(context,
                "AskiDB.db",
                sql
        );

        if (listOfSavedPayments.size() > 0)
        {
            if (!AppUtils.flagMatches(mandatoryFlags, CustomerExtraDetails.MandatoryPaymentType.PaymentMatchesOrderAmount.value))
            {
                return true;
            }

            double totalOrdersAmount;

            // The required amount is the net debt with DebtInfluence, otherwise the signed total
            // of all the customer's documents in scope. E.g. required 70 with payments of 50 gives
            // false; payments of 70 give true, since equality is enough.
            if (AppUtils.flagMatches(mandatoryFlags, CustomerExtraDetails.MandatoryPaymentType.DebtInfluence.value))
            {
                //with debt influence, the required amount is the orders debt value
                totalOrdersAmount = orderDueValue;
            }
            else
            {
                totalOrdersAmount = getTotalSubmittedOrdersAmount(context, customerId, startDateOrActivityId);
            }

            final double totalSubmittedPayments  = getTotalSubmittedPaymentsAmount(context, customerId, startDateOrActivityId);

            return (totalOrdersAmount <= totalSubmittedPayments);
        }

        // Reached when orders exist but no payment was saved.
        return false;
    }

    /**
     * Sums PaymentHeader.amount over the customer's activities in scope; the aggregate query
     * yields one row, read as a double.
     */
    private static double getTotalSubmittedPaymentsAmount(Context context, String customerId, String startDateOrActivityId) {
        double totalSubmittedPayments ;
        String sql;
        sql = "select sum(PaymentHeader.amount) as TotalAmount from PaymentHeader inner join ActivityTable on  PaymentHeader.activity_id = ActivityTable._id " +
                "where CustIDout = '" + escapeSql(customerId) + "' ";

        sql = AskiActivity.addStartDateOrIdConditionToQuery(sql, startDateOrActivityId);

        ArrayList<Map<String,String>> getTotalPaymentsAmount = DBHelper.executeQueryReturnList(context,
                "AskiDB.db",
                sql
        );

        if (getTotalPaymentsAmount.size() > 0)
        {
            totalSubmittedPayments = Double.parseDouble(getTotalPaymentsAmount.get(0).get("TotalAmount"));
        }
        else
        {
            totalSubmittedPayments = 0;
        }
        return totalSubmittedPayments;
    }

    /**
     * Unlike the order query above, this sums every DocHeader joined to the customer's activities
     * in scope, whatever its activity type. E.g. documents of 100 and a negative document of 30
     * give 70.
     */
    private static double getTotalSubmittedOrdersAmount(Context context, String customerId, String startDateOrActivityId) {
        double totalAmountOfSubmittedOrdersWithVat;
        String sql;
        //total amount of the customer's documents, negative documents subtracted
        sql = "select sum (case when DocHeader.IsNegativeDoc = 0 then (DocHeader.TotalAmountWithVat) else (-DocHeader.TotalAmountWithVat) end) as TotalAmount from DocHeader, ActivityTable " +
                "where DocHeader.activity_id=ActivityTable._id AND " +
                "CustIDout = '" + escapeSql(customerId) + "' ";

        sql = AskiActivity.addStartDateOrIdConditionToQuery(sql, startDateOrActivityId);

        ArrayList<Map<String,String>> getTotalOrdersAmount = DBHelper.executeQueryReturnList(context,
                "AskiDB.db",
                sql
        );

        if (getTotalOrdersAmount.size() > 0)
        {
            totalAmountOfSubmittedOrdersWithVat = Double.parseDouble(getTotalOrdersAmount.get(0).get("TotalAmount"));
        }
        else
        {
            totalAmountOfSubmittedOrdersWithVat = 0;
        }
        return totalAmountOfSubmittedOrdersWithVat;
    }

    /**
     * Deletes the customer's ActivityTable rows of activity type 37 that were recorded under the
     * given visit GUID; both ids are escaped.
     */
    public static void DisableVisit(Context context, String visitGuid, String customerId )
    {
        DBHelper.RunSQL(context,"AskiDB.db","delete from ActivityTable where VisitGUID='"+escapeSql(visitGuid)+"'" +
                        " and CustIDout='"+escapeSql(customerId)+"' and ActivityType = 37"
        );
    }
}
