/*
 * Shows a dialog listing the customers that have debt in an ArCleaner.ArCustomerCache, with the
 * open and total amounts on each row. A cache passed through setSource is used as is; otherwise
 * onCreate builds one from the context before onCreateView runs. setupListeners wires the buttons
 * and calls reloadDebts. reloadDebts reads the set of customers with debt and either installs a
 * fresh DebtAdapter or dismisses the dialog. Changing an amount from a row calls requestRefresh,
 * which shows progress and has the cache call reloadDebts again.
 */
package app.ui2;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import androidx.appcompat.content.res.AppCompatResources;

import app.dialogs.BottomSpacingDecoration;

import com.jalvavio.Utilities.DebugManager;

import app.ui.binding.ButtonRowBinding;
import app.ui.binding.ListScreenBinding5;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvavio.BL.ArCleaner;
import com.jalvavio.BL.Customer;
import com.jalvavio.Print.DebtsPrintManager;
import com.jalvavio.android.ASKIApp;

import app.navigation.NavigationManager;

import com.jalvavio.android.R;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class DebtsFragment extends DialogFragment{
    private ArCleaner.ArCustomerCache debtsSource;
    private ListScreenBinding5 binding;
    /**
     * Fragments need a public no-argument constructor so the framework can recreate them. A
     * recreated instance has no source, so onCreate builds its own cache.
     */
    public DebtsFragment(){

    }
    /**
     * Must run before onCreate for the given cache to be used. It returns this so the call can be
     * chained after construction.
     */
    public DebtsFragment setSource(ArCleaner.ArCustomerCache source){
        this.debtsSource = source;
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = ListScreenBinding5.inflate(getLayoutInflater());
        // Listeners are set up only when the source exists and has data; otherwise dismiss() runs.
        if(debtsSource!=null && debtsSource.hasData())
            setupListeners();
        else
            dismiss();
        // Back presses and outside taps do not close the dialog, so it closes only through the
        // back button or when there is no data to show.
        setCancelable(false);
        return binding.getRoot();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(debtsSource == null)
            debtsSource = new ArCleaner.ArCustomerCache(getContext());
    }
    private void showDebtCount(int count){
        if(count > 0) {
            binding.titleText.setText(String.format(Locale.ENGLISH, getString(R.string.DebtCountFormat), count));
            // A new layout manager and adapter are installed on every call, so each reload
            // rebuilds the list from the cache's current set.
            binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            DebtAdapter adapter = new DebtAdapter(debtsSource);
            binding.recyclerView.setAdapter(adapter);
            binding.recyclerView.setVisibility(View.VISIBLE);
        }
        else {
            binding.titleText.setVisibility(View.GONE);
            binding.recyclerView.setVisibility(View.GONE);
        }
    }
    private void setupListeners(){
        binding.backButton.setOnClickListener(v -> {
            dismiss();
        });
        // A negative index appends the decoration after any that are already present.
        binding.recyclerView.addItemDecoration(new BottomSpacingDecoration((int) getResources().getDimension(R.dimen.debt_list_bottom_spacing)), -1);
        reloadDebts();
        binding.menuButton.setOnClickListener(v -> {
            new MaterialAlertDialogBuilder(binding.menuButton.getContext())
                    .setMessage(R.string.PrintDebtsQuestion)
                    .setPositiveButton(R.string.Yes, (dialog, which) -> {
                        // Printing runs only after the user confirms with Yes.
                        DebtsPrintManager debtsPrintManager = new DebtsPrintManager(1);
                        debtsPrintManager.Print();
                    })
                    .setNegativeButton(R.string.No, null)
                    .show();
        });
        // The refresh button is shown and wired only when DebugManager reports debug mode. It
        // saves the debts before asking the cache to refresh, with reloadDebts as the callback.
        if(DebugManager.isDebug()){
            binding.refreshButton.setVisibility(View.VISIBLE);
            binding.refreshButton.setOnClickListener(v -> {
                debtsSource.saveDebts(getContext());
                debtsSource.refresh(getContext(),this::reloadDebts);

            });
        }
    }
    /**
     * Passed to DebtResetHelper as the completion callback. The list stays hidden and the progress
     * bar visible until the cache calls reloadDebts, which hides the bar again.
     */
    private void requestRefresh(){
        binding.progressBar.setVisibility(View.VISIBLE);
        binding.recyclerView.setVisibility(View.GONE);
        debtsSource.refresh(getContext(),this::reloadDebts);
    }
    private void reloadDebts(){
        // countWithoutDebt runs before the set of customers with debt is read.
        debtsSource.countWithoutDebt();
        binding.progressBar.setVisibility(View.GONE);
        binding.emptyText.setVisibility(View.GONE);
        binding.subtitleText.setVisibility(View.GONE);
        Set<String> customerIds = debtsSource.getCustomersWithDebt();
        // When no customer has debt, dismiss() runs instead of showing an empty list.
        if(customerIds.size() > 0)
            showDebtCount(customerIds.size());

        else
            dismiss();
    }
    /**
     * Takes a snapshot of the cache's IDs when it is built and sorts them as strings, so "C10"
     * comes before "C9". Later cache changes appear only after a new adapter is set.
     */
    public class DebtAdapter extends RecyclerView.Adapter<DebtAdapter.DebtViewHolder>{
        private final ArCleaner.ArCustomerCache manager;
        private final List<String> items;
        public DebtAdapter(ArCleaner.ArCustomerCache manager){
            this.manager = manager;
            this.items = new ArrayList<>(manager.getCustomersWithDebt());
            Collections.sort(this.items, String::compareTo);
        }
        @NonNull
        @Override
        public DebtViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new DebtViewHolder(ButtonRowBinding.inflate(LayoutInflater.from(parent.getContext()),parent,false));
        }

        @Override
        public void onBindViewHolder(@NonNull DebtViewHolder holder, int position) {

            String customerId = this.items.get(position);
            Customer customer = ASKIApp.getDataHolder().getCustomer(customerId);
            holder.binding.titleText.setText(customerId);
            holder.binding.subtitleText.setText (customer!=null ? customer.getName() : "UNKNOWN");
            ArCleaner.DebtPair pair = this.manager.getDebt(customerId);
            holder.binding.dateText.setText(String.format("%s: %s\n%s: %s",
                    getString(R.string.open), pair.getOpen(),
                    getString(R.string.Total), pair.getTotal()));
            // Holders are reused across rows, so the listener is cleared for unknown customers.
            // Otherwise a click could act on the customer previously bound to that holder.
            if(customer!=null){
                holder.binding.actionButton.setOnClickListener(v -> {
                    Context context = getFragment().getContext();
                    DebtResetHelper.showAmountDialog(
                            context,
                            customer,
                            getFragment()::requestRefresh,
                            pair);
                });
            }
            else
                holder.binding.actionButton.setOnClickListener(null);
            // Opens the receivables screen for this ID, passing UNKNOWN as the name when no
            // customer was found.
            holder.binding.closeButton.setOnClickListener(v -> {
                NavigationManager.startAccountsReceivableActivity(getFragment().getContext(), customerId, customer!=null ? customer.getName(): "UNKNOWN");
            });
            // Full debt (open 50, total 50) gets the orange tint; partial payment (open 20, total
            // 50) uses the partially paid color.
            holder.binding.closeButton.setImageTintList(AppCompatResources.getColorStateList(holder.binding.closeButton.getContext(), (pair.getOpen() ==pair.getTotal()) ? R.color.highlight_orange : R.color.debt_partially_paid));
        }

        @Override
        public int getItemCount() {
            return this.items.size();
        }
        /**
         * Gives the row lambdas access to the outer fragment for its context and requestRefresh.
         */
        private DebtsFragment getFragment(){
            return DebtsFragment.this;
        }

        public class DebtViewHolder extends RecyclerView.ViewHolder {
            protected ButtonRowBinding binding;

            public DebtViewHolder(ButtonRowBinding view) {
                super(view.getRoot());
                binding = view;
    }
        }
    }

}
