/*
 * Binds the text-list layout, a LinearLayout holding a title, a list and an app bar with toolbar.
 * inflate builds it detached, optionally adds it to the parent and calls bind, which resolves four
 * required children in order and constructs the binding only when all are present.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;

import androidx.viewbinding.ViewBindings;
import com.jalvavio.android.R;

public final class TextListBinding {

    private final LinearLayout root;

    public final TextView titleText;

    public final ListView listView;

    public final AppBarLayout appBar;

    public final Toolbar toolbar;

    private TextListBinding(
            LinearLayout root,
            TextView titleText,
            ListView listView,
            AppBarLayout appBar,
            Toolbar toolbar
    ) {
        this.root = root;
        this.titleText = titleText;
        this.listView = listView;
        this.appBar = appBar;
        this.toolbar = toolbar;
    }

    public LinearLayout getRoot() {
        return root;
    }

    public static TextListBinding inflate(LayoutInflater inflater) {
        // With no parent the view comes back unattached, and the inflater has no parent from which
        // to build the root's layout params.
        return inflate(inflater, null, false);
    }

    public static TextListBinding inflate(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent
    ) {
        // Always detached at this point; addView below needs a non-null parent whenever
        // attachToParent is true.
        View root = inflater.inflate(R.layout.text_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static TextListBinding bind(View view) {
        // id tracks the child being looked up; if listView2 is missing, for instance, id holds
        // R.id.listView2 when the chain falls through to the throw.
        int id = R.id.titleText7;
        TextView titleText = ViewBindings.findChildViewById(view, id);
        if (titleText != null) {
            id = R.id.listView2;
            ListView listView = ViewBindings.findChildViewById(view, id);
            if (listView != null) {
                id = R.id.appBar;
                AppBarLayout appBar = ViewBindings.findChildViewById(view, id);
                if (appBar != null) {
                    id = R.id.toolbar;
                    Toolbar toolbar = ViewBindings.findChildViewById(view, id);
                    if (toolbar != null) {
                        // The root cast is the last step, after all four lookups, so a wrong root
                        // type shows up as ClassCastException only when every child exists.
                        return new TextListBinding(
                                (LinearLayout) view,
                                titleText,
                                listView,
                                appBar,
                                toolbar
                        );
                    }
                }
            }
        }
        throw new NullPointerException(
                "Missing required view with ID: " + view.getResources().getResourceName(id)
        );
    }
}
