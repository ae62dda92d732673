/*
 * Wraps a non-cancelable two-button AlertDialog that is built once in the constructor. Each button
 * dismisses the dialog and then calls the OnYesClick or OnNoClick hook. Show opens the dialog, and
 * getDialog exposes it for further changes.
 */
package com.jalvavio.CustomControls;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.jalvavio.android.R;
import com.jalvavio.vending.Common.Utils;

public abstract class YesNoDialog
{

	private AlertDialog m_AlertDialog;

	public YesNoDialog(Context c, String message, String optionalYesText , String optionalNoText)
	{

		initiate(c, message, optionalYesText, optionalNoText);
	}

	public YesNoDialog(Context c, String message)
	{

		initiate(c, message, null, null);
	}

	private void initiate(Context context, String message, String optionalYesText , String optionalNoText)
	{
		
		// A null or empty label falls back to the R.string.Yes or R.string.No resource.
		String yesText = Utils.IsStringEmptyOrNull(optionalYesText) ? context.getString(R.string.Yes) : optionalYesText;
		String noText = Utils.IsStringEmptyOrNull(optionalNoText) ? context.getString(R.string.No) : optionalNoText;
		
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		// Because the dialog is not cancelable, the back key and outside touches do not close it.
		// The two buttons, or dismissing it through getDialog(), are the ways out.
		builder.setMessage(message)
				.setCancelable(false)
				.setPositiveButton(yesText,
						new DialogInterface.OnClickListener()
						{
							public void onClick(DialogInterface dialog, int id)
							{
								dialog.dismiss();
								OnYesClick();
							}
						})
				.setNegativeButton(noText,
						new DialogInterface.OnClickListener()
						{
							public void onClick(DialogInterface dialog, int id)
							{
								dialog.dismiss();
								OnNoClick();
							}
						});
		
		// The dialog is created here, so the message and labels are fixed once the object is
		// constructed.
		m_AlertDialog =  builder.create();

	}

	public void Show()
	{
		m_AlertDialog.show();
	}

	public boolean IsShowing()
	{
		return m_AlertDialog != null && m_AlertDialog.isShowing();
	}

	public AlertDialog getDialog()
	{
		return m_AlertDialog;
	}

	protected abstract void OnYesClick();
	protected abstract void OnNoClick();

}
