package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.jalvavio.R;

import androidx.viewbinding.ViewBindings;

/**
 * View binding for a layout holding a single list.
 */
public final class ListBinding {

    /** Root constraint layout that holds the {@link ListView}. */
    @NonNull
    private final ConstraintLayout root;

    /** {@link ListView} displaying the items. */
    @NonNull
    public final ListView listView;

    private ListBinding(@NonNull ConstraintLayout root, @NonNull ListView listView) {
        this.root = root;
        this.listView = listView;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Binds a view hierarchy to a new {@link ListBinding} instance.
     *
     * @param rootView root view of the layout to bind
     * @return the bound binding instance
     */
    @NonNull
    public static ListBinding bind(@NonNull View rootView) {
        // This is the only required child. If it is absent, the exception names it through
        // getResourceName.
        int id = R.id.listView;
        ListView listView = ViewBindings.findChildViewById(rootView, id);
        if (listView != null) {
            // The root must itself be a ConstraintLayout. Otherwise the cast throws
            // ClassCastException even though the list was found.
            return new ListBinding((ConstraintLayout) rootView, listView);
        }
        throw new NullPointerException(
                "Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }

    /**
     * Inflates the layout and returns a new binding instance.
     *
     * @param inflater used to inflate the layout
     * @return the newly created binding instance
     */
    @NonNull
    public static ListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the layout and optionally attaches it to the provided parent.
     *
     * @param inflater used to inflate the layout
     * @param parent   parent view to attach to, or {@code null}
     * @param attach   whether to attach the inflated view to the parent
     * @return the newly created binding instance
     */
    @NonNull
    public static ListBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attach) {
        // attachToRoot is false so the returned view is the layout root that bind() expects.
        // Manual attaching below needs a non-null parent.
        View root = inflater.inflate(R.layout.list_layout, parent, false);
        if (attach) {
            parent.addView(root);
        }
        return bind(root);
    }
}
