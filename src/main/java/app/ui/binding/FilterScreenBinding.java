/*
 * Binds the filter_screen layout by resolving twenty-five IDs, two of which are included
 * sub-layouts that become nested bindings. bind walks the IDs in a fixed order and throws
 * NullPointerException for the first missing one. The two included views are passed on to
 * ListSectionBinding2.bind and RangeFilterBinding.bind, whose own checks then run on their
 * children. The root ConstraintLayout is stored twice, as root and as calendarLayout, so both
 * refer to one object. inflate builds the view tree and delegates to bind, and every field is
 * final and set once by the private constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CalendarView;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.jalvavio.CustomControls.NonScrollExpandableListView;
import com.jalvavio.CustomControls.NonScrollListView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.chip.ChipGroup;

import com.jalvavio.android.R;
import androidx.viewbinding.ViewBindings;

/**
 * Filter screen with several list sections and action buttons.
 */
public final class FilterScreenBinding {
    /**
     * This holds the same object as calendarLayout, because bind passes the cast root view into
     * both constructor slots.
     */
    private final ConstraintLayout root;
    public final ChipGroup chips;
    public final HorizontalScrollView scrollView;
    /**
     * This nested binding is built by ListSectionBinding2.bind from the view with ID
     * includedSection. Its views therefore come from that included sub-layout, not from lookups
     * made in this class.
     */
    public final ListSectionBinding2 includedSection;
    public final ConstraintLayout calendarLayout;
    public final CalendarView calendar;
    public final ConstraintLayout panelLayout;
    public final TextView headerText;
    /**
     * This nested binding is built by RangeFilterBinding.bind from the view with ID rangeSection.
     * That bind casts its argument to ConstraintLayout, so the included view must be one.
     */
    public final RangeFilterBinding rangeSection;
    public final NonScrollExpandableListView expandableList;
    public final MaterialButton primaryButton;
    public final TextView footerText;
    public final View separator;
    public final Button cancelButton;
    public final ImageButton closeButton;
    public final LinearLayout buttonRow;
    public final MaterialButtonToggleGroup toggleGroup;
    public final ScrollView mainScroll;
    public final ConstraintLayout bottomLayout;
    public final NonScrollListView firstList;
    public final TextView firstTitle;
    public final TextView secondTitle;
    public final MaterialButton firstButton;
    public final MaterialButton secondButton;
    public final NonScrollListView secondList;
    public final TextView thirdTitle;
    public final NonScrollListView thirdList;

    private FilterScreenBinding(
            @NonNull ConstraintLayout root,
            @NonNull ChipGroup chips,
            @NonNull HorizontalScrollView scrollView,
            @NonNull ListSectionBinding2 includedSection,
            @NonNull ConstraintLayout calendarLayout,
            @NonNull CalendarView calendar,
            @NonNull ConstraintLayout panelLayout,
            @NonNull TextView headerText,
            @NonNull RangeFilterBinding rangeSection,
            @NonNull NonScrollExpandableListView expandableList,
            @NonNull MaterialButton primaryButton,
            @NonNull TextView footerText,
            @NonNull View separator,
            @NonNull Button cancelButton,
            @NonNull ImageButton closeButton,
            @NonNull LinearLayout buttonRow,
            @NonNull MaterialButtonToggleGroup toggleGroup,
            @NonNull ScrollView mainScroll,
            @NonNull ConstraintLayout bottomLayout,
            @NonNull NonScrollListView firstList,
            @NonNull TextView firstTitle,
            @NonNull TextView secondTitle,
            @NonNull MaterialButton firstButton,
            @NonNull MaterialButton secondButton,
            @NonNull NonScrollListView secondList,
            @NonNull TextView thirdTitle,
            @NonNull NonScrollListView thirdList
    ) {
        this.root = root;
        this.chips = chips;
        this.scrollView = scrollView;
        this.includedSection = includedSection;
        this.calendarLayout = calendarLayout;
        this.calendar = calendar;
        this.panelLayout = panelLayout;
        this.headerText = headerText;
        this.rangeSection = rangeSection;
        this.expandableList = expandableList;
        this.primaryButton = primaryButton;
        this.footerText = footerText;
        this.separator = separator;
        this.cancelButton = cancelButton;
        this.closeButton = closeButton;
        this.buttonRow = buttonRow;
        this.toggleGroup = toggleGroup;
        this.mainScroll = mainScroll;
        this.bottomLayout = bottomLayout;
        this.firstList = firstList;
        this.firstTitle = firstTitle;
        this.secondTitle = secondTitle;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.secondList = secondList;
        this.thirdTitle = thirdTitle;
        this.thirdList = thirdList;
    }

    @NonNull
    public static FilterScreenBinding bind(@NonNull View rootView) {
        // Each lookup assigns viewId before searching, so the exception message names exactly the
        // ID that failed. A failure stops bind at once. For example, with chips present and
        // scrollView2 absent, the message names scrollView2 even if many later views are also
        // missing.
        int viewId = R.id.chips;
        ChipGroup chips = ViewBindings.findChildViewById(rootView, viewId);
        if (chips == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(viewId));
        }
        viewId = R.id.scrollView2;
        HorizontalScrollView scrollView = ViewBindings.findChildViewById(rootView, viewId);
        if (scrollView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(viewId));
        }
        viewId = R.id.includedSection;
        // The included container is fetched as a plain View because only its children matter here.
        // It is handed whole to ListSectionBinding2.bind, and any exception from that call leaves
        // this bind unchanged.
        View includedParent = ViewBindings.findChildViewById(rootView, viewId);
        if (includedParent == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(viewId));
        }
        ListSectionBinding2 includedSection = ListSectionBinding2.bind(includedParent);
        // The root view itself is also exposed as calendarLayout.
        ConstraintLayout calendarLayout = (ConstraintLayout) rootView;
        // By this point rootView has already been cast to ConstraintLayout for calendarLayout. A
        // root of another type therefore fails with ClassCastException after only the first three
        // lookups and the included section's bind have run.
        viewId = R.id.calendar;
        CalendarView calendar = ViewBindings.findChildViewById(rootView, viewId);
        if (calendar == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(viewId));
        }
        viewId = R.id.panelLayout;
        ConstraintLayout panelLayout = ViewBindings.findChildViewById(rootView, viewId);
        if (panelLayout == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(viewId));
        }
        viewId = R.id.headerText2;
        TextView headerText = ViewBindings.findChildViewById(rootView, viewId);
        if (headerText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(viewId));
        }
        viewId = R.id.rangeSection;
        // As with includedSection, the container is fetched as a View and given to
        // RangeFilterBinding.bind. That call looks up slider, valueText3, the three filter
        // buttons, toggleGroup and summaryText beneath it, so an error from here can name an ID
        // from the included layout rather than from filter_screen.
        View rangeParent = ViewBindings.findChildViewById(rootView, viewId);
        if (rangeParent == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(viewId));
        }
        RangeFilterBinding rangeSection = RangeFilterBinding.bind(rangeParent);
        viewId = R.id.expandableList2;
        NonScrollExpandableListView expandableList = ViewBindings.findChildViewById(rootView, viewId);
        if (expandableList == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(viewId));
        }
        viewId = R.id.primaryButton2;
        MaterialButton primaryButton = ViewBindings.findChildViewById(rootView, viewId);
        if (primaryButton == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(viewId));
        }
        viewId = R.id.footerText2;
        TextView footerText = ViewBindings.findChildViewById(rootView, viewId);
        if (footerText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(viewId));
        }
        viewId = R.id.separator;
        View separator = ViewBindings.findChildViewById(rootView, viewId);
        if (separator == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(viewId));
        }
        viewId = R.id.cancelButton3;
        Button cancelButton = ViewBindings.findChildViewById(rootView, viewId);
        if (cancelButton == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(viewId));
        }
        viewId = R.id.closeButton3;
        ImageButton closeButton = ViewBindings.findChildViewById(rootView, viewId);
        if (closeButton == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(viewId));
        }
        viewId = R.id.buttonRow;
        LinearLayout buttonRow = ViewBindings.findChildViewById(rootView, viewId);
        if (buttonRow == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(viewId));
        }
        viewId = R.id.toggleGroup2;
        // This looks up ID toggleGroup2 across the whole tree. It is separate from the toggleGroup
        // ID that RangeFilterBinding resolves within the range section.
        MaterialButtonToggleGroup toggleGroup = ViewBindings.findChildViewById(rootView, viewId);
        if (toggleGroup == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(viewId));
        }
        viewId = R.id.mainScroll;
        ScrollView mainScroll = ViewBindings.findChildViewById(rootView, viewId);
        if (mainScroll == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(viewId));
        }
        viewId = R.id.bottomLayout;
        ConstraintLayout bottomLayout = ViewBindings.findChildViewById(rootView, viewId);
        if (bottomLayout == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(viewId));
        }
        viewId = R.id.firstList;
        NonScrollListView firstList = ViewBindings.findChildViewById(rootView, viewId);
        if (firstList == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(viewId));
        }
        viewId = R.id.firstTitle;
        TextView firstTitle = ViewBindings.findChildViewById(rootView, viewId);
        if (firstTitle == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(viewId));
        }
        viewId = R.id.secondTitle;
        TextView secondTitle = ViewBindings.findChildViewById(rootView, viewId);
        if (secondTitle == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(viewId));
        }
        viewId = R.id.firstButton5;
        MaterialButton firstButton = ViewBindings.findChildViewById(rootView, viewId);
        if (firstButton == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(viewId));
        }
        viewId = R.id.secondButton7;
        MaterialButton secondButton = ViewBindings.findChildViewById(rootView, viewId);
        if (secondButton == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(viewId));
        }
        viewId = R.id.secondList;
        NonScrollListView secondList = ViewBindings.findChildViewById(rootView, viewId);
        if (secondList == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(viewId));
        }
        viewId = R.id.thirdTitle;
        TextView thirdTitle = ViewBindings.findChildViewById(rootView, viewId);
        if (thirdTitle == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(viewId));
        }
        viewId = R.id.thirdList;
        NonScrollListView thirdList = ViewBindings.findChildViewById(rootView, viewId);
        if (thirdList == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(viewId));
        }
        // The cast root is passed twice, as root and as calendarLayout. Arguments must follow the
        // constructor's parameter order exactly, since neighbours such as firstTitle and
        // secondTitle share a type and a swap would still compile.
        return new FilterScreenBinding(calendarLayout, chips, scrollView, includedSection, calendarLayout, calendar, panelLayout, headerText, rangeSection, expandableList, primaryButton, footerText, separator, cancelButton, closeButton, buttonRow, toggleGroup, mainScroll, bottomLayout, firstList, firstTitle, secondTitle, firstButton, secondButton, secondList, thirdTitle, thirdList);
    }

    @NonNull
    public static FilterScreenBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Passing parent with attachToRoot false lets the inflater derive layout params without
        // attaching. The manual addView then attaches the root, so bind receives the root itself.
        // A true attachToParent requires a non-null parent.
        View root = inflater.inflate(R.layout.filter_screen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the same ConstraintLayout instance that calendarLayout exposes.
        return root;
    }
}
