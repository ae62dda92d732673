/*
 * Binds one grid cell of planogram_change_dialog_grid_item, whose root is the project's
 * GridViewItemLayout rather than a LinearLayout. The cell exposes a checkbox image, an
 * AnimatedImageView, a progress bar and a title text, all required. Inflation and binding follow
 * the same path as the other holders: inflate produces a detached root, attaches it only on
 * request, and bind resolves each child by id before building the holder.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.CustomControls.GridViewItemLayout;
import com.jalvavio.album.AnimatedImageView;
import com.jalvavio.android.R;

public final class PlanogramChangeDialogGridItemBinding implements ViewBinding {
    /**
     * Typed as GridViewItemLayout, so getRoot returns that class and callers need no cast; bind's
     * cast requires the layout root to be that class or a subclass.
     */
    @NonNull
    private final GridViewItemLayout rootView;

    @NonNull
    public final ImageView chkboxChangePlanDialogImg;

    /**
     * A project image view type; the lookup in bind must find this class or a subclass under the
     * id.
     */
    @NonNull
    public final AnimatedImageView imgChangePlanDialog;

    @NonNull
    public final ProgressBar pbChangePlanDialog;

    @NonNull
    public final TextView txtChangePlanDialogTitle;

    private PlanogramChangeDialogGridItemBinding(@NonNull GridViewItemLayout rootView,
                                                 @NonNull ImageView chkboxChangePlanDialogImg,
                                                 @NonNull AnimatedImageView imgChangePlanDialog,
                                                 @NonNull ProgressBar pbChangePlanDialog,
                                                 @NonNull TextView txtChangePlanDialogTitle) {
        this.rootView = rootView;
        this.chkboxChangePlanDialogImg = chkboxChangePlanDialogImg;
        this.imgChangePlanDialog = imgChangePlanDialog;
        this.pbChangePlanDialog = pbChangePlanDialog;
        this.txtChangePlanDialogTitle = txtChangePlanDialogTitle;
    }

    @Override
    @NonNull
    public GridViewItemLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent the inflater has nothing to build root layout params from; the three-argument
     * overload supplies one.
     */
    @NonNull
    public static PlanogramChangeDialogGridItemBinding inflate(@NonNull
                                                               LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PlanogramChangeDialogGridItemBinding inflate(@NonNull
                                                               LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The false here never changes; attaching depends on the flag and needs a non-null parent
        // when it is true.
        View root = inflater.inflate(R.layout.planogram_change_dialog_grid_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PlanogramChangeDialogGridItemBinding bind(@NonNull View rootView) {
        // Leaves the block with id set to the first required view that is missing.
        int id;
        // Lookups run checkbox, image, progress bar, title; if the image and title were both
        // missing, the message would name the image id.
        missingId: {
            id = R.id.chkbox_change_plan_dialog_img;
            ImageView chkboxChangePlanDialogImg = ViewBindings.findChildViewById(rootView, id);
            if (chkboxChangePlanDialogImg == null) {
                break missingId;
            }

            id = R.id.img_change_plan_dialog;
            AnimatedImageView imgChangePlanDialog = ViewBindings.findChildViewById(rootView, id);
            if (imgChangePlanDialog == null) {
                break missingId;
            }

            id = R.id.pb_change_plan_dialog;
            ProgressBar pbChangePlanDialog = ViewBindings.findChildViewById(rootView, id);
            if (pbChangePlanDialog == null) {
                break missingId;
            }

            id = R.id.txt_change_plan_dialog_title;
            TextView txtChangePlanDialogTitle = ViewBindings.findChildViewById(rootView, id);
            if (txtChangePlanDialogTitle == null) {
                break missingId;
            }

            // The cast to GridViewItemLayout happens only after all four children are found, so a
            // root of the wrong type that also lacks a child reports the missing id first.
            return new PlanogramChangeDialogGridItemBinding((GridViewItemLayout) rootView,
                    chkboxChangePlanDialogImg, imgChangePlanDialog, pbChangePlanDialog,
                    txtChangePlanDialogTitle);
        }
        // id holds the failed lookup's id here, since every break follows its assignment.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
