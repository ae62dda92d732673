/*
 * Gives typed access to the order_layout tree: its ConstraintLayout root plus fifty views found
 * inside it by resource ID, two of which are wrapped in nested bindings for their own layouts.
 * inflate builds the tree, optionally attaches it to a parent, and passes it to bind; bind can
 * also be given a tree inflated elsewhere. bind runs one long chain of ID searches, each guarded
 * by a null check, and keeps the current ID in a local for error reporting. It casts the root
 * partway through and calls the private constructor only after the last search succeeds; the first
 * absent view ends the chain with an exception naming its ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvavio.CustomControls.Keyboard;
import com.jalvavio.CustomControls.OrderBottomPanel;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButtonToggleGroup;

import com.jalvavio.android.R;
import androidx.viewbinding.ViewBindings;

/**
 * There are no setters and the constructor is private: an instance exists only after bind has
 * located all fifty views. Code holding one can therefore use any field without a null check, and
 * the references never change afterwards.
 */
public final class OrderLayoutBinding {
    /**
     * The view handed to bind, cast to ConstraintLayout; getRoot returns it and rootLayout holds
     * the very same reference.
     */
    private final ConstraintLayout root;
    /**
     * Types repeat heavily: nine ImageButtons, ten LinearLayouts, six Buttons, three toggle
     * groups, two CheckBoxes, two Flows and two FrameLayouts. The resource ID used by each field's
     * search in bind is therefore the way to find the matching element in the layout XML.
     */
    public final ImageButton firstImageButton;
    public final ImageButton secondImageButton;
    public final TextView titleText;
    public final ImageButton thirdImageButton;
    public final ImageButton fourthImageButton;
    public final ImageButton fifthImageButton;
    /**
     * A custom view class; the binding only stores the instance it finds and calls no method on
     * it, so any setup belongs to the code that uses the binding.
     */
    public final Keyboard keyboard;
    public final LinearLayout firstLayout;
    public final LinearLayout secondLayout;
    public final LinearLayout thirdLayout;
    public final LinearLayout fourthLayout;
    public final LinearLayout fifthLayout;
    public final CheckBox firstCheckBox;
    public final ImageButton sixthImageButton;
    public final ImageButton seventhImageButton;
    public final LinearLayout sixthLayout;
    /**
     * Typed as HorizontalScrollView, so scrolling calls need no cast; bind leaves the scroll
     * position as the layout produces it.
     */
    public final HorizontalScrollView scrollView;
    /**
     * Holds a SearchPanelBinding built from the view with ID searchPanel rather than that view
     * itself, so the panel's own children are reached as searchPanel's fields.
     */
    public final SearchPanelBinding searchPanel;
    public final LinearLayout seventhLayout;
    public final Button firstButton;
    public final CheckBox secondCheckBox;
    public final Button secondButton;
    /**
     * Flow is a ConstraintLayout helper view; both Flows are found and null-checked like ordinary
     * children, so removing either from the XML makes bind throw.
     */
    public final Flow firstFlow;
    public final Flow secondFlow;
    public final LinearLayout eighthLayout;
    public final Button thirdButton;
    public final MaterialButtonToggleGroup toggleGroupOne;
    public final Button fourthButton;
    public final TextView headerText;
    public final LinearLayout ninthLayout;
    public final ImageButton eighthImageButton;
    public final Button fifthButton;
    public final ListView listView;
    public final AppBarLayout appBar;
    /**
     * Not searched for: bind passes the cast root as both the root and rootLayout arguments, so
     * rootLayout and getRoot() are always the same object.
     */
    public final ConstraintLayout rootLayout;
    /**
     * Like searchPanel, a nested binding, built by ToolbarPanelBinding.bind from the view with ID
     * toolbarPanel.
     */
    public final ToolbarPanelBinding toolbarPanel;
    public final Button sixthButton;
    /**
     * A custom panel view located under R.id.bottomPanel; the binding neither configures it nor
     * registers anything on it.
     */
    public final OrderBottomPanel bottomPanel;
    public final LinearLayout tenthLayout;
    public final FrameLayout firstFrame;
    public final ConstraintLayout eleventhLayout;
    public final FrameLayout secondFrame;
    public final ImageButton ninthImageButton;
    public final RecyclerView recyclerView;
    public final MaterialButtonToggleGroup toggleGroupTwo;
    /**
     * The binding only stores the reference found under R.id.progressBar6 and calls neither show
     * nor hide, so its initial visibility is whatever the XML sets.
     */
    public final ContentLoadingProgressBar progressBar;
    public final ToggleButton toggleButton;
    public final CoordinatorLayout coordinatorLayout;
    /**
     * Typed as plain View, so only View methods are available on it without a cast.
     */
    public final View divider;
    public final Toolbar toolbar;
    public final MaterialButtonToggleGroup toggleGroupThree;

    /**
     * Fifty-two parameters: root first, then the fifty search results in bind's search order, with
     * rootLayout inserted right after appBar. Many neighbours share a type, so the compiler checks
     * bind's call only by type. Adding a view means adding the field, the parameter, the
     * assignment, the search and the argument at matching positions; otherwise a field can
     * silently point at a different view.
     */
    private OrderLayoutBinding(ConstraintLayout root,
            ImageButton firstImageButton,
            ImageButton secondImageButton,
            TextView titleText,
            ImageButton thirdImageButton,
            ImageButton fourthImageButton,
            ImageButton fifthImageButton,
            Keyboard keyboard,
            LinearLayout firstLayout,
            LinearLayout secondLayout,
            LinearLayout thirdLayout,
            LinearLayout fourthLayout,
            LinearLayout fifthLayout,
            CheckBox firstCheckBox,
            ImageButton sixthImageButton,
            ImageButton seventhImageButton,
            LinearLayout sixthLayout,
            HorizontalScrollView scrollView,
            SearchPanelBinding searchPanel,
            LinearLayout seventhLayout,
            Button firstButton,
            CheckBox secondCheckBox,
            Button secondButton,
            Flow firstFlow,
            Flow secondFlow,
            LinearLayout eighthLayout,
            Button thirdButton,
            MaterialButtonToggleGroup toggleGroupOne,
            Button fourthButton,
            TextView headerText,
            LinearLayout ninthLayout,
            ImageButton eighthImageButton,
            Button fifthButton,
            ListView listView,
            AppBarLayout appBar,
            ConstraintLayout rootLayout,
            ToolbarPanelBinding toolbarPanel,
            Button sixthButton,
            OrderBottomPanel bottomPanel,
            LinearLayout tenthLayout,
            FrameLayout firstFrame,
            ConstraintLayout eleventhLayout,
            FrameLayout secondFrame,
            ImageButton ninthImageButton,
            RecyclerView recyclerView,
            MaterialButtonToggleGroup toggleGroupTwo,
            ContentLoadingProgressBar progressBar,
            ToggleButton toggleButton,
            CoordinatorLayout coordinatorLayout,
            View divider,
            Toolbar toolbar,
            MaterialButtonToggleGroup toggleGroupThree) {
        // Each final field must be assigned exactly once here, which the compiler enforces, so a
        // new field added without its assignment will not build.
        this.root = root;
        this.firstImageButton = firstImageButton;
        this.secondImageButton = secondImageButton;
        this.titleText = titleText;
        this.thirdImageButton = thirdImageButton;
        this.fourthImageButton = fourthImageButton;
        this.fifthImageButton = fifthImageButton;
        this.keyboard = keyboard;
        this.firstLayout = firstLayout;
        this.secondLayout = secondLayout;
        this.thirdLayout = thirdLayout;
        this.fourthLayout = fourthLayout;
        this.fifthLayout = fifthLayout;
        this.firstCheckBox = firstCheckBox;
        this.sixthImageButton = sixthImageButton;
        this.seventhImageButton = seventhImageButton;
        this.sixthLayout = sixthLayout;
        this.scrollView = scrollView;
        this.searchPanel = searchPanel;
        this.seventhLayout = seventhLayout;
        this.firstButton = firstButton;
        this.secondCheckBox = secondCheckBox;
        this.secondButton = secondButton;
        this.firstFlow = firstFlow;
        this.secondFlow = secondFlow;
        this.eighthLayout = eighthLayout;
        this.thirdButton = thirdButton;
        this.toggleGroupOne = toggleGroupOne;
        this.fourthButton = fourthButton;
        this.headerText = headerText;
        this.ninthLayout = ninthLayout;
        this.eighthImageButton = eighthImageButton;
        this.fifthButton = fifthButton;
        this.listView = listView;
        this.appBar = appBar;
        this.rootLayout = rootLayout;
        this.toolbarPanel = toolbarPanel;
        this.sixthButton = sixthButton;
        this.bottomPanel = bottomPanel;
        this.tenthLayout = tenthLayout;
        this.firstFrame = firstFrame;
        this.eleventhLayout = eleventhLayout;
        this.secondFrame = secondFrame;
        this.ninthImageButton = ninthImageButton;
        this.recyclerView = recyclerView;
        this.toggleGroupTwo = toggleGroupTwo;
        this.progressBar = progressBar;
        this.toggleButton = toggleButton;
        this.coordinatorLayout = coordinatorLayout;
        this.divider = divider;
        this.toolbar = toolbar;
        this.toggleGroupThree = toggleGroupThree;
    }

    /**
     * Returns the ConstraintLayout given to bind. For a binding made by inflate that is the new
     * tree, already inside parent when attachToParent was true.
     */
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Inflating without a parent leaves the inflater nothing to build layout params from, so the
     * root's layout_ attributes in the XML are dropped and the tree is not attached; the caller
     * adds getRoot() where it belongs.
     */
    public static OrderLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null because addView is called on it. When
     * it is false, parent may be null and only affects the layout params.
     */
    public static OrderLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is always false so the inflater returns the layout's own root rather than
        // parent. bind needs that root, and attaching is then done explicitly below.
        View view = inflater.inflate(R.layout.order_layout, parent, false);
        if (attachToParent) {
            // Attaching happens before bind, so if a required view is absent the exception is
            // thrown with the inflated tree already added to parent.
            parent.addView(view);
        }

        return bind(view);
    }

    /**
     * Each search goes through ViewBindings.findChildViewById, which looks below rootView and
     * returns null when no view has the ID. The result is assigned to a typed local, so a view
     * with the right ID but an incompatible class fails at that assignment with ClassCastException
     * rather than the missing-view message. Searches stop at the first null, so later IDs are
     * never looked at, and bind neither reads nor changes any view state.
     */
    public static OrderLayoutBinding bind(View rootView) {
        // id always names the search in progress: each step overwrites it just before searching,
        // so when a check fails it still holds that step's ID. The initial value keeps it
        // definitely assigned for the throw at the end, which Java requires.
        int id = R.id.firstImageButton;
            // Outermost of the fifty nested checks; every search sits inside all earlier
            // successes, so if this first ImageButton is absent nothing else is searched and the
            // message names firstImageButton.
            ImageButton firstImageButton = ViewBindings.findChildViewById(rootView, R.id.firstImageButton);
            if (firstImageButton != null) {
                id = R.id.secondImageButton;
                ImageButton secondImageButton = ViewBindings.findChildViewById(rootView, R.id.secondImageButton);
                if (secondImageButton != null) {
                    id = R.id.totalText;
                    // The TextView kept as titleText is searched under R.id.totalText. Its absence
                    // is reported as totalText, and the layout XML element to look for carries
                    // that ID.
                    TextView titleText = ViewBindings.findChildViewById(rootView, R.id.totalText);
                    if (titleText != null) {
                        id = R.id.thirdImageButton;
                        ImageButton thirdImageButton = ViewBindings.findChildViewById(rootView, R.id.thirdImageButton);
                        if (thirdImageButton != null) {
                            id = R.id.fourthImageButton;
                            ImageButton fourthImageButton = ViewBindings.findChildViewById(rootView, R.id.fourthImageButton);
                            if (fourthImageButton != null) {
                                id = R.id.fifthImageButton;
                                ImageButton fifthImageButton = ViewBindings.findChildViewById(rootView, R.id.fifthImageButton);
                                if (fifthImageButton != null) {
                                    id = R.id.keyboard;
                                    // The generic return of findChildViewById is checked against
                                    // Keyboard at this assignment, so a view under R.id.keyboard
                                    // of another class throws ClassCastException here.
                                    Keyboard keyboard = ViewBindings.findChildViewById(rootView, R.id.keyboard);
                                    if (keyboard != null) {
                                        id = R.id.firstLayout;
                                        LinearLayout firstLayout = ViewBindings.findChildViewById(rootView, R.id.firstLayout);
                                        if (firstLayout != null) {
                                            id = R.id.secondLayout2;
                                            // The second LinearLayout is searched under
                                            // R.id.secondLayout2, while its neighbours use
                                            // unsuffixed IDs such as thirdLayout.
                                            LinearLayout secondLayout = ViewBindings.findChildViewById(rootView, R.id.secondLayout2);
                                            if (secondLayout != null) {
                                                id = R.id.thirdLayout;
                                                LinearLayout thirdLayout = ViewBindings.findChildViewById(rootView, R.id.thirdLayout);
                                                if (thirdLayout != null) {
                                                    id = R.id.fourthLayout;
                                                    LinearLayout fourthLayout = ViewBindings.findChildViewById(rootView, R.id.fourthLayout);
                                                    if (fourthLayout != null) {
                                                        id = R.id.fifthLayout;
                                                        LinearLayout fifthLayout = ViewBindings.findChildViewById(rootView, R.id.fifthLayout);
                                                        if (fifthLayout != null) {
                                                            id = R.id.firstCheckBox;
                                                            CheckBox firstCheckBox = ViewBindings.findChildViewById(rootView, R.id.firstCheckBox);
                                                            if (firstCheckBox != null) {
                                                                id = R.id.sixthImageButton;
                                                                ImageButton sixthImageButton = ViewBindings.findChildViewById(rootView, R.id.sixthImageButton);
                                                                if (sixthImageButton != null) {
                                                                    id = R.id.seventhImageButton;
                                                                    ImageButton seventhImageButton = ViewBindings.findChildViewById(rootView, R.id.seventhImageButton);
                                                                    if (seventhImageButton != null) {
                                                                        id = R.id.sixthLayout;
                                                                        LinearLayout sixthLayout = ViewBindings.findChildViewById(rootView, R.id.sixthLayout);
                                                                        if (sixthLayout != null) {
                                                                            id = R.id.scrollView;
                                                                            // Seventeenth search; reaching it means the first
                                                                            // sixteen views, from firstImageButton to
                                                                            // sixthLayout, were all found.
                                                                            HorizontalScrollView scrollView = ViewBindings.findChildViewById(rootView, R.id.scrollView);
                                                                            if (scrollView != null) {
                                                                                id = R.id.searchPanel;
                                                                                // searchPanel is the root of a nested layout and is
                                                                                // searched like any other child; only its presence
                                                                                // is checked on this line.
                                                                                View searchPanelView = ViewBindings.findChildViewById(rootView, R.id.searchPanel);
                                                                                if (searchPanelView != null) {
                                                                                    // The found view is passed to
                                                                                    // SearchPanelBinding.bind before id moves on, so any
                                                                                    // exception from that call leaves this method
                                                                                    // directly, without the missing-view message built
                                                                                    // below.
                                                                                    SearchPanelBinding searchPanel = SearchPanelBinding.bind(searchPanelView);
                                                                                    id = R.id.seventhLayout;
                                                                                    LinearLayout seventhLayout = ViewBindings.findChildViewById(rootView, R.id.seventhLayout);
                                                                                    if (seventhLayout != null) {
                                                                                        id = R.id.firstButton4;
                                                                                        // Numeric suffixes such as the 4 in firstButton4 and
                                                                                        // the 5 in secondButton5 are part of the resource
                                                                                        // IDs but not of the field names; keep them when
                                                                                        // searching or renaming in the XML.
                                                                                        Button firstButton = ViewBindings.findChildViewById(rootView, R.id.firstButton4);
                                                                                        if (firstButton != null) {
                                                                                            id = R.id.secondCheckBox;
                                                                                            CheckBox secondCheckBox = ViewBindings.findChildViewById(rootView, R.id.secondCheckBox);
                                                                                            if (secondCheckBox != null) {
                                                                                                id = R.id.secondButton5;
                                                                                                Button secondButton = ViewBindings.findChildViewById(rootView, R.id.secondButton5);
                                                                                                if (secondButton != null) {
                                                                                                    id = R.id.firstFlow;
                                                                                                    // Flow helpers are found and null-checked exactly
                                                                                                    // like ordinary views, so each must exist under its
                                                                                                    // ID for bind to succeed.
                                                                                                    Flow firstFlow = ViewBindings.findChildViewById(rootView, R.id.firstFlow);
                                                                                                    if (firstFlow != null) {
                                                                                                        id = R.id.secondFlow;
                                                                                                        Flow secondFlow = ViewBindings.findChildViewById(rootView, R.id.secondFlow);
                                                                                                        if (secondFlow != null) {
                                                                                                            id = R.id.eighthLayout;
                                                                                                            LinearLayout eighthLayout = ViewBindings.findChildViewById(rootView, R.id.eighthLayout);
                                                                                                            if (eighthLayout != null) {
                                                                                                                id = R.id.thirdButton3;
                                                                                                                Button thirdButton = ViewBindings.findChildViewById(rootView, R.id.thirdButton3);
                                                                                                                if (thirdButton != null) {
                                                                                                                    id = R.id.toggleGroupOne;
                                                                                                                    // First of three MaterialButtonToggleGroup searches;
                                                                                                                    // the other two come after ninthImageButton and as
                                                                                                                    // the very last step, and all three fill constructor
                                                                                                                    // slots of the same type.
                                                                                                                    MaterialButtonToggleGroup toggleGroupOne = ViewBindings.findChildViewById(rootView, R.id.toggleGroupOne);
                                                                                                                    if (toggleGroupOne != null) {
                                                                                                                        id = R.id.fourthButton2;
                                                                                                                        // fourthButton comes from R.id.fourthButton2 and
                                                                                                                        // sits between toggleGroupOne and headerText in both
                                                                                                                        // the search chain and the constructor.
                                                                                                                        Button fourthButton = ViewBindings.findChildViewById(rootView, R.id.fourthButton2);
                                                                                                                        if (fourthButton != null) {
                                                                                                                            id = R.id.headerText3;
                                                                                                                            // headerText is the second TextView after titleText;
                                                                                                                            // both share a type, so only their positions in the
                                                                                                                            // constructor call keep them apart.
                                                                                                                            TextView headerText = ViewBindings.findChildViewById(rootView, R.id.headerText3);
                                                                                                                            if (headerText != null) {
                                                                                                                                id = R.id.ninthLayout;
                                                                                                                                LinearLayout ninthLayout = ViewBindings.findChildViewById(rootView, R.id.ninthLayout);
                                                                                                                                if (ninthLayout != null) {
                                                                                                                                    id = R.id.eighthImageButton;
                                                                                                                                    ImageButton eighthImageButton = ViewBindings.findChildViewById(rootView, R.id.eighthImageButton);
                                                                                                                                    if (eighthImageButton != null) {
                                                                                                                                        id = R.id.recyclerView2;
                                                                                                                                        Button fifthButton = ViewBindings.findChildViewById(rootView, R.id.recyclerView2);
                                                                                                                                        if (fifthButton != null) {
                                                                                                                                            id = R.id.listView3;
                                                                                                                                            // ListView comes from R.id.listView3; a failure here
                                                                                                                                            // means thirty-two earlier searches, counting the
                                                                                                                                            // one that produced searchPanel, have already
                                                                                                                                            // succeeded.
                                                                                                                                            ListView listView = ViewBindings.findChildViewById(rootView, R.id.listView3);
                                                                                                                                            if (listView != null) {
                                                                                                                                                id = R.id.appBar;
                                                                                                                                                // appBar is the last search before the root is cast;
                                                                                                                                                // the thirty-four searches up to here match the
                                                                                                                                                // first thirty-four fields in declaration order.
                                                                                                                                                AppBarLayout appBar = ViewBindings.findChildViewById(rootView, R.id.appBar);
                                                                                                                                                if (appBar != null) {
                                                                                                                                                    // The cast sits after the thirty-fourth search, so a
                                                                                                                                                    // rootView that is not a ConstraintLayout throws
                                                                                                                                                    // ClassCastException only if those searches all
                                                                                                                                                    // found their views; otherwise the missing-view
                                                                                                                                                    // exception comes first. The cast result is later
                                                                                                                                                    // passed twice, as root and as rootLayout.
                                                                                                                                                    ConstraintLayout root = (ConstraintLayout) rootView;
                                                                                                                                                    id = R.id.toolbarPanel;
                                                                                                                                                    // The second nested layout root, searched and
                                                                                                                                                    // null-checked like the rest before its contents are
                                                                                                                                                    // bound.
                                                                                                                                                    View toolbarPanelView = ViewBindings.findChildViewById(rootView, R.id.toolbarPanel);
                                                                                                                                                    if (toolbarPanelView != null) {
                                                                                                                                                        // Bound through ToolbarPanelBinding.bind before id
                                                                                                                                                        // advances to sixthButton2; an exception from that
                                                                                                                                                        // call propagates unchanged and never reaches the
                                                                                                                                                        // missing-view throw.
                                                                                                                                                        ToolbarPanelBinding toolbarPanel = ToolbarPanelBinding.bind(toolbarPanelView);
                                                                                                                                                        id = R.id.sixthButton2;
                                                                                                                                                        // First search after the root cast and the second
                                                                                                                                                        // nested binding; from here to the end, a failure
                                                                                                                                                        // can no longer come from the cast.
                                                                                                                                                        Button sixthButton = ViewBindings.findChildViewById(rootView, R.id.sixthButton2);
                                                                                                                                                        if (sixthButton != null) {
                                                                                                                                                            id = R.id.bottomPanel;
                                                                                                                                                            // OrderBottomPanel is stored as found; bind adds no
                                                                                                                                                            // listeners to it or to any other view.
                                                                                                                                                            OrderBottomPanel bottomPanel = ViewBindings.findChildViewById(rootView, R.id.bottomPanel);
                                                                                                                                                            if (bottomPanel != null) {
                                                                                                                                                                id = R.id.tenthLayout;
                                                                                                                                                                LinearLayout tenthLayout = ViewBindings.findChildViewById(rootView, R.id.tenthLayout);
                                                                                                                                                                if (tenthLayout != null) {
                                                                                                                                                                    id = R.id.firstFrame;
                                                                                                                                                                    // The two FrameLayouts are searched under firstFrame
                                                                                                                                                                    // and secondFrame with eleventhLayout between them,
                                                                                                                                                                    // the same order their constructor parameters take.
                                                                                                                                                                    FrameLayout firstFrame = ViewBindings.findChildViewById(rootView, R.id.firstFrame);
                                                                                                                                                                    if (firstFrame != null) {
                                                                                                                                                                        id = R.id.eleventhLayout;
                                                                                                                                                                        // A ConstraintLayout nested inside the root
                                                                                                                                                                        // ConstraintLayout. It is a different object from
                                                                                                                                                                        // root and rootLayout, which both come from the
                                                                                                                                                                        // cast, not from a search.
                                                                                                                                                                        ConstraintLayout eleventhLayout = ViewBindings.findChildViewById(rootView, R.id.eleventhLayout);
                                                                                                                                                                        if (eleventhLayout != null) {
                                                                                                                                                                            id = R.id.secondFrame;
                                                                                                                                                                            FrameLayout secondFrame = ViewBindings.findChildViewById(rootView, R.id.secondFrame);
                                                                                                                                                                            if (secondFrame != null) {
                                                                                                                                                                                id = R.id.ninthImageButton;
                                                                                                                                                                                // The last of the nine ImageButtons; the other eight
                                                                                                                                                                                // were found earlier in the chain.
                                                                                                                                                                                ImageButton ninthImageButton = ViewBindings.findChildViewById(rootView, R.id.ninthImageButton);
                                                                                                                                                                                if (ninthImageButton != null) {
                                                                                                                                                                                    id = R.id.recyclerView8;
                                                                                                                                                                                    // The RecyclerView under R.id.recyclerView8 is only
                                                                                                                                                                                    // located; bind sets no adapter or layout manager on
                                                                                                                                                                                    // it or on the ListView, so those are left to the
                                                                                                                                                                                    // code using the binding.
                                                                                                                                                                                    RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, R.id.recyclerView8);
                                                                                                                                                                                    if (recyclerView != null) {
                                                                                                                                                                                        id = R.id.toggleGroupTwo;
                                                                                                                                                                                        // toggleGroupTwo fills the forty-sixth constructor
                                                                                                                                                                                        // slot; toggleGroupOne and toggleGroupThree take the
                                                                                                                                                                                        // twenty-eighth and fifty-second.
                                                                                                                                                                                        MaterialButtonToggleGroup toggleGroupTwo = ViewBindings.findChildViewById(rootView, R.id.toggleGroupTwo);
                                                                                                                                                                                        if (toggleGroupTwo != null) {
                                                                                                                                                                                            id = R.id.progressBar6;
                                                                                                                                                                                            ContentLoadingProgressBar progressBar = ViewBindings.findChildViewById(rootView, R.id.progressBar6);
                                                                                                                                                                                            if (progressBar != null) {
                                                                                                                                                                                                id = R.id.toggleButton2;
                                                                                                                                                                                                // ToggleButton here is the platform widget found
                                                                                                                                                                                                // under R.id.toggleButton2, separate from the three
                                                                                                                                                                                                // MaterialButtonToggleGroup fields.
                                                                                                                                                                                                ToggleButton toggleButton = ViewBindings.findChildViewById(rootView, R.id.toggleButton2);
                                                                                                                                                                                                if (toggleButton != null) {
                                                                                                                                                                                                    id = R.id.coordinatorLayout;
                                                                                                                                                                                                    // A CoordinatorLayout nested under the
                                                                                                                                                                                                    // ConstraintLayout root; it is stored like any
                                                                                                                                                                                                    // container, and bind attaches no behaviours to it.
                                                                                                                                                                                                    CoordinatorLayout coordinatorLayout = ViewBindings.findChildViewById(rootView, R.id.coordinatorLayout);
                                                                                                                                                                                                    if (coordinatorLayout != null) {
                                                                                                                                                                                                        id = R.id.divider8;
                                                                                                                                                                                                        // Typed as plain View, so any class under
                                                                                                                                                                                                        // R.id.divider8 passes; only its absence can fail
                                                                                                                                                                                                        // this step.
                                                                                                                                                                                                        View divider = ViewBindings.findChildViewById(rootView, R.id.divider8);
                                                                                                                                                                                                        if (divider != null) {
                                                                                                                                                                                                            id = R.id.toolbar;
                                                                                                                                                                                                            // The toolbar is found under R.id.toolbar, but bind
                                                                                                                                                                                                            // does not install it as an action bar; that is left
                                                                                                                                                                                                            // to the code using the binding.
                                                                                                                                                                                                            Toolbar toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar);
                                                                                                                                                                                                            if (toolbar != null) {
                                                                                                                                                                                                                id = R.id.toggleGroupThree;
                                                                                                                                                                                                                // Fiftieth and last search; once it succeeds every
                                                                                                                                                                                                                // local is non-null and the constructor is called.
                                                                                                                                                                                                                MaterialButtonToggleGroup toggleGroupThree = ViewBindings.findChildViewById(rootView, R.id.toggleGroupThree);
                                                                                                                                                                                                                if (toggleGroupThree != null) {
                                                                                                                                                                                                                    // Argument order matches the constructor parameter
                                                                                                                                                                                                                    // by parameter; root appears twice, once as the
                                                                                                                                                                                                                    // binding's root and once as rootLayout.
                                                                                                                                                                                                                    return new OrderLayoutBinding(root, firstImageButton, secondImageButton, titleText, thirdImageButton, fourthImageButton, fifthImageButton, keyboard, firstLayout, secondLayout, thirdLayout, fourthLayout, fifthLayout, firstCheckBox, sixthImageButton, seventhImageButton, sixthLayout, scrollView, searchPanel, seventhLayout, firstButton, secondCheckBox, secondButton, firstFlow, secondFlow, eighthLayout, thirdButton, toggleGroupOne, fourthButton, headerText, ninthLayout, eighthImageButton, fifthButton, listView, appBar, root, toolbarPanel, sixthButton, bottomPanel, tenthLayout, firstFrame, eleventhLayout, secondFrame, ninthImageButton, recyclerView, toggleGroupTwo, progressBar, toggleButton, coordinatorLayout, divider, toolbar, toggleGroupThree);
                                                                                                                                                                                                                }
                                                                                                                                                                                                            }
                                                                                                                                                                                                        }
                                                                                                                                                                                                    }
                                                                                                                                                                                                }
                                                                                                                                                                                            }
                                                                                                                                                                                        }
                                                                                                                                                                                    }
                                                                                                                                                                                }
                                                                                                                                                                            }
                                                                                                                                                                        }
                                                                                                                                                                    }
                                                                                                                                                                }
                                                                                                                                                            }
                                                                                                                                                        }
                                                                                                                                                    }
                                                                                                                                                }
                                                                                                                                            }
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Every failed check falls through the closing braces to this single throw. Because
            // searches stop at the first null, only one ID is ever reported. For example, if both
            // R.id.headerText3 and R.id.toolbar are absent, id was last set to R.id.headerText3
            // and the message ends with that ID's resource name from getResourceName. Throwing
            // rather than returning null keeps callers from ever holding a partly filled binding.
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
