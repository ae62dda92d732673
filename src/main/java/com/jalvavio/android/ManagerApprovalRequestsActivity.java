/*
 * Lists manager approval requests, lets the user browse them by Treated or Untreated status, open
 * one for review, or mark several for deletion. allRequests holds every loaded header and
 * visibleRequests holds the subset for the checked tab. The inner adapter reads visibleRequests on
 * each call, so that field can be replaced with a new list and still be picked up. Headers first
 * come from the launch intent and are then reloaded from ApprovalRequest storage on every resume,
 * after a deletion, on a non-OK result from the details screen, and from reloadRequests. The
 * incoming-request receiver is registered only between onResume and onPause.
 */
package com.jalvavio.android;

import app.dialogs.ConfirmDialog;
import app.dialogs.ProgressTask;

import app.helpers.NumberFormatter;

import app.ui.binding.ButtonBarListBinding;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.jalvavio.BL.Request;
import com.jalvavio.BL.ApprovalRequest;
import com.jalvavio.Receivers.IncomingApprovalRequestsReceiver;
import com.jalvavio.Utilities.AppUtils;

import java.util.ArrayList;
import java.util.List;

import app.ui.BaseActivity;

public class ManagerApprovalRequestsActivity extends BaseActivity {

    /**
     * Every header from the last load. Each load replaces it with a new list, and it is never
     * filtered in place.
     */
    private List<Request> allRequests;
    /**
     * Created in onCreate, so it exists before the first onResume registers it.
     */
    private IncomingApprovalRequestsReceiver receiver = null;
    /**
     * The rows the adapter shows, refilled by filterByStatus from allRequests. List view positions
     * index straight into it.
     */
    private List<Request> visibleRequests;
    /**
     * When true, rows show checkboxes, taps toggle marking instead of opening details, and the
     * button bar is visible.
     */
    private boolean selectionMode = false;
    /**
     * Null until the first refreshAdapter call, which onCreate makes through showUntreatedTab.
     */
    private RequestsAdapter adapter;
    private ButtonBarListBinding binding;

    /**
     * Rebuilds visibleRequests in place with the requests whose status equals status, in
     * allRequests order. The adapter is not notified here; refreshAdapter does that.
     */
    private void filterByStatus(
            Request.RequestStatus status) {

        visibleRequests.clear();

        for (Request request : allRequests) {
            if (request.getStatus() == status)
                visibleRequests.add(request);
        }
    }

    private void registerIncomingReceiver() {
        try {
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.jalvavio.custom.intent.action.IncomingApprovalRequest");
            // Any failure while registering is swallowed, so a missed registration shows no error.
            registerReceiver(receiver, filter);
        } catch (Exception ignored) {
        }
    }

    /**
     * Marks or unmarks only the visible requests. Requests hidden by the current tab keep their
     * flag.
     */
    private void setAllSelected(boolean selected) {
        if (visibleRequests != null) {
            for (Request r : visibleRequests) {
                r.setMarked(selected);
            }
        }
    }

    /**
     * Looks only at the visible list, so a request marked on the other tab does not count. Returns
     * false for a null or empty list.
     */
    private boolean hasSelectedRequests() {
        if (visibleRequests != null && visibleRequests.size() > 0) {
            for (Request r : visibleRequests) {
                if (r.isMarked())
                    return true;
            }
        }
        return false;
    }

    private boolean isSelectionMode() {
        return selectionMode;
    }

    /**
     * A failure reading the extra (no extras, missing key, wrong type) is swallowed and leaves
     * allRequests empty, and markTreated still runs on that empty list.
     */
    private void loadRequestsFromIntent(boolean update) {
        allRequests = new ArrayList<>();
        visibleRequests = new ArrayList<>();
        try {
            //noinspection unchecked
            allRequests.addAll((ArrayList<Request>) getIntent().getExtras().getSerializable("Requests_Headers"));
        } catch (Exception ignored) {
        }

        ApprovalRequest.markTreated(this, allRequests, update);
    }

    /**
     * Same as loadRequestsFromIntent, but reads the stored headers from
     * ApprovalRequest.loadHeaders. Runs on the UI thread, since the adapter reads the lists it
     * replaces.
     */
    private void loadRequests(boolean update) {
        // Fresh lists replace the old ones, and visibleRequests stays empty until a filter runs.
        // Every caller follows this with filterRequests or showUntreatedTab.
        allRequests = new ArrayList<>();
        visibleRequests = new ArrayList<>();
        try {
            //noinspection unchecked
            allRequests.addAll(ApprovalRequest.loadHeaders());
        } catch (Exception ignored) {
        }

        ApprovalRequest.markTreated(this, allRequests, update);
    }

    /**
     * With update false an existing adapter is only notified; with update true a new adapter is
     * set on the list view.
     */
    private void filterRequests(
            Request.RequestStatus status, boolean update) {
        filterByStatus(status);
        refreshAdapter(update);
    }

    /**
     * Deletion runs in the background. Reloading the lists, leaving selection mode and showing the
     * untreated tab happen in onPostExecute.
     */
    protected void deleteSelectedRequests() {
        new ProgressTask<Void, Void, Void>(this, false, getString(R.string.PleaseWait)) {

            @Override
            protected Void doInBackground(Void... params) {
                // Runs off the UI thread and hands the whole visible list to deleteRequests.
                removeSelectedRequests();
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                super.onPostExecute(result);
                // Reloads with update false and leaves selection mode. showUntreatedTab then
                // refilters and, because update is true, sets a new adapter.
                loadRequests(false);
                setSelectionMode(false);
                showUntreatedTab(true);
            }
        }.execute();
    }

    /**
     * Passes the whole visible list, each request carrying its marked flag, to
     * ApprovalRequest.deleteRequests.
     */
    protected void removeSelectedRequests() {
        ApprovalRequest.deleteRequests(this, visibleRequests);
    }

    /**
     * A new adapter is built when none exists yet or when update is true; otherwise the current
     * one is notified. For example, onCreate calls this with update false while adapter is still
     * null, so a new adapter is created.
     */
    private void refreshAdapter(boolean update) {
        if (adapter != null && !update) {
            adapter.notifyDataSetChanged();
        } else {
            adapter = new RequestsAdapter();
            binding.listView.setAdapter(adapter);
        }
    }

    /**
     * Filters before checking the toggle button, so visibleRequests is already filled when the
     * check takes effect.
     */
    private void showUntreatedTab(boolean update) {
        filterRequests(Request.RequestStatus.Untreated, update);
        binding.toggleGroup.check(R.id.untreated);
    }

    private void setupItemClickListener() {
        binding.listView.setOnItemClickListener((parent,
                                     view,
                                     position,
                                     id) -> {
            // In selection mode a tap flips the marked flag of the visible request at that
            // position and redraws the rows.
            if (isSelectionMode()) {
                visibleRequests.get(position).toggleMarked();
                adapter.notifyDataSetChanged();
            } else {
                // Untreated requests open in Edit mode and all others in ReadOnly. Request code
                // 1002 is what onActivityResult matches.
                startActivityForResult(
                        ManagerApprovalRequestDetailsActivity.createIntent(
                                this,
                                adapter.getItem(position),
                                visibleRequests.get(position).getStatus() == Request.RequestStatus.Untreated
                                        ? ManagerApprovalRequestDetailsActivity.ScreenMode.Edit
                                        : ManagerApprovalRequestDetailsActivity.ScreenMode.ReadOnly),
                        1002);
            }
        });
    }

    private void unregisterIncomingReceiver() {
        try {
            // unregisterReceiver throws IllegalArgumentException when the receiver is not
            // registered, for example after a failed registration. The catch ignores it.
            unregisterReceiver(receiver);
        } catch (Exception ignored) {
        }
    }

    private void createIncomingReceiver() {
        receiver = new IncomingApprovalRequestsReceiver();
    }

    private void setupToolbar() {
        final Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    private void updateSelectionVisibility() {
        binding.buttonGroup.setVisibility(selectionMode ? View.VISIBLE : View.GONE);
    }

    private void setupToggleGroupListener() {
        // The listener fires on both check and uncheck, and only a newly checked button triggers a
        // filter. Passing update false keeps the current adapter.
        binding.toggleGroup.addOnButtonCheckedListener((group, checkedId, isChecked) -> {
            if (isChecked) {

                if (checkedId == R.id.treated) {
                    filterRequests(Request.RequestStatus.Treated, false);
                } else if (checkedId == R.id.untreated) {
                    filterRequests(Request.RequestStatus.Untreated, false);
                }
            }
        });
    }

    /**
     * Packs the headers under the key loadRequestsFromIntent reads. Returns null if building the
     * intent throws.
     */
    public static Intent createIntent(Context context, ArrayList<Request> Requests) {
        Intent intent = null;
        try {
            intent = new Intent(context, ManagerApprovalRequestsActivity.class);
            intent.putExtra("Requests_Headers", Requests);
        } catch (Exception ignored) {
        }

        return intent;
    }

    /**
     * Stores the flag and shows or hides the button bar. Rows change only after the adapter is
     * notified, which every caller does itself.
     */
    private void setSelectionMode(boolean selectionMode) {
        this.selectionMode = selectionMode;
        updateSelectionVisibility();
    }

    /**
     * Leaves selection mode but keeps each request's marked flag, and the notify hides the
     * checkboxes. The catch covers a null adapter.
     */
    public void OnCancelButtonClick(View v) {
        setSelectionMode(false);
        try {
            adapter.notifyDataSetChanged();
        } catch (Exception ignored) {
        }
    }

    public void OnClearSelectionButtonClick(View v) {
        setAllSelected(false);
        try {
            adapter.notifyDataSetChanged();
        } catch (Exception ignored) {
        }
    }

    public void OnDeleteButtonClick(View v) {
        // Needs at least one marked visible request; otherwise a toast asks for a selection. Yes
        // starts the background deletion and No does nothing.
        if (hasSelectedRequests()) {
            new ConfirmDialog(this, getString(R.string.ConfirmDelete)) {
                @Override
                protected void OnYesClick() {
                    deleteSelectedRequests();
                }

                @Override
                protected void OnNoClick() {

                }
            }.Show();
        } else {
            AppUtils.showToastMessage(this, getString(R.string.MustSelectMsg), 150);
        }
    }

    /**
     * Marks every visible request, which is the same list removeSelectedRequests hands on.
     */
    public void OnSelectAllButtonClick(View v) {
        setAllSelected(true);
        try {
            adapter.notifyDataSetChanged();
        } catch (Exception ignored) {
        }
    }

    /**
     * The intent argument is not read. The method reloads stored headers and shows the untreated
     * tab with a new adapter.
     */
    public void reloadRequests(Intent intent) {
        loadRequests(true);
        showUntreatedTab(true);
    }

    @Override
    protected void onActivityResult(
            int requestCode,
            int resultCode,
            Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1002) {
            if (resultCode == RESULT_OK) {
                // On RESULT_OK the current lists are kept and markTreated runs again with update
                // false. Any other result reloads from storage first. Both paths end on the
                // untreated filter with a new adapter, without checking the untreated button, and
                // onResume reloads again afterwards.
                ApprovalRequest.markTreated(this, allRequests, false);
                filterRequests(Request.RequestStatus.Untreated, true);
            } else {
                loadRequests(true);
                filterRequests(Request.RequestStatus.Untreated, true);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ButtonBarListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        createIncomingReceiver();
        setupItemClickListener();
        // Loads with update true, then shows the untreated tab, which creates the adapter. The
        // toggle listener is attached afterwards, so this initial check does not refilter.
        loadRequestsFromIntent(true);
        showUntreatedTab(false);
        setupToolbar();
        setupToggleGroupListener();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Adds the Select item under id 545435, the same id onOptionsItemSelected checks to enter
        // selection mode.
        menu.add(Menu.NONE, 545435, Menu.NONE, R.string.Select);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        } else if (item.getItemId() == 545435) {
            setSelectionMode(true);
            try {
                adapter.notifyDataSetChanged(); // Refresh adapter
            } catch (Exception ignored) {
            }
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the registration in onResume, so the receiver listens only between onResume
        // and onPause.
        unregisterIncomingReceiver();
    }

    @Override
    protected void onResume() {
        super.onResume();
        registerIncomingReceiver();
        try {
            // Reloads from storage on every resume, including right after onCreate, so the rows
            // shown come from loadHeaders rather than the intent extras. Failures are swallowed.
            loadRequests(true);
            showUntreatedTab(true);
        } catch (Exception ignored) {
        }

    }

    /**
     * Reads visibleRequests through the outer instance on each call, so a replaced list is seen
     * without rebuilding the adapter.
     */
    private class RequestsAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return visibleRequests.size();
        }

        @Override
        public Request getItem(int position) {
            return visibleRequests.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(
                int position,
                View view,
                ViewGroup parent) {

            ViewHolder viewHolder;
            // Finds and caches the row's views only for a newly inflated row. Recycled rows reuse
            // the holder kept in their tag.
            if (view == null) {// BIND
                view = getLayoutInflater().inflate(R.layout.manager_approval_request_row, null);
                viewHolder = new ViewHolder();
                viewHolder.orderNumberTextView = view.findViewById(R.id.orderNumberLabel);
                viewHolder.agentTextView = view.findViewById(R.id.agentTextView);
                viewHolder.customerNameTextView = view.findViewById(R.id.customerNameTextView);
                viewHolder.priceTextView = view.findViewById(R.id.priceTextView);
                viewHolder.priceExpectedTextView = view.findViewById(R.id.priceExpectedTextView);
                viewHolder.agentImageView = view.findViewById(R.id.agentImageView);
                viewHolder.selectCheckBox = view.findViewById(R.id.selectCheckBox);
                viewHolder.dateTextView = view.findViewById(R.id.dateTextView);
                viewHolder.belowThresholdContainer = view.findViewById(R.id.belowThresholdContainer);
                view.setTag(viewHolder);
            } else {// HOLD
                viewHolder = (ViewHolder) view.getTag();
            }

            final Request request = getItem(position);

            // The icon follows isSelected, which is a different flag from the isMarked used for
            // deletion.
            viewHolder.agentImageView.setVisibility(request.isSelected() ? View.VISIBLE : View.INVISIBLE);

            viewHolder.orderNumberTextView.setText(request.getRequestUUID());

            viewHolder.agentTextView.setText(request.getRequestUserName());

            viewHolder.customerNameTextView.setText(request.getCustomerName());

            viewHolder.priceTextView.setText(NumberFormatter.formatAmount(request.getTotalAmount()));

            // The remark box is hidden when matchesExpectedValue accepts the remark; otherwise it
            // is shown with the remark text.
            if (AppUtils.matchesExpectedValue(request.getRemark())) {
                viewHolder.belowThresholdContainer.setVisibility(View.GONE);
            } else {
                viewHolder.belowThresholdContainer.setVisibility(View.VISIBLE);
                viewHolder.priceExpectedTextView.setText(request.getRemark());
            }

            viewHolder.dateTextView.setText(request.getDisplayDateTime());

            // The click listener is rebound on every bind, so a recycled row toggles the request
            // it now shows. setChecked runs while the listener is cleared.
            if (isSelectionMode()) {
                viewHolder.selectCheckBox.setVisibility(View.VISIBLE);
                viewHolder.selectCheckBox.setOnClickListener(null);
                viewHolder.selectCheckBox.setChecked(request.isMarked());
                viewHolder.selectCheckBox.setOnClickListener(v -> {
                    request.toggleMarked();
                    notifyDataSetChanged();
                });
            } else {
                viewHolder.selectCheckBox.setVisibility(View.GONE);
            }

            return view;
        }

        private class ViewHolder {

            public CheckBox selectCheckBox;
            public TextView agentTextView;
            public ImageView agentImageView;
            public TextView orderNumberTextView;
            public TextView customerNameTextView;
            public TextView priceTextView;
            public TextView priceExpectedTextView;
            public TextView dateTextView;
            public View belowThresholdContainer;
        }
    }
}
