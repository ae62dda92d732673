/*
 * Asks for a percentage for one document line, titled from the line's title and group. On OK, an
 * amount of at most 100 is applied to the document through applyDiscountPart and then passed to
 * onAmountConfirmed, while the second button calls onCancel. Both buttons close the dialog, except
 * OK with a value over 100, which only shows a toast.
 */
package app.ui;

import app.dialogs.ResizableDialog;

import app.callbacks.DocumentListProvider;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.jalvavio.BL.Document;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.R;

/**
 * Dialog for entering a quantity (percentage) for a document/product line.
 */
public abstract class DocumentQuantityDialog extends ResizableDialog {

    private EditText amountInput;
    private Button confirmButton;
    private Button cancelButton;
    private Document document;
    private DocumentListProvider line;

    public DocumentQuantityDialog(Context context, Document document, DocumentListProvider line) {
        super(context);
        this.document = document;
        this.line = line;
    }

    private void setupViews() {
        ((TextView) findViewById(R.id.TitleText)).setText(line.getTitle());
        ((TextView) findViewById(R.id.questionText)).setText(line.getGroup());

        amountInput = (EditText) findViewById(R.id.AmountEdit);

        confirmButton = (Button) findViewById(R.id.okButton);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                double amount = getEnteredAmount();
                // Values above 100 percent are rejected
                if (amount <= 100) {
                    // The promotion is applied before onAmountConfirmed. The toast shows only when
                    // applyDiscountPart returns true, but the callback and dismiss run either
                    // way.
                    if (document.applyDiscountPart(line, amount)) {
                        AppUtils.showToastMessage(getContext(), getContext().getString(R.string.QuantityPromotionDialog_PROMOTIONS_REMOVED), 300);
                    }
                    onAmountConfirmed(amount);
                    dismiss();
                } else {
                    // Example: 100 is accepted, while 100.5 lands here and the dialog stays open
                    // for another try.
                    AppUtils.showToastMessage(getContext(), getContext().getString(R.string.QuantityPromotionDialog_PROMOTIONS_ENTERED_VALUE_EXCEEDS_THE_PERMISSIBLE_LIMIT_OF_100), 150);
                }
            }
        });

        // The button with the removePromotionBtn id acts as cancel: it calls onCancel first and
        // then dismisses.
        cancelButton = (Button) findViewById(R.id.removePromotionBtn);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCancel();
                dismiss();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_document_quantity;
    }

    /**
     * Parses the field's current text on every call, so it reflects whatever is typed at that
     * moment; subclasses can call it too.
     */
    protected double getEnteredAmount() {
        return AppUtils.parseLocaleDouble(amountInput.getText().toString());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setupViews looks up views by id, so it runs after super.onCreate has set up the dialog.
        setupViews();
    }

    /**
     * Called when the user confirms an amount.
     * @param amount the entered percentage value
     */
    public abstract void onAmountConfirmed(double amount);

    /**
     * Called when the user cancels.
     */
    public abstract void onCancel();
}
