/*
 * Shows a checklist of documents, optionally narrowed to one supply date, and hands the result to
 * a subclass on confirm or skip. Selection lives on each document item, so the row adapter, the
 * select-all box and the filter all read and write the same flags. checkedCount mirrors how many
 * visible items are selected and drives the confirm button and the select-all state. onCreate must
 * run initFilter before setupAdapter, which builds an adapter only when visibleDocs already has
 * entries, and before setupSpinner, which needs the collected dates.
 */
package com.jalvavio.android;

import app.dialogs.BaseDialog;

import com.jalvavio.BL.base_document.BaseDocumentManager;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.jalvavio.BL.ProductDocSettings;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.Utilities.DateUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class DocSelectionDialog extends BaseDialog {

    /**
     * Backs the list adapter directly; it is cleared and refilled in place rather than replaced,
     * so the adapter sees the new contents after notifyDataSetChanged.
     */
    private final List visibleDocs = new ArrayList();
    /**
     * Distinct raw supply dates in sorted order; spinner positions index straight into this list.
     */
    private final ArrayList filterValues = new ArrayList();
    private ListView docsListView;
    private DocItemAdapter adapter;
    private String selectedFilter;
    private Button confirmButton;
    private CheckBox selectAllCheckBox;
    private Spinner filterSpinner;
    /**
     * Number of selected items among visibleDocs only; recomputed by applyFilter and initFilter,
     * then adjusted by row toggles and select-all.
     */
    private int checkedCount = 0;
    private final List docs;
    private final ProductDocSettings settings;
    private final String orderKey;

    public DocSelectionDialog(Context context, List docs, ProductDocSettings settings, String orderKey) {
        super(context);
        this.docs = docs;
        this.settings = settings;
        this.orderKey = orderKey;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.doc_selection_screen);
        getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);


        initFilter();
        bindViews();
        setupAdapter();
        setupSpinner();
        refreshList();
    }

    /**
     * Rebuilds the visible set for one supply date by exact string equality and recounts
     * selections from the items' own flags, so choices made under another date survive a filter
     * switch.
     */
    private void applyFilter(String filter) {
        visibleDocs.clear();
        checkedCount = 0;
        for (BaseDocumentManager.DocumentItem item : (List<BaseDocumentManager.DocumentItem>) docs) {
            if (item.getSupplyDate().equals(filter)) {
                visibleDocs.add(item);
                if (item.isSelected()) {
                    checkedCount++;
                }
            }
        }
    }

    /**
     * Linear search by equality; returns -1 when absent, including when filter is null because
     * selectedFilter was never set.
     */
    private int indexOfFilter(String filter) {
        for (int i = 0; i < filterValues.size(); i++) {
            if (((String) filterValues.get(i)).equals(filter)) {
                return i;
            }
        }
        return -1;
    }

    private void setupAdapter() {
        // With nothing visible no adapter is created, so adapter stays null and every later use
        // checks for that.
        if (visibleDocs.size() > 0) {
            adapter = new DocItemAdapter(getContext(), 0, visibleDocs) {
                @Override
                public void onItemChecked(Boolean isChecked) {
                    // Keeps checkedCount in step with a single row toggle before refreshing the
                    // buttons.
                    if (isChecked) {
                        checkedCount++;
                    } else {
                        checkedCount--;
                    }
                    updateButtons();
                }
            };
            docsListView.setAdapter(adapter);
        }
    }

    private void initFilter() {
        loadSelectedFilter();
        // Bit test on the settings mask: the filter mode applies only when all bits of the flag
        // are set.
        if ((settings.isBasedOnDocuments & ProductDocSettings.BasedOnDocumentsMode.FILTER_DOCS_BY_SUPPLY_DATE.getFlag()) == ProductDocSettings.BasedOnDocumentsMode.FILTER_DOCS_BY_SUPPLY_DATE.getFlag()) {
            collectFilterValues();
            // Picks the date matching the open order's supply date, otherwise the first sorted
            // date; with no dates at all, visibleDocs stays empty and refreshList later shows the
            // empty-state text.
            if (filterValues.size() > 0) {
                int index = indexOfFilter(selectedFilter);
                if (index >= 0) {
                    applyFilter((String) filterValues.get(index));
                } else {
                    applyFilter((String) filterValues.get(0));
                }
            }
        } else {
            // Without the filter mode every document is shown, and the count starts from their
            // existing flags.
            visibleDocs.addAll(docs);
            for (BaseDocumentManager.DocumentItem item : (List<BaseDocumentManager.DocumentItem>) docs) {
                if (item.isSelected()) {
                    checkedCount++;
                }
            }
        }
    }

    /**
     * Takes the open order's supply date (yyyyMMdd) in the form the items' supply dates are
     * compared in.
     */
    private void loadSelectedFilter() {
        // The int is turned to text and formatted only when isEmpty3 does not reject it; otherwise
        // selectedFilter stays null and initFilter falls back to the first date.
        String supplyDate = Integer.toString(ASKIApp.getDataHolder().<com.jalvavio.BL.Document>getCurrentDocument().supplyDateNumber);
        if (!AppUtils.isEmpty3(supplyDate)) {
            String formatted = DateUtils.DateFormatter.formatParsed(supplyDate, AppUtils.fullDatePattern());
            selectedFilter = formatted;
        }
    }

    private void bindViews() {
        docsListView = (ListView) findViewById(R.id.doc_selection_list);
        confirmButton = (Button) findViewById(R.id.doc_selection_confirm_button);
        Button skipButton = (Button) findViewById(R.id.doc_selection_skip_button);
        Button cancelButton = (Button) findViewById(R.id.doc_selection_cancel_button);
        selectAllCheckBox = (CheckBox) findViewById(R.id.doc_selection_select_all);
        filterSpinner = (Spinner) findViewById(R.id.doc_selection_spinner);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm passes the whole visible list; which documents were chosen is read from
                // each item's selected flag.
                dismiss();
                onConfirm(visibleDocs);
            }
        });

        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                onSkip();
            }
        });

        // A click listener rather than a checked-change listener, so the programmatic setChecked
        // calls in updateButtons do not re-run this loop.
        selectAllCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (BaseDocumentManager.DocumentItem doc : (List<BaseDocumentManager.DocumentItem>) visibleDocs) {
                    doc.setSelected(selectAllCheckBox.isChecked());
                }
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                // The count is set outright instead of adjusted, since every visible item now
                // shares the box's state.
                if (selectAllCheckBox.isChecked()) {
                    checkedCount = visibleDocs.size();
                } else {
                    checkedCount = 0;
                }
                updateButtons();
            }
        });

        // Hides the filter area when the supply-date mode bits are not all set; the spinner is
        // then left with no values.
        if ((settings.isBasedOnDocuments & ProductDocSettings.BasedOnDocumentsMode.FILTER_DOCS_BY_SUPPLY_DATE.getFlag()) != ProductDocSettings.BasedOnDocumentsMode.FILTER_DOCS_BY_SUPPLY_DATE.getFlag()) {
            findViewById(R.id.doc_selection_filter_view).setVisibility(View.GONE);
        }
    }

    private void setupSpinner() {
        // Display strings are built in filterValues order, so a spinner position maps straight
        // back to the raw value at the same index.
        ArrayList values = new ArrayList(filterValues.size());
        for (String val : (ArrayList<String>) filterValues) {
            values.add(AppUtils.convertYyyyMmDd(val));
        }
        ArrayAdapter spinnerAdapter = new ArrayAdapter(getContext(), android.R.layout.simple_spinner_item, values);
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        filterSpinner.setAdapter(spinnerAdapter);

        int index = indexOfFilter(selectedFilter);
        if (index >= 0) {
            filterSpinner.setSelection(index);
        }

        filterSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Re-filters by the raw date, not the converted display text.
                applyFilter((String) filterValues.get(position));
                refreshList();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    private void collectFilterValues() {
        // Adds each distinct supply date once, then sorts them so the spinner lists them in order.
        for (BaseDocumentManager.DocumentItem item : (List<BaseDocumentManager.DocumentItem>) docs) {
            String filterValue = item.getSupplyDate();
            if (!filterValues.contains(filterValue)) {
                filterValues.add(filterValue);
            }
        }
        Collections.sort(filterValues);
    }

    /**
     * Confirm needs at least one selection. The select-all box is checked only when every visible
     * item is selected, so with nothing visible (0 equals 0) it is set checked while refreshList
     * hides it.
     */
    private void updateButtons() {
        confirmButton.setEnabled(checkedCount > 0);
        if (checkedCount < visibleDocs.size()) {
            selectAllCheckBox.setChecked(false);
        } else if (checkedCount == visibleDocs.size()) {
            selectAllCheckBox.setChecked(true);
        }
    }

    private void refreshList() {
        // Empty set: the list is hidden but keeps its space, select-all is removed and the
        // placeholder is shown.
        if (visibleDocs.size() == 0) {
            docsListView.setVisibility(View.INVISIBLE);
            selectAllCheckBox.setVisibility(View.GONE);
            findViewById(R.id.doc_selection_empty_filter_text).setVisibility(View.VISIBLE);
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        updateButtons();
    }

    public abstract void onConfirm(List checkedDocs);

    public abstract void onSkip();

    /**
     * Each row shows one document; subclasses supply onItemChecked to learn of each toggle.
     */
    public static abstract class DocItemAdapter extends ArrayAdapter {

        public DocItemAdapter(Context context, int resourceId, List docs) {
            super(context, resourceId, docs);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Inflates a row only when no recycled view is given, and caches its child views and a
            // single listener in a holder stored as the tag.
            if (convertView == null) {
                convertView = ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.doc_item, null);
                holder = new ViewHolder();
                holder.checkBox = (CheckBox) convertView.findViewById(R.id.doc_item_check);
                holder.titleView = (TextView) convertView.findViewById(R.id.doc_item_title);
                holder.subtitleView = (TextView) convertView.findViewById(R.id.doc_item_subtitle);
                holder.amountView = (TextView) convertView.findViewById(R.id.doc_item_amount);
                holder.dateView = (TextView) convertView.findViewById(R.id.doc_item_date);
                holder.checkListener = new CheckChangeListener();
                convertView.setTag(holder);
            }

            holder = (ViewHolder) convertView.getTag();
            BaseDocumentManager.DocumentItem item = (BaseDocumentManager.DocumentItem) getItem(position);

            // The listener is detached before setChecked so binding a recycled row does not fire a
            // toggle for the item it showed before, which would flip that item and skew
            // checkedCount.
            holder.checkBox.setOnCheckedChangeListener(null);
            holder.checkBox.setChecked(item.isSelected());
            holder.checkBox.setOnCheckedChangeListener(holder.checkListener);
            holder.titleView.setText(item.getDocId());
            holder.subtitleView.setText(item.getDocName());
            holder.amountView.setText(item.getCustomerId());
            holder.dateView.setText(item.getCustomerName());
            // The row's one listener is retargeted to this position on every bind.
            holder.checkListener.setPosition(position);

            return convertView;
        }

        public abstract void onItemChecked(Boolean isChecked);

        class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {
            private int position;

            public void setPosition(int pos) {
                position = pos;
            }

            @Override
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                // Writes the new state to the item first, then redraws and reports to
                // onItemChecked so the dialog updates its count.
                BaseDocumentManager.DocumentItem item = (BaseDocumentManager.DocumentItem) getItem(position);
                item.setSelected(isChecked);
                notifyDataSetChanged();
                onItemChecked(isChecked);
            }
        }

        /**
         * Per-row cache of child views and the row's listener, kept as the view's tag.
         */
        private static class ViewHolder {
            CheckBox checkBox;
            TextView titleView;
            TextView subtitleView;
            TextView amountView;
            TextView dateView;
            CheckChangeListener checkListener;
        }
    }
}
