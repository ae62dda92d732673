/*
 * Asks for one line of text and passes the raw text to onConfirmed when its trimmed length is
 * within the subclass's bounds. It reuses the number_input_dialog layout with a plain text
 * keyboard that has no suggestions. On failure a toast shows the error text chosen by validate,
 * and the dialog stays open.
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

public abstract class TextInputDialog extends AlertDialog {
    private TextInputLayout inputLayout;
    private TextView titleView;
    private final String initialValue;
    protected EditText input;
    protected Button okButton;
    protected Button cancelButton;
    private String error;
    private boolean showCancel;

    public TextInputDialog(Context context, String initialValue, boolean showCancel) {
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
        input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        // A null or empty initial value starts the field empty.
        input.setText(AppUtils.isEmpty3(initialValue)? "" : initialValue);

        okButton.setOnClickListener((v) -> {
            String value = input.getText().toString();
            if (validate(value)) {
                onConfirmed(value);
                dismiss();
            }
            else {
                AppUtils.showToastMessage(getContext(), error, 150);
            }
        });

        // Without a cancel option the button is removed, so onCancel is not called from it.
        if (showCancel) {
            cancelButton.setOnClickListener((v) -> {
                onCancel();
                dismiss();
            });
        }
        else {
            cancelButton.setVisibility(View.GONE);
        }

        // Unlike NumberInputDialog there is no hook here, so the keyboard is always requested.
        AppUtils.showKeyboardDelayed(getContext(), input, true);
    }

    private void updateTexts() {
        titleView.setText(getTitle());
        inputLayout.setHint(getHint());
    }

    /**
     * Lengths are measured after trimming, but the callbacks get the untrimmed text; e.g. "  ab "
     * counts as 2. The minimum is checked first. Both limits are unboxed, so neither getter may
     * return null.
     */
    protected boolean validate(String value) {
        if (value.trim().length() < getMinLength()) {
            error = getMinLengthError();
            return false;
        }

        if (value.trim().length() > getMaxLength()) {
            error = getMaxLengthError(value);
            return false;
        }

        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.number_input_dialog);

        // Clearing these flags lets the soft keyboard attach to the EditText, and the soft-input
        // mode asks for the keyboard to be shown when the window opens.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        initViews();
        updateTexts();
    }

    protected abstract String getTitle();
    protected abstract String getHint();
    protected abstract void onConfirmed(String text);
    protected abstract void onCancel();
    protected abstract Integer getMinLength();
    protected abstract String getMinLengthError();
    protected abstract Integer getMaxLength();
    protected abstract String getMaxLengthError(String text);
}
