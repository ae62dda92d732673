/*
 * Shows a list dialog of reasons. When one is picked and text has been entered, it saves that
 * reason as the customer's non-payment reason and then notifies the listener.
 */
package com.jalvavio.BL;

import android.content.Context;

import app.callbacks.Identifiable;
import app.ui.ListDialogTask;

import java.util.List;

class CustomerPickerTask extends ListDialogTask {
    final String customerId;
    final Customer customer;
    final List reasons;
    final CustomerSyncHelper.SaveCompletedListener listener;

    CustomerPickerTask(Context ctx, List allItems, String customerId, Customer customer, List reasons, CustomerSyncHelper.SaveCompletedListener listener) {
        super(ctx, allItems);
        this.customerId = customerId;
        this.customer = customer;
        this.reasons = reasons;
        this.listener = listener;
    }

    public void onItemSelected(OrderReturnReason cause) {
        // Nothing is saved when no row is selected (index -1) or no text was entered;
        // selectedIndex and inputText are state inherited from the dialog.
        if (selectedIndex == -1) return;
        if (inputText == null) return;

        // The reason is taken from reasons by the selected index, not from the argument, so
        // reasons must be in the same order as the dialog's items.
        OrderReturnReason reason = (OrderReturnReason) reasons.get(selectedIndex);
        // A -1 result stops here, so the listener runs only when the save returns something else.
        if (PaymentDocument.saveNonPaymentReason(context, customerId, customer, reason, inputText) == -1)
            return;

        listener.onSaved();
    }

    @Override
    public void onDismissed() {
    }

    @Override
    public void onSelect(Identifiable o) {
        onItemSelected((OrderReturnReason) o);
    }
}
