/*
 * Binds planogram_change_layout, a screen with a title text, a grid and two buttons, giving
 * callers typed fields for them. MainLayout3 is the root itself, so bind casts the root before any
 * lookup and then resolves the four children in order. Callers go through inflate or bind; a root
 * of the wrong type or a missing child ends in an exception and no holder.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.android.R;

public final class PlanogramChangeLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout MainLayout3;

    @NonNull
    public final TextView Title;

    @NonNull
    public final Button btnPlanChangeCancel;

    @NonNull
    public final Button btnPlanChangeNext;

    /**
     * Resolved last, so its id appears in the error only when the title and both buttons were
     * found.
     */
    @NonNull
    public final GridView gridPlanChange;

    private PlanogramChangeLayoutBinding(@NonNull LinearLayout rootView,
                                         @NonNull LinearLayout MainLayout3, @NonNull TextView Title,
                                         @NonNull Button btnPlanChangeCancel, @NonNull Button btnPlanChangeNext,
                                         @NonNull GridView gridPlanChange) {
        this.rootView = rootView;
        this.MainLayout3 = MainLayout3;
        this.Title = Title;
        this.btnPlanChangeCancel = btnPlanChangeCancel;
        this.btnPlanChangeNext = btnPlanChangeNext;
        this.gridPlanChange = gridPlanChange;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PlanogramChangeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Equivalent to inflating with a null parent and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PlanogramChangeLayoutBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params only; attaching is done below on request.
        View root = inflater.inflate(R.layout.planogram_change_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PlanogramChangeLayoutBinding bind(@NonNull View rootView) {
        // Leaves the block with id set to the first required view that is missing.
        int id;
        // id stays unassigned until the title lookup; this compiles because every break comes
        // after an assignment, so id is definitely assigned where it is read after the block.
        missingId: {
            // The cast comes first here, so a root that is not a LinearLayout throws
            // ClassCastException before any id is checked, even if children are also missing.
            LinearLayout MainLayout3 = (LinearLayout) rootView;

            id = R.id.Title;
            TextView Title = ViewBindings.findChildViewById(rootView, id);
            if (Title == null) {
                break missingId;
            }

            id = R.id.btn_plan_change_cancel;
            Button btnPlanChangeCancel = ViewBindings.findChildViewById(rootView, id);
            if (btnPlanChangeCancel == null) {
                break missingId;
            }

            id = R.id.btn_plan_change_next;
            Button btnPlanChangeNext = ViewBindings.findChildViewById(rootView, id);
            if (btnPlanChangeNext == null) {
                break missingId;
            }

            id = R.id.grid_plan_change;
            GridView gridPlanChange = ViewBindings.findChildViewById(rootView, id);
            if (gridPlanChange == null) {
                break missingId;
            }

            // MainLayout3 and the rootView argument are the same object.
            return new PlanogramChangeLayoutBinding((LinearLayout) rootView, MainLayout3, Title,
                    btnPlanChangeCancel, btnPlanChangeNext, gridPlanChange);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
