/*
 * Binds the twelve required views of a detail panel whose root is a ConstraintLayout, so code can
 * set the title, subtitle, six detail lines and the action button directly. inflate produces the
 * view tree and passes its root to bind, which resolves children in a fixed order and throws on
 * the first one that is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.jalvavio.android.R;
import androidx.viewbinding.ViewBindings;

public final class DetailPanelBinding {

    private final ConstraintLayout rootView;

    public final TextView titleText;

    /**
     * Typed as AppCompatButton, so the view with ID R.id.actionButton4 must be that class or a
     * subclass; otherwise the typed assignment in bind throws ClassCastException.
     */
    public final AppCompatButton actionButton;

    public final TextView subtitleText;

    /**
     * Guideline views only mark positions for constraints, yet bind still requires both of them,
     * so removing either from the layout makes bind throw.
     */
    public final Guideline startGuideline;

    public final Guideline endGuideline;

    public final TextView detailText1;

    /**
     * The field names detailText2 to detailText5 do not follow their IDs: bind fills them from
     * R.id.labelTextView, R.id.totalTextView, R.id.titleTextView3 and R.id.infoTextView, in that
     * order.
     */
    public final TextView detailText2;

    public final TextView detailText3;

    public final TextView detailText4;

    public final TextView detailText5;

    public final TextView detailText6;

    public final LinearLayout detailLayout;

    /**
     * Private; bind is the only caller and passes views in the same order as the parameters. Six
     * TextView parameters sit in a row, where a swap would compile unnoticed.
     */
    private DetailPanelBinding(ConstraintLayout rootView, TextView titleText,
        AppCompatButton actionButton, TextView subtitleText, Guideline startGuideline,
        Guideline endGuideline, TextView detailText1, TextView detailText2, TextView detailText3,
        TextView detailText4, TextView detailText5, TextView detailText6,
        LinearLayout detailLayout) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.actionButton = actionButton;
        this.subtitleText = subtitleText;
        this.startGuideline = startGuideline;
        this.endGuideline = endGuideline;
        this.detailText1 = detailText1;
        this.detailText2 = detailText2;
        this.detailText3 = detailText3;
        this.detailText4 = detailText4;
        this.detailText5 = detailText5;
        this.detailText6 = detailText6;
        this.detailLayout = detailLayout;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static DetailPanelBinding inflate(LayoutInflater inflater, ViewGroup parent,
        boolean attachToParent) {
        // Inflates without attaching, so the return value is this panel's root. parent, if given,
        // only contributes layout parameters, and the root is added to it afterwards when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.detail_panel, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DetailPanelBinding bind(View rootView) {
        // Each lookup first stores its ID here. A null result breaks out of missingId with that ID
        // kept, so with detailText1 present but R.id.labelTextView absent, the message names the
        // latter and no later lookups run.
        int id;
        missingId: {
            id = R.id.titleText2;
            TextView titleText = ViewBindings.findChildViewById(rootView, R.id.titleText2);
            if (titleText == null) {
                break missingId;
            }
            id = R.id.actionButton4;
            AppCompatButton actionButton = ViewBindings.findChildViewById(rootView, R.id.actionButton4);
            if (actionButton == null) {
                break missingId;
            }
            id = R.id.subtitleText2;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, R.id.subtitleText2);
            if (subtitleText == null) {
                break missingId;
            }
            id = R.id.startGuideline;
            Guideline startGuideline = ViewBindings.findChildViewById(rootView, R.id.startGuideline);
            if (startGuideline == null) {
                break missingId;
            }
            id = R.id.endGuideline;
            Guideline endGuideline = ViewBindings.findChildViewById(rootView, R.id.endGuideline);
            if (endGuideline == null) {
                break missingId;
            }
            id = R.id.detailText1;
            TextView detailText1 = ViewBindings.findChildViewById(rootView, R.id.detailText1);
            if (detailText1 == null) {
                break missingId;
            }
            id = R.id.labelTextView;
            TextView detailText2 = ViewBindings.findChildViewById(rootView, R.id.labelTextView);
            if (detailText2 == null) {
                break missingId;
            }
            id = R.id.totalTextView;
            TextView detailText3 = ViewBindings.findChildViewById(rootView, R.id.totalTextView);
            if (detailText3 == null) {
                break missingId;
            }
            id = R.id.titleTextView3;
            TextView detailText4 = ViewBindings.findChildViewById(rootView, R.id.titleTextView3);
            if (detailText4 == null) {
                break missingId;
            }
            id = R.id.infoTextView;
            TextView detailText5 = ViewBindings.findChildViewById(rootView, R.id.infoTextView);
            if (detailText5 == null) {
                break missingId;
            }
            id = R.id.detailText6;
            TextView detailText6 = ViewBindings.findChildViewById(rootView, R.id.detailText6);
            if (detailText6 == null) {
                break missingId;
            }
            id = R.id.linearLayout;
            LinearLayout detailLayout = ViewBindings.findChildViewById(rootView, R.id.linearLayout);
            if (detailLayout == null) {
                break missingId;
            }
            // All twelve children are non-null at this point. The cast of rootView comes last, so
            // a root that is not a ConstraintLayout passes every lookup and only then fails.
            return new DetailPanelBinding((ConstraintLayout) rootView, titleText, actionButton,
                    subtitleText, startGuideline, endGuideline, detailText1, detailText2, detailText3,
                    detailText4, detailText5, detailText6, detailLayout);
        }
        // Converts the stored ID to its resource name for the message, then throws
        // NullPointerException to signal a layout missing a required view.
        String missingResourceId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingResourceId));
    }
}
