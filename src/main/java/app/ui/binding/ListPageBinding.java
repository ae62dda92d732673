/*
 * Holds typed references to the list_page layout: a list, an app bar with a toolbar, two linear
 * layouts, a divider and a text view inside a ConstraintLayout. inflate creates the tree and
 * passes it to bind. bind walks seven lookups in order and either returns a filled instance or
 * throws naming the first id it could not find. Callers use getRoot() for the container to install
 * and the public fields for everything else.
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

import com.google.android.material.appbar.AppBarLayout;

import com.jalvavio.android.R;
import androidx.viewbinding.ViewBindings;

public final class ListPageBinding {
    /**
     * Declared as a plain View, so whatever widget sits under R.id.dividerView5 is accepted.
     */
    public final View dividerView;
    public final LinearLayout layoutOne;
    public final LinearLayout layoutTwo;
    public final ListView listView;
    private final ConstraintLayout rootView;
    public final AppBarLayout appBar;
    public final TextView textView;
    public final Toolbar toolbar;

    /**
     * The parameter order follows the lookup order in bind, not the field declaration order above,
     * which matters when adding or moving a view.
     */
    private ListPageBinding(ConstraintLayout rootView, ListView listView, View dividerView, LinearLayout layoutOne, TextView textView, LinearLayout layoutTwo, com.google.android.material.appbar.AppBarLayout appBar, Toolbar toolbar) {
        this.rootView = rootView;
        this.listView = listView;
        this.dividerView = dividerView;
        this.layoutOne = layoutOne;
        this.textView = textView;
        this.layoutTwo = layoutTwo;
        this.appBar = appBar;
        this.toolbar = toolbar;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ListPageBinding inflate(LayoutInflater inflater) {
        // Always passes false, so the null parent never reaches addView.
        return inflate(inflater, null, false);
    }

    public static ListPageBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Inflated detached so bind receives the layout's own root. root must be non-null when
        // attachToRoot is true, since addView is called on it directly.
        View inflatedView = inflater.inflate(R.layout.list_page, root, false);
        if (attachToRoot) {
            root.addView(inflatedView);
        }
        return bind(inflatedView);
    }

    /**
     * Each id is assigned before its lookup. For example, if listView2 and dividerView5 resolve
     * but layoutOne2 does not, the method falls out with id equal to R.id.layoutOne2 and reports
     * that name.
     */
    public static ListPageBinding bind(View view) {
        int id = R.id.listView2;
        ListView listView = ViewBindings.findChildViewById(view, R.id.listView2);
        if (listView != null) {
            id = R.id.dividerView5;
            View dividerView = ViewBindings.findChildViewById(view, R.id.dividerView5);
            if (dividerView != null) {
                id = R.id.layoutOne2;
                LinearLayout layoutOne = ViewBindings.findChildViewById(view, R.id.layoutOne2);
                if (layoutOne != null) {
                    id = R.id.textView24;
                    TextView textView = ViewBindings.findChildViewById(view, R.id.textView24);
                    if (textView != null) {
                        id = R.id.layoutTwo2;
                        LinearLayout layoutTwo = ViewBindings.findChildViewById(view, R.id.layoutTwo2);
                        if (layoutTwo != null) {
                            id = R.id.appBar;
                            com.google.android.material.appbar.AppBarLayout appBar = ViewBindings.findChildViewById(view, R.id.appBar);
                            if (appBar != null) {
                                id = R.id.toolbar;
                                Toolbar toolbar = ViewBindings.findChildViewById(view, R.id.toolbar);
                                if (toolbar != null) {
                                    // The cast to ConstraintLayout runs only after all seven
                                    // children are found; a different root type throws
                                    // ClassCastException here.
                                    return new ListPageBinding((ConstraintLayout) view, listView, dividerView, layoutOne, textView, layoutTwo, appBar, toolbar);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Converts the failed id into its resource name for the exception message.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
