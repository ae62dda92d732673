/*
 * Gives typed access to the views of the recycler_app_bar layout, under a ConstraintLayout root.
 * inflate creates the layout and passes its root to bind. bind can also take an existing root.
 * bind resolves ten children by id, starting with the header views and guidelines, then the
 * content views, and ending with the app bar, recycler and toolbar. It throws a
 * NullPointerException naming the first id it cannot find. When all ten are present, it casts the
 * root and stores everything in final fields.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.jalvavio.R;

public final class RecyclerAppBarBinding2 {
    /**
     * The root is only ever obtained by casting the view bind receives, never by an id lookup.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final LinearLayout contentLayout;

    /**
     * Filled from the view with id contentDivider, not from an id matching the field's name.
     */
    @NonNull
    public final View dividerView;

    @NonNull
    public final Guideline endGuideline;

    /**
     * Typed as plain View, so the view under the headerView id may be of any class.
     */
    @NonNull
    public final View headerView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final Guideline startGuideline;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final Toolbar toolbar;

    /**
     * Two Guidelines, two TextViews and two plain Views share types in this signature. The call in
     * bind must keep them in this parameter order, because a swapped pair compiles and silently
     * misassigns, for example titleText and subtitleText.
     */
    private RecyclerAppBarBinding2(@NonNull ConstraintLayout rootView, @NonNull AppBarLayout appBar,
            @NonNull LinearLayout contentLayout, @NonNull View dividerView,
            @NonNull Guideline endGuideline, @NonNull View headerView,
            @NonNull RecyclerView recyclerView, @NonNull Guideline startGuideline,
            @NonNull TextView subtitleText, @NonNull TextView titleText,
            @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.contentLayout = contentLayout;
        this.dividerView = dividerView;
        this.endGuideline = endGuideline;
        this.headerView = headerView;
        this.recyclerView = recyclerView;
        this.startGuideline = startGuideline;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
        this.toolbar = toolbar;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RecyclerAppBarBinding2 inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root is attached nowhere and gets no layout parameters
        // from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RecyclerAppBarBinding2 inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is inflated unattached so that bind always receives the layout root rather than
        // the parent. attachToParent true requires a non-null parent for addView.
        View root = inflater.inflate(R.layout.recycler_app_bar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RecyclerAppBarBinding2 bind(@NonNull View rootView) {
        // id carries the most recent lookup's id out of the block, so the exception reports
        // exactly the view that failed.
        int id;
        // Leaving the block early keeps the id of the view that was not found.
        missingId: {
            // This order decides which id is reported when several are missing. For example, a
            // layout lacking both headerView and toolbar reports headerView.
            id = R.id.headerView;
            View headerView = ViewBindings.findChildViewById(rootView, id);
            if (headerView == null) {
                break missingId;
            }

            id = R.id.startGuideline;
            Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
            if (startGuideline == null) {
                break missingId;
            }

            id = R.id.endGuideline;
            Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
            if (endGuideline == null) {
                break missingId;
            }

            id = R.id.titleText;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.subtitleText;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.id.contentLayout;
            LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            // dividerView is matched by contentDivider, so renaming either the field or the id
            // needs the other side checked.
            id = R.id.contentDivider;
            View dividerView = ViewBindings.findChildViewById(rootView, id);
            if (dividerView == null) {
                break missingId;
            }

            id = R.id.appBar;
            AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }

            // A view with the recyclerView id that is not a RecyclerView fails with
            // ClassCastException at this assignment, not with the missing-view exception.
            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // The root is cast only after all ten lookups, so a root that is not a
            // ConstraintLayout is reported only when every child exists.
            return new RecyclerAppBarBinding2((ConstraintLayout) rootView, appBar, contentLayout,
                    dividerView, endGuideline, headerView, recyclerView, startGuideline,
                    subtitleText, titleText, toolbar);
        }
        // Reached only through a break, never after the return above.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
