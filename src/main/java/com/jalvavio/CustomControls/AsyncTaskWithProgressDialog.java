/*
 * An AsyncTask base class that shows a ProgressDialog with a waiting message while background work
 * runs. The dialog is created in the constructor unless noDialog is set, shown in onPreExecute,
 * and dismissed in onPostExecute or onCancelled. When setIsUpdateProccess(true) is called before
 * execute, the dialog uses a horizontal bar, and an Integer published as progress moves the bar.
 * Subclasses that override the lifecycle methods must call super, or the dialog is neither shown
 * nor dismissed.
 */
package com.jalvavio.CustomControls;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

public abstract class AsyncTaskWithProgressDialog<Params, Progress, Result> extends
        AsyncTask<Params, Progress, Result> {

    private Context m_Context;
    private String m_WaitingMessage;
    private ProgressDialog m_ProgressDialog = null;
    private boolean m_IsUpdateProccess = false;

    public AsyncTaskWithProgressDialog(Context context, boolean Cancelable,
                                       String WaitingMessage) {
        m_Context = context;
        m_WaitingMessage = WaitingMessage;
        m_ProgressDialog = new ProgressDialog(m_Context);
        m_ProgressDialog.setCancelable(Cancelable);
    }

    /**
     * With noDialog true the dialog field stays null, and every dialog step below is skipped.
     */
    public AsyncTaskWithProgressDialog(Context context, boolean Cancelable,
                                       String WaitingMessage, boolean noDialog) {
        m_Context = context;
        m_WaitingMessage = WaitingMessage;
        if (!noDialog) {
            m_ProgressDialog = new ProgressDialog(m_Context);
            m_ProgressDialog.setCancelable(Cancelable);
        }
    }

    @Override
    protected void onPreExecute() {
        if (m_ProgressDialog != null) {
            m_ProgressDialog.setMessage(m_WaitingMessage);
            // The dialog is always made non-cancelable here, which overrides the Cancelable value
            // given to the constructor.
            m_ProgressDialog.setCancelable(false);
            if (m_IsUpdateProccess) {
                m_ProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            }

            try {
                m_ProgressDialog.show();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * The new text appears only on the next Integer progress update in update mode, because only
     * onProgressUpdate reapplies it once the dialog is showing.
     */
    protected void setMessage(String m_WaitingMessage) {
        this.m_WaitingMessage = m_WaitingMessage;
    }

    @Override
    protected void onProgressUpdate(Progress... values) {

        // Only a non-negative Integer as the first value moves the bar; for example,
        // publishProgress(40) sets the progress to 40 and refreshes the message, while -1 or a
        // non-Integer falls through to super.
        if (m_IsUpdateProccess && m_ProgressDialog != null && values != null && values.length > 0
                && values[0] instanceof Integer && (Integer) values[0] >= 0) {

            m_ProgressDialog.setProgress((Integer) values[0]);
            m_ProgressDialog.setMessage(m_WaitingMessage);
        } else {
            super.onProgressUpdate(values);
        }
    }

    public boolean IsUpdateProccess() {
        return m_IsUpdateProccess;
    }

    public void setIsUpdateProccess(boolean isUpdateProccess) {
        m_IsUpdateProccess = isUpdateProccess;
    }

    @Override
    protected void onPostExecute(Result result) {
        try {
            if (m_ProgressDialog != null)
                m_ProgressDialog.dismiss();
        } catch (Exception ignored) {
        }
    }

    @Override
    protected void onCancelled(Result result) {
        try {
            if (m_ProgressDialog != null)
                m_ProgressDialog.dismiss();
        } catch (Exception ignored) {
        }
        super.onCancelled(result);
    }

}
