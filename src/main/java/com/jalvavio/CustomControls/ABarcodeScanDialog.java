/*
 * Lets a text-selection dialog also take input from a barcode scanner that types keystrokes.
 * Key-down events for digits and letters that reach the main layout are added to a private buffer.
 * Enter hands the buffer to the inherited edit text and clicks the inherited OK button. Every
 * non-text child view sends focus back to the main layout whenever its focus changes, so scanner
 * keys keep landing there.
 */
package com.jalvavio.CustomControls;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import com.jalvavio.android.R;

public abstract class ABarcodeScanDialog extends ATextSelectionDialog {

    /**
     * Holds the characters collected since the last Enter. It is reset to empty only after a
     * submit, so a partial scan carries over to the next one.
     */
    private String barcodeBufferString = "";

    public ABarcodeScanDialog(Context context, String title) {
        super(context, title);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate so the main layout and the inherited edit text can already be
        // looked up.
        setBarcodeListeners();
    }

    private void setBarcodeListeners() {
        findViewById(R.id.MainLayout).setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                barcodeKeyListener(keyCode, event);
                // Returning false leaves the event unconsumed, so the layout's normal key handling
                // still runs after buffering.
                return false;
            }
        });
        // The layout must be focusable and focused to receive key events, and only then can this
        // listener see scanner input.
        findViewById(R.id.MainLayout).setFocusable(true);
        findViewById(R.id.MainLayout).requestFocus();
        changeViewsFocusListenerRecursive((ViewGroup) findViewById(R.id.MainLayout), findViewById(R.id.MainLayout));

        m_EditText.setOnKeyListener(new View.OnKeyListener() {

            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // If the event is a key-down event on the "enter" button
                if ((event.getAction() == KeyEvent.ACTION_DOWN)
                        && (keyCode == KeyEvent.KEYCODE_ENTER)) {
                    // Only ACTION_DOWN is acted on, so one Enter press submits once. Returning
                    // true consumes the key so the edit text does not also handle it.
                    m_OkButton.performClick();
                    return true;
                }
                return false;
            }
        });
    }

    protected void barcodeKeyListener(int keyCode, KeyEvent keyEvent) {
        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            // Only the 0-9 and A-Z key codes are buffered, and symbols such as '-' are dropped.
            // getUnicodeChar applies the current meta state, so a letter may arrive in either
            // case. For example, 1, 2, 3 then Enter calls barcodeScanned("123").
            if ((keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9) || (keyCode >= KeyEvent.KEYCODE_A && keyCode <= KeyEvent.KEYCODE_Z)) {
                char pressedKey = (char) keyEvent.getUnicodeChar();
                barcodeBufferString += pressedKey;
            } else if (keyCode == KeyEvent.KEYCODE_ENTER) {
                // An Enter with nothing buffered still submits, passing an empty string.
                barcodeScanned(barcodeBufferString);
                barcodeBufferString = "";
            }
        }
    }

    private void barcodeScanned(String code) {
        m_EditText.setText(code);
        m_OkButton.performClick();
    }

    /**
     * Walks the whole tree below viewGroup. Nested groups get the redirect and are then descended
     * into. Text inputs are skipped so they can still be typed in. Every other view gets the
     * redirect.
     */
    protected void changeViewsFocusListenerRecursive(ViewGroup viewGroup, View focusView) {
        if (viewGroup.getChildCount() > 0) {
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                View childView = viewGroup.getChildAt(i);
                if (childView instanceof ViewGroup) {
                    setFocusChangeListener(childView, focusView);
                    changeViewsFocusListenerRecursive((ViewGroup) childView, focusView);
                } else if (childView instanceof EditText || childView instanceof AutoCompleteTextView) {
                    // Text inputs keep their own focus behaviour
                } else {
                    setFocusChangeListener(childView, focusView);
                }
            }
        }
    }

    private void setFocusChangeListener(View childView, final View focusView) {
        childView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // hasFocus is ignored, so the redirect fires both when the child gains focus and
                // when it loses it.
                focusView.requestFocus();
            }
        });
    }
}
