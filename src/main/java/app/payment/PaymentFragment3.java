/*
 * Lists the payment session's invoice groups and lets the user spread related amounts over their
 * receipts. The host activity supplies the session, and onViewCreated builds a
 * CreditLimitViewModel from it. Checking a group fills or clears its receipts' amounts, and
 * editing a receipt opens a PaymentBottomSheet whose onConfirm comes back here through the
 * listener set in onAttachFragment. Every change redraws the list and calls
 * host.updateState(true). The options menu can submit or end the payment, and an optional spinner
 * adds grouping values when keepOpen is set.
 */
package app.payment;

import app.adapters.SalesItemAdapter;
import app.dialogs.SnackbarUtils;
import app.host.PaymentContainer;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import app.ui.binding.FilterBarBinding;
import app.viewmodel.CreditLimitViewModel;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.jalvavio.BL.AppSettings;
import com.jalvavio.BL.DisplayItem;
import com.jalvavio.BL.DueItem;
import com.jalvavio.BL.Receipt;

import java.util.ArrayList;
import java.util.List;
import com.jalvavio.android.R;

public class PaymentFragment3 extends Fragment implements PaymentBottomSheet.AmountListener {
    private FilterBarBinding binding;
    /**
     * Set in onAttach and cleared in onDetach, so every callback that uses it must run while the
     * fragment is attached.
     */
    private PaymentContainer host;
    private CreditLimitViewModel viewModel;
    private SalesItemAdapter adapter;

    // ── Lifecycle ──────────────────────────────────────────────────────────────

    public static PaymentFragment3 newInstance() {
        return new PaymentFragment3();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FilterBarBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // host must already be set by onAttach, or this throws. The adapter callbacks built next read
        // viewModel, so it is assigned before setupRelatedList.
        viewModel = new ViewModelProvider(this, new CreditLimitViewModel.CreditLimitViewModelFactory(host.getPaymentSession()))
                .get(CreditLimitViewModel.class);
        setupRelatedList();
        setupSpinner();
        setupPlaceholder();
        showDeleteWarning();
    }

    // ── Host communication ─────────────────────────────────────────────────────

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // A context that does not implement PaymentContainer fails here, and the exception is
            // rethrown with a message naming the context.
            host = (PaymentContainer) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context + " must implement PaymentScreenContainer");
        }
    }

    @Override
    public void onDetach() {
        host = null;
        super.onDetach();
    }

    @Override
    public void onAttachFragment(Fragment childFragment) {
        // Every PaymentBottomSheet child gets this fragment as its listener when it attaches,
        // including one restored by the child fragment manager.
        if (childFragment instanceof PaymentBottomSheet) {
            ((PaymentBottomSheet) childFragment).setListener(this);
        }
        super.onAttachFragment(childFragment);
    }

    // ── PaymentBottomSheet.AmountListener ─────────────────────────────────────

    @Override
    public void onConfirm(String orderNumber, double amount) {
        // Stores the confirmed amount under its order number, then redraws the whole list and
        // marks the host state as changed.
        viewModel.setAmount(orderNumber, amount);
        adapter.notifyDataSetChanged();
        host.updateState(true);
    }

    // ── Menu ───────────────────────────────────────────────────────────────────

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.payment_options, menu);
        // With credit enabled the submit option is removed, so onOptionsItemSelected only ever sees
        // option_submit_payment when credit is off.
        if (viewModel.isCreditEnabled()) {
            menu.removeItem(R.id.option_submit_payment);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Submit and end are handled here, and any other item falls through to the superclass.
        if (item.getItemId() == R.id.option_submit_payment) {
            submitPayment();
            return true;
        } else if (item.getItemId() == R.id.option_end_payment) {
            host.finishPayment();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    // ── Private helpers ────────────────────────────────────────────────────────

    private void setupRelatedList() {
        binding.list.setLayoutManager(new LinearLayoutManager(getContext()));
        List<DueItem> groups = host.getPaymentSession().invoiceList.getGroups();
        // Anonymous subclass whose hooks read the fragment's context, viewModel and host at call
        // time.
        adapter = new SalesItemAdapter(groups, true) {
            @Override
            protected Context provideContext() {
                return getContext();
            }

            @Override
            protected LayoutInflater provideInflater() {
                return getLayoutInflater();
            }

            @Override
            protected double getTotalValue() {
                // Returns -1.0 instead of the view model's balance while related amounts are
                // locked.
                return isReadOnly() ? -1.0 : viewModel.getBalance();
            }

            @Override
            protected boolean isReadOnly() {
                return isRelatedLocked();
            }

            @Override
            public boolean isMultiSelect() {
                // Scans every receipt in the session, not just one group, and counts a zero amount
                // as non-negative.
                for (Receipt r : host.getPaymentSession().invoiceList.getItems()) {
                    if (r.isChecked() && r.getAmount() >= 0) {
                        return true;
                    }
                }
                return false;
            }

            @Override
            protected void onItemChecked(DueItem item, boolean checked) {
                // Unchecking keeps related at 0.0, so every receipt gets applyRelatedAmount(false,
                // 0.0). Checking starts at -1.0, so each receipt re-reads getTotalValue. Once that
                // returns exactly 0.0, later receipts in the loop get 0.0. Meeting an already
                // checked receipt clears the whole group, including receipts set earlier in the
                // loop, and stops. For example, with bit 1 set and amounts 10, 0 and 5, checking
                // fills only the first and third receipts.
                double related = checked ? -1.0 : 0.0;
                for (Receipt r : item.getItems()) {
                    if (r.isChecked()) {
                        // A receipt that is already checked clears the whole group
                        for (Receipt r2 : item.getItems()) {
                            r2.applyRelatedAmount(false, 0.0);
                        }
                        break;
                    }
                    // Option bit 1: skip receipts without a positive amount
                    if ((AppSettings.getInstance().relatedPaymentOptions & 1) == 1 && r.getAmount() <= 0.0) {
                        continue;
                    }
                    if (related != 0.0) {
                        related = getTotalValue();
                    }
                    r.applyRelatedAmount(checked, related);
                }
                // Passes a null receipt so the view model and host see a group-level change, then
                // redraws the whole list.
                onItemChanged(item, null);
                notifyDataSetChanged();
            }

            @Override
            protected void onItemChanged(DueItem item, Receipt receipt) {
                // The host is told about the change whether or not removeEntry removed anything.
                // The list is redrawn only when something was removed.
                if (viewModel.removeEntry(item)) {
                    notifyDataSetChanged();
                }
                host.updateState(true);
            }

            @Override
            protected void onItemDetailsChanged(Receipt receipt) {
                openRelatedDialog(receipt);
            }
        };
        binding.list.setAdapter(adapter);
        // Expands the first group only when at least one group exists.
        if (groups.size() > 0) {
            adapter.toggleGroup(0);
        }
    }

    private void setupPlaceholder() {
    }

    private void setupSpinner() {
        // The spinner is shown and filled only when keepOpen is set and a context is present.
        // Otherwise it keeps its layout visibility.
        if (AppSettings.getInstance().keepOpen && getContext() != null) {
            binding.spinner.setVisibility(View.VISIBLE);
            List<DisplayItem> displayItems = host.getPaymentSession().invoiceList.getDisplayGroups();
            List<String> stringItems = new ArrayList<>();
            for (DisplayItem item : displayItems) {
                stringItems.add(item.GetDisplayMember());
            }
            ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<>(
                    getContext(), android.R.layout.simple_spinner_item, stringItems
            );
            spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            binding.spinner.setAdapter(spinnerAdapter);
            binding.spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // The selected display text is passed as a grouping value with an empty first
                    // argument. The list is then redrawn to reflect it.
                    String selectedItemText = parent.getItemAtPosition(position).toString();
                    host.getPaymentSession().invoiceList.addGroupingValue("", selectedItemText);
                    adapter.notifyDataSetChanged();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
        }
    }

    // Option bit 2 locks the related amounts; so does a fully covered total
    private boolean isRelatedLocked() {
        // The remaining amount must be exactly 0.0 to lock. Options value 3 sets both bits, which
        // both skips non-positive receipts and locks the amounts.
        return (AppSettings.getInstance().relatedPaymentOptions & 2) == 2 || host.getPaymentSession().remainingAmount() == 0.0;
    }

    private void showDeleteWarning() {
        // Shown once per view creation when the payment is already paid, with an OK button that
        // only closes the dialog.
        if (viewModel.isPaid() && getContext() != null) {
            new MaterialAlertDialogBuilder(getContext())
                    .setTitle(R.string.PaymentAlreadyPaidTitle)
                    .setMessage("CHANGE RELATED - WILL DELETE PAYMENT")
                    .setPositiveButton(R.string.ok, null)
                    .show();
        }
    }

    /**
     * Redraws the whole list. It needs onViewCreated to have built the adapter first.
     */
    public void refreshRelatedList() {
        adapter.notifyDataSetChanged();
    }

    private void openRelatedDialog(Receipt item) {
        // Shown on the child fragment manager so that attaching triggers onAttachFragment, which
        // wires the confirm callback.
        PaymentBottomSheet.newInstance(item)
                .show(getChildFragmentManager(), "related_fragment");
    }

    private void submitPayment() {
        // With an open balance the list is redrawn and the host updated. Otherwise only a snackbar
        // explains that there is no open balance.
        if (viewModel.hasOpenBalance()) {
            adapter.notifyDataSetChanged();
            host.updateState(true);
        } else {
            SnackbarUtils.makeSnackbar(binding.getRoot(), R.string.NoOpenBalance, -1).show();
        }
    }
}
