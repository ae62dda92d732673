/*
 * Gives typed access to the calendar_app_bar layout: a MultichoiceCalendarView, two buttons, a
 * MaterialButtonToggleGroup, an app bar with its toolbar, and a RecyclerView. Construction always
 * ends in bind, reached either through an inflate overload or by a direct call with a root
 * inflated elsewhere. bind resolves seven ids in order and throws on the first it cannot find. The
 * private constructor therefore only ever receives views that were all found, and getRoot hands
 * back the root that bind was given.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvavio.CustomControls.MultichoiceCalendarView;
import com.jalvavio.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButtonToggleGroup;

import androidx.viewbinding.ViewBindings;

public final class CalendarAppBarBinding {
    /**
     * Private and read only through getRoot; it holds the view passed to bind, cast to
     * ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final MultichoiceCalendarView calendarView;

    @NonNull
    public final Button firstButton;

    @NonNull
    public final Button secondButton;

    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final MaterialButtonToggleGroup toggleGroup;

    private CalendarAppBarBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull MultichoiceCalendarView calendarView,
            @NonNull Button firstButton,
            @NonNull Button secondButton,
            @NonNull AppBarLayout appBar,
            @NonNull RecyclerView recyclerView,
            @NonNull Toolbar toolbar,
            @NonNull MaterialButtonToggleGroup toggleGroup) {
        this.rootView = rootView;
        this.calendarView = calendarView;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.appBar = appBar;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
        this.toggleGroup = toggleGroup;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Shorthand for inflating with no parent and no attachment; the caller must place getRoot into
     * a hierarchy itself.
     */
    @NonNull
    public static CalendarAppBarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The layout is always inflated detached, with parent used only for layout params, and then
     * attached by hand when requested. attachToParent true requires a non-null parent, otherwise
     * addView throws.
     */
    @NonNull
    public static CalendarAppBarBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        final View root = inflater.inflate(R.layout.calendar_app_bar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Views are found with ViewBindings.findChildViewById, which looks only below the root's
     * direct children, so the root's own id never matches. The generic result is assigned to a
     * typed local variable. If a view carries the id but has a different class, for example a
     * plain CalendarView under calendar_view, a ClassCastException is thrown instead of reaching
     * missingId.
     */
    @NonNull
    public static CalendarAppBarBinding bind(@NonNull View rootView) {
        final int calendarViewId = R.id.calendar_view;
        final MultichoiceCalendarView calendarView = ViewBindings.findChildViewById(rootView, calendarViewId);
        if (calendarView == null) {
            return missingId(rootView, calendarViewId);
        }

        final int firstButtonId = R.id.first_button;
        final Button firstButton = ViewBindings.findChildViewById(rootView, firstButtonId);
        if (firstButton == null) {
            return missingId(rootView, firstButtonId);
        }

        final int secondButtonId = R.id.second_button;
        final Button secondButton = ViewBindings.findChildViewById(rootView, secondButtonId);
        if (secondButton == null) {
            return missingId(rootView, secondButtonId);
        }

        final int appBarId = R.id.app_bar;
        final AppBarLayout appBar = ViewBindings.findChildViewById(rootView, appBarId);
        if (appBar == null) {
            return missingId(rootView, appBarId);
        }

        final int recyclerViewId = R.id.recycler_view;
        final RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, recyclerViewId);
        if (recyclerView == null) {
            return missingId(rootView, recyclerViewId);
        }

        final int toolbarId = R.id.toolbar;
        final Toolbar toolbar = ViewBindings.findChildViewById(rootView, toolbarId);
        if (toolbar == null) {
            return missingId(rootView, toolbarId);
        }

        final int toggleGroupId = R.id.toggle_group;
        final MaterialButtonToggleGroup toggleGroup = ViewBindings.findChildViewById(rootView, toggleGroupId);
        if (toggleGroup == null) {
            return missingId(rootView, toggleGroupId);
        }

        // The root is cast only here, after all seven lookups, so an absent id is reported before
        // a wrong root type would be.
        return new CalendarAppBarBinding(
                (ConstraintLayout) rootView, calendarView, firstButton, secondButton, appBar, recyclerView, toolbar, toggleGroup);
    }

    /**
     * Never returns normally: it resolves the int id to its resource name and throws a
     * NullPointerException carrying that name, which ends bind at the first absent view.
     */
    @NonNull
    private static CalendarAppBarBinding missingId(@NonNull View rootView, int missingId) {
        final String resourceName = rootView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
