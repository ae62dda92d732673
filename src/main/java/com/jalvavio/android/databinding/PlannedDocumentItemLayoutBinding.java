/*
 * Binds the row layout planned_document_item_layout, giving typed access to its five children, one
 * of them the project's own ChangeDirectionTextView. Callers inflate through either overload or
 * call bind on an existing tree. bind resolves each child by id in a fixed order and either builds
 * the holder with final fields or throws, naming the first id it could not find. The root must be
 * a LinearLayout.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.CustomControls.ChangeDirectionTextView;
import com.jalvavio.android.R;

public final class PlannedDocumentItemLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView BaseOrderIdTextView;

    @NonNull
    public final ImageView IsAlreadyUsedImageView;

    /**
     * The field has the same simple name as its widget type; where a name could be read either
     * way, Java picks the variable, so static members of the widget class need its full name in
     * this class.
     */
    @NonNull
    public final RadioButton RadioButton;

    @NonNull
    public final TextView SumTextView;

    /**
     * A project type rather than a platform widget; the layout entry with this id must be that
     * class or a subclass for the typed lookup in bind to succeed.
     */
    @NonNull
    public final ChangeDirectionTextView shortDescriptionTV;

    private PlannedDocumentItemLayoutBinding(@NonNull LinearLayout rootView,
                                             @NonNull TextView BaseOrderIdTextView,
                                             @NonNull ImageView IsAlreadyUsedImageView,
                                             @NonNull RadioButton RadioButton,
                                             @NonNull TextView SumTextView,
                                             @NonNull ChangeDirectionTextView shortDescriptionTV) {
        this.rootView = rootView;
        this.BaseOrderIdTextView = BaseOrderIdTextView;
        this.IsAlreadyUsedImageView = IsAlreadyUsedImageView;
        this.RadioButton = RadioButton;
        this.SumTextView = SumTextView;
        this.shortDescriptionTV = shortDescriptionTV;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Same as the three-argument form with no parent and no attaching.
     */
    @NonNull
    public static PlannedDocumentItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PlannedDocumentItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
                                                           @Nullable ViewGroup parent, boolean attachToParent) {
        // False is passed here whatever the flag, so the inflater never attaches; the check below
        // does it with addView.
        View root = inflater.inflate(R.layout.planned_document_item_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PlannedDocumentItemLayoutBinding bind(@NonNull View rootView) {
        // Leaves the block with id set to the first required view that is missing.
        int id;
        // With nothing missing the block returns from inside; with a missing view, control falls
        // through to the throw carrying the last id assigned.
        missingId: {
            id = R.id.BaseOrderIdTextView;
            TextView BaseOrderIdTextView = ViewBindings.findChildViewById(rootView, id);
            if (BaseOrderIdTextView == null) {
                break missingId;
            }

            id = R.id.IsAlreadyUsedImageView;
            ImageView IsAlreadyUsedImageView = ViewBindings.findChildViewById(rootView, id);
            if (IsAlreadyUsedImageView == null) {
                break missingId;
            }

            id = R.id.RadioButton;
            RadioButton RadioButton = ViewBindings.findChildViewById(rootView, id);
            if (RadioButton == null) {
                break missingId;
            }

            id = R.id.SumTextView;
            TextView SumTextView = ViewBindings.findChildViewById(rootView, id);
            if (SumTextView == null) {
                break missingId;
            }

            id = R.id.shortDescriptionTV;
            // The generic lookup infers ChangeDirectionTextView from this declaration and casts to
            // it.
            ChangeDirectionTextView shortDescriptionTV = ViewBindings.findChildViewById(rootView, id);
            if (shortDescriptionTV == null) {
                break missingId;
            }

            // All five children are non-null here, matching the NonNull fields.
            return new PlannedDocumentItemLayoutBinding((LinearLayout) rootView, BaseOrderIdTextView,
                    IsAlreadyUsedImageView, RadioButton, SumTextView, shortDescriptionTV);
        }
        // Resolves the int id back to its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
