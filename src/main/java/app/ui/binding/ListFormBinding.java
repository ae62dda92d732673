/*
 * Binds a screen with a LinearLayout root holding a button, a checkbox, a ListView, and an app bar
 * with a toolbar. inflate creates the view from a layout resource, optionally attaches it, and
 * delegates to bind. bind resolves the children in a fixed order and throws naming the first one
 * missing. The root is exposed both through getRoot and through the container field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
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
public final class ListFormBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button button;

    @NonNull
    public final CheckBox checkBox;

    @NonNull
    public final ListView list;

    @NonNull
    public final AppBarLayout appBar;

    /**
     * This is not a separate child. bind stores the root view here, so container and getRoot
     * return the same LinearLayout.
     */
    @NonNull
    public final LinearLayout container;

    @NonNull
    public final Toolbar toolbar;

    private ListFormBinding(@NonNull final LinearLayout rootView, @NonNull final Button button,
                            @NonNull final CheckBox checkBox, @NonNull final ListView list,
                            @NonNull final AppBarLayout appBar, @NonNull final LinearLayout container,
                            @NonNull final Toolbar toolbar) {
        this.rootView = rootView;
        this.button = button;
        this.checkBox = checkBox;
        this.list = list;
        this.appBar = appBar;
        this.container = container;
        this.toolbar = toolbar;
    }

    @NonNull
    public static ListFormBinding bind(@NonNull View view) {
        // Each id assignment precedes its lookup, so the throw below names the first view that
        // came back null. For example, a layout lacking only R.id.checkBox reports R.id.checkBox,
        // and the list, appBar and toolbar lookups never run.
        int id = R.id.button;
        final Button button = ViewBindings.findChildViewById(view, R.id.button);
        if (button != null) {
            id = R.id.checkBox;
            final CheckBox checkBox = ViewBindings.findChildViewById(view, R.id.checkBox);
            if (checkBox != null) {
                // The ListView is found by R.id.formList, even though the field is named list.
                id = R.id.formList;
                final ListView list = ViewBindings.findChildViewById(view, R.id.formList);
                if (list != null) {
                    id = R.id.appBar;
                    final AppBarLayout appBar = ViewBindings.findChildViewById(view, R.id.appBar);
                    if (appBar != null) {
                        // The root is cast in the middle of the chain, after the app bar is found
                        // and before the toolbar lookup. A root that is not a LinearLayout
                        // therefore throws ClassCastException even when the toolbar is also
                        // missing.
                        final LinearLayout container = (LinearLayout) view;
                        id = R.id.toolbar;
                        final Toolbar toolbar = ViewBindings.findChildViewById(view, R.id.toolbar);
                        if (toolbar != null) {
                            return new ListFormBinding(container, button, checkBox, list, appBar, container,
                                    toolbar);
                        }
                    }
                }
            }
        }
        final String message =
                "Missing required view with ID: ".concat(view.getResources().getResourceName(id));
        throw new NullPointerException(message);
    }

    @NonNull
    public static ListFormBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and no attachment, the inflated root receives no layout params from a
        // parent, and the caller is left to place it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListFormBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is applied by addView below rather than by the inflater. When
        // attachToParent is true, parent must not be null.
        final View root = inflater.inflate(R.layout.recycler_with_button_toolbar, parent, false);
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
