/*
 * Binds a LinearLayout root containing a ListView, an app bar and a toolbar. The two inflate
 * overloads create the view from a layout resource and pass it to bind. bind finds the three
 * children in order and either returns the binding or throws with the name of the first missing
 * one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.jalvavio.R;
import com.google.android.material.appbar.AppBarLayout;

import androidx.viewbinding.ViewBindings;

/**
 * A class to bind view controls to fields
 */
public final class ListToolbarBinding2 {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ListView list;

    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final Toolbar toolbar;

    private ListToolbarBinding2(@NonNull final LinearLayout rootView,
                                @NonNull final ListView list, @NonNull final AppBarLayout appBar,
                                @NonNull final Toolbar toolbar) {
        this.rootView = rootView;
        this.list = list;
        this.appBar = appBar;
        this.toolbar = toolbar;
    }

    @NonNull
    public static ListToolbarBinding2 bind(@NonNull View view) {
        // The lookup order list, appBar, toolbar decides which id the exception names. If both
        // appBar and toolbar are absent, only R.id.appBar is reported, because the chain stops at
        // the first null.
        int id = R.id.list;
        final ListView list = ViewBindings.findChildViewById(view, R.id.list);
        if (list != null) {
            id = R.id.appBar;
            final AppBarLayout appBar = ViewBindings.findChildViewById(view, R.id.appBar);
            if (appBar != null) {
                id = R.id.toolbar;
                final Toolbar toolbar = ViewBindings.findChildViewById(view, R.id.toolbar);
                if (toolbar != null) {
                    // The cast runs only after all three children are found. A root of another
                    // type then fails with ClassCastException.
                    return new ListToolbarBinding2((LinearLayout) view, list, appBar, toolbar);
                }
            }
        }
        final String message =
                "Missing required view with ID: ".concat(view.getResources().getResourceName(id));
        throw new NullPointerException(message);
    }

    @NonNull
    public static ListToolbarBinding2 inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and false, so the root gets no parent layout params and is not
        // attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListToolbarBinding2 inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent supplies layout params only. addView performs the attachment when asked, which
        // needs a non-null parent.
        final View root = inflater.inflate(R.layout.recycler_with_toolbar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
