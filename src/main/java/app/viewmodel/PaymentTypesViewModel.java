/*
 * Decides which payment types a PaymentDocument may take and which the screen should offer.
 * allowedTypes is computed once from the document's payment mode bits at construction.
 * visibleTypes is rebuilt from it after changes to the payments, dropping types already used or
 * blocked by AppSettings. Adding or deleting a payment goes through the document and then calls
 * refresh, which keeps the visible set in step with the payment list.
 */
package app.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.jalvavio.BL.AppSettings;
import com.jalvavio.BL.CashPayment;
import com.jalvavio.BL.CheckPayment;
import com.jalvavio.BL.CreditBalanceItem;
import com.jalvavio.BL.CreditPayment;
import com.jalvavio.BL.BaseValue;
import com.jalvavio.BL.PaymentDocument;
import com.jalvavio.BL.PaymentType;
import com.jalvavio.android.ASKIApp;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PaymentTypesViewModel extends AndroidViewModel {
    /**
     * Both sets are HashSets, so several visible types come back in no defined order.
     */
    private final Set allowedTypes = new HashSet();
    private final PaymentDocument customer;
    private final Set visibleTypes = new HashSet();

    public static class PaymentTypesViewModelFactory implements ViewModelProvider.Factory {
        private final PaymentDocument customer;

        public PaymentTypesViewModelFactory(PaymentDocument paymentDocument) {
            this.customer = paymentDocument;
        }

        @Override
        public ViewModel create(Class modelClass) {
            return new PaymentTypesViewModel(ASKIApp.getInstance(), this.customer);
        }
    }

    public PaymentTypesViewModel(Application application, PaymentDocument paymentDocument) {
        super(application);
        this.customer = paymentDocument;
        loadAllowedTypes();
        updateVisibleTypes();
    }

    private int getFlags() {
        return getCustomer().getPaymentMode();
    }

    private boolean hasCreditDocuments() {
        return this.customer.containsPaymentType(CreditPayment.class);
    }

    private void loadAllowedTypes() {
        int flags = getFlags();
        this.allowedTypes.clear();
        addIfFlagged(flags, PaymentType.CASH);
        addIfFlagged(flags, PaymentType.CHECK);
        addIfFlagged(flags, PaymentType.CREDIT);
        addIfFlagged(flags, PaymentType.CREDIT_TRANSACTION);
        addIfFlagged(flags, PaymentType.BANK_TRANSFER);
        addIfFlagged(flags, PaymentType.PAYMENT_CARD);
    }

    private void updateVisibleTypes() {
        this.visibleTypes.clear();
        this.visibleTypes.addAll(this.allowedTypes);
        // With enableSound set, any existing payment hides every type, so the removals below act
        // on an empty set.
        if (AppSettings.getInstance().enableSound && this.customer.getPayments().size() > 0) {
            this.visibleTypes.clear();
        }
        // Cash and credit transaction can each be used once, because they disappear as soon as a
        // matching payment exists.
        if (this.customer.containsPaymentType(CashPayment.class)) {
            this.visibleTypes.remove(PaymentType.CASH);
        }
        if (this.customer.containsPaymentType(CreditBalanceItem.class)) {
            this.visibleTypes.remove(PaymentType.CREDIT_TRANSACTION);
        }
        // With autoPrint set, CREDIT is hidden once any payment exists.
        if (AppSettings.getInstance().autoPrint && this.customer.getPayments().size() > 0) {
            this.visibleTypes.remove(PaymentType.CREDIT);
        }
    }

    public int getPaymentAmount(BaseValue payment) {
        // Returns the value from addPayment unchanged, after the visible types are rebuilt.
        int addPayment = getCustomer().addPayment(payment);
        refresh();
        return addPayment;
    }

    public boolean isBlocked() {
        return getCustomer().flushPayments();
    }

    public PaymentDocument getCustomer() {
        return this.customer;
    }

    public PaymentType getSelectedType() {
        // Returns an arbitrary visible type, or null when none is visible.
        if (this.visibleTypes.iterator().hasNext()) {
            return (PaymentType) this.visibleTypes.iterator().next();
        }
        return null;
    }

    public List getLines() {
        return getCustomer().getPayments();
    }

    public List getDocuments() {
        return getCustomer().invoiceList.getItems();
    }

    public boolean isEditable() {
        return AppSettings.getInstance().showTimestamp || getCustomer().isOfflineMode();
    }

    public boolean isLocked() {
        return getCustomer().isOfflineMode();
    }

    public boolean isSingleType() {
        // Counts as single only before any payment line exists, so one visible type with one
        // recorded line gives false.
        return this.visibleTypes.size() == 1 && getLines().size() == 0;
    }

    public boolean isEligible(BaseValue payment) {
        // Only checks and credit payments qualify, and under autoPrint only while the document
        // holds no CreditPayment yet.
        return ((payment instanceof CheckPayment) || (payment instanceof CreditPayment)) && (!AppSettings.getInstance().autoPrint || !hasCreditDocuments());
    }

    // Adds the type only when all of its flag bits are set.
    private void addIfFlagged(int flags, PaymentType paymentType) {
        // For example, flags 6 with a type flag of 2 passes, while a type flag of 3 fails because
        // bit 1 is missing.
        if ((flags & paymentType.getFlag()) == paymentType.getFlag()) {
            this.allowedTypes.add(paymentType);
        }
    }

    public boolean isAllowed(PaymentType paymentType) {
        return this.allowedTypes.contains(paymentType);
    }

    public boolean isVisible(PaymentType paymentType) {
        return this.visibleTypes.contains(paymentType);
    }

    public boolean hasNoBalance() {
        // True when applySign turns 1.0 into zero or a negative value.
        return !(getCustomer().applySign(1.0d) > 0.0d);
    }

    public void clearDocuments() {
        getCustomer().invoiceList.resetSelection();
    }

    public void refresh() {
        updateVisibleTypes();
    }

    public void submit(BaseValue payment, PaymentDocument.PaymentCallback paymentCallback) {
        // The visible types are rebuilt only when the deletion succeeded, and the callback gets
        // the result either way.
        getCustomer().deletePayment(payment, removed -> {
            if (removed) {
                refresh();
            }
            paymentCallback.onResult(removed);
        });
    }
}
