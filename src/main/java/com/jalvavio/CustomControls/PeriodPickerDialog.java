/*
 * Shows a dialog for choosing a from/to date pair held in a Period and hands it to the subclass
 * through OnPeriodSelected. Each date button opens a CustomCalendarViewDialog whose OK callback
 * writes into the shared m_Period and then refreshes the button texts through updateButtons. The
 * OK button checks the Period's validation state and either reports the period and dismisses, or
 * shows a toast from showMessageByState. setMessage must be called before the dialog is first
 * shown, because the message text is read only once, while onCreate builds the view.
 */
package com.jalvavio.CustomControls;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvavio.BL.Period;
import com.jalvavio.Utilities.DateTimeUtils;
import com.jalvavio.Utilities.Utils;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.R;

import java.util.Date;

public abstract class PeriodPickerDialog extends AskiDialog {

	private Activity m_Activity;
	private String m_Message;
	private Button m_OkButton;
	private Button m_CancelButton;
	private Button m_ToDateButton;
	private Button m_FromDateButton;
	private ImageButton m_DeleteFromImageButton;
	private ImageButton m_DeleteToImageButton;
	private TextView m_MessageTextView;
	private Period m_Period;
	/**
	 * When true, OK accepts only a fully valid period and the clear-date buttons stay hidden; when
	 * false, either date may be left empty or cleared.
	 */
	private boolean m_IsCheckValidation = true;

	/**
	 * Starts from a new Period, so the subclass receives this dialog's own object.
	 */
	public PeriodPickerDialog(Activity activity) {
		super(activity);
		m_Activity = activity;
		m_Period = new Period();
	}

	/**
	 * The given Period is edited in place, so the caller's object already reflects each date
	 * change before OnPeriodSelected runs.
	 */
	public PeriodPickerDialog(Activity activity, Period period) {
		super(activity);
		m_Activity = activity;
		m_Period = period;
	}

	public void setCheckValidation(boolean isCheckValidation) {
		m_IsCheckValidation = isCheckValidation;
	}

	/**
	 * Shows each date in system format, or the date prompt when it is unset, then re-evaluates the
	 * clear buttons, since their visibility depends on which dates are set.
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

		setContentView(R.layout.period_picker);
		// initReference must run right after setContentView, because it looks up the views of that
		// layout.
		initReference();
		updateDeleteButtons();
	}

	private void updateDeleteButtons() {
		// A clear button is shown only when validation is off and its date is set; e.g. with
		// validation off and only a start date chosen, the from clear button is visible and the to
		// one is gone.
		m_DeleteFromImageButton.setVisibility((m_IsCheckValidation || m_Period.getFromDate() == null) ? View.GONE
				: View.VISIBLE);
		m_DeleteToImageButton
				.setVisibility((m_IsCheckValidation || m_Period.getToDate() == null) ? View.GONE : View.VISIBLE);
	}

	@SuppressWarnings("deprecation")
	private void initReference() {

		LinearLayout mainLinearLayout = (LinearLayout) findViewById(R.id.mainLinearLayout);
		Utils.ColorAndDesigneGui(mainLinearLayout);
		DisplayMetrics displaymetrics = AppUtils.getDisplayMetrics(getContext());

		// The minimum size is 70% of the screen width and 20% of its height; on a 1080x1920 screen
		// that is 756 by 384 pixels.
		mainLinearLayout.setMinimumWidth((int) (displaymetrics.widthPixels - (displaymetrics.widthPixels * 0.3)));
		mainLinearLayout.setMinimumHeight((int) (displaymetrics.heightPixels - (displaymetrics.heightPixels * 0.8)));

		m_MessageTextView = (TextView) findViewById(R.id.MessageTextView);

		m_DeleteFromImageButton = (ImageButton) findViewById(R.id.DeleteFromImageButton);
		m_DeleteFromImageButton.setOnClickListener(new android.view.View.OnClickListener() {

			public void onClick(View v) {
				// Clearing a date goes through updateButtons, so the prompt text returns and this
				// clear button hides itself.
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

		m_OkButton = (Button) findViewById(R.id.OkButton);
		m_OkButton.setOnClickListener(new android.view.View.OnClickListener() {

			public void onClick(View v) {
				// Without validation, only a start date later than the end date blocks OK; missing
				// dates are accepted.
				if (!m_IsCheckValidation) {
					if (m_Period.getValidationState() == Period.eValidationState.StartDateGreaterThenEndDate) {
						showMessageByState(m_Period.getValidationState());
					} else {
						OnPeriodSelected(m_Period);
						dismiss();
					}
				} else {
					// With validation, any state other than Valid keeps the dialog open and shows
					// the matching toast.
					if (m_Period.getValidationState() == Period.eValidationState.Valid) {
						OnPeriodSelected(m_Period);
						dismiss();
					} else {
						showMessageByState(m_Period.getValidationState());

					}
				}
			}
		});

		m_CancelButton = (Button) findViewById(R.id.CancelButton);
		m_CancelButton.setOnClickListener(new android.view.View.OnClickListener() {

			public void onClick(View v) {
				// The dialog is dismissed before the OnCancel hook runs.
				dismiss();
				OnCancel();
			}
		});
		updateButtons();
		updateMessage();
	}

	private void updateMessage() {
		// An empty message hides the text view, so the layout shows no blank line.
		if (!AppUtils.isEmpty3(m_Message))
			m_MessageTextView.setText(m_Message);
		else
			m_MessageTextView.setVisibility(View.GONE);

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

	/**
	 * Empty hook for subclasses; it is called only from the Cancel button.
	 */
	public void OnCancel() {
	}

	public abstract void OnPeriodSelected(Period period);

	/**
	 * Set a message to show in this Dialog
	 * 
	 * @param message
	 *            - Message to show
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
}
