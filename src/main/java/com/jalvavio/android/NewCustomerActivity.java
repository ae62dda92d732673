/*
 * Runs a five-tab screen for entering a new customer, where each tab's fragment holds part of the
 * input. The save menu action gathers that input into one NewCustomerData. Saving scans the
 * fragment manager for live fragments, copies their inputs in and validates them. On a warning it
 * jumps to the tab named by the first warning; otherwise it stores the customer. A stored customer
 * closes the screen, after a sync when the copies setting has its lowest bit set. Back and the
 * home button ask for confirmation before leaving without saving.
 */
package com.jalvavio.android;

import app.callbacks.ResultConsumer;

import app.ui.CustomerInfoFragment;
import app.ui.CustomerListFragment;
import app.ui.CustomerPropertiesFragment;
import app.ui.ItemSearchFragment;
import app.ui.SignatureFragment;

import app.ui.binding.TabPagerBinding;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;

import app.helpers.CommunicationResult;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.jalvavio.BL.AppSettings;
import com.jalvavio.BL.CustomerValidator;
import com.jalvavio.BL.NewCustomerData;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.Utilities.ServerDownloadTask;
import com.jalvavio.Utilities.SyncRunner;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.List;

import ui.activity.BaseActivity;

public class NewCustomerActivity extends BaseActivity {
    private TabPagerBinding binding;
    /**
     * Filled by the fragments on each save attempt, then validated and saved; the same instance is
     * reused across attempts.
     */
    private final NewCustomerData newCustomerHelper = new NewCustomerData();
    private CustomerInfoFragment detailsFragment;
    private CustomerPropertiesFragment contactFragment;
    private CustomerListFragment addressFragment;
    private ItemSearchFragment paymentFragment;
    private SignatureFragment summaryFragment;

    /**
     * Valid positions are 0 to 4, matching getItemCount; saveCustomer passes the first warning's
     * type as this position.
     */
    private void selectTab(int pos) {
        binding.pager.setCurrentItem(pos);
    }

    /**
     * Writes the accumulated data; finishAfterSave treats a return of -1 as failure.
     */
    private long getPendingCustomerId() {
        return newCustomerHelper.saveNewCustomer(this);
    }

    /**
     * Null entries are skipped because a tab that was never created has no fragment to copy from.
     */
    private void applyToFragments(ResultConsumer... consumers) {
        for(ResultConsumer consumer : consumers)
            if (consumer != null)
                consumer.copyInputsTo(newCustomerHelper);
    }

    private void saveFragments(){
        // Re-reads the fragments the manager actually holds, so the fields point at the live
        // instances, including any the manager recreated itself, not only those the lazy getters
        // built.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof CustomerInfoFragment) detailsFragment = (CustomerInfoFragment) fragment;
            else if (fragment instanceof CustomerPropertiesFragment) contactFragment = (CustomerPropertiesFragment) fragment;
            else if (fragment instanceof CustomerListFragment) addressFragment = (CustomerListFragment) fragment;
            else if (fragment instanceof ItemSearchFragment) paymentFragment = (ItemSearchFragment) fragment;
            else if (fragment instanceof SignatureFragment) summaryFragment = (SignatureFragment) fragment;
        }
        applyToFragments(detailsFragment, contactFragment, addressFragment, paymentFragment, summaryFragment);
    }

    private void saveCustomer() {
        saveFragments();
        // Must run after saveFragments so the validator sees the current input.
        final List<CustomerValidator.ValidationMessage> messages = CustomerValidator.collectWarnings(this, newCustomerHelper);
        if (messages.size() != 0) {
            // More than three warnings get the long toast; the list's own toString forms the text.
            AppUtils.showToastMessage(this, messages.toString(), messages.size() > 3 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
            // Shows the tab of the first warning, e.g. a type of 2 opens the addresses page, and
            // abandons the save.
            selectTab(messages.get(0).getType());
            return;
        }
        finishAfterSave(getPendingCustomerId());

    }

    private void finishAfterSave(long newCustomerId) {
        if (newCustomerId != -1) {
            // Only the lowest bit of copies decides whether to sync; e.g. 3 syncs, 2 does not.
            if ((AppSettings.getInstance().copies&1) == 1) {
                // Once a sync starts, its callback closes the screen whether the sync succeeds or
                // fails.
                boolean runSync = SyncRunner.startSync(this, new ServerDownloadTask.ResultListener() {
                    @Override
                    public void onSuccess(CommunicationResult result) {
                        finish();
                    }

                    @Override
                    public void onFailure(CommunicationResult result) {
                        finish();
                    }
                });
                // A false result means no callback will come, so the screen closes now; the return
                // keeps finish from running a second time below.
                if(!runSync) finish();
                return;
            }
            finish();
        }
        else{
            // A failed save keeps the screen open with the entered data.
            Toast.makeText(this, "ERROR", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Each getter builds its fragment once and returns that instance afterwards; saveFragments may
     * replace it with the manager's instance.
     */
    private CustomerInfoFragment getDetailsFragment() {
        if (detailsFragment == null) detailsFragment = CustomerInfoFragment.newInstance();
        return detailsFragment;
    }
    private CustomerListFragment getAddressFragment() {
        if (addressFragment == null) addressFragment = CustomerListFragment.newInstance();
        return addressFragment;
    }
    private ItemSearchFragment getPaymentFragment() {
        if (paymentFragment == null) paymentFragment = ItemSearchFragment.newInstance();
        return paymentFragment;
    }
    private CustomerPropertiesFragment getContactFragment() {
        if (contactFragment == null) contactFragment = CustomerPropertiesFragment.newInstance();
        return contactFragment;
    }
    private SignatureFragment getSummaryFragment() {
        if (summaryFragment == null) summaryFragment = SignatureFragment.newInstance();
        return summaryFragment;
    }

    private void setupViewPager(){
        // Keeps up to two pages on each side of the current one alive and turns off swiping, so
        // pages change only through the tab strip or selectTab.
        binding.pager.setOffscreenPageLimit(2);
        binding.pager.setUserInputEnabled(false);
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager(), getLifecycle());
        binding.pager.setAdapter(adapter);
        // Titles are chosen by position and must follow the same order as createFragment; a
        // position outside 0 to 4 would leave the title null.
        new TabLayoutMediator(binding.tabLayout, binding.pager, (tab, position) -> {
            String title = null;
            switch (position) {
                case 0:
                    title = getString(R.string.tab_title_customer_details);
                    break;
                case 1:
                    title = getString(R.string.events_section);
                    break;
                case 2:
                    title = getString(R.string.tab_title_customer_addresses);
                    break;
                case 3:
                    title = getString(R.string.tab_title_sales_defaults);
                    break;
                case 4:
                    title = getString(R.string.tab_title_customer_summary);
                    break;
            }
            tab.setText(title);
        }
        ).attach();
    }

    private class TabPagerAdapter extends FragmentStateAdapter {

        public TabPagerAdapter(FragmentManager fm, Lifecycle lifecycle) {
            super(fm, lifecycle);
        }

        @Override
        public Fragment createFragment(int position) {
            if (position == 0) return getDetailsFragment();
            if (position == 1) return getContactFragment();
            if (position == 2) return getAddressFragment();
            if (position == 3) return getPaymentFragment();
            // Any position from 4 up gets the summary page.
            return getSummaryFragment();
        }

        @Override
        public int getItemCount() {
            // Must agree with the five titles and the branches above.
            return 5;
        }
    }

    private void setupToolbar(){
        setSupportActionBar(binding.toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public void onBackPressed() {
        // Back never leaves directly; the dialog decides.
        showExitDialog();
    }

    private void showExitDialog(){
        // OK finishes without saving; cancel only closes the dialog.
        new MaterialAlertDialogBuilder(this)
                .setTitle(R.string.exit_customer_creation_question)
                .setMessage(R.string.press_cancel)
                .setPositiveButton(R.string.press_OK, (dialog, id) -> NewCustomerActivity.this.finish())
                .setNegativeButton(R.string.cancel, null)
                .create().show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = TabPagerBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setupToolbar();
        // The toolbar and the pager both use the binding, so they are set up after it is inflated.
        setupViewPager();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.single_action_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // Home goes through the same confirmation as back, and save runs validation first; both
        // branches still pass the item to the superclass.
        if (itemId == android.R.id.home) {
            onBackPressed();
        }
        else if (itemId == R.id.menu_save) {
            saveCustomer();
        }
        return super.onOptionsItemSelected(item);
    }
}
