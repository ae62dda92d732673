/*
 * Non-cancelable dialog where the user chooses between a quantitative and a financial budget type
 * for a document line; the choice goes to the subclass through onTypeSelected. The button for the
 * line's current type is disabled, labelled with the current amount when that is positive, and the
 * other button is checked, so the choice starts on the alternative.
 */
package app.ui;

import app.dialogs.BaseDialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.jalvavio.BL.DocumentLine;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.R;

public abstract class QuantityTypeDialog extends BaseDialog {
    private DocumentLine.eBudgetType quantityType;
    private LinearLayout contentLayout;
    private RadioGroup radioGroup;
    private Button confirmButton;
    private Context context;
    /**
     * Appended to the disabled button's label only when it is greater than zero.
     */
    private double amount;

    public QuantityTypeDialog(Context context, DocumentLine.eBudgetType type, double amount) {
        super(context);
        this.context = context;
        quantityType = type;
        this.amount = amount;
    }

    private void bindViews() {
        setCancelable(false);
        contentLayout = findViewById(R.id.contentLayout);
        radioGroup = findViewById(R.id.quantityTypeRadioGroup);
        confirmButton = findViewById(R.id.nextButton);
    }

    private void applySelectedType() {
        RadioButton radioButton = null;
        // Quantitative disables the quantitative button and checks the pack button, and Financical
        // does the reverse. Any other type, such as None, checks the quantitative button and
        // disables nothing.
        switch (quantityType) {
            case Quantitative:
                radioButton = findViewById(R.id.quantativeQtyButton);
                radioGroup.check(R.id.packQtyButton);
                break;
            case Financical:
                radioButton = findViewById(R.id.packQtyButton);
                radioGroup.check(R.id.quantativeQtyButton);
                break;
            default:
                radioGroup.check(R.id.quantativeQtyButton);
                break;
        }
        if (radioButton != null) {
            radioButton.setEnabled(false);
            // For example, an amount of 3 turns the label into the button's own text followed by "
            // (", the QuantityAmount string, ": ", the formatted 3 and ")".
            if(amount > 0.0){
                String amountInfo = radioButton.getText().toString();
                amountInfo += " (" + context.getString(R.string.QuantityAmount) + ": " + AppUtils.formatSmartNumber(amount) + ")";
                radioButton.setText(amountInfo);
            }
        }
    }

    private void setupConfirmButton() {
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Falls back to None when no known button is checked.
                DocumentLine.eBudgetType type = DocumentLine.eBudgetType.None;
                int checkedId = radioGroup.getCheckedRadioButtonId();
                if (checkedId == R.id.quantativeQtyButton) {
                    type = DocumentLine.eBudgetType.Quantitative;
                } else if (checkedId == R.id.packQtyButton) {
                    type = DocumentLine.eBudgetType.Financical;
                }
                // The subclass is told first, then the dialog closes.
                onTypeSelected(type);
                dismiss();
            }
        });
    }

    public abstract void onTypeSelected(DocumentLine.eBudgetType type);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The title feature must be requested before setContentView, and the content must be set
        // before bindViews looks up its views.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.quantity_type_dialog);
        bindViews();
        applySelectedType();
        setupConfirmButton();
    }
}
