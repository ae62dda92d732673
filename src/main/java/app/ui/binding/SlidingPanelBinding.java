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
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import views.ViewFinder;

/**
 * View binding for a screen layout built around a sliding-up panel.
 */
public final class SlidingPanelBinding {

    /**
     * Holds the view passed to bind, cast to ConstraintLayout, and getRoot returns it. Every field
     * is final and set only in the private constructor, so an instance comes only from bind or
     * inflate.
     */
    private final ConstraintLayout rootLayout;

    @NonNull public final ImageButton iconButton;
    @NonNull public final TextView titleText;
    @NonNull public final TextView subtitleText;
    @NonNull public final ImageButton moreButton;
    @NonNull public final View overlayView;

    @NonNull public final HorizontalScrollView chipScroll;
    @NonNull public final ChipGroup chipGroup;

    @NonNull public final TextView captionText;

    /**
     * Binding of an included layout. Its root is found here by its own id, and its controls are
     * looked up inside that view, not in rootView.
     */
    @NonNull public final ConstraintButtonBinding controlPanel;

    @NonNull public final ImageButton actionIcon;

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
    @NonNull public final Barrier barrierStart;
    @NonNull public final Barrier barrierEnd;
    @NonNull public final SlidingUpPanelLayout slidingPanel;
    @NonNull public final FragmentContainerView fragmentContainer;
    @NonNull public final CoordinatorLayout coordinatorLayout;
    @NonNull public final View separatorView;

    // Binding of the included circular progress layout
    @NonNull public final CircleProgressBinding summaryPanel;
    /**
     * The parameters follow the lookup order in bind, not the field order, and bind passes
     * arguments by position. Many parameters share a type (ImageButton, TextView, View, Group,
     * MaterialButton), so a swapped argument still compiles and binds the wrong view.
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

    /**
     * Looks up each required child of rootView in a fixed order and stops at the first one that is
     * absent. A child of an unexpected class throws ClassCastException instead, and rootView
     * itself must be a ConstraintLayout.
     */
    @NonNull
    public static SlidingPanelBinding bind(@NonNull View rootView) {
        // Each lookup sets id first, so after the block it holds the id of the view that was null.
        int id = 0;
        // Leaves the block with the id of the first missing view
        lookup: {
            id = 2131297726;
            Barrier barrierStart = (Barrier) ViewFinder.findChildViewById(rootView, 2131297726);
            if (barrierStart == null) break lookup;
            id = 2131297728;
            Barrier barrierEnd = (Barrier) ViewFinder.findChildViewById(rootView, 2131297728);
            if (barrierEnd == null) break lookup;
            id = 2131297937;
            ChipGroup chipGroup = (ChipGroup) ViewFinder.findChildViewById(rootView, 2131297937);
            if (chipGroup == null) break lookup;
            id = 2131297938;
            HorizontalScrollView chipScroll = (HorizontalScrollView) ViewFinder.findChildViewById(rootView, 2131297938);
            if (chipScroll == null) break lookup;
            id = 2131297952;
            Button confirmButton = (Button) ViewFinder.findChildViewById(rootView, 2131297952);
            if (confirmButton == null) break lookup;
            id = 2131297966;
            ImageButton iconButton = (ImageButton) ViewFinder.findChildViewById(rootView, 2131297966);
            if (iconButton == null) break lookup;
            id = 2131298128;
            ToggleButton toggleButton = (ToggleButton) ViewFinder.findChildViewById(rootView, 2131298128);
            if (toggleButton == null) break lookup;
            id = 2131298141;
            View bottomGroup = ViewFinder.findChildViewById(rootView, 2131298141);
            if (bottomGroup == null) break lookup;
            // The nested bind runs before the remaining lookups, so anything it throws surfaces
            // ahead of a later missing view in this layout.
            ConstraintButtonBinding controlPanel = ConstraintButtonBinding.bind(bottomGroup);
            id = 2131298142;
            ImageButton actionIcon = (ImageButton) ViewFinder.findChildViewById(rootView, 2131298142);
            if (actionIcon == null) break lookup;
            id = 2131298144;
            ConstraintLayout contentLayout = (ConstraintLayout) ViewFinder.findChildViewById(rootView, 2131298144);
            if (contentLayout == null) break lookup;
            id = 2131298145;
            RecyclerView recyclerView = (RecyclerView) ViewFinder.findChildViewById(rootView, 2131298145);
            if (recyclerView == null) break lookup;
            id = 2131298150;
            ImageButton moreButton = (ImageButton) ViewFinder.findChildViewById(rootView, 2131298150);
            if (moreButton == null) break lookup;
            id = 2131298154;
            View dividerView = ViewFinder.findChildViewById(rootView, 2131298154);
            if (dividerView == null) break lookup;
            id = 2131298155;
            ImageButton expandButton = (ImageButton) ViewFinder.findChildViewById(rootView, 2131298155);
            if (expandButton == null) break lookup;
            id = 2131298156;
            Group hiddenGroup = (Group) ViewFinder.findChildViewById(rootView, 2131298156);
            if (hiddenGroup == null) break lookup;
            id = 2131298257;
            View separatorView = ViewFinder.findChildViewById(rootView, 2131298257);
            if (separatorView == null) break lookup;
            id = 2131298272;
            View overlayView = ViewFinder.findChildViewById(rootView, 2131298272);
            if (overlayView == null) break lookup;
            id = 2131298363;
            TextView titleText = (TextView) ViewFinder.findChildViewById(rootView, 2131298363);
            if (titleText == null) break lookup;
            id = 2131298364;
            LinearLayout footerLayout = (LinearLayout) ViewFinder.findChildViewById(rootView, 2131298364);
            if (footerLayout == null) break lookup;
            id = 2131299444;
            CheckBox checkBox = (CheckBox) ViewFinder.findChildViewById(rootView, 2131299444);
            if (checkBox == null) break lookup;
            id = 2131299458;
            TextView subtitleText = (TextView) ViewFinder.findChildViewById(rootView, 2131299458);
            if (subtitleText == null) break lookup;
            id = 2131299512;
            View summaryView = ViewFinder.findChildViewById(rootView, 2131299512);
            if (summaryView == null) break lookup;
            // CircleProgressBinding.bind throws its own NullPointerException, which names the
            // missing view inside the included layout rather than summaryView.
            CircleProgressBinding summaryPanel = CircleProgressBinding.bind(summaryView);
            id = 2131299513;
            SlidingUpPanelLayout slidingPanel = (SlidingUpPanelLayout) ViewFinder.findChildViewById(rootView, 2131299513);
            if (slidingPanel == null) break lookup;
            id = 2131299515;
            CoordinatorLayout coordinatorLayout = (CoordinatorLayout) ViewFinder.findChildViewById(rootView, 2131299515);
            if (coordinatorLayout == null) break lookup;
            id = 2131299565;
            FragmentContainerView fragmentContainer = (FragmentContainerView) ViewFinder.findChildViewById(rootView, 2131299565);
            if (fragmentContainer == null) break lookup;
            id = 2131299573;
            MaterialButton primaryButton = (MaterialButton) ViewFinder.findChildViewById(rootView, 2131299573);
            if (primaryButton == null) break lookup;
            id = 2131299647;
            Group secondaryGroup = (Group) ViewFinder.findChildViewById(rootView, 2131299647);
            if (secondaryGroup == null) break lookup;
            id = 2131299849;
            TextView captionText = (TextView) ViewFinder.findChildViewById(rootView, 2131299849);
            if (captionText == null) break lookup;
            id = 2131300072;
            MaterialButton secondaryButton = (MaterialButton) ViewFinder.findChildViewById(rootView, 2131300072);
            if (secondaryButton == null) break lookup;
            // rootView is cast only after every child is found, so a missing child is reported
            // before a wrong root type.
            return new SlidingPanelBinding((ConstraintLayout) rootView, barrierStart, barrierEnd, chipGroup, chipScroll, confirmButton, iconButton, toggleButton, controlPanel, actionIcon, contentLayout, recyclerView, moreButton, dividerView, expandButton, hiddenGroup, separatorView, overlayView, titleText, footerLayout, checkBox, subtitleText, summaryPanel, slidingPanel, coordinatorLayout, fragmentContainer, primaryButton, secondaryGroup, captionText, secondaryButton);
        }
        // getResourceName turns the numeric id into its "package:type/entry" name for the message.
        // It throws Resources.NotFoundException if the id is not an app resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static SlidingPanelBinding inflate(@NonNull LayoutInflater inflater,
                                            @Nullable ViewGroup parent,
                                            boolean attachToParent) {
        // Inflates with attachToRoot false and attaches by hand. With true, inflate would return
        // parent, and bind would search and cast the parent instead of the new layout. parent
        // still supplies LayoutParams for the root.
        View root = inflater.inflate(2131493033, parent, false);
        // When attachToParent is true, parent must be non-null, because addView is called on it.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public ConstraintLayout getRoot() { return rootLayout; }
}
