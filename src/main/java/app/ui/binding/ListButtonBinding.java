/*
 * Ties the four child views of the list_button layout to typed fields under a LinearLayout root.
 * inflate builds the tree and hands its root to bind. bind finds listView, appBar, actionButton
 * and toolbar in that order, then casts the root and returns an immutable holder. The first
 * missing view is named in a NullPointerException.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;

import androidx.viewbinding.ViewBindings;
import com.jalvavio.android.R;

public final class ListButtonBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ListView listView;

    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final Button actionButton;

    @NonNull
    public final Toolbar toolbar;

    private ListButtonBinding(@NonNull LinearLayout rootView, @NonNull ListView listView, @NonNull AppBarLayout appBar, @NonNull Button actionButton, @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.listView = listView;
        this.appBar = appBar;
        this.actionButton = actionButton;
        this.toolbar = toolbar;
    }

    /**
     * Because id is set before each search, a layout lacking both the button and the toolbar is
     * reported as missing actionButton8, the third lookup, and toolbar is never searched.
     */
    @NonNull
    public static ListButtonBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be reported by name.
        int id;
        missingId: {
            id = R.id.listView5;
            ListView listView = ViewBindings.findChildViewById(rootView, id);
            if (listView == null) {
                break missingId;
            }

            id = R.id.appBar;
            AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }

            id = R.id.actionButton8;
            // Declared as Button, so any Button subclass under actionButton8 passes the cast in
            // findChildViewById.
            Button actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // A root that is not a LinearLayout fails this cast with ClassCastException.
            return new ListButtonBinding((LinearLayout) rootView, listView, appBar, actionButton,
                    toolbar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ListButtonBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListButtonBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only lends layout parameters to the root. addView attaches it below and needs
        // a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.list_button, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public LinearLayout getRootView() {
        return rootView;
    }
}
