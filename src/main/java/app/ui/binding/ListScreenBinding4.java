/*
 * Holds typed references to the list_screen4 layout under a ConstraintLayout root. The views are
 * title, subtitle, count and status texts, a ListView, a footer, a divider, an app bar and a
 * toolbar. inflate builds the tree and passes it to bind. bind resolves children by id in a fixed
 * order, casting the root partway through, and stops at the first id not found. A successful bind
 * sets all ten fields. A failed one throws a NullPointerException naming the missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.AppBarLayout;

import com.jalvavio.android.R;
import androidx.viewbinding.ViewBindings;

public final class ListScreenBinding4 {
    /**
     * Private and reached via getRoot. It is the view passed to bind, cast to ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView countText;

    @NonNull
    public final ListView itemList;

    @NonNull
    public final TextView statusText;

    /**
     * Set to the root itself, not to a child, so it is the same object getRoot returns.
     */
    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final LinearLayout footerLayout;

    /**
     * Typed as plain View, so whatever view carries the id divider2 is accepted without a type
     * check.
     */
    @NonNull
    public final View divider;

    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final Toolbar toolbar;

    private ListScreenBinding4(@NonNull ConstraintLayout rootView, @NonNull TextView titleText,
            @NonNull TextView subtitleText, @NonNull TextView countText,
            @NonNull ListView itemList, @NonNull TextView statusText,
            @NonNull ConstraintLayout contentLayout, @NonNull LinearLayout footerLayout,
            @NonNull View divider, @NonNull AppBarLayout appBar, @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.countText = countText;
        this.itemList = itemList;
        this.statusText = statusText;
        this.contentLayout = contentLayout;
        this.footerLayout = footerLayout;
        this.divider = divider;
        this.appBar = appBar;
        this.toolbar = toolbar;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListScreenBinding4 inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root stays detached and gets no container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListScreenBinding4 inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used for layout params only. The attach happens below and needs parent to
        // be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.list_screen4, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListScreenBinding4 bind(@NonNull View rootView) {
        // On the first missing view, break out and report its id.
        int id;
        // Each step sets id before looking up, so a break leaves id naming the first missing
        // child. If itemList and toolbar are both missing, only itemList is reported.
        missingId: {
            id = R.id.titleText5;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.subtitleText;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            // countText is bound from the id summaryView, not from an id named countText.
            id = R.id.summaryView;
            TextView countText = ViewBindings.findChildViewById(rootView, id);
            if (countText == null) {
                break missingId;
            }

            id = R.id.itemList;
            ListView itemList = ViewBindings.findChildViewById(rootView, id);
            if (itemList == null) {
                break missingId;
            }

            id = R.id.statusText2;
            TextView statusText = ViewBindings.findChildViewById(rootView, id);
            if (statusText == null) {
                break missingId;
            }

            // This cast runs after the first five lookups pass and before the rest. A wrong root
            // type with those five present fails here with a ClassCastException, before
            // footerLayout6 is looked for.
            ConstraintLayout contentLayout = (ConstraintLayout) rootView;

            id = R.id.footerLayout6;
            LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
            if (footerLayout == null) {
                break missingId;
            }

            id = R.id.divider2;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            // The ids appBar and toolbar are the same constants that ButtonBarBinding2 and
            // ToolbarLayoutBinding look up.
            id = R.id.appBar;
            AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // The root appears twice in this call, as rootView and as contentLayout.
            return new ListScreenBinding4((ConstraintLayout) rootView, titleText, subtitleText,
                    countText, itemList, statusText, contentLayout, footerLayout, divider, appBar,
                    toolbar);
        }
        // Turns the numeric id into its full resource name. A missing footer, for example, gives a
        // message ending in id/footerLayout6.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
