package app.viewmodel;

import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.ViewModel;

import com.jalvavio.BL.ActivityRecord2;
import com.jalvavio.BL.ArchiveLineViewMode;
import com.jalvavio.BL.ArchiveLineViewMode.DocumentStatusType;
import com.jalvavio.BL.UserParamsStore;
import com.jalvavio.DataLayer.DatabaseHelper;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.Utilities.SyncServiceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds the activity log entries with their status and visit-event filters, the pending upload
 * count and the number of upload attempts made from the screen.
 */
public class ActivityLogViewModel extends ViewModel {

    private static final String LOG_QUERY = "SELECT _id, DocTypeId, StartTime, EndTime, StartDate, mobile_number, CustIDout, CustName, "
            + "RequestPrefix AS Prefix, RequestNumber AS Numerator, RequestSuffix AS Suffix, ActivityType, IsTransmit FROM ActivityTable ";

    /**
     * The screen's adapter is built over this list, so it is cleared and refilled in place, on the main thread.
     */
    private final List<ArchiveLineViewMode> entries = new ArrayList<>();
    private final List<ArchiveLineViewMode> loadedEntries = new ArrayList<>();
    private DocumentStatusType statusFilter = null;
    private boolean statusFiltered = false;
    private boolean showVisitEvents = UserParamsStore.showStartEndVisitInLog;
    private int uploadAttempts = 0;
    private int pendingCount = 0;
    private int loadMode = 0;

    /**
     * Mode 0 reads today's activities; any other mode, such as -1, reads all of them. Runs off the
     * main thread. Server statuses come from the confirmation data, keyed by mobile number.
     */
    public void loadEntries(Context context) {
        HashMap typeNames = new HashMap();
        for (ActivityRecord2.ActivityType type : ActivityRecord2.ActivityType.values()) {
            typeNames.put(String.valueOf(type.getCode()), type.name());
        }

        HashMap statuses = new HashMap();
        for (HashMap<String, String> confirmation : SyncServiceUtils.GetConfirmDataFromFile(context)) {
            statuses.put(confirmation.get(SyncServiceUtils.f_ConfirmMobileNumber).trim(), confirmation.get(SyncServiceUtils.f_ConfirmStatus));
        }

        List<ArchiveLineViewMode> result = new ArrayList<>();
        String query = LOG_QUERY + (loadMode == 0 ? "WHERE StartDate = CAST(? AS INTEGER) " : "") + "ORDER BY _id DESC";
        String[] args = loadMode == 0 ? new String[] { String.valueOf(AppUtils.todayAsInt()) } : null;
        Cursor cursor = DatabaseHelper.getDatabaseHelper(context).rawQuery(query, args);
        try {
            while (cursor.moveToNext()) {
                Map row = new HashMap();
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    row.put(cursor.getColumnName(i), cursor.getString(i));
                }
                result.add(new ArchiveLineViewMode(row).resolve(typeNames, statuses));
            }
        } finally {
            cursor.close();
        }

        loadedEntries.clear();
        loadedEntries.addAll(result);
        pendingCount = ActivityRecord2.countUntransmitted(context);
        applyFilters();
    }

    /**
     * Rebuilds entries from the loaded rows. Visit begin and end rows are left out unless visit
     * events are shown, and a set status filter keeps only rows of that status.
     */
    public void applyFilters() {
        List<ArchiveLineViewMode> filtered = new ArrayList<>();
        for (ArchiveLineViewMode entry : loadedEntries) {
            if (!showVisitEvents && isVisitEvent(entry)) continue;
            if (statusFiltered && statusFilter != null && entry.getStatus() != statusFilter) continue;
            filtered.add(entry);
        }
        Runnable update = () -> {
            entries.clear();
            entries.addAll(filtered);
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            update.run();
        } else {
            new Handler(Looper.getMainLooper()).post(update);
        }
    }

    private static boolean isVisitEvent(ArchiveLineViewMode entry) {
        String type = entry.getActivityType();
        return String.valueOf(ActivityRecord2.ActivityType.ActivityBegin.getCode()).equals(type)
                || String.valueOf(ActivityRecord2.ActivityType.ActivityEnd.getCode()).equals(type);
    }

    public List<ArchiveLineViewMode> getEntries() { return entries; }

    /**
     * Today's list (mode 0) is shown without the date line, which every row would repeat.
     */
    public int getDisplayMode() { return loadMode == 0 ? 1 : 0; }

    public void setLoadMode(int loadMode) { this.loadMode = loadMode; }

    public DocumentStatusType getStatusFilter() { return statusFilter; }

    public void setStatusFilter(DocumentStatusType statusFilter, boolean filtered) {
        this.statusFilter = statusFilter;
        this.statusFiltered = filtered;
    }

    public boolean isShowVisitEvents() { return showVisitEvents; }

    public void setShowVisitEvents(boolean showVisitEvents) { this.showVisitEvents = showVisitEvents; }

    public int getPendingCount() { return pendingCount; }

    public int getUploadAttempts() { return uploadAttempts; }

    public void setUploadAttempts(int uploadAttempts) { this.uploadAttempts = uploadAttempts; }
}
