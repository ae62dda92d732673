/*
 * Shows the cash-on-delivery balance and demands a justification before the caller's OK listener
 * runs. Four fields show the delivery, pickup and payments amounts, plus a missing amount computed
 * from them. When the AppHash block type is SelectionsAndTextReason, OK requires an approver and a
 * reason from two spinners. Otherwise it requires a non-blank text reason. After validation it
 * stores reasonText and calls the listener with this dialog and which = 0 before dismissing. The
 * caller can then read reasonText, getApproval and getReason.
 */
package com.jalvavio.android;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.jalvavio.BL.AppHash;
import com.jalvavio.BL.Employee;
import com.jalvavio.BL.ReturnReason;
import com.jalvavio.CustomControls.AskiDialog;
import com.jalvavio.CustomControls.CloseableSpinner;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.adapters.SpinnerWithCheckboxAdapter;

import java.util.EnumSet;
import java.util.List;

public class PODCashOnDeliveryDialog extends AskiDialog {
	/**
	 * Set only when OK passes validation; stays empty after Cancel.
	 */
	public String reasonText = "";
	private Employee m_Approval = null;
	private ReturnReason m_Reason = null;
	private List<Employee> m_Employees = null;
	private List<ReturnReason> m_Reasons = null;
	private CloseableSpinner m_ApproveSpinner = null;
	private CloseableSpinner m_ReasonsSpinner = null;
	private double deliveryAmount;
	private double pickupAmount;
	private double paymentsAmount;
	private DialogInterface.OnClickListener okClickListener;
	private Activity m_Activity = null;

	public PODCashOnDeliveryDialog(Activity context, double deliveryAmount,
			double pickupAmount, double paymentsAmount,
			DialogInterface.OnClickListener okClickListener) {
		super(context);

		// Requested in the constructor, ahead of the setContentView call in onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		this.deliveryAmount = deliveryAmount;
		this.pickupAmount = pickupAmount;
		this.paymentsAmount = paymentsAmount;
		this.okClickListener = okClickListener;
		m_Activity = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The missing amount is delivery minus pickup minus payments, for example 100 - 30 - 50 =
		// 20. It turns negative when more was collected than delivered.
		setContentView(R.layout.pod_cash_on_delivery_dialog);

		((TextView) findViewById(R.id.DeliveryAmount))
				.setText(AppUtils.formatMoney(deliveryAmount));
		((TextView) findViewById(R.id.PickupAmount))
				.setText(AppUtils.formatMoney(pickupAmount));
		((TextView) findViewById(R.id.PaymentsAmount))
				.setText(AppUtils.formatMoney(paymentsAmount));
		((TextView) findViewById(R.id.MissingAmount)).setText(AppUtils.formatMoney(deliveryAmount - pickupAmount
						- paymentsAmount));

		((Button) findViewById(R.id.button_cancel))
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Cancel dismisses without calling the listener.
						dismiss();
					}
				});

		((Button) findViewById(R.id.button_ok))
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						TextView txtReason = (TextView) findViewById(R.id.ReasonTextView);

						// In selection mode the text box is not checked, so an empty text is
						// accepted and copied into reasonText.
						if (AppHash.Instance().CodCustomerEndVisitBlockType == AppHash.eCodCustomerEndVisitBlockType.SelectionsAndTextReason) {
							// m_Approval stays null until a spinner item is picked, unless the
							// employee list was empty (see below).
							if (m_Approval == null) {
								AppUtils.showToastMessage(
										m_Activity,
										m_Activity
												.getString(R.string.MustSelectApprovalAuthority),
										150);
								return;
							}

							if (m_Reason == null) {
								AppUtils.showToastMessage(
										m_Activity,
										m_Activity
												.getString(R.string.MustSelectReason),
										150);
								return;
							}
						} else if (txtReason.getText().toString().trim()
								.length() == 0) {
							AppUtils.showToastMessage(
									m_Activity,
									m_Activity
											.getString(R.string.MustEnterReason),
									150);
							return;
						}

						reasonText = txtReason.getText().toString();
						// The listener runs before dismiss and receives 0 as its which value.
						okClickListener.onClick(
								PODCashOnDeliveryDialog.this, 0);
						dismiss();
					}
				});

		// Outside this mode the selections layout is not made visible here, the spinners stay
		// null, and only the text reason is used.
		if (AppHash.Instance().CodCustomerEndVisitBlockType == AppHash.eCodCustomerEndVisitBlockType.SelectionsAndTextReason) {

			findViewById(R.id.SelectionsLayout).setVisibility(View.VISIBLE);

			m_ApproveSpinner = ((CloseableSpinner) findViewById(R.id.ApproveSpinner));
			m_ReasonsSpinner = ((CloseableSpinner) findViewById(R.id.ReasonSpinner));

			// Only employees at ApproveLevel1 are offered as approvers.
			m_Employees = Employee
					.loadEmployees(EnumSet
							.of(Employee.ApproveLevel.ApproveLevel1));

			m_Reasons = ReturnReason.Load();

			m_ApproveSpinner
					.setAdapter(new SpinnerWithCheckboxAdapter(m_Activity,
							m_Employees, m_ApproveSpinner, false) {
						@Override
						public void OnItemClick(int i) {
							// The index refers to the same list that was passed to the adapter.
							m_Approval = m_Employees.get(i);
						}
					});

			m_ReasonsSpinner
					.setAdapter(new SpinnerWithCheckboxAdapter(m_Activity,
							m_Reasons, m_ReasonsSpinner, false) {
						@Override
						public void OnItemClick(int i) {
							m_Reason = m_Reasons.get(i);
						}
					});

			// An empty list gets a placeholder employee with empty fields, so validation can pass
			// when there is nothing to choose; the reasons list is handled the same way.
			if (m_Employees.size() == 0)
				m_Approval = new Employee("", "", "");

			if (m_Reasons.size() == 0)
				m_Reason = new ReturnReason();

		}
	}

	/**
	 * Returns null if no approver was picked, or if the dialog is not in selection mode.
	 */
	public Employee getApproval() {
		return m_Approval;
	}

	public ReturnReason getReason() {
		return m_Reason;
	}
}
