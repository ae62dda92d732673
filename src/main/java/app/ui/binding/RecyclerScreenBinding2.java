/*
 * Holds typed references to the app bar, toolbar and RecyclerView of the recycler_screen2 layout,
 * whose root must be a ConstraintLayout. inflate builds the layout and passes it to bind. bind
 * looks up the three children by ID in order and throws, naming the first one not found. Filling
 * or configuring the RecyclerView is left to whoever holds the binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

import com.jalvavio.android.R;
import androidx.viewbinding.ViewBindings;

public final class RecyclerScreenBinding2 {
    private final ConstraintLayout root;

    public final AppBarLayout appBar;
    public final RecyclerView recyclerView;
    public final Toolbar toolbar;

    private RecyclerScreenBinding2(ConstraintLayout root,
                                   AppBarLayout appBar,
                                   RecyclerView recyclerView,
                                   Toolbar toolbar) {
        this.root = root;
        this.appBar = appBar;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    public static RecyclerScreenBinding2 bind(@NonNull View rootView) {
        // id follows the current lookup, so if the app bar and recycler view exist but the toolbar
        // does not, the exception names R.id.toolbar.
        int id = R.id.appBar;
        AppBarLayout appBar = ViewBindings.findChildViewById(rootView, R.id.appBar);
        if (appBar != null) {
            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, R.id.recyclerView);
            if (recyclerView != null) {
                id = R.id.toolbar;
                Toolbar toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar);
                if (toolbar != null) {
                    // The root is cast only after all three lookups succeed; a root of another
                    // type throws ClassCastException.
                    return new RecyclerScreenBinding2((ConstraintLayout) rootView, appBar, recyclerView, toolbar);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    public static RecyclerScreenBinding2 inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the caller adds getRoot to a hierarchy.
        return inflate(inflater, null, false);
    }

    public static RecyclerScreenBinding2 inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent,
                                                 boolean attachToParent) {
        // Inflated detached so the view is added to parent at most once, by the addView call
        // below.
        View root = inflater.inflate(R.layout.recycler_screen2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
