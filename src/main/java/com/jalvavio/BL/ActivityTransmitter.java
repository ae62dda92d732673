/*
 * Reads and changes the transmit status of activity rows in the ActivityTable of the AskiDB.db
 * database, and builds the lists a screen uses to filter them. On construction, an instance loads
 * the document-type groups, the activity groups and the sorted status options for one customer.
 * Later, reload and buildStatusOptions refresh them. The static transmitActivities puts the ids of
 * the accepted activities into one UPDATE. It then passes archives with suspended online credit
 * one at a time to ArchiveListFragment.validateRecord, with each callback starting the next, and
 * finally reports to the ItemFilterCallback. transmitInBackground runs
 * ActivityFactory.processActivity on a new thread and posts the outcome back through a Handler.
 */
package com.jalvavio.BL;

import android.content.Context;
import android.os.Handler;

import app.callbacks.OrderDataSource;
import app.callbacks.ThreeStepHandler;

import com.jalvavio.BL.ActivityRecord2.ActivityType;
import com.jalvavio.BL.ActivityRecord2.TransmitStatus;
import com.jalvavio.DataLayer.DatabaseHelper;
import com.jalvavio.DataLayer.NamedTypedList;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.Utilities.ServerDownloadTask;
import com.jalvavio.Utilities.SyncRunner;
import com.jalvavio.android.ArchiveListFragment;
import com.jalvavio.android.ArchiveListFragment.ArchiveActionCallback;

import com.jalvavio.android.R;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.ConcurrentModificationException;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

public class ActivityTransmitter {
    /**
     * Holds the callback of the latest transmitActivities run with pending archives. A later
     * transmitActivities run with pending archives replaces it.
     */
    private static ArchiveActionCallback pendingCallback;
    /**
     * Used by the instance methods for database queries and string resources.
     */
    private Context context;
    /**
     * Orders NamedOption entries by the ordinal of their TransmitStatus; created in initialize
     * before any sort uses it.
     */
    private Comparator statusComparator;
    /**
     * Holds the list most recently returned by getActivities.
     */
    private ItemList resultHolder;
    /**
     * Cleared and refilled by buildStatusOptions, so it only holds statuses that occur in the
     * table.
     */
    private List statusOptions;
    /**
     * Replaced on each reload by ActivityRecordItem.loadItems.
     */
    private List activityGroups;
    /**
     * Rebuilt from scratch on each loadDocTypeGroups call.
     */
    private List docTypeGroups;

    /**
     * initialize runs reload and then buildStatusOptions, so all three lists are filled before the
     * constructor returns.
     */
    public ActivityTransmitter(Context context, String customerId) {

        this.context = context;
        initialize(customerId);
    }

    /**
     * Writes the status ordinal into IsTransmit for the item's row. A request to reset a locked
     * DocumentArchive to NotTransmitted is ignored, so locked documents keep their status. The
     * activity id is inserted unquoted into the statement.
     */
    public static void updateTransmitStatus(Context context, OrderDataSource item, TransmitStatus status) {
        if (status == TransmitStatus.NotTransmitted &&
                item instanceof DocumentArchive && ((DocumentArchive) item).isLocked()) {
            return;
        }
        DatabaseHelper.runScript(context, "AskiDB.db",
                String.format(Locale.ENGLISH, "UPDATE ActivityTable SET IsTransmit = %d WHERE ActivityTable._id = %s;", status.ordinal(), item.getActivityId()));
    }

    /**
     * True only for a non-empty list in which every item reports isChecked, so an empty list gives
     * false. If the list changes during iteration, the exception is caught and the result is
     * false.
     */
    public static boolean allChecked(List activities) {
        try {
            if (activities.size() > 0) {
                Iterator e = activities.iterator();
                while (e.hasNext()) {
                    OrderDataSource activity2 = (OrderDataSource) e.next();
                    if (!activity2.isChecked()) {
                        return false;
                    }
                }
                return true;
            }
        } catch (ConcurrentModificationException ex) {
        }
        return false;
    }

    /**
     * Every element must be an OrderDataSource, or the cast fails.
     */
    public static void setAllChecked(List activities, boolean check) {
        for (OrderDataSource activity : (List<OrderDataSource>) activities) {
            activity.setChecked(check);
        }
    }

    /**
     * Starts a server download through SyncRunner. Any exception while starting is discarded, so
     * in that case the listener is not told of a failure here.
     */
    public static void displayDialog(ServerDownloadTask.ResultListener listener, Context context) {
        try {
            SyncRunner.runDownload(context, listener);
        } catch (Exception e) {

        }
    }

    /**
     * An activity goes into the single UPDATE only if it passes the onlyChecked test and
     * callback.accept, has no BaseRequestUUID match, is not a locked DocumentArchive being reset
     * to NotTransmitted, and is not an archive with suspended online credit. Those archives are
     * queued and validated one by one. onComplete is called either at the end of this method or by
     * the callback that handles the last queued archive.
     */
    public static void transmitActivities(Context context, List activities, TransmitStatus statusFilter, TransmitStatus targetStatus, boolean onlyChecked, ItemFilterCallback callback) {
        // Atomic so the anonymous callback can set it. It becomes true when an in-scope activity
        // is rejected by accept or has a BaseRequestUUID, or when a validated archive's doc type
        // has balanceOnline 3.
        final AtomicBoolean hasChanges = new AtomicBoolean(false);
        // With a statusFilter, only rows whose current IsTransmit equals its ordinal change. The
        // %d later receives the target ordinal and the %s receives the comma-separated ids.
        final String updateTemplate = "UPDATE ActivityTable SET IsTransmit = %d WHERE " + (statusFilter != null ? "IsTransmit = '" + statusFilter.ordinal() + "' AND " : "") + "ActivityTable._id IN (%s);";
        // Consumed from the front with remove(0), so archives are validated in list order.
        final List pendingArchives = new ArrayList();

        // Filled only in the two suspended-document send modes. Ids found here are kept out of the
        // UPDATE.
        Set activityIdsWithBaseRequestUUID = new HashSet();
        // Handle suspended document edge case
        if (AppSettings.getInstance().suspendedDocumentMode == AppSettings.SendMode.SaveSuspendedDocumentAndSend ||
                AppSettings.getInstance().suspendedDocumentMode == AppSettings.SendMode.SplitSaveSuspendedDocumentAndSend) {

            // Uses the same tests as the main loop below, except for the BaseRequestUUID check.
            // For example, ids 12 and 15 give "12, 15".
            String activityIds = "";
            for (int i = 0; i < activities.size(); i++) {
                OrderDataSource activity = (OrderDataSource) activities.get(i);
                if ((!onlyChecked || activity.isChecked()) && callback.accept(activity) &&
                        !(targetStatus == TransmitStatus.NotTransmitted && activity instanceof DocumentArchive && ((DocumentArchive) activity).isLocked()) &&
                        !(activity instanceof AArchiveRecord && ((AArchiveRecord) activity).getSuspendedOnlineCredit())) {

                    if (AppUtils.isEmpty3(activityIds)) {
                        activityIds = activity.getActivityId();
                    } else {

                        activityIds += ", " + activity.getActivityId();
                    }
                }
            }
            // Joins DocHeader on activity_id and keeps only rows with a non-empty BaseRequestUUID,
            // under the same optional status filter as the update.
            String query = "SELECT ActivityTable._id FROM ActivityTable, DocHeader WHERE ActivityTable._id = DocHeader.activity_id " + (statusFilter != null ? " AND IsTransmit = '" + statusFilter.ordinal() + "'" : "") + " AND ActivityTable._id IN (%s) AND DocHeader.BaseRequestUUID <> ''";
            List<Map> recordsList = DatabaseHelper.queryFormattedMaps(context, "AskiDB.db", String.format(Locale.ENGLISH, query, activityIds));

            if (recordsList.size() > 0) {
                for (Map activityMap : recordsList) {
                    activityIdsWithBaseRequestUUID.add((String) activityMap.get("_id"));
                }
            }
        }

        String ids = "";
        for (int i = 0; i < activities.size(); i++) {
            OrderDataSource activity = (OrderDataSource) activities.get(i);
            // Items outside the onlyChecked scope are skipped without touching hasChanges.
            if (!onlyChecked || activity.isChecked()) {
                // Being rejected by accept or having a BaseRequestUUID both lead to the else
                // branch, which marks hasChanges.
                if (callback.accept(activity) && !activityIdsWithBaseRequestUUID.contains(activity.getActivityId())) {

                    // A locked document being reset is skipped silently, without setting
                    // hasChanges.
                    if (!(targetStatus == TransmitStatus.NotTransmitted && activity instanceof DocumentArchive
                            && ((DocumentArchive) activity).isLocked())) {
                        if (activity instanceof AArchiveRecord) {
                            AArchiveRecord archiveInstance = (AArchiveRecord) activity;
                            // Archives with suspended online credit are left out of the UPDATE and
                            // queued for validation instead.
                            if (archiveInstance.getSuspendedOnlineCredit()) {
                                pendingArchives.add(archiveInstance);
                                continue;
                            }
                        }
                        if (AppUtils.isEmpty3(ids)) {
                            ids = activity.getActivityId();
                        } else {
                            ids += ", " + activity.getActivityId();
                        }
                    }
                } else {
                    hasChanges.set(true);
                }
            }
        }
        // Runs no statement when nothing was collected.
        if (!AppUtils.isEmpty3(ids)) {
            DatabaseHelper.runScript(context, "AskiDB.db",
                    String.format(Locale.ENGLISH, updateTemplate, targetStatus.ordinal(), ids));
        }
        if (pendingArchives.size() > 0) {
            // Stored in the static pendingCallback. Each handler pulls the next archive itself, so
            // validations run strictly one after another.
            pendingCallback = new BaseArchiveCallback(false) {
                @Override
                public void onFailure(AArchiveRecord archive) {
                    // A failed validation resets the archive to NotTransmitted.
                    ActivityRecord2.setTransmitStatus(context, archive.getActivityId(), TransmitStatus.NotTransmitted);
                    if (pendingArchives.size() > 0) {
                        ArchiveListFragment.validateRecord(context, (AArchiveRecord) pendingArchives.remove(0), this);
                    } else {
                        callback.onComplete(hasChanges.get());
                    }
                }

                @Override
                public void onProceed(AArchiveRecord archive) {
                    // If the doc type's balanceOnline is 3, the archive keeps its status and
                    // hasChanges is set. Otherwise, including for a doc type missing from the
                    // cache, it is reset to NotTransmitted.
                    ProductDocSettings settings = DocTypeCache.getInstance().getDocType(archive.getDocTypeId());
                    if (settings != null) {
                        if (settings.balanceOnline == 3) {
                            hasChanges.set(true);
                        } else {
                            ActivityRecord2.setTransmitStatus(context, archive.getActivityId(), TransmitStatus.NotTransmitted);
                        }

                    } else {
                        ActivityRecord2.setTransmitStatus(context, archive.getActivityId(), TransmitStatus.NotTransmitted);
                    }
                    if (pendingArchives.size() > 0) {
                        ArchiveListFragment.validateRecord(context, (AArchiveRecord) pendingArchives.remove(0), this);
                    } else {
                        callback.onComplete(hasChanges.get());
                    }

                }
            };
            // Starts the chain with the first queued archive.
            ArchiveListFragment.validateRecord(context, (AArchiveRecord) pendingArchives.remove(0), pendingCallback);
        } else {
            // With nothing queued, completion is reported before returning.
            callback.onComplete(hasChanges.get());
        }
    }

    /**
     * Produces the quoted codes of each ActivityType that has an archive class, separated by
     * commas. The trailing comma is then removed, so at least one such type must exist or
     * deleteCharAt receives -1.
     */
    private String buildActivityTypeList() {
        StringBuilder builder = new StringBuilder();
        for (ActivityType type : ActivityRecord2.ActivityType.values()) {
            if (type.getArchiveClass() != null) {
                builder.append("'");
                builder.append(type.getCode());
                builder.append("'");
                builder.append(',');
            }
        }
        builder.deleteCharAt(builder.toString().length() - 1);
        return builder.toString();
    }

    /**
     * Starts from the fresh list returned by getTransmittableTypeIds. When extended, it appends
     * eight more activity codes. The result is joined as quoted values with no trailing comma:
     * codes 3 and 7 give "'3','7'", and an empty list gives "".
     */
    private String buildTypeIdList(boolean extended) {
        StringBuilder builder = new StringBuilder();
        List typeIds = getTransmittableTypeIds();
        if (extended) {
            typeIds.add(Integer.valueOf(ActivityType.SaveQuestionnaire.getCode()));
            typeIds.add(Integer.valueOf(ActivityType.SaveShelfSurvey.getCode()));
            typeIds.add(Integer.valueOf(ActivityType.EDICreate.getCode()));
            typeIds.add(Integer.valueOf(ActivityType.EDIApproval.getCode()));
            typeIds.add(Integer.valueOf(ActivityType.CancelPlannedDocument.getCode()));
            typeIds.add(Integer.valueOf(ActivityType.InvoiceCredit.getCode()));
            typeIds.add(Integer.valueOf(ActivityType.GenericAvtivity.getCode()));
            typeIds.add(Integer.valueOf(ActivityType.VisitSummeryRequestActivity.getCode()));
        }
        for (int i = 0; i < typeIds.size(); i++) {
            builder.append("'");
            builder.append(typeIds.get(i));
            builder.append("'");
            if (i < typeIds.size() - 1) {
                builder.append(",");
            }
        }
        return builder.toString();
    }

    /**
     * The clause has spaces on both sides so it can sit between other query parts. If
     * AppUtils.isEmpty3 reports the id empty, it returns "" and no customer filter applies.
     */
    public static String customerFilterSql(String customerId) {
        if (!AppUtils.isEmpty3(customerId)) {
            // Quotes are doubled so the id stays inside the SQL literal
            return " AND ActivityTable.CustIDout = '" + customerId.replace("'", "''") + "' ";
        } else {
            return "";
        }
    }

    /**
     * The type list depends on showBarcode. Each IsTransmit value from every source is parsed and
     * used as a TransmitStatus ordinal. Values that are not numbers or are out of range are
     * skipped by the catch, and the set merges duplicates across sources.
     */
    private Set loadTransmitStatuses(String customerId) {
        String query = String.format(
                "SELECT DISTINCT IsTransmit FROM ActivityTable " +
                        "WHERE ActivityType IN(%s) %s" + ActivityRecordItem.getSubDocFilter(),
                (AppSettings.getInstance().showBarcode) ? buildActivityTypeList() : buildTypeIdList(true), customerFilterSql(customerId));
        Set statuses = new HashSet();
        Iterator iterator = DatabaseHelper.executeQueryAllSources(context, query).iterator();
        while (iterator.hasNext()) {
            for (Map record : (List<Map>) ((NamedTypedList) iterator.next()).getItems()) {
                try {
                    TransmitStatus status = TransmitStatus.values()[Integer.parseInt((String) record.get("IsTransmit"))];
                    if (!statuses.contains(status)) {
                        statuses.add(status);
                    }
                } catch (Exception e) {
                }
            }
        }
        return statuses;
    }

    private void initialize(String customerId) {
        statusComparator = new Comparator() {
            @Override
            public int compare(Object source, Object target) {
                return compareOptions((NamedOption) source, (NamedOption) target);
            }

            private int compareOptions(NamedOption falArchiveData, NamedOption secData) {
                return falArchiveData.getOption().ordinal() - secData.getOption().ordinal();
            }
        };

        // reload runs before statusOptions is created, and buildStatusOptions needs the list to
        // exist because it calls clear first.
        resultHolder = new ItemList();
        reload(customerId);
        statusOptions = new ArrayList();
        buildStatusOptions(customerId);
    }

    /**
     * withResponse is true for Transmitted and TransmittedWithRespond. The Handler binds to the
     * calling thread, which must have a Looper. A non-empty message, including "ERROR " plus an
     * exception message, shows a toast instead of calling onSuccess.
     */
    public void transmitInBackground(final String customerId, String msg, TransmitStatus targetStatus, ThreeStepHandler callback) {
        final boolean withResponse = targetStatus == TransmitStatus.TransmittedWithRespond ||
                targetStatus == TransmitStatus.Transmitted;
        final Handler handler = new Handler();
        new Thread(() -> {
            String message = "";
            try {
                message = ActivityFactory.processActivity(context, customerId, withResponse, callback);
            } catch (Exception e) {
                message = "ERROR " + e.getMessage();
            }
            final String resultMessage = message;
            handler.post(() -> {
                if (!AppUtils.isEmpty3(resultMessage)) {
                    AppUtils.showToastMessage(context, resultMessage, 150);
                } else if (callback != null) {
                    callback.onSuccess();
                }
            });
        }).start();
    }

    /**
     * Delegates to activityItem.getRecords with this transmitter, stores the result in
     * resultHolder and returns the list from there.
     */
    public List getActivities(Context context, ActivityRecordItem activityItem, NamedOption statusOption, DateRange fromDate, String customerId, boolean desc) {
        resultHolder.setItems(activityItem.getRecords(this, context, fromDate, statusOption.getOption(), customerId, desc));
        return resultHolder.getItems();
    }

    /**
     * Groups rows by the pair of ActivityType (title) and the doc type's archive name (subtitle).
     * Doc types missing from the cache are grouped under "UNKNOWN". For example, two rows of one
     * ActivityType whose doc types share an archive name end up in one group holding both
     * DocTypeIds.
     */
    public void loadDocTypeGroups(String customerId) {
        List data = DatabaseHelper.executeQueryAllSources(context, buildDocTypeQuery(customerId));
        docTypeGroups = new ArrayList();
        Iterator iterator = data.iterator();
        while (iterator.hasNext()) {
            for (Map record : (List<Map>) ((NamedTypedList) iterator.next()).getItems()) {
                ProductDocSettings docType = DocTypeCache.getInstance().getDocType((String) record.get("DocTypeId"));
                String name = docType != null ? docType.archiveName : "UNKNOWN";
                boolean added = false;
                for (ItemGroup3 existingGroup : (List<ItemGroup3>) docTypeGroups) {
                    if (name.equals(existingGroup.getSubtitle()) && ((String) record.get("ActivityType")).equals(existingGroup.getTitle())) {
                        existingGroup.getItems().add((String) record.get("DocTypeId"));
                        added = true;
                        break;
                    }
                }
                if (!added) {
                    ItemGroup3 newGroup = new ItemGroup3((String) record.get("ActivityType"), name);
                    newGroup.getItems().add((String) record.get("DocTypeId"));
                    docTypeGroups.add(newGroup);
                }
            }
        }
    }

    /**
     * Adds one option per status found. The Transmitted label depends on showBarcode, and
     * TransmittedWithRespond is offered only when showBarcode is on. The options are sorted by
     * ordinal at the end.
     */
    public void buildStatusOptions(String customerId) {
        statusOptions.clear();
        for (TransmitStatus status : (Set<TransmitStatus>) loadTransmitStatuses(customerId)) {
            switch (status) {
                case NotTransmitted:
                    statusOptions.add(new NamedOption(context.getString(R.string.StatusNotTransmitted), TransmitStatus.NotTransmitted));
                    break;
                case Transmitted:
                    statusOptions.add(new NamedOption(context.getString((AppSettings.getInstance().showBarcode) ? R.string.StatusScanned : R.string.StatusTransmitted), TransmitStatus.Transmitted));
                    break;
                case Suspended:
                    statusOptions.add(new NamedOption(context.getString(R.string.StatusSuspended), TransmitStatus.Suspended));
                    break;
                case TransmittedWithRespond:
                    if (AppSettings.getInstance().showBarcode) {
                        statusOptions.add(new NamedOption(context.getString(R.string.StatusTransmittedWithResponse), TransmitStatus.TransmittedWithRespond));
                    }
                    break;
            }
        }
        Collections.sort(statusOptions, statusComparator);
    }

    /**
     * Uses the non-extended type list. ORDER BY ActivityType makes the groups appear in type
     * order.
     */
    public String buildDocTypeQuery(String customerId) {
        return String.format(
                "select distinct DocTypeId, ActivityType from ActivityTable where ActivityType IN(%s) %s ORDER BY ActivityType",
                buildTypeIdList(false), customerFilterSql(customerId));
    }

    public List getActivityGroups() {
        return activityGroups;
    }

    public List getDocTypeGroups() {
        return docTypeGroups;
    }

    /**
     * Instantiates each archive class by reflection and keeps the codes whose instance is an
     * AArchiveRecord. Classes that fail to instantiate are logged and left out. Each call returns
     * a new list, which callers may extend.
     */
    public List getTransmittableTypeIds() {
        List typeIds = new ArrayList();
        for (ActivityRecord2.ActivityType type : ActivityRecord2.ActivityType.values()) {
            try {
                if (type.getArchiveClass() != null &&
                        Class.forName(type.getArchiveClass().getName()).newInstance() instanceof AArchiveRecord) {
                    typeIds.add(Integer.valueOf(type.getCode()));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return typeIds;
    }

    public List getStatusOptions() {
        return statusOptions;
    }

    /**
     * Refreshes the doc-type groups and then the activity groups. Status options are not refreshed
     * here; buildStatusOptions does that.
     */
    public void reload(String customerId) {
        loadDocTypeGroups(customerId);
        activityGroups = ActivityRecordItem.loadItems(this, context, customerId);
    }

    /**
     * transmitActivities creates it with autoClose false.
     */
    private static abstract class BaseArchiveCallback implements ArchiveActionCallback {
        public boolean autoClose;

        public BaseArchiveCallback(boolean autoClose) {
            this.autoClose = autoClose;
        }
    }

    /**
     * accept decides per item. onComplete receives the hasChanges flag built up in
     * transmitActivities.
     */
    public interface ItemFilterCallback {
        boolean accept(OrderDataSource item);

        void onComplete(boolean hasChanges);
    }
}
