/*
 * Resolves the calendar_buttons layout into fourteen public references. These are a
 * MultichoiceCalendarView, navigation and action buttons, two MaterialButtonToggleGroups, a
 * RecyclerView, a title TextView, and a nested HeaderMotionBinding over an included sub-layout.
 * Either inflate overload funnels into bind, which looks up every id in a fixed order and throws
 * at the first one not found. The included view is handled last: it is passed to
 * HeaderMotionBinding.bind, and the resulting binding is stored in place of a view. Callers reach
 * the nested views through includedBinding rather than through this class.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvavio.CustomControls.MultichoiceCalendarView;
import com.jalvavio.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;

import androidx.viewbinding.ViewBindings;

public final class CalendarButtonsBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final MultichoiceCalendarView calendarView;

    @NonNull
    public final Button todayButton;

    /**
     * Typed as MaterialButton, unlike the other buttons, which are plain Button; the view under
     * week_button must be a MaterialButton or the assignment in bind throws ClassCastException.
     * The same holds for monthButton.
     */
    @NonNull
    public final MaterialButton weekButton;

    @NonNull
    public final RecyclerView listRecycler;

    /**
     * One of two toggle groups kept apart by id: type_toggle_group fills this field and
     * day_toggle_group fills dayToggleGroup.
     */
    @NonNull
    public final MaterialButtonToggleGroup typeToggleGroup;

    @NonNull
    public final MaterialButtonToggleGroup dayToggleGroup;

    @NonNull
    public final MaterialButton monthButton;

    @NonNull
    public final Button previousButton;

    @NonNull
    public final Button nextButton;

    /**
     * Bound from calendar_title_text, not from a title_text id.
     */
    @NonNull
    public final TextView titleText;

    @NonNull
    public final Button saveButton;

    @NonNull
    public final Button cancelButton;

    @NonNull
    public final Button clearButton;

    /**
     * Not a view but a second binding. bind builds it from the view with id included, and that
     * nested binding's own lookups decide what it contains.
     */
    @NonNull
    public final HeaderMotionBinding includedBinding;

    private CalendarButtonsBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull MultichoiceCalendarView calendarView,
            @NonNull Button todayButton,
            @NonNull MaterialButton weekButton,
            @NonNull RecyclerView listRecycler,
            @NonNull MaterialButtonToggleGroup typeToggleGroup,
            @NonNull MaterialButtonToggleGroup dayToggleGroup,
            @NonNull MaterialButton monthButton,
            @NonNull Button previousButton,
            @NonNull Button nextButton,
            @NonNull TextView titleText,
            @NonNull Button saveButton,
            @NonNull Button cancelButton,
            @NonNull Button clearButton,
            @NonNull HeaderMotionBinding includedBinding) {
        this.rootView = rootView;
        this.calendarView = calendarView;
        this.todayButton = todayButton;
        this.weekButton = weekButton;
        this.listRecycler = listRecycler;
        this.typeToggleGroup = typeToggleGroup;
        this.dayToggleGroup = dayToggleGroup;
        this.monthButton = monthButton;
        this.previousButton = previousButton;
        this.nextButton = nextButton;
        this.titleText = titleText;
        this.saveButton = saveButton;
        this.cancelButton = cancelButton;
        this.clearButton = clearButton;
        this.includedBinding = includedBinding;
    }

    /**
     * Returns the root passed to bind, which is not necessarily attached to any parent.
     */
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attachment, so the root has no container layout params until
     * the caller adds it somewhere.
     */
    @NonNull
    public static CalendarButtonsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater never attaches; attachment happens only through the explicit addView, which
     * needs a non-null parent whenever attachToParent is true.
     */
    @NonNull
    public static CalendarButtonsBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        final View root = inflater.inflate(R.layout.calendar_buttons, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups use ViewBindings.findChildViewById, which searches below the root and treats a
     * non-ViewGroup root as having no children, so every id would then be reported absent. Checks
     * follow source order: with both clear_button and included absent, the exception names
     * clear_button.
     */
    @NonNull
    public static CalendarButtonsBinding bind(@NonNull View rootView) {
        final int calendarViewId = R.id.calendar_view;
        final MultichoiceCalendarView calendarView = ViewBindings.findChildViewById(rootView, calendarViewId);
        if (calendarView == null) {
            return missingId(rootView, calendarViewId);
        }
        final int todayButtonId = R.id.today_button;
        final Button todayButton = ViewBindings.findChildViewById(rootView, todayButtonId);
        if (todayButton == null) {
            return missingId(rootView, todayButtonId);
        }
        final int weekButtonId = R.id.week_button;
        final MaterialButton weekButton = ViewBindings.findChildViewById(rootView, weekButtonId);
        if (weekButton == null) {
            return missingId(rootView, weekButtonId);
        }
        final int listRecyclerId = R.id.list_recycler;
        final RecyclerView listRecycler = ViewBindings.findChildViewById(rootView, listRecyclerId);
        if (listRecycler == null) {
            return missingId(rootView, listRecyclerId);
        }
        final int typeToggleGroupId = R.id.type_toggle_group;
        final MaterialButtonToggleGroup typeToggleGroup = ViewBindings.findChildViewById(rootView, typeToggleGroupId);
        if (typeToggleGroup == null) {
            return missingId(rootView, typeToggleGroupId);
        }
        final int dayToggleGroupId = R.id.day_toggle_group;
        final MaterialButtonToggleGroup dayToggleGroup = ViewBindings.findChildViewById(rootView, dayToggleGroupId);
        if (dayToggleGroup == null) {
            return missingId(rootView, dayToggleGroupId);
        }
        final int monthButtonId = R.id.month_button;
        final MaterialButton monthButton = ViewBindings.findChildViewById(rootView, monthButtonId);
        if (monthButton == null) {
            return missingId(rootView, monthButtonId);
        }
        final int previousButtonId = R.id.previous_button;
        final Button previousButton = ViewBindings.findChildViewById(rootView, previousButtonId);
        if (previousButton == null) {
            return missingId(rootView, previousButtonId);
        }
        final int nextButtonId = R.id.next_button;
        final Button nextButton = ViewBindings.findChildViewById(rootView, nextButtonId);
        if (nextButton == null) {
            return missingId(rootView, nextButtonId);
        }
        final int titleTextId = R.id.calendar_title_text;
        final TextView titleText = ViewBindings.findChildViewById(rootView, titleTextId);
        if (titleText == null) {
            return missingId(rootView, titleTextId);
        }
        final int saveButtonId = R.id.save_button;
        final Button saveButton = ViewBindings.findChildViewById(rootView, saveButtonId);
        if (saveButton == null) {
            return missingId(rootView, saveButtonId);
        }
        final int cancelButtonId = R.id.cancel_button;
        final Button cancelButton = ViewBindings.findChildViewById(rootView, cancelButtonId);
        if (cancelButton == null) {
            return missingId(rootView, cancelButtonId);
        }
        final int clearButtonId = R.id.clear_button;
        final Button clearButton = ViewBindings.findChildViewById(rootView, clearButtonId);
        if (clearButton == null) {
            return missingId(rootView, clearButtonId);
        }
        // Fetched as a plain View because its type is left to the nested binding. A failure inside
        // HeaderMotionBinding.bind can only surface after every id of this layout has been found.
        final int includedId = R.id.included;
        final View included = ViewBindings.findChildViewById(rootView, includedId);
        if (included == null) {
            return missingId(rootView, includedId);
        }
        final HeaderMotionBinding includedBinding = HeaderMotionBinding.bind(included);
        // The ConstraintLayout cast runs only after all lookups and the nested bind have
        // succeeded.
        return new CalendarButtonsBinding(
                (ConstraintLayout) rootView, calendarView, todayButton, weekButton, listRecycler, typeToggleGroup, dayToggleGroup, monthButton, previousButton, nextButton, titleText, saveButton, cancelButton, clearButton, includedBinding);
    }

    /**
     * Always throws; the declared return type only serves the return statements in bind. The
     * message carries the resolved resource name of the absent id.
     */
    @NonNull
    private static CalendarButtonsBinding missingId(@NonNull View rootView, int missingId) {
        final String resourceName = rootView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
