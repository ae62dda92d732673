package com.jalvavio.CustomControls;

import app.callbacks.SimpleAction;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ListAdapter;

import com.jalvavio.Interfaces.IOnShowAllClickListener;

import java.util.List;

/**
 * Auto-complete field with two icons: a show-all arrow on the left and a clear mark on the right.
 * Touching the arrow tells the show-all listener, then filters the current adapter again and opens
 * the list; touching the clear mark empties the text, then tells the clear listener.
 */
public class ClearableAutoCompleteTextView extends AutoCompleteTextView {

    /**
     * Told after the field was emptied by its clear icon.
     */
    public interface IOnClearListener {
        void OnClear();
    }

    /**
     * The same callback under the name the app.* callers use; it is an IOnClearListener, so one
     * setter takes both.
     */
    public interface OnClearListener extends IOnClearListener {
        void onClear();

        default void OnClear() {
            onClear();
        }
    }

    private IOnClearListener m_OnClearListener;
    private Runnable m_OnShowAllAction;
    private Drawable m_ShowAllIcon;
    private Drawable m_ClearIcon;
    private boolean m_IsIconsVisible = true;
    private boolean m_IsInitiated = false;

    public ClearableAutoCompleteTextView(Context context) {
        super(context);
        initIcons();
    }

    public ClearableAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initIcons();
    }

    private void initIcons() {
        m_ShowAllIcon = getContext().getResources().getDrawable(android.R.drawable.arrow_down_float);
        m_ClearIcon = getContext().getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
        setIconsVisibility(m_IsIconsVisible);
    }

    /**
     * Shows or hides both icons; hidden icons do not react to touches.
     */
    public void setIconsVisibility(boolean isVisible) {
        m_IsIconsVisible = isVisible;
        if (isVisible)
            setCompoundDrawablesWithIntrinsicBounds(m_ShowAllIcon, null, m_ClearIcon, null);
        else
            setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
    }

    public void setOnClearListener(IOnClearListener listener) {
        m_OnClearListener = listener;
    }

    public void setOnShowAllClickListener(final IOnShowAllClickListener listener) {
        m_OnShowAllAction = listener == null ? null : new Runnable() {
            @Override
            public void run() {
                listener.OnShowAll();
            }
        };
    }

    public void setOnShowAllClickListener(final SimpleAction listener) {
        m_OnShowAllAction = listener == null ? null : new Runnable() {
            @Override
            public void run() {
                listener.run();
            }
        };
    }

    /**
     * Sets up the field once. Given suggestions become its list; null keeps the adapter as it is.
     */
    public void Initiate(List<String> suggestions) {
        if (suggestions != null)
            setAdapter(new ArrayAdapter<String>(getContext(), android.R.layout.simple_dropdown_item_1line, suggestions));
        m_IsInitiated = true;
    }

    public boolean IsInitiated() {
        return m_IsInitiated;
    }

    /**
     * The same as Initiate, under the name the app.* callers use.
     */
    public void setSuggestions(List<String> suggestions) {
        Initiate(suggestions);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (m_IsIconsVisible && event.getAction() == MotionEvent.ACTION_UP) {
            int x = (int) event.getX();
            if (x >= getWidth() - getPaddingRight() - m_ClearIcon.getIntrinsicWidth()) {
                clearText();
                return true;
            }
            if (x <= getPaddingLeft() + m_ShowAllIcon.getIntrinsicWidth()) {
                showAllItems();
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    private void clearText() {
        setText("");
        if (m_OnClearListener != null)
            m_OnClearListener.OnClear();
    }

    /**
     * The listener runs first, so the adapter's filter (or a new adapter it sets) already knows the
     * show-all state when the list is filtered again.
     */
    private void showAllItems() {
        if (m_OnShowAllAction != null)
            m_OnShowAllAction.run();

        ListAdapter adapter = getAdapter();
        if (adapter instanceof Filterable) {
            ((Filterable) adapter).getFilter().filter(getText(), new Filter.FilterListener() {
                @Override
                public void onFilterComplete(int count) {
                    if (count > 0 && getWindowToken() != null)
                        showDropDown();
                }
            });
        }
    }
}
