/*
 * Models a promotion request header that can come from two stored copies, a database row read by
 * loadFromMap and a text row read by fillFromRow, with each field kept as a PersistableItem
 * holding both values. getSource picks which copy the getters read by comparing update ids, and
 * RequestDisplayState maps status plus transmit state to a display state. Products load lazily
 * from the repository and are merged with database rows. save deletes untransmitted rows, writes
 * the activity, header and products in that order, then markSaved moves the new status and ids
 * into the database copy.
 */
package com.jalvavio.BL;

import android.content.Context;

import com.jalvavio.BL.ActivityRecord2.TransmitStatus;
import com.jalvavio.BL.PersistableItem.RecordSource;
import com.jalvavio.BL.PromotionRequestRepository.RequestDetailField;
import com.jalvavio.BL.PromotionRequestRepository.RequestHeaderField;
import com.jalvavio.BL.PromotionRequestRepository.RequestRole;
import com.jalvavio.BL.PromotionRequestRepository.RequestStatus;
import com.jalvavio.DataLayer.DatabaseHelper;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.Utilities.DateUtils;

import com.jalvavio.android.R;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class PromotionRequest implements Serializable {

    /**
     * States are tried in declaration order and the first match wins: Pending with NotTransmitted
     * gives OpenNew, while the same status once Transmitted gives Sent. A null required transmit
     * state matches any transmit state.
     */
    public enum RequestDisplayState {
        // first argument is the string resource id of the state's label
        OpenNew(R.string.RequestStateOpenNew,
                EnumSet.of(RequestStatus.Pending, RequestStatus.New),
                TransmitStatus.NotTransmitted, true), OpenUpdate(R.string.RequestStateOpenUpdate,
                EnumSet.of(RequestStatus.Update),
                TransmitStatus.NotTransmitted, true), Sent(R.string.RequestStateSent,
                EnumSet.of(RequestStatus.Pending, RequestStatus.New, RequestStatus.Update),
                TransmitStatus.Transmitted, false), Approved(R.string.RequestStateApproved,
                EnumSet.of(RequestStatus.Approval2),
                null, false), ApprovedERP(R.string.RequestStateApprovedErp,
                EnumSet.of(RequestStatus.ApprovalERP),
                null, false), Canceled(R.string.RequestStateCanceled,
                EnumSet.of(RequestStatus.RejectedOrCanceled),
                null, false);

        private final int labelResId;
        /**
         * Statuses this state covers; find tests the request's status against this set.
         */
        private final EnumSet allowedStatuses;
        /**
         * Null means find does not check the transmit state.
         */
        private final TransmitStatus requiredTransmitState;
        private final boolean editable;

        RequestDisplayState(int labelResId, EnumSet allowedStatuses,
                            TransmitStatus requiredTransmitState, boolean editable) {
            this.labelResId = labelResId;
            this.allowedStatuses = allowedStatuses;
            this.requiredTransmitState = requiredTransmitState;
            this.editable = editable;
        }

        /**
         * Returns null when no state matches, for example when the status is null.
         */
        public static RequestDisplayState find(PromotionRequest request) {
            for (RequestDisplayState state : RequestDisplayState.values()) {
                if (state.getAllowedStatuses().contains(request.getStatus()) &&
                        (state.requiredTransmitState == null ||
                                state.requiredTransmitState == request.getTransmitState())) {
                    return state;
                }
            }
            return null;
        }

        public boolean isEditable() {
            return editable;
        }

        public EnumSet getAllowedStatuses() {
            return allowedStatuses;
        }

        public int getLabelResId() {
            return labelResId;
        }
    }

    /**
     * Each holder keeps a database value and a file value; reads go through getSource to choose
     * one.
     */
    private PersistableItem<PromotionRequestRepository.RequestStatus> statusHolder;
    private PersistableItem<ActivityRecord2.TransmitStatus> transmitState;
    private PersistableItem<DateRange> dateRangeHolder;
    private PersistableItem<String> mainIdHolder;
    private PersistableItem<Integer> updateIdHolder;
    private PersistableItem<String> comment;
    private PersistableItem<RequestRole> performerHolder;

    /**
     * Stays -1 until loadFromMap or markSaved sets the stored row ids; the delete helpers use them
     * to find the previous rows.
     */
    private int headerId = -1;
    private int activityId = -1;
    /**
     * Set only for requests built with defaults; while non-empty it overrides every stored main
     * id.
     */
    private String localMainId = null;

    private String customerId = null;
    private String customerName = null;

    /**
     * -1 means unknown; saveHeader and loadFromMap fill it only in that case.
     */
    private int customerRowId = -1;
    private String erpApproveNumber = null;

    /**
     * Null until the first getProducts call, which triggers the lazy load.
     */
    private List<PromotionItem2> items = null;
    private Date dateCreated = null;
    /**
     * Guards loadFromMap so a map is applied once per save cycle; markSaved clears it.
     */
    private boolean loadedFromMap = false;
    private String performerName = "";
    /**
     * pendingApproval and rangeChanged make hasPendingUpdates return true regardless of item
     * changes.
     */
    private boolean pendingApproval = false;
    private boolean rangeChanged = false;

    /**
     * New requests get default database values: status Pending, update id 0, NotTransmitted,
     * performer Agent, a range of today to today, and a fresh local id. With initDefaults false
     * the holders stay null until fillFromRow or loadFromMap creates them, so getters that read
     * them need one of those calls first.
     */
    public PromotionRequest(boolean initDefaults) {
        if (initDefaults) {
            statusHolder = new PersistableItem<PromotionRequestRepository.RequestStatus>();
            statusHolder.databaseValue = PromotionRequestRepository.RequestStatus.Pending;
            updateIdHolder = new PersistableItem<Integer>();
            updateIdHolder.databaseValue = 0;
            localMainId = AppUtils.newUuid();
            dateCreated = new Date();
            comment = new PersistableItem<String>();
            comment.databaseValue = "";
            customerName = "";
            customerId = "";
            transmitState = new PersistableItem<ActivityRecord2.TransmitStatus>();
            transmitState.databaseValue = ActivityRecord2.TransmitStatus.NotTransmitted;
            performerHolder = new PersistableItem<>();
            performerHolder.databaseValue = PromotionRequestRepository.RequestRole.Agent;
            dateRangeHolder = new PersistableItem<DateRange>();
            dateRangeHolder.databaseValue = new DateRange(new Date(), new Date());
        }
    }

    public String getCustomerId() {
        return customerId;
    }

    public String getCustomerName() {
        return customerName;
    }

    public int getCustomerRowId() {
        return customerRowId;
    }

    public Date getDateCreated() {
        return dateCreated;
    }

    public String getErpApproveNumber() {
        return erpApproveNumber;
    }

    /**
     * Reads the range from whichever copy getSource picks.
     */
    public Date getEndDate() {
        return dateRangeHolder.get(getSource()).getTo();
    }

    public int getHeaderId() {
        return this.headerId;
    }

    public String getPerformerName() {
        return performerName;
    }

    public RequestRole getPerformer() {
        return performerHolder.get(getSource());
    }

    public PromotionRequestRepository.RequestStatus getStatus() {
        return statusHolder.get(getSource());
    }

    // the file copy wins when its update id is newer than the database one
    public PersistableItem.RecordSource getSource() {
        PersistableItem.RecordSource result = PersistableItem.RecordSource.Database;
        if (updateIdHolder != null) {
            int dbId = 0;
            if (updateIdHolder.databaseValue != null) {
                dbId = updateIdHolder.databaseValue;
            }
            // Strictly newer only: database 2 with file 3 picks File, while file 2 or a null file
            // value keeps Database; a null database value counts as 0.
            if (updateIdHolder.fileValue != null && updateIdHolder.fileValue > dbId) {
                result = PersistableItem.RecordSource.File;
            }
        }

        return result;
    }

    /**
     * Priority is the local id, then the database main id, then the file main id, else an empty
     * string.
     */
    public String getMainId() {

        if (hasLocalId()) {
            return this.localMainId;
        }

        if (mainIdHolder != null) {
            if (!AppUtils.isEmpty3(mainIdHolder.databaseValue)) {
                return mainIdHolder.databaseValue;
            }

            if (!AppUtils.isEmpty3(mainIdHolder.fileValue)) {
                return mainIdHolder.fileValue;
            }
        }

        return "";
    }

    public DateRange getDateRange() {
        return dateRangeHolder.get(getSource());
    }

    /**
     * The first call builds items from repository rows; forceReload then merges database rows for
     * the current headerId into that same list, so both sources end up combined.
     */
    public List<PromotionItem2> getProducts(Context context, boolean forceReload) {

        if (items == null) {
            items = new ArrayList<PromotionItem2>();
            loadItems();
        }

        if (forceReload) {
            loadProducts(context);
        }
        return items;
    }

    /**
     * The ordinal follows declaration order: OpenNew 0, OpenUpdate 1, Sent 2, Approved 3,
     * ApprovedERP 4, Canceled 5.
     */
    public int getStateOrdinal() {
        return RequestDisplayState.find(this).ordinal();
    }

    public Date getStartDate() {
        return dateRangeHolder.get(getSource()).getFrom();
    }

    public RequestDisplayState getState() {
        return RequestDisplayState.find(this);
    }

    public String getStateText(Context context) {
        RequestDisplayState state = RequestDisplayState.find(this);
        return context.getString(state.getLabelResId());
    }

    /**
     * Returns the larger of the two copies: database 3 with file 5 gives 5; with no holder or no
     * values it gives 0.
     */
    public int getUpdateId() {
        int dbId = 0;
        if (updateIdHolder != null) {
            if (updateIdHolder.databaseValue != null) {
                dbId = updateIdHolder.databaseValue;
            }
            if (updateIdHolder.fileValue != null && updateIdHolder.fileValue > dbId) {
                return updateIdHolder.fileValue;
            }
        }
        return dbId;
    }

    /**
     * The new id is one above the largest existing product request id, and the item is built with
     * the request's current main id, source and transmit state.
     */
    public int addProduct(Context context, Product product) {
        int id = nextProductId(context);
        getProducts(context, true).add(new PromotionItem2(product, getMainId(), id, getSource(), getTransmitState()));
        return id;
    }

    /**
     * Uses the same id rule as addProduct; the variance gets its first level from the policy
     * before joining the list, and the id is not returned.
     */
    public void addVariance(Context context, LegacyPolicy policy) {
        int id = nextProductId(context);
        PromotionItem2 variance = new VarianceRequest(getMainId(), id, getSource(), getTransmitState());
        variance.addLevel(context, policy);
        getProducts(context, true).add(variance);
    }

    /**
     * Fresh items are dropped outright; the rest stay but lose their canceled levels.
     */
    public void removeDeleted() {

        if (items != null) {
            Iterator<PromotionItem2> iter = items.iterator();
            PromotionItem2 item;

            while (iter.hasNext()) {
                item = iter.next();

                if (item.isFresh()) {
                    iter.remove();

                } else {
                    item.removeCanceledLevels();
                }
            }
        }
    }

    /**
     * Matches by product request id and stops at the first hit. When the given product is fresh
     * the matching entry is removed from the list; otherwise it stays in the list, canceled, and
     * is still passed to save.
     */
    public void removeProduct(Context context, PromotionItem2 product) {

        Iterator<PromotionItem2> iterator = getProducts(context, true).iterator();
        PromotionItem2 item;

        while (iterator.hasNext()) {
            item = iterator.next();

            if (item.getProductRequestId() == product.getProductRequestId()) {
                if (product.isFresh()) {
                    iterator.remove();

                } else {
                    item.cancel();
                }
                break;
            }
        }
    }

    /**
     * Fills only the file copies, indexed by RequestHeaderField order, and marks the file transmit
     * state NotTransmitted. Status and performer are enum ordinals, so a LastUpdateType of 0 gives
     * the first RequestStatus. A bad update id, status or performer value throws; a missing ERP
     * number becomes empty, and a missing customer row id or performer name leaves the current
     * value.
     */
    public void fillFromRow(String[] row) {
        mainIdHolder = new PersistableItem<String>();
        mainIdHolder.fileValue = row[RequestHeaderField.PromotionRequestMainId.ordinal()];
        customerId = row[RequestHeaderField.CustomerId.ordinal()];
        customerName = row[RequestHeaderField.CustomerName.ordinal()];
        try {

            erpApproveNumber = row[RequestHeaderField.ERPApproveNumber.ordinal()];
        } catch (Exception e) {

            erpApproveNumber = "";
        }
        transmitState = new PersistableItem<ActivityRecord2.TransmitStatus>();
        transmitState.fileValue = ActivityRecord2.TransmitStatus.NotTransmitted;
        comment = new PersistableItem<String>();
        comment.fileValue = row[RequestHeaderField.Comment.ordinal()];
        updateIdHolder = new PersistableItem<Integer>();
        updateIdHolder.fileValue = Integer.parseInt(row[RequestHeaderField.UpdateId.ordinal()]);
        statusHolder = new PersistableItem<PromotionRequestRepository.RequestStatus>();
        statusHolder.fileValue = PromotionRequestRepository.RequestStatus.values()[Integer.parseInt(row[RequestHeaderField.LastUpdateType.ordinal()])];
        performerHolder = new PersistableItem<>();
        performerHolder.fileValue = PromotionRequestRepository.RequestRole.values()[Integer.parseInt(row[RequestHeaderField.LastUpdatePerformer.ordinal()])];

        dateCreated = DateUtils.DateFormatter.parseCompact(row[RequestHeaderField.DateCreated.ordinal()]);

        try {

            customerRowId = Integer.parseInt(row[RequestHeaderField.CustomerRowId.ordinal()]);

        } catch (Exception e) {

        }

        if (dateRangeHolder == null) {
            dateRangeHolder = new PersistableItem<>();
        }

        // Start and end use the short date pattern, unlike the compact format of DateCreated; any
        // parse failure falls back to today to today.
        try {

            dateRangeHolder.fileValue = new DateRange(
                    DateUtils.DateFormatter.parseWithPattern(row[RequestHeaderField.StartDate.ordinal()], AppUtils.shortDatePattern()),
                    DateUtils.DateFormatter.parseWithPattern(row[RequestHeaderField.EndDate.ordinal()], AppUtils.shortDatePattern())
            );

        } catch (Exception e) {

            dateRangeHolder.fileValue = new DateRange(new Date(), new Date());
        }

        try {

            performerName = row[RequestHeaderField.PerformerName.ordinal()];

        } catch (Exception e) {

        }
    }

    /**
     * Reloads the products before scanning, so database rows count too.
     */
    public boolean hasVariance(Context context) {
        for (PromotionItem2 item : getProducts(context, true)) {
            if (item instanceof VarianceRequest) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only a file main id counts here; a database main id alone gives false.
     */
    public boolean hasMainId() {
        return (this.mainIdHolder != null) && (this.mainIdHolder.fileValue != null);
    }

    /**
     * Writes both copies so the new text shows whichever source getSource picks; comment must
     * already exist, from the constructor or a load.
     */
    public void setComment(String comment) {
        this.comment.databaseValue = comment;
        this.comment.fileValue = comment;
    }

    public boolean hasLocalId() {
        return !AppUtils.isEmpty3(localMainId);
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    /**
     * Scans items without forcing a reload; if items is still null this call triggers the lazy
     * repository load.
     */
    public boolean hasPendingUpdates(Context context) {
        boolean result = pendingApproval || rangeChanged;

        if (!result) {

            for (PromotionItem2 item : getProducts(context, false)) {
                if (item.hasModifications(context)) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }

    public ActivityRecord2.TransmitStatus getTransmitState() {
        return transmitState.get(getSource());
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    /**
     * Only OpenNew and OpenUpdate are editable.
     */
    public boolean isEditable() {
        return RequestDisplayState.find(this).isEditable();
    }

    public void setCustomerRowId(int customerRowId) {
        this.customerRowId = customerRowId;
    }

    /**
     * Stores one above the current winner in the database copy: database 2 with file 5 becomes
     * database 6, so after a save getSource switches back to Database.
     */
    public void incrementUpdateId() {
        int updateId = getUpdateId();
        updateIdHolder.databaseValue = updateId + 1;
    }

    /**
     * Writes both copies and sets rangeChanged, which hasPendingUpdates then reports as a change.
     */
    public void setDateRange(DateRange range) {
        rangeChanged = true;
        dateRangeHolder.databaseValue = range;
        dateRangeHolder.fileValue = range;
    }

    /**
     * Order matters: the old rows are deleted using the previous activityId and headerId before
     * markSaved replaces them, the new activity id goes into the header, and the new header id
     * ties the products to it. fromPhone also serves as the reject flag for resolveStatus.
     */
    public void save(Context context, boolean fromPhone) {
        deleteIfNotTransmitted(context);
        int actId = (int) saveActivity(context);
        int headId = saveHeader(context, actId, fromPhone);
        saveProducts(context, headId);

        markSaved(context, fromPhone, actId, headId);
    }

    public void markPendingApproval() {
        this.pendingApproval = true;
    }

    /**
     * Applied once until markSaved clears loadedFromMap. Map values are strings and are parsed;
     * IsTransmit, LastUpdateType and LastUpdatePerformer are enum ordinals. A failing comment,
     * status or performer keeps the earlier value, while bad RequestId, activity_id, IsTransmit or
     * UpdateId values throw.
     */
    public void loadFromMap(Map row) {

        if (!loadedFromMap) {
            headerId = Integer.parseInt((String) row.get("RequestId"));
            activityId = Integer.parseInt((String) row.get("activity_id"));
            customerId = (String) row.get("CustIDout");
            customerName = (String) row.get("CustName");

            if (transmitState == null) {
                transmitState = new PersistableItem<>();
            }
            transmitState.databaseValue = ActivityRecord2.TransmitStatus.values()[Integer.parseInt((String) row.get("IsTransmit"))];

            if (mainIdHolder == null) {
                mainIdHolder = new PersistableItem<String>();
            }
            mainIdHolder.databaseValue = (String) row.get("MainId");

            if (comment == null) {
                comment = new PersistableItem<>();
            }

            try {
                comment.databaseValue = (String) row.get("Comment");
            } catch (Exception ex) {
            }

            if (updateIdHolder == null) {
                updateIdHolder = new PersistableItem<Integer>();
            }
            updateIdHolder.databaseValue = Integer.parseInt((String) row.get("UpdateId"));

            if (statusHolder == null) {
                statusHolder = new PersistableItem<PromotionRequestRepository.RequestStatus>();
            }

            try {
                statusHolder.databaseValue = PromotionRequestRepository.RequestStatus.values()[Integer.parseInt((String) row.get("LastUpdateType"))];

            } catch (Exception ex) {
            }

            if (performerHolder == null) {
                performerHolder = new PersistableItem<>();
            }

            try {
                performerHolder.databaseValue = RequestRole.values()[Integer.parseInt((String) row.get("LastUpdatePerformer"))];

            } catch (Exception ex) {
            }

            try {
                // A row id already set, for example by fillFromRow, is kept.
                if (customerRowId == -1) {
                    customerRowId = Integer.parseInt((String) row.get("CustomerRowId"));
                }
            } catch (Exception ex) {
            }

            dateCreated = DateUtils.DateFormatter.parseCompact((String) row.get("DateCreated"));

            if (dateRangeHolder == null) {
                dateRangeHolder = new PersistableItem<DateRange>();
            }

            // Unlike fillFromRow, stored dates use the compact format; a failure falls back to
            // today to today.
            try {
                dateRangeHolder.databaseValue = new DateRange(
                        DateUtils.DateFormatter.parseCompact((String) row.get("StartDate")),
                        DateUtils.DateFormatter.parseCompact((String) row.get("EndDate"))
                );

            } catch (Exception e) {
                dateRangeHolder.databaseValue = new DateRange(new Date(), new Date());
            }

            loadedFromMap = true;
        }
    }

    /**
     * Uses the main id at call time; a row whose IsVariance column is missing becomes a plain
     * item.
     */
    private void loadItems() {

        for (String[] row : PromotionRequestRepository.loadProducts(getMainId())) {

            PromotionItem2 item;
            boolean isVariance = false;
            try {
                isVariance = row[RequestDetailField.IsVariance.ordinal()].equals("1");
            } catch (Exception ex) {
            }

            item = createProduct(isVariance, getSource(), getTransmitState());

            item.loadFromRow(row);
            items.add(item);
        }
    }

    /**
     * True for a locally created request, or for one whose database copy is NotTransmitted and has
     * no file copy.
     */
    private boolean hasUnsentChanges() {
        return hasLocalId() || (transmitState.databaseValue == ActivityRecord2.TransmitStatus.NotTransmitted && transmitState.fileValue == null);
    }

    /**
     * The activity carries the request's main id only while it has unsent changes, otherwise a new
     * UUID; save casts the returned id to int.
     */
    private long saveActivity(Context context) {
        return new ActivityRecord2(ActivityRecord2.ActivityType.SavePromotionRequest.getCode(),
                AppUtils.todayAsInt(),
                AppUtils.nowTime(),
                AppUtils.todayAsInt(),
                AppUtils.nowTime(),
                AppUtils.newUuid(),
                0,
                0,
                customerId,
                (hasUnsentChanges()) ? getMainId() : AppUtils.newUuid(),
                "",
                customerName,
                ""
        ).save(context);
    }

    /**
     * UpdateId is written one above the current winner, matching the increment markSaved makes
     * afterwards. The performer comes from app settings, not from the request.
     */
    private int saveHeader(Context context, int actId, boolean fromPhone) {

        PromotionRequestRepository.RequestStatus currentStatus = resolveStatus(context, fromPhone);
        Map<String, String> values = new HashMap<String, String>();
        values.put("activity_id", Integer.toString(actId));
        values.put("UpdateId", Integer.toString(getUpdateId() + 1));
        values.put("UserId", UserSession.getInstance().getActualUser());
        values.put("PromotionRequestMainId", getMainId());
        values.put("LastUpdateType", Integer.toString(currentStatus.ordinal()));
        values.put("LastUpdatePerformer", Integer.toString(AppSettings.getInstance().promotionRequesterType.ordinal()));
        values.put("DateCreated", DateUtils.DateFormatter.formatCompact(dateCreated));
        values.put("StartDate", DateUtils.DateFormatter.formatCompact(getStartDate()));
        values.put("EndDate", DateUtils.DateFormatter.formatCompact(getEndDate()));
        values.put("Comment", getComment());

        // Only agents look up the customer's numeric id, and only while it is still unknown; a
        // failed lookup keeps -1.
        if (AppSettings.getInstance().promotionRequesterType == PromotionRequestRepository.RequestRole.Agent &&
                customerRowId == -1) {

            try {
                customerRowId = Customer.findCustomer(customerId).getNumericId();
            } catch (Exception ex) {
            }
        }

        values.put("CustomerRowId", Integer.toString(customerRowId));
        // Returns the new header row id, which save passes on to saveProducts.
        return (int) DatabaseHelper.insertRecord(context, "AskiDB.db", "PromotionRequestHeader", values);
    }

    /**
     * Products of a request with unsent changes are saved with false as the last flag, all others
     * with true.
     */
    private void saveProducts(Context context, int headId) {
        boolean fromTablet = hasUnsentChanges();

        for (PromotionItem2 product : getProducts(context, true)) {

            product.save(context, headId, !fromTablet);
        }
    }

    /**
     * Merges database rows for the current headerId and main id into items: with items 1 and 2 and
     * rows 2 and 3, item 2 is refreshed in place, item 3 is appended and item 1 stays. Single
     * quotes in the main id are doubled for the SQL literal.
     */
    private void loadProducts(Context context) {

        String sqlGetProducts =
                "SELECT " +
                        "PromotionRequestProduct._id AS RequestProductId, " +
                        "PromotionRequestProduct.PromotionRequestMainId, " +
                        "PromotionRequestProduct.header_id, " +
                        "ProductId, " +
                        "ProductName, " +
                        "ProductRequestMainId, " +
                        "Status, " +
                        "IsInGroup, " +
                        "IsVariance " +

                        "FROM PromotionRequestProduct " +
                        "WHERE PromotionRequestProduct.header_id = %d " +
                        "AND PromotionRequestProduct.PromotionRequestMainId = '%s'";

        nextProducts:
        for (Map<String, String> productRow : (List<Map<String, String>>) DatabaseHelper.queryRows(context, "AskiDB.db",
                String.format(Locale.ENGLISH, sqlGetProducts, headerId, getMainId().replace("'", "''")))) {

            int requestId = Integer.parseInt(productRow.get("ProductRequestMainId"));

            for (PromotionItem2 item : items) {
                if (item.getProductRequestId() == requestId) {
                    item.loadFromMap(context, productRow);
                    // Jumps to the next row so a matched row never creates a duplicate item.
                    continue nextProducts;
                }
            }

            PromotionItem2 item;
            boolean isVariance = false;

            try {
                isVariance = productRow.get("IsVariance").equals("1");

            } catch (Exception ex) {
            }

            item = createProduct(isVariance, getSource(), getTransmitState());

            item.loadFromMap(context, productRow);
            items.add(item);
        }
    }

    /**
     * Variance rows become VarianceRequest, all others a plain PromotionItem2.
     */
    private PromotionItem2 createProduct(boolean isVariance, RecordSource src, ActivityRecord2.TransmitStatus syncState) {

        if (isVariance) {

            return new VarianceRequest(src, syncState);
        }

        return new PromotionItem2(src, syncState);
    }

    /**
     * Moves the saved status and performer into the database copy, records the new ids for the
     * next save's deletes, bumps the update id and lets the next loadFromMap apply.
     */
    private void markSaved(Context context, boolean fromPhone, int actId, int headId) {

        statusHolder.databaseValue = resolveStatus(context, fromPhone);
        performerHolder.databaseValue = AppSettings.getInstance().promotionRequesterType;
        this.activityId = actId;
        this.headerId = headId;
        incrementUpdateId();
        loadedFromMap = false;
    }

    private void deleteActivity(Context context) {

        DatabaseHelper.runScript(context, "AskiDB.db",
                String.format(Locale.ENGLISH, "DELETE FROM ActivityTable WHERE ActivityType = %d AND _id = %d",
                        ActivityRecord2.ActivityType.SavePromotionRequest.getCode(), getActivityId()));
    }

    private void deleteHeader(Context context) {

        DatabaseHelper.runScript(context, "AskiDB.db",
                String.format(Locale.ENGLISH, "DELETE FROM PromotionRequestHeader WHERE _id = %d AND activity_id = %d",
                        getHeaderId(), getActivityId()));
    }

    /**
     * Runs only when the database copy is NotTransmitted. Levels must go before products, since
     * deleteLevels finds its targets through the product rows for headerId.
     */
    private void deleteIfNotTransmitted(Context context) {

        if (transmitState != null && transmitState.databaseValue == ActivityRecord2.TransmitStatus.NotTransmitted) {
            deleteActivity(context);
            deleteHeader(context);
            deleteLevels(context);
            deleteProducts(context);
        }
    }

    /**
     * Builds a comma list of product row ids, so 5, 7 and 9 give 5,7,9; nothing runs when the
     * header has no products.
     */
    private void deleteLevels(Context context) {

        List<Map<String, String>> requestProducts =
                DatabaseHelper.queryRows(context, "AskiDB.db",
                        String.format(Locale.ENGLISH, "SELECT _id FROM PromotionRequestProduct WHERE header_id = %d", getHeaderId()));

        if (requestProducts.size() > 0) {
            StringBuilder sbProductIds = new StringBuilder();
            int i = 0;
            for (Map<String, String> item : requestProducts) {
                sbProductIds.append(item.get("_id"));

                if (i < requestProducts.size() - 1) {
                    sbProductIds.append(',');
                }
                i += 1;
            }

            DatabaseHelper.runScript(context, "AskiDB.db",
                    String.format("DELETE FROM PromotionRequestLevels WHERE ProductHeaderId IN (%s)", sbProductIds));
        }
    }

    private void deleteProducts(Context context) {

        DatabaseHelper.runScript(context, "AskiDB.db",
                String.format(Locale.ENGLISH, "DELETE FROM PromotionRequestProduct WHERE header_id = %d", getHeaderId()));
    }

    /**
     * Ids 1 and 3 give 4, and an empty list gives 1. Products are reloaded first, so database rows
     * count.
     */
    private int nextProductId(Context context) {
        int maxId = 0;

        for (PromotionItem2 item : getProducts(context, true)) {

            if (item.getProductRequestId() > maxId) {
                maxId = item.getProductRequestId();
            }
        }

        return maxId + 1;
    }


    /**
     * A rejectable status becomes RejectedOrCanceled when rejectIfAllowed is set. Otherwise
     * Pending becomes New; New stays New for an agent, else becomes Update with pending changes or
     * Approval2 without; Update stays Update with pending changes, else stays for a database
     * source and becomes Approval2 for a file source; Approval2 moves to ApprovalERP, and
     * ApprovalERP and RejectedOrCanceled stay.
     */
    public PromotionRequestRepository.RequestStatus resolveStatus(Context context, boolean rejectIfAllowed) {
        PromotionRequestRepository.RequestStatus res = null;
        RecordSource source = getSource();

        PromotionRequestRepository.RequestStatus status = statusHolder.get(source);

        if (rejectIfAllowed && status.canBeRejected()) {
            return PromotionRequestRepository.RequestStatus.RejectedOrCanceled;
        }

        switch (status) {
            case Pending:
                res = PromotionRequestRepository.RequestStatus.New;
                break;
            case New:

                if (AppSettings.getInstance().promotionRequesterType == RequestRole.Agent) {
                    res = PromotionRequestRepository.RequestStatus.New;
                } else if (hasPendingUpdates(context)) {
                    res = PromotionRequestRepository.RequestStatus.Update;
                } else {
                    res = PromotionRequestRepository.RequestStatus.Approval2;
                }
                break;
            case Update:

                if (hasPendingUpdates(context)) {
                    res = PromotionRequestRepository.RequestStatus.Update;
                } else {
                    switch (source) {

                        case Database:
                            res = PromotionRequestRepository.RequestStatus.Update;
                            break;
                        case File:
                            res = PromotionRequestRepository.RequestStatus.Approval2;
                            break;
                    }
                }

                break;

            case Approval2:
                res = PromotionRequestRepository.RequestStatus.ApprovalERP;
                break;
            case ApprovalERP:
                res = PromotionRequestRepository.RequestStatus.ApprovalERP;
                break;
            case RejectedOrCanceled:
                res = PromotionRequestRepository.RequestStatus.RejectedOrCanceled;
                break;
        }

        return res;
    }

    public int getActivityId() {
        return activityId;
    }

    /**
     * Reads the comment from the copy getSource picks.
     */
    public String getComment() {
        return comment.get(getSource());
    }
}
