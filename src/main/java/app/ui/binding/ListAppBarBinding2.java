/*
 * Gives typed access to the views of the list_app_bar layout, which has a ConstraintLayout root.
 * inflate creates the layout and passes its root to bind. bind can also take a root that already
 * exists. bind resolves seven children by id in a fixed order. The first id it cannot find
 * produces a NullPointerException with that id's resource name, and otherwise every view is stored
 * in a final field through the private constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.jalvavio.R;

public final class ListAppBarBinding2 {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppBarLayout appBar;

    /**
     * Typed as a plain View, so whatever view carries the dividerView id is accepted without a
     * narrower cast.
     */
    @NonNull
    public final View dividerView;

    @NonNull
    public final ListView listView;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final TextView secondText;

    @NonNull
    public final TextView firstText;

    @NonNull
    public final Toolbar toolbar;

    /**
     * The parameters follow the lookup order in bind, not the field order. firstText and
     * secondText share a type, so swapping them in a call would compile and silently misassign the
     * two labels.
     */
    private ListAppBarBinding2(@NonNull ConstraintLayout rootView, @NonNull ListView listView,
            @NonNull View dividerView, @NonNull AppBarLayout appBar,
            @NonNull ProgressBar progressBar, @NonNull Toolbar toolbar,
            @NonNull TextView firstText, @NonNull TextView secondText) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.dividerView = dividerView;
        this.listView = listView;
        this.progressBar = progressBar;
        this.secondText = secondText;
        this.firstText = firstText;
        this.toolbar = toolbar;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListAppBarBinding2 inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so nothing is attached and no layout parameters come from a
        // parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListAppBarBinding2 inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is inflated unattached so that bind always receives the layout root. When
        // attachToParent is true, parent must be non-null for the addView call.
        View root = inflater.inflate(R.layout.list_app_bar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListAppBarBinding2 bind(@NonNull View rootView) {
        // id is reassigned before every lookup, and that value is the one reported when the block
        // is left early.
        int id;
        // Leaving the block early keeps the id of the view that was not found.
        missingId: {
            // listView is checked first. If both listView and toolbar are missing, only
            // R.id.listView appears in the message.
            id = R.id.listView;
            ListView listView = ViewBindings.findChildViewById(rootView, id);
            if (listView == null) {
                break missingId;
            }

            id = R.id.dividerView;
            View dividerView = ViewBindings.findChildViewById(rootView, id);
            if (dividerView == null) {
                break missingId;
            }

            id = R.id.appBar;
            AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }

            // For every lookup, a view with the expected id but a different type fails with
            // ClassCastException at the assignment, not with the missing-view exception.
            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.firstText;
            TextView firstText = ViewBindings.findChildViewById(rootView, id);
            if (firstText == null) {
                break missingId;
            }

            id = R.id.secondText;
            TextView secondText = ViewBindings.findChildViewById(rootView, id);
            if (secondText == null) {
                break missingId;
            }

            // The root cast is the last step, so a root that is not a ConstraintLayout is reported
            // only after all seven views are found.
            return new ListAppBarBinding2((ConstraintLayout) rootView, listView, dividerView,
                    appBar, progressBar, toolbar, firstText, secondText);
        }
        // id here is the id of the lookup that returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
