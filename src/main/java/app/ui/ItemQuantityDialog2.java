/*
 * Shows a receipt book's name, description, number range and next number, and lets the user edit
 * the next number. On OK, a valid entry is written back to the book, the dialog closes and the
 * book goes to onQuantityConfirmed. An entry is valid when it is an integer between item.status
 * and item.toNumber inclusive; isQuantityValid sets status to nextNumber the first time it finds
 * -1. Cancel only dismisses, with no callback.
 */
package app.ui;

import app.dialogs.BaseDialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.jalvavio.BL.ReceiptBook;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.R;

/**
 * Dialog for editing the next number of a receipt book.
 * The entered number must lie between the book's lower bound and its last number.
 */
public abstract class ItemQuantityDialog2 extends BaseDialog {

    /**
     * The book is edited in place, so the caller sees the new nextNumber and any status set here.
     */
    private ReceiptBook item;
    private Context context;

    private TextView nameView;
    private TextView codeView;
    private TextView quantityView;
    private TextView limitView;
    private EditText quantityEdit;
    private Button okButton;
    private Button cancelButton;

    public ItemQuantityDialog2(Context context, ReceiptBook item) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.item = item;
        this.context = context;
    }

    private void bindViews() {
        okButton = (Button) findViewById(R.id.ok_button_f);
        cancelButton = (Button) findViewById(R.id.cancel_button_f);
        nameView = (TextView) findViewById(R.id.naemText);
        codeView = (TextView) findViewById(R.id.codeText);
        quantityView = (TextView) findViewById(R.id.quantity_text);
        limitView = (TextView) findViewById(R.id.limit_text);
        quantityEdit = (EditText) findViewById(R.id.quantity_edit);

        nameView.setText(item.name);
        codeView.setText(item.description);
        quantityView.setText(Integer.toString(item.fromNumber));
        limitView.setText(Integer.toString(item.toNumber));
        // Prefills the edit field with the current next number.
        quantityEdit.setText(Integer.toString(item.nextNumber));

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmQuantity();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private boolean isQuantityValid() {
        // Stays -1 when the text is empty or not an integer, which fails whenever the lower bound
        // is zero or more.
        int result = -1;
        try {
            result = Integer.parseInt(quantityEdit.getText().toString());
        } catch (Exception exception) {

        }

        // For example, status -1, nextNumber 12 and toNumber 50 become status 12, so 12 to 50 is
        // accepted and 60 is refused.
        if (item.status == -1) {
            item.status = item.nextNumber;
        }

        // Both bounds are inclusive.
        return result >= item.status && result <= item.toNumber;
    }

    protected void confirmQuantity() {
        if (isQuantityValid()) {
            item.nextNumber = Integer.parseInt(quantityEdit.getText().toString());
            dismiss();
            onQuantityConfirmed(item);
        } else {
            // Uses the same fallback as isQuantityValid for the message, for example "between 12
            // and 50".
            int st = item.status;
            if (st == -1) st = item.nextNumber;
            AppUtils.showToastMessage(context, context.getString(R.string.doc_number_betwenn) + " "
                    + st + " " + context.getString(R.string.and_text) + " " + item.toNumber, 150);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.popup_item_finish);
        bindViews();
    }

    public abstract void onQuantityConfirmed(ReceiptBook item);
}
