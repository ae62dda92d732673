/*
 * Shows a month grid dialog where the user picks a day, optionally with a time, and reports the
 * choice through the abstract onDateSelected. onCreate wires the views, loads the month labels and
 * builds a DayAdapter for the month of the initial date. The arrow buttons change the shared month
 * and year fields, and showMonth replaces the adapter. Each grid cell carries a tag of the form
 * day-MonthName-year, which the adapter parses back into the dialog's selectedDate. OK accepts a
 * date only after the supplied ValueMatcher, or else the range and earliest-date checks, pass.
 */
package app.dialogs;

import app.callbacks.ValueMatcher;

import app.helpers.AndroidViewUtil;

import androidx.core.content.ContextCompat;

import app.ui.BaseActivity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvavio.R;
import com.jalvavio.BL.AppSettings;
import com.jalvavio.CustomControls.CustomTimePicker;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.Utilities.DateUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public abstract class CalendarDialog extends BaseDialog implements View.OnClickListener {
    private boolean initialized = false;
    /**
     * The day being chosen; onCreate opens on its month, a cell click replaces it, and
     * confirmSelection writes the picker's hour and minute into this same object before passing it
     * on.
     */
    private Date selectedDate = null;
    /**
     * Indexed 0 to 11; the same index picks the localized entry of monthLabels, and these names
     * form the month part of every cell tag.
     */
    private static final String[] monthNamesEn = { "January", "February", "March", "April", "May", "June", "July", "August", "September", "October", "November", "December" };

    /**
     * When set, it alone decides whether OK accepts the date; the range and earliest-date checks
     * are then skipped.
     */
    private ValueMatcher validator = null;

    private TextView selectedDateLabel;
    private GridView daysGrid;
    private ImageView prevMonthButton;
    private ImageView nextMonthButton;
    private TextView monthTitleView;
    private Activity activity;
    private DayAdapter dayAdapter;
    private Calendar calendar;
    /**
     * Month is 1-based here (1 to 12), unlike Calendar.MONTH; the arrows update both fields before
     * showMonth redraws.
     */
    private int month, year;
    /**
     * Date-string keys mapped to the resource id a cell uses as background tint; stays null with
     * the first two constructors.
     */
    private HashMap highlights;
    private Button cancelButton;
    private Button okButton;
    private boolean showTime;
    private CustomTimePicker timePicker;
    /**
     * Lower bound for the OK button through isBeforeEarliestDate and shown in its error toast;
     * only the second constructor sets it.
     */
    private Date earliestDate;
    private Date minDate;
    private Date maxDate;
    private TextView noteView;
    private String note;
    private String[] monthLabels;

    /**
     * requestWindowFeature has to run before the content view is set, which happens later in
     * onCreate.
     */
    public CalendarDialog(Context context, Activity activity, Date initialDate, boolean showTime) {
        super(context, R.style.NoDimDialog);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.activity = activity;
        this.selectedDate = initialDate;
        this.initialized = true;
        this.showTime = showTime;
    }

    public CalendarDialog(Context context, Activity activity, Date initialDate,
                          boolean showTime, Date minDate) {
        super(context, R.style.NoDimDialog);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.activity = activity;
        this.selectedDate = initialDate;
        this.initialized = true;
        this.showTime = showTime;
        this.earliestDate = minDate;
    }

    /**
     * String dates become highlight keys unchanged, so they must already be in the slash-separated
     * day, month and year form that buildDays parses; a null list gives no highlights.
     */
    public CalendarDialog(Context context, Activity activity, Date initialDate,
                          boolean showTime, ValueMatcher validator, List<String> highlightDates) {
        super(context, R.style.NoDimDialog);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.activity = activity;
        this.selectedDate = initialDate;
        this.initialized = true;
        this.showTime = showTime;
        this.validator = validator;
        this.highlights = buildStringHighlights(highlightDates, R.drawable.rounded_button_background);
    }

    /**
     * Each date is formatted with the app's full date pattern to make its key; the list must be
     * non-null because its size is read.
     */
    public CalendarDialog(Context context, Activity activity, Date initialDate,
                          boolean showTime, List<Date> highlightDates, ValueMatcher validator) {
        super(context, R.style.NoDimDialog);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.activity = activity;
        this.selectedDate = initialDate;
        this.initialized = true;
        this.showTime = showTime;
        this.validator = validator;
        this.highlights = buildDateHighlights(highlightDates, R.drawable.rounded_button_background);
    }

    /**
     * Maps each formatted date to resourceId; dates that format to the same string collapse into
     * one entry.
     */
    private HashMap buildDateHighlights(List<Date> dateList, int resourceId) {
        HashMap highlightDates = new HashMap(dateList.size());
        for (Date date : dateList) {
            String dateString = DateUtils.DateFormatter.formatWithPattern(date, AppUtils.fullDatePattern());
            highlightDates.put(dateString, resourceId);
        }

        return highlightDates;
    }

    /**
     * Like buildDateHighlights but uses the strings as keys as given; a null list yields an empty
     * map rather than null.
     */
    private HashMap buildStringHighlights(List<String> dateList, int resourceId) {
        HashMap highlightDates = new HashMap();
        if (dateList != null) {
            for (String date : dateList) {
                highlightDates.put(date, resourceId);
            }
        }

        return highlightDates;
    }

    /**
     * Formats the shown month with the device locale, then swaps the first English month name
     * found for the monthLabels entry at the same index, so March becomes monthLabels[2]. With no
     * English name in the title it is returned as formatted.
     */
    private String monthYearTitle() {
        String title = DateFormat.format("MMMM yyyy", calendar.getTime()).toString();
        for (int i = 0; i < monthNamesEn.length; i++) {
            if (title.contains(monthNamesEn[i])) {
                return title.replaceFirst(monthNamesEn[i], monthLabels[i]);
            }
        }
        return title;
    }

    /**
     * Expects a tag of the form day-MonthName-year; the second dash-separated part is matched
     * against the English names and replaced by the label at that index. Input with no dash or an
     * unknown month is kept, and the OrderForDate text always goes in front.
     */
    private String formatSelectedDate(String date) {
        if(!AppUtils.isEmpty3(date)){
            String[] arr = date.split("-");
            if(arr.length > 1){
                String monthAsNumber = arr[1];
                String monthAsHebrewWord = "";
                for(int i =0; i< monthNamesEn.length;i++){
                    if(monthAsNumber.equals(monthNamesEn[i])){
                        monthAsHebrewWord = monthLabels[i];
                        break;
                    }
                }
                if(!AppUtils.isEmpty3(monthAsHebrewWord)){
                    date = date.replaceFirst(monthAsNumber, monthAsHebrewWord);
                }
            }
        }
        return String.format("%s %s", activity.getString(R.string.OrderForDate), date);
    }

    /**
     * Returns a new empty map whatever the arguments; getView reads counts from it only when it
     * has entries.
     */
    private HashMap createEmptyMap(int year, int month) {
        return new HashMap();
    }

    /**
     * Parses a cell tag with the deprecated Date(String) constructor; a parse failure gives false,
     * otherwise the range check decides and may show its toast.
     */
    private boolean isValidDateString(String dateStr) {
        boolean isValid = true;
        try {
            Date date = new Date(dateStr);
            isValid = isDateInRange(date);
        } catch (Exception e) {
            e.printStackTrace();
            isValid = false;
        }

        return isValid;
    }


    /**
     * Rejects when DateUtils.daysBetween(date, minDate) is negative or DateUtils.daysBetween(date,
     * maxDate) is positive, naming the bound in a toast; the else-if means at most one toast
     * shows, and any exception counts as invalid.
     */
    private boolean isDateInRange(Date date) {
        boolean isValid = true;
        try {
            if (minDate != null && DateUtils.daysBetween(date, minDate) < 0) {
                AppUtils.showToastMessage(activity, activity.getString(R.string.selectedDateMustBeOnOrAfter, AppUtils.formatDateShort(minDate)), 500);
                isValid = false;
            } else if (maxDate != null && DateUtils.daysBetween(date, maxDate) > 0) {
                AppUtils.showToastMessage(activity, activity.getString(R.string.selectedDateMustBeOnOrBefore, AppUtils.formatDateShort(maxDate)), 500);
                isValid = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            isValid = false;
        }

        return isValid;
    }

    /**
     * Needs a non-null selectedDate when showTime is set, since the hour and minute are written
     * into that object; the callback runs before the dialog closes.
     */
    private void confirmSelection() {
        if (showTime) {
            selectedDate.setHours(timePicker.getCurrentHour());
            selectedDate.setMinutes(timePicker.getCurrentMinute());

        }

        onDateSelected(selectedDate);
        this.dismiss();
    }

    /**
     * Registered in onCreate; on every dismiss, from OK, cancel or otherwise, a BaseActivity host
     * has its input flag cleared.
     */
    private void setDismissListener() {
        this.setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                if (activity != null && activity instanceof BaseActivity) {
                    ((BaseActivity) activity).clearInputFlag();
                }
            }
        });
    }

    abstract public void onDateSelected(Date date);

    /**
     * Set the note to be displayed.
     * @param note text
     */
    public void setNote(String note) {
        this.note = note;
    }

    /**
     * Add a list of dates to be highlighted. The same resourceId will be used
     * @param dates to highlight
     * @param resourceId highlight background
     */
    public void addHighlights(List<Date> dates, int resourceId) {
        // Merges keys into the existing map, replacing tints of dates already present, so a
        // constructor that sets highlights is needed. An adapter already on screen fixed its
        // highlighting flag when built, so changes show once a month is rebuilt.
        this.highlights.putAll(buildDateHighlights(dates, resourceId));
    }

    /**
     * True only when there is no validator and DateUtils.daysBetween(earliestDate, selectedDate)
     * is zero or more; the OK button accepts the date on true.
     */
    protected boolean isBeforeEarliestDate() {
        return this.validator == null && DateUtils.daysBetween(this.earliestDate, this.selectedDate) >= 0;
    }

    @Override
    public void onClick(View v) {
        // Going back from month 1 wraps to month 12 of the previous year; otherwise the month just
        // decreases.
        if (v == prevMonthButton) {
            if (month <= 1) {
                month = 12;
                year--;
            } else {
                month--;
            }
            showMonth(month, year);
        }
        // Going forward from month 12 wraps to month 1 of the next year.
        if (v == nextMonthButton) {
            if (month > 11) {
                month = 1;
                year++;
            } else {
                month++;
            }

            showMonth(month, year);
        }
    }

    /**
     * A new adapter starts with an empty selected tag, so the chosen day is drawn as selected only
     * after a new click, though selectedDate is kept. Calendar takes a 0-based month, hence month
     * - 1.
     */
    private void showMonth(int month, int year) {
        dayAdapter = new DayAdapter(activity, R.id.calendar_day_gridcell, month, year, highlights);
        calendar.set(year, month - 1, 1);
        monthTitleView.setText(monthYearTitle());
        dayAdapter.notifyDataSetChanged();
        daysGrid.setAdapter(dayAdapter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_calendar);
        timePicker = findViewById(R.id.time_picker);
        if (showTime) {
            timePicker.setVisibility(View.VISIBLE);
        } else {
            timePicker.setVisibility(View.GONE);
        }
        // Loaded before monthYearTitle and formatSelectedDate run further down, as both index into
        // it.
        monthLabels = activity.getResources().getStringArray(R.array.monthLabels);
        // Prefills the picker from the initial date; picker errors are ignored so the dialog still
        // opens.
        if (showTime && initialized && selectedDate !=null) {
            try {
                timePicker.setCurrentHour(selectedDate.getHours());
                timePicker.setCurrentMinute(selectedDate.getMinutes());
            } catch (Exception e) {
            }
        }

        if (selectedDate == null) {
            calendar = Calendar.getInstance(Locale.getDefault());
        } else {
            calendar = Calendar.getInstance(java.util.Locale.getDefault());
            calendar.setTime(selectedDate);
        }

        setDismissListener();

        // Calendar.MONTH is 0-based, so 1 is added to get the 1-based month the arrows and the
        // adapter use.
        month = calendar.get(Calendar.MONTH) + 1;
        year = calendar.get(Calendar.YEAR);
        noteView = findViewById(R.id.note_view);
        // The note is hidden when AppUtils.matchesExpectedValue returns true for it, otherwise
        // shown as given.
        if (AppUtils.matchesExpectedValue(note)) {
            noteView.setVisibility(View.GONE);
        } else {
            noteView.setVisibility(View.VISIBLE);
            noteView.setText(note);
        }

        okButton = findViewById(R.id.ok_button);
        okButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    // With a validator only its matches result counts, and its own error message
                    // is shown on rejection.
                    if(validator!=null){
                        if (validator.matches(selectedDate)) {
                            confirmSelection();
                            return;
                        }
                        else {
                            AppUtils.showToastMessage(activity, validator.getErrorMessage(), 100);
                            return;
                        }
                    }
                    else if (isDateInRange(selectedDate)) {
                        if (isBeforeEarliestDate() || (validator!=null  && validator.matches(selectedDate))) {
                            confirmSelection();
                            return;
                        } else {
                            AppUtils.showToastMessage(activity, getContext().getString(R.string.ShouldBeEqualOrLaterThen) + " " + AppUtils.formatDateDefault(earliestDate), 100);
                            return;
                        }
                    }
                } catch (Exception e) {
                    // on any failure the selection is accepted
                    confirmSelection();
                }

            }
        });

        cancelButton = findViewById(R.id.cancel_button);
        cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        selectedDateLabel = findViewById(R.id.selected_date_view);
        selectedDateLabel.setText(formatSelectedDate(null));

        prevMonthButton = findViewById(R.id.prev_month_button);
        prevMonthButton.setOnClickListener(this);
        monthTitleView = findViewById(R.id.month_title_view);
        monthTitleView.setText(monthYearTitle());

        nextMonthButton = findViewById(R.id.next_month_button);
        nextMonthButton.setOnClickListener(this);
        daysGrid = findViewById(R.id.calendar_days_grid);
        setupGrid();

        // show the month of the initial date
        dayAdapter = new DayAdapter(activity, R.id.calendar_day_gridcell, month, year, highlights);
        dayAdapter.notifyDataSetChanged();
        daysGrid.setAdapter(dayAdapter);

        // mark the initial date as selected
        if (initialized && selectedDate != null) {
            // Runs after the adapter exists, because it sets the adapter's selected tag and
            // rewrites the date label.
            dayAdapter.selectCurrentDate();
        }
    }

    private void setupGrid() {
    }

    /**
     * Builds one month grid starting on Sunday, with grey days of the neighbouring months padding
     * the first and last weeks, and draws each cell as a button tagged day-MonthName-year. A click
     * validates the tag and stores it as both the selected tag and the dialog's date.
     */
    public class DayAdapter extends BaseAdapter implements View.OnClickListener {
        class DayCell {
            public String text;
            public int textColor;
            public boolean highlighted;
            public int tintResourceId;

            public DayCell(String text, int textColor, boolean highlighted, int tintResourceId) {
                this.text = text;
                this.textColor = textColor;
                this.highlighted = highlighted;
                this.tintResourceId = tintResourceId;
            }

            public DayCell(String text, int textColor, boolean highlighted) {
                this(text, textColor, highlighted, 0);
            }
        }

        /**
         * Tag of the selected cell, in the same day-MonthName-year form getView sets on buttons;
         * empty means no cell is drawn as selected.
         */
        private String selectedTag = "";
        private final Context context;
        List cellLabels; // day-colour-month-year labels of the grid cells
        /**
         * Lines up with cellLabels position by position only while highlighting is on, the only
         * case getView reads it; otherwise it holds just the grey padding cells.
         */
        private List cells;
        private HashMap highlightDates = null;
        private boolean isHighlightingDates;
        /**
         * Day of month of the real current date, not of the month shown.
         */
        private int today;
        private int firstDayOffset;
        private int daysInMonth;
        private Button dayButton;
        private TextView countView;
        private final HashMap emptyMap;

        private final int[] daysPerMonth = {31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};

        /**
         * Takes a 1-based month; today's day comes from the real clock, and the highlight map and
         * flag are set before buildDays runs, since it reads both.
         */
        public DayAdapter(Context activity, int textViewResourceId, int month, int year, HashMap highlightDates) {
            context = activity;
            cellLabels = new ArrayList<String>();
            cells = new ArrayList();
            this.highlightDates = highlightDates;
            isHighlightingDates = false;

            if (highlightDates != null) {
                if (highlightDates.size() > 0)
                    isHighlightingDates = true;
            }

            Calendar calendar = Calendar.getInstance();
            setToday(calendar.get(Calendar.DAY_OF_MONTH));
            setFirstDayOffset(calendar.get(Calendar.DAY_OF_WEEK));
            buildDays(month, year);
            emptyMap = createEmptyMap(year, month);
        }

        /**
         * Fills cellLabels in three parts: grey days of the previous month, the month itself, then
         * grey days of the next month. Indexes given to daysInMonth and monthNames are 0-based:
         * month - 1 is this month, month - 2 the previous, month the next.
         */
        private void buildDays(int month, int year) {
            String monthName = monthNames(month - 1);
            daysInMonth = daysInMonth(month - 1);

            GregorianCalendar date = new GregorianCalendar(year, month - 1, 1);  // first day of month

            cells.clear();
            String grayDayTxt = "GREY";

            // part one: days for previous month
            int previousYear = year;
            int previousMonth = month - 2;
            int nextMonth = month;
            int nextYear = year;

            // At the year edges the neighbour indexes wrap: December's next month is index 0 of
            // the next year, January's previous is index 11 of the previous year.
            if (month == 12) // Next year
            {
                nextYear = year + 1;
                nextMonth = 0;
            } else if (month == 1) {
                previousYear = year - 1;
                previousMonth = 11;
            }
            int maxP = daysInMonth(previousMonth);
            if (previousMonth == 1 && date.isLeapYear(previousYear)) ++maxP;

            // DAY_OF_WEEK counts Sunday as 1, so this is the number of cells before day 1; a month
            // starting on Wednesday (4) gets 3.
            int monthBeginDay = date.get(Calendar.DAY_OF_WEEK) - 1;
            if (date.isLeapYear(date.get(GregorianCalendar.YEAR)))
                if (month == 2) ++daysInMonth;

            // number of days shown from the previous month
            int trailingSpaces = monthBeginDay;
            // Counts up to the previous month's last day: with 3 leading cells after a 31-day
            // month they read 29, 30 and 31.
            for (int i = 0; i < trailingSpaces; i++) {
                cellLabels.add((maxP - trailingSpaces + 1 + i) + "-" + grayDayTxt + "-" + monthNames(previousMonth) + "-" + previousYear);
                cells.add(new DayCell(String.valueOf((maxP - trailingSpaces + 1 + i)), Color.GRAY, false));
            }

            // part two: real month's days
            for (int i = 1; i <= daysInMonth; i++) {
                if (i == getToday()) {
                    cellLabels.add(i + "-" + "BLUE" + "-" + monthName + "-" + year);
                } else {
                    cellLabels.add(i + "-" + "WHITE" + "-" + monthName + "-" + year);
                }

                if (isHighlightingDates) {
                    int index = 0;

                    // Each key must split on slashes into three integer fields, or parsing throws;
                    // exactly one cell is added per day, on the first matching key or after the
                    // last key.
                    Iterator<String> iter = highlightDates.keySet().iterator();
                    while (iter.hasNext()) {
                        int dayCurrent = -1, monthCurrent = month;
                        String dateStr = iter.next();
                        String[] temp = dateStr.split("/");

                        // With the setting MDY the first field is the month, otherwise the day
                        // comes first; the third field is always the year.
                        if (AppSettings.getInstance().notes.equals("MDY")) {
                            monthCurrent = Integer.parseInt(temp[0]);
                            dayCurrent = Integer.parseInt(temp[1]);
                        } else {
                            monthCurrent = Integer.parseInt(temp[1]);
                            dayCurrent = Integer.parseInt(temp[0]);
                        }

                        int yearCurrent = Integer.parseInt(temp[2]);

                        // A match takes the key's tint and shows blue text on today's day number,
                        // black otherwise.
                        if ((yearCurrent == year) && (monthCurrent == month) && (dayCurrent == i)) {
                            if (i == getToday()) {
                                cells.add(new DayCell(i + "", Color.BLUE, true, (Integer) highlightDates.get(dateStr)));
                            } else {
                                cells.add(new DayCell(i + "", Color.BLACK, true, (Integer) highlightDates.get(dateStr)));
                            }
                            break;
                        }

                        // Reached only when no key matched this day; blue text here needs today's
                        // day number and the current month to be shown.
                        if (index == highlightDates.size() - 1) {
                            if ((i == getToday()) && (month - 1 == Calendar.getInstance().get(Calendar.MONTH))) {
                                cells.add(new DayCell(i + "", Color.BLUE, false));
                            } else {
                                int textColor = AndroidViewUtil.resolveThemeColor(getContext(), R.attr.cellTextColor);
                                cells.add(new DayCell(i + "", textColor, false));
                            }
                        }

                        index++;
                    }
                }
            }

            // part three: days for next month
            int j = 0;
            // The bound is re-read as cells are added, so the loop stops once the count is a
            // multiple of 7: from 33 cells it adds two and stops at 35.
            for (int i = 0; i < cellLabels.size() % 7; i++) {
                j++;
                cellLabels.add(j + "-" + grayDayTxt + "-" + monthNames(nextMonth) + "-" + nextYear);
                cells.add(new DayCell(String.valueOf(j), Color.GRAY, false));
            }
        }

        // maps month index to days of the month it has.
        private int daysInMonth(int i) {
            return daysPerMonth[i];
        }

        // maps month index to its name.
        private String monthNames(int i) {
            return monthNamesEn[i];
        }

        private void setToday(int day) {
            this.today = day;
        }

        /**
         * Reads the year, month and day from fixed positions of the compact string. Parsing the
         * day drops a leading zero, so 05 becomes 5 and the tag matches the cell tags;
         * selectedDate is then replaced by the date parsed from that tag.
         */
        public void selectCurrentDate() {
            String dateStrInSystemFormat = AppUtils.formatDateCompact(selectedDate);
            String strDay = Integer.toString(Integer.parseInt(dateStrInSystemFormat.substring(6)));
            String strMonth = dateStrInSystemFormat.substring(4, 6);
            String label = strDay + "-"
                    + monthNamesEn[Integer.parseInt(strMonth) - 1] + "-"
                    + dateStrInSystemFormat.substring(0, 4);
            this.selectedTag = label;
            selectedDateLabel.setText(formatSelectedDate(selectedTag));
            selectedDate = new Date(selectedTag);
            this.notifyDataSetChanged();
        }

        public int getToday() {
            return today;
        }


        @Override
        public String getItem(int position) {
            return (String) cellLabels.get(position);
        }

        @Override
        public int getCount() {
            return cellLabels.size();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Recycled rows are reset each call: the default tint and text colour are set before the
         * special cases, so a row that was selected or highlighted does not keep that look.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View row = convertView;
            String[] dayWithTag;
            String day;
            String monthNum;
            String year;

            if (row == null) {
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                row = inflater.inflate(R.layout.calendar_day, parent, false);
            }
            dayButton = row.findViewById(R.id.calendar_day_gridcell);
            dayButton.setOnClickListener(this);
            dayWithTag = ((String) cellLabels.get(position)).split("-");

            day = dayWithTag[0];
            monthNum = dayWithTag[2];
            year = dayWithTag[3];

            if (!emptyMap.isEmpty() && emptyMap != null) {
                if (emptyMap.containsKey(day)) {
                    countView = row.findViewById(R.id.day_text_view);
                    Integer count = (Integer) emptyMap.get(day);
                    countView.setText(count.toString());
                }
            }

            dayButton.setText(day);
            dayButton.setTag(day + "-" + monthNum + "-" + year);
            Date dateToDraw = new Date((String) dayButton.getTag());

            // The selected cell returns early, so today and highlight styling never override the
            // selection look.
            if (dayButton.getTag().equals(this.selectedTag)) {
                dayButton.setBackgroundTintList(ContextCompat.getColorStateList(getContext(), R.color.color_button_selected));
                dayButton.setTextColor(AndroidViewUtil.resolveThemeColor(getContext(), R.attr.cellTextColor));
                return row;
            }


            dayButton.setBackgroundTintList(ContextCompat.getColorStateList(getContext(), R.color.colorButtonBackground));
            if (dayWithTag[1].equals("GREY")) {
                dayButton.setTextColor(getContext().getResources().getColor(R.color.grey_date));
            }
            if (dayWithTag[1].equals("WHITE") || dayWithTag[1].equals("BLUE")) {
                dayButton.setTextColor(AndroidViewUtil.resolveThemeColor(getContext(), R.attr.cellTextColor));
            }
            // Date.getYear() counts from 1900
            if ((dateToDraw.getMonth() == Calendar.getInstance().get(Calendar.MONTH) && (dateToDraw.getYear() + 1900 == Calendar.getInstance().get(Calendar.YEAR) && (dateToDraw.getDate() == Calendar.getInstance().get(Calendar.DAY_OF_MONTH)))))
                dayButton.setTextColor(Color.BLUE);

            // Highlight data comes last, so its text colour replaces the colours above; a tint id
            // that cannot load as a colour state list falls back to button_drawable.
            if (isHighlightingDates && cells.size() > 0) {
                DayCell currentCell = (DayCell) cells.get(position);
                dayButton.setTextColor(currentCell.textColor);

                if (currentCell.highlighted) {
                    try {
                        dayButton.setBackgroundTintList(ContextCompat.getColorStateList(getContext(), currentCell.tintResourceId));
                    } catch (Exception e) {
                        dayButton.setBackgroundTintList(ContextCompat.getColorStateList(getContext(), R.color.button_drawable));
                    }
                }
            }

            return row;
        }


        public void setFirstDayOffset(int firstDay) {
            firstDayOffset = firstDay;
        }

        @Override
        public void onClick(View v) {
            // The local name hides the dialog's field, hence CalendarDialog.this below; grey cells
            // carry their own month and year and can be chosen too.
            String selectedDate = (String) v.getTag();

            // An invalid tag leaves the previous selection unchanged; for an out-of-range date the
            // check has already shown a toast.
            boolean validDate = isValidDateString(selectedDate);

            if (!validDate)
                return;

            selectedTag = selectedDate;
            selectedDateLabel.setText(formatSelectedDate(selectedDate));
            CalendarDialog.this.selectedDate = new Date(selectedDate);
            this.notifyDataSetChanged();
        }

    }
}
