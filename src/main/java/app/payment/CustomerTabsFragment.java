/*
 * Shows one customer across five pager pages picked from a dropdown, with an options menu for
 * editing and sending. onCreate builds the view model from the fragment arguments. onCreateView
 * wires the dropdown to the pager, opens the configured default page and lets the view model's
 * busy LiveData drive the send and toggle items. On send, the pager adapter first makes the
 * summary page save and the details page refresh; the view model then validates and saves only
 * when no error text comes back. The dropdown labels and the adapter's createFragment share one
 * position order.
 */
package app.payment;

import app.dialogs.SnackbarUtils;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.ui.binding.AutoCompleteBinding;
import app.viewmodel.CustomerDetailsViewModel;

import com.jalvavio.BL.AppSettings;
import com.jalvavio.android.R;

public class CustomerTabsFragment extends Fragment {
    private CustomerDetailsViewModel viewModel;
    private AutoCompleteBinding binding;
    private TabsPagerAdapter pagerAdapter;
    /**
     * Cached from the inflated menu in onCreateOptionsMenu; they stay null while the menu is
     * disabled, which is why setMenuItemsVisible checks each before use.
     */
    private MenuItem sendItem, clearItem;
    /**
     * Read only in onCreateOptionsMenu, so a change through setMenuEnabled takes effect the next
     * time the menu is built.
     */
    private boolean menuEnabled = true;

    private void updateMenuVisibility(Boolean busy) {
        setMenuItemsVisible(busy);
    }

    /**
     * The send item follows the flag directly, while the toggle item swaps its title instead:
     * Cancel while the flag is true, Edit otherwise. The toggle item is hidden outright when the
     * customer details edit mode setting equals 2.
     */
    private void setMenuItemsVisible(boolean visible) {
        if (sendItem != null) sendItem.setVisible(visible);
        if (clearItem != null) {
            clearItem.setVisible(AppSettings.getInstance().customerDetailsEditMode != 2);
            clearItem.setTitle(visible ? R.string.Cancel : R.string.Edit);
        }
    }

    private void setupDropdown() {
        if (getContext() == null) {
            return;
        }
        // The five labels are listed in pager order, so dropdown position n opens page n built by
        // TabsPagerAdapter.createFragment.
        String[] tabs = new String[]{getContext().getString(R.string.ProfileTabName), getContext().getString(R.string.RunHead),
                getContext().getString(R.string.FinanceTabName), getContext().getString(R.string.Details), getContext().getString(R.string.DigitalInventoryTab)};
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), R.layout.dropdown_item, tabs);

        binding.autoCompleteView.setAdapter(adapter);
        binding.autoCompleteView.setOnItemClickListener((parent, view, position, id) -> {
            setCurrentPage(position);
        });
    }

    /**
     * The customer id and the tab value go into the arguments under "CUSTOMER_ID" and
     * "MANDATORY_FIELDS"; onCreate reads the same keys back to build the view model factory.
     */
    public static CustomerTabsFragment newInstance(String customerId, int enabledTabs) {
        CustomerTabsFragment detailsFragment = new CustomerTabsFragment();
        Bundle args = new Bundle();
        args.putString("CUSTOMER_ID", customerId);
        args.putInt("MANDATORY_FIELDS", enabledTabs);

        detailsFragment.setArguments(args);
        return detailsFragment;
    }

    private void sendMessage() {
        // The pages push their edits first, so the validation below sees current values.
        pagerAdapter.refreshAll();

        String message = viewModel.getValidationErrors(getContext());

        // An empty message means validation passed; saving then flips the busy flag, and the
        // observer set in onCreateView updates the menu items from it.
        if (message.length() == 0) {
            viewModel.saveDetails();
            viewModel.toggleBusy();
            SnackbarUtils.makeSnackbar(binding.getRoot(), R.string.OpenedBoxSentSuccessfully, -1).show();
        } else {
            SnackbarUtils.makeSnackbarText(binding.getRoot(), message, 0).show();
        }
    }

    private void selectDefaultItem() {
        // The default tab enum's ordinal is used as the page position, so its constants must
        // follow the label order in setupDropdown.
        setDropdownSelection(AppSettings.getInstance().customerDefaultTab.ordinal());
    }

    private void setCurrentPage(int position) {
        // Passing false jumps straight to the page with no scroll animation.
        binding.pager.setCurrentItem(position, false);
    }

    private void setDropdownSelection(int position) {
        setCurrentPage(position);
        // Passing false to setText fills the field with the page label without running the
        // autocomplete filter, so the dropdown still offers all five entries.
        binding.autoCompleteView.setText(binding.autoCompleteView.getAdapter().getItem(position).toString(), false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle item flips the view model's busy flag; the send item saves pages, validates
        // and saves the details.
        if (item.getItemId() == R.id.toggle) {
            viewModel.toggleBusy();
            return true;
        } else if (item.getItemId() == R.id.send) {
            sendMessage();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    public boolean isMenuEnabled() {
        return menuEnabled;
    }

    public void setMenuEnabled(boolean menuEnabled) {
        this.menuEnabled = menuEnabled;
    }

    public void setFilterIndex(int filterIndex) {
        viewModel.setEnabledFlags(filterIndex);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);

        if (getArguments() != null) {
            // The view model is scoped to this fragment and built by a factory from the customer
            // id and tab value stored by newInstance.
            ViewModelProvider provider = new ViewModelProvider(this, new CustomerDetailsViewModel.CustomerDetailsViewModelFactory(getArguments().getString("CUSTOMER_ID"), getArguments().getInt("MANDATORY_FIELDS")));
            this.viewModel = provider.get(CustomerDetailsViewModel.class);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.customer_tabs_menu, menu);

        if (isMenuEnabled()) {
            sendItem = menu.findItem(R.id.send);
            clearItem = menu.findItem(R.id.toggle);

            // Applies the current busy value right away, so the new items match the state without
            // waiting for the next change.
            setMenuItemsVisible(viewModel.getBusyLiveData().getValue());
        } else {
            // When the menu is disabled both items are removed after inflation rather than hidden.
            menu.removeItem(R.id.send);
            menu.removeItem(R.id.toggle);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        binding = AutoCompleteBinding.inflate(inflater);

        setupDropdown();

        // The child fragment manager makes the pages children of this fragment; the customer id is
        // handed to each page.
        pagerAdapter = new TabsPagerAdapter(getChildFragmentManager(), getLifecycle(), viewModel.getCustomer().getId());

        binding.pager.setAdapter(pagerAdapter);
        // Swiping is off, so only the dropdown changes pages.
        binding.pager.setUserInputEnabled(false);

        selectDefaultItem();

        // Observed with the view's lifecycle owner, so updates stop once the view is destroyed.
        viewModel.getBusyLiveData().observe(getViewLifecycleOwner(), busy -> updateMenuVisibility(busy));
        return binding.getRoot();
    }


    /**
     * Builds the five pages by position and keeps references to the summary page at position 0 and
     * the details page at position 2, the two that refreshAll reaches.
     */
    private static class TabsPagerAdapter extends FragmentStateAdapter {
        private final String customerId;
        private final FragmentManager fragmentManager;
        private CustomerDetailsFragment2 summaryFragment;
        private CustomerFragment detailsFragment;

        public TabsPagerAdapter(FragmentManager fragmentManager, Lifecycle lifecycle, String customerId) {
            super(fragmentManager, lifecycle);
            this.customerId = customerId;
            this.fragmentManager = fragmentManager;
        }

        @Override
        public int getItemCount() {
            return 5;
        }

        @Override
        public Fragment createFragment(int position) {
            if (position == 0) {
                summaryFragment = CustomerDetailsFragment2.newInstance(customerId);
                return summaryFragment;
            } else if (position == 1) {
                return CustomerDetailsFragment.newInstance(customerId);
            } else if (position == 2) {
                detailsFragment = CustomerFragment.newInstance(customerId);
                return detailsFragment;
            } else if (position == 3) {
                return CustomerHtmlFragment.newInstance(customerId);
            }

            return AccountSummaryFragment.newInstance(customerId, false, -1);
        }

        public void refreshAll() {
            // Pages restored after recreation are not built through createFragment, so look them up.
            if (summaryFragment == null) {
                // FragmentStateAdapter tags each page "f" plus its item id, and the default item
                // id is the position, so this finds the fragment shown at position 0.
                Fragment restored = fragmentManager.findFragmentByTag("f" + getItemId(0));
                if (restored instanceof CustomerDetailsFragment2) {
                    summaryFragment = (CustomerDetailsFragment2) restored;
                }
            }
            if (detailsFragment == null) {
                Fragment restored = fragmentManager.findFragmentByTag("f" + getItemId(2));
                if (restored instanceof CustomerFragment) {
                    detailsFragment = (CustomerFragment) restored;
                }
            }

            // Pages never created stay null and are skipped, so sending works even when the user
            // has not opened them.
            if (summaryFragment != null) {
                summaryFragment.saveDetails();
            }

            if (detailsFragment != null) {
                detailsFragment.refresh();
            }
        }
    }
}
