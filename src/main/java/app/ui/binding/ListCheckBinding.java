/*
 * Binds the list-with-checkbox layout, a ConstraintLayout containing a list, a checkbox, two
 * Material buttons and an app bar with toolbar. inflate builds the layout detached, optionally
 * adds it to the parent and calls bind. bind resolves six required children in order and builds
 * the binding only when all of them exist.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;

import androidx.viewbinding.ViewBindings;
import com.jalvavio.android.R;

public final class ListCheckBinding {

    private final ConstraintLayout root;

    public final ListView listView;

    /**
     * The same object as root; bind passes its single cast of the view for both.
     */
    public final ConstraintLayout contentLayout;

    public final MaterialButton submitButton;

    public final CheckBox checkBox;

    public final AppBarLayout appBar;

    public final MaterialButton cancelButton;

    public final Toolbar toolbar;

    private ListCheckBinding(
            ConstraintLayout root,
            ListView listView,
            ConstraintLayout contentLayout,
            MaterialButton submitButton,
            CheckBox checkBox,
            AppBarLayout appBar,
            MaterialButton cancelButton,
            Toolbar toolbar
    ) {
        this.root = root;
        this.listView = listView;
        this.contentLayout = contentLayout;
        this.submitButton = submitButton;
        this.checkBox = checkBox;
        this.appBar = appBar;
        this.cancelButton = cancelButton;
        this.toolbar = toolbar;
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    public static ListCheckBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ListCheckBinding inflate(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent
    ) {
        View root = inflater.inflate(R.layout.list_check, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ListCheckBinding bind(View view) {
        int id = R.id.listView6;
        ListView listView = ViewBindings.findChildViewById(view, id);
        if (listView != null) {
            // The root is cast right after the first lookup, so a view that contains listView6 but
            // is not a ConstraintLayout throws ClassCastException before the remaining children
            // are checked.
            ConstraintLayout contentLayout = (ConstraintLayout) view;
            id = R.id.submitButton4;
            MaterialButton submitButton = ViewBindings.findChildViewById(view, id);
            if (submitButton != null) {
                id = R.id.checkBox6;
                CheckBox checkBox = ViewBindings.findChildViewById(view, id);
                if (checkBox != null) {
                    // R.id.appBar and R.id.toolbar are also used by other bindings in this
                    // package; lookups search only beneath the given view, so each binding finds
                    // the copies inside its own layout.
                    id = R.id.appBar;
                    AppBarLayout appBar = ViewBindings.findChildViewById(view, id);
                    if (appBar != null) {
                        id = R.id.cancelButton5;
                        MaterialButton cancelButton = ViewBindings.findChildViewById(view, id);
                        if (cancelButton != null) {
                            id = R.id.toolbar;
                            Toolbar toolbar = ViewBindings.findChildViewById(view, id);
                            if (toolbar != null) {
                                // contentLayout is passed twice, once as root and once as the
                                // contentLayout field, so getRoot and contentLayout return the
                                // same ConstraintLayout.
                                return new ListCheckBinding(
                                        contentLayout,
                                        listView,
                                        contentLayout,
                                        submitButton,
                                        checkBox,
                                        appBar,
                                        cancelButton,
                                        toolbar
                                );
                            }
                        }
                    }
                }
            }
        }
        // Only reached when a lookup returned null; id names that child, for example
        // R.id.cancelButton5 if the cancel button is the first one missing.
        throw new NullPointerException(
                "Missing required view with ID: " + view.getResources().getResourceName(id)
        );
    }
}
