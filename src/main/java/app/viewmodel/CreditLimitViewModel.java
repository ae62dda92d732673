/*
 * Wraps one PaymentDocument for a screen, reading its balance and flags and passing amount edits
 * and entry removals to the document's invoiceList. The nested factory lets ViewModelProvider
 * build it with that document and the ASKIApp instance as the Application.
 */
package app.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.jalvavio.BL.AppSettings;
import com.jalvavio.BL.DueItem;
import com.jalvavio.BL.PaymentDocument;
import com.jalvavio.android.ASKIApp;

public class CreditLimitViewModel extends AndroidViewModel {
    private final PaymentDocument customer;

    /**
     * A factory is needed because the view model takes a constructor argument; it ignores
     * modelClass and builds a CreditLimitViewModel every time.
     */
    public static class CreditLimitViewModelFactory implements ViewModelProvider.Factory {
        private final PaymentDocument customer;

        public CreditLimitViewModelFactory(PaymentDocument paymentDocument) {
            this.customer = paymentDocument;
        }

        @Override
        public ViewModel create(Class modelClass) {
            return new CreditLimitViewModel(ASKIApp.getInstance(), this.customer);
        }
    }

    public CreditLimitViewModel(Application application, PaymentDocument paymentDocument) {
        super(application);
        this.customer = paymentDocument;
    }

    private PaymentDocument getCustomer() {
        return this.customer;
    }

    public boolean hasOpenBalance() {
        return getCustomer().flushPayments();
    }

    public double getBalance() {
        // Negative differences are clamped, so a difference of -12.5 yields 0.0 while 30.0 stays
        // 30.0.
        return Math.max(getCustomer().calculateDifference(), 0.0d);
    }

    public boolean isCreditEnabled() {
        return AppSettings.getInstance().showTimestamp;
    }

    public void setAmount(String key, double amount) {
        // The amount is stored first, and then the group under the same key is selected.
        getCustomer().invoiceList.setItemAmount(key, amount);
        getCustomer().invoiceList.selectGroup(key);
    }

    public boolean isPaid() {
        return getCustomer().hasPaymentsToShow();
    }

    public boolean removeEntry(DueItem dueItem) {
        if (!getCustomer().invoiceList.updateGroupSelection(dueItem)) {
            return false;
        }
        // flushPayments runs only after the selection update reports success, and its result is
        // discarded.
        getCustomer().flushPayments();
        return true;
    }
}
