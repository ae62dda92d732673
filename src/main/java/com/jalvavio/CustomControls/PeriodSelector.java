/*
 * Lets the user pick a date range, either with the Today, This Week and This Month preset buttons
 * or with two date-picker buttons for the start and end dates, and reports each new range through
 * the abstract OnPeriodSelected. The two Calendar fields hold the current range, and the two date
 * buttons show it as text in AppUtils.shortDatePattern(). Each change rewrites the button labels,
 * re-highlights whichever preset matches the range, and then fires the callback. The layout that
 * the Activity has already inflated must contain all five button ids before the constructor runs.
 */
package com.jalvavio.CustomControls;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;

import com.jalvavio.BL.Period;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Subclasses receive each new range in OnPeriodSelected, built from the current start and end
 * calendars. The start may carry the current time of day rather than midnight.
 */
public abstract class PeriodSelector
{
	// abstract methods
	abstract public void OnPeriodSelected(Period period);

	private Activity m_Activity;

	private Button m_TodayButton;
	private Button m_ThisWeekButton;
	private Button m_ThisMounthButton;
	private Button m_ButtonFromDate;
	private Button m_ButtonToDate;

	// Instance of date set by user via picker dialg
	private Calendar m_FromDateCalendar;
	private Calendar m_ToDateCalendar;

	/**
	 * Records which date button and which calendar the open picker dialog edits. The date-set
	 * callback and treatInvalidDatesChoose read these fields instead of their own parameters.
	 */
	private Button m_PressedButton;
	private Calendar m_SelectedCalendar;

	public PeriodSelector(Activity a)
	{
		m_Activity = a;

		// Must run before setDefaults: the default steps call setSelected and setText on the
		// buttons found here.
		initiate();

		setDefaults();
	}

	private void setDefaults()
	{
		makeButtonsToDefaultLayout();

		initDatePickerButtonsLables();
	}

	private void initiate()
	{
		m_ButtonFromDate = (Button) m_Activity
				.findViewById(R.id.buttonSalesFromDate);
		m_ButtonToDate = (Button) m_Activity
				.findViewById(R.id.buttonSalesToDate);
		m_TodayButton = (Button) m_Activity.findViewById(R.id.buttonSalesToday);
		m_ThisWeekButton = (Button) m_Activity
				.findViewById(R.id.buttonSalesThisWeek);
		m_ThisMounthButton = (Button) m_Activity
				.findViewById(R.id.buttonSalesThisMounth);

		m_ButtonFromDate.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{ 
				try
				{

					// The dialog is built on each click from the current calendar object, because
					// the preset handlers swap in new Calendar instances.
					createDatePickerDialog(m_ButtonFromDate, m_FromDateCalendar)
							.show();
				} catch (Exception ex)
				{
				}
			}
		});

		m_ButtonToDate.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				createDatePickerDialog(m_ButtonToDate, m_ToDateCalendar)
						.show();
			}
		});

		m_TodayButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The label update may highlight a preset that also matches. For example, on a
				// Sunday the week start is today, so Today would win. Clearing every highlight
				// afterwards and then selecting the clicked button leaves only the preset the user
				// chose highlighted.
				updateDatePickerButtonsLablesForToday();
				makeButtonsToDefaultLayout();
				((Button) v).setSelected(true);
			}
		});

		m_ThisWeekButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				updateDatePickerButtonsLablesForThisWeek();
				makeButtonsToDefaultLayout();
				((Button) v).setSelected(true);
			}
		});

		m_ThisMounthButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				updateDatePickerButtonsLablesForThisMonth();
				makeButtonsToDefaultLayout();
				((Button) v).setSelected(true);
			}
		});
	}

	private void initDatePickerButtonsLables()
	{
		// Both calendars must exist before either label update, because that update reads both of
		// them when checking for preset matches.
		m_FromDateCalendar = Calendar.getInstance();
		m_ToDateCalendar = Calendar.getInstance();
		updateDatePickerButtonWithoutExecuteQuery(m_ButtonFromDate,
				m_FromDateCalendar);
		updateDatePickerButtonWithoutExecuteQuery(m_ButtonToDate,
				m_ToDateCalendar);
	}

	/**
	 * Passes the real field object as selectedCalendar, so the picker writes straight into
	 * m_FromDateCalendar or m_ToDateCalendar. The dialog opens on that calendar's current year,
	 * month and day.
	 */
	private DatePickerDialog createDatePickerDialog(Button pressedButton,
			Calendar selectedCalendar)
	{

		this.m_PressedButton = pressedButton;
		this.m_SelectedCalendar = selectedCalendar;

		return new DatePickerDialog(m_Activity, R.style.DatePicker,
				new DatePickerDialog.OnDateSetListener()
				{
					@Override
					public void onDateSet(DatePicker view, int year,
							int monthOfYear, int dayOfMonth)
					{
						// set(year, month, day) keeps the calendar's existing time of day. The
						// before and after checks that follow therefore compare full timestamps,
						// not just dates.
						m_SelectedCalendar.set(year, monthOfYear, dayOfMonth);
						updateDatePickerButton(m_PressedButton,
								m_SelectedCalendar);

						// Runs after the callback has already fired with the raw pick. If the
						// range has to be corrected, a second OnPeriodSelected call follows with
						// the corrected range.
						treatInvalidDatesChoose();
					}
				}, selectedCalendar.get(Calendar.YEAR),
				selectedCalendar.get(Calendar.MONTH),
				selectedCalendar.get(Calendar.DAY_OF_MONTH));
	}

	private void treatInvalidDatesChoose()
	{
		// Uses reference equality to tell which end was edited, which works because the picker
		// holds the field object itself. For example, if the start is picked as the 10th while the
		// end is the 8th, the end is moved to the 10th and its label is updated.
		if (m_SelectedCalendar == m_FromDateCalendar
				&& m_FromDateCalendar.after(m_ToDateCalendar))
		{
			m_ToDateCalendar.setTime(m_FromDateCalendar.getTime());
			updateDatePickerButton(m_ButtonToDate, m_ToDateCalendar);
		} else if (m_SelectedCalendar == m_ToDateCalendar
				&& m_ToDateCalendar.before(m_FromDateCalendar))
		{
			m_FromDateCalendar.setTime(m_ToDateCalendar.getTime());
			updateDatePickerButton(m_ButtonFromDate, m_FromDateCalendar);
		}
	}

	private void makeButtonsToDefaultLayout()
	{
		m_TodayButton.setSelected(false);
		m_ThisWeekButton.setSelected(false);
		m_ThisMounthButton.setSelected(false);
	}

	private void updateDatePickerButton(Button pressedButton, Calendar calendar)
	{
		updateDatePickerButtonWithoutExecuteQuery(pressedButton, calendar);

		OnPeriodSelected(new Period(m_FromDateCalendar.getTime(),
				m_ToDateCalendar.getTime()));
	}

	/**
	 * Updates one date label without notifying the subclass. Callers that set both ends use it for
	 * the first end, then use updateDatePickerButton for the second so that only one callback
	 * fires.
	 */
	private void updateDatePickerButtonWithoutExecuteQuery(
			Button pressedButton, Calendar calendar)
	{
		SimpleDateFormat sdf = new SimpleDateFormat(
				AppUtils.shortDatePattern(), Locale.US);
		String dateStr = sdf.format(calendar.getTime());

		// Preset highlights are cleared only when the shown date actually changes. Setting the
		// same date again keeps whatever preset is highlighted.
		if (!(pressedButton.getText().equals(dateStr)))
			makeButtonsToDefaultLayout();

		// The preset check reads the calendars, not the button text, so it does not matter that
		// the label is set after it.
		changeButtonsLayoutIfDateSetForTodayOrThisWeekOrThisMonth();

		pressedButton.setText(dateStr);
	}

	private void updateDatePickerButtonsLablesForThisMonth()
	{
		m_FromDateCalendar = Calendar.getInstance();
		m_ToDateCalendar = Calendar.getInstance();

		Calendar cal = Calendar.getInstance();
		Date date = cal.getTime();
		// Moves the date to the first day of the current month, keeping the current time of day.
		// The end of the range stays at now.
		date.setDate(1);

		m_FromDateCalendar.setTime(date);

		updateDatePickerButtonWithoutExecuteQuery(m_ButtonFromDate,
				m_FromDateCalendar);
		updateDatePickerButton(m_ButtonToDate, m_ToDateCalendar);
	}

	private void updateDatePickerButtonsLablesForThisWeek()
	{
		m_FromDateCalendar = Calendar.getInstance();
		m_ToDateCalendar = Calendar.getInstance();

		// getDay() gives 0 for Sunday through 6 for Saturday. On a Wednesday it is 3, so
		// AppUtils.addDays receives -3, the offset back to Sunday.
		int difToSunday = -(m_FromDateCalendar.getTime().getDay());

		Date date = AppUtils.addDays(m_FromDateCalendar.getTime(), difToSunday);

		m_FromDateCalendar.setTime(date);

		updateDatePickerButtonWithoutExecuteQuery(m_ButtonFromDate,
				m_FromDateCalendar);
		updateDatePickerButton(m_ButtonToDate, m_ToDateCalendar);
	}

	private void updateDatePickerButtonsLablesForToday()
	{
		m_FromDateCalendar = Calendar.getInstance();
		m_ToDateCalendar = Calendar.getInstance();
		updateDatePickerButtonWithoutExecuteQuery(m_ButtonFromDate,
				m_FromDateCalendar);
		updateDatePickerButton(m_ButtonToDate, m_ToDateCalendar);
	}

	private boolean isDatesSetForToday()
	{
		SimpleDateFormat sdf = new SimpleDateFormat(
				AppUtils.shortDatePattern(), Locale.US);

		String fromDateStr = sdf.format(m_FromDateCalendar.getTime());
		String toDateStr = sdf.format(m_ToDateCalendar.getTime());
		String todayStr = sdf.format(Calendar.getInstance().getTime());

		// Compares formatted strings, so only the fields in the short date pattern count and the
		// time of day is ignored.
		return fromDateStr.equals(toDateStr) && toDateStr.equals(todayStr);
	}

	/**
	 * Matches when the start formats as the first day of this month and the end formats as today.
	 */
	private boolean isDatesSetForThisMonth()
	{
		Calendar fromCal = Calendar.getInstance();
		Calendar todayCal = Calendar.getInstance();

		Date fromDate = fromCal.getTime();
		fromDate.setDate(1);

		fromCal.setTime(fromDate);

		SimpleDateFormat sdf = new SimpleDateFormat(
				AppUtils.shortDatePattern(), Locale.US);

		String fromDateStr = sdf.format(m_FromDateCalendar.getTime());
		String toDateStr = sdf.format(m_ToDateCalendar.getTime());
		String fromDateCalStr = sdf.format(fromCal.getTime());
		String todayCalStr = sdf.format(todayCal.getTime());

		return fromDateStr.equals(fromDateCalStr)
				&& toDateStr.equals(todayCalStr);
	}

	private boolean isDatesSetForThisWeek()
	{
		Calendar fromCal = Calendar.getInstance();

		SimpleDateFormat sdf = new SimpleDateFormat(
				AppUtils.shortDatePattern(), Locale.US);

		// Rebuilds this week's Sunday the same way updateDatePickerButtonsLablesForThisWeek does,
		// then compares it with the start. The end must be today.
		int difToSunday = -(fromCal.getTime().getDay());

		Date date = AppUtils.addDays(fromCal.getTime(), difToSunday);

		fromCal.setTime(date);

		String fromDateStr = sdf.format(m_FromDateCalendar.getTime());
		String toDateStr = sdf.format(m_ToDateCalendar.getTime());
		String todayStr = sdf.format(Calendar.getInstance().getTime());
		String fromDateCalStr = sdf.format(fromCal.getTime());

		return fromDateStr.equals(fromDateCalStr)
				&& toDateStr.equals(todayStr);
	}

	/**
	 * The first match wins. On a Sunday that is also the 1st of the month, all three checks pass,
	 * but only Today is highlighted.
	 */
	private void changeButtonsLayoutIfDateSetForTodayOrThisWeekOrThisMonth()
	{
		if (isDatesSetForToday())
			m_TodayButton.setSelected(true);
		else if (isDatesSetForThisWeek())
			m_ThisWeekButton.setSelected(true);
		else if (isDatesSetForThisMonth())
			m_ThisMounthButton.setSelected(true);

	}
}
