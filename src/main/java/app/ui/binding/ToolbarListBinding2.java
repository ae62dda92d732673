/*
 * Ties eleven child views of the toolbar_list2 layout to typed fields under a ConstraintLayout
 * root. inflate builds the tree and passes the root to bind. bind looks up each child in a fixed
 * order, including two Guideline views that are required like any other, and returns an immutable
 * holder only when none is missing. The first absent view ends the search with a
 * NullPointerException naming its id. A root of another type fails the final cast with
 * ClassCastException.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textfield.TextInputLayout;

import androidx.viewbinding.ViewBindings;
import com.jalvavio.android.R;

/**
 * Fields are final and set only by the private constructor, which bind alone calls, so every
 * binding in hand has every view present.
 */
public final class ToolbarListBinding2 {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final TextView titleText;

    /**
     * Guideline is a view, so both guidelines must exist under the root with their ids, or bind
     * fails just as it would for a visible widget.
     */
    @NonNull
    public final Guideline startGuideline;

    @NonNull
    public final Guideline endGuideline;

    @NonNull
    public final AppBarLayout appBar;

    /**
     * Declared as a LinearLayout, so the view under contentLayout in this layout must be a
     * LinearLayout. findChildViewById casts to this type, and a mismatch throws ClassCastException
     * on the assignment in bind.
     */
    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final AutoCompleteTextView searchInput;

    @NonNull
    public final TextInputLayout searchLayout;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final CheckBox checkBox;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView subtitleText;

    private ToolbarListBinding2(@NonNull ConstraintLayout rootView, @NonNull TextView titleText,
            @NonNull Guideline startGuideline, @NonNull Guideline endGuideline,
            @NonNull AppBarLayout appBar, @NonNull LinearLayout contentLayout,
            @NonNull AutoCompleteTextView searchInput, @NonNull TextInputLayout searchLayout,
            @NonNull RecyclerView recyclerView, @NonNull CheckBox checkBox,
            @NonNull Toolbar toolbar, @NonNull TextView subtitleText) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.startGuideline = startGuideline;
        this.endGuideline = endGuideline;
        this.appBar = appBar;
        this.contentLayout = contentLayout;
        this.searchInput = searchInput;
        this.searchLayout = searchLayout;
        this.recyclerView = recyclerView;
        this.checkBox = checkBox;
        this.toolbar = toolbar;
        this.subtitleText = subtitleText;
    }

    /**
     * Each id is stored before its search, so a null result breaks out with id naming that view.
     * For example, with checkBox12 missing, the first eight lookups succeed and the ninth returns
     * null. The error then names checkBox12 without searching toolbar or subtitleText3.
     */
    @NonNull
    public static ToolbarListBinding2 bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be reported by name.
        int id;
        missingId: {
            // The TextView fields come from the ids titleText14 and, further down, subtitleText3;
            // the ids, not the field names, decide which views are bound.
            id = R.id.titleText14;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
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

            id = R.id.appBar;
            AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }

            id = R.id.contentLayout;
            LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.searchInput;
            AutoCompleteTextView searchInput = ViewBindings.findChildViewById(rootView, id);
            if (searchInput == null) {
                break missingId;
            }

            id = R.id.searchLayout;
            TextInputLayout searchLayout = ViewBindings.findChildViewById(rootView, id);
            if (searchLayout == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.checkBox12;
            CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
            if (checkBox == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.subtitleText3;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            // The root itself must be a ConstraintLayout, or this cast throws ClassCastException
            // after all eleven children were found.
            return new ToolbarListBinding2((ConstraintLayout) rootView, titleText, startGuideline,
                    endGuideline, appBar, contentLayout, searchInput, searchLayout, recyclerView,
                    checkBox, toolbar, subtitleText);
        }
        // getResourceName turns the stored numeric id into its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ToolbarListBinding2 inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached with no parent, so the root carries no container layout parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ToolbarListBinding2 inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only lets the inflater build layout parameters for the root. Attaching is
        // done by addView below, which needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.toolbar_list2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public ConstraintLayout getRootView() {
        return rootView;
    }
}
