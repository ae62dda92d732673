/*
 * Binds the fourteen required views of a list screen rooted in a ConstraintLayout, including an
 * app bar with its toolbar and a RecyclerView. Both inflate overloads produce the tree and pass
 * its root to bind, which resolves every child in a fixed order and builds the holder only if none
 * is missing. The class only stores references; it sets no adapter, layout manager or toolbar
 * behaviour.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

import com.jalvavio.android.R;
import androidx.viewbinding.ViewBindings;

public final class ListScreenBinding {

    private final ConstraintLayout rootView;

    public final TextView headerText;

    /**
     * Typed as plain View, so any view class under R.id.dividerView is accepted; the same holds
     * for separatorView.
     */
    public final View dividerView;

    public final Guideline startGuideline;

    public final Guideline endGuideline;

    public final TextView titleText;

    public final TextView subtitleText;

    public final TextView summaryText;

    /**
     * contentLayout comes from R.id.contentLayout7, while footerLayout is filled from
     * R.id.contentLayout, so the two similar IDs map to different fields.
     */
    public final LinearLayout contentLayout;

    public final View separatorView;

    public final Button actionButton;

    public final AppBarLayout appBarLayout;

    public final LinearLayout footerLayout;

    public final RecyclerView recyclerView;

    /**
     * This is the androidx.appcompat Toolbar, not the platform one, so the view under R.id.toolbar
     * must be that class or the typed lookup throws ClassCastException.
     */
    public final Toolbar toolbar;

    /**
     * Private; only bind calls it. It matches this parameter order, which puts several same-typed
     * parameters side by side.
     */
    private ListScreenBinding(ConstraintLayout rootView, TextView headerText, View dividerView,
        Guideline startGuideline, Guideline endGuideline, TextView titleText,
        TextView subtitleText, TextView summaryText, LinearLayout contentLayout,
        View separatorView, Button actionButton, AppBarLayout appBarLayout,
        LinearLayout footerLayout, RecyclerView recyclerView, Toolbar toolbar) {
        this.rootView = rootView;
        this.headerText = headerText;
        this.dividerView = dividerView;
        this.startGuideline = startGuideline;
        this.endGuideline = endGuideline;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.summaryText = summaryText;
        this.contentLayout = contentLayout;
        this.separatorView = separatorView;
        this.actionButton = actionButton;
        this.appBarLayout = appBarLayout;
        this.footerLayout = footerLayout;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attaching; the caller must place getRoot itself.
     */
    public static ListScreenBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ListScreenBinding inflate(LayoutInflater inflater, ViewGroup parent,
        boolean attachToParent) {
        // Not attaching here makes the inflater return the screen root instead of parent. The
        // manual addView then covers attachToParent and needs a non-null parent.
        View root = inflater.inflate(R.layout.list_screen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ListScreenBinding bind(View rootView) {
        // Records the ID before each lookup so the labeled break can report it. A screen missing
        // both R.id.appBar and R.id.toolbar is reported only for R.id.appBar, since that lookup
        // comes first.
        int id;
        missingId: {
            id = R.id.headerText;
            TextView headerText = ViewBindings.findChildViewById(rootView, R.id.headerText);
            if (headerText == null) {
                break missingId;
            }
            id = R.id.dividerView;
            View dividerView = ViewBindings.findChildViewById(rootView, R.id.dividerView);
            if (dividerView == null) {
                break missingId;
            }
            id = R.id.startGuideline;
            // Each lookup searches only beneath the root it is given, so this layout can use the
            // same guideline IDs as DetailPanelBinding without the two interfering.
            Guideline startGuideline = ViewBindings.findChildViewById(rootView, R.id.startGuideline);
            if (startGuideline == null) {
                break missingId;
            }
            id = R.id.endGuideline;
            Guideline endGuideline = ViewBindings.findChildViewById(rootView, R.id.endGuideline);
            if (endGuideline == null) {
                break missingId;
            }
            id = R.id.titleText19;
            TextView titleText = ViewBindings.findChildViewById(rootView, R.id.titleText19);
            if (titleText == null) {
                break missingId;
            }
            id = R.id.subtitleText10;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, R.id.subtitleText10);
            if (subtitleText == null) {
                break missingId;
            }
            id = R.id.summaryText3;
            TextView summaryText = ViewBindings.findChildViewById(rootView, R.id.summaryText3);
            if (summaryText == null) {
                break missingId;
            }
            id = R.id.contentLayout7;
            LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, R.id.contentLayout7);
            if (contentLayout == null) {
                break missingId;
            }
            id = R.id.separatorView;
            View separatorView = ViewBindings.findChildViewById(rootView, R.id.separatorView);
            if (separatorView == null) {
                break missingId;
            }
            id = R.id.actionButton7;
            Button actionButton = ViewBindings.findChildViewById(rootView, R.id.actionButton7);
            if (actionButton == null) {
                break missingId;
            }
            id = R.id.appBar;
            AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, R.id.appBar);
            if (appBarLayout == null) {
                break missingId;
            }
            id = R.id.contentLayout;
            LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, R.id.contentLayout);
            if (footerLayout == null) {
                break missingId;
            }
            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, R.id.recyclerView);
            if (recyclerView == null) {
                break missingId;
            }
            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar);
            if (toolbar == null) {
                break missingId;
            }
            // Every field is non-null here. The root cast is the last step, so a wrong root type
            // shows up as ClassCastException only after all fourteen lookups have passed.
            return new ListScreenBinding((ConstraintLayout) rootView, headerText, dividerView,
                    startGuideline, endGuideline, titleText, subtitleText, summaryText, contentLayout,
                    separatorView, actionButton, appBarLayout, footerLayout, recyclerView, toolbar);
        }
        // Names the missing view by its resource name before throwing.
        String missingResourceId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingResourceId));
    }
}
