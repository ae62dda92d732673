/*
 * Collects a barcode and passes it with its source to onInputSubmitted, after dismissing. The
 * confirm button submits the field text as MENUAL. A newline appearing in the field submits the
 * trimmed text as SCANNER. The dialog's key listener gathers letter and digit keys into buffer
 * until Enter, or takes a multi-character key event at once. Subclasses supply the title, the
 * message and the submit handler.
 */
package app.ui;

import app.dialogs.BaseDialog;
import com.jalvavio.Utilities.AppUtils;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.jalvavio.android.R;

public abstract class ScanInputDialog extends BaseDialog {
    /**
     * Characters from key events gathered between Enter presses; it is cleared after each submit
     * made from the key listener.
     */
    private String buffer = "";

    public ScanInputDialog(Context context) {
        super(context);
    }

    protected abstract String getTitleText();

    protected abstract String getMessage();

    protected abstract void onInputSubmitted(String barcode, InputSource fromScannerOnly);

    /**
     * The dialog is dismissed before the subclass callback runs.
     */
    private void submit(String text, InputSource source) {
        dismiss();
        onInputSubmitted(text, source);
    }

    private void setupViews() {
        setTitle(getTitleText());

        ((TextView) findViewById(R.id.text)).setText(getMessage());

        ((Button) findViewById(R.id.confirm)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // inputField is assigned further down in this method, but it is read only when the
                // button is clicked, after setup has finished.
                submit(inputField.getText().toString(), InputSource.MENUAL);
            }
        });
        inputField = (EditText) findViewById(R.id.input);
        inputField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // A scanner typing into the field ends its input with a newline
                if (charSequence.toString().indexOf('\n') >= 0) {
                    submit(charSequence.toString().trim(), InputSource.SCANNER);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        // Scanner key events are collected in the buffer until Enter arrives
        setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                // Only letter and digit keys are buffered and consumed; getUnicodeChar gives the
                // character the key produces with its current modifiers.
                if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    if ((i >= KeyEvent.KEYCODE_0 && i <= KeyEvent.KEYCODE_9) ||
                            (i >= KeyEvent.KEYCODE_A && i <= KeyEvent.KEYCODE_Z)) {
                        char c = (char) keyEvent.getUnicodeChar();

                        buffer += String.valueOf(c);
                        return true;
                    } else if (i == KeyEvent.KEYCODE_ENTER) {
                        // Enter submits the buffer as scanner input; with an empty buffer it
                        // submits any text in the field as manual input without consuming the key.
                        if (buffer.length() != 0) {
                            submit(buffer, InputSource.SCANNER);
                            buffer = "";
                            return true;
                        } else if (inputField.getText().toString().length() != 0) {
                            submit(inputField.getText().toString(), InputSource.MENUAL);
                            buffer = "";
                        }
                    }
                } else if (keyEvent.getAction() == KeyEvent.ACTION_MULTIPLE) {
                    // A multiple-character event delivers a whole string at once, so it is
                    // submitted directly instead of being buffered.
                    String string = keyEvent.getCharacters();

                    if (!AppUtils.isNullOrEmpty(string)) {
                        submit(string, InputSource.SCANNER);
                        buffer = "";
                    }
                }
                return false;
            }
        });
    }

    private EditText inputField;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_scan_input);

        setupViews();
    }

    public enum InputSource {
        MENUAL,
        SCANNER
    }
}
