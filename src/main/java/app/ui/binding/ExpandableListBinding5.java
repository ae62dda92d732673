/*
 * Ties the seven child views of the expandable_list5 layout to typed fields, with a LinearLayout
 * as root. inflate builds the tree from that layout and hands the root to bind. bind finds each
 * child in a fixed order and stops at the first missing one with a NullPointerException naming its
 * id. Otherwise it casts the root and returns one immutable holder.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textfield.TextInputLayout;

import androidx.viewbinding.ViewBindings;
import com.jalvavio.android.R;

/**
 * Instances come only from bind, since the constructor is private, so every field is non-null once
 * a binding is obtained.
 */
public final class ExpandableListBinding5 {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ExpandableListView expandableList;

    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final AutoCompleteTextView firstInput;

    @NonNull
    public final TextInputLayout firstLayout;

    @NonNull
    public final AutoCompleteTextView secondInput;

    @NonNull
    public final TextInputLayout secondLayout;

    @NonNull
    public final Toolbar toolbar;

    private ExpandableListBinding5(@NonNull LinearLayout rootView,
            @NonNull ExpandableListView expandableList, @NonNull AppBarLayout appBar,
            @NonNull AutoCompleteTextView firstInput, @NonNull TextInputLayout firstLayout,
            @NonNull AutoCompleteTextView secondInput, @NonNull TextInputLayout secondLayout,
            @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.expandableList = expandableList;
        this.appBar = appBar;
        this.firstInput = firstInput;
        this.firstLayout = firstLayout;
        this.secondInput = secondInput;
        this.secondLayout = secondLayout;
        this.toolbar = toolbar;
    }

    /**
     * Because id is set before every search, a null result breaks out with id naming that very
     * view. For example, a layout lacking secondLayout3 passes the first five lookups and fails on
     * the sixth, never reaching toolbar.
     */
    @NonNull
    public static ExpandableListBinding5 bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be reported by name.
        int id;
        missingId: {
            id = R.id.expandableList3;
            ExpandableListView expandableList = ViewBindings.findChildViewById(rootView, id);
            if (expandableList == null) {
                break missingId;
            }

            id = R.id.appBar;
            AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }

            // Several ids differ from their field names: firstInput2, firstLayout3, secondInput3,
            // secondLayout3 and expandableList3 above. The id, not the field name, picks the view.
            id = R.id.firstInput2;
            AutoCompleteTextView firstInput = ViewBindings.findChildViewById(rootView, id);
            if (firstInput == null) {
                break missingId;
            }

            id = R.id.firstLayout3;
            TextInputLayout firstLayout = ViewBindings.findChildViewById(rootView, id);
            if (firstLayout == null) {
                break missingId;
            }

            id = R.id.secondInput3;
            AutoCompleteTextView secondInput = ViewBindings.findChildViewById(rootView, id);
            if (secondInput == null) {
                break missingId;
            }

            id = R.id.secondLayout3;
            TextInputLayout secondLayout = ViewBindings.findChildViewById(rootView, id);
            if (secondLayout == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // The root must be a LinearLayout; any other root type makes this cast throw
            // ClassCastException after all children were found.
            return new ExpandableListBinding5((LinearLayout) rootView, expandableList, appBar,
                    firstInput, firstLayout, secondInput, secondLayout, toolbar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Inflates detached and without a parent, so the root gets no layout parameters from any
     * container.
     */
    @NonNull
    public static ExpandableListBinding5 inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ExpandableListBinding5 inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout parameters to the inflated root. Attaching happens
        // through addView below, which needs a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.expandable_list5, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Returns the LinearLayout root, the view to place on screen or in a container.
     */
    @NonNull
    public LinearLayout getRootView() {
        return rootView;
    }
}
