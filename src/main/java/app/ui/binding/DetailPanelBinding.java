package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import views.ViewFinder;

/**
 * Its actionButton is an AppCompatButton, so a plain Button with that ID fails the cast in bind.
 */
public final class DetailPanelBinding {

    private final ConstraintLayout rootView;

    public final TextView titleText;

    public final AppCompatButton actionButton;

    public final TextView subtitleText;

    public final Guideline startGuideline;

    public final Guideline endGuideline;

    public final TextView detailText1;

    public final TextView detailText2;

    public final TextView detailText3;

    public final TextView detailText4;

    public final TextView detailText5;

    public final TextView detailText6;

    public final LinearLayout detailLayout;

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

    /**
     * This is the only inflate, so a parent argument is always required. A null parent works only
     * with attachToParent false.
     */
    public static DetailPanelBinding inflate(LayoutInflater inflater, ViewGroup parent,
        boolean attachToParent) {
        View root = inflater.inflate(2131493561, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Reports the first missing ID in the order below. A view with the right ID but the wrong type
     * throws ClassCastException instead.
     */
    public static DetailPanelBinding bind(View rootView) {
        int id;
        missingId: {
            id = 2131297660;
            TextView titleText = (TextView) ViewFinder.findChildViewById(rootView, 2131297660);
            if (titleText == null) {
                break missingId;
            }
            id = 2131297758;
            AppCompatButton actionButton = (AppCompatButton) ViewFinder.findChildViewById(rootView, 2131297758);
            if (actionButton == null) {
                break missingId;
            }
            id = 2131298261;
            TextView subtitleText = (TextView) ViewFinder.findChildViewById(rootView, 2131298261);
            if (subtitleText == null) {
                break missingId;
            }
            // ListScreenBinding uses these same two guideline ID numbers. Each bind looks them up
            // under its own rootView.
            id = 2131298513;
            Guideline startGuideline = (Guideline) ViewFinder.findChildViewById(rootView, 2131298513);
            if (startGuideline == null) {
                break missingId;
            }
            id = 2131298514;
            Guideline endGuideline = (Guideline) ViewFinder.findChildViewById(rootView, 2131298514);
            if (endGuideline == null) {
                break missingId;
            }
            id = 2131298952;
            TextView detailText1 = (TextView) ViewFinder.findChildViewById(rootView, 2131298952);
            if (detailText1 == null) {
                break missingId;
            }
            id = 2131299124;
            TextView detailText2 = (TextView) ViewFinder.findChildViewById(rootView, 2131299124);
            if (detailText2 == null) {
                break missingId;
            }
            id = 2131299147;
            TextView detailText3 = (TextView) ViewFinder.findChildViewById(rootView, 2131299147);
            if (detailText3 == null) {
                break missingId;
            }
            id = 2131299148;
            TextView detailText4 = (TextView) ViewFinder.findChildViewById(rootView, 2131299148);
            if (detailText4 == null) {
                break missingId;
            }
            id = 2131299248;
            TextView detailText5 = (TextView) ViewFinder.findChildViewById(rootView, 2131299248);
            if (detailText5 == null) {
                break missingId;
            }
            id = 2131299269;
            TextView detailText6 = (TextView) ViewFinder.findChildViewById(rootView, 2131299269);
            if (detailText6 == null) {
                break missingId;
            }
            id = 2131299350;
            LinearLayout detailLayout = (LinearLayout) ViewFinder.findChildViewById(rootView, 2131299350);
            if (detailLayout == null) {
                break missingId;
            }
            // The root is cast to ConstraintLayout only after every lookup succeeds.
            return new DetailPanelBinding((ConstraintLayout) rootView, titleText, actionButton,
                    subtitleText, startGuideline, endGuideline, detailText1, detailText2, detailText3,
                    detailText4, detailText5, detailText6, detailLayout);
        }
        String missingResourceId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingResourceId));
    }
}
