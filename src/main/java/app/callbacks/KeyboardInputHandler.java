/*
 * Builds strings from key events and hands each completed one to onBarcode, the only abstract
 * method. Digit and letter key-downs gather in a buffer until Enter, while a multi-character event
 * delivers its whole text at once. updateListeners puts the key listener on a container and makes
 * its non-EditText descendants forward focus back to it.
 */
package app.callbacks;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.jalvavio.Utilities.AppUtils;

public interface KeyboardInputHandler {
    // this StringBuilder is here only for accumulation of chars of input
    final StringBuilder buffer = new StringBuilder();

    default void attachFocusForwarder(View from, View to) {
        // The listener ignores hasFocus, so losing focus also forwards it.
        from.setOnFocusChangeListener((v, hasFocus) -> {
            to.requestFocus();
        });
    }

    default void onKey(int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if ((keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9) //digits 0-9
                    ||
                    (keyCode >= KeyEvent.KEYCODE_A && keyCode <= KeyEvent.KEYCODE_Z) //letters a-z
            )
            {
                final char unicodeChar = (char) event.getUnicodeChar();
                buffer.append(unicodeChar);
            }
            else if (keyCode == KeyEvent.KEYCODE_ENTER) {
                // Enter completes the accumulated input
                if (buffer.length() > 0) {
                    // Example: key-downs for 1, 2 and 3 followed by Enter give onBarcode("123").
                    // Enter on an empty buffer delivers nothing but still clears it.
                    onBarcode(buffer.toString());
                }
                buffer.setLength(0);
            }
        }
        else if (event.getAction() == KeyEvent.ACTION_MULTIPLE) {
            final String keyBuffer = event.getCharacters();

            if (!AppUtils.matchesExpectedValue(keyBuffer)) {
                if( AppUtils.isNotEmpty( keyBuffer )  )
                {
                    onBarcode(keyBuffer);
                }
                // The buffer is cleared only when the text fails matchesExpectedValue; otherwise
                // nothing is delivered and the buffer is left as it is.
                buffer.setLength(0);
            }

        }
    }

    default void attachFocusToChildren(ViewGroup viewGroup, View to) {
        if ( viewGroup.getChildCount() > 0 ) {
            for ( int i = 0 ; i < viewGroup.getChildCount() ; i ++ ) {
                final View childview = viewGroup.getChildAt(i);
                if( childview instanceof ViewGroup ) {
                    this.attachFocusForwarder( childview , to );
                    this.attachFocusToChildren( (ViewGroup) childview , to );
                }
                else if ( !( childview instanceof EditText )) {
                    // EditText leaves get no forwarder, so they keep their own focus.
                    this.attachFocusForwarder( childview , to );
                }
            }
        }
    }

    default void updateListeners(View view) {
        view.setOnKeyListener((v, keyCode, event) -> {
            this.onKey( keyCode , event );
            // Returning false leaves the key event unconsumed for other handlers.
            return false;
        });

        view.setFocusable(true);
        view.requestFocus();
        // The cast requires a ViewGroup; any other view throws ClassCastException here.
        this.attachFocusToChildren( (ViewGroup) view , view );
    }

    void onBarcode(String barcode);
}
