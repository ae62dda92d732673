/*
 * Shows a dialog offering four period choices as check boxes (all, today only, damaged, or a
 * custom from/to range) and reports the choice with its Period through OnPeriodSelected. Picking
 * All, Daily or Damaged reports at once and dismisses. Picking the range enables the date buttons,
 * which open CustomCalendarViewDialog and write into the shared m_Period, and the approve button
 * then reports that period. onCreate binds the views, sets the clear-button visibility, then
 * applies the optional default type, in that order.
 */
package com.jalvavio.CustomControls;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;

import com.jalvavio.BL.Period;
import com.jalvavio.Utilities.DateTimeUtils;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.R;

import java.util.Date;

public abstract class PeriodPickerExtendedDialog extends AutoFitDialog {

	private Activity m_Activity;
	private String m_Message;
	private Button m_BackButton;
	private Button m_ToDateButton;
	private Button m_FromDateButton;
	private Button m_ApprovePeriodButton;
	private ImageButton m_DeleteFromImageButton;
	private ImageButton m_DeleteToImageButton;
	private Period m_Period;
	private boolean m_IsCheckValidation = true;
	private CheckBox m_AllCheckBox;
	private CheckBox m_DailyCheckBox;
	private CheckBox m_PeriodCheckBox;
	private CheckBox m_DamagedCheckBox;
	/**
	 * Null when built with the one-argument constructor, in which case no check box is
	 * pre-selected.
	 */
	private ePeriodType m_OptionalDefaultPeriodType;

	/**
	 * The kind of selection passed to OnPeriodSelected together with the Period.
	 */
	public enum ePeriodType {
		All, Daily, FromDateToDate, Damage
	};

	public PeriodPickerExtendedDialog(Activity activity) {
		super(activity);
		m_Activity = activity;
		m_Period = new Period();
	}

	/**
	 * The given Period is edited in place by the date buttons, so the caller's object holds the
	 * chosen dates.
	 */
	public PeriodPickerExtendedDialog(Activity activity, Period period,
			ePeriodType optionalDefaultPeriodType) {
		super(activity);
		m_Activity = activity;
		m_Period = period;
		m_OptionalDefaultPeriodType = optionalDefaultPeriodType;
	}

	/**
	 * In this dialog the flag only controls clear-button visibility; the approve button reports
	 * the period without checking it.
	 */
	public void setCheckValidation(boolean isCheckValidation) {
		m_IsCheckValidation = isCheckValidation;
	}

	/**
	 * Shows each date in system format, or the date prompt when unset, then re-evaluates the clear
	 * buttons, which depend on which dates are set.
	 */
	private void updateButtons() {
		if (m_Period.getFromDate() != null)
			m_FromDateButton.setText(DateTimeUtils.Converter.ConvertDateToStringWithSystemFormat(m_Period.getFromDate()));
		else
			m_FromDateButton.setText(m_Activity.getString(R.string.date_prompt));

		if (m_Period.getToDate() != null)
			m_ToDateButton.setText(DateTimeUtils.Converter.ConvertDateToStringWithSystemFormat(m_Period.getToDate()));
		else
			m_ToDateButton.setText(m_Activity.getString(R.string.date_prompt));

		updateDeleteButtons();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		initReference();
		updateDeleteButtons();
		// Must follow initReference, which assigns the check boxes and buttons this step touches.
		updateDefaultMode();
	}

	private void updateDefaultMode() {
		// setChecked does not invoke the click listener, so a default of All, Daily or Damage only
		// marks its box without reporting or dismissing; FromDateToDate calls enablePeriod itself
		// to match what a click would do.
		if (m_OptionalDefaultPeriodType != null) {
			if (m_OptionalDefaultPeriodType == ePeriodType.All)
				m_AllCheckBox.setChecked(true);
			else if (m_OptionalDefaultPeriodType == ePeriodType.Daily)
				m_DailyCheckBox.setChecked(true);
			else if (m_OptionalDefaultPeriodType == ePeriodType.FromDateToDate) {
				m_PeriodCheckBox.setChecked(true);
				enablePeriod();
			} else if (m_OptionalDefaultPeriodType == ePeriodType.Damage)
				m_DamagedCheckBox.setChecked(true);
		}
	}

	private void updateDeleteButtons() {
		// A clear button is shown only when validation is off and its date is set; with validation
		// on, both stay gone.
		m_DeleteFromImageButton.setVisibility((m_IsCheckValidation || m_Period.getFromDate() == null) ? View.GONE
				: View.VISIBLE);
		m_DeleteToImageButton
				.setVisibility((m_IsCheckValidation || m_Period.getToDate() == null) ? View.GONE : View.VISIBLE);
	}

	private void initReference() {

		// One listener instance serves all four boxes and tells them apart by comparing the
		// clicked view.
		OnCheckBoxClickListener onCheckBoxClickListener = new OnCheckBoxClickListener();

		m_AllCheckBox = (CheckBox) findViewById(R.id.AllCheckBox);
		m_DailyCheckBox = (CheckBox) findViewById(R.id.DailyCheckBox);
		m_PeriodCheckBox = (CheckBox) findViewById(R.id.PeriodCheckBox);
		m_DamagedCheckBox = (CheckBox) findViewById(R.id.DamagedCheckBox);

		m_AllCheckBox.setOnClickListener(onCheckBoxClickListener);
		m_DailyCheckBox.setOnClickListener(onCheckBoxClickListener);
		m_PeriodCheckBox.setOnClickListener(onCheckBoxClickListener);
		m_DamagedCheckBox.setOnClickListener(onCheckBoxClickListener);

		m_DeleteFromImageButton = (ImageButton) findViewById(R.id.DeleteFromImageButton);
		m_DeleteFromImageButton.setOnClickListener(new android.view.View.OnClickListener() {

			public void onClick(View v) {
				m_Period.setFromDate(null);
				updateButtons();
			}
		});

		m_DeleteToImageButton = (ImageButton) findViewById(R.id.DeleteToImageButton);
		m_DeleteToImageButton.setOnClickListener(new android.view.View.OnClickListener() {

			public void onClick(View v) {
				m_Period.setToDate(null);
				updateButtons();
			}
		});

		m_ApprovePeriodButton = (Button) findViewById(R.id.ApprovePeriodButton);
		m_ApprovePeriodButton.setOnClickListener(new android.view.View.OnClickListener() {

			public void onClick(View v) {
				// Reports m_Period as it stands, even when a date is missing or the start is after
				// the end.
				OnPeriodSelected(ePeriodType.FromDateToDate, m_Period);
				dismiss();
			}
		});

		m_FromDateButton = (Button) findViewById(R.id.FromDateButton);
		m_FromDateButton.setOnClickListener(new android.view.View.OnClickListener() {

			public void onClick(View v) {
				// The calendar opens on the current date when no start date has been chosen yet.
				CustomCalendarViewDialog customCalendarViewDialog = new CustomCalendarViewDialog(
						m_Activity, m_Activity, m_Period.getFromDate() == null ? new Date() : m_Period
								.getFromDate(), false) {

					@Override
					public void OnOkButtonClick(Date calendar) {
						m_Period.setFromDate(calendar);
						updateButtons();
					}
				};
				customCalendarViewDialog.show();
			}
		});

		m_ToDateButton = (Button) findViewById(R.id.ToDateButton);
		m_ToDateButton.setOnClickListener(new android.view.View.OnClickListener() {

			public void onClick(View v) {
				CustomCalendarViewDialog customCalendarViewDialog = new CustomCalendarViewDialog(
						m_Activity, m_Activity, m_Period.getToDate() == null ? new Date() : m_Period.getToDate(),
						false) {

					@Override
					public void OnOkButtonClick(Date calendar) {
						m_Period.setToDate(calendar);
						updateButtons();
					}
				};
				customCalendarViewDialog.show();
			}
		});

		m_BackButton = (Button) findViewById(R.id.BackButton);
		m_BackButton.setOnClickListener(new android.view.View.OnClickListener() {

			public void onClick(View v) {
				// Back goes through the dialog's own back handling and reports nothing to
				// OnPeriodSelected.
				onBackPressed();
			}
		});
		updateButtons();
	}

	/**
	 * Called both from the range check box and from a FromDateToDate default, to turn on the range
	 * controls.
	 */
	public void enablePeriod() {
		m_ApprovePeriodButton.setEnabled(true);
		m_FromDateButton.setEnabled(true);
		m_ToDateButton.setEnabled(true);
		m_DeleteFromImageButton.setEnabled(true);
		m_DeleteToImageButton.setEnabled(true);
	}

	/**
	 * Show message according to input state
	 * 
	 * @param validationState
	 */
	@SuppressWarnings("deprecation")
	protected void showMessageByState(Period.eValidationState validationState) {
		// -1 marks states with no message, such as Valid, so no toast is shown for them.
		int message = -1;

		switch (validationState) {
			case NoDates:
			case FromDateMissing:
				message = R.string.MustChooseStartDate;
				break;

			case ToDateMissing:
				message = R.string.MustChooseEndDate;
				break;

			case StartDateGreaterThenEndDate:
				message = R.string.InvalidPeriodMessage;
				break;
		}

		if (message != -1)
			AppUtils.showToastMessage(m_Activity, m_Activity.getString(message), 100);
	}

	public abstract void OnPeriodSelected(ePeriodType ePeriodType, Period period);

	/**
	 * Set a message for this Dialog
	 * 
	 * @param message
	 *            - Message to keep
	 */
	public void setMessage(String message) {
		m_Message = message;
	}

	/**
	 * Returns the current message, or null if no message was set in this
	 * Dialog
	 * 
	 * @return Current message
	 */
	public String getMessage() {
		return m_Message;
	}

	/**
	 * Supplies the layout for the AutoFitDialog base class; onCreate here makes no setContentView
	 * call of its own.
	 */
	@Override
	protected int getLayoutId() {
		return R.layout.period_picker_extended;
	}

	private class OnCheckBoxClickListener implements android.view.View.OnClickListener {

		public void onClick(View view) {
			// Each box unchecks the other three so at most one shows as checked, then acts; All
			// and Damage report a fresh Period, and Daily reports one whose start and end are both
			// the current moment.
			if (view == m_AllCheckBox) {
				m_DailyCheckBox.setChecked(false);
				m_PeriodCheckBox.setChecked(false);
				m_DamagedCheckBox.setChecked(false);
				OnPeriodSelected(ePeriodType.All, new Period());
				dismiss();
			} else if (view == m_DailyCheckBox) {
				m_AllCheckBox.setChecked(false);
				m_PeriodCheckBox.setChecked(false);
				m_DamagedCheckBox.setChecked(false);
				OnPeriodSelected(ePeriodType.Daily, new Period(new Date(), new Date()));
				dismiss();
			} else if (view == m_PeriodCheckBox) {
				m_AllCheckBox.setChecked(false);
				m_DailyCheckBox.setChecked(false);
				m_DamagedCheckBox.setChecked(false);
				enablePeriod();
			} else if (view == m_DamagedCheckBox) {
				m_DailyCheckBox.setChecked(false);
				m_PeriodCheckBox.setChecked(false);
				m_AllCheckBox.setChecked(false);
				OnPeriodSelected(ePeriodType.Damage, new Period());
				dismiss();
			}
		}
	}
}
