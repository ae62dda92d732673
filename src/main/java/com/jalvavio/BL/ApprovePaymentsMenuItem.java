/*
 * Menu entry that shows the localized approve-payments label and, when opened, starts the payment
 * approval screen from the calling activity, using an intent built from the context given at
 * construction.
 */
package com.jalvavio.BL;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import app.callbacks.ActivityDisplayable;
import com.jalvavio.android.R;
import com.jalvavio.android.VendingMachinePaymentsApproveActivity;

public class ApprovePaymentsMenuItem implements ActivityDisplayable 
{
	private Context context;

	public ApprovePaymentsMenuItem(Context context)
	{
		this.context = context;
	}
	
	@Override
	public String GetDisplayMember() 
	{
		return context.getString(R.string.AprovePayments);
	}

	@Override
	public void open(Activity activity) 
	{
		Intent intent = VendingMachinePaymentsApproveActivity.createIntent(context);
		activity.startActivity(intent);		
	}

}
