/*
 * Lists one customer's records so the user can tick some and print them. onCreate inflates the
 * binding first. loadIntentData then reads the customer and visit ids, builds the print batch and
 * fills a list adapter sorted by descending activity id. setupToolbar runs after that because it
 * needs the customer id. The print button asks for confirmation and then starts PrintTask.
 * PrintTask calls printSelected on the batch; when printing ends, the listener rebuilds the list
 * and closes the dialog. Each row's checkbox flips the flag on its record, and the select-all
 * button and header checkbox change the selection for the whole list.
 */
package com.jalvavio.android;

import app.callbacks.PrintEndListener;

import app.helpers.AndroidViewUtil;
import app.helpers.NumberFormatter;

import app.ui.binding.ListCheckBinding;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.jalvavio.BL.ActivityRecord2;
import com.jalvavio.BL.ActivityPrintBatch;
import com.jalvavio.BL.ActivityRecord;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.Utilities.DateUtils;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import ui.activity.BaseActivity;

public class PrintsManagerActivity extends BaseActivity {

    private ListCheckBinding binding;

    //--------------------------------------
    private PrintsAdapter adapter = null;
    /**
     * Read from the "custId" extra and also used for the toolbar subtitle.
     */
    private String customerId;
    /**
     * Package-visible because PrintTask calls printSelected on it; stays null until loadIntentData
     * runs.
     */
    ActivityPrintBatch printManager = null;

    /**
     * Holds what the select-all button applied last, not the state of the header checkbox;
     * starting at false, the first tap checks all rows.
     */
    private boolean allSelected = false;
    /**
     * When this is null or empty, the header checkbox is hidden.
     */
    private String visitId;

    //--------------------------------------
    private void refreshList() {

        // Reloads the batch and replaces the adapter, and the new adapter sorts the reloaded list
        // again.
        printManager.initLists();
        printManager.loadActivities();
        adapter = new PrintsAdapter(printManager.getActivities());
        binding.listView.setAdapter(adapter);
    }

    //--------------------------------------
    public static void start(Context fromContext, String custId, String visitIdStatic) {
        // These extra keys must match the ones loadIntentData reads.
        Intent intent = new Intent(fromContext, PrintsManagerActivity.class);
        intent.putExtra("custId", custId);
        intent.putExtra("visitId", visitIdStatic);

        fromContext.startActivity(intent);
    }

    //--------------------------------------
    private void setupToolbar() {
        Toolbar tbToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(tbToolbar);
        androidx.appcompat.app.ActionBar ab = getSupportActionBar();
        if (ab != null)
        {
            ab.setDisplayShowTitleEnabled(true);
            ab.setDisplayHomeAsUpEnabled(true);
            // Depends on customerId, so this only works after loadIntentData; onCreate keeps that
            // order.
            ab.setSubtitle(ASKIApp.getDataHolder().getCustomer(customerId).getName());
        }

    }

    //--------------------------------------
    private void startPrinting()
    {
        // PrintTask.onPreExecute shows this dialog; the listener below and onPostExecute both
        // close it.
        final ProgressDialog progressDialog = new ProgressDialog(PrintsManagerActivity.this, R.style.AlertDialogTheme);
        progressDialog.setMessage(getString(R.string.printing));
        // printSelected calls this when it is done: it rebuilds the list from the batch and closes
        // the dialog.
        PrintEndListener printEndListener = () -> {
            refreshList();
            progressDialog.dismiss();

        };
        new PrintTask(PrintsManagerActivity.this, printEndListener, progressDialog).execute();
    }

    public void OnPrintBtnClicked(View v)
    {
        // With nothing selected, tapping does nothing and no confirmation appears.
        if (!printManager.hasSelectedActivity()) return;

        // Only the positive button starts printing; the negative button just closes the dialog.
        new MaterialAlertDialogBuilder(PrintsManagerActivity.this).setMessage(getResources().getString(R.string.Print_approval)).setPositiveButton(getString(R.string.Print), (dialog, which) -> {

            startPrinting();


        }).setNegativeButton(getString(R.string.Cancel), (dialog, which) -> {

        }).show();

    }

    //-------------------------------------
    public void OnSelectAllBtnClicked(View v)
    {
        // Passes the inverse of the flag and then flips it, so taps alternate: with false, the
        // first tap checks all, the next clears all.
        adapter.setAllChecked(!this.allSelected);
        this.allSelected = !this.allSelected;
        // setAllChecked has already notified the adapter, so this second refresh only redraws
        // again.
        adapter.notifyDataSetChanged();
    }

    //--------------------------------------
    public void loadIntentData() {

        //get data from intent extras:
        Intent receivedIntent = getIntent();

        // Expects the extras that start() puts in, under the same keys.
        customerId = receivedIntent.getExtras().getString("custId");
        visitId = receivedIntent.getExtras().getString("visitId");

        // The batch is created with this activity, the customer and the visit; the rest of the
        // screen works through it.
        printManager = new ActivityPrintBatch(this, customerId,visitId);

        printManager.loadActivities();
        adapter = new PrintsAdapter(printManager.getActivities());
        binding.listView.setAdapter(adapter);
        // Without a visit id, the header select-all checkbox is hidden.
        if (AppUtils.isNullOrEmpty(visitId))
            binding.checkBox.setVisibility(View.GONE);
        // Checking calls selectAll and unchecking calls clearSelection; each asks the batch to
        // change the selection, re-sorts the list and redraws it.
        binding.checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked){
                adapter.selectAll();
            } else {
                adapter.clearSelection();
            }
        });
    }

    //--------------------------------------
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The binding must exist before loadIntentData, which sets the list adapter and uses the
        // header checkbox through it.
        binding = ListCheckBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Runs before setupToolbar so customerId is set when the subtitle is built.
        loadIntentData();
        setupToolbar();
    }

    //--------------------------------------
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow acts like back, and the item is still passed to the superclass.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {

        super.onResume();
    }

    //--------------------------------------
    class PrintsAdapter extends BaseAdapter {
        /**
         * Holds the list from getActivities itself, not a copy; Collections.sort reorders that
         * list in place.
         */
        private final List orders;

        //--------------------------------------
        public PrintsAdapter(List orders) {
            this.orders = orders;
            Collections.sort(this.orders, new OrderIdComparator());
        }

        //--------------------------------------
        public void setAllChecked(boolean checked)
        {
            // Each element is cast to ActivityRecord, and the flag is set on the record itself, so
            // the batch sees the same change.
            for (Object activity : this.orders)
            {
                ((ActivityRecord) activity).setFlagged(checked);

            }

            this.notifyDataSetChanged();
        }

        //--------------------------------------
        public void selectAll()
        {
            // The batch's saveActivities changes the selection; the shared list is then sorted
            // again and the screen redrawn through the activity's adapter field.
            printManager.saveActivities();
            Collections.sort(this.orders, new OrderIdComparator());
            PrintsManagerActivity.this.adapter.notifyDataSetChanged();
        }

        //--------------------------------------
        @Override
        public ActivityRecord getItem(int i) {
            return (ActivityRecord)orders.get(i);
        }


        //--------------------------------------
        @Override
        public long getItemId(int position) {
            // The id is just the position, so it changes when the list is sorted again.
            return position;
        }

        //--------------------------------------
        public void clearSelection() {

            // Same steps as selectAll, but through the batch's clearActivities.
            printManager.clearActivities();
            Collections.sort(this.orders, new OrderIdComparator());
            PrintsManagerActivity.this.adapter.notifyDataSetChanged();
        }

        //--------------------------------------
        @Override
        public int getCount() {
            return orders.size();
        }

        //--------------------------------------
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // The view holder pattern: a holder is created only for a newly inflated row, and a
            // recycled row gets its holder back from its tag below.
            View vi = convertView;
            ViewHolder viewHolder = null;

            if (convertView == null) {
                LayoutInflater vwInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                vi = vwInflater.inflate(R.layout.print_manager_list_item_view, null);

                viewHolder = new ViewHolder();

                //extract references from the layout
                viewHolder.numberText = (TextView) vi.findViewById(R.id.numberText);
                viewHolder.nameText = (TextView) vi.findViewById(R.id.nameText);
                viewHolder.dateText = (TextView) vi.findViewById(R.id.dateText);
                viewHolder.totalText = (TextView) vi.findViewById(R.id.totalText);
                viewHolder.discountText = (TextView) vi.findViewById(R.id.discountText);
                viewHolder.selectBox = (CheckBox) vi.findViewById(R.id.select_check_box);
                viewHolder.statusIcon = (ImageView) vi.findViewById(R.id.status_icon);


                //store the holder with the view.
                vi.setTag(viewHolder);
            }

            ActivityRecord currActivity = getItem(position);

            if (viewHolder == null) viewHolder = (ViewHolder) vi.getTag();
            // Shows the document name followed by " #:", with the request number in the next
            // field.
            viewHolder.numberText.setText(currActivity.getDocName() + " #:" );

            viewHolder.nameText.setText(currActivity.getRequestNumber());
            // The supply date is set only for orders; for payments this view is hidden further
            // down.
            if (currActivity.getActivityType() == ActivityRecord2.ActivityType.SaveOrder)
            {
                viewHolder.dateText.setText(DateUtils.DateFormatter.formatShort(currActivity.getSupplyDate()));
            }

            // totalText shows the payment date for payments and the start date for orders; other
            // types set nothing here.
            if ((currActivity.getActivityType() == ActivityRecord2.ActivityType.SavePayment))
            {
                viewHolder.totalText.setText(DateUtils.DateFormatter.formatShort(currActivity.getPaymentDate()));
            }
            else if (currActivity.getActivityType() == ActivityRecord2.ActivityType.SaveOrder)
            {
                viewHolder.totalText.setText(DateUtils.DateFormatter.formatShort(currActivity.getStartDate()));
            }


            // discountText shows the amount for payments and the net amount for orders.
            if (currActivity.getActivityType() == ActivityRecord2.ActivityType.SavePayment) {
                viewHolder.discountText.setText(NumberFormatter.formatAmount(currActivity.getAmount()));
            }
            else if (currActivity.getActivityType() == ActivityRecord2.ActivityType.SaveOrder)
            {
                viewHolder.discountText.setText(NumberFormatter.formatAmount(currActivity.getNetAmount()));
            }

            // A click listener, not a checked-change listener, is used, so this setChecked on a
            // recycled row does not flip the record's flag.
            viewHolder.selectBox.setChecked(currActivity.isFlagged());
            // The lambda captures this position's record and is replaced at each bind, so a
            // recycled row toggles the record it is showing now.
            viewHolder.selectBox.setOnClickListener(view -> currActivity.setFlagged(!currActivity.isFlagged()));

            // INVISIBLE keeps the icon's space, so rows stay aligned whether or not they are
            // printed.
            if (currActivity.isPrinted()) {
                viewHolder.statusIcon.setVisibility(View.VISIBLE);
            } else {
                viewHolder.statusIcon.setVisibility(View.INVISIBLE);
            }
            // The background is set on every bind, so a recycled row does not keep the green of a
            // record transmitted with a response.
            if (currActivity.getTransmitStatus() == ActivityRecord2.TransmitStatus.TransmittedWithRespond)
                vi.setBackgroundColor(PrintsManagerActivity.this.getResources().getColor(R.color.light_green));
            else
                vi.setBackgroundColor(AndroidViewUtil.resolveThemeColor(ASKIApp.getAppContext(), R.attr.colorBackgroundFloating));
            // Payments hide the total label and the date; the else branch shows them again,
            // because a recycled row may last have shown a payment.
            if (currActivity.getActivityType() == ActivityRecord2.ActivityType.SavePayment) {
                vi.findViewById(R.id.totalLabel).setVisibility(View.INVISIBLE);
                vi.findViewById(R.id.dateText).setVisibility(View.INVISIBLE);
            } else {
                vi.findViewById(R.id.totalLabel).setVisibility(View.VISIBLE);
                vi.findViewById(R.id.dateText).setVisibility(View.VISIBLE);
            }
            return vi;
        }



        //--------------------------------------
        class OrderIdComparator implements Comparator
        {
            /**
             * Sorts in descending order: for ids "7" and "12", Integer.compare(12, 7) is positive,
             * so "12" comes first. Each id must parse as an int, or parseInt throws
             * NumberFormatException out of the sort.
             */
            public int compareByOrderId(ActivityRecord order1, ActivityRecord order2)
            {
                String xStr = order1.getActivityId();
                String yStr = order2.getActivityId();

                int x = Integer.parseInt(xStr);
                return Integer.compare(Integer.parseInt(yStr), x);
            }

            /**
             * Raw Comparator: each element is cast to ActivityRecord before the ids are compared.
             */
            @Override
            public int compare(Object lhs, Object rhs) {
                return compareByOrderId((ActivityRecord) lhs, (ActivityRecord) rhs);
            }
        }

        //--------------------------------------

        class ViewHolder {
            /**
             * The views are found once for each inflated row and reused on later binds.
             */
            public TextView numberText;
            public TextView nameText;
            public TextView dateText;
            public TextView totalText;
            public TextView discountText;
            public CheckBox selectBox;
            public ImageView statusIcon;

        }

        //--------------------------------------
    }
    //--------------------------------------
}
