/*
 * Shows a customer's document list backed by a CustomerDetailsViewModel that is shared through the
 * parent fragment. Each details update asks the view model to fetch results and builds a fresh
 * adapter over its matches. When the view model is always enabled, busy-state changes redraw the
 * list; otherwise the view asks for a single redraw at creation.
 */
package app.payment;

import app.adapters.DocumentAttachmentAdapter;

import app.ui.binding.ListBinding2;

import app.viewmodel.CustomerDetailsViewModel;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

public class CustomerFragment extends Fragment {

    private ListBinding2 binding;
    private CustomerDetailsViewModel viewModel;
    protected DocumentAttachmentAdapter adapter;

    /**
     * Every call after the adapter is set up redraws the whole list, whatever busy value is passed.
     */
    private void refreshList(Boolean isBusy) {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private void setupAdapter() {
        // Every call replaces the previous adapter. The busy state is read through a lambda at the
        // moment the adapter asks, not when the adapter is built.
        adapter = new DocumentAttachmentAdapter(
                getActivity(),
                viewModel.getMatches(),
                () -> viewModel.getBusyLiveData().getValue(),
                true,
                viewModel.getLookupProvider()
        );
        binding.itemList.setAdapter(adapter);
    }

    private void reloadData() {
        // The fetch is requested before the adapter is built over getMatches.
        viewModel.fetchSearchResults();
        setupAdapter();
    }

    public static CustomerFragment newInstance(String customerId) {
        CustomerFragment fragment = new CustomerFragment();
        Bundle args = new Bundle();
        args.putString("CUSTOMER_ID", customerId);
        fragment.setArguments(args);
        return fragment;
    }

    public void refresh() {
        // Only updates the view model; the list redraws through the observers set in onCreateView.
        viewModel.applyListValues();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The view model is only created when arguments exist, and onCreateView uses it without a null
        // check, so build this fragment with newInstance.
        if (getArguments() != null) {
            // The view model is scoped to the parent fragment, so this fragment must be nested,
            // and siblings under the same parent get the same instance.
            viewModel = new ViewModelProvider(getParentFragment(), new CustomerDetailsViewModel.CustomerDetailsViewModelFactory(getArguments().getString("CUSTOMER_ID")))
                    .get(CustomerDetailsViewModel.class);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = ListBinding2.inflate(inflater);
        viewModel.getDetailsLiveData().observe(getViewLifecycleOwner(), given -> reloadData());
        if (viewModel.isAlwaysEnabled()) {
            viewModel.getBusyLiveData().observe(getViewLifecycleOwner(), given -> refreshList(given));
        } else {
            // On a first view the adapter is still null here, so this redraws only when an adapter
            // survives from an earlier view.
            refreshList(false);
        }
        return binding.getRoot();
    }
}
