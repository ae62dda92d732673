/*
 * Binds the views of a range filter section: a RangeSlider, two text views, three MaterialButtons
 * and a toggle group inside a ConstraintLayout. It offers only bind, which takes an already built
 * view, and FilterScreenBinding calls it with its included rangeSection view. bind checks each ID
 * in order and throws NullPointerException for the first absent one. The view passed in must be a
 * ConstraintLayout holding all seven children, or bind fails.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.slider.RangeSlider;

import com.jalvavio.android.R;
import androidx.viewbinding.ViewBindings;

public final class RangeFilterBinding {
    /**
     * This holds the same object as contentLayout, since both are the argument of bind cast to
     * ConstraintLayout.
     */
    private final ConstraintLayout root;
    public final RangeSlider slider;
    public final TextView valueText;
    /**
     * buttonFirst, buttonSecond and buttonThird hold the views with IDs btnFilterOpen,
     * btnFilterAllocated and btnFilterRange, in that order.
     */
    public final MaterialButton buttonFirst;
    public final MaterialButton buttonSecond;
    public final MaterialButton buttonThird;
    public final ConstraintLayout contentLayout;
    public final MaterialButtonToggleGroup toggleGroup;
    public final TextView summaryText;

    private RangeFilterBinding(
            @NonNull ConstraintLayout root,
            @NonNull RangeSlider slider,
            @NonNull TextView valueText,
            @NonNull MaterialButton buttonFirst,
            @NonNull MaterialButton buttonSecond,
            @NonNull MaterialButton buttonThird,
            @NonNull ConstraintLayout contentLayout,
            @NonNull MaterialButtonToggleGroup toggleGroup,
            @NonNull TextView summaryText
    ) {
        this.root = root;
        this.slider = slider;
        this.valueText = valueText;
        this.buttonFirst = buttonFirst;
        this.buttonSecond = buttonSecond;
        this.buttonThird = buttonThird;
        this.contentLayout = contentLayout;
        this.toggleGroup = toggleGroup;
        this.summaryText = summaryText;
    }

    @NonNull
    public static RangeFilterBinding bind(@NonNull View rootView) {
        // The lookup order fixes which ID is reported when several are missing. With slider
        // present and valueText3 absent, the message names valueText3 and nothing after it is
        // checked.
        int viewId = R.id.slider;
        RangeSlider slider = ViewBindings.findChildViewById(rootView, viewId);
        if (slider == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(viewId));
        }
        viewId = R.id.valueText3;
        TextView valueText = ViewBindings.findChildViewById(rootView, viewId);
        if (valueText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(viewId));
        }
        viewId = R.id.btnFilterOpen;
        MaterialButton buttonFirst = ViewBindings.findChildViewById(rootView, viewId);
        if (buttonFirst == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(viewId));
        }
        viewId = R.id.btnFilterAllocated;
        MaterialButton buttonSecond = ViewBindings.findChildViewById(rootView, viewId);
        if (buttonSecond == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(viewId));
        }
        viewId = R.id.btnFilterRange;
        MaterialButton buttonThird = ViewBindings.findChildViewById(rootView, viewId);
        if (buttonThird == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(viewId));
        }
        // The root view itself serves as the content layout.
        ConstraintLayout contentLayout = (ConstraintLayout) rootView;
        // rootView has already been cast for contentLayout by this point. A root of another type
        // therefore fails with ClassCastException before the toggleGroup and summaryText lookups
        // run.
        viewId = R.id.toggleGroup;
        MaterialButtonToggleGroup toggleGroup = ViewBindings.findChildViewById(rootView, viewId);
        if (toggleGroup == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(viewId));
        }
        viewId = R.id.summaryText4;
        TextView summaryText = ViewBindings.findChildViewById(rootView, viewId);
        if (summaryText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(viewId));
        }
        // Casting rootView again yields the same reference already held in contentLayout.
        return new RangeFilterBinding((ConstraintLayout) rootView, slider, valueText, buttonFirst, buttonSecond, buttonThird, contentLayout, toggleGroup, summaryText);
    }
}
