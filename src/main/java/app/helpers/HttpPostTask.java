/*
 * Base AsyncTask that form-posts a subclass-supplied string to a subclass-supplied URL and reports
 * the outcome on the UI thread. onPreExecute optionally shows a non-cancelable progress dialog.
 * doInBackground gets the request data and posts it, storing the verdict in the success and
 * resultMessage fields. onPostExecute then dismisses the dialog and calls onSuccess, or onFailure
 * with that message.
 */
package app.helpers;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;

import com.jalvavio.BL.AppSettings;
import com.jalvavio.BL.UserSession;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.Utilities.SyncHelper;
import com.jalvavio.android.R;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public abstract class HttpPostTask extends AsyncTask<Void, Object, Void> {


    private Context context;
    private ProgressDialog progressDialog;
    private boolean showProgress;
    private boolean success = false;
    private String resultMessage = "";

    /**
     * The dialog exists only when showProgress is true; onPreExecute and onPostExecute touch it
     * only under the same flag.
     */
    public HttpPostTask(Context context, boolean showProgress)
    {
        this.context = context;
        this.showProgress = showProgress;
        if (showProgress)
        {
            this.progressDialog = new ProgressDialog(this.context, R.style.MaterialProgressDialog);
            this.progressDialog.setCancelable(false);
        }
    }

    protected abstract URL getUrl();

    protected abstract String getRequestData();

    protected abstract void onSuccess();

    protected abstract void onFailure(String message);

    private void postRequest(String requestData, Context context)
    {
        // Sets a JVM-wide system property, so keep-alive is turned off for every HttpURLConnection
        // opened afterwards, not only this one.
        System.setProperty("http.keepAlive", "false");
        // The body has two form fields: UserIDOut is the active profile's route number, or empty
        // when there is no profile, and RequestData is URI-encoded.
        String postUrlParams =
                "UserIDOut=" + (UserSession.getActiveProfile(context) == null ? "" : UserSession.getActiveProfile(context).getRouteNumber()) +
                        "&RequestData=" + Uri.encode(requestData);
        HttpURLConnection conn = null;
        try {
            conn = SyncHelper.openConnection(getUrl());
            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setInstanceFollowRedirects(false);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("User-Agent", "JALVAVIO App com.jalvavio UA");
            conn.setRequestProperty("Connection", "close");
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            conn.setRequestProperty("charset", "utf-8");
            // Counts the bytes of the default charset encoding, while writeBytes sends the low
            // byte of each char; both agree for ASCII bodies.
            conn.setRequestProperty("Content-Length", Integer.toString(postUrlParams.getBytes().length));
            conn.setRequestProperty("Authorization", "Bearer " + SyncHelper.getAuthToken());
            conn.setUseCaches(false);
            // The one configured timeout serves both connecting and reading.
            conn.setConnectTimeout(AppSettings.getInstance().connectionTimeout);
            conn.setReadTimeout(AppSettings.getInstance().connectionTimeout);

            DataOutputStream wr = new DataOutputStream(conn.getOutputStream());
            wr.writeBytes(postUrlParams);
            wr.flush();
            wr.close();
            InputStream is;
            // Codes below 400 read the normal stream. 400 and above read the error
            // stream.
            if (conn.getResponseCode()<400) {
                is = conn.getInputStream();
            }
            else {
                /* error from server */
                is = conn.getErrorStream();
            }
            // Each line is appended with a trailing carriage return, so the collected body keeps
            // its line breaks as carriage returns.
            BufferedReader rd = new BufferedReader(new InputStreamReader(is));
            String line;
            StringBuffer response = new StringBuffer();
            while ((line = rd.readLine()) != null) {
                response.append(line);
                response.append('\r');
            }

            rd.close();

            // Success needs status 200 and a body containing >ok< in any letter case, such as an
            // element whose text is OK. Otherwise the message is the text between the string
            // element tags of the response.
            if (conn.getResponseCode()==200 && response.toString().toLowerCase().contains(">ok<")) {
                success = true;
            } else {
                success = false;
                resultMessage = AppUtils.substringBetween(response.toString(), "<string xmlns=\"http://tempuri.org/\">", "</string>") ;
            }
        } catch (IOException e) {
            // Network errors and any other exception both end as a failure carrying the exception
            // message, which may be null.
            success = false;
            resultMessage = e.getMessage();
        }
        catch (Exception e) {
            success = false;
            resultMessage = e.getMessage();
        } finally {
            // Disconnect runs on every path once a connection was opened.
            if (conn != null)
            conn.disconnect();
        }
    }

    @Override
    protected Void doInBackground(Void... voids)
    {
        String requestData = this.getRequestData();
        // Null or empty request data never reaches the network and fails with the message No data.
        if (!AppUtils.isNullOrEmpty(requestData))
            postRequest(requestData, this.context);
        else {
            success = false;
            resultMessage = "No data";
        }
        return null;
    }

    @Override
    protected  void onPostExecute(Void result) {
        if (this.showProgress)
            this.progressDialog.dismiss();
        if (success)
            this.onSuccess();
        else
            this.onFailure(resultMessage);
    }

    @Override
    protected void onPreExecute() {
        if (this.showProgress)
        {
            this.progressDialog.setMessage(context.getString(R.string.Wait));
            this.progressDialog.setCancelable(false);
            this.progressDialog.show();
        }
    }
}
