/*
 * Holds typed references to the views of the button_bar2 layout: a title text, a positive and a
 * negative button, an app bar and a toolbar. There are two ways in. inflate builds the view tree
 * and hands it to bind, or a caller passes an existing tree straight to bind. bind looks up each
 * required child by id. It either returns a binding whose fields are all non-null or throws,
 * naming the first id it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;

import com.jalvavio.android.R;
import androidx.viewbinding.ViewBindings;

public final class ButtonBarBinding2 {
    /**
     * Stays private and is reached through getRoot. It is the exact view passed to bind, cast to
     * LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Filled from the child with id titleText10, not an id named titleText.
     */
    @NonNull
    public final TextView titleText;

    @NonNull
    public final Button positiveButton;

    @NonNull
    public final Button negativeButton;

    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final Toolbar toolbar;

    private ButtonBarBinding2(@NonNull LinearLayout rootView, @NonNull TextView titleText,
            @NonNull Button positiveButton, @NonNull Button negativeButton,
            @NonNull AppBarLayout appBar, @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.positiveButton = positiveButton;
        this.negativeButton = negativeButton;
        this.appBar = appBar;
        this.toolbar = toolbar;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ButtonBarBinding2 inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent. The root therefore gets no layout params from a container and
        // is left detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ButtonBarBinding2 inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can build matching layout params. Attaching is
        // done by hand just below, so calling with attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.button_bar2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ButtonBarBinding2 bind(@NonNull View rootView) {
        // On the first missing view, break out and report its id.
        int id;
        // Each step stores its id before the lookup, so a break leaves id holding the view that
        // was not found. Only the first gap in this order is reported: a layout lacking both
        // buttons reports positiveButton, never negativeButton.
        missingId: {
            id = R.id.titleText10;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.positiveButton;
            Button positiveButton = ViewBindings.findChildViewById(rootView, id);
            if (positiveButton == null) {
                break missingId;
            }

            id = R.id.negativeButton;
            Button negativeButton = ViewBindings.findChildViewById(rootView, id);
            if (negativeButton == null) {
                break missingId;
            }

            id = R.id.appBar;
            AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // The root is cast only after every child is found. A root of another type fails here
            // with a ClassCastException rather than the missing-view error.
            return new ButtonBarBinding2((LinearLayout) rootView, titleText, positiveButton,
                    negativeButton, appBar, toolbar);
        }
        // getResourceName turns the numeric id into its full resource name, so the message ends in
        // something like id/positiveButton rather than a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
