/*
 * Binds an already inflated root to typed fields covering eight AskiEditButtons, several labels
 * and text fields, and a status text. Only bind is public, so this binding works on a root
 * inflated elsewhere. bind looks up each id in a fixed order and throws through missingId at the
 * first one it cannot find. Part-way through, it casts the root to ConstraintLayout and uses that
 * one object as both the stored root and innerLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.jalvavio.CustomControls.AskiEditButton;
import com.jalvavio.R;

import androidx.viewbinding.ViewBindings;

public final class EditButtonsBinding {
    /**
     * Holds the same object as innerLayout; the constructor receives that single cast root in both
     * positions.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AskiEditButton firstEditButton;

    /**
     * Bound from the id lable_one, and labelTwo from lable_two.
     */
    @NonNull
    public final TextView labelOne;

    @NonNull
    public final TextView labelTwo;

    /**
     * Not a child lookup: bind casts the root to ConstraintLayout and stores it here.
     */
    @NonNull
    public final ConstraintLayout innerLayout;

    /**
     * Field names follow their position, not their ids. fieldOneText to fieldThreeText come from
     * text_a, text_b and text_c, while fieldFourText and fieldFiveText come from text_j and
     * text_k.
     */
    @NonNull
    public final TextView fieldOneText;

    @NonNull
    public final TextView fieldTwoText;

    @NonNull
    public final TextView fieldThreeText;

    @NonNull
    public final AskiEditButton secondEditButton;

    @NonNull
    public final TextView fieldFourText;

    @NonNull
    public final TextView fieldFiveText;

    /**
     * thirdEditButton to eighthEditButton come from edit_button_l through edit_button_q in order.
     * firstEditButton and secondEditButton come from first_edit_button and second_edit_button.
     */
    @NonNull
    public final AskiEditButton thirdEditButton;

    @NonNull
    public final AskiEditButton fourthEditButton;

    @NonNull
    public final AskiEditButton fifthEditButton;

    @NonNull
    public final AskiEditButton sixthEditButton;

    @NonNull
    public final AskiEditButton seventhEditButton;

    @NonNull
    public final AskiEditButton eighthEditButton;

    /**
     * Bound from text_status; it is the last lookup in bind.
     */
    @NonNull
    public final TextView statusText;

    private EditButtonsBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull AskiEditButton firstEditButton,
            @NonNull TextView labelOne,
            @NonNull TextView labelTwo,
            @NonNull ConstraintLayout innerLayout,
            @NonNull TextView fieldOneText,
            @NonNull TextView fieldTwoText,
            @NonNull TextView fieldThreeText,
            @NonNull AskiEditButton secondEditButton,
            @NonNull TextView fieldFourText,
            @NonNull TextView fieldFiveText,
            @NonNull AskiEditButton thirdEditButton,
            @NonNull AskiEditButton fourthEditButton,
            @NonNull AskiEditButton fifthEditButton,
            @NonNull AskiEditButton sixthEditButton,
            @NonNull AskiEditButton seventhEditButton,
            @NonNull AskiEditButton eighthEditButton,
            @NonNull TextView statusText) {
        this.rootView = rootView;
        this.firstEditButton = firstEditButton;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.innerLayout = innerLayout;
        this.fieldOneText = fieldOneText;
        this.fieldTwoText = fieldTwoText;
        this.fieldThreeText = fieldThreeText;
        this.secondEditButton = secondEditButton;
        this.fieldFourText = fieldFourText;
        this.fieldFiveText = fieldFiveText;
        this.thirdEditButton = thirdEditButton;
        this.fourthEditButton = fourthEditButton;
        this.fifthEditButton = fifthEditButton;
        this.sixthEditButton = sixthEditButton;
        this.seventhEditButton = seventhEditButton;
        this.eighthEditButton = eighthEditButton;
        this.statusText = statusText;
    }

    /**
     * Lookups use ViewBindings.findChildViewById, which searches below the root's children, so the
     * root's own id is never matched. Order decides which error appears: with first_edit_button
     * absent and a root that is not a ConstraintLayout, the NullPointerException for the id comes
     * first, because the cast runs after lable_two.
     */
    @NonNull
    public static EditButtonsBinding bind(@NonNull View rootView) {
        final int firstEditButtonIdx = R.id.first_edit_button;
        final AskiEditButton firstEditButton = ViewBindings.findChildViewById(rootView, firstEditButtonIdx);
        if (firstEditButton == null) {
            return missingId(rootView, firstEditButtonIdx);
        }
        final int lableOneIdx = R.id.lable_one;
        final TextView labelOneView = ViewBindings.findChildViewById(rootView, lableOneIdx);
        if (labelOneView == null) {
            return missingId(rootView, lableOneIdx);
        }
        final int lableTwoIdx = R.id.lable_two;
        final TextView labelTwoView = ViewBindings.findChildViewById(rootView, lableTwoIdx);
        if (labelTwoView == null) {
            return missingId(rootView, lableTwoIdx);
        }
        // The root view also serves as the inner layout.
        final var innerLayout = (ConstraintLayout) rootView;
        // From here on the cast has succeeded, so any later failure is an absent id or a view of
        // the wrong class, such as a TextView under an edit_button id, which throws
        // ClassCastException at its assignment.
        final int textAIdx = R.id.text_a;
        final TextView fieldOneText = ViewBindings.findChildViewById(rootView, textAIdx);
        if (fieldOneText == null) {
            return missingId(rootView, textAIdx);
        }
        final int textBIdx = R.id.text_b;
        final TextView fieldTwoText = ViewBindings.findChildViewById(rootView, textBIdx);
        if (fieldTwoText == null) {
            return missingId(rootView, textBIdx);
        }
        final int textCIdx = R.id.text_c;
        final TextView fieldThreeText = ViewBindings.findChildViewById(rootView, textCIdx);
        if (fieldThreeText == null) {
            return missingId(rootView, textCIdx);
        }
        final int secondEditButtonIdx = R.id.second_edit_button;
        final AskiEditButton secondEditButton = ViewBindings.findChildViewById(rootView, secondEditButtonIdx);
        if (secondEditButton == null) {
            return missingId(rootView, secondEditButtonIdx);
        }
        final int fieldFourTextIdx = R.id.text_j;
        final TextView fieldFourText = ViewBindings.findChildViewById(rootView, fieldFourTextIdx);
        if (fieldFourText == null) {
            return missingId(rootView, fieldFourTextIdx);
        }
        final int fieldFiveTextIdx = R.id.text_k;
        final TextView fieldFiveText = ViewBindings.findChildViewById(rootView, fieldFiveTextIdx);
        if (fieldFiveText == null) {
            return missingId(rootView, fieldFiveTextIdx);
        }
        final int thirdEditButtonIdx = R.id.edit_button_l;
        final AskiEditButton thirdEditButton = ViewBindings.findChildViewById(rootView, thirdEditButtonIdx);
        if (thirdEditButton == null) {
            return missingId(rootView, thirdEditButtonIdx);
        }
        final int fourthEditButtonIdx = R.id.edit_button_m;
        final AskiEditButton fourthEditButton = ViewBindings.findChildViewById(rootView, fourthEditButtonIdx);
        if (fourthEditButton == null) {
            return missingId(rootView, fourthEditButtonIdx);
        }
        final int fifthEditButtonIdx = R.id.edit_button_n;
        final AskiEditButton fifthEditButton = ViewBindings.findChildViewById(rootView, fifthEditButtonIdx);
        if (fifthEditButton == null) {
            return missingId(rootView, fifthEditButtonIdx);
        }
        final int sixthEditButtonIdx = R.id.edit_button_o;
        final AskiEditButton sixthEditButton = ViewBindings.findChildViewById(rootView, sixthEditButtonIdx);
        if (sixthEditButton == null) {
            return missingId(rootView, sixthEditButtonIdx);
        }
        final int seventhEditButtonIdx = R.id.edit_button_p;
        final AskiEditButton seventhEditButton = ViewBindings.findChildViewById(rootView, seventhEditButtonIdx);
        if (seventhEditButton == null) {
            return missingId(rootView, seventhEditButtonIdx);
        }
        final int eighthEditButtonIdx = R.id.edit_button_q;
        final AskiEditButton eighthEditButton = ViewBindings.findChildViewById(rootView, eighthEditButtonIdx);
        if (eighthEditButton == null) {
            return missingId(rootView, eighthEditButtonIdx);
        }
        final int textStatusIdx = R.id.text_status;
        final TextView statusText = ViewBindings.findChildViewById(rootView, textStatusIdx);
        if (statusText == null) {
            return missingId(rootView, textStatusIdx);
        }
        // innerLayout is passed twice, first as the private root and then as the public
        // innerLayout field.
        return new EditButtonsBinding(
                innerLayout, firstEditButton, labelOneView, labelTwoView, innerLayout, fieldOneText, fieldTwoText, fieldThreeText, secondEditButton, fieldFourText, fieldFiveText, thirdEditButton, fourthEditButton, fifthEditButton, sixthEditButton, seventhEditButton, eighthEditButton, statusText);
    }

    /**
     * Always throws a NullPointerException naming the id's resource; its return type only lets
     * bind write each check as a return.
     */
    @NonNull
    private static EditButtonsBinding missingId(@NonNull View rootView, int missingId) {
        final String resourceName = rootView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
