/*
 * Shows an archived record's details in a tabbed pager, with a second tab for an ERP answer when
 * one is found for the record's mobile number. start builds the intent from an AArchiveRecord,
 * looking up the mobile number in the database and tagging the archive type from the record's
 * class. onCreate resolves the customer, loads the answer, then builds the pager, whose page count
 * and tab visibility depend on whether the answer exists. The approve menu item, removed for the
 * "watchOnly" action, reopens the record through the stock upload path or the document path.
 */
package com.jalvavio.android.activity;

import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.payment.AnswerDisplayFragment;

import app.ui.binding.TabbedPagerBinding;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;

import com.jalvavio.BL.AArchiveRecord;
import com.jalvavio.BL.ActivityRecord2;
import com.jalvavio.BL.Customer;
import com.jalvavio.BL.Document;
import com.jalvavio.BL.ErpAnswer;
import com.jalvavio.BL.PaymentArchive;
import com.jalvavio.BL.StockArchive;
import com.jalvavio.BL.StockCountUpload;
import com.jalvavio.DataLayer.DatabaseHelper;
import com.jalvavio.android.ASKIApp;
import com.jalvavio.android.EditOrderLineItemsActivity;
import com.jalvavio.android.OrderLineItemsFragment;
import com.jalvavio.android.R;
import com.google.android.material.tabs.TabLayoutMediator;

import ui.activity.BaseActivity;

public class DocumentDetailsAndAnswerActivity extends BaseActivity {

    private TabbedPagerBinding binding;

    /**
     * Null when the id does not match a customer; the toolbar then shows no subtitle.
     */
    private Customer customer;
    /**
     * Must be loaded before setupPager, since it decides both the page count and whether the tab
     * bar is shown.
     */
    private ErpAnswer erpAnswer;

    private static String queryMobileNumber(Context context, String activityId) {
        // quotes are doubled so the id stays inside the SQL literal
        String sql = "SELECT mobile_number FROM ActivityTable WHERE _id = '"
                + String.valueOf(activityId).replace("'", "''") + "'";
        Cursor cursor = DatabaseHelper.runQueryCursor(
                DatabaseHelper.getDatabaseHelper(context), sql);
        // Stays empty when the query returns no cursor or no row; the cursor is closed in both the
        // found and not-found cases.
        String mobileNumber = "";
        if (null != cursor && cursor.moveToFirst()) {
            mobileNumber = cursor.getString(cursor.getColumnIndex("mobile_number"));
        }
        if (null != cursor) {
            cursor.close();
        }
        return mobileNumber;
    }

    private OrderLineItemsFragment createDetailsFragment() {
        // Missing keys give null for the string arguments and 0 for TotalAmount and LinesCount.
        Bundle b = getIntent().getExtras();
        return OrderLineItemsFragment.newInstance(
                b.getString("CustomerName"),
                b.getString("CustomerId"),
                b.getString("OrderId"),
                b.getString("Amount"),
                b.getString("Numerator"),
                (EditOrderLineItemsActivity.ArchiveType) b.get("archiveType"),
                b.getDouble("TotalAmount"),
                b.getInt("LinesCount")
        );
    }

    private String getArchiveTitle() {
        // archiveType must be present: a switch on a null enum throws NullPointerException.
        EditOrderLineItemsActivity.ArchiveType archiveType =
                (EditOrderLineItemsActivity.ArchiveType) getIntent().getExtras().get("archiveType");

        switch (archiveType) {
            case Payment:
                return getString(R.string.payment);
            case Stock:
                // Stock titles also carry the record id from the OrderId extra as a reference
                // number.
                return getString(R.string.menu_archive) + " - " +
                        getString(R.string.reference_no) + " " +
                        getIntent().getExtras().getString("OrderId");
            case Document:
                return getString(R.string.menu_archive);
            default:
                return "";
        }
    }

    private void loadMobileContact() {
        String mobile = getIntent().getExtras().getString("MobileNumber");
        // A null answer leaves the pager with one page and the tab bar hidden.
        erpAnswer = ErpAnswer.loadByMobileNumber(this, mobile);
    }

    private void setupPager() {
        binding.pager.setAdapter(new ArchivePagerAdapter(getSupportFragmentManager(), getLifecycle()));
        new TabLayoutMediator(binding.tabLayout, binding.pager,
                (tab, position) -> tab.setText(position == 0 ? R.string.document_details : R.string.answer)
        ).attach();
        binding.tabLayout.setVisibility(erpAnswer == null ? View.GONE : View.VISIBLE);
    }

    private void setupToolbar() {
        setSupportActionBar(binding.toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(getArchiveTitle());
            if (customer != null)
                actionBar.setSubtitle(customer.getDisplayLabel());
        }
    }

    public static void start(Context context, AArchiveRecord record, String action) {
        Intent intent = new Intent(context, DocumentDetailsAndAnswerActivity.class);
        intent.putExtra("CustomerId", record.getCustomerId());
        // The mobile number is looked up in the database on the caller's thread while the intent
        // is built.
        intent.putExtra("MobileNumber", queryMobileNumber(context, record.getActivityId()));
        intent.putExtra("Action", action);
        intent.putExtra("OrderId", record.getRecordId());
        intent.putExtra("Numerator", record.getFullNumber());
        intent.putExtra("FromArchive", true);
        intent.putExtra("ActivityId", record.getActivityId());
        intent.putExtra("TotalAmount", record.getNetAmount());
        intent.putExtra("LinesCount", record.getLinesCount());
        // Chosen by class: StockArchive maps to Stock, PaymentArchive to Payment, and every other
        // record to Document.
        EditOrderLineItemsActivity.ArchiveType type =
                (record instanceof StockArchive) ? EditOrderLineItemsActivity.ArchiveType.Stock :
                        (record instanceof PaymentArchive) ? EditOrderLineItemsActivity.ArchiveType.Payment :
                                EditOrderLineItemsActivity.ArchiveType.Document;
        intent.putExtra("archiveType", type);
        // performAction reopens stock records through the stock path, which needs their doc type.
        if (record instanceof StockArchive) {
            intent.putExtra("ActivityType", ActivityRecord2.ActivityType.SaveStockDocument.getCode());
            intent.putExtra("DocTypeId", record.getDocTypeId());
        }
        context.startActivity(intent);
    }

    public void performAction() {
        Bundle extras = getIntent().getExtras();
        // GUID is optional; when the key is absent the document is opened with an empty string.
        String guid = extras.containsKey("GUID") ? extras.getString("GUID") : "";
        // Intents built by start carry ActivityType only for stock archives; for other records
        // getInt returns 0.
        ActivityRecord2.ActivityType type = ActivityRecord2.ActivityType.fromCode(extras.getInt("ActivityType"));
        if (type == ActivityRecord2.ActivityType.SaveStockDocument) {
            new StockCountUpload(extras.getString("DocTypeId")).open(this, extras.getString("OrderId"));
        } else {
            new Document(extras.getString("CustomerId"), "", guid)
                    .open(this, extras.getString("OrderId"));
        }
    }

    //region Lifecycle Methods

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = TabbedPagerBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        Bundle extras = getIntent().getExtras();
        // The customer id extra comes from the archive record set in start.
        customer = ASKIApp.getDataHolder().getCustomer(extras.getString("CustomerId"));
        setupToolbar();
        loadMobileContact();
        // setupPager runs after loadMobileContact because the adapter and tab visibility read
        // erpAnswer.
        setupPager();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_archive_details, menu);
        // Action must be set, since equals is called on it; start always puts one.
        if (getIntent().getExtras().getString("Action").equals("watchOnly")) {
            menu.removeItem(R.id.document_details_action_approve);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            onBackPressed();
        } else if (id == R.id.document_details_action_approve) {
            performAction();
        }

        return super.onOptionsItemSelected(item);
    }

    //endregion

    //region Components

    public class ArchivePagerAdapter extends FragmentStateAdapter {
        /**
         * Page 0 is the details fragment built from the intent extras, page 1 the answer fragment.
         */
        public ArchivePagerAdapter(FragmentManager fragmentManager, Lifecycle lifecycle) {
            super(fragmentManager, lifecycle);
        }

        @Override
        public Fragment createFragment(int i) {
            if (i == 0) return createDetailsFragment();
            return AnswerDisplayFragment.newInstanceFromAnswer(erpAnswer);
        }

        @Override
        public int getItemCount() {
            // Two pages only when an answer was loaded.
            return erpAnswer == null ? 1 : 2;
        }
    }

    //endregion
}
