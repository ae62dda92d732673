/*
 * Gives typed access to the children of the calendar_layout resource, so callers use fields
 * instead of repeated lookups. A caller either inflates the layout or calls bind directly on a
 * tree inflated elsewhere. Inflating builds the view tree, optionally adds it to a parent, and
 * then runs bind. bind searches eighteen child IDs in a fixed order and builds the object only
 * after every search has found a view; the first absent ID stops the chain with an exception that
 * names it. Once built, the object holds the root and all children and never searches the tree
 * again.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvavio.CustomControls.MultichoiceCalendarView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButtonToggleGroup;

import com.jalvavio.android.R;
import androidx.viewbinding.ViewBindings;

/**
 * The private constructor means instances come only from bind, either directly or through inflate,
 * so every child field of an existing instance is non-null.
 */
public final class CalendarLayoutBinding {
    /**
     * The same view passed to bind, cast to ConstraintLayout, and reachable only through getRoot.
     */
    private final ConstraintLayout root;
    public final MultichoiceCalendarView calendarView;
    public final Button buttonFive;
    public final Button buttonFour;
    public final Button buttonOne;
    public final Button buttonThree;
    public final Button buttonTwo;
    public final TextView countText;
    public final TextView dateText;
    public final View divider;
    public final View emptyView;
    public final RecyclerView recyclerView;
    public final TextView statusText;
    public final TextView summaryText;
    public final MaterialButtonToggleGroup toggleGroup;
    public final Toolbar toolbar;
    public final TextView titleText;
    public final TextView totalText;
    public final AppBarLayout appBar;

    /**
     * Parameters follow bind's lookup order, not the field order above. Five Buttons, six
     * TextViews and two plain Views share types, so swapping two arguments in bind's call still
     * compiles but ties a field to the wrong view; the argument names are the only guard.
     */
    private CalendarLayoutBinding(ConstraintLayout root,
            RecyclerView recyclerView,
            MultichoiceCalendarView calendarView,
            View divider,
            AppBarLayout appBar,
            Button buttonOne,
            Button buttonTwo,
            Button buttonThree,
            MaterialButtonToggleGroup toggleGroup,
            Button buttonFour,
            Button buttonFive,
            Toolbar toolbar,
            View emptyView,
            TextView titleText,
            TextView dateText,
            TextView summaryText,
            TextView countText,
            TextView totalText,
            TextView statusText) {
        this.root = root;
        this.recyclerView = recyclerView;
        this.calendarView = calendarView;
        this.divider = divider;
        this.appBar = appBar;
        this.buttonOne = buttonOne;
        this.buttonTwo = buttonTwo;
        this.buttonThree = buttonThree;
        this.toggleGroup = toggleGroup;
        this.buttonFour = buttonFour;
        this.buttonFive = buttonFive;
        this.toolbar = toolbar;
        this.emptyView = emptyView;
        this.titleText = titleText;
        this.dateText = dateText;
        this.summaryText = summaryText;
        this.countText = countText;
        this.totalText = totalText;
        this.statusText = statusText;
    }

    /**
     * Returns the view given to bind. For a binding built by inflate it is the freshly inflated
     * tree, already a child of parent if attachToParent was true.
     */
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * With no parent the inflater has nothing to build layout params from, so the root's layout_
     * attributes in the XML are dropped and the tree is left detached for the caller to add.
     */
    public static CalendarLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with attachToRoot false so the inflater returns the layout's own root instead of
     * parent, which is what bind needs; parent still supplies the layout params type. Attaching is
     * then done by hand, so parent must be non-null whenever attachToParent is true.
     */
    public static CalendarLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.calendar_layout, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }

        // bind runs after the view is added, so if a required child is absent the exception is
        // thrown while the new tree already sits inside parent.
        return bind(view);
    }

    /**
     * ViewBindings.findChildViewById searches the descendants of rootView and returns null when
     * none carries the ID. Each result is assigned to a typed local, so a view found under the
     * right ID but of an incompatible class fails there with ClassCastException instead of the
     * missing-view message. The cast of the root to ConstraintLayout happens only after all
     * eighteen searches pass.
     */
    public static CalendarLayoutBinding bind(View rootView) {
        // id is overwritten just before each search with the ID being searched, so on failure it
        // still names the absent view. Starting it at the first ID keeps it definitely assigned at
        // the throw, which Java requires.
        int id = R.id.recyclerView3;
            // IDs carry numeric suffixes that the field names drop, such as recyclerView3 and
            // divider2, so look for the ID as written here when editing the layout XML.
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, R.id.recyclerView3);
            if (recyclerView != null) {
                id = R.id.calendarView;
                MultichoiceCalendarView calendarView = ViewBindings.findChildViewById(rootView, R.id.calendarView);
                if (calendarView != null) {
                    id = R.id.divider2;
                    View divider = ViewBindings.findChildViewById(rootView, R.id.divider2);
                    if (divider != null) {
                        id = R.id.appBar;
                        AppBarLayout appBar = ViewBindings.findChildViewById(rootView, R.id.appBar);
                        if (appBar != null) {
                            id = R.id.buttonOne;
                            Button buttonOne = ViewBindings.findChildViewById(rootView, R.id.buttonOne);
                            if (buttonOne != null) {
                                id = R.id.buttonTwo;
                                Button buttonTwo = ViewBindings.findChildViewById(rootView, R.id.buttonTwo);
                                if (buttonTwo != null) {
                                    id = R.id.buttonThree;
                                    Button buttonThree = ViewBindings.findChildViewById(rootView, R.id.buttonThree);
                                    if (buttonThree != null) {
                                        id = R.id.toggleGroup3;
                                        // The toggle group sits between buttonThree and buttonFour
                                        // both in this chain and in the constructor, so a lookup
                                        // inserted here needs its argument inserted at the same
                                        // position.
                                        MaterialButtonToggleGroup toggleGroup = ViewBindings.findChildViewById(rootView, R.id.toggleGroup3);
                                        if (toggleGroup != null) {
                                            id = R.id.buttonFour;
                                            Button buttonFour = ViewBindings.findChildViewById(rootView, R.id.buttonFour);
                                            if (buttonFour != null) {
                                                id = R.id.buttonFive;
                                                Button buttonFive = ViewBindings.findChildViewById(rootView, R.id.buttonFive);
                                                if (buttonFive != null) {
                                                    id = R.id.toolbar;
                                                    Toolbar toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar);
                                                    if (toolbar != null) {
                                                        id = R.id.emptyView;
                                                        View emptyView = ViewBindings.findChildViewById(rootView, R.id.emptyView);
                                                        if (emptyView != null) {
                                                            id = R.id.titleText24;
                                                            TextView titleText = ViewBindings.findChildViewById(rootView, R.id.titleText24);
                                                            if (titleText != null) {
                                                                id = R.id.dateText3;
                                                                TextView dateText = ViewBindings.findChildViewById(rootView, R.id.dateText3);
                                                                if (dateText != null) {
                                                                    id = R.id.summaryText5;
                                                                    TextView summaryText = ViewBindings.findChildViewById(rootView, R.id.summaryText5);
                                                                    if (summaryText != null) {
                                                                        id = R.id.countText;
                                                                        TextView countText = ViewBindings.findChildViewById(rootView, R.id.countText);
                                                                        if (countText != null) {
                                                                            id = R.id.totalText2;
                                                                            TextView totalText = ViewBindings.findChildViewById(rootView, R.id.totalText2);
                                                                            if (totalText != null) {
                                                                                id = R.id.statusText8;
                                                                                TextView statusText = ViewBindings.findChildViewById(rootView, R.id.statusText8);
                                                                                if (statusText != null) {
                                                                                    // Reached only when all eighteen locals are
                                                                                    // non-null; the argument list mirrors the
                                                                                    // constructor's parameter order one for one.
                                                                                    return new CalendarLayoutBinding((ConstraintLayout) rootView, recyclerView, calendarView, divider, appBar, buttonOne, buttonTwo, buttonThree, toggleGroup, buttonFour, buttonFive, toolbar, emptyView, titleText, dateText, summaryText, countText, totalText, statusText);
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
            // Every failed check falls through its closing braces to here. For example, if only
            // titleText24 is absent, the twelve earlier searches succeed, id was last set to
            // R.id.titleText24, and the message ends with that ID's resource name from
            // getResourceName. Throwing instead of returning null means no caller ever receives a
            // half-filled binding.
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
