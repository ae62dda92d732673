/*
 * An EditText that records each TextWatcher added through it, so that clearWatchers can detach all
 * of them in one call. Removing a single watcher also removes it from that record.
 */
package com.jalvavio.CustomControls;

import android.content.Context;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ExtendedEditText extends AppCompatEditText {

    private List watchers = null;

    public ExtendedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The list is created on first use. Adding the same watcher twice records it twice.
     */
    public void addTextChangedListener(TextWatcher watcher) {
        if (watchers == null)
            watchers = new ArrayList();

        watchers.add(watcher);

        super.addTextChangedListener(watcher);
    }

    /**
     * Detaches each recorded watcher from the view, then drops the list. A later add starts a new
     * one.
     */
    public void clearWatchers() {

        if (watchers != null) {
           Iterator it = watchers.iterator();

           while (it.hasNext()) {
               TextWatcher watcher = (TextWatcher) it.next();

               super.removeTextChangedListener(watcher);
           }

            watchers.clear();
            watchers = null;
        }
    }

    public void removeTextChangedListener(TextWatcher listener) {
        if (watchers != null) {
            // indexOf removes only the first matching entry. The super call runs even when the
            // watcher was never recorded here.
            int i = watchers.indexOf(listener);

            if (i >= 0)
                watchers.remove(i);
        }

        super.removeTextChangedListener(listener);
    }

}
