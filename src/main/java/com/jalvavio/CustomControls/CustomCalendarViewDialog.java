/*
 * Shows a modal month grid in which the user picks one day, with an hour and minute when time
 * picking is on, and passes the result to the subclass through OnOkButtonClick. onCreate builds
 * the views and a GridCellAdapter for the month of the starting date. The arrow buttons move the
 * 1-based month and year fields and replace the adapter, and a tap on a day cell stores that day
 * in m_LastSelectedDate. The Ok button checks that date with the IValidator if one was given, and
 * otherwise against the min/max and maximum dates; it then copies the picker time onto the date,
 * calls OnOkButtonClick and dismisses. The dialog and the adapter pass days around as
 * day-EnglishMonth-year strings, which are turned into dates with the Date(String) constructor.
 */
package com.jalvavio.CustomControls;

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

import com.jalvavio.BL.AppHash;
import com.jalvavio.Interfaces.IValidator;
import com.jalvavio.Utilities.DateTimeUtils;
import com.jalvavio.Utilities.AppUtils;
import app.helpers.AndroidViewUtil;
import com.jalvavio.android.CustomWindow;
import com.jalvavio.android.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public abstract class CustomCalendarViewDialog extends AskiDialog implements
		View.OnClickListener {

	/**
	 * Set by every constructor that takes a date, even when that date is null; when true, onCreate
	 * calls MarkDefaultDate and, if time picking is on, copies the date's time into the picker.
	 */
	private boolean m_HasDefaultDate = false;
	private boolean m_PickTime = false;
	private CustomTimePicker m_TimePicker;
	private Activity m_Activity;
	/**
	 * Replaced by a newly built Date on each cell tap and in MarkDefaultDate; setDateEndExit sets
	 * the picker's hour and minute on this object itself before the Ok callback.
	 */
	private Date m_LastSelectedDate = null;
	private Button m_OkButton;
	private Button m_CancelButton;
	private TextView m_TopTitle;
	private String m_TopTitleText;
	/**
	 * When set, the Ok button goes only by its IsValid result and skips the min/max and
	 * maximum-date checks.
	 */
	private IValidator iv = null;
	/**
	 * Key is a date string that printMonth splits on slashes into three numbers; value is the
	 * drawable resource for that cell's background. Null unless a constructor taking a list built
	 * it.
	 */
	private HashMap<String, Integer> m_SelectedDates;

	private GridCellAdapter adapter;
	private Calendar _calendar;
	/**
	 * month is 1-based (1 = January), unlike Calendar.MONTH; only the arrow handler and onCreate
	 * change these fields.
	 */
	private int month, year;

	/**
	 * Read by index in parallel with months, so it must hold the same twelve months in the same
	 * order.
	 */
	private String[] monthsInCurrentLanguage;
	private final String[] months = { "January", "February", "March", "April",
			"May", "June", "July", "August", "September", "October",
			"November", "December" };
	private static final String dateTemplate = "MMMM yyyy";

	private GridView calendarView;
	private Button selectedDayMonthYearButton;
	private ImageView prevMonth;
	private ImageView nextMonth;
	private Button currentMonth;

	/**
	 * Used only by isValidDate and its toast; it is separate from maxDate, which every tap checks.
	 */
	private Date m_MaximumDate;
	/**
	 * Optional bounds from setMinDate and setMaxDate, checked on every day tap and, when there is
	 * no validator, on Ok.
	 */
	private Date minDate;
	private Date maxDate;

	/**
	 * The constructors only store options and none builds views, which waits for onCreate; the one
	 * taking a validator alone calls super without R.style.DialogThemeLight.
	 */
	public CustomCalendarViewDialog(Context context, Activity activity,
			Date date, boolean pickTime) {
		super(context, R.style.DialogThemeLight);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		m_Activity = activity;
		m_LastSelectedDate = date;
		m_HasDefaultDate = true;
		m_PickTime = pickTime;
	}

	public CustomCalendarViewDialog(Context context, Activity activity,
			Date date, boolean pickTime, IValidator iv) {
		super(context);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		m_Activity = activity;
		m_LastSelectedDate = date;
		m_HasDefaultDate = true;
		m_PickTime = pickTime;
		this.iv = iv;
	}

	/**
	 * The strings are stored as given, so they must already be in the slash-separated form
	 * printMonth parses; each one gets the yellow selector background.
	 */
	public CustomCalendarViewDialog(Context context, Activity activity,
			Date date, boolean pickTime, IValidator iv,
			List<String> selectedDaysStr) {
		super(context, R.style.DialogThemeLight);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		m_Activity = activity;
		m_LastSelectedDate = date;
		m_HasDefaultDate = true;
		m_PickTime = pickTime;
		this.iv = iv;
		m_SelectedDates = convertDatesString(selectedDaysStr,
				R.drawable.yellow_button_selector);
	}

	public CustomCalendarViewDialog(Context context, Activity activity,
			Date date, boolean pickTime, Date max) {
		super(context, R.style.DialogThemeLight);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		m_Activity = activity;
		m_LastSelectedDate = date;
		m_HasDefaultDate = true;
		m_PickTime = pickTime;
		m_MaximumDate = max;
	}

	public CustomCalendarViewDialog(Context context, Activity activity,
			Date date, boolean pickTime, List<Date> selectedDays, IValidator iv) {
		super(context, R.style.DialogThemeLight);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		m_Activity = activity;
		m_LastSelectedDate = date;
		m_HasDefaultDate = true;
		m_PickTime = pickTime;
		this.iv = iv;
		m_SelectedDates = convertDates(selectedDays,
				R.drawable.yellow_button_selector);
	}

	/**
	 * Registered in onCreate; whenever the dialog closes, through Ok, Cancel or otherwise, an
	 * activity that is a CustomWindow gets ResetSafeClick.
	 */
	private void setDismissListener() {
		this.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				if (m_Activity != null && m_Activity instanceof CustomWindow) {
					((CustomWindow) m_Activity).ResetSafeClick();
				}

			}
		});

	}

	/**
	 * Leaves m_HasDefaultDate false and m_SelectedDates null, so the grid opens on today's month
	 * with no highlighted days.
	 */
	public CustomCalendarViewDialog(Context context, Activity activity,
			boolean pickTime) {
		super(context, R.style.DialogThemeLight);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		m_Activity = activity;
		m_PickTime = pickTime;
	}

	/**
	 * Needs a constructor that created m_SelectedDates, because with the others the map is null.
	 * An adapter builds its cells once, so added days show only in adapters built later, in
	 * onCreate or on a month change.
	 */
	public void addSelectedDayes(List<Date> selectedDays, int backGrndRes) {
		m_SelectedDates.putAll(convertDates(selectedDays, backGrndRes));
	}

	/**
	 * A null list gives an empty map, and duplicate strings collapse into one key.
	 */
	private HashMap<String, Integer> convertDatesString(
			List<String> selectedDaysStr, int backGrndRes) {
		HashMap<String, Integer> returnValue = new HashMap<>();

		if (selectedDaysStr != null)
			for (String dateStr : selectedDaysStr) {
				returnValue.put(dateStr, backGrndRes);
			}

		return returnValue;
	}

	/**
	 * The list must not be null because its size is read first. Each key is the date formatted
	 * with AppUtils.fullDatePattern(), and dates that format to the same day share one key.
	 */
	private HashMap<String, Integer> convertDates(List<Date> selectedDays,
			int backGrndRes) {
		HashMap<String, Integer> returnValue = new HashMap<String, Integer>(
				selectedDays.size());
		for (Date date : selectedDays) {
			String str = DateTimeUtils.Converter.ConvertDateToStringInFormat(
					date, AppUtils.fullDatePattern());
			returnValue.put(str, backGrndRes);
		}
		return returnValue;
	}

	/**
	 * Runs after validation passes or after validation throws. The subclass callback runs before
	 * dismiss, so it sees the dialog still open.
	 */
	private void setDateEndExit() {
		if (m_PickTime && m_LastSelectedDate != null) {
			m_LastSelectedDate.setHours(m_TimePicker.getCurrentHour());
			m_LastSelectedDate.setMinutes(m_TimePicker.getCurrentMinute());
		}
		OnOkButtonClick(m_LastSelectedDate);
		dismiss();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The content view must be set before any of the findViewById calls below.
		setContentView(R.layout.simple_calendar_view);

		trySetDirectionToLTR();

		m_TimePicker = (CustomTimePicker) findViewById(R.id.myCustomTimePicker);
		m_TimePicker.setVisibility(m_PickTime ? View.VISIBLE : View.GONE);
		// Loaded before getMonthFormat and getSelectedDateString run further down, since both
		// index into it.
		monthsInCurrentLanguage = m_Activity.getResources().getStringArray(
				R.array.months_array);

		if (m_PickTime && m_HasDefaultDate && m_LastSelectedDate != null) {
			// Any failure while setting the time is swallowed, and the picker keeps its own
			// values.
			try {
				m_TimePicker.setCurrentHour(m_LastSelectedDate.getHours());
				m_TimePicker.setCurrentMinute(m_LastSelectedDate.getMinutes());
			} catch (Exception e) {
			}
		}

		// Starts on the month of the given date, or on today's month when there is no date.
		if (m_LastSelectedDate == null) {
			_calendar = Calendar.getInstance(Locale.getDefault());
		} else {
			_calendar = Calendar.getInstance(Locale.getDefault());
			_calendar.setTime(m_LastSelectedDate);
		}
		
		setDismissListener();
		month = _calendar.get(Calendar.MONTH) + 1; // not starting from 0
		year = _calendar.get(Calendar.YEAR);

		m_TopTitle = (TextView) findViewById(R.id.Title);
		// The title text is read only here, so setTopTitle has to be called before the dialog is
		// created.
		if (AppUtils.matchesExpectedValue(m_TopTitleText))
			m_TopTitle.setVisibility(View.GONE);
		else {
			m_TopTitle.setVisibility(View.VISIBLE);
			m_TopTitle.setText(m_TopTitleText);
		}
		m_OkButton = (Button) findViewById(R.id.OkButton);
		// With a validator, its verdict alone decides. Without one, a min/max failure returns at
		// once after its own toast; then isValidDate checks against m_MaximumDate, and a failure
		// shows a toast naming that date. Any exception on this path falls into the catch, which
		// still confirms and closes.
		m_OkButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					if (iv != null) {
						if (iv.IsValid(m_LastSelectedDate))
							setDateEndExit();
						else
							AppUtils.showToastMessage(m_Activity, iv.getMessage(), 100);

					} else {
						if (!isComplaintWithMinMaxDate(m_LastSelectedDate)) {
							return;
						}

						if (isValidDate() || iv != null
								&& iv.IsValid(m_LastSelectedDate))
							setDateEndExit();
						else
							AppUtils.showToastMessage(
									m_Activity,
									getContext().getString(
											R.string.MaximumDateAllowedIs_)
											+ " "
											+ DateTimeUtils.Converter.ConvertDateToStringWithSystemFormat(m_MaximumDate),
									100);
					}
				} catch (Exception e) {
					setDateEndExit();
				}
			}

		});

		m_CancelButton = (Button) findViewById(R.id.CancelButton);
		m_CancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		selectedDayMonthYearButton = (Button) findViewById(R.id.selectedDayMonthYear);
		selectedDayMonthYearButton.setText(getSelectedDateString(null));

		prevMonth = (ImageView) this.findViewById(R.id.prevMonth);
		prevMonth.setOnClickListener(this);

		currentMonth = (Button) this.findViewById(R.id.currentMonth);
		String dateStr = getMonthFormat();
		currentMonth.setText(dateStr);

		nextMonth = (ImageView) this.findViewById(R.id.nextMonth);
		nextMonth.setOnClickListener(this);

		calendarView = (GridView) this.findViewById(R.id.calendar);

		// The adapter shares the m_SelectedDates map and fills every cell for month and year when
		// it is constructed.
		adapter = new GridCellAdapter(m_Activity, R.id.calendar_day_gridcell,
				month, year, m_SelectedDates);
		adapter.notifyDataSetChanged();
		calendarView.setAdapter(adapter);

		// Runs after setAdapter; MarkDefaultDate sets the highlight tag and the label, then
		// refreshes the grid.
		if (m_HasDefaultDate) {
			adapter.MarkDefaultDate();
		}

	}

	private void trySetDirectionToLTR() {

	}

	/**
	 * Formats _calendar as, for example, "March 2024". If an English month name appears, its first
	 * occurrence is replaced with the localized name at the same index (2 for March). Under a
	 * non-English device locale nothing matches, and the system text is kept.
	 */
	private String getMonthFormat() {
		String dateStr = DateFormat.format(dateTemplate,
				_calendar.getTime()).toString();
		for (int i = 0; i < months.length; i++) {
			if (dateStr.contains(months[i])) {
				dateStr = dateStr.replaceFirst(months[i],
						monthsInCurrentLanguage[i]);
				break;
			}
		}
		return dateStr;
	}

	/**
	 * True only when there is no validator and GetDateDifferenceInDays(m_MaximumDate,
	 * m_LastSelectedDate) is zero or more.
	 */
	protected boolean isValidDate() {
		return iv == null
				&& DateTimeUtils.GetDateDifferenceInDays(m_MaximumDate,
						m_LastSelectedDate) >= 0;
	}

	/**
	 * Builds a new adapter instead of reusing the old one. _calendar moves to the first of the
	 * month, with month - 1 because Calendar months are 0-based, so the header follows. The new
	 * adapter starts with no highlighted cell, though m_LastSelectedDate keeps the earlier choice.
	 */
	private void setGridCellAdapterToDate(int month, int year) {
		adapter = new GridCellAdapter(m_Activity, R.id.calendar_day_gridcell,
				month, year, m_SelectedDates);
		_calendar.set(year, month - 1, 1);

		currentMonth.setText(getMonthFormat());

		adapter.notifyDataSetChanged();
		calendarView.setAdapter(adapter);
	}

	@Override
	public void onClick(View view) {

		// Wraps across years: going back from month 1 gives month 12 of the previous year, and
		// going forward from month 12 gives month 1 of the next year.
		if (view == prevMonth) {
			if (month <= 1) {
				month = 12;
				year--;
			} else {
				month--;
			}
			setGridCellAdapterToDate(month, year);
		}
		if (view == nextMonth) {
			if (month > 11) {
				month = 1;
				year++;
			} else {
				month++;
			}
			setGridCellAdapterToDate(month, year);
		}

	}

	/**
	 * Gets the chosen date, with the picker's hour and minute when time picking is on; it is null
	 * if no day was ever set.
	 */
	public abstract void OnOkButtonClick(Date date);

	public void setTopTitle(String topTitleText) {
		this.m_TopTitleText = topTitleText;
	}

	/**
	 * Expects day-EnglishMonth-year. For "5-March-2024", split[1] is "March", found at index 2 and
	 * replaced by monthsInCurrentLanguage[2]; an unknown name leaves the text unchanged. The
	 * result is the SelectedDate_ label, a space and that text.
	 */
	private String getSelectedDateString(String dateMonthYearString) {
		// Shows the month name in the current language
		String selectedDateDisplayFormat = "%s %s";
		String normalizedDateDMYString = "";

		if (!AppUtils.isEmpty3(dateMonthYearString)) {
			normalizedDateDMYString = dateMonthYearString;
			String[] split = dateMonthYearString.split("-");
			if (split.length > 1) {
				String valueFromString = split[1];
				String localizedMonth = "";
				for (int i = 0; i < months.length; i++) {
					if (valueFromString.equals(months[i])) {
						localizedMonth = monthsInCurrentLanguage[i];
						break;
					}
				}
				if (!AppUtils.isEmpty3(localizedMonth))
					normalizedDateDMYString = dateMonthYearString.replaceFirst(
							valueFromString, localizedMonth);
			}
		}

		return String.format(selectedDateDisplayFormat,
				m_Activity.getString(R.string.SelectedDate_),
				normalizedDateDMYString);
	}

	// Inner Class
	public class GridCellAdapter extends BaseAdapter implements View.OnClickListener {
		/**
		 * Each adapter covers one month. Adding this offset makes the last previous-month cell
		 * show that month's final day.
		 */
		private static final int DAY_OFFSET = 1;
		private int currentDayOfMonth;
		private int currentWeekDay;
		private int daysInMonth;
		/**
		 * Non-leap month lengths by 0-based month; printMonth adds the leap day.
		 */
		private final int[] daysOfMonth = { 31, 28, 31, 30, 31, 30, 31, 31, 30,
				31, 30, 31 };
		private final HashMap<String, Integer> eventsPerMonthMap;
		private final Context _context;

		/**
		 * Holds one entry per grid cell, such as "5-WHITE-March-2024"; getView splits it on dashes
		 * into the day, a color tag, the month name and the year.
		 */
		private final List<String> list;

		private HashMap<String, Integer> m_ADates;
		/**
		 * Lines up with list position by position only when m_ShowSelectedDates is true; otherwise
		 * it holds just the adjacent-month cells, and getView does not read it.
		 */
		private List<Day> m_Days = null;
		private Button gridcell;
		private boolean m_ShowSelectedDates = false;
		private TextView num_events_per_day;

		/**
		 * Holds the tag of the highlighted cell, in "day-Month-year" form; it is empty in a new
		 * adapter.
		 */
		private String m_LastSelectedButtonText = "";

		public GridCellAdapter(Context context, int textViewResourceId,
				int month, int year, HashMap<String, Integer> Adates) {
			super();
			this._context = context;
			this.list = new ArrayList<String>();
			m_Days = new ArrayList<GridCellAdapter.Day>();
			m_ADates = Adates;

			// Decided once, here; dates added to the shared map later do not change this adapter.
			m_ShowSelectedDates = m_ADates != null && m_ADates.size() > 0;

			// Today's day of month comes from the clock, not from the month being shown.
			Calendar calendar = Calendar.getInstance();
			setCurrentDayOfMonth(calendar.get(Calendar.DAY_OF_MONTH));
			setCurrentWeekDay(calendar.get(Calendar.DAY_OF_WEEK));
			printMonth(month, year);

			// Find Number of Events
			eventsPerMonthMap = findNumberOfEventsPerMonth(year, month);
		}

		/**
		 * Reads year from characters 0-3, month from 4-5 and day from 6 onward of
		 * AppUtils.formatDateCompact. For example, "20240305" gives day "5" (parseInt drops the
		 * zero), months[2] "March" and "2024", so "5-March-2024". That matches the shape of the
		 * cell tags, so getView highlights it.
		 */
		public void MarkDefaultDate() {
			String defaultDateStr = AppUtils.formatDateCompact(m_LastSelectedDate);
			String day = Integer.toString(Integer.parseInt(defaultDateStr
					.substring(6)));
			String month = months[Integer.parseInt(defaultDateStr.substring(4,
					6)) - 1];
			String year = defaultDateStr.substring(0, 4);

			m_LastSelectedButtonText = day + "-" + month + "-" + year;
			selectedDayMonthYearButton
					.setText(getSelectedDateString(m_LastSelectedButtonText));
			m_LastSelectedDate = new Date(m_LastSelectedButtonText);
			notifyDataSetChanged();
		}

		private String getMonthAsString(int i) {
			return months[i];
		}

		private int getNumberOfDaysOfMonth(int i) {
			return daysOfMonth[i];
		}

		@Override
		public String getItem(int position) {
			return list.get(position);
		}

		/**
		 * DrawColor is the text color int. BackgroungRes is a drawable applied only when
		 * IsAvailable; the three-argument constructor sets it to 0.
		 */
		class Day {
			public String DayText;
			public int DrawColor;
			public boolean IsAvailable;
			public int BackgroungRes;

			public Day(String dayText, int color, boolean b) {
				this(dayText, color, b, 0);

			}

			public Day(String dayText, int color, boolean b, int backgroundres) {
				super();
				this.DayText = dayText;
				this.DrawColor = color;
				this.IsAvailable = b;
				this.BackgroungRes = backgroundres;
			}

		}

		@Override
		public int getCount() {
			return list.size();
		}

		/**
		 * Fills the cells for 0-based month mm - 1 of year yy: previous-month days to complete the
		 * first week, each day of the month, then next-month days up to a multiple of seven.
		 */
		private void printMonth(int mm, int yy) {
			int currentMonthIndex = mm - 1;
			daysInMonth = getNumberOfDaysOfMonth(currentMonthIndex);
			GregorianCalendar cal = new GregorianCalendar(yy, currentMonthIndex, 1); // month start from 0

			m_Days.clear();

			// Previous and next month with their years
			int prevMonthIndex = Calendar.DECEMBER;
			int daysInPrevMonth;
			int nextMonthIndex;
			int prevYear;
			int nextYear;
			// For December, the previous month is index mm - 2 = 10 (November) and the next is
			// January of yy + 1. For January, the previous keeps its DECEMBER default in year yy -
			// 1. Otherwise the neighbors are indexes mm - 2 and mm in the same year.
			if (currentMonthIndex == Calendar.DECEMBER) {
				prevMonthIndex = mm - 2;
				daysInPrevMonth = getNumberOfDaysOfMonth(prevMonthIndex);
				nextYear = yy + 1;
				prevYear = yy;
				nextMonthIndex = Calendar.JANUARY;
			} else if (currentMonthIndex == Calendar.JANUARY) {
				daysInPrevMonth = getNumberOfDaysOfMonth(Calendar.DECEMBER);
				nextYear = yy;
				nextMonthIndex = Calendar.FEBRUARY;
				prevYear = yy - 1;
			} else {
				prevMonthIndex = mm - 2;
				daysInPrevMonth = getNumberOfDaysOfMonth(prevMonthIndex);
				nextMonthIndex = mm;
				prevYear = yy;
				nextYear = yy;
			}

			// DAY_OF_WEEK is 1 for Sunday, so a month starting on a Sunday gets no leading cells.
			// A month starting on Wednesday (4) gets 3; after a 31-day month, 31 - 3 + 1 + i gives
			// 29, 30, 31.
			int trailingSpaces = cal.get(Calendar.DAY_OF_WEEK) - 1;

			// Adds the leap day to a shown February, and to the previous month when that is a
			// leap-year February.
			if (cal.isLeapYear(cal.get(Calendar.YEAR)) && mm == 2)
				++daysInMonth;
			if (cal.isLeapYear(prevYear) && prevMonthIndex == Calendar.FEBRUARY)
				++daysInPrevMonth;

			// Trailing Month days
			for (int i = 0; i < trailingSpaces; i++) {
				list.add(String.valueOf(daysInPrevMonth - trailingSpaces + DAY_OFFSET + i)
						+ "-GREY" + "-" + getMonthAsString(prevMonthIndex) + "-"
						+ prevYear);

				m_Days.add(new Day(String.valueOf(daysInPrevMonth - trailingSpaces
						+ DAY_OFFSET + i), Color.GRAY, false));
			}

			// Current Month Days
			for (int i = 1; i <= daysInMonth; i++) {
				// This day number gets the BLUE tag in every month shown; getView still checks the
				// full date before coloring text blue.
				if (i == getCurrentDayOfMonth()) {
					list.add(String.valueOf(i) + "-BLUE" + "-"
							+ getMonthAsString(currentMonthIndex) + "-" + yy);

				} else {
					list.add(String.valueOf(i) + "-WHITE" + "-"
							+ getMonthAsString(currentMonthIndex) + "-" + yy);
				}

				// Each day adds exactly one Day. A matching key adds one with that key's
				// background and breaks; otherwise the pass over the last key adds a plain one.
				// This keeps m_Days aligned with list.
				if (m_ShowSelectedDates) {
					int counter = 0;
					for (String date : m_ADates.keySet()) {
						String[] dateArr = date.split("/");

						// buisness logic change the order of day month
						int month;
						int day;

						// In the MDY setting the first slash part is the month; otherwise it is
						// the day, and the third part is the year. A non-numeric part makes
						// parseInt throw out of the adapter constructor.
						if (AppHash.Instance().DateFormat.equals("MDY")) {

							month = Integer.parseInt(dateArr[0]);
							day = Integer.parseInt(dateArr[1]);
						} else {
							month = Integer.parseInt(dateArr[1]);
							day = Integer.parseInt(dateArr[0]);
						}

						if (Integer.parseInt(dateArr[2]) == yy && month == mm
								&& day == i) {
							if (i == getCurrentDayOfMonth()) {
								m_Days.add(new Day("" + i, Color.BLUE, true,
										m_ADates.get(date)));
								break;
							}
							m_Days.add(new Day("" + i, Color.BLACK, true,
									m_ADates.get(date))); // Available Day
							break;
						}
						if (counter == m_ADates.size() - 1) {
							// Text is blue only when the real current month has the same index as
							// the shown month; the year is not compared.
							if (i == getCurrentDayOfMonth() && currentMonthIndex == Calendar.getInstance().get(Calendar.MONTH)) {
								m_Days.add(new Day("" + i, Color.BLUE, false));
							} else {
								m_Days.add(new Day("" + i, AndroidViewUtil.resolveThemeColor(getContext(),
												R.attr.aski_text_color), false));
							}
						}
						counter++;
					}
				}
			}

			// Leading Month days
			for (int i = 0; i < list.size() % 7; i++) {
				// The bound list.size() % 7 is read again after each add, and it stays above i
				// until the size is a multiple of seven. For 33 cells the bound is 5: adding cell
				// 34 (bound 6) and cell 35 (bound 0) ends the loop, so days 1 and 2 are added.
				list.add(String.valueOf(i + 1) + "-GREY" + "-"
						+ getMonthAsString(nextMonthIndex) + "-" + nextYear);
				m_Days.add(new Day(String.valueOf(i + 1), Color.GRAY, false));
			}

		}

		private HashMap<String, Integer> findNumberOfEventsPerMonth(int year,
				int month) {
			HashMap<String, Integer> map = new HashMap<String, Integer>();

			return map;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View row = convertView;
			if (row == null) {
				LayoutInflater inflater = (LayoutInflater) _context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

				row = inflater.inflate(R.layout.calendar_day_gridcell, parent,
						false);
			}

			// Get a reference to the Day gridcell
			gridcell = (Button) row.findViewById(R.id.calendar_day_gridcell);
			gridcell.setOnClickListener(this);

			String[] day_color = list.get(position).split("-");
			String theday = day_color[0];
			String themonth = day_color[2];
			String theyear = day_color[3];

			if ((!eventsPerMonthMap.isEmpty()) && (eventsPerMonthMap != null)) {
				if (eventsPerMonthMap.containsKey(theday)) {
					num_events_per_day = (TextView) row
							.findViewById(R.id.num_events_per_day);
					Integer numEvents = eventsPerMonthMap.get(theday);
					num_events_per_day.setText(numEvents.toString());
				}
			}

			// Set the Day GridCell
			gridcell.setText(theday);
			// The tag leaves out the color part; onClick and the highlight check both read it.
			gridcell.setTag(theday + "-" + themonth + "-" + theyear);

			Date date = new Date(gridcell.getTag().toString());

			// The highlighted cell gets the blue selector and skips all of the coloring below.
			if (gridcell.getTag().equals(m_LastSelectedButtonText)) {
				gridcell.setBackgroundResource(R.drawable.blue_button_selector);
				gridcell.setTextColor(AndroidViewUtil.resolveThemeColor(getContext(),
						R.attr.aski_text_color));
			} else {
				gridcell.setBackgroundColor(AndroidViewUtil.resolveThemeColor(getContext(),
						R.attr.aski_background_color));
				if (day_color[1].equals("GREY")) {
					gridcell.setTextColor(getContext().getResources().getColor(
							R.color.aski_gray3));
				}
				if (day_color[1].equals("WHITE") || day_color[1].equals("BLUE")) {
					gridcell.setTextColor(AndroidViewUtil.resolveThemeColor(getContext(),
							R.attr.aski_text_color));
				}
				// Date months are 0-based like Calendar's, and getYear counts from 1900, so this
				// matches today's exact date, in adjacent-month cells too.
				if (date.getMonth() == Calendar.getInstance().get(
						Calendar.MONTH)
						&& date.getYear() + 1900 == Calendar.getInstance().get(
								Calendar.YEAR)
						&& date.getDate() == Calendar.getInstance().get(
								Calendar.DAY_OF_MONTH)) {
					gridcell.setTextColor(Color.BLUE);
				}

				// Runs last, so a Day's color overrides the grey and today's blue above; only
				// available days get their background replaced.
				if (m_ShowSelectedDates && m_Days.size() > 0) {
					Day day = m_Days.get(position);
					gridcell.setTextColor(day.DrawColor);
					if (day.IsAvailable)
						gridcell.setBackgroundResource(day.BackgroungRes);

				}

			}

			return row;
		}

		@Override
		public void onClick(View view) {

			String currentTag = (String) view.getTag();

			// Check max min dates
			if (!isComplaintWithMinMaxDate(currentTag)) {
				return;
			}

			m_LastSelectedButtonText = currentTag;
			selectedDayMonthYearButton
					.setText(getSelectedDateString(currentTag));
			m_LastSelectedDate = new Date(currentTag);

			notifyDataSetChanged();
		}

		public int getCurrentDayOfMonth() {
			return currentDayOfMonth;
		}

		private void setCurrentDayOfMonth(int currentDayOfMonth) {
			this.currentDayOfMonth = currentDayOfMonth;
		}

		public void setCurrentWeekDay(int currentWeekDay) {
			this.currentWeekDay = currentWeekDay;
		}

		public int getCurrentWeekDay() {
			return currentWeekDay;
		}

	}

	/**
	 * Returns false, with no toast, when the Date(String) constructor throws on the tag.
	 */
	private boolean isComplaintWithMinMaxDate(String currentTag) {
		try {
			return isComplaintWithMinMaxDate(new Date(currentTag));
		} catch (Exception e) {
			e.printStackTrace();
		}

		return false;
	}

	/**
	 * Rejects the date with a toast naming the bound when GetDateDifferenceInDays against minDate
	 * is negative, or against maxDate is positive. A null bound is skipped, and an exception also
	 * gives false.
	 */
	private boolean isComplaintWithMinMaxDate(Date currsentDate) {
		try {
			if (minDate != null) {
				if (DateTimeUtils.GetDateDifferenceInDays(currsentDate,
						minDate) < 0) {
					AppUtils.showToastMessage(
							m_Activity,
							m_Activity.getString(R.string.minDateError,
									AppUtils.formatDateDefault(minDate)), 500);

					return false;
				}
			}

			if (maxDate != null) {
				if (DateTimeUtils.GetDateDifferenceInDays(currsentDate,
						maxDate) > 0) {
					AppUtils.showToastMessage(
							m_Activity,
							m_Activity.getString(R.string.maxDateError,
									AppUtils.formatDateDefault(maxDate)), 500);
					return false;
				}
			}

			return true;

		} catch (Exception e) {
			e.printStackTrace();
		}

		return false;
	}

	/**
	 * Returns this so the setters can be chained; the bounds are read at each tap and on Ok, so
	 * they can be set after show().
	 */
	public CustomCalendarViewDialog setMinDate(Date minDAte) {
		this.minDate = minDAte;
		return this;
	}

	public CustomCalendarViewDialog setMaxDate(Date maxDate) {
		this.maxDate = maxDate;
		return this;
	}
}
