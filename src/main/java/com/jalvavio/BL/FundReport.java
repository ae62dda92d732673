/*
 * A menu item whose label comes from a string resource. Launching it opens a fund report dialog
 * built with the context given at construction, not with the activity passed to Lunch.
 */
package com.jalvavio.BL;

import android.app.Activity;
import android.content.Context;

import com.jalvavio.Interfaces.IStockMenuItem;
import com.jalvavio.android.FundReportDialog;
import com.jalvavio.android.R;

public class FundReport implements IStockMenuItem {

	private String m_Text;
	private Context m_Context;

	public FundReport( Context iContext )
	{
		m_Context = iContext;

		m_Text = iContext.getString(R.string.FundReport_);
	}

	@Override
	public String GetDisplayMember()
	{
		return m_Text;
	}

	@Override
	public void Lunch( Activity iActivity )
	{
		FundReportDialog fundReportDialog = new FundReportDialog( m_Context );
        fundReportDialog.show();
	}

}
