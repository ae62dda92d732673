/*
 * Binds seven TextViews under a ConstraintLayout root to numbered public fields. inflate creates
 * the view from a layout resource, attaches it only on request, and calls bind. bind finds the
 * seven ids in a fixed order and throws naming the first that is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.jalvavio.R;

import androidx.viewbinding.ViewBindings;

/**
 * A class to bind view controls to fields
 */
public final class TextFieldsBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The field numbering follows lookup order, not the ids. firstText through seventhText are
     * filled from R.id.tv_2, tv_4, tv_6, tv_25, status, tv_3 and tv_55, in that order.
     */
    @NonNull
    public final TextView firstText;

    @NonNull
    public final TextView secondText;

    @NonNull
    public final TextView thirdText;

    @NonNull
    public final TextView fourthText;

    @NonNull
    public final TextView fifthText;

    @NonNull
    public final TextView sixthText;

    @NonNull
    public final TextView seventhText;

    /**
     * Plain assignment of the seven views and the root. bind has already ensured that none is
     * null.
     */
    private TextFieldsBinding(@NonNull final ConstraintLayout rootView, @NonNull final TextView firstText,
                              @NonNull final TextView secondText, @NonNull final TextView thirdText,
                              @NonNull final TextView fourthText, @NonNull final TextView fifthText,
                              @NonNull final TextView sixthText, @NonNull final TextView seventhText) {
        this.rootView = rootView;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.fourthText = fourthText;
        this.fifthText = fifthText;
        this.sixthText = sixthText;
        this.seventhText = seventhText;
    }

    @NonNull
    public static TextFieldsBinding bind(@NonNull final View view) {
        // id holds the id of the current lookup. For example, if R.id.tv_25 is the first absent
        // id, id equals R.id.tv_25 at the throw, and fifthText onward are never searched.
        int id = R.id.tv_2;
        final TextView firstText = ViewBindings.findChildViewById(view, R.id.tv_2);
        if (firstText != null) {
            id = R.id.tv_4;
            final TextView secondText = ViewBindings.findChildViewById(view, R.id.tv_4);
            if (secondText != null) {
                id = R.id.tv_6;
                final TextView thirdText = ViewBindings.findChildViewById(view, R.id.tv_6);
                if (thirdText != null) {
                    id = R.id.tv_25;
                    final TextView fourthText = ViewBindings.findChildViewById(view, R.id.tv_25);
                    if (fourthText != null) {
                        id = R.id.status;
                        // fifthText is the one field taken from R.id.status rather than a tv_ id.
                        final TextView fifthText = ViewBindings.findChildViewById(view, R.id.status);
                        if (fifthText != null) {
                            id = R.id.tv_3;
                            final TextView sixthText = ViewBindings.findChildViewById(view, R.id.tv_3);
                            if (sixthText != null) {
                                id = R.id.tv_55;
                                final TextView seventhText = ViewBindings.findChildViewById(view, R.id.tv_55);
                                if (seventhText != null) {
                                    // The cast to ConstraintLayout runs only after all seven
                                    // lookups succeed, so a wrong root type surfaces as
                                    // ClassCastException here.
                                    return new TextFieldsBinding((ConstraintLayout) view, firstText, secondText,
                                            thirdText, fourthText, fifthText, sixthText, seventhText);
                                }
                            }
                        }
                    }
                }
            }
        }
        // The message names the id that was current when the chain stopped.
        final String message =
                "Missing required view with ID: ".concat(view.getResources().getResourceName(id));
        throw new NullPointerException(message);
    }

    @NonNull
    public static TextFieldsBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent supplies layout params only. addView below attaches the view when attachToParent
        // is true, which requires a non-null parent.
        final View root = inflater.inflate(R.layout.three_text_fields, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the same ConstraintLayout that was passed to bind.
        return rootView;
    }
}
