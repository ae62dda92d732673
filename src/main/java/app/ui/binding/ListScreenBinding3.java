/*
 * Binds list_screen3: a list view, a content layout, two plain views, an app bar, a toolbar and a
 * title text under a ConstraintLayout root. bind performs the lookups in a fixed sequence and
 * throws on the first missing id. The two inflate overloads, placed after bind here, create the
 * layout detached and delegate to it. An instance only carries the references set in its private
 * constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.jalvavio.android.R;
import androidx.viewbinding.ViewBindings;

public final class ListScreenBinding3 {
    private final ConstraintLayout rootView;
    public final com.google.android.material.appbar.AppBarLayout appBar;
    public final LinearLayout contentLayout;
    /**
     * divider is filled from R.id.separatorView and separator from R.id.separator4. Both are plain
     * View, so any widget type under those ids is accepted.
     */
    public final View divider;
    public final ListView listView;
    public final View separator;
    public final TextView titleText;
    public final Toolbar toolbar;

    private ListScreenBinding3(ConstraintLayout rootView, ListView listView, LinearLayout contentLayout, View divider, com.google.android.material.appbar.AppBarLayout appBar, Toolbar toolbar, View separator, TextView titleText) {
        this.rootView = rootView;
        this.listView = listView;
        this.contentLayout = contentLayout;
        this.divider = divider;
        this.appBar = appBar;
        this.toolbar = toolbar;
        this.separator = separator;
        this.titleText = titleText;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Seven children are required. For example, when listView4 and contentLayout4 are present but
     * separatorView is not, the chain stops with id set to R.id.separatorView, and appBar,
     * toolbar, separator4 and titleText23 are never looked up.
     */
    public static ListScreenBinding3 bind(View view) {
        int id = R.id.listView4;
        ListView listView = ViewBindings.findChildViewById(view, R.id.listView4);
        if (listView != null) {
            id = R.id.contentLayout4;
            LinearLayout contentLayout = ViewBindings.findChildViewById(view, R.id.contentLayout4);
            if (contentLayout != null) {
                id = R.id.separatorView;
                View divider = ViewBindings.findChildViewById(view, R.id.separatorView);
                if (divider != null) {
                    id = R.id.appBar;
                    com.google.android.material.appbar.AppBarLayout appBar = ViewBindings.findChildViewById(view, R.id.appBar);
                    if (appBar != null) {
                        id = R.id.toolbar;
                        Toolbar toolbar = ViewBindings.findChildViewById(view, R.id.toolbar);
                        if (toolbar != null) {
                            id = R.id.separator4;
                            View separator = ViewBindings.findChildViewById(view, R.id.separator4);
                            if (separator != null) {
                                id = R.id.titleText23;
                                TextView titleText = ViewBindings.findChildViewById(view, R.id.titleText23);
                                if (titleText != null) {
                                    // The root is cast only after every child is found, and it
                                    // must be a ConstraintLayout or ClassCastException is thrown.
                                    return new ListScreenBinding3((ConstraintLayout) view, listView, contentLayout, divider, appBar, toolbar, separator, titleText);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Only reached on a null lookup; id names the view that failed.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static ListScreenBinding3 inflate(LayoutInflater inflater) {
        // Passes no parent and false, so addView is never reached with a null root.
        return inflate(inflater, null, false);
    }

    public static ListScreenBinding3 inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Inflated detached so bind receives the layout's own root. Attaching by hand requires a
        // non-null root when attachToRoot is true.
        View inflatedView = inflater.inflate(R.layout.list_screen3, root, false);
        if (attachToRoot) {
            root.addView(inflatedView);
        }
        return bind(inflatedView);
    }
}
