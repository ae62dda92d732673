/*
 * A dialog with a title and a single text field. On OK it hands the entered text to its owner's
 * onTextEntered and then closes. The title, input type and initial text are stored by the
 * constructor and applied in onCreate.
 */
package app.ui;

import app.dialogs.BaseDialog;

import app.callbacks.TextReceiver;

import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.jalvavio.android.R;

public class TextInputDialog extends BaseDialog {

    public TextInputDialog(TextReceiver owner, String title, int inputType, String initialText)
    {
        // The owner also serves as the dialog's Context, so it must be a Context as well as a
        // TextReceiver, or the cast throws ClassCastException.
        super((Context)owner);
        this.owner = owner;
        this.title = title;
        this.inputType = inputType;
        this.initialText = initialText;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestWindowFeature must come before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.edit_text_dialog);

        final TextInputDialog dialog = this;

        final EditText etText = findViewById(R.id.etText);

        findViewById(R.id.okButton).setOnClickListener(v -> {
            // The text is passed on as it is, including an empty string.
            owner.onTextEntered(etText.getText().toString());
            dialog.dismiss();
        });

        titleView = findViewById(R.id.titleTextView);
        titleView.setText(title);

        // An empty initial text leaves the field untouched.
        if (!initialText.equals("")) {
            etText.setText(initialText);
        }

        // Takes android.text.InputType flags, which select the keyboard and how input is handled.
        etText.setInputType(this.inputType);

        // The keyboard is forced visible once the field gains focus, and the requestFocus call
        // below makes that happen when the dialog opens.
        etText.setOnFocusChangeListener((v, isFocused) -> {
            if (isFocused) {
                dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            }
        });

        etText.requestFocus();
    }

    TextReceiver owner;
    TextView titleView;
    String title;
    int inputType;
    String initialText;
}
