/*
 * Binds planogram_error_report_layout, a LinearLayout screen whose fields are an image, a history
 * list, a spinner, a count text and an editable description. bind resolves these five children by
 * id, in that order, and builds the holder only when all are present. inflate only turns the
 * layout resource into a tree and, on request, attaches it before calling bind. The fields are
 * final and set once, so a holder stays tied to the tree it was built from.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.android.R;

public final class PlanogramErrorReportLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView imgPlanogramErrorPic;

    @NonNull
    public final ListView lvPlanogramErrorHistory;

    @NonNull
    public final Spinner spnrPlanogramError;

    /**
     * A plain TextView, unlike the editable description field below.
     */
    @NonNull
    public final TextView txtPlanogramDescCount;

    /**
     * Declared EditText, so the layout entry under this id must be an EditText or subclass; a
     * plain TextView there would fail with ClassCastException at the lookup in bind, not with the
     * missing-view message.
     */
    @NonNull
    public final EditText txtPlanogramErrorDescription;

    private PlanogramErrorReportLayoutBinding(@NonNull LinearLayout rootView,
                                              @NonNull ImageView imgPlanogramErrorPic,
                                              @NonNull ListView lvPlanogramErrorHistory,
                                              @NonNull Spinner spnrPlanogramError,
                                              @NonNull TextView txtPlanogramDescCount,
                                              @NonNull EditText txtPlanogramErrorDescription) {
        this.rootView = rootView;
        this.imgPlanogramErrorPic = imgPlanogramErrorPic;
        this.lvPlanogramErrorHistory = lvPlanogramErrorHistory;
        this.spnrPlanogramError = spnrPlanogramError;
        this.txtPlanogramDescCount = txtPlanogramDescCount;
        this.txtPlanogramErrorDescription = txtPlanogramErrorDescription;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Delegates with a null parent and no attaching.
     */
    @NonNull
    public static PlanogramErrorReportLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PlanogramErrorReportLayoutBinding inflate(@NonNull LayoutInflater inflater,
                                                            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only informs layout params; false leaves attaching to this method.
        View root = inflater.inflate(R.layout.planogram_error_report_layout, parent, false);
        // A true flag with a null parent fails on addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PlanogramErrorReportLayoutBinding bind(@NonNull View rootView) {
        // Leaves the block with id set to the first required view that is missing.
        int id;
        // Five lookups run in field order; if the spinner and the description were both absent, id
        // would hold the spinner's id when the block is left.
        missingId: {
            id = R.id.img_planogram_error_pic;
            ImageView imgPlanogramErrorPic = ViewBindings.findChildViewById(rootView, id);
            if (imgPlanogramErrorPic == null) {
                break missingId;
            }

            id = R.id.lv_planogram_error_history;
            ListView lvPlanogramErrorHistory = ViewBindings.findChildViewById(rootView, id);
            if (lvPlanogramErrorHistory == null) {
                break missingId;
            }

            id = R.id.spnr_planogram_error;
            Spinner spnrPlanogramError = ViewBindings.findChildViewById(rootView, id);
            if (spnrPlanogramError == null) {
                break missingId;
            }

            id = R.id.txt_planogram_desc_count;
            TextView txtPlanogramDescCount = ViewBindings.findChildViewById(rootView, id);
            if (txtPlanogramDescCount == null) {
                break missingId;
            }

            id = R.id.txt_planogram_error_description;
            // The generic return is cast to EditText here, matching the field type.
            EditText txtPlanogramErrorDescription = ViewBindings.findChildViewById(rootView, id);
            if (txtPlanogramErrorDescription == null) {
                break missingId;
            }

            // Runs only after all five children are non-null; the cast requires a LinearLayout
            // root.
            return new PlanogramErrorReportLayoutBinding((LinearLayout) rootView, imgPlanogramErrorPic,
                    lvPlanogramErrorHistory, spnrPlanogramError, txtPlanogramDescCount,
                    txtPlanogramErrorDescription);
        }
        // getResourceName turns the failed int id into its full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
