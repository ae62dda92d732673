/*
 * Shows the vending machine payment documents for one chosen date, with a search box that filters
 * them and a calendar button that changes the date. onCreate binds the views and starts
 * loadReport. loadReport fetches the documents for selectedDate into an ItemList in the
 * background, and fetches the selectable dates once, then rebuilds the adapter and the date label.
 * Typing filters the model and redraws the list; picking a new date clears the search text and
 * reloads.
 */
package com.jalvavio.android;

import app.dialogs.CalendarDialog;
import app.dialogs.ProgressTask;
import app.ui.BaseActivity;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvavio.BL.ItemList;
import com.jalvavio.BL.OrderDocument;
import com.jalvavio.BL.VendingPaymentManager;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.Utilities.DateUtils;

import java.util.Date;
import java.util.List;

public class VendingMachinePaymentsReportActivity extends BaseActivity {

    // UI controls
    private ListView itemsList;
    private Button dateButton;
    private EditText searchBox;

    // data holders
    private ItemList reportModel = null;
    /**
     * Dates offered by the calendar. They are loaded on the first loadReport only and reused for
     * later date changes.
     */
    private List dateOptions = null;
    /**
     * Starts as the current moment, so the first load asks for today's payments.
     */
    private Date selectedDate = new Date();

    // control flags
    private boolean filterEnabled = true;

    /**
     * Row views cached on the tag of each inflated row.
     */
    private static class ReportRowHolder {
        public TextView a, b, c, d, e;
    }

    public class ReportRowAdapter extends ArrayAdapter {
        public ReportRowAdapter(Activity context) {
            super(context, R.layout.vending_machine_report_entry_item_layout, reportModel.getItems());
        }

        @Override
        public synchronized View getView(int position, View v, ViewGroup parent) {
            // Each row is read from reportModel.getItems() when it is bound and cast to
            // OrderDocument.
            OrderDocument currentItem = (OrderDocument) reportModel.getItems().get(position);

            ReportRowHolder holder;

            if (v == null) {
                holder = new ReportRowHolder();
                v = getLayoutInflater().inflate(
                        R.layout.vending_machine_report_entry_item_layout, null);
                holder.a = (TextView) v.findViewById(R.id.PR_DetailRowFirstDescriptionTV);
                holder.b = (TextView) v.findViewById(R.id.PR_DetailRowSecondDescriptionTV);
                holder.c = (TextView) v.findViewById(R.id.PR_DetailRowTotalTV);
                holder.d = (TextView) v.findViewById(R.id.PR_DetailRowItemsCountTV);
                holder.e = (TextView) v.findViewById(R.id.PR_DetailRowDiscountTV);
                v.setTag(holder);
            } else {
                holder = (ReportRowHolder) v.getTag();
            }

            holder.d.setText(Integer.toString((currentItem.getLineCount())));
            holder.a.setText(currentItem.getCustomerName());
            holder.b.setText(currentItem.getCustomerId());
            holder.c.setText(AppUtils.formatQuantity(currentItem.getTotal()));
            holder.e.setText(AppUtils.formatQuantity(currentItem.getDiscount()));

            return (v);
        }
    }

    private void refreshAll() {
        setupList();
        updateDateButton();
    }

    private void bindViews() {
        dateButton = (Button) findViewById(R.id.PR_CalenderBtn);
        itemsList = (ListView) findViewById(R.id.PR_MainLV);
        searchBox = (EditText) findViewById(R.id.PR_SearchEdt);

        // filtering by search text
        searchBox.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {}
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Skipped while showDatePicker clears the box, so emptying the text does not
                // refilter the model that is about to be replaced.
                if (filterEnabled) {
                    reportModel.filterByText(s.toString());
                    ((ArrayAdapter) itemsList.getAdapter()).notifyDataSetChanged();
                }
            }
        });
    }

    private void loadReport() {
        new ProgressTask<Void, Void, Void>(this, false, getString(R.string.LoadingItems)) {
            @Override
            protected Void doInBackground(Void... voids) {
                // A fresh ItemList replaces the model on each load, which drops any earlier
                // filter.
                reportModel = new ItemList(VendingPaymentManager.getPaymentsByDate(
                        VendingMachinePaymentsReportActivity.this, selectedDate));
                if (dateOptions == null) {
                    dateOptions = VendingPaymentManager.getActivityStartDates(
                            VendingMachinePaymentsReportActivity.this);
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void data) {
                super.onPostExecute(data);
                refreshAll();
            }
        }.execute(new Void[]{ });
    }

    private void setupList() {
        // The empty check uses getAllItems, the unfiltered content. The adapter is set either way,
        // so an empty result shows an empty list along with the toast.
        if (reportModel.getAllItems().size() == 0) {
            AppUtils.showToastMessage(VendingMachinePaymentsReportActivity.this,
                    getString(R.string.NoVendingMachineReport), 150);
        }

        itemsList.setAdapter(new ReportRowAdapter(this));
    }

    private void setupTitle() {
        screenHelper.getTitleView().setText(R.string.VendingMachineReportTitle);
    }

    private void showDatePicker() {
        new CalendarDialog(this, this, selectedDate, false, dateOptions, null) {
            @Override
            public void onDateSelected(Date newSelectedDate) {
                // filterEnabled is turned off around setText("") so the watcher ignores the clear;
                // the reload then builds a new list for the chosen date.
                filterEnabled = false;
                searchBox.setText("");
                filterEnabled = true;
                selectedDate = newSelectedDate;
                loadReport();
            }
        }.show();
    }

    private void updateDateButton() {
        dateButton.setText(DateUtils.DateFormatter.formatShort(selectedDate));
    }

    /**
     * Public with a single View parameter, the form Android needs for a layout onClick handler.
     */
    public void OnBackButtonClick(View v) {
        onBackPressed();
    }

    public void OnDateSelectionButtonClick(View v) {
        showDatePicker();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.vending_machine_payment_report_activity_layout);

        bindViews();

        setupTitle();

        // The date label is set now so it shows today's date before the background load finishes.
        updateDateButton();

        loadReport();
    }
}
