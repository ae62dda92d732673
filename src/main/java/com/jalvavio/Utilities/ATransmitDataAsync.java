/*
 * Runs a background upload whose payload, destination and result handling come from a subclass. On
 * the UI thread, onPreExecute can show a non-cancelable progress dialog. doInBackground then asks
 * makeData for text, posts it form-encoded with the current route number and a bearer token, and
 * records the outcome in m_IsSucceeded and m_ErrorMessage. onPostExecute runs afterwards on the UI
 * thread, dismisses the dialog and calls onSuccess or onFail, so the two result fields are written
 * before they are read.
 */
package com.jalvavio.Utilities;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;

import com.jalvavio.BL.AppHash;
import com.jalvavio.BL.Cart;
import com.jalvavio.android.R;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public abstract class ATransmitDataAsync extends AsyncTask<Void, Void, Void>
{
	private Context m_Context = null;
	private ProgressDialog m_ProgressDialog = null;
	/**
	 * The dialog exists only when this is true, and both dialog methods check it before touching
	 * m_ProgressDialog.
	 */
	private boolean m_IsShowDialog = false;
	/**
	 * Starts false, so any path that never sets it to true ends in onFail.
	 */
	private boolean m_IsSucceeded = false;
	private String m_ErrorMessage = "";

	/**
	 * The context is kept for the dialog, the message string and the route lookup during
	 * transmission.
	 */
	public ATransmitDataAsync( Context context, boolean isShowDialog)
	{
		m_Context = context;
		m_IsShowDialog = isShowDialog;
		if( isShowDialog )
		{
			m_ProgressDialog = new ProgressDialog( m_Context );
			m_ProgressDialog.setCancelable( false );
		}
	}
	
	@Override
	protected void onPreExecute()
	{
		//The onPreExecute method starts the progress dialog from the main thread. 
		if ( m_IsShowDialog ) 
		{
			m_ProgressDialog.setMessage( m_Context.getString( R.string.please_wait_while_makefile_ ));
			m_ProgressDialog.setCancelable( false );
			m_ProgressDialog.show();
		}
	}

	@Override
	protected void	onPostExecute( Void result )
	{
		//The onPostExecute method dismisses the dialog once the method finishes.
		if( m_IsShowDialog )
			m_ProgressDialog.dismiss();
		
		// The message can be "No data", text taken from the server reply, or an exception message,
		// which may be null.
		if( m_IsSucceeded )
			onSuccess();
		else
			onFail( m_ErrorMessage );
	}

	@Override
	protected Void doInBackground( Void... params )
	{
		// Runs on the background thread, so makeData must not touch views.
		String data = makeData();
		// Transmission is skipped when AppUtils.isEmpty3 rejects the payload, and the task fails
		// with "No data".
		if( !AppUtils.isEmpty3( data ) )
		{
			transmitData( data, m_Context );
		}
		else
		{
			m_IsSucceeded = false;
			m_ErrorMessage = "No data";
		}
		return null;
	}
	
	/**
	 * The returned text is URI-encoded into the RequestData form field.
	 */
	protected abstract String makeData();
	
	/**
	 * Called on the UI thread from onPostExecute.
	 */
	protected abstract void onSuccess();
	
	protected abstract void onFail( String errorMessage );
	
	/**
	 * Called inside transmitData's try block, so an exception thrown here is reported through
	 * onFail.
	 */
	protected abstract URL getDestination();

    /**
     * Succeeds only when the reply status is 200 and its body contains ">ok<" in any letter case.
     * Every other outcome stores an error message.
     */
    private void transmitData(String data, Context _context) {

        // This system property applies to the whole process, not only to this connection.
        System.setProperty("http.keepAlive", "false");

        // For route "12" and data "a b", the body is "UserIDOut=12&RequestData=a%20b". With no
        // current route, UserIDOut is left empty.
        String encodedData = "UserIDOut="
                + (Cart.getCurrentRoute(_context) != null ? Cart
                .getCurrentRoute(_context).getRouteNumber() : "")
                + "&RequestData=" + Uri.encode(data);

        HttpURLConnection connection = null;
        DataOutputStream outStream = null;

        try {
            connection = SyncServiceUtils.openURLConnection(getDestination());

            connection.setDoOutput(true);
            connection.setDoInput(true);
            connection.setInstanceFollowRedirects(false);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("User-Agent",
                    "JALVAVIO App com.jalvavio UA");
            connection.setRequestProperty("Connection", "close");
            connection.setRequestProperty("Content-Type",
                    "application/x-www-form-urlencoded");
            connection.setRequestProperty("charset", "utf-8");
            // Gives the byte count of the body that writeBytes sends below.
            connection.setRequestProperty("Content-Length", ""
                    + Integer.toString(encodedData.getBytes().length));
            connection.setRequestProperty("Authorization", "Bearer "+SyncServiceUtils.getTokenString());
            connection.setUseCaches(false);
            // The same AppHash value bounds both connecting and each read.
            connection.setConnectTimeout(AppHash.Instance().ServerSyncTimeout);
            connection.setReadTimeout(AppHash.Instance().ServerSyncTimeout);

            // use a post method
            outStream = new DataOutputStream(connection.getOutputStream());
            outStream.writeBytes(encodedData);
            outStream.flush();
            // The output must be closed before the response code is requested, because that
            // request completes the POST.
            outStream.close();
            // handle the response

            InputStream in;
            // Status codes below 400 are read from getInputStream, and 400 and higher codes
            // from getErrorStream.
            if (connection.getResponseCode() < HttpURLConnection.HTTP_BAD_REQUEST)
                in = connection.getInputStream();
            else
                in = connection.getErrorStream();

            // readLine strips line breaks, and the loop re-joins the lines with '\r'.
            BufferedReader reader = new BufferedReader(new InputStreamReader(in));
            StringBuffer stringBuf = new StringBuffer();
            String readed;
            while ((readed = reader.readLine()) != null) {
                stringBuf.append(readed).append('\r');
            }
            reader.close();

            // For example, status 200 with a body holding ">OK<" passes, because the body is
            // lowercased before the check.
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK
                    && stringBuf.toString().toLowerCase().contains(">ok<")) {
                m_IsSucceeded = true;
            } else {
                m_IsSucceeded = false;
                // The failure text is whatever lies between the tempuri string element tags of the
                // reply.
                m_ErrorMessage = AppUtils.substringBetween(
                        stringBuf.toString(),
                        "<string xmlns=\"http://tempuri.org/\">", "</string>");
            }

        } catch (IOException e) {
            m_IsSucceeded = false;
            m_ErrorMessage = e.getMessage();
        } catch (Exception e) {
            m_IsSucceeded = false;
            m_ErrorMessage = e.getMessage();
        } finally {
            // Disconnect runs on success and on failure.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
