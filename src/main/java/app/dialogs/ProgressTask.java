/*
 * Runs an AsyncTask while it can show a styled ProgressDialog. A constructor creates the dialog.
 * onPreExecute shows it with the stored message and cancel setting before the background work, and
 * onPostExecute dismisses it afterwards. Subclasses supply doInBackground.
 */
package app.dialogs;

import android.content.Context;
import android.os.AsyncTask;
import com.jalvavio.android.R;

public abstract class ProgressTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result>
{
    private Context context;
    private android.app.ProgressDialog progressDialog = null;
    private String message;
    private boolean horizontal = false;
    private boolean cancelable;

    public ProgressTask(final Context activity, boolean cancelable,String message) {
        super();
        this.context = activity;
        this.message = message;
        this.cancelable = cancelable;
        progressDialog = new android.app.ProgressDialog(context, R.style.MaterialProgressDialog);
        progressDialog.setCancelable(cancelable);
    }

    /**
     * With noDialog true, progressDialog stays null, and the null checks in onPreExecute and
     * onPostExecute then skip showing and dismissing.
     */
    public ProgressTask(final Context activity, boolean cancelable,String message, boolean noDialog) {
        super();
        this.context = activity;
        this.message = message;
        this.cancelable = cancelable;
        if (noDialog == false) {
            progressDialog = new android.app.ProgressDialog(context, R.style.MaterialProgressDialog);
            progressDialog.setCancelable(cancelable);
        }
    }


    @Override
    protected void onPostExecute(Result result) {
        // Any exception from dismiss is caught and dropped, so none reaches the caller.
        try {
            // dismiss the progress dialog after execution
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected void onPreExecute() {
        if (progressDialog != null) {
            progressDialog.setMessage(message);
            progressDialog.setCancelable(cancelable);
            if(horizontal) {
                progressDialog.setProgressStyle(android.app.ProgressDialog.STYLE_HORIZONTAL);
            }
            // A failure to show the dialog is swallowed, and the background work still runs.
            try {
                progressDialog.show();
            } catch (Exception e) {
            }
        }
    }

    @Override
    protected void onProgressUpdate(Progress... values) {
        if(horizontal){
            // Progress is set only when the first value is a non-negative Integer. For example, 42
            // moves the bar to 42, while -1, null or a non-Integer falls through to the
            // superclass.
            if(values!= null && values.length > 0 && values[0] != null && values[0] instanceof Integer && (Integer)values[0]>=0) {
                progressDialog.setProgress((Integer)values[0]);
                progressDialog.setMessage(message);
                return;
            }
        }
        super.onProgressUpdate(values);
    }
}
