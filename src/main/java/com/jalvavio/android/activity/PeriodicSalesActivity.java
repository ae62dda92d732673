/*
 * Shows the periodic sales report for one customer inside a toolbar layout. onCreate inflates the
 * layout and looks up the customer from the "CUSTOMER_ID" extra. It then sets the toolbar title,
 * plus a subtitle when a customer was found. Finally it adds a SalesReportFragment that compares
 * against goals. The toolbar's up arrow runs the back action.
 */
package com.jalvavio.android.activity;

import app.ui.binding.FragmentToolbarBinding;

import app.payment.SalesReportFragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.jalvavio.BL.Customer;
import com.jalvavio.BL.SalesReportLoader;
import com.jalvavio.android.ASKIApp;
import com.jalvavio.android.R;
import com.jalvavio.android.SalesReportActivity;
import ui.activity.BaseActivity;

public class PeriodicSalesActivity extends BaseActivity {

    private Customer customer;

    /**
     * Starts this screen directly from any context for the given customer id.
     */
    public static void start(Context context, String customerId) {
        Intent starter = new Intent(context, PeriodicSalesActivity.class);
        starter.putExtra("CUSTOMER_ID", customerId);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (SalesReportLoader.isSalesReportHidden()) {
            finish();
        }
        setContentView(FragmentToolbarBinding.inflate(getLayoutInflater()).getRoot());
        // setupToolbar and addReportFragment both read customer, so it has to be set before they
        // run.
        customer = ASKIApp.getDataHolder().getCustomer(getIntent().getStringExtra("CUSTOMER_ID"));
        setupToolbar();
        addReportFragment(savedInstanceState);
    }

    private void addReportFragment(Bundle savedInstanceState) {
        SalesReportFragment fragment =
                SalesReportFragment.newInstance(customer, SalesReportActivity.CompareType.ToGoal);
        // Adds the fragment only on a fresh start, because after recreation the fragment manager
        // restores the earlier one, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .setReorderingAllowed(true)
                    .add(R.id.fragmentContainer, fragment, null)
                    .commit();
        }
    }

    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(R.string.periodic_sales_report);
            // Subtitle is set only when the lookup returned a customer.
            if (customer != null)
                actionBar.setSubtitle(customer.getDisplayLabel());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow is handled as a back press.
        if (item.getItemId() == android.R.id.home)
            onBackPressed();

        return super.onOptionsItemSelected(item);
    }
}
