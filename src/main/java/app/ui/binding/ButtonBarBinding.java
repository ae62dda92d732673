/*
 * Holds typed references to a bar of five image buttons under a LinearLayout root. The static bind
 * method is the only way to build an instance. It looks the buttons up one at a time and either
 * returns a complete binding or throws, so every public field is non-null once an instance exists.
 * SwipeItemBinding calls bind on its button bar child and keeps the result.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.jalvavio.R;

import androidx.viewbinding.ViewBindings;

/**
 * A class to bind view controls to fields
 */
public final class ButtonBarBinding {
    /**
     * The bar's root view, which is the same object passed to bind, cast to LinearLayout. It is
     * exposed only through getRoot.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageButton firstButton;

    @NonNull
    public final ImageButton secondButton;

    @NonNull
    public final ImageButton thirdButton;

    @NonNull
    public final ImageButton fourthButton;

    @NonNull
    public final ImageButton fifthButton;

    private ButtonBarBinding(@NonNull final LinearLayout rootView,
                             @NonNull final ImageButton firstButton, @NonNull final ImageButton secondButton,
                             @NonNull final ImageButton thirdButton, @NonNull final ImageButton fourthButton, @NonNull final ImageButton fifthButton) {
        this.rootView = rootView;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.thirdButton = thirdButton;
        this.fourthButton = fourthButton;
        this.fifthButton = fifthButton;
    }

    @NonNull
    public static ButtonBarBinding bind(@NonNull final View view) {
        // id is reassigned just before each lookup, so when a lookup returns null the exception
        // below names the view that was missing. For example, if the first two buttons are found
        // but R.id.thirdButton is not, id still holds R.id.thirdButton when control reaches the
        // throw, and the fourth and fifth buttons are never searched.
        int id = R.id.optionsB2B;
        final ImageButton firstButton = ViewBindings.findChildViewById(view, R.id.optionsB2B);
        if (firstButton != null) {
            id = R.id.secondButton;
            final ImageButton secondButton = ViewBindings.findChildViewById(view, R.id.secondButton);
            if (secondButton != null) {
                id = R.id.thirdButton;
                final ImageButton thirdButton = ViewBindings.findChildViewById(view, R.id.thirdButton);
                if (thirdButton != null) {
                    id = R.id.fourthButton;
                    final ImageButton fourthButton = ViewBindings.findChildViewById(view, R.id.fourthButton);
                    if (fourthButton != null) {
                        id = R.id.fifthButton;
                        final ImageButton fifthButton = ViewBindings.findChildViewById(view, R.id.fifthButton);
                        if (fifthButton != null) {
                            // The cast requires the bound view itself to be a LinearLayout. A root
                            // of any other type throws ClassCastException here, after all five
                            // buttons were already found.
                            return new ButtonBarBinding((LinearLayout) view, firstButton, secondButton,
                                    thirdButton, fourthButton, fifthButton);
                        }
                    }
                }
            }
        }
        final String message =
                "Missing required view with ID: ".concat(view.getResources().getResourceName(id));
        throw new NullPointerException(message);
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
