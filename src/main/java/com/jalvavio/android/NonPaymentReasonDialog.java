/*
 * Extends the reason selection dialog for non-payment with a second spinner of employees, loaded
 * from Login, for choosing an approver. The OK button is enabled only when a reason is selected
 * and an approver has been picked. The class stays abstract, so a subclass must supply the rest.
 */
package com.jalvavio.android;

import android.app.Activity;

import com.jalvavio.BL.Employee;
import com.jalvavio.BL.Login;
import com.jalvavio.BL.ReturnReason;
import com.jalvavio.CustomControls.CloseableSpinner;
import com.jalvavio.android.adapters.SpinnerWithCheckboxAdapter;

import java.util.List;

public abstract class NonPaymentReasonDialog extends SelectReasonDialog<ReturnReason>
{

	private CloseableSpinner m_ApproveSpinner;
	/**
	 * Stays null until an employee is clicked, which keeps OK disabled.
	 */
	protected Employee m_Approval= null;
	private List<Employee> m_Employees = null;
	
	public NonPaymentReasonDialog(Activity activity, List<ReturnReason> data)
	{
		super(activity, data, "", true, activity.getString( R.string.SelectReason )+":" );		
	}

	@Override
	protected void initReferences(){
		super.initReferences();
		m_ApproveSpinner = (CloseableSpinner) findViewById( R.id.ApproveSpinner );
		m_Employees = Login.GetEmployees();
		m_ApproveSpinner.setAdapter( new SpinnerWithCheckboxAdapter( m_Activity, m_Employees, m_ApproveSpinner, false ) { 
        	@Override
        	public void OnItemClick( int pos ) 
        	{
        		// Rechecks OK against the current reason position, so picking the approver after
        		// the reason enables the button.
        		m_Approval = m_Employees.get( pos );
        		m_OkButton.setEnabled(isOkButtonAllowed( m_SelectedItemPosition ));						
        	}
        });					
	}

	@Override
	protected boolean isOkButtonAllowed(int pos) {
		// -1 means no reason is selected.
		return (pos != -1 && m_Approval != null);
	}

	@Override
	protected int getLayoutId(){
		return R.layout.no_payment_reason_dialog_layout;
	}
	
}
