package com.jalvavio.android.activity;

import app.payment.CustomerFragment2;
import app.payment.CustomersFragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.jalvavio.BL.Customer;
import com.jalvavio.BL.ExternalAppHelper;
import com.jalvavio.android.ASKIApp;

import ui.activity.ToolbarFragmentActivity;

/**
 * The customers tab of the bottom navigation: the customer list, with a customer's screen pushed
 * on top of it. A fieldapp://external.activity link opens the customer it names.
 */
public class CustomersActivity extends ToolbarFragmentActivity {

    @Override
    public Fragment createInitialFragment() {
        return CustomersFragment.newInstance();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            handleIncomingUri(getIntent());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIncomingUri(intent);
    }

    /**
     * Only a link of the external app opens a customer, and only one that exists.
     */
    private void handleIncomingUri(Intent intent) {
        Uri uri = intent.getParcelableExtra("EXTRA_URI");
        if (uri != null && ExternalAppHelper.isExternalActivityUri(uri)) {
            Customer customer = ASKIApp.getDataHolder().getCustomer(ExternalAppHelper.getCustomerIdFromUri(uri));
            if (customer != null) {
                showCustomer(customer.getId());
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Opens the customer's screen above the list.
     */
    public void showCustomer(String customerId) {
        showFragment(CustomerFragment2.newInstance(customerId, customerId, false), true);
    }

    /**
     * Makes the shown customer the selected one: its screen replaces the one on top.
     */
    public void selectCustomer(String customerId) {
        getSupportFragmentManager().popBackStackImmediate();
        showCustomer(customerId);
    }
}
