/*
 * Shows the independent archive list, optionally scoped to one customer. start passes the customer
 * id as an extra; onCreate resolves it to a Customer for the toolbar subtitle and adds an
 * ArchiveListFragment created for that customer's id, or for null when no customer matched. The
 * fragment is added only on first creation, so after a rotation the fragment manager's restored
 * instance is the one shown.
 */
package com.jalvavio.android.activity;

import app.ui.binding.FragmentHostBinding;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.jalvavio.BL.Customer;
import com.jalvavio.android.ArchiveListFragment;
import com.jalvavio.android.ASKIApp;
import com.jalvavio.android.R;

import ui.activity.BaseActivity;

public class IndependentArchiveActivity extends BaseActivity {

    private Customer customer;

    private void addFragment(Bundle savedInstanceState) {
        // A missing or unknown customer id gives a null customer, and the fragment is then created
        // with a null id.
        Fragment fragment = ArchiveListFragment.FragmentFactory.createFor(customer != null ? customer.getId() : null);
        // Adding only on first creation avoids a second copy on top of the fragment the manager
        // restores.
        if (savedInstanceState == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .setReorderingAllowed(true)
                    .add(R.id.container, fragment, null)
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
            actionBar.setTitle(R.string.menu_archive_independent);
            if (customer != null)
                actionBar.setSubtitle(customer.getDisplayLabel());
        }
    }

    public static void start(Context context, String customerId) {
        Intent intent = new Intent(context, IndependentArchiveActivity.class);
        intent.putExtra("CUSTOMER_ID", customerId);
        context.startActivity(intent);
    }

    //region Lifecycle Methods

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentHostBinding binding = FragmentHostBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The subtitle is shown only when this lookup finds a customer.
        customer = ASKIApp.getDataHolder().getCustomer(getIntent().getStringExtra("CUSTOMER_ID"));
        setupToolbar();
        addFragment(savedInstanceState);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The toolbar's Up arrow behaves like the back button.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    //endregion
}
