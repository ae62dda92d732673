/*
 * Collects key input on a root view into barcode strings. updateListeners sends the root's key
 * events to barcodeKeyListener and makes non-EditText descendants hand focus back to the root.
 * Digit and letter presses fill the shared buffer until Enter passes it to barcodeScanned, while a
 * multi-character event can pass a whole string at once.
 */
package com.jalvavio.Interfaces;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.jalvavio.Utilities.AppUtils;

public interface BarcodeListener
{
    /**
     * Interface fields are static and final, so every implementer shares this one buffer.
     */
    StringBuilder barcodeBufferString = new StringBuilder();

    public Context getContext();

    public void barcodeScanned(String barcode);

    default void updateListeners(View root)
    {
        root.setOnKeyListener((view, i, keyEvent) ->
        {
            barcodeKeyListener(i, keyEvent);

            // Returning false leaves the event unconsumed, so other key handling still runs.
            return false;
        });

        root.setFocusable(true);
        root.requestFocus();

        // Root must be a ViewGroup, or this cast throws ClassCastException.
        changeViewsFocusListenerRecursive((ViewGroup) root, root);
    }

    default void barcodeKeyListener(int keyCode, KeyEvent keyEvent)
    {
        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            // Example: keys 1, 2, 3 and then Enter call barcodeScanned("123"). Keys outside 0-9
            // and A-Z, other than Enter, are dropped.
            if ((keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9) ||
                    (keyCode >= KeyEvent.KEYCODE_A && keyCode <= KeyEvent.KEYCODE_Z)) {
                char pressedKey = (char) keyEvent.getUnicodeChar();
                barcodeBufferString.append(pressedKey);
            } else if (keyCode == KeyEvent.KEYCODE_ENTER) {
                if (barcodeBufferString.length() > 0) {
                    barcodeScanned(barcodeBufferString.toString());
                }
                // The buffer is cleared even when it is empty, so a stray Enter starts a fresh
                // code.
                barcodeBufferString.setLength(0);
            }
        }
        else if (keyEvent.getAction() == KeyEvent.ACTION_MULTIPLE)
        {
            String barcode = keyEvent.getCharacters();

            // When matchesExpectedValue is true, nothing is reported and the buffer is kept.
            if (!AppUtils.matchesExpectedValue(barcode))
            {
                if(AppUtils.isNotEmpty(barcode))
                    barcodeScanned(barcode);
                barcodeBufferString.setLength(0);
            }

        }
    }

    default void changeViewsFocusListenerRecursive(ViewGroup root, View newRoot) {
        int childCount = root.getChildCount();
        if (childCount > 0) {
            for (int i = 0 ; i < root.getChildCount() ; i++) {
                View child = root.getChildAt(i);
                if (child instanceof ViewGroup) {
                    setFocusChangeListener(child, newRoot);
                    changeViewsFocusListenerRecursive((ViewGroup) child, newRoot);
                } else if (!(child instanceof EditText)) {
                    setFocusChangeListener(child, newRoot);
                }
            }
        }
    }

    default void setFocusChangeListener(View view, View newRoot) {
        // The focus flag is ignored, so either gaining or losing focus refocuses newRoot.
        view.setOnFocusChangeListener((view1, b) ->
        {
            newRoot.requestFocus();
        });
    }
}
