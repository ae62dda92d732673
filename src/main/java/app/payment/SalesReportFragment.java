/*
 * Shows a sales report as a list, bar chart or line chart, with dropdowns for period and
 * comparison basis and a search field in the options menu. Each change of period, comparison,
 * search text or signed-in user calls loadResults on the view model with the current query, and
 * the results LiveData feeds onDataLoaded. That method moves a trailing pair of selected rows into
 * the legend panel, then renders the remaining rows with the renderer picked by chartType. The
 * toggle group changes chartType, re-renders the current results and switches which of the three
 * views is visible.
 */
package app.payment;

import app.dialogs.BottomSpacingDecoration;
import app.dialogs.SalesChartHelper;
import app.helpers.NumberFormatter;
import app.ui.binding.ChartsBinding;
import app.adapters.SalesRecyclerAdapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuProvider;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.jalvavio.BL.Customer;
import com.jalvavio.BL.ReportRowEntity;
import com.jalvavio.BL.SalesReportItem;
import com.jalvavio.BL.UserSession;
import com.jalvavio.android.R;
import com.jalvavio.android.SalesReportActivity;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class SalesReportFragment extends Fragment implements MenuProvider {
    private SalesReportViewModel viewModel;
    private ChartsBinding binding;

    // Fields
    private SearchView searchView;
    /**
     * Tracks which end the legend's motion layout was last sent to; false means the next click
     * runs the transition to its end state.
     */
    private boolean animating = false;
    /**
     * Starts on the list view; only the toggle group listener changes it.
     */
    private ChartType chartType = ChartType.LINES;

    private void renderChart(List rows) {
        // Only fills the view for the current type; refreshChart and the show methods handle
        // visibility.
        if (chartType == ChartType.LINES) {
            renderListAdapter(rows);
        } else if (chartType == ChartType.BAR_CHART) {
            renderBarChart(rows);
        } else if (chartType == ChartType.LINE_CHART) {
            renderLineChart(rows);
        }
    }

    private void showComparisonRow(List rows) {
        int count = rows.size();
        // When the last two rows are both selected they fill the legend's two comparison blocks
        // and leave the list. Removing the last index first keeps count - 2 pointing at the right
        // row. Example: five rows with rows 3 and 4 selected put row 3 in the first block, row 4
        // in the second, and draw rows 0 to 2. The list is the view model's own results value, so
        // a later refreshChart renders it without those two rows.
        if (count > 1 && ((ReportRowEntity) rows.get(count - 1)).isSelected() && ((ReportRowEntity) rows.get(count - 2)).isSelected()) {
            bindComparisonRows((ReportRowEntity) rows.get(count - 2), (ReportRowEntity) rows.get(count - 1));

            rows.remove(count - 1);
            rows.remove(count - 2);
        }

        // Runs whether or not a pair was found, so the legend follows the current chart type and
        // period.
        updateDetailVisibility();
    }

    private void bindComparisonRows(ReportRowEntity first, ReportRowEntity second) {
        binding.legendBinding.txtInventNumber.setText(String.format("%s%s", getString(R.string.Amount), NumberFormatter.formatInteger(first.actualUnits)));
        // The compare label and the base value both follow the view model's mode: last-year mode
        // uses targetCases, any other mode uses targetBase.
        binding.legendBinding.txtInventNumberTarget.setText(String.format("%s: %s", getCompareLabel(), NumberFormatter.formatInteger(getBaseValue(first))));
        binding.legendBinding.progressBarPrimary.setProgress(getProgressValue(first));
        // Locale.ENGLISH keeps the number in ASCII digits whatever the device locale.
        binding.legendBinding.txtTextInfo.setText(String.format(Locale.ENGLISH, "%s %d", getString(R.string.Additional), first.getAverageAccumulated()));
        binding.legendBinding.stepPercent.setText(String.format(Locale.ENGLISH, "%d%%", getProgressValue(first)));
        binding.legendBinding.txtSelectedCustomerOrSupplier.setText(second.catName);
        binding.legendBinding.txtSelectedSite.setText(String.format("%s%s", getString(R.string.Amount), NumberFormatter.formatInteger(second.actualUnits)));
        binding.legendBinding.stepLabel.setText(String.format("%s: %s", getCompareLabel(), NumberFormatter.formatInteger(getBaseValue(second))));
        binding.legendBinding.progressBarSecondary.setProgress(getProgressValue(second));
        binding.legendBinding.txtTextInfo1.setText(String.format(Locale.ENGLISH, "%s %d", getString(R.string.Additional), second.getAverageAccumulated()));
        binding.legendBinding.stepPercentOverall.setText(String.format(Locale.ENGLISH, "%d%%", getProgressValue(second)));
    }

    private String[] getTypeNames(Context context) {
        // The third option is offered only when the view model allows categories; position 2 maps
        // to the cumulative mode in setupCompareSpinner.
        if (viewModel.isCategoryAllowed()) {
            return new String[]{context.getString(R.string.Goal), getLastYearLabel(), context.getString(R.string.CccumulativeAbv)};
        }
        return new String[]{context.getString(R.string.Goal), getLastYearLabel()};
    }

    private String getCompareLabel() {
        if (viewModel.getMode() == SalesReportActivity.CompareType.ToLastYear) {
            return getLastYearLabel();
        }

        if (getContext() != null) {
            return getContext().getString(R.string.Goal);
        }

        // Empty when the fragment has no context, such as when it is detached.
        return "";
    }

    public static String getLastYearLabel() {
        // One below the current calendar year, formatted through Locale.ENGLISH so the digits stay
        // ASCII.
        return String.format(Locale.ENGLISH, "%d", Calendar.getInstance().get(Calendar.YEAR) - 1);
    }

    private String getSearchQuery() {
        if (searchView != null) {
            return searchView.getQuery().toString();
        }
        return "";
    }

    private int getBaseValue(ReportRowEntity row) {
        if (viewModel.getMode() == SalesReportActivity.CompareType.ToLastYear) {
            return row.targetCases;
        }
        return row.targetBase;
    }

    private int getProgressValue(ReportRowEntity row) {
        // The percent shown on the progress bars and percent labels: percentOfCases in last-year
        // mode, percentOfTarget otherwise.
        if (viewModel.getMode() == SalesReportActivity.CompareType.ToLastYear) {
            return row.percentOfCases;
        }
        return row.percentOfTarget;
    }

    private void setupToggleButton() {
        this.binding.legendBinding.btnSecondary.setOnClickListener(v -> {
            // The flag is flipped after each click, so clicks alternate between the end and start
            // states.
            if (!animating) {
                this.binding.legendBinding.motionLayout.transitionToEnd();
            } else {
                this.binding.legendBinding.motionLayout.transitionToStart();
            }
            animating = !animating;
        });
    }

    private void setupCompareSpinner(Context context) {
        String[] types = getTypeNames(context);
        ArrayAdapter<String> typeAdapter = new ArrayAdapter(context, R.layout.dropdown_item, types);

        binding.amountInput.setAdapter(typeAdapter);
        // The shown entry follows the current mode: goal is entry 0, last year entry 1, and every
        // other mode entry 2; false keeps the dropdown from filtering its entries to that text.
        binding.amountInput.setText(viewModel.getMode() == SalesReportActivity.CompareType.ToGoal ? types[0] : (viewModel.getMode() == SalesReportActivity.CompareType.ToLastYear ? types[1] : types[2]), false);

        binding.amountInput.setOnItemClickListener((parent, view, position, id) -> {
            // Positions map back to modes the same way, then results reload with the current
            // search text and focus leaves the field.
            viewModel.setMode(position == 0 ? SalesReportActivity.CompareType.ToGoal : (position == 1 ? SalesReportActivity.CompareType.ToLastYear : SalesReportActivity.CompareType.Cumulative));
            updateSearchFilter();
            binding.amountLayout.clearFocus();
        });

        binding.amountInput.setOnDismissListener(() -> {
            binding.amountLayout.clearFocus();
        });
    }

    private void setupRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());

        binding.recyclerView.setLayoutManager(layoutManager);
        // An index of -1 appends the spacing decoration after any already added.
        binding.recyclerView.addItemDecoration(
                new BottomSpacingDecoration((int) getResources().getDimension(R.dimen.cart_padding)),
                -1
        );
    }

    private void setupSearchView(MenuItem searchItem) {
        // The search view is the menu item's action view, so it stays null until the menu is
        // created and getSearchQuery returns an empty string until then.
        this.searchView = (SearchView) searchItem.getActionView();

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {
                // Every keystroke reloads the results; submit returns false so the search view
                // still does its default handling.
                updateSearchFilter();
                return true;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }
        });
    }

    private void setupDropdowns(Context context) {
        setupTargetDropdown(context);
        setupCompareSpinner(context);
    }

    private void setupTargetDropdown(Context context) {
        // The same list object backs the adapter and the click listener, so a clicked position
        // indexes straight into it.
        List reportTypes = this.viewModel.getReportTypes(context);

        ArrayAdapter<SalesReportItem> typeAdapter = new ArrayAdapter(
                context,
                R.layout.dropdown_item,
                reportTypes
        );
        binding.periodInput.setAdapter(typeAdapter);
        binding.periodInput.setText(this.viewModel.getPeriodName(context, viewModel.getPeriod()), false);

        binding.periodInput.setOnItemClickListener((parent, view, position, id) -> {
            this.viewModel.setPeriod(((SalesReportItem) reportTypes.get(position)).getReportType());

            // The comparison dropdown is rebuilt after a period change because its options depend
            // on isCategoryAllowed and its text on the mode.
            setupCompareSpinner(context);

            updateSearchFilter();
            binding.periodLayout.clearFocus();
        });

        binding.periodInput.setOnDismissListener(() -> {
            binding.periodLayout.clearFocus();
        });
    }

    private void setupChartSwitcher() {
        binding.toggleGroup.addOnButtonCheckedListener((group, checkedId, isChecked) -> {
            // The group also reports the button being unchecked; acting only on isChecked
            // refreshes once per switch.
            if (isChecked) {
                if (checkedId == R.id.listBtn) {
                    chartType = ChartType.LINES;
                } else if (checkedId == R.id.barChartBtn) {
                    chartType = ChartType.BAR_CHART;
                } else if (checkedId == R.id.lineChartBtn) {
                    chartType = ChartType.LINE_CHART;
                }
                refreshChart();
            }
        });
    }

    private void updateSearchFilter() {
        this.viewModel.loadResults(getSearchQuery());
    }

    public static SalesReportFragment newInstance(Customer customer, SalesReportActivity.CompareType compareType) {
        Bundle args = new Bundle();
        args.putSerializable("CUSTOMER", customer);
        args.putSerializable("COMPARE_TYPE", compareType);

        SalesReportFragment fragment = new SalesReportFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void onDataLoaded(List rows) {
        showComparisonRow(rows);
        renderChart(rows);
    }

    private void refreshChart() {
        // Re-renders the last results for the new chart type before switching visibility; with no
        // results yet only visibility changes.
        List data = (List) this.viewModel.getResults().getValue();

        if (data != null) {
            renderChart(data);
        }

        if (chartType == ChartType.LINES) {
            showListView();
        } else if (chartType == ChartType.BAR_CHART) {
            showBarChart();
        } else if (chartType == ChartType.LINE_CHART) {
            showLineChart();
        }
    }

    private void updateDetailVisibility() {
        // The legend panel shows only in list mode and only when the period is not by category.
        if (chartType == ChartType.LINES && this.viewModel.getPeriod() != SalesReportActivity.SplitType.ByCategory) {
            binding.legendBinding.getRoot().setVisibility(View.VISIBLE);
        } else {
            binding.legendBinding.getRoot().setVisibility(View.GONE);
        }
    }

    private void showBarChart() {
        this.binding.recyclerView.setVisibility(View.GONE);
        this.binding.barChart.setVisibility(View.VISIBLE);
        this.binding.lineChart.setVisibility(View.GONE);

        updateDetailVisibility();

        // The bar chart animates only while the view model's loading flag is false and then sets
        // it, so the animation plays the first time the bar chart shows for this view model, not
        // on later switches.
        if (!viewModel.isLoading()) {
            binding.barChart.animateY(250);
            binding.barChart.animateX(250);
        }
        viewModel.setLoading(true);
    }

    private void showLineChart() {
        this.binding.recyclerView.setVisibility(View.GONE);
        this.binding.barChart.setVisibility(View.GONE);
        this.binding.lineChart.setVisibility(View.VISIBLE);

        updateDetailVisibility();

        // The same once-only rule as the bar chart, kept with the view model's detailed flag.
        if (!viewModel.isDetailed()) {
            binding.lineChart.animateY(250);
            binding.lineChart.animateX(250);
        }
        viewModel.setDetailed(true);
    }

    private void showListView() {
        this.binding.recyclerView.setVisibility(View.VISIBLE);
        this.binding.barChart.setVisibility(View.GONE);
        this.binding.lineChart.setVisibility(View.GONE);

        updateDetailVisibility();
    }

    private void renderBarChart(List rows) {
        SalesChartHelper.populateBarChart(getContext(), binding.barChart, rows, viewModel.getMode());
    }

    private void renderLineChart(List rows) {
        SalesChartHelper.populateLineChart(getContext(), binding.lineChart, rows, viewModel.getMode());
    }

    private void renderListAdapter(List rows) {
        // A new adapter is built on every render; the anonymous subclass supplies the fragment's
        // context and inflater, and display and group modes come from the view model's current
        // mode and period.
        SalesRecyclerAdapter adapter = new SalesRecyclerAdapter(rows) {
            @Override
            protected Context provideContext() {
                return SalesReportFragment.this.getContext();
            }

            @Override
            protected LayoutInflater provideInflater() {
                return SalesReportFragment.this.getLayoutInflater();
            }
        };
        adapter.setDisplayMode(viewModel.getMode());
        adapter.setGroupMode(viewModel.getPeriod());
        this.binding.recyclerView.setAdapter(adapter);
    }

    @Override
    public void onCreateMenu(Menu menu, MenuInflater menuInflater) {
        menuInflater.inflate(R.menu.orders_fragment_menu, menu);

        MenuItem searchItem = menu.findItem(R.id.search);
        setupSearchView(searchItem);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Tied to the view lifecycle at RESUMED, so the menu appears while the view is resumed and
        // is removed when it drops below that state.
        this.requireActivity().addMenuProvider(this, this.getViewLifecycleOwner(), Lifecycle.State.RESUMED);

        // Observers use the view lifecycle owner, so they are dropped with the view and attached
        // again for a new one.
        this.viewModel.getResults().observe(this.getViewLifecycleOwner(), rows -> onDataLoaded((List) rows));
        // A change of signed-in user reloads the report with the current search text.
        UserSession.getInstance().getUserCodeLive().observe(getViewLifecycleOwner(), code -> updateSearchFilter());
    }

    @Override
    public boolean onMenuItemSelected(MenuItem menuItem) {
        // Returning false for every item passes selections on to other handlers; search works
        // through its action view listener instead.
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this fragment instance across configuration changes, so fields such as chartType
        // and animating survive rotation.
        setRetainInstance(true);

        // The keys match those written by newInstance.
        Customer customer = getArguments() != null ? (Customer) getArguments().getSerializable("CUSTOMER") : null;
        SalesReportActivity.CompareType compareType = (SalesReportActivity.CompareType) getArguments().getSerializable("COMPARE_TYPE");

        // The factory builds the view model from the customer and compare type, and the view model
        // is scoped to this fragment.
        ViewModelProvider provider = new ViewModelProvider(this, new SalesReportViewModel.ViewModelFactory(customer, compareType));
        this.viewModel = provider.get(SalesReportViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = ChartsBinding.inflate(getLayoutInflater());

        // Setup
        setupDropdowns(getContext());
        setupRecyclerView();
        setupToggleButton();
        setupChartSwitcher();

        return binding.getRoot();
    }

    // Specify ui Mode
    public enum ChartType {
        LINES,
        LINE_CHART,
        BAR_CHART
    }
}
