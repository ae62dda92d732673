/*
 * Wraps an AsyncTask so that a progress dialog with a waiting message is shown just before the
 * background work and dismissed once the result arrives. The dialog is created in the constructor,
 * shown in onPreExecute and dismissed in onPostExecute. When no dialog was created, both of those
 * steps are skipped.
 */
package com.jalvavio.vending.Common;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

public abstract class AsyncTaskWithProgressDialog<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {

	private ProgressDialog m_ProgressDialog = null;
	private String m_WaitingMessage;
	private Context m_Context;

	public AsyncTaskWithProgressDialog(Context ctx, boolean showProgressDialog, String waitingMessage)
	{
		m_Context = ctx;
		m_WaitingMessage = waitingMessage;

		
		m_ProgressDialog = new ProgressDialog(m_Context);
		m_ProgressDialog.setCancelable(showProgressDialog);
		
	}
	
	public AsyncTaskWithProgressDialog(Context ctx, boolean showProgressDialog, String waitingMessage, boolean returnFromMDT3000)
	{
		m_Context = ctx;
		m_WaitingMessage = waitingMessage;

		// With returnFromMDT3000 true the dialog stays null, so the task runs without showing any
		// dialog.
		if(!returnFromMDT3000)
		{
			m_ProgressDialog = new ProgressDialog(m_Context);
			m_ProgressDialog.setCancelable(showProgressDialog);
		}
	}
	
	@Override
	protected void onPreExecute() {
		if (m_ProgressDialog != null)
		{
			m_ProgressDialog.setMessage(m_WaitingMessage);
			m_ProgressDialog.setCancelable(false);
			m_ProgressDialog.show();
		}
	}
	
	@Override
	protected void onPostExecute(Result result)
	{
		try
		{
			// Any exception from dismiss is swallowed, so this method always returns normally.
			if (m_ProgressDialog != null)
			{
				m_ProgressDialog.dismiss();
			}
		}
		catch (Exception ex)
		{
			
		}
	}

}
