/*
 * Lists the user's activity log entries, filtered by document upload status and optionally
 * including visit start and end events, and offers uploading whatever is still pending. loadLogs
 * has ActivityLogViewModel load the entries on an AsyncTask. On the main thread it then hides the
 * progress bar, refreshes the list and count, and may show an upload snackbar. The adapter is
 * created once over the view model's entry list and afterwards only notified, so filters and
 * reloads become visible through that same list object. Status buttons and the visit switch
 * reapply the filters in the view model, and a successful sync or visit upload runs loadLogs
 * again.
 */
package com.jalvavio.android;

import androidx.core.content.ContextCompat;
import app.ui.binding.ListScreenBinding2;
import app.ui.binding.MaterialCardBinding;
import app.dialogs.SnackbarUtils;
import app.helpers.CommunicationResult;
import com.jalvavio.Utilities.DebugManager;
import app.viewmodel.ActivityLogViewModel;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvavio.BL.ActivityRecord2;
import com.jalvavio.BL.AppSettings;
import com.jalvavio.BL.ArchiveLineViewMode.DocumentStatusType;
import com.jalvavio.BL.UserParamsStore;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.Utilities.DateUtils;
import com.jalvavio.Utilities.ServerDownloadTask;
import com.jalvavio.Utilities.SyncRunner;

import java.util.List;
import java.util.Locale;

import ui.activity.BaseActivity;

public class ActivityLogActivity extends BaseActivity {

    private ListScreenBinding2 binding;
    private ActivityLogViewModel viewModel;
    private ActivityLogAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ListScreenBinding2.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // The view model must exist before loadLogs, setupClickListeners and setupSyncSwitch,
        // because all three read it.
        setupToolbar();
        viewModel = new ViewModelProvider(this).get(ActivityLogViewModel.class);
        loadLogs();
        setupClickListeners();
        setupSyncSwitch();
    }

    private void setupToolbar() {
        setSupportActionBar(binding.toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    private void loadLogs() {
        binding.progressBar.setVisibility(View.VISIBLE);

        // Entries load off the main thread, and every view update waits for onPostExecute. Each
        // call starts a new task.
        new AsyncTask<Void, Void, Void>() {
            @Override protected Void doInBackground(Void... v) {
                viewModel.loadEntries(ActivityLogActivity.this); return null;
            }

            @Override
            protected void onPostExecute(Void unused) {
                binding.progressBar.setVisibility(View.GONE);
                refreshViews();
                showUploadHint();
            }


        }.execute();
    }

    public void recordAttempt() {
        // The attempt is counted before syncing, so later loads give showUploadHint its second
        // message and route Upload to confirmSync. A successful sync reloads the log.
        viewModel.setUploadAttempts(viewModel.getUploadAttempts() + 1);
        SyncRunner.syncData(this, true, new ServerDownloadTask.ResultListener() {
            @Override
            public void onSuccess(CommunicationResult result) {
                loadLogs();
            }

            @Override
            public void onFailure(CommunicationResult result) {
            }
        }, true);
    }

    private void confirmSync() {
        // Visits are uploaded only when resetUnregisteredTransmit returns true; otherwise nothing
        // is sent.
        if (!ActivityRecord2.resetUnregisteredTransmit(this)) {
            return;
        }
        SyncRunner.uploadVisits(this, new ServerDownloadTask.ResultListener() {
            @Override
            public void onSuccess(CommunicationResult result) {
                loadLogs();
            }

            @Override
            public void onFailure(CommunicationResult result) {
            }
        });
    }

    private void showUploadHint() {
        // Nothing is shown while the view model reports no pending entries.
        if (viewModel.getPendingCount() <= 0) return;

        // Before any attempt, the message gets ": " and the category name when one is set, or a
        // period otherwise, and Upload runs recordAttempt. After an attempt, a different message
        // is shown and Upload runs confirmSync.
        if (viewModel.getUploadAttempts() == 0) {
            String message = getString(R.string.AlmostOutOfTheTerritory);
            if (!AppUtils.isEmpty3(AppSettings.getInstance().categoryName)) {
                message += ": " + AppSettings.getInstance().categoryName;
            } else {
                message += ".";
            }
            SnackbarUtils.makeSnackbarText(binding.getRoot(), message, 5000)
                    .setAction(R.string.Upload, v -> recordAttempt())
                    .show();
        } else {
            SnackbarUtils.makeSnackbar(binding.getRoot(), R.string.AlmostOutOfTheTerritoryVisitWasntUploaded, 5000)
                    .setAction(R.string.Upload, v -> confirmSync())
                    .show();
        }
    }

    private void updateCount() {
        // Locale.ENGLISH keeps the count in ASCII digits on any device, for example 12 followed by
        // the items string.
        binding.titleView.setText(String.format(Locale.ENGLISH,
                "%d %s", viewModel.getEntries().size(), getString(R.string.Items_DualCase)));
    }

    /**
     * The adapter keeps the list returned by getEntries at its first refresh. Later calls only
     * update the display mode and notify, so they show new data only if the view model changes
     * that same list.
     */
    private void refreshList() {
        if (adapter == null) {
            binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
            adapter = new ActivityLogAdapter(viewModel.getEntries());
            adapter.setDisplayMode(viewModel.getDisplayMode());
            binding.recyclerView.setAdapter(adapter);
        } else {
            adapter.setDisplayMode(viewModel.getDisplayMode());
            adapter.notifyDataSetChanged();
        }
    }

    private void showStatus() {
        binding.actionButton.setVisibility(View.VISIBLE);
        // Pair.first is used as the text color and Pair.second as the background tint.
        binding.actionButton.setText(getStatusText(this, viewModel.getStatusFilter()));

        Pair<Integer, Integer> colors = statusColors(viewModel.getStatusFilter());
        binding.actionButton.setTextColor(ContextCompat.getColor(this, colors.first));
        binding.actionButton.setBackgroundTintList(ContextCompat.getColorStateList(this, colors.second));
    }

    private void hideStatus() {
        binding.actionButton.setVisibility(View.GONE);
    }

    private void updateStatus() {
        // The status chip is visible only while a status filter is set.
        if (viewModel.getStatusFilter() != null) {
            showStatus();
        } else {
            hideStatus();
        }
    }

    private void refreshViews() {
        refreshList();
        updateCount();
    }

    private void reloadAfterChange() {
        viewModel.applyFilters();
        refreshViews();
    }

    private void setFilterAndLoad(int position) {
        viewModel.setLoadMode(position);
        loadLogs();
    }

    private void setupClickListeners() {
        updateStatus();

        // Each of the five buttons selects one status filter. Any of them then updates the chip
        // and reapplies the filters.
        View.OnClickListener clickListener = view -> {
            if (view.getId() == binding.secondaryButton.getId()) {
                viewModel.setStatusFilter(DocumentStatusType.NOT_UPLOADED, true);
            } else if (view.getId() == binding.cancelButton.getId()) {
                viewModel.setStatusFilter(DocumentStatusType.SUSPENDED, true);
            } else if (view.getId() == binding.primaryButton.getId()) {
                viewModel.setStatusFilter(DocumentStatusType.NOT_CONFIRMED, true);
            } else if (view.getId() == binding.submitButton.getId()) {
                viewModel.setStatusFilter(DocumentStatusType.UPLOADED, true);
            } else if (view.getId() == binding.tertiaryButton.getId()) {
                viewModel.setStatusFilter(DocumentStatusType.POSTED, true);
            }
            updateStatus();
            reloadAfterChange();
        };

        binding.secondaryButton.setOnClickListener(clickListener);
        binding.cancelButton.setOnClickListener(clickListener);
        binding.primaryButton.setOnClickListener(clickListener);
        binding.submitButton.setOnClickListener(clickListener);
        binding.tertiaryButton.setOnClickListener(clickListener);

        // Tapping the chip clears the status filter and reloads the list unfiltered.
        binding.actionButton.setOnClickListener(v -> {
            viewModel.setStatusFilter(null, false);
            updateStatus();
            reloadAfterChange();
        });
    }

    private void setupSyncSwitch() {
        // The stored state is set before the listener is attached, so this initial setChecked does
        // not reload or save anything.
        binding.checkBox.setChecked(viewModel.isShowVisitEvents());
        binding.checkBox.setOnCheckedChangeListener((v, isChecked) -> {
            viewModel.setShowVisitEvents(isChecked);
            reloadAfterChange();

            // The choice is copied to the static UserParamsStore field and saved as "1" or "0"
            // under ShowStartOrEndVisitInActivityLog.
            UserParamsStore.showStartEndVisitInLog = viewModel.isShowVisitEvents();
            UserParamsStore.saveUserParam(this, "ShowStartOrEndVisitInActivityLog",
                    viewModel.isShowVisitEvents() ? "1" : "0");
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.activitylog_menu2, menu);

        // The force-post item stays in the menu only in debug builds, as reported by DebugManager.
        if (!DebugManager.isDebug()) {
            menu.removeItem(R.id.menu_item_force_log_post);
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        } else if (item.getItemId() == R.id.action_rescan) {
            recordAttempt();
        } else if (item.getItemId() == R.id.menu_item_force_log_post) {
            // Sets load mode -1 and reloads the entries from scratch.
            setFilterAndLoad(-1);
        }

        return super.onOptionsItemSelected(item);
    }


    /**
     * Binds one card per entry from the list it was given. displayMode 1 hides the start-date
     * line; any other value shows it.
     */
    private static class ActivityLogAdapter extends RecyclerView.Adapter {
        private final List<com.jalvavio.BL.ArchiveLineViewMode> items;
        private int displayMode;

        public ActivityLogAdapter(List<com.jalvavio.BL.ArchiveLineViewMode> items) {
            this.items = items;
        }

        private static int statusColor(com.jalvavio.BL.ArchiveLineViewMode item) {
            // Maps each status to its divider color; any other status, including null, gets black.
            if (item.getStatus() == DocumentStatusType.UPLOADED) {
                return R.color.yellow_orange_500;
            } else if (item.getStatus() == DocumentStatusType.POSTED) {
                return R.color.green_500;
            } else if (item.getStatus() == DocumentStatusType.NOT_UPLOADED) {
                return R.color.red_500;
            } else if (item.getStatus() == DocumentStatusType.NOT_CONFIRMED) {
                return R.color.orange_900;
            } else if (item.getStatus() == DocumentStatusType.SUSPENDED) {
                return R.color.gray_500;
            } else {
                return R.color.black_500;
            }
        }

        private static String subtitleOf(com.jalvavio.BL.ArchiveLineViewMode item) {
            // Joins prefix, numerator and suffix, and returns an empty string when the numerator
            // is "0". For example, prefix "INV-", numerator "15" and empty suffix give "INV-15".
            String subtitle = "";
            if (!item.getNumerator().equals("0")) {
                subtitle += item.getPrefix() + item.getNumerator() + item.getSuffix();
            }
            return subtitle;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            bindItem((ActivityLogViewHolder) holder, position);
        }

        public void bindItem(ActivityLogViewHolder holder, int position) {
            com.jalvavio.BL.ArchiveLineViewMode item = items.get(position);

            holder.binding.statusText.setText(item.getTypeName());
            holder.binding.dateText.setText(String.format(Locale.ENGLISH, "%s %s", item.getStartTime(), item.getEndTime()));
            holder.binding.nameText.setText(subtitleOf(item));
            holder.binding.footerText.setText(item.getCustomerName());

            // The customer id line is hidden when it equals the customer name, so the same text is
            // not shown twice.
            if (item.getCustomerName() != null && item.getCustomerName().equals(item.getCustomerIdOut())) {
                holder.binding.amountText.setVisibility(View.GONE);
            } else {
                holder.binding.amountText.setVisibility(View.VISIBLE);
                holder.binding.amountText.setText(item.getCustomerIdOut());
            }

            if (displayMode != 1) {
                holder.binding.noteText.setVisibility(View.VISIBLE);
                // The start date arrives in compact form and is parsed, then reformatted with the
                // full date pattern.
                holder.binding.noteText.setText(
                        DateUtils.DateFormatter.formatWithPattern(DateUtils.DateFormatter.parseCompact(item.getStartDate()), AppUtils.fullDatePattern()));
            } else {
                holder.binding.noteText.setVisibility(View.GONE);
            }

            holder.binding.divider.setBackgroundResource(statusColor(item));
        }

        @NonNull
        @Override
        public ActivityLogViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            return new ActivityLogViewHolder(MaterialCardBinding.inflate(inflater, parent, false));
        }

        public void setDisplayMode(int displayMode) {
            this.displayMode = displayMode;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    public static class ActivityLogViewHolder extends RecyclerView.ViewHolder {
        protected MaterialCardBinding binding;

        public ActivityLogViewHolder(MaterialCardBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * status must not be null, because a switch on a null enum throws NullPointerException;
     * showStatus is reached only when a filter is set. Statuses outside the five cases get black
     * for both text and background.
     */
    private static Pair<Integer, Integer> statusColors(
            DocumentStatusType status) {
        switch (status) {
            case POSTED:
                return new Pair<>(R.color.status_posted_text, R.color.status_posted_background);
            case SUSPENDED:
                return new Pair<>(R.color.status_suspended_text, R.color.status_suspended_background);
            case UPLOADED:
                return new Pair<>(R.color.status_uploaded_text, R.color.status_uploaded_background);
            case NOT_UPLOADED:
                return new Pair<>(R.color.status_not_uploaded_text, R.color.status_not_uploaded_background);
            case NOT_CONFIRMED:
                return new Pair<>(R.color.status_not_confirmed_text, R.color.status_not_confirmed_background);
        }
        return new Pair<>(R.color.black_500, R.color.black_500);
    }

    public static String getStatusText(Context context, DocumentStatusType status) {
        // Also needs a non-null status for the same switch reason. Statuses outside the five cases
        // yield an empty string.
        switch (status) {
            case POSTED:
                return context.getString(R.string.Posted);
            case SUSPENDED:
                return context.getString(R.string.PickingSuspended);
            case NOT_CONFIRMED:
                return context.getString(R.string.Suspended);
            case UPLOADED:
                return context.getString(R.string.UploadedButNotPosted);
            case NOT_UPLOADED:
                return context.getString(R.string.ArchiveOnly);
        }
        return "";
    }
}
