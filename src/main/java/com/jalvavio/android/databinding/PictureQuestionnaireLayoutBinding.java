/*
 * Binds the views of picture_questionnaire_layout for direct access, following the same inflate,
 * then bind, then construct path as the other holders. Unlike the other child fields,
 * PictureQuestionLayout is not looked up by id: bind takes it to be the root itself, so getRoot
 * and that field return the same view. The other three children must be found, or bind throws with
 * the first missing id.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.android.R;

public final class PictureQuestionnaireLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout ClearPictureLayout;

    @NonNull
    public final ImageView PictureImageView;

    @NonNull
    public final LinearLayout PictureQuestionLayout;

    @NonNull
    public final Button TakePictureButton;

    private PictureQuestionnaireLayoutBinding(@NonNull LinearLayout rootView,
                                              @NonNull LinearLayout ClearPictureLayout, @NonNull ImageView PictureImageView,
                                              @NonNull LinearLayout PictureQuestionLayout, @NonNull Button TakePictureButton) {
        this.rootView = rootView;
        this.ClearPictureLayout = ClearPictureLayout;
        this.PictureImageView = PictureImageView;
        this.PictureQuestionLayout = PictureQuestionLayout;
        this.TakePictureButton = TakePictureButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PictureQuestionnaireLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PictureQuestionnaireLayoutBinding inflate(@NonNull LayoutInflater inflater,
                                                            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only shapes the root's layout params; attaching is left to the flag below,
        // which needs a non-null parent when true.
        View root = inflater.inflate(R.layout.picture_questionnaire_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PictureQuestionnaireLayoutBinding bind(@NonNull View rootView) {
        // Leaves the block with id set to the first required view that is missing.
        int id;
        // Lookup order decides the error: if both the clear layout and the button are missing, id
        // still holds the clear layout's id when the block is left.
        missingId: {
            id = R.id.ClearPictureLayout;
            LinearLayout ClearPictureLayout = ViewBindings.findChildViewById(rootView, id);
            if (ClearPictureLayout == null) {
                break missingId;
            }

            id = R.id.PictureImageView;
            ImageView PictureImageView = ViewBindings.findChildViewById(rootView, id);
            if (PictureImageView == null) {
                break missingId;
            }

            // No lookup and no break here: the root is cast and stored as this field, so this step
            // cannot fail on a missing id, only with ClassCastException if the root is another
            // type.
            LinearLayout PictureQuestionLayout = (LinearLayout) rootView;

            id = R.id.TakePictureButton;
            Button TakePictureButton = ViewBindings.findChildViewById(rootView, id);
            if (TakePictureButton == null) {
                break missingId;
            }

            return new PictureQuestionnaireLayoutBinding((LinearLayout) rootView,
                    ClearPictureLayout, PictureImageView, PictureQuestionLayout, TakePictureButton);
        }
        // Only reached through a break, so id is always one of the three looked-up ids and never
        // the root's.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
