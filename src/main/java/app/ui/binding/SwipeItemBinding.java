/*
 * Binds a swipeable list item whose SwipeLayout root has two children: a button bar bound through
 * ButtonBarBinding, and a content area bound through CustomerTargetItemBinding. bind finds and
 * binds each child in turn. Any view missing inside either child makes its nested bind throw
 * before this one finishes.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalvavio.R;
import com.daimajia.swipe.SwipeLayout;

import androidx.viewbinding.ViewBindings;

/**
 * A class to bind view controls to fields
 */
public final class SwipeItemBinding {
    @NonNull
    private final SwipeLayout rootView;

    @NonNull
    public final ButtonBarBinding buttonBar;

    @NonNull
    public final CustomerTargetItemBinding content;

    @NonNull
    public final SwipeLayout swipeLayout;

    private SwipeItemBinding(@NonNull final SwipeLayout rootView, @NonNull final ButtonBarBinding buttonBar,
                             @NonNull final CustomerTargetItemBinding content,
                             @NonNull final SwipeLayout swipeLayout) {
        this.rootView = rootView;
        this.buttonBar = buttonBar;
        this.content = content;
        this.swipeLayout = swipeLayout;
    }

    @NonNull
    public static SwipeItemBinding bind(@NonNull final View view) {
        // Declared final and assigned exactly once on each path that reaches the throw. It holds
        // the content id after the bar was bound, or the bar id when the bar is absent.
        final int id;
        final View buttonBar = ViewBindings.findChildViewById(view, R.id.swipe_layout_button_bar);
        if (buttonBar != null) {
            // The bar is bound before the content is looked up. A button missing inside the bar is
            // therefore reported even when the content child is also missing.
            final ButtonBarBinding buttonBar$ = ButtonBarBinding.bind(buttonBar);
            id = R.id.swipe_layout_content;
            final View content = ViewBindings.findChildViewById(view, R.id.swipe_layout_content);
            if (content != null) {
                // CustomerTargetItemBinding.bind casts this child to FrameLayout and checks all
                // twenty of its views. Its exception propagates from here.
                final CustomerTargetItemBinding content$ = CustomerTargetItemBinding.bind(content);
                // The root serves as both rootView and swipeLayout, so they are the same object. A
                // root of another type throws ClassCastException only after both children were
                // bound.
                final SwipeLayout swipeLayout = (SwipeLayout) view;
                return new SwipeItemBinding(swipeLayout, buttonBar$, content$, swipeLayout);
            }
        } else {
            id = R.id.swipe_layout_button_bar;
        }
        final String message =
                "Missing required view with ID: ".concat(view.getResources().getResourceName(id));
        throw new NullPointerException(message);
    }

    @NonNull
    public static SwipeItemBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater receives parent only for layout params. addView attaches when asked, which
        // requires a non-null parent then.
        final View root = inflater.inflate(R.layout.customers_target_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public SwipeLayout getRoot() {
        return rootView;
    }
}
