/*
 * Asks for one quantity for a document line and passes the accepted value to the abstract
 * onValueConfirmed. The constructor only stores its arguments. onCreate sets the layout, finds the
 * views and wires them, fills the product labels and title, and then calls the onShown hook, so
 * subclasses can rely on the views existing by then. Confirm, the editor action and the plus and
 * minus buttons all read the field through readValue and check it with isValid, both of which
 * subclasses may override.
 */
package app.ui;

import app.dialogs.BaseDialog;

import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.jalvavio.BL.AppSettings;
import com.jalvavio.BL.DocumentLine;

import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.R;

public abstract class NumberEntryDialog extends BaseDialog {

    protected Button confirmButton;
    private Button plusButton, minusButton;
    protected EditText input;
    private Button cancelButton;
    private double initialValue;
    private DocumentLine detail;
    private String caption;
    private TextView titleView, firstLabel, secondLabel;

    public NumberEntryDialog(Context context, double initialValue, DocumentLine detail, String caption) {
        super(context);
        this.initialValue = initialValue;
        this.detail = detail;
        this.caption = caption;
    }

    private void setupViews() {
        firstLabel = (TextView) findViewById(R.id.first_label);
        secondLabel = (TextView) findViewById(R.id.second_label);
        titleView = (TextView) findViewById(R.id.title);
        confirmButton = (Button) findViewById(R.id.btn_submit);
        cancelButton = (Button) findViewById(R.id.cancel_button);
        input = (EditText) findViewById(R.id.quantity_value);

        plusButton = (Button) findViewById(R.id.row_plus_button);
        minusButton = (Button) findViewById(R.id.row_minus_button);

        // Plus and minus are visible only in the ActiveWithPlusMinus mode. Otherwise they are GONE
        // and take no space.
        boolean plusMinus = AppSettings.getInstance().activityState == AppSettings.PlusMinusMode.ActiveWithPlusMinus;
        plusButton.setVisibility(plusMinus ? View.VISIBLE : View.GONE);
        minusButton.setVisibility(plusMinus ? View.VISIBLE : View.GONE);

        if (detail.IsDecimalQuantity()) {
            input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            input.setText(AppUtils.formatMoney(initialValue));
        } else {
            input.setInputType(InputType.TYPE_CLASS_NUMBER);
            // Integer lines truncate the start value. For example, 2.7 is shown as "2".
            input.setText(Integer.toString((int) initialValue));
        }

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final double value = readValue();

                if (isValid(value)) {
                    onValueConfirmed(value);
                    dismiss();
                } else {
                    // An invalid entry keeps the dialog open and shows a short toast.
                    AppUtils.showToastMessage(getContext(), getContext().getString(R.string.invalid_quantity), 150);
                }
            }
        });

        input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Any editor action, not only Done, goes through the same checks as tapping
                // confirm.
                confirmButton.performClick();
                return true;
            }
        });

        AppUtils.showKeyboardDelayed(getContext(), input, true);

        plusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                double value = readValue();

                if (isValid(value)) {
                    input.setText(AppUtils.formatSmartNumber(value + 1.0d));
                }
            }
        });

        minusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                double value = readValue();

                if (isValid(value)) {
                    // Minus never goes below zero. For example, 3 gives 2, while 0.5 or 1 gives 0.
                    if (value > 1.0d) {
                        input.setText(AppUtils.formatSmartNumber(value - 1.0d));
                    } else {
                        input.setText(AppUtils.formatSmartNumber(0.0d));
                    }
                }
            }
        });
    }

    private void bindTexts() {
        firstLabel.setText(detail.ProductId);
        secondLabel.setText(detail.ProductName);
        titleView.setText(caption);
    }

    /**
     * Subclasses may return another layout, but setupViews looks up the same ids in it.
     */
    protected int getLayoutId() {
        return R.layout.number_entry_dialog;
    }

    protected double readValue() {
        return AppUtils.parseLocaleDouble(input.getText().toString());
    }

    /**
     * Hook that runs at the end of onCreate, after the views exist and the texts are set.
     */
    protected void onShown() {}

    protected boolean isValid(double value) {
        // The result depends only on the field's current text, not on the value argument. Entries
        // for which matchesExpectedValue returns true count as invalid.
        return !AppUtils.matchesExpectedValue(input.getText().toString());
    }

    protected abstract void onValueConfirmed(double value);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features have to be requested before setContentView adds the content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(getLayoutId());

        setupViews();
        bindTexts();
        onShown();
    }
}
