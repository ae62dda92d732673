package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.jalvavio.R;

import androidx.viewbinding.ViewBindings;

/**
 * View binding for a layout with a progress bar.
 */
public final class ProgressBinding {

    /** Root constraint layout. */
    @NonNull
    private final ConstraintLayout root;

    /** First plain view of the layout. */
    @NonNull
    public final View firstView;

    /** Second plain view of the layout. */
    @NonNull
    public final View secondView;

    /** Progress bar widget. */
    @NonNull
    public final ProgressBar progressBar;

    /** Text view of the layout. */
    @NonNull
    public final TextView titleText;

    /**
     * Parameter order, with titleText first, differs from the field order above, and bind() passes
     * arguments in this constructor order. firstView and secondView share the type View, so
     * swapping them still compiles.
     */
    private ProgressBinding(
            @NonNull ConstraintLayout root,
            @NonNull TextView titleText,
            @NonNull View firstView,
            @NonNull View secondView,
            @NonNull ProgressBar progressBar) {
        this.root = root;
        this.titleText = titleText;
        this.firstView = firstView;
        this.secondView = secondView;
        this.progressBar = progressBar;
    }

    /**
     * Binds a view hierarchy to a new {@link ProgressBinding} instance.
     *
     * @param rootView root view of the layout to bind
     * @return the bound binding instance
     */
    @NonNull
    public static ProgressBinding bind(@NonNull View rootView) {
        // Lookups run titleText, firstView, secondView, then progressBar. The first missing one in
        // that order is the ID the exception names.
        int id;
        id = R.id.titleText;
        TextView titleText = ViewBindings.findChildViewById(rootView, id);
        if (titleText != null) {
            id = R.id.firstView;
            View firstView = ViewBindings.findChildViewById(rootView, id);
            if (firstView != null) {
                id = R.id.secondView;
                View secondView = ViewBindings.findChildViewById(rootView, id);
                if (secondView != null) {
                    id = R.id.progressBar;
                    ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
                    if (progressBar != null) {
                        // The root must be a ConstraintLayout. The cast runs only after all four
                        // children are found.
                        return new ProgressBinding(
                                (ConstraintLayout) rootView,
                                titleText,
                                firstView,
                                secondView,
                                progressBar);
                    }
                }
            }
        }
        throw new NullPointerException(
                "Missing required view with ID: " + rootView.getResources().getResourceName(id));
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
    public static ProgressBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attach) {
        // attachToRoot stays false so bind() gets the layout root, not the parent. When attach is
        // true, parent must be non-null.
        View root = inflater.inflate(R.layout.progress, parent, false);
        if (attach) {
            parent.addView(root);
        }
        return bind(root);
    }
}
