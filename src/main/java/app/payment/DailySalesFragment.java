/*
 * Shows a sales summary for a chosen date range as a card list with totals, narrowed by document
 * type, document status, report grouping, the date field to match and a text search. Date-range,
 * grouping, date-field and dialog changes, and the app reload event, all go through reloadData.
 * reloadData queries SalesReportQueries2 with the current state, then refreshes the header,
 * rebuilds or resets the list and recomputes totals. Rows are kept twice: allDocuments holds the
 * last query result and filteredDocuments feeds the list and totals, so search typing re-filters
 * locally without a new query. Tapping a row opens a details screen, and the print action sends
 * the current selection to a print manager.
 */
package app.payment;

import app.helpers.NumberFormatter;

import app.adapters.ItemCardAdapter;

import app.ui.binding.CalendarButtonsBinding;
import app.ui.binding.DropdownFormBinding;

import app.dialogs.BottomSpacingDecoration;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.jalvavio.BL.AppSettings;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.jalvavio.BL.ActivityFilter;
import com.jalvavio.BL.ArchiveLineViewMode;
import com.jalvavio.BL.CursorRecord;
import com.jalvavio.BL.SalesReportQueries2;
import com.jalvavio.Print.SalesReportPrintManager;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.ASKIApp;
import com.jalvavio.android.R;
import com.jalvavio.android.activity.DailySalesDetailsActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.EnumSet;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicReference;

import androidx.core.view.MenuProvider;

public class DailySalesFragment extends Fragment implements MenuProvider {

    /**
     * Replaced on each onCreateView, so anything tied to the old view (the adapter, decorations)
     * must be rebuilt with it.
     */
    private CalendarButtonsBinding binding;
    /**
     * Created lazily by refreshList; set back to null on each new view so the fresh RecyclerView
     * gets its own adapter.
     */
    private ItemCardAdapter adapter;
    /**
     * Null until the menu is created, which happens after the first reload; getSearchQuery treats
     * that as an empty query.
     */
    private SearchView searchView;
    private long startDate, endDate;
    /**
     * 1 to 4 from the grouping toggle (see setReportType); 0 only if no toggle button was ever
     * matched.
     */
    private int reportType;
    /**
     * The list the adapter was built with and the one the totals sum; refilled in place, never
     * replaced, so the adapter keeps pointing at it.
     */
    private final List<CursorRecord> filteredDocuments = new ArrayList<>();
    /**
     * Copy of the last query result that local search filters from.
     */
    private final List<CursorRecord> allDocuments = new ArrayList<>();
    private ArrayList<SalesReportQueries2.DocumentType> selectableItems;
    private EnumSet<AppSettings.DateField> dateOptions;
    private boolean totalsExpanded = false;
    private AppSettings.DateField dateType = AppSettings.DateField.DocumentDate;
    private ActivityFilter statusFilter;

    public ActivityFilter getStatusFilter() {
        return statusFilter;
    }

    /**
     * Only changes memory; saveStatusFilter is the path that also persists the choice.
     */
    public void setStatusFilter(ActivityFilter statusFilter) {
        this.statusFilter = statusFilter;
    }

    public DailySalesFragment() {
        // Required empty public constructor
    }

    public static Fragment newInstance() {
        return new DailySalesFragment();
    }

    @Override
    public void onCreateMenu(@NonNull Menu menu, @NonNull MenuInflater menuInflater) {
        // The search item is wired here because the SearchView exists only once the menu is
        // inflated.
        menuInflater.inflate(R.menu.daily_sales_menu, menu);
        MenuItem searchItem = menu.findItem(R.id.actionbar_filter);
        setupSearchView(searchItem);
    }

    @Override
    public boolean onMenuItemSelected(@NonNull MenuItem menuItem) {
        // Only print is handled; returning false lets other providers handle the remaining items.
        if (menuItem.getItemId() == R.id.actionbar_print) {
            printReport();
            return true;
        }
        return false;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the date range is saved; the type, status and date-field choices are rebuilt from
        // settings and preferences on recreation.
        outState.putLong("startDate", startDate);
        outState.putLong("endDate", endDate);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Bound to the view lifecycle so the observer is dropped with the view and never touches a
        // stale binding.
        ASKIApp.getInstance().getReloadEvent().observe(getViewLifecycleOwner(), given -> reloadData());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before onCreateView, which needs it in setupDateTypes.
        dateOptions = AppSettings.getInstance().getDateOptions();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = CalendarButtonsBinding.inflate(getLayoutInflater());

        // The type list and status filter must be loaded before setupCustomerFilter, because its
        // header text reads both.
        loadSelectableItems();

        loadStatusFilter();
        adapter = null; // Force recreate with filtered data

        // Setup order matters: reportType and dateType must be set before the first reloadData
        // below.
        setupDateRange(savedInstanceState);
        setupCustomerFilter();
        setupReportTypeGroup();
        setupDateTypes();
        setupTotalsToggle();

        reloadData();
        // The menu appears only while the view is at least resumed and is removed with the view.
        requireActivity().addMenuProvider(this, getViewLifecycleOwner(), Lifecycle.State.RESUMED);

        return binding.getRoot();
    }

    private void setupDateRange(@Nullable Bundle savedInstanceState) {
        binding.calendarView.setFragmentManager(getParentFragmentManager());
        // A fresh start selects today on the calendar and uses the current time for both ends; a
        // restore reads back the two saved longs.
        if (savedInstanceState == null) {
            binding.calendarView.selectToday();
            startDate = endDate = new Date().getTime();
        } else {
            startDate = savedInstanceState.getLong("startDate");
            endDate = savedInstanceState.getLong("endDate");
        }
        // Every range the calendar reports replaces both bounds and re-queries.
        binding.calendarView.setListener((start, end) -> {
            startDate = start;
            endDate = end;
            reloadData();
        });
    }

    private void setupCustomerFilter() {
        binding.monthButton.setOnClickListener(v -> showCustomerFilterDialog());
        updateHeaderText();
    }

    private void setupReportTypeGroup() {
        // A single-choice toggle group fires for both the old and the new button; only the newly
        // checked one is acted on.
        binding.typeToggleGroup.addOnButtonCheckedListener((group, checkedId, isChecked) -> {
            if (isChecked) {
                setReportType(checkedId);
                reloadData();
            }
        });
        // The cancel button's visibility depends only on the serial-number setting.
        binding.cancelButton.setVisibility(AppSettings.getInstance().showSerialNumbers ? View.VISIBLE : View.GONE);
        // Called directly, not through the listener, so the initial report type is set without an
        // extra reload; an unmatched id leaves reportType unchanged.
        setReportType(binding.typeToggleGroup.getCheckedButtonId());
    }

    private void setupDateTypes() {

        // The first default flag found wins, in the order document, due, supply; with none, the
        // field keeps DocumentDate.
        if (dateOptions.contains(AppSettings.DateField.DefaultDocumentDate))
            dateType = AppSettings.DateField.DocumentDate;
        else if (dateOptions.contains(AppSettings.DateField.DefaultDueDate)) {
            dateType = AppSettings.DateField.DueDate;
        } else if (dateOptions.contains(AppSettings.DateField.DefaultSupplyDate)) {
            dateType = AppSettings.DateField.SupplyDate;
        }
        // The button is checked before the listener below is attached, so this initial selection
        // does not trigger a reload.
        if (dateType == AppSettings.DateField.DocumentDate)
            binding.dayToggleGroup.check(R.id.dayButton);
        else if (dateType == AppSettings.DateField.DueDate)
            binding.dayToggleGroup.check(R.id.customerButton);
        else if (dateType == AppSettings.DateField.SupplyDate)
            binding.dayToggleGroup.check(R.id.weekButton);

        // Each date-field button is shown only if its field is among the configured date options.
        binding.previousButton.setVisibility(dateOptions.contains(AppSettings.DateField.DocumentDate) ? View.VISIBLE : View.GONE);
        binding.nextButton.setVisibility(dateOptions.contains(AppSettings.DateField.DueDate) ? View.VISIBLE : View.GONE);
        binding.clearButton.setVisibility(dateOptions.contains(AppSettings.DateField.SupplyDate) ? View.VISIBLE : View.GONE);
        binding.dayToggleGroup.addOnButtonCheckedListener((group, checkedId, isChecked) -> {
            if (isChecked) {
                setDateTypeFromButton(checkedId);
                reloadData();
            }
        });

    }

    /**
     * Unknown ids leave dateType as it was.
     */
    private void setDateTypeFromButton(int checkedId) {
        if (checkedId == R.id.dayButton)
            dateType = AppSettings.DateField.DocumentDate;
        else if (checkedId == R.id.customerButton)
            dateType = AppSettings.DateField.DueDate;
        else if (checkedId == R.id.weekButton)
            dateType = AppSettings.DateField.SupplyDate;
    }

    private void setupTotalsToggle() {
        binding.includedBinding.image.setOnClickListener(v -> toggleTotals());
        // When the feature is enabled, the totals title line is hidden, though updateTotals still
        // fills it.
        if (SalesReportQueries2.isFeatureEnabled())
            binding.includedBinding.title.setVisibility(View.GONE);
    }

    private void loadSelectableItems() {
        selectableItems = SalesReportQueries2.loadDocumentTypes();
    }

    private void setupSearchView(MenuItem searchItem) {
        searchView = (SearchView) searchItem.getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                applySearch();
                return true;
            }
        });
    }

    /**
     * Only re-filters rows from the last query; no new query runs. For example, with query "ab"
     * each loaded record whose IsContainString("ab") is true is kept.
     */
    private void applySearch() {
        filteredDocuments.clear();
        String query = getSearchQuery();
        for (CursorRecord record : allDocuments) {
            if (record.IsContainString(query)) {
                filteredDocuments.add(record);
            }
        }
        adapter.notifyDataSetChanged();
        updateTotals();
    }

    private void loadStatusFilter() {
        Context context = ASKIApp.getContext();
        // -1 is the stored marker for no status filter, matching what saveStatusFilter writes.
        int filter = AppUtils.getIntPref(context, "DAILY_SALES_STATUS_FILTER", -1);
        setStatusFilter(filter != -1 ? new ActivityFilter(filter) : SalesReportQueries2.noFilter);
    }

    private void showCustomerFilterDialog() {
        // Works on copies of the names and check flags, so ticking boxes changes nothing until OK
        // is pressed.
        String[] items = new String[selectableItems.size()];
        boolean[] checkedItems = new boolean[selectableItems.size()];

        for (int i = 0; i < selectableItems.size(); i++) {
            items[i] = selectableItems.get(i).name;
            checkedItems[i] = selectableItems.get(i).checked;
        }

        // A holder is needed because the dropdown click lambda must change a value that the OK
        // lambda later reads.
        AtomicReference<ActivityFilter> selectedStatus = new AtomicReference<>();
        selectedStatus.set(getStatusFilter());
        if (getContext() != null) {
            List<ActivityFilter> status = new ArrayList<>();
            // The dropdown offers "no filter" first, then one entry per document status value.
            status.add(SalesReportQueries2.noFilter);
            for (ArchiveLineViewMode.DocumentStatusType type :
                    ArchiveLineViewMode.DocumentStatusType.values()) {
                status.add(new ActivityFilter(type));
            }
            DropdownFormBinding autocompleteFormBinding = DropdownFormBinding.inflate(getLayoutInflater());
            ArrayAdapter<ActivityFilter> adapter = new ArrayAdapter<>(getContext(), R.layout.dropdown_item, status);
            autocompleteFormBinding.dropdown.setAdapter(adapter);
            autocompleteFormBinding.dropdown.setOnItemClickListener((parent, view, position, id) -> selectedStatus.set(status.get(position)));
            // The false argument sets the text without opening the dropdown's filtered list.
            autocompleteFormBinding.dropdown.setText((selectedStatus.get() == null ? SalesReportQueries2.noFilter : selectedStatus.get()).toString(), false);

            // The custom title view with the status dropdown takes the title's place; the dialog
            // is skipped entirely when the fragment has no context.
            new MaterialAlertDialogBuilder(getContext())
                    .setTitle(R.string.select_options)
                    .setCustomTitle(autocompleteFormBinding.getRoot())
                    .setMultiChoiceItems(items, checkedItems, (dialog, which, isChecked) -> {
                        checkedItems[which] = isChecked;
                    })
                    .setPositiveButton(R.string.ok, (dialog, which) -> {
                        saveStatusFilter(selectedStatus.get());
                        applySelection(checkedItems);
                    })
                    .setNegativeButton(R.string.remove, (dialog, which) -> {
                        saveStatusFilter(SalesReportQueries2.noFilter);
                        applySelection(null);
                    })
                    .setNeutralButton(R.string.cancel, null)
                    .show();
        }
    }

    private void saveStatusFilter(ActivityFilter activityFilter) {
        // Persists the ordinal of the filter's status, or -1 when it has none, so loadStatusFilter
        // can rebuild it.
        AppUtils.saveIntPref(ASKIApp.getAppContext(), "DAILY_SALES_STATUS_FILTER", activityFilter.getStatus() != null ?
                activityFilter.getStatus().ordinal() : -1);
        setStatusFilter(activityFilter);
    }

    /**
     * A null array means select all types; otherwise the array must have one flag per entry, in
     * the same order as selectableItems.
     */
    private void applySelection(boolean[] checkedItems) {
        if (checkedItems != null) {
            for (int i = 0; i < selectableItems.size(); i++) {
                selectableItems.get(i).checked = checkedItems[i];
            }
        } else {
            for (int i = 0; i < selectableItems.size(); i++) {
                selectableItems.get(i).checked = true;
            }
        }
        // The type choice is persisted before the reload that uses it.
        SalesReportQueries2.saveCheckedTypes(getContext(), selectableItems);

        updateHeaderText();
        reloadData();
    }

    private void reloadData() {
        loadDocuments();
        updateHeaderText();
        refreshViews();
    }

    private void loadDocuments() {
        filteredDocuments.clear();
        // Falls back to no filter when none is set, so the query always gets a filter object.
        ActivityFilter activityFilter = getStatusFilter() != null ? getStatusFilter() :
                SalesReportQueries2.noFilter;
        // The current search text is also passed to the query, so allDocuments may already be
        // narrowed by it.
        filteredDocuments.addAll(
                SalesReportQueries2.loadSalesSummary(getContext(), selectableItems,
                        new Date(startDate), new Date(endDate),
                        reportType, dateType, getSearchQuery(), activityFilter));
        allDocuments.clear();
        allDocuments.addAll(filteredDocuments);
    }

    private void refreshViews() {
        refreshList();
        updateTotals();
    }

    private void refreshList() {
        // First run on a view: sets the layout manager, the spacing decoration (index -1 appends
        // it) and an adapter over filteredDocuments; later runs only hand the refilled list to the
        // existing adapter.
        if (adapter == null) {
            LinearLayoutManager manager = new LinearLayoutManager(getContext());
            binding.listRecycler.setLayoutManager(manager);
            binding.listRecycler.addItemDecoration(new BottomSpacingDecoration((int) getResources().getDimension(R.dimen.focus_margin)), -1);
            adapter = new ItemCardAdapter(filteredDocuments) {
                @Override
                protected Context getContext() {
                    return DailySalesFragment.this.getContext();
                }

                @Override
                protected LayoutInflater getInflater() {
                    return DailySalesFragment.this.getLayoutInflater();
                }

                @Override
                protected void onItemClicked(CursorRecord record) {
                    openDocumentDetails(record);
                }
            };
            binding.listRecycler.setAdapter(adapter);
        } else {
            adapter.resetSelection(filteredDocuments);
        }
    }

    /**
     * Sums the shown rows: freeQty goes to the title amount, orderedQty to the subtitle, amount to
     * the value, grossAmount to the optional before-discount note, and discountAmount to the
     * badge.
     */
    private void updateTotals() {
        double totalSum = 0;
        double totalItems = 0;
        double totalOrdered = 0;
        double totalNet = 0;
        double totalNetBeforeDiscount = 0;
        for (CursorRecord record :
                filteredDocuments) {
            totalSum += record.freeQty;
            totalOrdered += record.orderedQty;
            totalNet += record.amount;
            totalNetBeforeDiscount += record.grossAmount;
            totalItems += record.discountAmount;
        }
        // Truncates, not rounds: discount sums of 2.0 and 3.7 give 5.7, shown as 5.
        int itemCount = (int) totalItems;

        String detailsText = "";
        if (AppSettings.getInstance().showBeforeDiscount) {
            detailsText = "(" + getString(R.string.before_discount_text) +
                    ": " + NumberFormatter.formatDecimalFixed(totalNetBeforeDiscount) +
                    ")";
        }
        binding.includedBinding.title.setText(String.format("%s %s",
                NumberFormatter.formatAmount(totalSum), detailsText));
        binding.includedBinding.subtitle.setText(NumberFormatter.formatDecimalFixed(totalOrdered));
        binding.includedBinding.value.setText(NumberFormatter.formatDecimalFixed(totalNet));
        if (reportType == 1) {
            // Locale.ENGLISH keeps the badge in ASCII digits; the badge is filled only for report
            // type 1 and cleared otherwise.
            binding.includedBinding.badge.setText(String.format(Locale.ENGLISH, "%d", itemCount));
        } else {
            binding.includedBinding.badge.setText("");
        }
    }

    private void openDocumentDetails(CursorRecord record) {
        // This reduces to reportType != 3: report type 3 gives module 1, and types 1, 2 and 4 give
        // module 3.
        int module = (reportType == 1 ||
                reportType != 3) ?
                3 :
                1;

        ActivityFilter activityFilter = getStatusFilter() != null ?
                getStatusFilter() :
                SalesReportQueries2.noFilter;
        // Sends the row's fields plus the full current filter state so the details screen can run
        // a matching query.
        DailySalesDetailsActivity.HeaderData headerData = new DailySalesDetailsActivity.HeaderData(
                record.name,
                record.description,
                record.orderedQty,
                record.amount,
                record.grossAmount,
                selectableItems,
                new Date(startDate),
                new Date(endDate),
                module,
                dateType,
                getSearchQuery(),
                activityFilter
        );
        Intent intent = new Intent(getContext(), DailySalesDetailsActivity.class);
        intent.putExtra("EXTRA_HEADER_DATA", headerData);
        startActivity(intent);
    }

    private void printReport() {
        String barcode = buildDocumentCodes();
        // An empty code string means nothing is selected to print, so the user is told and no
        // dialog opens.
        if (barcode.length() == 0) {
            AppUtils.showToastMessage(getContext(), getResources().getString(R.string.please_select_sales_doc), Toast.LENGTH_SHORT);
            return;
        }
        if (getContext() != null) {
            new MaterialAlertDialogBuilder(getContext())
                    .setTitle(R.string.print_message)
                    .setPositiveButton(R.string.ok_button, (dialog, which) -> {
                        SalesReportPrintManager.eFilterRadioType eFilterRadioType;
                        // Report type 3 prints by item; every other type prints by customer.
                        eFilterRadioType = reportType == 3 ?
                                SalesReportPrintManager.eFilterRadioType.Item :
                                SalesReportPrintManager.eFilterRadioType.Cust;

                        // Only the checked document types go to the printer, together with the
                        // current dates, codes and date field.
                        SalesReportPrintManager printManager = new SalesReportPrintManager(1, new Date(startDate), new Date(endDate), getSelectedItems(selectableItems), barcode, eFilterRadioType, dateType, false);
                        printManager.Print();
                    })
                    .setNegativeButton(R.string.PrinterDialogCancelPrint, null)
                    .setIcon(R.drawable.ic_print_black_24dp)
                    .show();
        }
    }

    /**
     * Keeps the checked entries in their original order; the result may be empty.
     */
    private static List<SalesReportQueries2.DocumentType> getSelectedItems(List<SalesReportQueries2.DocumentType> selectableItems) {
        List<SalesReportQueries2.DocumentType> selectedItems = new ArrayList<>(selectableItems.size());
        for (SalesReportQueries2.DocumentType selectableItem :
                selectableItems) {
            if (selectableItem.checked)
                selectedItems.add(selectableItem);
        }
        return selectedItems;
    }


    private String buildDocumentCodes() {
        //If there is search query or (no search query and 0) results then select only the
        // filtered documents
        return getSearchQuery().length() == 0 && filteredDocuments.size() > 0 ?
                "*" :
                AppUtils.joinNames(filteredDocuments, true);
    }

    /**
     * Joins the checked type names with ", ": for checked types A and C the result is "A, C", and
     * with none checked it is an empty string.
     */
    private String getSelectedNames() {
        StringBuilder selectedNames = new StringBuilder();

        for (int i = 0; i < selectableItems.size(); i++) {
            if (selectableItems.get(i).checked) {
                if (selectedNames.length() > 0) {
                    selectedNames.append(", ");
                }
                selectedNames.append(selectableItems.get(i).name);
            }
        }
        return selectedNames.toString();
    }

    private String getStatusText() {
        // The status line and its newline appear only when a filter with a status is set, so the
        // header shows the status line first and then the type names.
        return getStatusFilter() != null && !getStatusFilter().isStatusMissing() ?
                statusFilter.getDisplayText() + "\n" :
                "";
    }

    private void updateHeaderText() {
        binding.titleText.setText(String.format("%s%s",
                getStatusText(),
                getSelectedNames()));
    }

    private String getSearchQuery() {
        // Empty until the menu has created the SearchView.
        return searchView != null ? searchView.getQuery().toString() : "";
    }

    /**
     * Moves the totals panel's transition to its end or start and flips the flag that tracks which
     * end it is at; it starts collapsed.
     */
    private void toggleTotals() {
        if (!totalsExpanded) {
            binding.includedBinding.getRoot().transitionToEnd();
        } else {
            binding.includedBinding.getRoot().transitionToStart();
        }

        totalsExpanded = !totalsExpanded;
    }

    /**
     * Maps the grouping buttons to report types 1 to 4; any other id keeps the previous value.
     */
    private void setReportType(@IdRes int checkedId) {
        if (checkedId == R.id.buttonTotalByCustomer) {
            reportType = 1;
        } else if (checkedId == R.id.buttonCashCustomers) {
            reportType = 2;
        } else if (checkedId == R.id.orderByItemButton) {
            reportType = 3;
        } else if (checkedId == R.id.documentList) {
            reportType = 4;
        }

        // Reset search view when report type changes
        if (searchView != null) {
            // Clearing with submit false empties the text, so the next query and local filtering
            // start unfiltered.
            searchView.setQuery("", false);
        }
    }

}
