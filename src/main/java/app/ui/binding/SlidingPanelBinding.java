/*
 * Binds the sliding_panel screen layout: a ConstraintLayout root holding a sliding-up panel, a
 * coordinator, a fragment container, a chip row, a list, several buttons and constraint helpers,
 * plus two nested bindings. inflate creates the layout and hands it to bind, which looks up
 * twenty-nine child ids in a fixed order and stops at the first one not found, throwing with its
 * resource name. For controlPanel and summaryPanel, bind finds only the container view and passes
 * it to the nested binding's own bind, whose exceptions leave this method unchanged. Every
 * resolved view is kept in a final field, and getRoot exposes the root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.ChipGroup;
import com.jalvavio.android.R;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import androidx.viewbinding.ViewBindings;

/**
 * View binding for a screen layout built around a sliding-up panel.
 */
public final class SlidingPanelBinding {

    /**
     * The same object as rootView in bind; getRoot returns it.
     */
    private final ConstraintLayout rootLayout;

    /**
     * Bound from iconButton2. Many fields take ids with numeric suffixes, so check bind to see
     * which id feeds which field.
     */
    @NonNull public final ImageButton iconButton;
    @NonNull public final TextView titleText;
    @NonNull public final TextView subtitleText;
    @NonNull public final ImageButton moreButton;
    /**
     * Holds the view with id dividerView, while the dividerView field holds dividerView2. The
     * names cross, so take care with bind when touching either field.
     */
    @NonNull public final View overlayView;

    @NonNull public final HorizontalScrollView chipScroll;
    @NonNull public final ChipGroup chipGroup;

    @NonNull public final TextView captionText;

    /**
     * A nested binding built by ConstraintButtonBinding.bind from the view found under
     * controlPanel, not a view itself.
     */
    @NonNull public final ConstraintButtonBinding controlPanel;

    @NonNull public final ImageButton actionIcon;

    /**
     * A ConstraintLayout Group, a helper that sets visibility for the views it references rather
     * than drawing anything itself.
     */
    @NonNull public final Group hiddenGroup;
    @NonNull public final RecyclerView recyclerView;

    @NonNull public final ToggleButton toggleButton;
    @NonNull public final ImageButton expandButton;
    @NonNull public final Button confirmButton;
    @NonNull public final View dividerView;

    @NonNull public final Group secondaryGroup;
    @NonNull public final MaterialButton secondaryButton;

    @NonNull public final CheckBox checkBox;
    @NonNull public final MaterialButton primaryButton;
    @NonNull public final LinearLayout footerLayout;
    @NonNull public final ConstraintLayout contentLayout;
    /**
     * Barriers are constraint helpers positioned from the views they reference; they are the first
     * two ids that bind looks up.
     */
    @NonNull public final Barrier barrierStart;
    @NonNull public final Barrier barrierEnd;
    @NonNull public final SlidingUpPanelLayout slidingPanel;
    @NonNull public final FragmentContainerView fragmentContainer;
    @NonNull public final CoordinatorLayout coordinatorLayout;
    /**
     * Bound from separatorView2.
     */
    @NonNull public final View separatorView;

    // Binding of the included circular progress layout
    @NonNull public final CircleProgressBinding summaryPanel;
    /**
     * Only bind calls this, with all thirty arguments already resolved. The parameters follow
     * bind's lookup order, with the root first, not the order of the field declarations.
     */
    private SlidingPanelBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull Barrier barrierStart,
            @NonNull Barrier barrierEnd,
            @NonNull ChipGroup chipGroup,
            @NonNull HorizontalScrollView chipScroll,
            @NonNull Button confirmButton,
            @NonNull ImageButton iconButton,
            @NonNull ToggleButton toggleButton,
            @NonNull ConstraintButtonBinding controlPanel,
            @NonNull ImageButton actionIcon,
            @NonNull ConstraintLayout contentLayout,
            @NonNull RecyclerView recyclerView,
            @NonNull ImageButton moreButton,
            @NonNull View dividerView,
            @NonNull ImageButton expandButton,
            @NonNull Group hiddenGroup,
            @NonNull View separatorView,
            @NonNull View overlayView,
            @NonNull TextView titleText,
            @NonNull LinearLayout footerLayout,
            @NonNull CheckBox checkBox,
            @NonNull TextView subtitleText,
            @NonNull CircleProgressBinding summaryPanel,
            @NonNull SlidingUpPanelLayout slidingPanel,
            @NonNull CoordinatorLayout coordinatorLayout,
            @NonNull FragmentContainerView fragmentContainer,
            @NonNull MaterialButton primaryButton,
            @NonNull Group secondaryGroup,
            @NonNull TextView captionText,
            @NonNull MaterialButton secondaryButton) {

        this.rootLayout        = rootLayout;
        this.barrierStart      = barrierStart;
        this.barrierEnd        = barrierEnd;
        this.chipGroup         = chipGroup;
        this.chipScroll        = chipScroll;
        this.confirmButton     = confirmButton;
        this.iconButton        = iconButton;
        this.toggleButton      = toggleButton;
        this.controlPanel      = controlPanel;
        this.actionIcon        = actionIcon;
        this.contentLayout     = contentLayout;
        this.recyclerView      = recyclerView;
        this.moreButton        = moreButton;
        this.dividerView       = dividerView;
        this.expandButton      = expandButton;
        this.hiddenGroup       = hiddenGroup;
        this.separatorView     = separatorView;
        this.overlayView       = overlayView;
        this.titleText         = titleText;
        this.footerLayout      = footerLayout;
        this.checkBox          = checkBox;
        this.subtitleText      = subtitleText;
        this.summaryPanel      = summaryPanel;
        this.slidingPanel      = slidingPanel;
        this.coordinatorLayout = coordinatorLayout;
        this.fragmentContainer = fragmentContainer;
        this.primaryButton     = primaryButton;
        this.secondaryGroup    = secondaryGroup;
        this.captionText       = captionText;
        this.secondaryButton   = secondaryButton;
    }

    @NonNull
    public static SlidingPanelBinding bind(@NonNull View rootView) {
        // Updated before each lookup so that, after a break, it names the id that was not found.
        int id = 0;
        // Leaves the block with the id of the first missing view
        lookup: {
            id = R.id.barrierStart;
            // Lookups run in this fixed order; when several views are absent, only the first in
            // this order is reported.
            Barrier barrierStart = ViewBindings.findChildViewById(rootView, R.id.barrierStart);
            if (barrierStart == null) break lookup;
            id = R.id.barrierEnd;
            Barrier barrierEnd = ViewBindings.findChildViewById(rootView, R.id.barrierEnd);
            if (barrierEnd == null) break lookup;
            id = R.id.chipGroup;
            ChipGroup chipGroup = ViewBindings.findChildViewById(rootView, R.id.chipGroup);
            if (chipGroup == null) break lookup;
            id = R.id.chipScroll;
            HorizontalScrollView chipScroll = ViewBindings.findChildViewById(rootView, R.id.chipScroll);
            if (chipScroll == null) break lookup;
            id = R.id.confirmButton;
            Button confirmButton = ViewBindings.findChildViewById(rootView, R.id.confirmButton);
            if (confirmButton == null) break lookup;
            id = R.id.iconButton2;
            ImageButton iconButton = ViewBindings.findChildViewById(rootView, R.id.iconButton2);
            if (iconButton == null) break lookup;
            id = R.id.toggleButton;
            ToggleButton toggleButton = ViewBindings.findChildViewById(rootView, R.id.toggleButton);
            if (toggleButton == null) break lookup;
            id = R.id.controlPanel;
            // Only the container view is looked up here. ConstraintButtonBinding.bind then
            // resolves its contents, and any exception it throws propagates directly instead of
            // reaching the message built after this block.
            View bottomGroup = ViewBindings.findChildViewById(rootView, R.id.controlPanel);
            if (bottomGroup == null) break lookup;
            ConstraintButtonBinding controlPanel = ConstraintButtonBinding.bind(bottomGroup);
            id = R.id.actionIcon;
            ImageButton actionIcon = ViewBindings.findChildViewById(rootView, R.id.actionIcon);
            if (actionIcon == null) break lookup;
            id = R.id.contentLayout5;
            // A child found under contentLayout5, not the root.
            ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, R.id.contentLayout5);
            if (contentLayout == null) break lookup;
            id = R.id.recyclerView5;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, R.id.recyclerView5);
            if (recyclerView == null) break lookup;
            id = R.id.moreButton;
            ImageButton moreButton = ViewBindings.findChildViewById(rootView, R.id.moreButton);
            if (moreButton == null) break lookup;
            id = R.id.dividerView2;
            View dividerView = ViewBindings.findChildViewById(rootView, R.id.dividerView2);
            if (dividerView == null) break lookup;
            id = R.id.expandButton;
            ImageButton expandButton = ViewBindings.findChildViewById(rootView, R.id.expandButton);
            if (expandButton == null) break lookup;
            id = R.id.hiddenGroup;
            Group hiddenGroup = ViewBindings.findChildViewById(rootView, R.id.hiddenGroup);
            if (hiddenGroup == null) break lookup;
            id = R.id.separatorView2;
            View separatorView = ViewBindings.findChildViewById(rootView, R.id.separatorView2);
            if (separatorView == null) break lookup;
            id = R.id.dividerView;
            // Stored as overlayView even though the id is dividerView.
            View overlayView = ViewBindings.findChildViewById(rootView, R.id.dividerView);
            if (overlayView == null) break lookup;
            id = R.id.titleText16;
            TextView titleText = ViewBindings.findChildViewById(rootView, R.id.titleText16);
            if (titleText == null) break lookup;
            id = R.id.footerLayout4;
            LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, R.id.footerLayout4);
            if (footerLayout == null) break lookup;
            id = R.id.checkBox13;
            CheckBox checkBox = ViewBindings.findChildViewById(rootView, R.id.checkBox13);
            if (checkBox == null) break lookup;
            id = R.id.subtitleText11;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, R.id.subtitleText11);
            if (subtitleText == null) break lookup;
            id = R.id.summaryPanel;
            View summaryView = ViewBindings.findChildViewById(rootView, R.id.summaryPanel);
            if (summaryView == null) break lookup;
            // CircleProgressBinding.bind casts summaryView to ConstraintLayout and looks up twelve
            // ids inside it. A summary view of another type fails there with ClassCastException;
            // one lacking, for example, minText fails with a NullPointerException naming minText,
            // not summaryPanel.
            CircleProgressBinding summaryPanel = CircleProgressBinding.bind(summaryView);
            id = R.id.slidingPanel;
            SlidingUpPanelLayout slidingPanel = ViewBindings.findChildViewById(rootView, R.id.slidingPanel);
            if (slidingPanel == null) break lookup;
            id = R.id.coordinatorLayout;
            CoordinatorLayout coordinatorLayout = ViewBindings.findChildViewById(rootView, R.id.coordinatorLayout);
            if (coordinatorLayout == null) break lookup;
            id = R.id.fragmentContainer2;
            FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, R.id.fragmentContainer2);
            if (fragmentContainer == null) break lookup;
            id = R.id.primaryButton4;
            MaterialButton primaryButton = ViewBindings.findChildViewById(rootView, R.id.primaryButton4);
            if (primaryButton == null) break lookup;
            id = R.id.secondaryGroup;
            Group secondaryGroup = ViewBindings.findChildViewById(rootView, R.id.secondaryGroup);
            if (secondaryGroup == null) break lookup;
            id = R.id.captionText5;
            TextView captionText = ViewBindings.findChildViewById(rootView, R.id.captionText5);
            if (captionText == null) break lookup;
            id = R.id.secondaryButton3;
            MaterialButton secondaryButton = ViewBindings.findChildViewById(rootView, R.id.secondaryButton3);
            if (secondaryButton == null) break lookup;
            // The root is cast only here, after all lookups and both nested binds have succeeded.
            return new SlidingPanelBinding((ConstraintLayout) rootView, barrierStart, barrierEnd, chipGroup, chipScroll, confirmButton, iconButton, toggleButton, controlPanel, actionIcon, contentLayout, recyclerView, moreButton, dividerView, expandButton, hiddenGroup, separatorView, overlayView, titleText, footerLayout, checkBox, subtitleText, summaryPanel, slidingPanel, coordinatorLayout, fragmentContainer, primaryButton, secondaryGroup, captionText, secondaryButton);
        }
        // Example: with every view present except fragmentContainer2, id holds
        // R.id.fragmentContainer2 at the break and the message ends in id/fragmentContainer2; the
        // four lookups after it never run.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static SlidingPanelBinding inflate(@NonNull LayoutInflater inflater,
                                            @Nullable ViewGroup parent,
                                            boolean attachToParent) {
        // The parent only supplies layout params; attaching happens on the next line so bind
        // receives the layout's own root. attachToParent set to true requires a non-null parent.
        View root = inflater.inflate(R.layout.sliding_panel, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public ConstraintLayout getRoot() { return rootLayout; }
}
