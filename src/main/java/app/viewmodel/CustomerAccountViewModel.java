/*
 * Builds and holds one PaymentDocument for a customer account screen from the id, name, code and
 * optional Receipt passed through the nested factory. It loads a balance once at construction, and
 * refreshStatement later creates or updates a SalesSnapshot of the document. The other methods
 * combine AppSettings flags with the document's state to decide what the screen may do, and saving
 * is handed to PaymentSaveProcess.
 */
package app.viewmodel;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.jalvavio.BL.CustomerARManager;
import com.jalvavio.BL.Customer;
import com.jalvavio.BL.PaymentDocument;
import com.jalvavio.BL.PaymentSaveProcess;
import com.jalvavio.BL.Receipt;
import com.jalvavio.BL.ReceiptBook;
import com.jalvavio.BL.SalesSnapshot;
import com.jalvavio.BL.AppSettings;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.ASKIApp;

import app.callbacks.PaymentListener;

public class CustomerAccountViewModel extends AndroidViewModel {
    private double balance;
    private final PaymentDocument customer;
    private SalesSnapshot statementBuilder;

    public static class CustomerAccountViewModelFactory implements ViewModelProvider.Factory {
        private final boolean allowEdit;
        private final String customerId;
        private final String customerName;
        private final String customerCode;
        private final Receipt extra;

        public CustomerAccountViewModelFactory(String customerId, String customerName, String customerCode, boolean allowEdit, Receipt extra) {
            this.customerId = customerId;
            this.customerName = customerName;
            this.customerCode = customerCode;
            this.allowEdit = allowEdit;
            this.extra = extra;
        }

        @Override
        public ViewModel create(Class modelClass) {
            return new CustomerAccountViewModel(ASKIApp.getInstance(), this.customerId, this.customerName, this.customerCode, this.allowEdit, this.extra);
        }
    }

    public CustomerAccountViewModel(Application application, String str, String str2, String str3, boolean allowEdit, Receipt receipt) {
        super(application);
        // The last argument is true exactly when a Receipt was given, so a null receipt builds the
        // document with that flag false.
        this.customer = new PaymentDocument(str, str2, str3, receipt, receipt != null);
        // Editing is switched on only here, and nothing in this class turns it off again.
        if (allowEdit) {
            this.customer.enableEditing();
        }
        loadBalance(application, str);
    }

    /**
     * When calcCustBalance is anything but None, the amount comes from CustomerARManager.
     * Otherwise balance holds the customer's limit from the data holder, or 0.0 when no record
     * exists for the id.
     */
    private void loadBalance(Context context, String str) {
        if (AppSettings.getInstance().calcCustBalance != AppSettings.CalculationMode.None) {
            this.balance = CustomerARManager.getCustomerAmount(context, str);
            return;
        }
        Customer customerRecord = ASKIApp.getDataHolder().getCustomer(str);
        double limit = 0.0d;
        if (customerRecord != null) {
            limit = customerRecord.getLimit();
        }
        this.balance = limit;
    }

    /**
     * getStatement returns null until this has run once; later calls reuse the same SalesSnapshot
     * and update it from the document.
     */
    public void refreshStatement() {
        SalesSnapshot salesSnapshot = this.statementBuilder;
        if (salesSnapshot == null) {
            this.statementBuilder = new SalesSnapshot(getCustomer());
        } else {
            salesSnapshot.update(getCustomer());
        }
    }

    public double getBalance() {
        return this.balance;
    }

    public PaymentDocument getCustomer() {
        return this.customer;
    }

    public String getDisplayName(Context context) {
        // Falls back to a string resource when territoryName is null or empty.
        return !AppUtils.isNullOrEmpty(AppSettings.getInstance().territoryName) ? AppSettings.getInstance().territoryName : context.getString(2131821706);
    }

    public ReceiptBook getPriceList() {
        return getCustomer().getReceiptBook();
    }

    public SalesSnapshot getStatement() {
        return this.statementBuilder;
    }

    public boolean hasChanges() {
        // True only in offline mode when the payment total differs from originalAmount; for
        // example, 100.0 against 99.5 counts as a change.
        return getCustomer().isOfflineMode() && getCustomer().originalAmount != getCustomer().sumAllPayments();
    }

    public boolean isInvoicingAllowed() {
        // Needs havingReceiptBook. When showLotNumber is also set, bit 1 of paymentMode must be
        // set too, so mode 3 passes and mode 2 fails.
        return AppSettings.getInstance().havingReceiptBook && (!AppSettings.getInstance().showLotNumber || (getCustomer().paymentMode & 1) == 1);
    }

    public boolean isEditAllowed() {
        // Any one of bits 2, 4 or 16 in editPermissionFlags is enough, so a value of 8 alone gives
        // false.
        return (AppSettings.getInstance().editPermissionFlags & 2) == 2 || (AppSettings.getInstance().editPermissionFlags & 4) == 4 || (AppSettings.getInstance().editPermissionFlags & 16) == 16;
    }

    public boolean hasDiscount() {
        return getCustomer().getDiscount() != 0;
    }

    public boolean hasPaymentTerms() {
        // Only payment modes 1 and 2 (a single allowed payment type) count.
        return getCustomer().getPaymentMode() == 1 || getCustomer().getPaymentMode() == 2;
    }

    public boolean hasOpenDocuments() {
        // Either a recorded payment or a selected line counts as an open document.
        return this.customer.getPayments().size() > 0 || this.customer.hasSelectedLines();
    }

    public void showStatement(Context context, PaymentListener listener) {
        // Validation and saving go to a new PaymentSaveProcess, which reports back to the
        // listener.
        new PaymentSaveProcess(context, getCustomer(), listener).validateAndSave();
    }

    public void setPriceList(ReceiptBook receiptBook) {
        getCustomer().setReceiptBook(receiptBook);
    }

    public boolean canAddOrders() {
        // Orders need allowState set to Allowed and a document that is not in offline mode.
        return AppSettings.getInstance().allowState == AppSettings.AllowState.Allowed && !getCustomer().isOfflineMode();
    }
}
