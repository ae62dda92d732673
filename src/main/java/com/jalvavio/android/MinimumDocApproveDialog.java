/*
 * Dialog that lets a manager approve a document by picking their user and typing an approval code.
 * The typed code is compared against codes generated by AskiPassLogic for the chosen user, the
 * customer and the approval type, at the current time and ten minutes either side. On a match the
 * dialog closes and the abstract OnApprove receives the code and the user id; otherwise a toast
 * explains what is missing or wrong. Subclasses supply OnApprove to act on the approval.
 */
package com.jalvavio.android;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvavio.BL.AskiPassLogic;
import com.jalvavio.BL.Login;
import com.jalvavio.BL.User;
import com.jalvavio.CustomControls.AutoFitDialog;
import com.jalvavio.CustomControls.CloseableSpinner;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.adapters.SpinnerWithCheckboxAdapter;

import java.util.Calendar;
import java.util.List;

public abstract class MinimumDocApproveDialog extends AutoFitDialog {

	private final String m_Message;
	private final String m_Message2;
	private final AskiPassLogic.eDocumentApprovalType m_DocumentApprovalType;
	private final String m_CustomerId;
	private final Activity m_Activity;

	private TextView m_ExceedTitle;
	private TextView m_ExceedTitle2;
	private CloseableSpinner m_UsersSpinner;
	private EditText m_ApprovalNumberEditText;
	private Button m_OkButton;
	private Button m_CancelButton;
	/**
	 * Stays null until a spinner item is clicked, which is what blocks approval before a manager
	 * is chosen.
	 */
	private User m_SelectedUser = null;
	private SpinnerWithCheckboxAdapter m_UsersAdapter;
	private List<User> m_Users;

	public MinimumDocApproveDialog(Activity context, String message,
			String message2, AskiPassLogic.eDocumentApprovalType approvalManagerType,
			String customerId) {
		super(context);
		m_Activity = context;
		m_DocumentApprovalType = approvalManagerType;
		m_CustomerId = customerId;
		m_Message = message;
		m_Message2 = message2;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initReference();
	}

	private void initReference() {
		// m_Users is a separate GetUsers call from the one given to the adapter, and clicked
		// positions in the adapter are used as indexes into m_Users.
		m_Users = Login.GetUsers(null, false);
		m_ExceedTitle = (TextView) findViewById(R.id.ExceedTitle);
		m_ExceedTitle2 = (TextView) findViewById(R.id.ExceedTitle2);
		m_UsersSpinner = (CloseableSpinner) findViewById(R.id.Spinner);
		m_ApprovalNumberEditText = (EditText) findViewById(R.id.ApprovalNumber);
		m_OkButton = (Button) findViewById(R.id.Ok);
		m_CancelButton = (Button) findViewById(R.id.Cancel);
		m_UsersAdapter = new SpinnerWithCheckboxAdapter(m_Activity,
				Login.GetUsers(null, false), m_UsersSpinner, false) {
					@Override
					public void OnItemClick(int position) {
						m_SelectedUser = m_Users.get(position);
					}
				};
		m_UsersSpinner.setAdapter(m_UsersAdapter);
		m_OkButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				doOnApproveClicked();
			}
		});
		m_CancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		// Title texts are only replaced when a message is given, otherwise the layout's own text
		// stays.
		if (!AppUtils.isEmpty3(m_Message))
			m_ExceedTitle.setText(m_Message);
		if (!AppUtils.isEmpty3(m_Message2))
			m_ExceedTitle2.setText(m_Message2);
	}

	/**
	 * Checks run in order: a manager must be chosen, then the code must be non-blank after
	 * trimming, and only then are the three expected codes generated and compared.
	 */
	private void doOnApproveClicked() {
		if (m_SelectedUser == null) {
			AppUtils.showToastMessage(m_Activity,
					m_Activity.getString(R.string.SelectManager),
					Toast.LENGTH_SHORT);
			return;
		}
		if (m_ApprovalNumberEditText.getText().toString().trim().length() == 0) {
			AppUtils.showToastMessage(m_Activity,
					m_Activity.getString(R.string.PleaseInsertApprovalCode),
					Toast.LENGTH_SHORT);
			return;
		}
		// accept codes generated now, 10 minutes later or 10 minutes earlier
		Calendar calendar = Calendar.getInstance();
		String approvalCode = AskiPassLogic.GenerateApprovalCode(
				m_SelectedUser.Id, m_CustomerId, m_DocumentApprovalType,
				calendar.getTime());
		// Moves the calendar to ten minutes after now, e.g. 12:00 becomes 12:10.
		calendar.add(Calendar.MINUTE, 10);
		String approvalCodeMinuteLater = AskiPassLogic.GenerateApprovalCode(
				m_SelectedUser.Id, m_CustomerId, m_DocumentApprovalType,
				calendar.getTime());
		// Subtracting twenty undoes the earlier plus ten and goes ten more back, so 12:10 becomes
		// 11:50.
		calendar.add(Calendar.MINUTE, -20);
		String approvalCodeMinuteBefore = AskiPassLogic.GenerateApprovalCode(
				m_SelectedUser.Id, m_CustomerId, m_DocumentApprovalType,
				calendar.getTime());
		if (m_ApprovalNumberEditText.getText().toString().trim()
				.equals(approvalCode)
				|| m_ApprovalNumberEditText.getText().toString().trim()
						.equals(approvalCodeMinuteLater)
				|| m_ApprovalNumberEditText.getText().toString().trim()
						.equals(approvalCodeMinuteBefore)) {
			// The dialog closes before OnApprove runs, so the subclass callback executes with the
			// dialog already dismissed.
			dismiss();
			OnApprove(m_ApprovalNumberEditText.getText().toString().trim(),
					m_SelectedUser.Id);
		} else {
			AppUtils.showToastMessage(m_Activity,
					m_Activity.getString(R.string.IncorrectApprovalCode),
					Toast.LENGTH_SHORT);
			return;
		}
	}

	public abstract void OnApprove(String approvalNumber, String userId);

	@Override
	protected int getLayoutId() {
		return R.layout.minimum_doc_approve_dialog;
	}

}
