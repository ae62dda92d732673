/*
 * Horizontal layout that inflates a form with three preset buttons, a clickable divider and a text
 * field, and holds a date range as start and end epoch milliseconds. The presets, the date picker
 * and outside callers all go through setRange, which orders the two values, tells the listener and
 * calls refreshState to write the range and bold the matching preset. The Material range picker
 * works in UTC, so values are shifted by the default zone's raw offset going in (toUtcDate) and
 * coming out (toLocalDate). setFragmentManager must be called before the divider can open the
 * picker. The range is kept across recreation in a saved-state Bundle.
 */
package com.jalvavio.CustomControls;

import app.ui.binding.AutoCompleteFormBinding;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentManager;

import com.jalvavio.Utilities.AppUtils;
import com.google.android.material.datepicker.MaterialDatePicker;

import com.jalvavio.android.R;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.apache.commons.lang3.time.DateUtils;
import androidx.core.util.Pair;

public class MultichoiceCalendarView extends LinearLayout {

    /**
     * Static, so all instances share one formatter and each constructor replaces it. In edit mode
     * it uses SimpleDateFormat's default pattern instead of AppUtils.dateFormatPattern().
     */
    private static SimpleDateFormat dateFormat;
    private final AutoCompleteFormBinding binding;
    private FragmentManager fragmentManager;
    /**
     * Range bounds in epoch milliseconds; setRange keeps startDate no greater than endDate. Both
     * are 0 before any selection and after clearRange.
     */
    private long startDate;
    private long endDate;
    private DateRangeListener listener;

    public interface DateRangeListener {
        void onRangeSelected(long startDate, long finishDate);
    }

    /**
     * Undoes toUtcDate by subtracting the default zone's raw offset, which leaves daylight saving
     * out. Both calendars hold the same instant, so the result is just that shifted value: with a
     * +02:00 offset, the picker's 00:00 UTC of a day becomes 22:00 UTC the day before, which is
     * 00:00 local on the picked day.
     */
    static public Date toLocalDate(long date) {
        final Calendar cal = getUtcCalendar();
        cal.setTimeInMillis(date - TimeZone.getDefault().getRawOffset());

        final Calendar tmpCal = Calendar.getInstance();
        tmpCal.setTime(cal.getTime());

        return tmpCal.getTime();
    }

    /**
     * Adds the raw offset, so local midnight lands on UTC midnight of the same calendar day: with
     * +02:00, 22:00 UTC (00:00 local) becomes 00:00 UTC.
     */
    static public Date toUtcDate(long date) {
        final Calendar cal = getUtcCalendar();
        cal.setTime(new Date(date + TimeZone.getDefault().getRawOffset()));

        return cal.getTime();
    }

    @SuppressLint("SimpleDateFormat")
    public MultichoiceCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        dateFormat = isInEditMode()
                ? new SimpleDateFormat()
                : new SimpleDateFormat(AppUtils.dateFormatPattern(), Locale.ENGLISH);

        // Inflates into this layout, so the form's views become its children; listeners are bound
        // only after, because they read the binding.
        binding = AutoCompleteFormBinding.inflate(LayoutInflater.from(getContext()), this);
        bindClickListeners();
    }

    /**
     * Current instant with its time of day, not midnight; refreshState compares by calendar day,
     * so it still matches the today preset.
     */
    private long getTodayTime() {
        return Calendar.getInstance().getTime().getTime();
    }

    private static Calendar getUtcCalendar() {
        return Calendar.getInstance(TimeZone.getTimeZone("UTC"));
    }

    /**
     * Keeps the current time of day and sets the field to 1: for DAY_OF_MONTH that is the 1st of
     * this month, for DAY_OF_WEEK it is Calendar.SUNDAY within the current week as the default
     * locale defines it.
     */
    private long getFirstDayMillis(int field) {
        final Calendar cal = Calendar.getInstance();
        cal.set(field, 1);

        return cal.getTime().getTime();
    }

    /**
     * The first button picks today, the third the week and the second the month; updateTypefaces
     * takes its arguments in that same first, third, second order.
     */
    private void bindClickListeners() {
        binding.firstButton.setOnClickListener(v -> selectToday());
        binding.thirdButton.setOnClickListener(v -> selectLastWeek());
        binding.secondButton.setOnClickListener(v -> selectLastMonth());
        binding.divider.setOnClickListener(v -> showDatePicker());
    }

    /**
     * Accepts the two values in either order, so the picker and callers need not sort them:
     * setRange(5, 3) stores start 3 and end 5. The listener hears the range before the field is
     * redrawn.
     */
    private void setRange(long firstDate, long secondDate) {
        if (firstDate < secondDate) {
            startDate = firstDate;
            endDate = secondDate;
        } else {
            startDate = secondDate;
            endDate = firstDate;
        }
        if (listener != null) {
            listener.onRangeSelected(startDate, endDate);
        }
        refreshState();
    }

    private void updateTypefaces(int a, int b, int c) {
        binding.firstButton.setTypeface(null, a);
        binding.thirdButton.setTypeface(null, b);
        binding.secondButton.setTypeface(null, c);
    }

    /**
     * Bolds at most one preset, and only when the range ends today: a start of today bolds the
     * first button, the week's first day the third, the month's first day the second. The checks
     * run in that order, so a start that is both week and month start bolds the week button.
     */
    public void refreshState() {
        final Date dateStart = new Date(startDate);
        final Date dateEnd = new Date(endDate);
        final String formatText =
                dateFormat.format(dateStart) + " - " + dateFormat.format(dateEnd);
        binding.inputField.setText(formatText);

        final Date today = new Date(getTodayTime());
        final Date thisWeek = new Date(getFirstDayMillis(Calendar.DAY_OF_WEEK));
        final Date thisMonth = new Date(getFirstDayMillis(Calendar.DAY_OF_MONTH));

        if (DateUtils.isSameDay(dateEnd, today)) {
            if (DateUtils.isSameDay(dateStart, today)) {
                updateTypefaces(Typeface.BOLD, Typeface.NORMAL, Typeface.NORMAL);
                return;
            } else if (DateUtils.isSameDay(dateStart, thisWeek)) {
                updateTypefaces(Typeface.NORMAL, Typeface.BOLD, Typeface.NORMAL);
                return;
            } else if (DateUtils.isSameDay(dateStart, thisMonth)) {
                updateTypefaces(Typeface.NORMAL, Typeface.NORMAL, Typeface.BOLD);
                return;
            }
        }
        updateTypefaces(Typeface.NORMAL, Typeface.NORMAL, Typeface.NORMAL);
    }

    /**
     * Range from day 1 of the field, at the current time of day, up to now.
     */
    private void setSelectionFor(int timeframe) {
        final long today = getTodayTime();
        final long days = getFirstDayMillis(timeframe);
        setRange(days, today);
    }

    /**
     * Without a fragment manager only an error is logged. The picker opens on the current range
     * shifted to UTC, and a confirmed result is shifted back before setRange.
     */
    private void showDatePicker() {
        if (fragmentManager != null) {
            final MaterialDatePicker.Builder<Pair<Long, Long>> builder =
                    MaterialDatePicker.Builder.dateRangePicker();
            builder.setTheme(R.style.PickDate);

            final Pair defaultDates =
                    new Pair(toUtcDate(startDate).getTime(), toUtcDate(endDate).getTime());
            builder.setSelection(defaultDates);

            final MaterialDatePicker<Pair<Long, Long>> materialDatePicker = builder.build();
            materialDatePicker.addOnPositiveButtonClickListener(
                    selection -> {
                        if (selection instanceof Pair<?, ?>) {
                            final Pair<Long, Long> pair = (Pair<Long, Long>) selection;
                            // Either end of a range selection may be null; such a result is
                            // ignored and the old range stays.
                            if (pair.first != null && pair.second != null) {
                                final long firstDate = toLocalDate(pair.first).getTime();
                                final long secondDate = toLocalDate(pair.second).getTime();
                                setRange(firstDate, secondDate);
                            }
                        }
                    }
            );
            // A fragment already under this tag blocks a second picker from being shown on
            // repeated taps.
            if (fragmentManager.findFragmentByTag("MaterialDatePicker") == null) {
                materialDatePicker.show(fragmentManager, "MaterialDatePicker");
            }
        } else {
            Log.e("MultichoiceCalendarView", "You must call setFragmentManager()");
        }
    }

    /**
     * Start and end are the same instant, so refreshState bolds the first button.
     */
    public void selectToday() {
        final long today = getTodayTime();
        setRange(today, today);
    }

    public void selectLastWeek() {
        setSelectionFor(Calendar.DAY_OF_WEEK);
    }

    public void selectLastMonth() {
        setSelectionFor(Calendar.DAY_OF_MONTH);
    }

    public void setSelectedRange(long firstDate, long secondDate) {
        setRange(firstDate, secondDate);
    }

    /**
     * Shows no range: both dates go back to 0, the field is emptied and no preset is bold. The
     * listener is not told.
     */
    public void clearRange() {
        // Fields are reset directly, not through setRange, which is why the listener is not
        // called.
        startDate = 0;
        endDate = 0;
        binding.inputField.setText("");
        updateTypefaces(Typeface.NORMAL, Typeface.NORMAL, Typeface.NORMAL);
    }

    /**
     * Wraps the parent state in a Bundle under "superState" next to both dates;
     * onRestoreInstanceState reads the same keys.
     */
    @Override
    protected Parcelable onSaveInstanceState() {
        final Bundle bundle = new Bundle();
        bundle.putParcelable("superState", super.onSaveInstanceState());
        bundle.putLong("startDate", startDate);
        bundle.putLong("endDate", endDate);
        return bundle;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        final Parcelable restored;
        if (state instanceof Bundle) {
            final Bundle bundle = (Bundle) state;
            // Goes through setRange, so restoring also notifies the listener and redraws the
            // field.
            setRange(bundle.getLong("startDate"), bundle.getLong("endDate"));
            restored = bundle.getParcelable("superState");
        } else {
            restored = state;
        }
        super.onRestoreInstanceState(restored);
    }

    /**
     * Must be set before the divider is tapped; showDatePicker uses it for the tag lookup and for
     * show().
     */
    public void setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    /**
     * Null is allowed; setRange then skips the callback.
     */
    public void setListener(DateRangeListener listener) {
        this.listener = listener;
    }

}
