/*
 * Stock menu entry that shows the vending-approval caption and opens the payments approval screen.
 * The intent is built from the context given at construction, not from the launching activity.
 */
package com.jalvavio.BL;

import android.app.Activity;
import android.content.Context;

import com.jalvavio.Interfaces.IStockMenuItem;
import com.jalvavio.android.R;
import com.jalvavio.android.VendingMachinePaymentsApproveActivity;

public class VendingMachineApproval implements IStockMenuItem
{
	private Context m_Context;
	
	public VendingMachineApproval(Context i_Context) {
		m_Context = i_Context;
	}

	@Override
	public String GetDisplayMember()
	{
		return m_Context.getString(R.string.VendingMachinesApproval);
	}
	
	@Override
	public void Lunch(Activity i_CurrentActivity)
	{
		i_CurrentActivity.startActivity(VendingMachinePaymentsApproveActivity.createIntent(m_Context));
	}

}
