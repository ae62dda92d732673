package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvavio.android.R;
import androidx.viewbinding.ViewBindings;

/**
 * View binding for a layout holding a single recycler view.
 */
public final class RecyclerBinding {

    /** Root constraint layout that holds the {@link RecyclerView}. */
    @NonNull
    private final ConstraintLayout root;

    /** {@link RecyclerView} displaying the items. */
    @NonNull
    public final RecyclerView recyclerView;

    private RecyclerBinding(@NonNull ConstraintLayout root, @NonNull RecyclerView recyclerView) {
        this.root = root;
        this.recyclerView = recyclerView;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Binds a view hierarchy to a new {@link RecyclerBinding} instance.
     *
     * @param rootView root view of the layout to bind
     * @return the bound binding instance
     */
    @NonNull
    public static RecyclerBinding bind(@NonNull View rootView) {
        // A numeric literal is used here instead of an R field, so it must equal the recycler
        // view's ID in the inflated layout. The message below still turns it into a name through
        // getResourceName.
        int id = R.id.recyclerView2;
        RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
        if (recyclerView != null) {
            // The root must be a ConstraintLayout. The cast runs only after the recycler view is
            // found.
            return new RecyclerBinding((ConstraintLayout) rootView, recyclerView);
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
    public static RecyclerBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the root's layout_ attributes are not applied, and the view stays
        // detached.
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
    public static RecyclerBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attach) {
        // attachToRoot is false so bind() receives the layout root. When attach is true, parent
        // must be non-null.
        View root = inflater.inflate(R.layout.recycler, parent, false);
        if (attach) {
            parent.addView(root);
        }
        return bind(root);
    }
}
