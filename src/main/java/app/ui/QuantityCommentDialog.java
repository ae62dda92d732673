/*
 * Collects a quantity and a comment for an entry and hands the result to subclass callbacks.
 * initViews prefills both fields from the entry's current data, then addTextWatchers disables OK
 * until either field is edited. OK checks that the quantity is numeric, dismisses the dialog and
 * passes the output of collectEntry to onConfirmed. Cancel and back both dismiss and call
 * onCancelled. collectEntry writes the values into the entry's databaseValue, creating that value,
 * or the whole entry, when absent.
 */
package app.ui;

import app.dialogs.ResizableDialog;
import app.helpers.DeepCopier;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;

import com.jalvavio.BL.ActivityRecord2;
import com.jalvavio.BL.LegacyPolicy;
import com.jalvavio.BL.PersistableItem;
import com.jalvavio.BL.PromotionLevelRequest;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.R;

/**
 * Dialog for entering item quantity and related comment.
 */
public abstract class QuantityCommentDialog extends ResizableDialog {

    /**
     * May be null, in which case a new record is built on confirm; otherwise it is the very object
     * that collectEntry updates and returns.
     */
    private LegacyPolicy entry;

    private EditText quantityInput;
    private EditText commentInput;
    private Button okButton;
    private Button cancelButton;

    /**
     * Basic constructor.
     * @param context Host context.
     * @param entry Current entry info.
     */
    public QuantityCommentDialog(Context context, LegacyPolicy entry) {
        super(context);
        this.entry = entry;
    }

    private void initViews() {
        okButton = findViewById(R.id.ok_button);
        okButton.setOnClickListener(v -> {
            String qtyString = quantityInput.getText().toString().trim();

            // Blank or non-numeric text shows a toast and keeps the dialog open, so the parse in
            // collectEntry normally succeeds.
            if (AppUtils.isEmpty3(qtyString) || !AppUtils.isDoubleText(qtyString)) {
                AppUtils.showToastMessage(
                        getContext(),
                        getContext().getString(R.string.qty_incorrect),
                        150
                );
                return;
            }

            dismiss();
            // collectEntry runs after dismiss and still reads the input views.
            onConfirmed(collectEntry());
        });

        cancelButton = findViewById(R.id.cancel_button);
        cancelButton.setOnClickListener(v -> {
            dismiss();
            onCancelled();
        });

        quantityInput = findViewById(R.id.quantity_input);
        commentInput = findViewById(R.id.comment_input);

        if(this.entry != null){
            // The quantity field shows the current value's discount percent, the same property
            // that collectEntry later writes the entered quantity to; getCurrent is expected to be
            // non-null whenever entry is.
            this.quantityInput.setText(Double.toString(entry.getCurrent().getDiscountPercent()));
            this.commentInput.setText(entry.getCurrent().getComment());
        }
    }


    private void addTextWatchers(){
        // OK starts disabled, and any text change in either field enables it. It is never disabled
        // again, even if the text is cleared.
        okButton.setEnabled(false);

        quantityInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                okButton.setEnabled(true);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        commentInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                okButton.setEnabled(true);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.quantity_comment_dialog;
    }

    /**
     * Called after ok button pressed by user.
     * This implementation will be given the current entry data object, with the current fields' data.
     * @param entry Current data.
     */
    protected abstract void onConfirmed(LegacyPolicy entry);

    /**
     * Called when cancel button presses or when dialog is back pressed.
     */
    protected abstract void onCancelled();

    /**
     * Create the dialog result item.
     * @return Result item.
     */
    protected LegacyPolicy collectEntry(){

        LegacyPolicy result;
        // Without an entry a new one is created; otherwise the given entry is changed in place, so
        // the caller's object and the returned one are the same.
        if(entry == null){
            result = new LegacyPolicy(
                    true,
                    PersistableItem.RecordSource.Database,
                    ActivityRecord2.TransmitStatus.NotTransmitted
            );
        }
        else {
            result = entry;
        }

        // Missing data falls back to a copy of the file data when present; value type and quantity
        // type are set only in this fallback, never on data that already existed.
        if(result.databaseValue == null){
            if(result.fileValue != null){
                result.databaseValue = new DeepCopier().copy(result.fileValue);
            }
            else {
                result.databaseValue = new PromotionLevelRequest();
            }
            ((PromotionLevelRequest) result.databaseValue).setValueType(com.jalvavio.BL.PromotionLevel2.ValueType.Variance);
            ((PromotionLevelRequest) result.databaseValue).setQtyType(com.jalvavio.BL.PromotionLevel2.QtyType.Units);
        }

        double qty;
        try {
            // Any parse failure falls back to a quantity of 0.
            qty = Double.parseDouble(quantityInput.getText().toString().trim());
        }
        catch (Exception e){
            qty = 0;
        }

        String comm;
        try {
            comm = commentInput.getText().toString();
        }
        catch (Exception e){
            comm = "";
        }

        ((PromotionLevelRequest) result.databaseValue).setDiscountPercent(qty);
        ((PromotionLevelRequest) result.databaseValue).setComment(comm);
        ((PromotionLevelRequest) result.databaseValue).setUpdated();

        result.setCanceled(true);
        // The source is set to Database regardless of where the entry came from.
        result.setSource(PersistableItem.RecordSource.Database);

        return result;
    }

    @Override
    public void onBackPressed() {
        // Back closes the dialog through super first, then reports cancellation, the same as the
        // cancel button.
        super.onBackPressed();
        onCancelled();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters. initViews finds okButton and the inputs that addTextWatchers uses, and
        // its prefill setText calls run before any watcher is attached, so they do not enable OK.
        initViews();
        addTextWatchers();
    }
}
