/*
 * Lists the payment lines of a payment session and opens one dialog at a time to add, edit or copy
 * a payment of a given type. The PaymentContainer activity supplies the session, from which
 * onViewCreated builds a PaymentTypesViewModel. The view model holds the payment lines and the
 * open documents, and the fragment mirrors them into two RecyclerViews and rows of type, save and
 * clear buttons. As ReportHost, it is handed to any NumberInputSheet attached as a child.
 * onPaymentSaved then updates the list, buttons and related amounts before telling the container
 * that payments changed.
 */
package app.payment;

import app.dialogs.SnackbarUtils;

import app.dialogs.BottomSpacingDecoration;

import app.callbacks.ReportHost;

import app.helpers.NumberFormatter;

import app.fragments.FragmentListener;

import app.ui.binding.CardItemBinding;
import app.ui.binding.CardItemBinding3;
import app.ui.binding.ListPanelBinding;

import app.viewmodel.PaymentTypesViewModel;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.host.PaymentContainer;

import com.jalvavio.BL.AppSettings;
import com.jalvavio.BL.Receipt;
import com.jalvavio.BL.TransferPayment;
import com.jalvavio.BL.CashPayment;
import com.jalvavio.BL.CheckPayment;
import com.jalvavio.BL.CreditBalanceItem;
import com.jalvavio.BL.CreditPayment;
import com.jalvavio.BL.PaymentDocument;
import com.jalvavio.BL.PaymentType;
import com.jalvavio.BL.BaseValue;

import com.jalvavio.Utilities.AppUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Semaphore;
import com.jalvavio.android.R;

public class PaymentFragment2 extends Fragment implements ReportHost, FragmentListener {

    /**
     * One shared formatter returned by getDateFormat; the pattern comes from
     * AppUtils.dateFormatPattern and the locale is fixed to English, so formatted text does not
     * follow the device locale.
     */
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat(
        AppUtils.dateFormatPattern(), Locale.ENGLISH);

    private PaymentContainer paymentContainer;
    private PaymentTypesViewModel viewModel;
    private ListPanelBinding binding;
    private OpenItemAdapter openItemsAdapter;
    /**
     * OpenItemAdapter holds this same list object, so refreshItems clears and refills it in place
     * instead of assigning a new list.
     */
    private final List<Receipt> items = new ArrayList<>(); //openDocuments
    /**
     * Built in setupList over viewModel.getLines(), so adapter positions are indexes into the view
     * model's lines.
     */
    private PaymentAdapter paymentAdapter ;

    /**
     * Needs onViewCreated to have run first, since paymentAdapter and viewModel are only set
     * there.
     */
    public void resetPayments() {
        paymentAdapter.notifyDataSetChanged();
        viewModel.refresh();
        notifyAdapter();
        updateControls();
    }

    private void saveChanges() {
        // When viewModel.isBlocked() returns true, the documents are reported to the container and
        // the open-item list is reloaded; otherwise only a snackbar with the temporary-block
        // message appears.
        if (viewModel.isBlocked()) {
            paymentContainer.onDocumentsChanged(false);
            refreshItems();
        } else {
            SnackbarUtils.makeSnackbar(binding.getRoot(), R.string.msg_error_temporary_block_amount, -1).show();
        }
    }

    private void applyRelatedAmount() {
        // Only in the RemoveAnyRelatedAmountIfExistAndRelateFifo mode does a payment change clear
        // and reload the documents; in any other mode this method does nothing.
        if (AppSettings.getInstance().related_amountMode == AppSettings.RelatedAmountMode.RemoveAnyRelatedAmountIfExistAndRelateFifo) {
            clearAndRefresh();
        }
    }

    private void clearAllPayments() {
        // The view model is cleared before the container is notified and before refreshItems
        // copies its now-empty documents.
        viewModel.clearDocuments();
        paymentContainer.onDocumentsChanged(false);
        refreshItems();
    }

    private void clearAndRefresh() {
        viewModel.clearDocuments();
        viewModel.isBlocked();
        paymentContainer.onDocumentsChanged(false);
        refreshItems();
    }

    public static PaymentFragment2 newInstance() {
        return new PaymentFragment2();
    }

    /**
     * Runs from the Edit menu item with the position captured at bind time; the row is removed in
     * doSubmitResult when the view model calls back, which may happen after the remaining lines
     * here have run.
     */
    public void onPaymentUpdated(int index, BaseValue payment) {
        deletePayment(index, payment);
        updateControls();
        applyRelatedAmount();
        paymentContainer.onPaymentsChanged();
    }

    private void onPaymentChanged(BaseValue payment) {
        // The returned value is used as the line's index, and -1 means the payment is not listed
        // yet, which is treated as an insertion at the end.
        int index = viewModel.getPaymentAmount(payment);
        if (index == -1) {
            paymentAdapter.notifyItemInserted(viewModel.getLines().size());
        } else {
            paymentAdapter.notifyItemChanged(index);
        }
        notifyAdapter();
    }

    private void notifyAdapter() {
        // Makes RecyclerView recompute decorations, such as the bottom spacing added in setupList,
        // after lines are inserted, changed or removed.
        binding.listView.invalidateItemDecorations();
    }

    private void updateControls() {
        updateTypeEnabled();
        updateSaveEnabled();
    }

    private void updateSaveEnabled() {
        // Save is enabled only while at least one payment line exists.
        binding.seventhButton.setEnabled(viewModel.getLines().size() > 0);
    }

    private void updateClearEnabled() {
        // Clear is enabled only while there is at least one open document.
        binding.eighthButton.setEnabled(items.size() > 0);
    }

    private void updateTypeEnabled() {
        // isVisible controls the enabled state here, while updateTypeVisibility uses isAllowed for
        // visibility, so a type button can be shown yet disabled.
        binding.thirdButton.setEnabled(viewModel.isVisible(PaymentType.CASH));
        binding.fourthButton.setEnabled(viewModel.isVisible(PaymentType.CHECK));
        binding.fifthButton.setEnabled(viewModel.isVisible(PaymentType.CREDIT));
        binding.sixthButton.setEnabled(viewModel.isVisible(PaymentType.CREDIT_TRANSACTION));
        binding.firstButton.setEnabled(viewModel.isVisible(PaymentType.BANK_TRANSFER));
        binding.secondButton.setEnabled(viewModel.isVisible(PaymentType.PAYMENT_CARD));
    }

    private void refreshItems() {
        items.clear();
        items.addAll(viewModel.getDocuments());
        // openItemsAdapter is null until setupActions creates it, and setupActions calls this
        // method before doing so; when there is no balance it never exists.
        if (openItemsAdapter != null) {
            openItemsAdapter.notifyDataSetChanged();
        }
        // The title shows only when there are no open documents; INVISIBLE keeps its space in the
        // layout.
        binding.listsTitle.setVisibility(items.size() > 0 ? View.INVISIBLE : View.VISIBLE);
        updateClearEnabled();
    }

    private void deletePayment(int index, BaseValue payment) {
        // The view model reports success or failure through the callback, which then updates the
        // list for the captured index.
        viewModel.submit(payment, success ->
                        doSubmitResult(index, success));
    }

    private void doSubmitResult(int index, boolean success) {
        if (success) {
            // Later positions are also rebound, because each row's click listeners capture the
            // index they were bound with; with 3 lines left after removing position 1, the range
            // covers positions 1 and 2.
            paymentAdapter.notifyItemRemoved(index);
            paymentAdapter.notifyItemRangeChanged(index, paymentAdapter.getItemCount() - index);
            notifyAdapter();
        } else {
            Toast.makeText(getContext(), "ERROR", Toast.LENGTH_SHORT).show();
        }
    }

    private void onPaymentSelected(BaseValue payment, boolean isCopy) {
        // Picks the dialog by runtime type, and splits CreditPayment by getPaymentType: 0 opens
        // the credit dialog and 1 the payment-card dialog. A payment matching no branch opens
        // nothing, and isCopy reaches only the check, credit and card dialogs.
        if (payment instanceof CashPayment) {
            showCashFragment((CashPayment) payment);
        } else if (payment instanceof CheckPayment) {
            showCheckFragment((CheckPayment) payment, isCopy);
        } else if (payment instanceof CreditPayment && ((CreditPayment) payment).getPaymentType() == 0) {
            showCreditFragment((CreditPayment) payment, isCopy);
        } else if (payment instanceof CreditBalanceItem) {
            showCreditTransaction((CreditBalanceItem) payment);
        } else if (payment instanceof TransferPayment) {
            showBankTransfer((TransferPayment) payment);
        } else if (payment instanceof CreditPayment && ((CreditPayment) payment).getPaymentType() == 1) {
            showPaymentCard((CreditPayment) payment, isCopy);
        }
    }

    @DrawableRes
    public static int iconFor(Class<? extends BaseValue> paymentClass) {
        // Each test asks whether paymentClass is the named class or one of its supertypes, in this
        // order, so the first passing branch decides; a class passing none gets the receipt icon.
        if (paymentClass.isAssignableFrom(CashPayment.class)) {
            return R.drawable.ic_cash;
        } else if (paymentClass.isAssignableFrom(CreditPayment.class) ||
                paymentClass.isAssignableFrom(CreditBalanceItem.class)) {
            return R.drawable.ic_credit_card;
        } else if (paymentClass.isAssignableFrom(TransferPayment.class)) {
            return R.drawable.ic_account_balance;
        } else if (paymentClass.isAssignableFrom(CheckPayment.class)) {
            return R.drawable.ic_list_24dp;
        } else {
            return R.drawable.ic_receipt;
        }
    }

    private void setupList() {
        binding.listView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The dimension is truncated to whole pixels by the int cast, and index -1 appends the
        // decoration after any existing ones.
        binding.listView.addItemDecoration(
            new BottomSpacingDecoration((int) getResources().getDimension(R.dimen.spacing_list_bottom)), -1);
        paymentAdapter = new PaymentAdapter(viewModel.getLines());
        binding.listView.setAdapter(paymentAdapter);
    }

    private void setupTypeClicks() {
        // Each type button opens its dialog with no existing payment: third cash, fourth check,
        // fifth credit, sixth credit transaction, first bank transfer, second payment card.
        binding.thirdButton.setOnClickListener(view -> showCashFragment((CashPayment) null));
        binding.fourthButton.setOnClickListener(view -> showCheckFragment((CheckPayment) null, false));
        binding.fifthButton.setOnClickListener(view -> showCreditFragment((CreditPayment) null, false));
        binding.sixthButton.setOnClickListener(view -> showCreditTransaction((CreditBalanceItem) null));
        binding.firstButton.setOnClickListener(view -> showBankTransfer((TransferPayment) null));
        binding.secondButton.setOnClickListener(view -> showPaymentCard((CreditPayment) null, false));
    }

    private void setupActions() {
        // With a balance present, the footer, status, clear, results, title, divider and
        // open-document strip are all hidden and openItemsAdapter is never created.
        if (viewModel.hasNoBalance()) {
            // Save and clear get click handlers only when the view model is not editable; when it
            // is editable both buttons are hidden.
            if (!viewModel.isEditable()) {
                binding.seventhButton.setOnClickListener(view -> saveChanges());
                binding.eighthButton.setOnClickListener(view -> clearAllPayments());
            } else {
                binding.seventhButton.setVisibility(View.GONE);
                binding.eighthButton.setVisibility(View.GONE);
            }

            // The results button is wired only while the view model is not locked, and hidden
            // otherwise.
            if (!viewModel.isLocked()) {
                binding.actionButton.setOnClickListener(view -> paymentContainer.showResults());
            } else {
                binding.actionButton.setVisibility(View.GONE);
            }
            // Fills items before the adapter is created, so the adapter starts with the current
            // documents.
            refreshItems();
            binding.tabStrip.setLayoutManager(new LinearLayoutManager(getContext()));
            openItemsAdapter = new OpenItemAdapter(items);
            binding.tabStrip.setAdapter(openItemsAdapter);
        } else {
            binding.footerView.setVisibility(View.GONE);
            binding.statusText.setVisibility(View.GONE);
            binding.eighthButton.setVisibility(View.GONE);
            binding.actionButton.setVisibility(View.GONE);
            binding.listsTitle.setVisibility(View.GONE);
            binding.divider.setVisibility(View.GONE);
            binding.tabStrip.setVisibility(View.GONE);
        }
    }

    public static class OpenItemViewHolder extends RecyclerView.ViewHolder {

        protected CardItemBinding3 binding;

        public OpenItemViewHolder(CardItemBinding3 binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * Works on the fragment's items list by reference, so changes made in refreshItems appear
     * after notifyDataSetChanged.
     */
    public static class OpenItemAdapter extends RecyclerView.Adapter<OpenItemViewHolder> {

        private final List<Receipt> items;

        public OpenItemAdapter(List<Receipt> items) {
            this.items = items;
        }

        @Override
        public void onBindViewHolder(OpenItemViewHolder holder, int i) {
            holder.binding.titleText.setText(items.get(i).getInvoiceId());
            holder.binding.descriptionText.setText(NumberFormatter.formatAmount(items.get(i).getRelatedAmount()));
            int level = 0;
            // The icon level is the related share of the amount scaled to 10000; related 50 of
            // amount 200 gives 0.25 × 10000 = 2500. When either value is zero or negative, the
            // level stays 0 and no division happens.
            if (items.get(i).getRelatedAmount() > 0 && items.get(i).getAmount() > 0) {
                level = (int) (items.get(i).getRelatedAmount() / items.get(i).getAmount() * 10000);
            }
            holder.binding.iconImage.getDrawable().setLevel(level);
        }

        @Override
        public OpenItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            CardItemBinding3 binding = CardItemBinding3.inflate(
                LayoutInflater.from(viewGroup.getContext()),
                viewGroup,
                false);
            return new OpenItemViewHolder(binding);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    public static class PaymentViewHolder extends RecyclerView.ViewHolder {

        protected CardItemBinding binding;

        public PaymentViewHolder(CardItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * Non-static so each row can reach the fragment's viewModel, onPaymentUpdated and
     * onPaymentSelected; items is the list that viewModel.getLines() returned in setupList.
     */
    public class PaymentAdapter extends RecyclerView.Adapter<PaymentViewHolder> {

        private final List<BaseValue> items;

        public PaymentAdapter(List<BaseValue> items) {
            this.items = items;
        }

        @Override
        public void onBindViewHolder(PaymentViewHolder holder, int i) {
            final BaseValue payment = items.get(i);
            // Kept valid after removals only because doSubmitResult rebinds every later row.
            final int index = i;
            holder.binding.subtitleText.setText(payment.getDisplayName(getContext()));
            holder.binding.titleText.setText(NumberFormatter.formatAmount(payment.getAmount()));
            holder.binding.detailText.setText(payment.getSummary());
            holder.binding.iconImage.setImageResource(iconFor(payment.getClass()));
            // Clicking cardView shows the Edit/Duplicate menu, while the root view's own listener
            // opens the payment's dialog for editing.
            holder.binding.cardView.setOnClickListener(view -> {
                PopupMenu popupMenu =
                    new PopupMenu(view.getContext(),
                        holder.binding.cardView);
                addMenuItems(popupMenu.getMenu(), payment);
                // Edit goes to onPaymentUpdated and Duplicate opens the dialog with isCopy true;
                // the listener returns false for both items.
                popupMenu.setOnMenuItemClickListener(item -> {
                    if (item.getItemId() == R.id.action_edit_payment) {
                        onPaymentUpdated(index, payment);
                    } else if (item.getItemId() == R.id.action_dup_payment) {
                        onPaymentSelected(payment, true);
                    }
                    return false;
                });
                popupMenu.show();
            });
            holder.binding.getRoot().setOnClickListener(view -> onPaymentSelected(payment, false));
        }

        private void addMenuItems(Menu menu, BaseValue payment) {
            menu.add(0, R.id.action_edit_payment, 0, R.string.menu_title_payment_edit);
            // Duplicate is offered only for payments the view model marks eligible, and only while
            // the enableSound setting is off.
            if (viewModel.isEligible(payment) && !AppSettings.getInstance().enableSound) {
                menu.add(0, R.id.action_dup_payment, 0,
                    R.string.menu_title_payment_duplicate);
            }
        }

        @Override
        public PaymentViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            CardItemBinding binding = CardItemBinding.inflate(
                LayoutInflater.from(viewGroup.getContext()),
                viewGroup,
                false);
            return new PaymentViewHolder(binding);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    // Lets only one payment dialog be opened at a time
    Semaphore lock = new Semaphore(1);

    /**
     * Tags by which noFragmentShown finds open dialogs; the credit and payment-card dialogs share
     * TAG_CREDIT_FRAGMENT.
     */
    private static final String TAG_CASH_FRAGMENT = "CASH_FRAGMENT_TAG";
    private static final String TAG_CHECK_FRAGMENT = "CHECK_FRAGMENT_TAG";
    private static final String TAG_CREDIT_FRAGMENT = "CREDIT_FRAGMENT_TAG";
    private static final String TAG_TRANSFER_FRAGMENT = "TRANSFER_FRAGMENT_TAG";
    private static final String TAG_CREDIT_TRANSACTION_FRAGMENT = "CREDIT_TRANSACTION_FRAGMENT_TAG";

    private void showCashFragment(CashPayment payment) {
        try {
            lock.acquire();
            // showNow commits at once, so the next call's noFragmentShown already finds this
            // dialog; if acquire is interrupted, nothing is shown and no permit is held.
            if (noFragmentShown()) {
                PaymentAmountFragment.newInstance(
                    payment
                ).showNow(getChildFragmentManager(), TAG_CASH_FRAGMENT);
            }
            lock.release();
        } catch (InterruptedException ignored) {
        }
    }

    /**
     * With isCopy and a payment, the dialog receives CheckPayment.nextCheck(payment) rather than the
     * listed instance. A null payment is passed through unchanged.
     */
    private void showCheckFragment(CheckPayment payment, boolean isCopy) {
        // Same acquire, check, showNow, release sequence as showCashFragment.
        try {
            lock.acquire();
            if (noFragmentShown()) {
                PaymentDialogFragment.newInstance(
                    payment != null && isCopy ? CheckPayment.nextCheck(payment) : payment
                ).showNow(getChildFragmentManager(), TAG_CHECK_FRAGMENT);
            }
            lock.release();
        } catch (InterruptedException ignored) {
        }
    }

    private void showCreditFragment(CreditPayment payment, boolean isCopy) {
        try {
            lock.acquire();
            if (noFragmentShown()) {
                // The trailing 0 picks the credit variant of PaymentCreditFragment;
                // showPaymentCard passes 1 for the card variant, and copy mode in both passes
                // CreditPayment.copyOf(payment).
                PaymentCreditFragment.newInstance(
                    payment != null && isCopy ? CreditPayment.copyOf(payment) : payment, 0
                ).showNow(getChildFragmentManager(), TAG_CREDIT_FRAGMENT);
            }
            lock.release();
        } catch (InterruptedException ignored) {
        }
    }

    private void showPaymentCard(CreditPayment payment, boolean isCopy) {
        try {
            lock.acquire();
            if (noFragmentShown()) {
                PaymentCreditFragment.newInstance(
                    payment != null && isCopy ? CreditPayment.copyOf(payment) : payment, 1
                ).showNow(getChildFragmentManager(), TAG_CREDIT_FRAGMENT);
            }
            lock.release();
        } catch (InterruptedException ignored) {
        }
    }

    private void showBankTransfer(TransferPayment transfer) {
        try {
            lock.acquire();
            if (noFragmentShown()) {
                PaymentEditFragment.newInstance(
                    transfer
                ).showNow(getChildFragmentManager(), TAG_TRANSFER_FRAGMENT);
            }
            lock.release();
        } catch (InterruptedException ignored) {
        }
    }

    private void showCreditTransaction(CreditBalanceItem balanceItem) {
        try {
            lock.acquire();
            if (noFragmentShown()) {
                PaymentFragment.newInstance(
                    balanceItem
                ).showNow(getChildFragmentManager(), TAG_CREDIT_TRANSACTION_FRAGMENT);
            }
            lock.release();
        } catch (InterruptedException ignored) {
        }
    }

    /**
     * True only when none of the five tags has a fragment in the child manager, so an open dialog
     * of any type blocks opening another.
     */
    private boolean noFragmentShown() {
        FragmentManager fragmentManager = getChildFragmentManager();
        return fragmentManager.findFragmentByTag(TAG_CASH_FRAGMENT) == null
                && fragmentManager.findFragmentByTag(TAG_CHECK_FRAGMENT) == null
                && fragmentManager.findFragmentByTag(TAG_CREDIT_FRAGMENT) == null
                && fragmentManager.findFragmentByTag(TAG_TRANSFER_FRAGMENT) == null
                && fragmentManager.findFragmentByTag(TAG_CREDIT_TRANSACTION_FRAGMENT) == null;
    }

    @Override
    public void onDetach() {
        // Undoes what onAttach set up: the container reference and the child attach listener.
        paymentContainer = null;
        getChildFragmentManager().removeFragmentOnAttachListener(this);
        super.onDetach();
    }

    @Override
    public void addCheck(CheckPayment check) {
        paymentContainer.addCheck(check);
    }

    @Override
    public PaymentDocument getDocument() {
        return viewModel.getCustomer();
    }

    @Override
    public DateFormat getDateFormat() {
        return dateFormat;
    }

    @Override
    public void onPaymentSaved(BaseValue payment) {
        // The list updates first, then the buttons, then related amounts (which may clear and
        // reload documents), and only then is the container notified. For a check, an open check
        // dialog is also refreshed.
        onPaymentChanged(payment);
        updateControls();
        applyRelatedAmount();
        paymentContainer.onPaymentsChanged();
        if (payment instanceof CheckPayment) {
            Fragment fragment =
                getChildFragmentManager().findFragmentByTag(TAG_CHECK_FRAGMENT);
            if (fragment instanceof PaymentDialogFragment) {
                ((PaymentDialogFragment) fragment).refresh();
            }
        }

    }

    @Override
    public void onAttachFragment(FragmentManager fragmentManager, Fragment fragment) {
        // Passes this fragment as ReportHost to each NumberInputSheet attached as a child; the
        // listener is registered in onAttach.
        if (fragment instanceof NumberInputSheet) {
            ((NumberInputSheet) fragment).setData(this);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The host context must implement PaymentContainer; otherwise attaching fails with a
            // ClassCastException that names the context.
            paymentContainer = (PaymentContainer) context;
        } catch (ClassCastException classCastException) {
            throw new ClassCastException(context +
                    " must implement PaymentScreenContainer");
        }
        getChildFragmentManager().addFragmentOnAttachListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // The instance, with items and both adapters, is kept across configuration changes, while
        // binding is replaced in onCreateView each time.
        setRetainInstance(true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Reads the session from paymentContainer, so onAttach must already have run;
        // ViewModelProvider returns the existing view model for this fragment when there is one.
        PaymentTypesViewModel.PaymentTypesViewModelFactory factory =
            new PaymentTypesViewModel.PaymentTypesViewModelFactory(
                paymentContainer.getPaymentSession()
            );
        viewModel = new ViewModelProvider(this, factory)
            .get(PaymentTypesViewModel.class);
        // Every setup step needs viewModel and binding; showPendingPayment runs last so an
        // automatic dialog opens over a fully set-up screen.
        setupActions();
        setupTypeClicks();
        setupList();
        updateTypeVisibility();
        updateControls();
        showPendingPayment();
    }

    private void showPendingPayment() {
        // A dialog opens automatically only when the view model reports a single type and a
        // selected type is present; it opens with no existing payment.
        if (viewModel.isSingleType()) {
            PaymentType paymentType = viewModel.getSelectedType();
            if (paymentType != null) {
                switch (paymentType) {
                    case BANK_TRANSFER:
                        showBankTransfer(null);
                        break;
                    case CASH:
                        showCashFragment(null);
                        break;
                    case CHECK:
                        showCheckFragment(null, false);
                        break;
                    case CREDIT:
                        showCreditFragment(null, false);
                        break;
                    case PAYMENT_CARD:
                        showPaymentCard(null, false);
                        break;
                    case CREDIT_TRANSACTION:
                        showCreditTransaction(null);
                        break;
                }
            }
        }
    }

    private void updateTypeVisibility() {
        binding.thirdButton.setVisibility(viewModel.isAllowed(PaymentType.CASH) ? View.VISIBLE : View.GONE);
        binding.fourthButton.setVisibility(viewModel.isAllowed(PaymentType.CHECK) ? View.VISIBLE : View.GONE);
        binding.fifthButton.setVisibility(viewModel.isAllowed(PaymentType.CREDIT) ? View.VISIBLE : View.GONE);
        binding.sixthButton.setVisibility(viewModel.isAllowed(PaymentType.CREDIT_TRANSACTION) ? View.VISIBLE : View.GONE);
        binding.firstButton.setVisibility(viewModel.isAllowed(PaymentType.BANK_TRANSFER) ? View.VISIBLE : View.GONE);
        binding.secondButton.setVisibility(viewModel.isAllowed(PaymentType.PAYMENT_CARD) ? View.VISIBLE : View.GONE);
        // The payment-card button's label comes from CreditPayment.getCardLabel rather than from
        // the layout.
        binding.secondButton.setText(CreditPayment.getCardLabel(getContext()));
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Help is delegated to the container; other items go to the default handling.
        if (item.getItemId() == R.id.action_help) {
            paymentContainer.showHelp();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.help, menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A new binding is made for each view, replacing any from a previous view of this retained
        // instance.
        binding = ListPanelBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }
}
