package com.jalvavio.CustomControls;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.jalvavio.android.R;

/**
 * Message with a title and a single OK button, built once in the constructor like YesNoDialog. It
 * is not cancelable, so Back or an outside tap cannot close it; only OK can, and OnOkClick runs
 * after it closed.
 */
public abstract class OkDialog
{

	private AlertDialog m_AlertDialog;

	public OkDialog(Context context, String title, String message)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title)
				.setMessage(message)
				.setCancelable(false)
				.setPositiveButton(context.getString(R.string.ok),
						new DialogInterface.OnClickListener()
						{
							public void onClick(DialogInterface dialog, int id)
							{
								dialog.dismiss();
								OnOkClick();
							}
						});

		m_AlertDialog = builder.create();
	}

	public void Show()
	{
		m_AlertDialog.show();
	}

	public boolean IsShowing()
	{
		return m_AlertDialog != null && m_AlertDialog.isShowing();
	}

	protected abstract void OnOkClick();

}
