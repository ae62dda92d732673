/*
 * Binds the detail_scroll layout, whose root is a NestedScrollView holding labels, values, a bar
 * chart and three included sections. bind finds each child in order. For each included section it
 * finds the container view and at once hands it to that section's own binding, so the returned
 * holder exposes nested binding objects as well as plain views. A missing view, whether here or
 * inside a section, makes bind throw before any later lookup runs.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.github.mikephil.charting.charts.BarChart;

import com.jalvavio.android.R;
import androidx.viewbinding.ViewBindings;

public final class DetailScrollBinding {
    public final TextView captionText;

    public final BarChart chart;

    public final TextView chartTitle;

    public final ConstraintLayout container;

    public final TextView labelOne;

    public final TextView labelThree;

    public final TextView labelTwo;

    /**
     * A nested binding rather than a view, built by calling ProgressCardBinding.bind on the view
     * with id legendSection.
     */
    public final ProgressCardBinding legendSection;

    public final NestedScrollView scrollView;

    /**
     * Built by StatsItemBinding.bind from the view with id statsHeader, so its title, icons and
     * value are reached through this field.
     */
    public final StatsItemBinding statsHeader;

    /**
     * Nested binding created by ButtonPanelBinding.bind from the summarySection view.
     */
    public final ButtonPanelBinding summarySection;

    public final TextView valueOne;

    public final TextView valueThree;

    public final TextView valueTwo;

    /**
     * The same object as scrollView, because bind passes the root for both.
     */
    private final NestedScrollView root;

    private DetailScrollBinding(final NestedScrollView root, final StatsItemBinding statsHeader,
            final TextView labelOne, final TextView labelTwo,
            final ButtonPanelBinding summarySection, final TextView labelThree,
            final ConstraintLayout container, final TextView captionText, final BarChart chart,
            final TextView chartTitle, final NestedScrollView scrollView,
            final ProgressCardBinding legendSection, final TextView valueOne,
            final TextView valueTwo, final TextView valueThree) {
        this.root = root;
        this.statsHeader = statsHeader;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.summarySection = summarySection;
        this.labelThree = labelThree;
        this.container = container;
        this.captionText = captionText;
        this.chart = chart;
        this.chartTitle = chartTitle;
        this.scrollView = scrollView;
        this.legendSection = legendSection;
        this.valueOne = valueOne;
        this.valueTwo = valueTwo;
        this.valueThree = valueThree;
    }

    public static DetailScrollBinding bind(final View rootView) {
        int id;
        missingId: {
        // Found as a plain View, because it is only needed as the root passed to the nested bind.
        final View statsHeader = ViewBindings.findChildViewById(rootView, id = R.id.statsHeader);

        if (statsHeader == null) {
            break missingId;
        }

        // The nested bind runs before the remaining lookups here. If a view inside the header is
        // missing, StatsItemBinding throws with its own id, for example titleText11, even when
        // title is also missing here.
        final StatsItemBinding statsHeaderBinding = StatsItemBinding.bind(statsHeader);
        // labelOne is filled from the id title; labelTwo and labelThree come from labelTwo2 and
        // labelThree2.
        final TextView labelOne = ViewBindings.findChildViewById(rootView, id = R.id.title);

        if (labelOne == null) {
            break missingId;
        }

        final TextView labelTwo = ViewBindings.findChildViewById(rootView, id = R.id.labelTwo2);

        if (labelTwo == null) {
            break missingId;
        }

        final View summarySection = ViewBindings.findChildViewById(rootView, id = R.id.summarySection);

        if (summarySection == null) {
            break missingId;
        }

        final ButtonPanelBinding summarySectionBinding = ButtonPanelBinding.bind(summarySection);
        final TextView labelThree = ViewBindings.findChildViewById(rootView, id = R.id.labelThree2);

        if (labelThree == null) {
            break missingId;
        }

        final ConstraintLayout container = ViewBindings.findChildViewById(rootView, id = R.id.container);

        if (container == null) {
            break missingId;
        }

        final TextView captionText = ViewBindings.findChildViewById(rootView, id = R.id.captionText4);

        if (captionText == null) {
            break missingId;
        }

        final BarChart chart = ViewBindings.findChildViewById(rootView, id = R.id.chart);

        if (chart == null) {
            break missingId;
        }

        final TextView chartTitle = ViewBindings.findChildViewById(rootView, id = R.id.chartTitle);

        if (chartTitle == null) {
            break missingId;
        }

        // The cast sits between lookups, so a root that is not a NestedScrollView fails here after
        // the chart checks pass but before legendSection is looked at.
        final NestedScrollView root = (NestedScrollView) rootView;
        final View legendSection = ViewBindings.findChildViewById(rootView, id = R.id.legendSection);

        if (legendSection == null) {
            break missingId;
        }

        final ProgressCardBinding legendSectionBinding = ProgressCardBinding.bind(legendSection);
        final TextView valueOne = ViewBindings.findChildViewById(rootView, id = R.id.valueOne);

        if (valueOne == null) {
            break missingId;
        }

        final TextView valueTwo = ViewBindings.findChildViewById(rootView, id = R.id.valueTwo);

        if (valueTwo == null) {
            break missingId;
        }

        final TextView valueThree = ViewBindings.findChildViewById(rootView, id = R.id.valueThree);

        if (valueThree == null) {
            break missingId;
        }

        // root appears twice, as root and as scrollView.
        return new DetailScrollBinding(root, statsHeaderBinding, labelOne, labelTwo, summarySectionBinding, labelThree, container, captionText, chart, chartTitle, root, legendSectionBinding, valueOne, valueTwo, valueThree);
        }

        final String missingId = rootView.getResources().getResourceName(id);throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Always inflates unattached and adds the root itself, so bind gets the NestedScrollView;
     * parent must be non-null if attachToParent is true.
     */
    public static DetailScrollBinding inflate(final LayoutInflater inflater,final ViewGroup parent,final boolean attachToParent) {
        final View root = inflater.inflate(R.layout.detail_scroll, parent, false);
        if(attachToParent){
            parent.addView(root);
        }
        return bind(root);
    }

    public NestedScrollView getRoot() {
        return root;
    }
}
