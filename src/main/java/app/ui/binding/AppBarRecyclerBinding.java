/*
 * Binds the views of the app_bar__recycler layout to typed fields, so callers reach the app bar,
 * toolbar, panel, RecyclerView and two text views without doing their own lookups. Either inflate
 * overload inflates the layout and ends in bind, or a caller passes an already inflated root
 * straight to bind. bind resolves each child id in a fixed order and throws through missingId at
 * the first one it cannot find. The object is therefore only built once every view is present, and
 * no field of a returned binding is null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvavio.R;
import com.google.android.material.appbar.AppBarLayout;

import androidx.viewbinding.ViewBindings;

public final class AppBarRecyclerBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppBarLayout appBar;

    /**
     * Refers to the same object as rootView, because bind casts the root itself instead of looking
     * up a child for it.
     */
    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final LinearLayout panel;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    private AppBarRecyclerBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull AppBarLayout appBar,
            @NonNull ConstraintLayout contentLayout,
            @NonNull LinearLayout panel,
            @NonNull RecyclerView recyclerView,
            @NonNull Toolbar toolbar,
            @NonNull TextView titleText,
            @NonNull TextView subtitleText) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.contentLayout = contentLayout;
        this.panel = panel;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container and is not
     * attached anywhere.
     */
    @NonNull
    public static AppBarRecyclerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent only lets the inflater create matching layout params; the inflater is always told
     * not to attach, and attaching happens in the addView below. Passing true with a null parent
     * therefore fails on that addView call.
     */
    @NonNull
    public static AppBarRecyclerBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        final View root = inflater.inflate(R.layout.app_bar__recycler, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each lookup goes through ViewBindings.findChildViewById, which searches beneath the root's
     * children. An id set on the root itself, or a root that is not a ViewGroup, counts as absent.
     * Checks run in source order and the first absent id is reported: if both toolbar and
     * title_text were absent, the exception would name toolbar.
     */
    @NonNull
    public static AppBarRecyclerBinding bind(@NonNull View rootView) {
        final int appBarId = R.id.app_bar;
        final AppBarLayout appBar = ViewBindings.findChildViewById(rootView, appBarId);
        if (appBar == null) {
            return missingId(rootView, appBarId);
        }

        // The root view also serves as the content layout.
        final var contentLayout = (ConstraintLayout) rootView;

        // The ConstraintLayout cast above has already run by this point. A root of another type
        // therefore fails with ClassCastException there, even if panel or any later id is also
        // absent.
        final int panelId = R.id.panel;
        final LinearLayout panel = ViewBindings.findChildViewById(rootView, panelId);
        if (panel == null) {
            return missingId(rootView, panelId);
        }

        final int recyclerViewId = R.id.recycler_view;
        final RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, recyclerViewId);
        if (recyclerView == null) {
            return missingId(rootView, recyclerViewId);
        }

        final int toolbarId = R.id.toolbar;
        final Toolbar toolbar = ViewBindings.findChildViewById(rootView, toolbarId);
        if (toolbar == null) {
            return missingId(rootView, toolbarId);
        }

        final int titleTextId = R.id.title_text;
        final TextView titleText = ViewBindings.findChildViewById(rootView, titleTextId);
        if (titleText == null) {
            return missingId(rootView, titleTextId);
        }

        final int subtitleTextId = R.id.subtitle_text;
        final TextView subtitleText = ViewBindings.findChildViewById(rootView, subtitleTextId);
        if (subtitleText == null) {
            return missingId(rootView, subtitleTextId);
        }

        return new AppBarRecyclerBinding(
                (ConstraintLayout) rootView, appBar, contentLayout, panel, recyclerView, toolbar, titleText, subtitleText);
    }

    /**
     * Always throws and never returns; the return type only lets each check in bind be written as
     * a return statement. getResourceName turns the int id into its full resource name, so the
     * message names the absent view.
     */
    @NonNull
    private static AppBarRecyclerBinding missingId(@NonNull View rootView, int missingId) {
        final String resourceName = rootView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
