package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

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

/**
 * View binding for the calendar screen layout.
 */
public final class CalendarScreenBinding {

    /** Root layout of the screen. */
    @NonNull
    private final ConstraintLayout root;

    /** Toggle button group. */
    @NonNull
    public final MaterialButtonToggleGroup toggleGroup;

    /** First button. */
    @NonNull
    public final Button firstButton;

    /** Second button. */
    @NonNull
    public final Button secondButton;

    /** Multi-select calendar widget. */
    @NonNull
    public final MultichoiceCalendarView calendarView;

    /** Linear layout container. */
    @NonNull
    public final LinearLayout contentLayout;

    /** App bar layout of the screen. */
    @NonNull
    public final AppBarLayout appBar;

    /** RecyclerView that displays the items. */
    @NonNull
    public final RecyclerView recyclerView;

    /** Toolbar of the screen. */
    @NonNull
    public final Toolbar toolbar;

    private CalendarScreenBinding(
            @NonNull ConstraintLayout root,
            @NonNull MultichoiceCalendarView calendarView,
            @NonNull Button firstButton,
            @NonNull Button secondButton,
            @NonNull LinearLayout contentLayout,
            @NonNull AppBarLayout appBar,
            @NonNull RecyclerView recyclerView,
            @NonNull Toolbar toolbar,
            @NonNull MaterialButtonToggleGroup toggleGroup) {
        this.root = root;
        this.calendarView = calendarView;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.contentLayout = contentLayout;
        this.appBar = appBar;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
        this.toggleGroup = toggleGroup;
    }

    /**
     * Returns the view that was handed to bind(). This is the same object the inflate methods add
     * to a parent when asked.
     */
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Binds a view hierarchy to a new {@link CalendarScreenBinding} instance.
     *
     * @param rootView root view of the layout to bind
     * @return the bound binding instance
     */
    @NonNull
    public static CalendarScreenBinding bind(@NonNull View rootView) {
        // Reassigned before each lookup so that, on failure, the exception names the ID that was
        // not found. The lookup order therefore decides which ID is reported when several are
        // missing.
        int id;
        id = R.id.calendarView;
        MultichoiceCalendarView calendarView = ViewBindings.findChildViewById(rootView, id);
        if (calendarView != null) {
            id = R.id.firstButton;
            Button firstButton = ViewBindings.findChildViewById(rootView, id);
            if (firstButton != null) {
                id = R.id.secondButton;
                Button secondButton = ViewBindings.findChildViewById(rootView, id);
                if (secondButton != null) {
                    id = R.id.contentLayout;
                    LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
                    if (contentLayout != null) {
                        id = R.id.appBar;
                        AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
                        if (appBar != null) {
                            id = R.id.recyclerView;
                            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
                            if (recyclerView != null) {
                                id = R.id.toolbar;
                                Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
                                if (toolbar != null) {
                                    id = R.id.toggleGroup;
                                    MaterialButtonToggleGroup toggleGroup = ViewBindings.findChildViewById(rootView, id);
                                    if (toggleGroup != null) {
                                        // The root is cast only after all eight child lookups
                                        // succeed. A root that is not a ConstraintLayout then
                                        // fails with a ClassCastException, not the missing-view
                                        // exception.
                                        return new CalendarScreenBinding(
                                                (ConstraintLayout) rootView,
                                                calendarView,
                                                firstButton,
                                                secondButton,
                                                contentLayout,
                                                appBar,
                                                recyclerView,
                                                toolbar,
                                                toggleGroup);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null, and id still holds that view's ID.
        throw new NullPointerException(
                "Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }

    /**
     * Inflates the layout and returns a new binding instance.
     *
     * @param inflater used to inflate the layout
     * @return the newly created binding instance
     */
    @NonNull
    public static CalendarScreenBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the inflater has nothing to build the root's layout params from, so
        // its layout_ attributes are not applied. The view is left detached for the caller to add.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the layout and optionally attaches it to the provided parent.
     *
     * @param inflater used to inflate the layout
     * @param parent   parent view to attach to, or {@code null}
     * @param attach   whether to attach the inflated view to the parent
     * @return the newly created binding instance
     */
    @NonNull
    public static CalendarScreenBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attach) {
        // attachToRoot is false so the call returns the inflated root itself rather than the
        // parent, and bind() receives that root. The parent is still passed so layout params are
        // built for it.
        View root = inflater.inflate(R.layout.calendar_screen, parent, false);
        // parent must not be null when attach is true, or addView is called on null.
        if (attach) {
            parent.addView(root);
        }
        return bind(root);
    }
}
