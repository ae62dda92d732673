/*
 * Full-screen dialog that edits a working copy of a FilterManager and writes it back to the host
 * only when the user applies. Each setup method reads one kind of filter from filterState, hides
 * its section when the filter is absent, and wires listeners that change the filter and call
 * syncFilter. syncFilter adds or removes the key in the shared selected set and redraws the chips.
 * Closing a chip calls removeFilter, which resets that filter's section, rerunning setupDueFilter
 * or setupRouteFilter for those two. Close and cancel only dismiss, without calling applyFilters.
 */
package app.ui2;

import app.helpers.AndroidViewUtil;

import app.adapters.CheckableItemAdapter;
import app.adapters.CheckableListAdapter;
import app.adapters.SwitchListAdapter;
import app.adapters.ToggleListAdapter;
import app.adapters.ExpandableChoiceAdapter;

import filtering.Filter;
import app.resources.R;
import app.ui.binding.FilterScreenBinding;

import app.payment.CustomersFragment;

import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.jalvavio.BL.Route;
import com.jalvavio.BL.ColorLegend;
import com.jalvavio.BL.FilterManager;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.chip.Chip;
import com.google.android.material.slider.BasicLabelFormatter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class FilterFragment extends DialogFragment {
    private FilterScreenBinding binding;
    private CheckableItemAdapter routeAdapter;
    private SwitchListAdapter accountAdapter;
    private ToggleListAdapter textAdapter;
    private ExpandableChoiceAdapter propertyAdapter;
    private CheckableListAdapter colorAdapter;
    /**
     * Read after construction only by applyFilters, which copies the edited state into it.
     */
    private FilterManager host;
    /**
     * Working copy that every section edits. It is null when the public constructor was used,
     * which makes onCreateView dismiss.
     */
    private FilterManager filterState;

    /**
     * Leaves host and filterState null, so an instance made this way dismisses itself when its
     * view is created.
     */
    public FilterFragment() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // The window is sized only when getDialog() and its window both exist. It then fills both
        // directions and gets a background resource.
        if (getDialog()!= null && getDialog().getWindow() != null) {
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            getDialog().getWindow().setBackgroundDrawableResource(R.drawable.filter_dialog_background);
        }
    }

    /**
     * Modes 0, 1 and 2 check the open, allocated and range buttons; any other mode leaves the
     * group as it is.
     */
    private void checkDueButton(MaterialButtonToggleGroup group, FilterManager.AmountFilter filter) {
        switch (filter.getMode()) {
            case 0:
                group.check(R.id.btnFilterOpen);
                break;
            case 1:
                group.check(R.id.btnFilterAllocated);
                break;
            case 2:
                group.check(R.id.btnFilterRange);
                break;
        }
    }

    /**
     * Retaining the instance across configuration changes keeps host and filterState, which are
     * held only in fields.
     */
    private FilterFragment(FilterManager host) {
        this.host = host;
        this.filterState = host.copy();
        setRetainInstance(true);
    }

    public static FilterFragment newInstance(FilterManager filterManager) {
        return new FilterFragment(filterManager);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With no filter state or no filter map, dismiss() runs and no view is built.
        if (filterState == null || filterState.getFilters() == null) {
            dismiss();
            return null;
        }
        binding = FilterScreenBinding.inflate(inflater, container, false);

        // Setup Header
        binding.closeButton.setOnClickListener(v -> dismiss());
        binding.cancelButton.setOnClickListener(v -> dismiss());

        // Setup Buttons
        binding.primaryButton.setOnClickListener(v -> applyFilters());

        // Setup Filters
        refreshChips();
        setupDailyFilter();
        setupDueFilter();
        setupColorFilter();
        setupPropertyFilters();
        setupRouteFilter();
        setupTextFilters();
        setupAccountFilter();

        return binding.getRoot();
    }

    /**
     * Only the header label is cleared; the filter's date and the calendar keep their values.
     */
    private void clearDailyFilterText() {
        binding.headerText.setText("");
    }

    /**
     * A null selected set produces no chips, because showChips skips its loop when the set is
     * null.
     */
    private void refreshChips() {
        showChips(filterState.getSelectedFilters().getValue());
    }

    private void setupColorFilter() {
        FilterManager.ColorFilter filter =
                (FilterManager.ColorFilter) filterState.getFilters().get("FILTER_COLOR");
        if (filter == null) {
            binding.includedSection.container.setVisibility(View.GONE);
            return;
        }

        // When the color key is not selected, leftover color choices are cleared so the list and
        // label match the inactive state.
        if (!isFilterActive("FILTER_COLOR"))
            filter.clearColors();

        updateColorLabel(filter);

        List<ColorLegend.LegendRow> items = new ArrayList<>(filter.getColorMap().values());
        // Colors are listed by getPosition(). The list starts collapsed, and tapping the header
        // toggles it.
        Collections.sort(items, (a, b) -> Integer.compare(a.getPosition(), b.getPosition()));

        colorAdapter = new CheckableListAdapter(getContext(), items);
        // Each check change re-evaluates the color key's selection through syncFilter and then
        // refreshes the header text.
        colorAdapter.setListener(() -> {
            syncFilter("FILTER_COLOR");
            updateColorLabel(filter);
        });

        binding.includedSection.listView.setAdapter(colorAdapter);
        binding.includedSection.listView.setVisibility(View.GONE);
        binding.includedSection.container.setOnClickListener(v -> {
            binding.includedSection.listView.setVisibility(binding.includedSection.listView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        });
    }

    /**
     * Shows AllColors whenever the key is not selected, whatever colors are checked.
     */
    private void updateColorLabel(FilterManager.ColorFilter filter) {
        if (!isFilterActive("FILTER_COLOR")) {
            binding.includedSection.headerText.setText(R.string.AllColors);
        } else {
            binding.includedSection.headerText.setText(Html.fromHtml(filter.getLabel(getContext())));
        }
    }

    private void setupDailyFilter() {
        FilterManager.DailyFilter filter =
                (FilterManager.DailyFilter) filterState.getFilters().get("FILTER_DAILY");
        if (filter == null) {
            binding.panelLayout.setVisibility(View.GONE); // Hide entire section
            return;
        }

        // The header is filled only for a selected filter; otherwise it keeps its current text.
        if (isFilterActive("FILTER_DAILY")) {
            binding.headerText.setText(filter.getLabel(getContext()));
        }
        binding.calendar.setDate(filter.getDate().getTime());
        binding.calendar.setVisibility(View.GONE);

        binding.calendar.setOnDateChangeListener((view, year, month, dayOfMonth) -> {
            // Calendar.getInstance() holds the current time, and set replaces only the year, month
            // and day, so the stored date keeps the current time of day. The month arrives
            // zero-based, as Calendar expects.
            Calendar c = Calendar.getInstance();
            c.set(year, month, dayOfMonth);
            filter.setDate(c.getTime());

            binding.headerText.setText(filter.getLabel(getContext()));

            binding.calendar.setVisibility(View.GONE);
            syncFilter("FILTER_DAILY");
        });

        binding.panelLayout.setOnClickListener(v -> {
            binding.calendar.setVisibility(binding.calendar.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        });
    }

    private void setupDueFilter() {
        FilterManager.AmountFilter filter =
                (FilterManager.AmountFilter) filterState.getFilters().get("FILTER_DUE_AR");
        if (filter == null) {
            binding.rangeSection.contentLayout.setVisibility(View.GONE);
            return;
        }

        // Listeners are cleared first because removeFilter calls this method again. Without this,
        // listeners would pile up, and the check and setValues calls below would trigger the old
        // ones.
        binding.rangeSection.toggleGroup.clearOnButtonCheckedListeners();
        binding.rangeSection.slider.clearOnChangeListeners();
        binding.rangeSection.slider.setValueFrom(0f);
        // The slider runs from 0 to the filter's maximum and gets two thumbs, one for each end of
        // the stored range.
        binding.rangeSection.slider.setValueTo(filter.getMaxAmount());
        binding.rangeSection.slider.setValues((float) filter.getRangeMin(), (float) filter.getRangeMax());
        binding.rangeSection.slider.setLabelFormatter(new BasicLabelFormatter());

        if (isFilterActive("FILTER_DUE_AR")) {
            checkDueButton(binding.rangeSection.toggleGroup, filter);
            binding.rangeSection.valueText.setText(filter.getLabel(getContext()));
        } else {
            binding.rangeSection.toggleGroup.clearChecked();
            binding.rangeSection.valueText.setText("");
        }

        binding.rangeSection.toggleGroup.addOnButtonCheckedListener((group, checkedId, isChecked) -> {
            if (isChecked) {
                if (checkedId == R.id.btnFilterOpen) {
                    filter.setMode(0);
                } else if (checkedId == R.id.btnFilterAllocated) {
                    filter.setMode(1);
                } else if (checkedId == R.id.btnFilterRange) {
                    filter.setMode(2);
                }

                binding.rangeSection.valueText.setText(filter.getLabel(getContext()));
                syncFilter("FILTER_DUE_AR");
            } else {
                // Unchecking the last button re-checks the one for the filter's current mode, so a
                // user cannot leave the group empty while the mode is 0, 1 or 2.
                if (group.getCheckedButtonId() == View.NO_ID) {
                    checkDueButton(binding.rangeSection.toggleGroup, filter);
                }
            }
            // Runs for both checks and unchecks, after syncFilter has updated the selection.
            updateDueVisibility(filter, binding.rangeSection.slider, isFilterActive("FILTER_DUE_AR"));
        });

        binding.rangeSection.slider.addOnChangeListener((slider, value, fromUser) -> {
            // Thumb values are truncated to int, so a range of 12.7 to 480.9 stores 12 and 480.
            // With one thumb, only the maximum is set.
            if (slider.getValues().size() == 2) {
                filter.setRangeMin(slider.getValues().get(0).intValue());
                filter.setRangeMax(slider.getValues().get(1).intValue());
            } else {
                filter.setRangeMax((int) value);
            }
            binding.rangeSection.valueText.setText(filter.getLabel(getContext()));

            // Only user drags sync the selection; programmatic changes just refresh the label.
            if (fromUser) {
                syncFilter("FILTER_DUE_AR");
            }
        });

        // Sets the slider's initial visibility to match the restored mode and selection.
        updateDueVisibility(filter, binding.rangeSection.slider, isFilterActive("FILTER_DUE_AR"));
    }

    private void setupAccountFilter() {

        // Collect dynamic filters
        ArrayList<FilterManager.BaseFilter> accounts = new ArrayList<>();
        // Every DynamicFilter in the map goes here, ordered by getOrder. Each switch reads its
        // state from the shared selected set by key.
        for (Filter item : filterState.getFilters().values()) {
            if (item instanceof FilterManager.DynamicFilter) {
                accounts.add((FilterManager.DynamicFilter) item);
            }
        }

        // Sort by order
        Collections.sort(accounts, (a, b) -> Integer.compare(a.getOrder(), b.getOrder()));

        accountAdapter = new SwitchListAdapter(getContext(), accounts) {
            @Override
            protected boolean isChecked(String key) {
                return filterState.isSelected(key);
            }

            @Override
            protected void onCheckChanged(FilterManager.BaseFilter filter) {
                syncFilter(filter.getKey());
            }
        };
        binding.secondList.setAdapter(accountAdapter);
    }

    private void setupPropertyFilters() {
        // Collect property filters
        ArrayList<FilterManager.PropertyFilter> propertyFilters = new ArrayList<>();
        // Any key with the FILTER_PROPERTY_ prefix must hold a PropertyFilter, since it is cast
        // without a check.
        for (String key : filterState.getFilters().keySet()) {
            if (key.startsWith("FILTER_PROPERTY_"))
                propertyFilters.add((FilterManager.PropertyFilter) filterState.getFilters().get(key));
        }

        // Ordered by getIndex. When none are found, the expandable list is hidden and no
        // propertyAdapter is created.
        Collections.sort(propertyFilters, (a, b) -> Integer.compare(a.getIndex(), b.getIndex()));

        if (propertyFilters.size() > 0) {
            propertyAdapter = new ExpandableChoiceAdapter(getContext(),propertyFilters) {
                @Override
                protected boolean matchesSelection(String key) {
                    return filterState.isSelected(key);
                }

                @Override
                public void onSelectionChanged(FilterManager.PropertyFilter filter) {
                    // Unlike the other sections, selection here follows whether getValue2 is set
                    // rather than isActive, and the chips are redrawn directly without syncFilter.
                    Set<String> selectedFilters = filterState.getSelectedFilters().getValue();
                    if (selectedFilters != null) {
                        if (filter.getValue2() != null) {
                            selectedFilters.add(filter.getKey());
                        } else {
                            selectedFilters.remove(filter.getKey());
                        }
                        showChips(selectedFilters);
                    }
                }
            };
            binding.expandableList.setAdapter(propertyAdapter);
        } else {
            binding.expandableList.setVisibility(View.GONE);
        }
    }

    private void setupRouteFilter() {
        FilterManager.RouteFilter filter =
                (FilterManager.RouteFilter) filterState.getFilters().get("FILTER_ROUTE");

        // Without a route filter, the selection switch and the radio group are hidden by view ID.
        if (filter == null) {
            binding.bottomLayout.findViewById(R.id.switchRouteSelection).setVisibility(View.GONE);
            binding.toggleGroup.findViewById(R.id.radioGroupRoute).setVisibility(View.GONE);
            return;
        }

        // Cleared for the same reason as in setupDueFilter: removeFilter reruns this method, and
        // the check calls below must not reach earlier listeners.
        binding.toggleGroup.clearOnButtonCheckedListeners();
        if (isFilterActive("FILTER_ROUTE")) {
            binding.firstTitle.setText(filter.getLabel(getContext()));
            binding.toggleGroup.check(filter.isShowName() ? R.id.rbRouteSecondName : R.id.rbRouteCode);
        } else {
            binding.firstTitle.setText("");
            binding.toggleGroup.clearChecked();
            // An unselected route filter also loses its active route, so the adapter below starts
            // with nothing chosen.
            filter.setActiveRoute(null);

        }

        routeAdapter = new CheckableItemAdapter(getContext(), filter.getRoutes(), filter.getActiveRoute()) {
            @Override
            protected void onSelectionChanged(Route selected) {
                filter.setActiveRoute(selected);
                // Every row is rebound to reflect the new active route.
                routeAdapter.notifyDataSetChanged();

                binding.firstTitle.setText(filter.getLabel(getContext()));

                // Choosing a route also checks a display button when none is checked, using the
                // filter's showName setting.
                if (binding.toggleGroup.getCheckedButtonId() == -1)
                    binding.toggleGroup.check(filter.isShowName() ?
                            R.id.rbRouteSecondName : R.id.rbRouteCode
                    );

                syncFilter("FILTER_ROUTE");
            }
        };

        binding.firstList.setAdapter(routeAdapter);

        // The switch shows or hides the route list and the display buttons together.
        binding.bottomLayout.findViewById(R.id.switchRouteSelection).setOnClickListener(v -> {
            binding.firstList.setVisibility(binding.firstList.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            binding.toggleGroup.setVisibility(binding.toggleGroup.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        });

        if (isFilterActive("FILTER_ROUTE"))
            binding.toggleGroup.check(filter.isShowName() ? R.id.rbRouteSecondName : R.id.rbRouteCode);

        // Added last, so the check calls above do not fire it.
        binding.toggleGroup.addOnButtonCheckedListener((group, checkedId, isChecked) -> {
                    if (isChecked) {
                        if (checkedId == R.id.rbRouteCode) {
                            filter.setShowName(false);
                        } else if (checkedId == R.id.rbRouteSecondName) {
                            filter.setShowName(true);
                        }
                        binding.firstTitle.setText(filter.getLabel(getContext()));
                        syncFilter("FILTER_ROUTE");
                    } else {
                        // Keep one button checked
                        if (group.getCheckedButtonId() == -1) {
                            binding.toggleGroup.check(filter.isShowName() ?
                                    R.id.rbRouteSecondName : R.id.rbRouteCode
                            );
                        }
                    }
                }
        );
    }


    /**
     * DynamicFilter is itself a BaseFilter, since setupAccountFilter adds it to a BaseFilter list.
     * It is skipped here so account filters stay out of this list; every other BaseFilter appears.
     */
    private void setupTextFilters() {
        ArrayList<FilterManager.BaseFilter> textFilters = new ArrayList<>();
        for (Filter item : filterState.getFilters().values()) {
            if(item instanceof FilterManager.DynamicFilter)
                continue;
            if (item instanceof FilterManager.BaseFilter) {
                textFilters.add((FilterManager.BaseFilter) item);
            }
        }
        textAdapter = new ToggleListAdapter(getContext(), textFilters) {
            @Override
            protected boolean isChecked(String key) {
                return filterState.isSelected(key);
            }

            @Override
            protected void onCheckChanged(FilterManager.BaseFilter filter) {
                syncFilter(filter.getKey());
            }
        };

        binding.thirdList.setAdapter(textAdapter);
    }

    private boolean isFilterActive(String key) {
        return filterState.isSelected(key);
    }

    /**
     * Adds the key when its filter exists and reports isActive, and removes it otherwise,
     * including for keys missing from the map. The chips are redrawn even when the set is null.
     */
    private void syncFilter(String key) {
        Filter filter = filterState.getFilters().get(key);
        Set<String> selectedFilters = filterState.getSelectedFilters().getValue();
        if (selectedFilters != null) {
            if (filter != null && filter.isActive()) {
                selectedFilters.add(key);
            } else {
                selectedFilters.remove(key);
            }
        }
        showChips(filterState.getSelectedFilters().getValue());
    }

    /**
     * Removes the key, redraws the chips, and then resets the matching section: colors are
     * cleared, the daily label is emptied, the due and route sections are rebuilt, and list
     * adapters are refreshed.
     */
    private void removeFilter(String key) {
        Set<String> selectedFilters = filterState.getSelectedFilters().getValue();
        if (selectedFilters != null) {
            selectedFilters.remove(key);
            showChips(selectedFilters);
            switch (key) {
                case "FILTER_COLOR": {
                    FilterManager.ColorFilter colorFilter = (FilterManager.ColorFilter) filterState.getFilters().get("FILTER_COLOR");
                    if (colorFilter != null) {
                        colorFilter.clearColors();
                        updateColorLabel(colorFilter);
                    }
                    colorAdapter.notifyDataSetChanged();
                }
                break;
                case "FILTER_DAILY":
                    clearDailyFilterText();
                    break;
                case "FILTER_DUE_AR":
                    // With the key now unselected, the rebuild clears the mode buttons and the
                    // label and hides the slider.
                    setupDueFilter();
                    break;
                case "FILTER_ROUTE":
                    // The rebuild clears the active route and the title because the key is no
                    // longer selected.
                    setupRouteFilter();
                    break;
                default:
                    Filter filter = filterState.getFilters().get(key);
                    // DynamicFilter is tested before BaseFilter because a DynamicFilter is also a
                    // BaseFilter.
                    if (filter instanceof FilterManager.DynamicFilter) {
                        accountAdapter.notifyDataSetChanged();
                    } else if (filter instanceof FilterManager.BaseFilter) {
                        textAdapter.notifyDataSetChanged();
                    }else if (filter instanceof FilterManager.PropertyFilter){
                        ((FilterManager.PropertyFilter)filter).setValue(null);
                        propertyAdapter.notifyDataSetChanged();
                    }
            }
        }
    }

    /**
     * The slider is visible only when the mode is 1 and the key is selected.
     */
    private void updateDueVisibility(FilterManager.AmountFilter filter, View slider, boolean isActive) {
        slider.setVisibility((filter.getMode() == 1 && isActive) ?
                View.VISIBLE : View.GONE
        );
    }

    private void showChips(Set<String> filtersToShow) {
        // The chip count from before the rebuild decides below whether to scroll.
        int chipCount = binding.chips.getChildCount();
        binding.chips.removeAllViews();

        Set<String> active = filterState.getSelectedFilters().getValue();
        HashMap<String, Filter> filters = filterState.getFilters();
        // Without a context or a selected set, the chip row is just cleared.
        if (getContext() != null && active != null) {
            for (String key : filtersToShow) {
                Filter filter = filters.get(key);
                if (filter != null) {
                    Chip chip = CustomersFragment.createChip(getContext(), filter, null);
                    // Shrink the chip away before removing its filter
                    chip.setOnCloseIconClickListener(v ->
                            chip.animate().scaleX(0f).scaleY(0f).setDuration(150).withEndAction(() -> removeFilter(key)));
                    // In right-to-left layouts each chip is inserted first; otherwise it is
                    // appended, so the last key ends up at the reading end.
                    binding.chips.addView(chip, AndroidViewUtil.isRtlLayout(getContext()) ? 0 : -1);
                }
            }
        }

        // When chips were added, the scroll view jumps to the reading end after 50 ms so the new
        // chips come into view. A Handler built here posts to the current thread's looper.
        if (chipCount < binding.chips.getChildCount()) {
            new Handler().postDelayed(() ->
                    binding.scrollView.fullScroll(AndroidViewUtil.isRtlLayout(getContext()) ? View.FOCUS_LEFT : View.FOCUS_RIGHT), 50);
        }
    }

    private void applyFilters() {
        // The only call on host after construction: the edited state is copied in, then the dialog
        // closes.
        host.copyStateFrom(filterState);
        dismiss();
    }
}
