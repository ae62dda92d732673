package app.ui;

import android.content.Context;

import com.jalvavio.BL.SearchCustomerBySerialManager;
import com.jalvavio.R;

/**
 * Shows the customer that owns the submitted serial, whatever its input source.
 */
public class ActionPickerDialog extends ScanInputDialog {
    public ActionPickerDialog(Context ctx) {
        super(ctx);
    }

    @Override
    protected void onInputSubmitted(String inputText, InputSource source) {
        SearchCustomerBySerialManager.showCustomer(inputText, getContext());
    }

    @Override
    protected String getMessage() {
        return getContext().getString(R.string.choose_action);
    }

    @Override
    protected String getTitleText() {
        return getContext().getString(R.string.action);
    }
}
