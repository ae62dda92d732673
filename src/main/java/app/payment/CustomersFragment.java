/*
 * Shows the customer list as a RecyclerView fed by CustomersViewModel's displayed-customers
 * LiveData, with filter chips rebuilt from the selected filter ids, a sliding summary panel of
 * daily completion stats, and a child StartDayFragment shown until the date filter reports all
 * tasks done. onCreateView wires the buttons and builds the recycler, panel and start-day state.
 * onViewCreated then subscribes to customers, filters, daily stats, a message bus and the current
 * date, so each change re-renders its own part. A selection mode lets the user tick customers and
 * hand them to SyncRunner, after which the mode returns to DISABLED and customers reload. Results
 * from the barcode scanner, route sorting and the password-guarded import screen come back through
 * onActivityResult.
 */
package app.payment;

import app.helpers.AndroidViewUtil;
import app.helpers.BarcodeScannerDialogs;
import app.helpers.CommunicationResult;
import app.helpers.CrashReporter;
import app.helpers.LayoutElement;
import com.jalvavio.Utilities.MapsAndNavigation;
import app.helpers.NumberFormatter;

import app.ui.ActionPickerDialog;
import app.ui.CustomerMessagesDialog;
import com.jalvavio.android.CustomerDownloadDialog;
import com.jalvavio.Utilities.ExtraCustomerManager;

import app.ui.binding.SlidingPanelBinding;

import app.ui2.FilterFragment;

import app.navigation.NavigationManager;

import app.adapters.ItemListAdapter;

import app.filters.ChipItem;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.PopupMenu;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.TransitionManager;

import com.jalvavio.BL.AppSettings;
import com.jalvavio.BL.CompletionStats;
import com.jalvavio.BL.Customer;
import com.jalvavio.BL.CustomerSyncHelper;
import com.jalvavio.BL.ExtraCust;
import com.jalvavio.BL.FilterManager;
import com.jalvavio.BL.PasswordPromptManager;
import com.jalvavio.BL.Reminder;
import com.jalvavio.BL.RouteSorter;
import com.google.zxing.integration.android.IntentResult;
import com.google.zxing.integration.android.IntentIntegrator;
import com.jalvavio.BL.StartDayManager;
import com.jalvavio.BL.VisitManager;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.Utilities.ServerDownloadTask;
import com.jalvavio.Utilities.SyncRunner;
import com.jalvavio.android.ASKIApp;
import com.jalvavio.android.CustomerMediaActivity;
import com.jalvavio.android.CustomerMenuHelper;
import com.jalvavio.android.R;
import com.google.android.material.chip.Chip;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Customers list with optional selection mode for syncing customers.
 */
public class CustomersFragment extends BaseHostFragment implements ItemListAdapter.ItemListener, StartDayManager.StartDayDoneCallback {

    /**
     * Request code passed to NavigationManager.startSortRouteActivity; a RESULT_OK for it clears
     * the route key and refreshes customers.
     */
    private static final int REQUEST_CODE_ROUTES = 10010;
    /**
     * Request code for the activity launched once PasswordPromptManager grants access from the
     * import panel; any result for it re-evaluates the import panel.
     */
    private static final int REQUEST_CODE_IMPORT_CUSTOMER = 10011;
    /**
     * Matched in onActivityResult before the result goes to IntentIntegrator.parseActivityResult;
     * the scanned contents then become the search text.
     */
    private static final int REQUEST_CODE_IMPORT_ZXING = 49374;
    /**
     * Tag for the StartDayFragment in the child fragment manager; showStartDay and
     * removeStartDayFragment find the existing one by this tag to keep or replace it.
     */
    private static final String START_DAY_FRAGMENT_TAG = "START_DAY_FRAGMENT_TAG";

    /**
     * Scoped to this fragment through ViewModelProvider in onCreate, so it outlives view
     * recreation; the customer list, filter state and sync permission all come from it.
     */
    private CustomersViewModel viewModel;
    /**
     * Created in setupRecycler during onCreateView, after setupSelectButton has already run, which
     * is why updateSelectionUi null-checks it.
     */
    private ItemListAdapter adapter;

    /**
     * startDayShown and importPanelShown are the two inputs of updateBottomPanel: the separator
     * stays visible while either is true.
     */
    private boolean startDayShown;
    private boolean importPanelShown;
    private SlidingPanelBinding binding;
    /**
     * Changed through setSelectionMode, which skips the UI refresh when the mode is the same.
     */
    private SelectionState selectionMode = SelectionState.DISABLED;
    /**
     * Reminder menu item captured in onCreateOptionsMenu; it stays null until the menu is built,
     * so updateMenuVisibility checks it.
     */
    private MenuItem badgeMenuItem;
    /**
     * Set by setSelectedCount; the reminder item is visible only while this is above zero.
     */
    private int selectedCount = 0;

    /**
     * DISABLED shows the select button; SELECT_CUSTOMERS shows the sync button and checkbox group
     * with an empty selection; SYNC_CUSTOMERS is set while SyncRunner works and leaves the UI as
     * it was, since updateSelectionUi has no branch for it.
     */
    public enum SelectionState {
        DISABLED, SELECT_CUSTOMERS,SYNC_CUSTOMERS
    }
    public CustomersFragment() {
    }

    /**
     * Walks every adapter position and closes the swipe on rows that have a holder;
     * findViewHolderForAdapterPosition gives null for rows not laid out, so only rows on screen
     * are touched. Called when a drag starts so open swipe actions don't scroll along with the
     * list.
     */
    private void refreshVisibleHolders() {
        for (int i = 0; i < adapter.getItemCount(); i++) {
            ItemListAdapter.ItemViewHolder holder =
                    (ItemListAdapter.ItemViewHolder) binding.recyclerView.findViewHolderForAdapterPosition(i);
            if (holder != null) {
                holder.closeSwipe();
            }
        }
    }

    /**
     * Needs no arguments bundle; all state comes from the view model and app settings.
     */
    public static CustomersFragment newInstance() {
        return new CustomersFragment();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        CustomersFragment owner = this;

        // Registered in onAttach, before any child is attached, so every StartDayFragment attached
        // later, whether added by showStartDay or restored from saved state, gets this fragment as
        // its done-callback and can reach onDone.
        getChildFragmentManager().addFragmentOnAttachListener((fragmentManager, fragment) -> {
            if (fragment instanceof StartDayFragment) {
                ((StartDayFragment) fragment).setListener(owner);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Opts into the options-menu callbacks so onCreateOptionsMenu, onPrepareOptionsMenu and
        // onOptionsItemSelected are called.
        setHasOptionsMenu(true);
        viewModel = new androidx.lifecycle.ViewModelProvider(this)
                .get(CustomersViewModel.class);
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_customers, menu);
        // The filter item's action view is the SearchView used for text filtering.
        setupSearchView(menu.findItem(R.id.menu_filter));

        // Items turned off in AppSettings are removed rather than hidden, so they cannot be chosen
        // at all.
        if (AppSettings.getInstance().allowGetExtraCust == 0)
            menu.removeItem(R.id.menu_import_customer);
        if (!AppSettings.getInstance().scanCustomer)
            menu.removeItem(R.id.menu_scan);

        if (!AppSettings.getInstance().showActionMenu)
            menu.removeItem(R.id.menu_action);
        // Kept so setSelectedCount can toggle the reminder item later; updateMenuVisibility
        // applies the current count right away.
        badgeMenuItem = menu.findItem(R.id.menu_reminder);
        updateMenuVisibility();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        CustomersFragment owner = this;
        // Kept for the view's life; the listener lambdas below read the views through this field.
        binding = SlidingPanelBinding.inflate(inflater, container, false);

        // The primary button is shown only in SELECT_CUSTOMERS mode and sends the ticked customers
        // to sync.
        binding.primaryButton.setOnClickListener(v -> owner.syncCustomers());

        // The icon button leaves selection mode without syncing.
        binding.iconButton.setOnClickListener(v ->
        {
            owner.setSelectionMode(SelectionState.DISABLED);

        });

        binding.moreButton.setOnClickListener(owner::showSortPopup);
        binding.actionIcon.setOnClickListener(view -> showFilterDialog(view));
        binding.toggleButton.setOnCheckedChangeListener((buttonView, isChecked) -> onToggleChanged(buttonView, isChecked));
        binding.expandButton.setOnClickListener(view -> viewModel.getFilterState().selectDailyFilter());
        binding.subtitleText.setOnClickListener(view -> viewModel.getFilterState().selectSelectedFilter());
        // The header checkbox ticks every displayed customer or clears them all; onFiltersChanged
        // unticks it whenever the filters change.
        binding.checkBox.setOnClickListener(view -> {
            if (((CheckBox) view).isChecked()) {
                setAllSelected(true);
            } else {
                resetSelection();
            }
        });

        // setupSelectButton runs before setupRecycler, so its updateSelectionUi call finds no
        // adapter yet and only sets the buttons.
        setupSlidingPanel();
        setupSelectButton();

        setupRecycler();
        // false keeps an existing StartDayFragment found by tag instead of replacing it.
        checkStartDay(false);
        updateImportPanel();
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        // Observers are bound to the view lifecycle, so they stop with the view and never write to
        // a destroyed binding.
        viewModel.getDisplayedCustomers().observe(getViewLifecycleOwner(), this::onCustomersLoaded);

        viewModel.getFilterState().getSelectedFilters().observe(getViewLifecycleOwner(), this::onFiltersChanged);

        // Daily stats, the message bus and the current date are app-wide LiveData; bus changes
        // trigger refreshTasks and date changes can restart the start-day flow.
        ASKIApp.getDataHolder().getDailyStats().observe(getViewLifecycleOwner(), this::showDayStats);
        ASKIApp.getDataHolder().getMessageBus().observe(getViewLifecycleOwner(), changed -> refreshTasks());
        ASKIApp.getInstance().getCurrentDate().observe(getViewLifecycleOwner(),this::onDateChanged);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads daily stats off the main thread on every resume; the call's result is not used
        // here, so the screen relies on the getDailyStats observer to show the stats.
        new Thread(() -> ASKIApp.getDataHolder().loadDailyStats(ASKIApp.getAppContext())).start();
    }

    @Override
    String getTitle() {
        // Returns an empty title while detached, since getString needs a context.
        return getContext() != null ? getContext().getString(R.string.title_activity_customers) : "";
    }

    @Override
    public void onCreateMenu(Menu menu) {

        if (getActivity() != null) {
            // Builds the shared customer menu through CustomerMenuHelper, then drops the phone and
            // rtm items for this list.
            CustomerMenuHelper.prepareCustomerMenu(getActivity(), menu);
            menu.removeItem(R.id.menu_item_phone);
            menu.removeItem(R.id.menu_item_rtm);
        }

    }

    @Override
    public void onItemInfo(Customer customer) {
        if (getActivity() == null) return;
        // Info opens the customer screen without starting an order; the menu's order item passes
        // true instead.
        openCustomerOrder(customer, false);
    }

    @Override
    public boolean onItemMenuClick(Customer customer, android.view.MenuItem menuItem) {
        if (getActivity() != null) {
            // menu_order is handled here so the customer screen opens inside this host with an
            // order started; other items go to CustomerMenuHelper. Returns true in all cases, so
            // the click counts as consumed even when detached.
            if (menuItem.getItemId() == R.id.menu_order) {
                openCustomerOrder(customer, true);
            } else {
                CustomerMenuHelper.handleCustomerMenu(getActivity(), customer, menuItem);
            }
        }
        return true;
    }

    @Override
    public void onItemNote(Customer customer) {
        customer.getName();
        // Opens the customer's messages by id and name; does nothing when detached.
        if (getContext() != null)
            NavigationManager.startCustomerMessagesActivity(getContext(), customer.getId(), customer.getName());
    }

    @Override
    public void onItemCopy(Customer customer) {
        if (getContext() != null)
            LayoutElement.copyToClipboard(getContext(), customer.getId());
    }

    @Override
    public void onItemSecondaryClick(Customer customer) {
        if (getActivity() != null) {
            // Shows the account summary as a dialog on the activity's fragment manager rather than
            // this fragment's child manager.
            AccountSummaryFragment.newInstance(customer.getId(), true, 1)
                    .show(getActivity().getSupportFragmentManager(), "");
        }
    }

    @Override
    public void onItemEdit(Customer customer) {
        if (getContext() != null) {
            CustomerMediaActivity.launch(
                    getContext(),
                    customer.getId(),
                    customer.getName(),
                    CustomerMediaActivity.MediaScreenMode.CUSTOMER_MEDIA);
        }
    }

    /**
     * Callable from outside; if the menu isn't built yet, onCreateOptionsMenu applies the stored
     * count once it runs.
     */
    public void setSelectedCount(int count) {
        this.selectedCount = count;
        updateMenuVisibility();
    }

    @Override
    public void onItemOpen(@NonNull Customer customer) {
        customer.getName();
        String custName = customer.getName();
        // A tap launches maps for the customer with true; onItemHold passes false instead.
        if (getContext() != null)
            MapsAndNavigation.lunchMapsForCustomer(getContext(), customer, true);
    }

    @Override
    public void onItemHold(Customer customer) {
        // Long press is ignored for customers with no address.
        if (getContext() != null && !AppUtils.isNullOrEmpty(customer.getAddress())) {

            MapsAndNavigation.lunchMapsForCustomer(getContext(), customer, false);
        }
    }

    @Override
    public void onSelectionChanged() {
    }

    /**
     * Shows the size of the new selection under the header, e.g. 3 customers gives
     * selected_count_label formatted with 3, underlined because tapping subtitleText selects the
     * selected-items filter, then stores the set as pending filters.
     */
    @Override
    public void onSelectionUpdated(Set newSelection) {
        binding.subtitleText.setText(String.format(getString(R.string.selected_count_label), newSelection.size()));
        binding.subtitleText.setPaintFlags(binding.subtitleText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        viewModel.setPendingFilters(newSelection);
    }

    @Override
    public void onDone() {

        // Called back by StartDayFragment when its tasks finish; hides the start-day area and
        // removes the child fragment.
        CrashReporter.logMessage("CustomersFragment - onAllTasksDone");
        resetStartDay();
    }

    // --- Menu item click ---

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The first five branches fall through to the super call and return its result; the later
        // branches return true directly.
        int id = item.getItemId();

        if (id == R.id.menu_new_customer) {
            NavigationManager.startNewCustomerActivity(getContext());

        } else if (id == R.id.menu_scan) {
            showBarcodeScanner();

        } else if (id == R.id.menu_import_customer) {
            showImportCustomerDialog();

        } else if (id == R.id.menu_routes) {
            openRouteSelection();

        } else if (id == R.id.menu_action) {
            new ActionPickerDialog(getContext()).show();

        } else if (item.getItemId() == R.id.menu_legend) {
            NavigationManager.startDynamicLegendActivity(getContext(), 0);
            return true;
        } else if (item.getItemId() == R.id.menu_reminder) {
            // The messages dialog opens only when Reminder returns at least one alarm, yet the
            // click counts as handled either way.
            List<Map<String, String>> alarmList = Reminder.getAlarms(getContext(), "");
            if (!alarmList.isEmpty()) {
                CustomerMessagesDialog customerMessagesDialog = new CustomerMessagesDialog(getContext(), "", "", alarmList);
                customerMessagesDialog.show();
            }
            return true;
        } else if (item.getItemId() == R.id.menu_top) {
            scrollToTop();
            return true;
        } else if (item.getItemId() == R.id.menu_bottom) {
            scrollToLast();
            return true;
        } else if (item.getItemId() == R.id.menu_add_note_toopen_cust) {
            showExtraDetails();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Replaces the search text with the scanned code; used both by the scanner dialog callback and
     * by the scan result in onActivityResult, and returns true every time.
     */
    private boolean onBarcodeScanned(String barcode) {
        viewModel.getFilterState().setSearchText(barcode, false);
        return true;
    }

    private void showBarcodeScanner() {
        CustomersFragment owner = this;
        BarcodeScannerDialogs.showFromFragment(owner, owner::onBarcodeScanned);
    }

    /**
     * Acts only when an open start-visit record exists; this is the action behind
     * menu_add_note_toopen_cust, which onPrepareOptionsMenu shows only in that case.
     */
    private void showExtraDetails() {
        Map<String, String> startVisit = VisitManager.findOpenStartVisitRecord(getContext());
        if (startVisit != null)
            CustomerSyncHelper.confirmDelete(getContext(), startVisit, null);
    }

    // --- Observer callbacks ---

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Looks up the open start-visit record each time the menu is prepared, so the note item
        // follows the current record.
        final Map<String, String> startVisit = VisitManager.findOpenStartVisitRecord(getContext());
        final MenuItem addNoteItem = menu.findItem(R.id.menu_add_note_toopen_cust);
        if (addNoteItem != null) {
            // shown only while a start-visit record exists for a customer that isn't loaded
            addNoteItem.setVisible(startVisit != null &&
                    ASKIApp.getDataHolder().findCustomer(startVisit.get("CustIDout")) == null);
        }

        final MenuItem newCustomerItem = menu.findItem(R.id.menu_new_customer);
        if (newCustomerItem != null) {
            // Bit 2 of copies hides new-customer creation: copies 3 (binary 11) has the bit and
            // hides the item, copies 1 leaves it visible.
            newCustomerItem.setVisible(!((AppSettings.getInstance().copies & 2) == 2));
        }
        super.onPrepareOptionsMenu(menu);
    }

    /**
     * Runs on each emission of the displayed list. A copy is submitted so the adapter diffs
     * against its own list rather than the view model's; once the list is committed, the view
     * jumps to the top only when a salesman id is set.
     */
    private void onCustomersLoaded(List<Customer> displayedCustomers) {
        adapter.setHighlightedId(viewModel.getSalesmanId());
        adapter.clearImageCache();
        CustomersFragment owner = this;
        adapter.submitList(new ArrayList<>(displayedCustomers), () ->
        {
            if (!AppUtils.isNullOrEmpty(owner.viewModel.getSalesmanId())) {
                binding.recyclerView.scrollToPosition(0);
            }
        });
        // Count, total and empty state all follow the new list; e.g. zero rows shows the footer
        // with its explanation.
        updateCountText(displayedCustomers.size());
        updateTotalText();
        updateEmptyState(displayedCustomers.size());
    }

    /**
     * Chips, the range display and the daily-filter group are redrawn from the new selection, and
     * the header checkbox is unticked since the displayed list can change with the filters.
     */
    private void onFiltersChanged(Set<String> newSelection) {
        rebuildChips(newSelection);

        adapter.setShowRange(viewModel.isDailyFilterSet());
        updateFilterVisibility();

        binding.checkBox.setChecked(false);
    }

    private void setImportPanelVisible(boolean visible) {
        importPanelShown = visible;
        updateBottomPanel();
    }

    private void updateImportPanel() {
        // The panel and its button exist only while the view model allows sync. The button goes
        // through PasswordPromptManager, which hands back the intent to launch; its result returns
        // under REQUEST_CODE_IMPORT_CUSTOMER and calls this method again, so the panel tracks the
        // current permission.
        if (viewModel.isSyncAllowed()) {
            binding.controlPanel.constraintLayout.setVisibility(View.VISIBLE);
            CustomersFragment owner = this;

            binding.controlPanel.actionButton.setOnClickListener(v ->
                    PasswordPromptManager.requestAccess(owner.getContext(), true, intent ->
                            owner.startActivityForResult(intent, REQUEST_CODE_IMPORT_CUSTOMER)));

            setImportPanelVisible(true);
        } else {
            binding.controlPanel.constraintLayout.setVisibility(View.GONE);
            setImportPanelVisible(false);
        }
    }

    // --- Private helpers ---

    private void setupRecycler() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        binding.recyclerView.setLayoutManager(layoutManager);
        // A view cache of 0 sends rows leaving the screen straight to the recycled pool, so they
        // are rebound when they come back instead of reused as they were.
        binding.recyclerView.setItemViewCacheSize(0);
        adapter = new ItemListAdapter(getContext(), this);
        // The view model's refresh listener serves as the adapter's price calculator;
        // updateTotalText reads its total from the same object.
        adapter.setPriceCalculator(viewModel.getRefreshListener());
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Closes open swipes as soon as the user starts dragging the list.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    refreshVisibleHolders();
                }
            }
        });
    }

    private void setupSearchView(MenuItem searchItem) {
        final SearchView searchView = (SearchView) searchItem.getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String p) {
                // Returning false leaves submit to the SearchView's default handling; filtering
                // happens on every change instead.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String p) {
                // Text changes filter the list only while the search view is open and expanded, so
                // changes made as it collapses don't reach the filter.
                if (!searchView.isIconified() && searchItem.isActionViewExpanded())
                    viewModel.applyTextFilter(p);

                return true;
            }
        });
        searchView.setOnCloseListener(() -> {
            // Returning false lets SearchView run its own close handling after re-iconifying.
            searchView.setIconified(true);
            return false;
        });
    }

    /**
     * The closed layout is captured from the inflated panel before any slide, and the expanded one
     * from view_customers_panel_expanded. The listener swaps them once per crossing of the halfway
     * point, tracked by expanded, so a slide from 0.4 to 0.6 animates once and further movement
     * above 0.5 does nothing.
     */
    private void setupSlidingPanel() {
        ConstraintSet constraintSetClosed = new ConstraintSet();
        constraintSetClosed.clone(binding.summaryPanel.contentLayout);

        ConstraintSet constraintSetExpanded = new ConstraintSet();
        constraintSetExpanded.clone(getContext(), R.layout.view_customers_panel_expanded);

        binding.slidingPanel.addPanelSlideListener(new SlidingUpPanelLayout.SimplePanelSlideListener() {
            boolean expanded = false; // false = closed

            @Override
            public void onPanelSlide(View panel, float slideOffset) {
                // The icon turns with the offset: 0.5 gives 90 degrees, a fully open panel 180.
                binding.summaryPanel.rightIcon.setRotation(180f * slideOffset);

                if (slideOffset > 0.5 && !expanded) {
                    TransitionManager.beginDelayedTransition(binding.summaryPanel.contentLayout);
                    constraintSetExpanded.clear(R.id.expand_icon);
                    constraintSetExpanded.applyTo(binding.summaryPanel.contentLayout);
                    expanded = true;
                } else if (slideOffset <= 0.5 && expanded) {
                    TransitionManager.beginDelayedTransition(binding.summaryPanel.contentLayout);
                    constraintSetClosed.clear(R.id.expand_icon);
                    constraintSetClosed.applyTo(binding.summaryPanel.contentLayout);
                    expanded = false;
                }
            }
        });
    }

    /**
     * fromAdapter true forces a fresh StartDayFragment even if one exists; false reuses an
     * existing one.
     */
    private void checkStartDay(boolean fromAdapter) {
        if (viewModel.getDateFilter().isAllTasksDone()) {
            resetStartDay();
        } else {
            showStartDay(fromAdapter);
        }
    }
    public void resetStartDay() {
        setStartDayVisible(false);
        removeStartDayFragment();
    }
    private void setStartDayVisible(boolean visible) {
        startDayShown = visible;
        updateBottomPanel();
    }
    private void removeStartDayFragment() {
        CrashReporter.logMessage("CustomersFragment - removeStartDayFragment");
        // commitAllowingStateLoss lets the removal go through even if it runs after the fragment's
        // state was saved, where commit would throw.
        Fragment existing = getChildFragmentManager().findFragmentByTag(START_DAY_FRAGMENT_TAG);
        if (existing != null) {
            getChildFragmentManager().beginTransaction()
                    .remove(existing)
                    .commitAllowingStateLoss();
        }
    }

    private void scrollToTop() {
        binding.recyclerView.smoothScrollToPosition(0);
    }

    private void scrollToLast() {
        // Uses the view model's current list; with 12 customers it scrolls to position 11, and
        // with none, or before the first load, it does nothing.
        List<Customer> customers = viewModel.getDisplayedCustomers().getValue();
        int customerCount = customers != null ? customers.size() : 0;
        if (customerCount > 0) binding.recyclerView.smoothScrollToPosition(customerCount - 1);
    }

    private void setAllSelected(boolean selected) {
        // Passes every displayed customer to the adapter, or an empty set before the first load,
        // then redraws all rows so their checkboxes follow.
        List<Customer> customers = viewModel.getDisplayedCustomers().getValue();
        adapter.updateSelection(new HashSet<>(customers != null ? customers : new ArrayList<>()), selected);
        adapter.notifyItemRangeChanged(0, adapter.getItemCount());
    }

    private void resetSelection() {
        // Counterpart of setAllSelected for an unticked header checkbox: hands every displayed
        // customer to removeItems and redraws all rows.
        List<Customer> customers = viewModel.getDisplayedCustomers().getValue();
        adapter.removeItems(new HashSet<>(customers != null ? customers : new ArrayList<>()));
        adapter.notifyItemRangeChanged(0, adapter.getItemCount());
    }

    private void refreshTasks() {

        // Message-bus changes reload through the refresh listener only when CustomersViewModel's
        // static mode is on and the listener exists.
        if (CustomersViewModel.isModeEnabled() && viewModel != null && viewModel.getRefreshListener() != null) {
            viewModel.getRefreshListener().load();
        }
    }

    private void checkMenuItem(MenuItem item, int key) {
        // Ticks the item when its id equals the current sort key, so the popup opens with the
        // active sort checked.
        if (item.getItemId() == key) item.setChecked(true);
    }

    private void onToggleChanged(CompoundButton button, boolean checked) {
        // Checked sets filter mode 1 and unchecked 0; the scaleY animation from -1 to 1 flips the
        // button vertically as feedback.
        viewModel.setFilterMode(checked ? 1 : 0);
        ObjectAnimator a = ObjectAnimator.ofFloat(button, "scaleY", -1f, 1f);
        a.setInterpolator(new DecelerateInterpolator());
        a.start();
    }

    private void setupSelectButton() {
        // Selection is offered only for productSyncMode values other than 0 and 2, e.g. 1 or 3;
        // for 0 or 2 the select button is disabled and gets no listener.
        if (AppSettings.getInstance().productSyncMode != 0 && AppSettings.getInstance().productSyncMode != 2) {

            CustomersFragment owner = this;
            binding.secondaryButton.setOnClickListener(view -> {
             owner.setSelectionMode(SelectionState.SELECT_CUSTOMERS);
            });
            updateSelectionUi();
        } else {

            binding.secondaryButton.setEnabled(false);

        }
    }

    private void onDateChanged(Date newDate)
    {
        CrashReporter.logMessage("CustomersFragment - onDateChanged");
        // When the view model rejects the new date for its current filter, the date filter is
        // rebuilt and a fresh StartDayFragment forced with true; the import panel is re-evaluated
        // on every date change.
        if (!viewModel.isValidDate(newDate)) {
            CrashReporter.logMessage("CustomersFragment - onDateChanged - new day");
            viewModel.initDateFilter();
            checkStartDay(true);
        }

        updateImportPanel();
    }

    private void setSelectionMode(SelectionState newMode) {
        if (selectionMode != newMode) {
            selectionMode = newMode;
            updateSelectionUi();
        }
    }

    private void syncCustomers() {

        // With at least one ticked customer, starts SyncRunner and switches to SYNC_CUSTOMERS
        // right after the call; success and failure both return to DISABLED and reload customers,
        // so the mode ends the same way whatever the outcome. An empty selection just leaves
        // selection mode.
        List<Customer> selectedCustomers = adapter.getSelectedItems();

        CrashReporter.logMessage("CustomersFragment - " + selectedCustomers);
        if (!selectedCustomers.isEmpty()) {
            SyncRunner.start(getContext(), selectedCustomers, false, true, false,
                    null, new ServerDownloadTask.ResultListener() {
                        @Override
                        public void onSuccess(CommunicationResult result) {
                            setSelectionMode(SelectionState.DISABLED);
                            viewModel.reloadCustomers();
                        }

                        @Override
                        public void onFailure(CommunicationResult result) {
                            setSelectionMode(SelectionState.DISABLED);
                            viewModel.reloadCustomers();
                        }
                    });
            setSelectionMode(SelectionState.SYNC_CUSTOMERS);
        } else {

            setSelectionMode(SelectionState.DISABLED);
        }

    }

    /**
     * Rebuilds every chip from scratch on each filter change; ids missing from the filter map, or
     * whose item is not visible, get no chip. The child count before clearing is compared with the
     * count after, so only a net rise scrolls the strip: 2 chips to 3 scrolls, 3 to 2 does not.
     */
    private void rebuildChips(Set<String> newSelection) {

        int childCountBefore = binding.chipGroup.getChildCount();
        binding.chipGroup.removeAllViews();
        if (getContext() != null && viewModel.getFilterState().getFilters() != null) {

            for (String filterId : newSelection) {
                ChipItem chipItem = viewModel.getFilterState().getFilters().get(filterId);
                if (chipItem != null && chipItem.isVisible()) {
                    Chip chip = createChip(getContext(), chipItem, chipClickListener);
                    CustomersFragment owner = this;

                    // The close icon shrinks the chip over 150 ms and only then removes its id
                    // from the selected set read from the LiveData and sets that set back, which
                    // notifies onFiltersChanged and rebuilds the chips.
                    chip.setOnCloseIconClickListener(v ->
                    {
                        Set<String> ids = owner.viewModel.getFilterState().getSelectedFilters().getValue();

                        if (ids != null) {
                            chip.animate()
                                    .scaleX(0f)
                                    .scaleY(0f)
                                    .setDuration(150)
                                    .withEndAction(() ->
                                    {
                                        ids.remove(filterId);
                                        owner.viewModel.getFilterState().getSelectedFilters().setValue(ids);
                                    });
                        }
                    });

                    // In right-to-left layouts each chip is inserted at index 0, so later chips
                    // sit further left; otherwise -1 appends.
                    boolean isRtl = AndroidViewUtil.isRtlLayout(getContext());
                    binding.chipGroup.addView(chip, isRtl ? 0 : -1);
                }
            }


            // Scroll horizontally when a new chip is added
            if (childCountBefore < binding.chipGroup.getChildCount()) {

                CustomersFragment owner = this;
                // The 50 ms delay gives the strip time to lay out the added chips before scrolling
                // to its end, left in RTL and right otherwise.
                new Handler().postDelayed(() -> owner.binding.chipScroll.fullScroll(AndroidViewUtil.isRtlLayout(owner.getContext())
                        ? View.FOCUS_LEFT : View.FOCUS_RIGHT), 50);
            }
        }
    }

    private void updateSelectionUi() {
        // Entering selection always starts from an empty selection; notifyDataSetChanged redraws
        // every row because the checkbox state of all rows changes with the mode.
        if (selectionMode == SelectionState.SELECT_CUSTOMERS) {
            binding.primaryButton.setVisibility(View.VISIBLE);
            if (getContext() != null)
                binding.primaryButton.startAnimation(
                        AnimationUtils.loadAnimation(getContext(), R.anim.fade_in));

            binding.secondaryButton.setVisibility(View.GONE);
            updateFilterVisibility();
            binding.secondaryGroup.setVisibility(View.VISIBLE);
            if (adapter != null) {
                adapter.setSelection(new HashSet<>());
                adapter.setSelectionMode(true);
                adapter.notifyDataSetChanged();
            }
        } else if (selectionMode == SelectionState.DISABLED) {

            binding.primaryButton.setVisibility(View.GONE);
            if (getContext() != null)
                binding.primaryButton.startAnimation(
                        AnimationUtils.loadAnimation(getContext(), R.anim.fade_out));

            binding.secondaryButton.setVisibility(View.VISIBLE);

            updateFilterVisibility();
            binding.secondaryGroup.setVisibility(View.GONE);

            if (adapter != null) {
                adapter.setSelectionMode(false);
                adapter.notifyDataSetChanged();
            }

        }
    }

    private void updateCountText(int count) {
        // Formats shown over total with English digits, e.g. 12 shown of 40 customers gives 12/40.
        binding.summaryPanel.valueText.setText(String.format(Locale.ENGLISH, "%d/%d", count, viewModel.getCustomerCount()));
    }

    private void updateFilterVisibility() {
        binding.hiddenGroup.setVisibility(viewModel.getFilterState().isDailyFilterAvailable() ? View.VISIBLE : View.GONE);
    }

    private void updateEmptyState(int customersCount) {
        // With no rows, the footer explains why: the empty-list message when there are no
        // customers at all, otherwise the no-matches message.
        if (customersCount == 0) {
            binding.footerLayout.setVisibility(View.VISIBLE);
            binding.titleText.setText(viewModel.getCustomerCount() == 0 ? R.string.empty_customer_list : R.string.no_filtered_customers_in_list);

            // The confirm button appears only when the search-text filter is selected together
            // with at least one other filter, and reapplies the search text.
            if (viewModel.getFilterState().isSelected("FILTER_SEARCH_TEXT") && viewModel.getFilterState().getSelectedCount() > 1) {
                binding.confirmButton.setVisibility(View.VISIBLE);
                CustomersFragment owner = this;
                binding.confirmButton.setOnClickListener(v -> owner.viewModel.getFilterState().reapplySearchText());
            } else {
                binding.confirmButton.setVisibility(View.GONE);
            }

        } else binding.footerLayout.setVisibility(View.GONE);
    }

    private void updateTotalText() {
        // The total is shown only when a refresh listener exists; without one the caption is left
        // as it was.
        if (viewModel.getRefreshListener() != null) {
            double totalSale = viewModel.getRefreshListener().getTotal();
            binding.captionText.setVisibility(View.VISIBLE);
            binding.captionText.setText(String.format("%s: %s", getResources().getString(R.string.total), NumberFormatter.formatAmount(totalSale)));

        }
    }

    /**
     * Fills the summary panel: percent text, pending count in English digits, answered and goal
     * counts formatted, and the progress bar animated to the percent.
     */
    private void showDayStats(CompletionStats completionStats) {
        binding.summaryPanel.labelText.setText(completionStats.getPercentText());
        binding.summaryPanel.unitText.setText(String.format(Locale.ENGLISH, "%d", completionStats.getPendingCount()));
        binding.summaryPanel.minText.setText(NumberFormatter.formatInteger(completionStats.getAnsweredCount()));
        binding.summaryPanel.maxText.setText(getString(R.string.goal_progress, NumberFormatter.formatInteger(completionStats.getTotalCount())));
        binding.summaryPanel.progressView.setBarColor(getResources().getColor(R.color.primary_color),
                getResources().getColor(R.color.accent_bg_color),
                getResources().getColor(R.color.accent_bg_color));
        binding.summaryPanel.progressView.setValueAnimated(completionStats.getPercent());
        // The icon's background has to be an AnimationDrawable, since it is cast and started here
        // on every stats update.
        AnimationDrawable animationDrawable = (AnimationDrawable) binding.summaryPanel.iconImage.getBackground();
        animationDrawable.start();
    }

    private void updateMenuVisibility() {
        if (badgeMenuItem != null) {
            badgeMenuItem.setVisible(selectedCount > 0);
        }
    }

    private void updateBottomPanel() {
        // The separator stays visible while either the start-day area or the import panel is
        // shown.
        binding.separatorView.setVisibility(startDayShown || importPanelShown ? View.VISIBLE : View.GONE);
    }

    private void showImportCustomerDialog() {
        CrashReporter.logMessage("customers_import_customer_menu_item");
        new CustomerDownloadDialog(getActivity()) {
            @Override
            public void OnDownloadComplete(ExtraCustomerManager.ExtraCust extraCust) {
                // The static HTML index is cleared and customers reloaded with true before the
                // search text is set to the imported name, so the search runs after the reload.
                Customer.custHtmlIndex = null;
                Customer.loadCustomers(true);

                viewModel.getFilterState().setSearchText(extraCust.Name, true);
            }
        }.show();
    }

    private void openRouteSelection() {
        // With an active route on the route filter, sorting opens for POD_ROUTE by that route
        // number; otherwise for SFA_ROUTE keyed by the current date text. The result returns under
        // REQUEST_CODE_ROUTES.
        FilterManager.RouteFilter routeFilter = (FilterManager.RouteFilter) viewModel.getFilterByKey("FILTER_ROUTE");
        if (routeFilter != null && routeFilter.getActiveRoute() != null) {
            NavigationManager.startSortRouteActivity(this, REQUEST_CODE_ROUTES, RouteSorter.RouteType.POD_ROUTE,
                    routeFilter.getActiveRoute().getRouteNumber());
        } else {
            NavigationManager.startSortRouteActivity(this, REQUEST_CODE_ROUTES, RouteSorter.RouteType.SFA_ROUTE, RouteSorter.getCurrentDateText());
        }
    }

    private void openCustomerOrder(Customer customer, boolean openOrder) {
        // The second id passed is the view model's salesman id; openOrder true starts an order
        // directly.
        String customerId = viewModel.getSalesmanId();
        getToolbarHost().showFragment(CustomerFragment2.newInstance(customer.getId(), customerId, openOrder), true);
    }

    /**
     * Shared by every chip; a tap on the chip body opens the filter dialog with no anchor.
     */
    private final View.OnClickListener chipClickListener = view ->
    {
        showFilterDialog(null);
    };

    private void showFilterDialog(View anchor) {
        CrashReporter.logMessage("CustomersFragment - showFilterDialog");

        // Opens only when the filter state has filters and no dialog tagged filterDialog is
        // already on the parent fragment manager, so repeated taps don't stack dialogs.
        if (viewModel.getFilterState().hasFilters()) {
            FilterFragment sortDialog = FilterFragment.newInstance(viewModel.getFilterState());

            if (getParentFragmentManager().findFragmentByTag("filterDialog") == null)
                sortDialog.show(getParentFragmentManager(), "filterDialog");
        }
    }

    /**
     * Every chip gets a close icon. HTML text is parsed with Html.fromHtml and keeps the chip's
     * default text color; plain text is set as given with text_inverted. Without a click listener
     * the chip is made non-clickable.
     */
    @NonNull
    public static Chip createChip(@NonNull Context context, @NonNull ChipItem chipItem, 
                                  @Nullable View.OnClickListener onClickListener) {
        Chip chip = new Chip(context);
        chip.setCloseIconVisible(true);
        chip.setCloseIconTint(AppCompatResources.getColorStateList(context, R.color.text_primary));
        chip.setChipBackgroundColor(AppCompatResources.getColorStateList(context, R.color.chip_background));

        if (chipItem.isHtml()) {
            chip.setText(Html.fromHtml(chipItem.getText(context)));
        } else {
            chip.setTextColor(AppCompatResources.getColorStateList(context, R.color.text_inverted));
            chip.setText(chipItem.getText(context));
        }
        if (onClickListener != null) {
            chip.setOnClickListener(onClickListener);
        } else {
            chip.setClickable(false);
        }

        return chip;
    }

    /**
     * Builds the sort menu on every open with item ids equal to list-filter keys 0 to 7; keys 7
     * and 6 appear only when the list filter has them. The group is exclusive-checkable so one
     * item shows checked, and picking an item selects that key on the list filter.
     */
    private void showSortPopup(@NonNull View anchor)
    {
        if (getActivity() == null)return;

        CrashReporter.logMessage("CustomersFragment - showSortPopup");

        PopupMenu popup = new PopupMenu(getActivity(), anchor);

        Menu menu = popup.getMenu();

        Integer currentSelection = viewModel.getListFilter().getSelectedKey();

        if (viewModel.getListFilter().hasKey(7))
        {
            MenuItem item7 = menu.add(1, 7, 0, R.string.order_sort_by_route);

            checkMenuItem(item7, currentSelection);
        }
        MenuItem item0 = menu.add(1, 0, 0, R.string.app_name);
        checkMenuItem(item0, currentSelection);
        MenuItem item1 = menu.add(1, 1, 0, R.string.order_sort_code);
        checkMenuItem(item1, currentSelection);
        MenuItem item2 = menu.add(1, 2, 0, R.string.order_sort_priority);
        checkMenuItem(item2, currentSelection);
        MenuItem item3 = menu.add(1, 3, 0, R.string.order_sort_location);
        checkMenuItem(item3, currentSelection);
        MenuItem item4 = menu.add(1, 4, 0, R.string.order_sort_created);
        checkMenuItem(item4, currentSelection);
        MenuItem item5 = menu.add(1, 5, 0, R.string.order_sort_interaction);
        checkMenuItem(item5, currentSelection);

        if (viewModel.getListFilter().hasKey(6))
        {
            MenuItem item6 = menu.add(1, 6, 0, R.string.sorted_by_distance);
            checkMenuItem(item6, currentSelection);
        }


        menu.setGroupCheckable(1, true, true);

        popup.setOnMenuItemClickListener(item ->
        {
            item.setChecked(true);
            viewModel.getListFilter().select(item.getItemId());
            return true;
        });

        popup.show();
    }
    public void showStartDay(boolean fromAdapter)
    {
        // Adds a new StartDayFragment when forced or when none exists under the tag, removing any
        // old one first; either way the container is shown and the separator updated. Its
        // done-listener is set by the attach hook from onAttach.
        if (fromAdapter || getChildFragmentManager().findFragmentByTag(START_DAY_FRAGMENT_TAG) == null) {
            removeStartDayFragment();
            StartDayFragment startDayFragment = StartDayFragment.newInstance(viewModel.getDateFilter());
            getChildFragmentManager().beginTransaction()
                    .add(R.id.fragmentContainer2, startDayFragment, START_DAY_FRAGMENT_TAG)
                    .commit();
        }
        binding.fragmentContainer.setVisibility(View.VISIBLE);
        setStartDayVisible(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Dispatches on request code; other codes go to the superclass. Scan results need
        // non-empty contents, route results act only on RESULT_OK, and import results re-check the
        // panel whatever the result code.
        if (requestCode == REQUEST_CODE_IMPORT_ZXING) {
            IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
            if (result != null && !AppUtils.isNullOrEmpty(result.getContents())) {
                onBarcodeScanned(result.getContents());
            }
        } else if (requestCode == REQUEST_CODE_ROUTES) {
            if (resultCode == Activity.RESULT_OK) {
                viewModel.clearRouteKey();
                viewModel.refreshCustomers(true);
            }
        } 
        else if (requestCode == REQUEST_CODE_IMPORT_CUSTOMER) {
            updateImportPanel();
        }
        else super.onActivityResult(requestCode, resultCode, data);
    }

}
