/*
 * Shows one customer in a ViewPager2 with summary, details and activity tabs, plus a header, a
 * sales percentage, an alerts dialog and an options menu. onCreate gets the fragment-scoped
 * CustomerViewModel and loads the customer from the arguments. onCreateView retries that load and
 * finishes the activity if there is still no customer; otherwise it builds the tabs and the rest
 * of the screen. When the view model reports a changed customer, the summary tab is dropped and
 * the three index fields shift so the two remaining tabs start at 0. Those index fields are shared
 * by the tab title chooser, the inner adapter, accept() and UnsavedChangesCallback, which reads
 * summaryTabIndex directly.
 */
package app.payment;

import app.callbacks.IntConsumer;

import app.dialogs.SnackbarUtils;

import app.helpers.CrashReporter;

import app.navigation.NavigationManager;

import app.ui.CustomerMessagesDialog;

import app.ui.binding.TabsPagerBinding;

import app.viewmodel.CustomerViewModel;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import com.jalvavio.BL.AppSettings;
import com.jalvavio.BL.Customer;
import com.jalvavio.BL.VisitManager;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.ASKIApp;
import com.jalvavio.android.PrintsManagerActivity;
import com.jalvavio.android.R;
import com.jalvavio.android.activity.CustomersActivity;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.List;
import java.util.Map;

public class CustomerFragment2
        extends BaseHostFragment
        implements IntConsumer {

    private TabsPagerBinding binding;
    private CustomerViewModel viewModel;
    /**
     * Created in setupTabs; accept() goes through it, so accept() needs the tabs to have been
     * built.
     */
    private CustomerTabsAdapter tabsAdapter;

    /**
     * Package-private so UnsavedChangesCallback can read it. The positions default to summary 0,
     * details 1 and orders 2. setupTabs moves them to -1, 0 and 1 when the customer changed, and
     * -1 matches no pager position, so no summary page is made.
     */
    int summaryTabIndex = 0;
    private int detailsTabIndex = 1;
    private int ordersTabIndex = 2;

    /**
     * Acts only when the customer changed. The title shows the open customer's name or, when the
     * repository has no such customer, its id followed by " - " and the warehouse title. A tap
     * listener is set only when the customer was found.
     */
    private void updateHeader() {
        if (viewModel.isCustomerChanged()) {
            Customer customer = ASKIApp.getRepository().findCustomer(viewModel.getOpenCustomerId());

            binding.title.setVisibility(View.VISIBLE);
            binding.title.setText(getString(R.string.open_selected_customer,
                    customer != null ?
                            customer.getName() :
                            viewModel.getOpenCustomerId() + " - " + getString(R.string.warehouse_screen_title)));
            if (customer != null) {
                binding.title.setOnClickListener(view -> {
                    if (getActivity() instanceof CustomersActivity) {
                        // Leaves this screen first, then has the activity show the open customer;
                        // the cast is guarded by the instanceof check above.
                        getActivity().onBackPressed();
                        ((CustomersActivity) getActivity()).showCustomer(viewModel.getOpenCustomerId());
                    }
                });
            }
        }
    }

    /**
     * Does nothing for a null customer. Any exception while reading or formatting is reported to
     * CrashReporter, and the counter keeps its old text.
     */
    private void showSalesPercent(Customer customer) {
        if (customer != null) {
            try {
                // A balance of zero or below gives 0 instead of dividing. With credit 50 and
                // balance 200 the ratio is 0.25, so 25 is passed to the format string.
                float ratio = customer.getBalance() > 0.0f ? customer.getCredit() / customer.getBalance() : 0.0f;
                binding.counter.setText(getString(R.string.sales_ranking_points, ratio * 100f));
            } catch (Exception ex) {
                CrashReporter.recordException(ex, true);
            }
        }
    }

    private void setupTabs() {
        // The remap has to happen before the adapter and mediator are built, because both compare
        // positions against these fields and the adapter's count drops to 2 in the same case.
        if (viewModel.isCustomerChanged()) {
            summaryTabIndex = -1;
            detailsTabIndex = 0;
            ordersTabIndex = 1;
        }
        tabsAdapter = new CustomerTabsAdapter(getChildFragmentManager(), getLifecycle());
        binding.pager.setAdapter(tabsAdapter);
        // Each tab gets its title by matching its position against the summary index, then the
        // details index; any other position gets the activity title.
        new TabLayoutMediator(binding.tabs, binding.pager, (tab, position) -> {
            tab.setText(getString(
                    position == summaryTabIndex ?
                            R.string.customer_screen_fragment_summary_title :
                            position == detailsTabIndex ?
                                    R.string.customer_screen_fragment_details_title :
                                    R.string.customer_screen_fragment_activity_title));
        }).attach();

        // When the flag is set, the pager opens on the orders tab, whose position depends on the
        // remap above.
        if (getArguments() != null && getArguments().getBoolean("OPEN_DETAILS_TAB", false)) {
            binding.pager.setCurrentItem(ordersTabIndex);
        }
    }


    /**
     * Packs the two ids and the flag under the keys that loadCustomer and setupTabs read back.
     */
    public static CustomerFragment2 newInstance(String customerId, String openCustomerId, boolean openDetails) {
        CrashReporter.logMessage("CustomerFragment - newInstance. customerId: " + customerId + " openCustomerId: " + openCustomerId);
        CustomerFragment2 fragment = new CustomerFragment2();
        Bundle args = new Bundle();
        args.putString("CUSTOMER_ID", customerId);
        args.putString("OPEN_CUSTOMER_ID", openCustomerId);
        args.putBoolean("OPEN_DETAILS_TAB", openDetails);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Runs on each emission of the client LiveData. It asks CustomersActivity to select this
     * fragment's customer only when three things hold: the customer changed, no open-visit
     * customer id is held, and the open id differs from this customer's id.
     */
    private void openSelectedCustomer() {
        if (viewModel.isCustomerChanged() &&
                AppUtils.isNullOrEmpty(ASKIApp.getDataHolder().getOpenVisitCustomerId()) &&
                !viewModel.getOpenCustomerId().equals(viewModel.getCustomer().getId())) {
            if (getActivity() instanceof CustomersActivity) {
                ((CustomersActivity) getActivity()).selectCustomer(viewModel.getCustomer().getId());
            }
        }
    }

    /**
     * TabLayout.getTabAt returns null for a position outside the tab range, such as a summary
     * index of -1, so nothing is selected then.
     */
    final void selectTab(int position) {
        TabLayout.Tab tabAt = binding.tabs.getTabAt(position);
        if (tabAt != null) {
            tabAt.select();
        }
    }

    /**
     * This can run twice: once in onCreate(), and again in onCreateView() if the customer is still null. When the
     * lookup fails, the customer stays null and only a log line records why.
     */
    private void loadCustomer() {
        // Both ids come from the arguments; without arguments the view model keeps whatever values
        // it already held.
        if (getArguments() != null) {
            viewModel.setCustomer(ASKIApp.getRepository().findCustomer(getArguments().getString("CUSTOMER_ID")));
            viewModel.setOpenCustomerId(getArguments().getString("OPEN_CUSTOMER_ID"));
        }
        // A null customer is only logged here; onCreateView decides whether to finish the
        // activity.
        if (viewModel.getCustomer() == null) {
            CrashReporter.logMessage("CustomerFragment.setCustomer() failed to set customer. "
                    + (getArguments() == null ? "args == null" : " customer " + getArguments().getString("CUSTOMER_ID") + " not exist"));
        }
    }

    private void observeBackPress() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            // Tying the callback to the view lifecycle removes it when the view is destroyed, so a
            // recreated view does not leave an old callback behind.
            getActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), new UnsavedChangesCallback(this, true, activity));
        }
    }

    /**
     * The dialog opens only when the view model returns at least one related customer; an empty
     * list shows nothing.
     */
    private void showAlerts() {
        List relatedCustomers = viewModel.getRelatedCustomers();
        if (relatedCustomers.size() > 0) {
            new CustomerMessagesDialog(
                    getContext(),
                    viewModel.getCustomer().getId(),
                    viewModel.getCustomer().getName(),
                    relatedCustomers
            ).show();
        }
    }

    private void showStatusMessage() {
        // The customer group text is shown as a snackbar only when it is neither null nor empty.
        if (!AppUtils.isNullOrEmpty(viewModel.getCustomer().getCustomerGroup())) {
            SnackbarUtils.makeSnackbarText(binding.getRoot(), viewModel.getCustomer().getCustomerGroup(), 0).show();
        }
    }

    /**
     * Handles three menu ids and passes any other item to the superclass. For logSend, the open
     * start-visit record's VisitGUID is passed, or an empty string when there is no open visit.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.archive) {
            NavigationManager.startIndependentArchiveActivityWithId(getContext(), viewModel.getCustomer().getId());
            return true;
        }
        if (item.getItemId() == R.id.logSend) {
            Map visitRecord = VisitManager.findOpenStartVisitRecord(getContext());
            PrintsManagerActivity.start(getContext(), viewModel.getCustomer().getId(), visitRecord != null ? (String) visitRecord.get("VisitGUID") : "");
            return true;
        }
        if (item.getItemId() == R.id.alerts) {
            NavigationManager.startMessagesActivity(getContext());
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // With no customer, onCreateView has already finished the activity and returned an empty
        // view, so setup stops here, before the superclass call.
        if (viewModel.getCustomer() == null) {
            return;
        }
        super.onViewCreated(view, savedInstanceState);

        // Finishes the activity when the customer list becomes empty or no longer holds this
        // customer.
        ASKIApp.getRepository().getCustomersLiveData().observe(getViewLifecycleOwner(), customers -> {
            CrashReporter.logMessage("CustomersList changed. size:" + customers.size());
            if (customers.size() == 0 || ASKIApp.getRepository().findCustomer(viewModel.getCustomer().getId()) == null) {
                if (getActivity() != null) {
                    CrashReporter.logMessage("CustomerFragment - customer not exist. finish()");
                    getActivity().finish();
                }
            }
        });
        // Each emission of the client LiveData checks again whether the activity should switch to
        // the open customer.
        ASKIApp.getRepository().getClientLive().observe(getViewLifecycleOwner(), aVoid -> openSelectedCustomer());
        showStatusMessage();
    }

    @Override
    public String getSubtitle() {
        return viewModel.getCustomer().getAddressLine();
    }

    @Override
    String getTitle() {
        return viewModel.getCustomer().getName();
    }

    /**
     * FragmentStateAdapter tags each page fragment "f" plus its item id, which by default equals
     * the position. This finds the page made for a position, or returns null if that page has not
     * been created.
     */
    public Fragment findFragmentByPosition(int position) {
        return getChildFragmentManager().findFragmentByTag("f" + position);
    }

    public String getCustomerId() {
        return viewModel.getCustomer().getId();
    }

    /**
     * Receives a filter position for the orders tab through IntConsumer. The adapter stores it for
     * when the orders page is made, or hands it to the existing page. The orders tab is then
     * selected; the log lines only report whether that page exists.
     */
    @Override
    public void accept(int position) {
        tabsAdapter.setPendingPosition(position);
        Fragment f = tabsAdapter.getFragment(ordersTabIndex);
        if (f instanceof CustomerTabsFragment) {
            Log.e("getFragment", "" + f);
        } else {
            Log.e("getFragment", "NULL");
        }
        selectTab(ordersTabIndex);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Keeping the instance across configuration changes also keeps the index fields set by
        // setupTabs.
        setRetainInstance(true);
        // The view model is scoped to this fragment, and loadCustomer needs it, so it is created
        // before the load.
        viewModel = new ViewModelProvider(this).get(CustomerViewModel.class);
        loadCustomer();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first drops any items already in the menu before customer_screen is inflated;
        // logSend is removed when showDocPrintsManager is 0.
        menu.clear();
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.customer_screen, menu);
        if (AppSettings.getInstance().showDocPrintsManager == 0) {
            menu.removeItem(R.id.logSend);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = TabsPagerBinding.inflate(inflater, container, false);

        if (viewModel.getCustomer() == null) {
            loadCustomer();
        }
        // The view is left empty after finish(), so the calls below do not run.
        if (viewModel.getCustomer() == null && getActivity() != null) {
            getActivity().finish();
            return binding.getRoot();
        }
        // From here on the customer is non-null, which showAlerts, getTitle and the adapter's
        // createFragment rely on.
        setupTabs();
        updateHeader();
        showSalesPercent(viewModel.getCustomer());
        observeBackPress();
        showAlerts();
        return binding.getRoot();
    }


    /**
     * Inner class, so it reads the outer view model and the three index fields on every call.
     */
    private class CustomerTabsAdapter extends androidx.viewpager2.adapter.FragmentStateAdapter {
        private int pendingPosition;

        public CustomerTabsAdapter(FragmentManager fragmentManager, androidx.lifecycle.Lifecycle lifecycle) {
            super(fragmentManager, lifecycle);
        }

        @Override
        public int getItemCount() {
            // Two pages when the customer changed, matching the remapped indices 0 and 1;
            // otherwise three.
            return viewModel.isCustomerChanged() ? 2 : 3;
        }

        /**
         * Creates the fragment for the given tab position
         */
        @Override
        public Fragment createFragment(int position) {
            // Positions are compared with the outer index fields. With the remapped indices,
            // position 0 makes the details page and position 1 falls through to the orders page.
            if (position == summaryTabIndex) {
                return CustomerVisitFragment.newInstance(viewModel.getCustomer().getId());
            } else if (position == detailsTabIndex) {
                return CustomerListFragment.newInstance(viewModel.getCustomer().getId());
            } else {
                // pendingPosition is used only when the orders page is first created; later values
                // go through setPendingPosition.
                return CustomerTabsFragment.newInstance(viewModel.getCustomer().getId(), pendingPosition);
            }
        }

        public Fragment getFragment(int position) {
            return findFragmentByPosition(position);
        }

        /**
         * If the orders page exists, the filter index is applied to it directly; otherwise it is
         * kept for createFragment. For example, accept(2) before the orders page exists stores 2,
         * and the page is then built with 2.
         */
        public void setPendingPosition(int tenPosition) {
            CustomerTabsFragment customerTabsFragment = (CustomerTabsFragment)getFragment(ordersTabIndex);
            if (customerTabsFragment == null) {
                pendingPosition = tenPosition;
            }
            else {
                customerTabsFragment.setFilterIndex(tenPosition);
            }

        }
    }

}
