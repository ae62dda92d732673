/*
 * AutoCompleteTextView that reports key events arriving before the input method handles them to an
 * optional listener.
 */
package com.jalvavio.android;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.AutoCompleteTextView;

public class SearchView extends AutoCompleteTextView {

    private OnKeyPreImeListener onKeyPreImeListener;

    public interface OnKeyPreImeListener {
        void onKeyPreIme(int keyCode, KeyEvent event);
    }

    public SearchView(Context context) {
        super(context);
    }

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnKeyPreImeListener(OnKeyPreImeListener onKeyPreImeListener) {
        this.onKeyPreImeListener = onKeyPreImeListener;
    }

    /**
     * The listener is only notified and cannot consume the event; the result always comes from the
     * default handling, and with no listener set the event goes straight there.
     */
    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (this.onKeyPreImeListener != null) {
            this.onKeyPreImeListener.onKeyPreIme(keyCode, event);
        }

        return super.onKeyPreIme(keyCode, event);
    }
}
