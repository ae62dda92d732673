/*
 * Lets text arrive as key presses while focus sits on the dialog's root view instead of the text
 * field. Letter and digit keys build up typedText. Enter writes that text into the inherited input
 * field and clicks okButton. Focus changes on every child except text fields are sent back to
 * root, so key presses keep reaching root's listener. Enter pressed inside input also clicks
 * okButton.
 */
package app.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import androidx.annotation.NonNull;

import com.jalvavio.android.R;

public abstract class ScanInputDialog extends TextInputDialog {

    /**
     * Characters gathered from root key events since the last Enter.
     */
    private String typedText = "";

    public ScanInputDialog(@NonNull Context context, String title, boolean cancelAllowed) {
        super(context, title, cancelAllowed);
    }

    private void submitText(String text) {
        // Overwrites whatever input held with the gathered text before OK is clicked.
        input.setText(text);
        okButton.performClick();
    }

    private void setupKeyListeners() {
        View view = findViewById(R.id.root);
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                handleKey(keyCode, event);
                // Returning false leaves the event unconsumed, so other handlers still see it.
                return false;
            }
        } );
        view.setFocusable(true);
        view.requestFocus();
        // Root serves as both the tree to walk and the focus target.
        attachFocusRedirects((ViewGroup) findViewById(R.id.root), findViewById(R.id.root));

        input.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only key-down counts, so one Enter press clicks OK once, not on both down and
                // up.
                if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER)) {
                    okButton.performClick();
                    return true;
                }
                return false;
            }
        });
    }

    private void redirectFocusOnChange(View view, View target) {
        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                target.requestFocus();
            }
        });
    }

    /**
     * Only 0-9 and A-Z keys are added; other keys, such as punctuation, are dropped. Enter submits
     * the buffer even when it is empty.
     */
    protected void handleKey(int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (((keyCode >= KeyEvent.KEYCODE_0) && (keyCode <= KeyEvent.KEYCODE_9))
                    || ((keyCode >= KeyEvent.KEYCODE_A) && (keyCode <= KeyEvent.KEYCODE_Z))) {
                // getUnicodeChar applies the event's meta state, so shifted letters are stored in
                // upper case.
                typedText += (char) event.getUnicodeChar();
            } else if (keyCode == KeyEvent.KEYCODE_ENTER){
                submitText(typedText);
                // Cleared after submitting so the next sequence starts empty.
                typedText = "";
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupKeyListeners();
    }

    /**
     * Walks the view tree recursively. Each ViewGroup gets a redirect and is then descended into.
     * EditText and AutoCompleteTextView children are skipped so they can still keep focus. Every
     * other view sends focus back to target.
     */
    protected void attachFocusRedirects(ViewGroup viewGroup, View target) {
        if (viewGroup.getChildCount() > 0) {
            for (int j = 0; j < viewGroup.getChildCount(); j++) {
                View child = viewGroup.getChildAt(j);
                if (child instanceof ViewGroup) {
                    redirectFocusOnChange(child, target);
                    attachFocusRedirects(((ViewGroup) child), target);
                } else if ((child instanceof EditText) ||(child instanceof AutoCompleteTextView)) {
                    continue;
                } else {
                    redirectFocusOnChange(child, target);
                }
            }
        }
    }
}
