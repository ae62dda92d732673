/*
 * Asks for one number and passes it to onValueConfirmed when validate accepts it; the runtime type
 * of the initial value decides whether that number is an integer or a decimal. If validate refuses
 * it, a toast shows the error text validate stored. Subclasses supply the title, hint, limits and
 * callbacks, and may override the hooks for zero, prefill, keyboard focus and validation.
 */
package app.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.jalvavio.Utilities.AppUtils;
import com.google.android.material.textfield.TextInputLayout;
import com.jalvavio.android.R;

public abstract class NumberInputDialog extends AlertDialog {
    private TextInputLayout inputLayout;
    private TextView titleView;
    private final Number initialValue;
    protected EditText input;
    protected Button okButton;
    protected Button cancelButton;
    private String error;
    private final boolean showCancel;

    public NumberInputDialog(Context context, Number initialValue, boolean showCancel) {
        super(context);
        this.initialValue = initialValue;
        this.showCancel = showCancel;
    }

    private void initViews() {
        titleView = findViewById(R.id.dialog_title);
        inputLayout = findViewById(R.id.input_text_view);
        okButton = findViewById(R.id.buttonOk);
        cancelButton = findViewById(R.id.cancelButton7);
        input = findViewById(R.id.editText);
        // A Double gets a signed decimal keyboard and money formatting, and an Integer gets a
        // signed whole-number keyboard; any other Number type gets neither an input type nor a
        // prefill.
        if (initialValue instanceof Double) {
            input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
            if (prefillInput()) {
                input.setText(AppUtils.formatMoney((double)initialValue));
            }
        }
        else if (initialValue instanceof Integer) {
            input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
            if (prefillInput()) {
                input.setText(String.valueOf(initialValue));
            }
        }

        okButton.setOnClickListener((v) -> {
            Number value = readValue();
            if (validate(value)) {
                onValueConfirmed(value);
                dismiss();
            }
            else {
                AppUtils.showToastMessage(getContext(), error, 150);
            }
        });

        // Without a cancel option the button is taken out of the layout, so onCancel is never
        // called from it.
        if (showCancel) {
            cancelButton.setOnClickListener((v) -> {
                onCancel();
                dismiss();
            });
        }
        else {
            cancelButton.setVisibility(View.GONE);
        }

        if (focusInputOnShow()) {
            AppUtils.showKeyboardDelayed(getContext(), input, true);
        }
    }

    private void updateTexts() {
        titleView.setText(getTitle());
        inputLayout.setHint(getHint());
    }

    protected Number readValue() {
        if (initialValue instanceof Double) {
            // The result type follows the initial value, not the text: Double values go through
            // AppUtils.parseLocaleDouble, and anything else is read as an Integer.
            return new Double(AppUtils.parseLocaleDouble(input.getText().toString()));
        }
        else {
            // Integer text that fails to parse, such as an empty field or 12a, becomes 0, so
            // allowZero decides whether it is refused.
            try {
                return new Integer(Integer.parseInt(input.getText().toString()));
            }
            catch (Exception e) {
                return 0;
            }
        }
    }

    protected boolean allowZero() {
        return true;
    }

    protected boolean prefillInput() {
        return true;
    }

    protected boolean validate(Number value) {
        try {
            // Casting a Number to double succeeds only when it is a Double; an Integer throws
            // ClassCastException and falls through to the integer checks below.
            double dValue = (double)value;
            if (!allowZero() && dValue == 0) {
                error = getContext().getString(R.string.errorValueCannotBeZero);
                return false;
            }
            else if (getMinValue() != null && dValue < (double)getMinValue()) {
                error = getMinValue() + " ";
                return false;
            }
            else if (getMaxValue() != null && dValue > (double)getMaxValue()) {
                // The message ends with the limit and a percent sign; e.g. a maximum of 100 and an
                // entry of 150 gives the maxValue text followed by 100%.
                error = getContext().getString(R.string.maxValue) + getMaxValue() + "%";
                return false;
            }
        }
        catch (Exception e) {
            // not a Double, compare as Integer
            try {
                int iValue = (int)value;
                if (!allowZero() && iValue == 0) {
                    error = getContext().getString(R.string.errorValueCannotBeZero);
                    return false;
                }
                else if (getMinValue() != null && iValue < (int)getMinValue()) {
                    error = getMinValue() + " ";
                    return false;
                }
                else if (getMaxValue() != null && iValue > (int)getMaxValue()) {
                    error = getContext().getString(R.string.maxValue) + getMaxValue() + "%";
                    return false;
                }
            }
            catch (Exception err) {
                return false;
            }
        }

        return true;
    }

    protected boolean focusInputOnShow() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.number_input_dialog);

        // Clearing these window flags lets the soft keyboard attach to the EditText, and the
        // soft-input mode asks for the keyboard to be visible when the window opens.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        // initViews must follow setContentView, since it looks up the layout's views.
        initViews();
        updateTexts();
    }

    protected abstract String getTitle();
    protected abstract String getHint();
    protected abstract void onValueConfirmed(Number value);
    protected abstract void onCancel();
    protected abstract Number getMinValue();
    protected abstract Number getMaxValue();
}
