/*
 * Gives typed access to the app bar, toolbar and list of the app_bar_list layout. inflate creates
 * the layout and passes its root to bind. bind looks up each required child, throws on the first
 * one that is missing, and otherwise returns one holder whose fields stay fixed.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

import com.jalvavio.android.R;
import androidx.viewbinding.ViewBindings;

public final class AppBarListBinding {
    public final RecyclerView recyclerView;

    public final Toolbar toolbar;

    private final LinearLayout root;

    public final AppBarLayout appBar;

    private AppBarListBinding(final LinearLayout root, final AppBarLayout appBar,
            final RecyclerView recyclerView, final Toolbar toolbar) {
        this.root = root;
        this.appBar = appBar;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
    }

    public static AppBarListBinding bind(final View rootView) {
        int id;
        // Each step stores its id in id before the null check, so a break out of this block leaves
        // id naming the first missing view, and no later lookups run.
        missingId: {
        id = R.id.appBar;
        final AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);

        if (appBar == null) {
            break missingId;
        }

        id = R.id.recyclerView7;
        final RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);

        if (recyclerView == null) {
            break missingId;
        }

        id = R.id.toolbar;
        final Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);

        if (toolbar == null) {
            break missingId;
        }

        // Fails with ClassCastException unless rootView is a LinearLayout, so only the root of
        // this layout can be bound.
        final LinearLayout root = (LinearLayout) rootView;
        return new AppBarListBinding(root, appBar, recyclerView, toolbar);
        }

        // getResourceName turns the numeric id into its resource name, so the message names the
        // missing view rather than giving a bare integer.
        final String missingId = rootView.getResources().getResourceName(id);throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static AppBarListBinding inflate(final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static AppBarListBinding inflate(final LayoutInflater inflater,final ViewGroup parent,final boolean attachToParent) {
        // Inflating with attach set to false returns the layout root, which bind needs, while
        // parent still supplies layout params; parent must be non-null when attachToParent is
        // true.
        final View root = inflater.inflate(R.layout.app_bar_list, parent, false);
        if(attachToParent){
            parent.addView(root);
        }
        return bind(root);
    }

    public LinearLayout getRoot() {
        return root;
    }
}
