/*
 * Resets a customer's debt to an amount the user enters. showAmountDialog builds the entry dialog,
 * optionally with buttons that copy the open or total debt into the field, and on approval calls
 * resetCustomerDebt. After success it runs the callback if one was given, otherwise
 * notifyDebtReset; after failure it shows an error toast, and it dismisses the dialog either way.
 * resetCustDebt does the database work inside one transaction: it deletes the customer's AR and
 * PaymentAR rows, inserts a single AR row for the new amount, replaces a pending reset activity
 * and saves a new one. The transaction is marked successful only when both the insert and the save
 * succeed.
 */
package app.ui2;

import app.database.LoggingDatabase;

import app.ui.DecimalInputFilter;

import android.app.AlertDialog;
import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalvavio.BL.ArCleaner;
import com.jalvavio.BL.ActivityRecord2;
import com.jalvavio.BL.Customer;
import com.jalvavio.DataLayer.DatabaseHelper;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.Utilities.FileLogger;
import com.jalvavio.android.ASKIApp;
import com.jalvavio.android.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public abstract class DebtResetHelper {
    /**
     * Called after a successful reset in place of the default notifyDebtReset.
     */
    public interface DebtResetCallback {
        void onDone();
    }

    public static void showAmountDialog(@NonNull Context context, @NonNull Customer customer, @Nullable DebtResetCallback callback, @Nullable ArCleaner.DebtPair pair) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.reset_debt_dialog, null);
        EditText etAmount = view.findViewById(R.id.etAmount);
        Button btnApprove = view.findViewById(R.id.btnApprove);
        Button btnCancel = view.findViewById(R.id.btnCancel);

        InputFilter inputFilter = new DecimalInputFilter(
                9, 3, null, true);
        etAmount.setFilters(new InputFilter[]{inputFilter});
        TextView lblCustomer = view.findViewById(R.id.lblCustomer);
        lblCustomer.setText(customer.getDisplayLabel());
        // Without a debt pair, the debt row keeps its layout visibility and the quick-fill buttons
        // get no handlers.
        if (pair != null) {
            view.findViewById(R.id.linearDebt).setVisibility(View.VISIBLE);
            ((TextView) view.findViewById(R.id.txtOpen)).setText(String.format("%s: %s", context.getString(R.string.open), pair.getOpen()));
            ((TextView) view.findViewById(R.id.txtTotal)).setText(String.format("%s: %s", context.getString(R.string.total), pair.getTotal()));
            // The quick-fill buttons copy the open or total amount into the field, which also runs
            // the validation watcher added below.
            view.findViewById(R.id.btnOpenDebt).setOnClickListener(v -> etAmount.setText(String.format("%s", pair.getOpen())));
            view.findViewById(R.id.btnTotalDebt).setOnClickListener(v -> etAmount.setText(String.format("%s", pair.getTotal())));
        }

        // Approve starts disabled and is enabled only by the text watcher, so an untouched empty
        // field cannot be submitted.
        btnApprove.setEnabled(false);
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setView(view)
                .create();
        dialog.show();
        etAmount.addTextChangedListener(new TextWatcher() {
            // Rejects empty text, a lone sign, and anything starting with a dot with or without a
            // sign. For example, "-.5" and ".5" fail, while "0.5" and "-5" pass.
            private boolean isValidAmount(String s) {
                return s.length() > 0
                        && !s.equals("-")
                        && !s.equals("+")
                        && !s.startsWith("-.")
                        && !s.startsWith("+.")
                        && !s.startsWith(".");
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // onTextChanged already sees the new text, so the button state follows every edit.
                btnApprove.setEnabled(isValidAmount(s.toString()));
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        btnApprove.setOnClickListener(v -> {
            // The entered text is passed on unchanged as the amount. showToast is false because
            // the outcome is reported right here.
            if (resetCustomerDebt(context, customer, etAmount.getText().toString(), false)) {
                if (callback != null) {
                    callback.onDone();
                } else {
                    notifyDebtReset(context, customer);
                }
            } else {
                Toast.makeText(context, "ERROR! PLEASE TRY AGAIN", Toast.LENGTH_LONG).show();
            }
            // Dismissed after both success and failure, so a failed reset has to be retried from a
            // new dialog.
            dialog.dismiss();
        });
        btnCancel.setOnClickListener(v -> dialog.dismiss());
    }

    public static void notifyDebtReset(Context context, Customer customer) {
        // The message format receives the id and name joined by two spaces.
        String array = String.format(context.getString(R.string.debtReset_Msg), customer.getId() + "  " + customer.getName());
        Toast.makeText(context, array, Toast.LENGTH_SHORT).show();
        ArCleaner.ArCustomerCache customerCache = ASKIApp.getDataHolder().getArCustomerCacheData().getValue();
        // Refreshes the cached customer debt data only when the data holder currently holds a
        // cache.
        if (customerCache != null) {
            customerCache.refresh(context, null);
        }
    }

    /**
     * Passes the customer's id and name on; resetCustDebt does all the database steps.
     */
    public static boolean resetCustomerDebt(Context context, Customer cust, String resetAmount, boolean showToast) {
        return resetCustDebt(context, cust.getId(), cust.getName(), resetAmount, showToast);
    }

    public static boolean resetCustDebt(Context context, String customerId, String customerName, String resetAmount, boolean showToast) {
        LoggingDatabase db = DatabaseHelper.getDatabaseHelper(context);
        // Quotes are doubled so the id cannot break out of the SQL literal
        String quotedId = customerId == null ? null : customerId.replace("'", "''");
        try {
            db.beginTransaction();

            // Both tables are cleared for the customer before the replacement row is inserted,
            // inside the same transaction.
            DatabaseHelper.runScript(context, "AskiDB.db", "DELETE FROM AR WHERE CustIDout = '" + quotedId + "' ");
            DatabaseHelper.runScript(context, "AskiDB.db", "DELETE FROM PaymentAR WHERE CustIDout = '" + quotedId + "' ");

            Map<String, String> map = new HashMap<>();

            // Today's date as an int, turned into text and used as both the invoice date and the
            // due date.
            String now = "" + AppUtils.todayAsInt();

            // The numerator is the customer id with an R prefix; for example, id 1042 gives R1042.
            map.put("FullNumerator", "R" + customerId);
            map.put("InvoiceDate", now);
            map.put("DueDate", now);
            map.put("Amount", resetAmount);
            map.put("CustIDout", customerId);
            map.put("ActivityTypeId", "1");

            // When insertRecord returns -1, the rest is skipped and control falls through to
            // endTransaction without the transaction being marked successful.
            if (DatabaseHelper.insertRecord(context, "AskiDB.db", "AR", map) != -1) {

                ActivityRecord2.ActivityType type = ActivityRecord2.ActivityType.ResetCustDebt;

                // A pending untransmitted reset activity for this customer is passed to deleteActivity
                // only when exactly one is found.
                ArrayList<Map<String, String>> activityList = DatabaseHelper.queryStringMaps(context, "SELECT _id FROM ActivityTable WHERE CustIDout = '" + quotedId + "' AND ActivityType = " + type.getCode() + " AND IsTransmit = 0 ");
                // With zero or several pending matches none is deleted, and the new activity is
                // saved alongside whatever exists.
                if (activityList.size() == 1) {
                    String _id = activityList.get(0).get("_id");
                    ActivityRecord2.deleteActivity(context, _id);
                }

                int activityType = type.getCode();
                // Both the from and the to fields are filled from the current date and time.
                int fromOrderNumber = AppUtils.todayAsInt();
                String fromOrderTime = AppUtils.nowTime();
                int toOrderNumber = AppUtils.todayAsInt();
                String toOrderTime = AppUtils.nowTime();
                String image = "";
                int isSpecialOrder = 0;
                int isOrderEditable = 0;
                String uuid = AppUtils.newUuid();
                String payedAR = "";

                ActivityRecord2 ar = new ActivityRecord2(activityType, fromOrderNumber,
                        fromOrderTime, toOrderNumber, toOrderTime, image, isSpecialOrder,
                        isOrderEditable, customerId, uuid, payedAR, customerName, resetAmount);

                // Only a successful save commits. The transaction is ended here and the method
                // returns before reaching the shared endTransaction below.
                if (ar.save(context) != -1) {
                    db.setTransactionSuccessful();
                    db.endTransaction();
                    if (showToast) {
                        String array = String.format(context.getString(R.string.debtReset_Msg), customerId + "  " + customerName);
                        Toast.makeText(context, array, Toast.LENGTH_SHORT).show();
                    }
                    return true;
                }
            }
        } catch (Exception ex) {
            // Any exception is logged and then handled like a failed insert or save: the
            // transaction is ended and false is returned.
            FileLogger.getInstance().logError("ResetCustDebt", ex);
        }
        // Reached after a failed insert, a failed save or an exception.
        db.endTransaction();
        return false;
    }
}
