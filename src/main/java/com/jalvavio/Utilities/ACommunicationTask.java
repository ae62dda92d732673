/*
 * Base AsyncTask for one POST to the sync service that saves the response to a temporary zip file,
 * unpacks it and reports success or failure to a listener. doInBackground builds the request from
 * the subclass hooks for URL, body, timeout and headers, then streams the body to disk while
 * publishing percentages, and finally calls decompressAndCopy. A body that is not a valid zip is
 * parsed by ThreatServerMessage as a server reply, and any error ends up in the result as a
 * ServerException or communication error. Progress values -1 and -2 switch the optional dialog to
 * a download bar and then to a processing message. onPostExecute closes the dialog and calls
 * OnSucceed or OnFailed on the listener, so the listener must be set before execution.
 */
package com.jalvavio.Utilities;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.jalvavio.BL.AppHash;
import com.jalvavio.BL.StepLogger;
import com.jalvavio.BL.UserAccessToken;
import com.jalvavio.android.ASKIApp;
import com.jalvavio.android.Decompress;
import com.jalvavio.android.R;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Date;
import java.util.List;
import com.jalvavio.BL.SystemDataLoader;

public abstract class ACommunicationTask extends  AsyncTask<CommunicationArguments, Integer, ACommunicationResult> {

	protected Context m_Context;
	protected ProgressDialog m_ProgressDialog;
	/**
	 * Set by ThreatServerMessage each time it turns a server reply into a ServerException.
	 */
	protected boolean IsLogicException;
	private final boolean m_IsShowDialog;
	public static final String WebServicePath = "//AskiWS/MainSyncService.svc/";
	/**
	 * Starts at 0 or at AppHash's ServerSyncTries, depending on the constructor flag.
	 */
	private int m_Tries = 0;
	private boolean m_IsAlertSuccess = true;
	private int m_HttpResponse = 0;
	private String m_ExtraTextToDisplay = "";
	/**
	 * Static, so it is shared by every task and initialised once when the class loads.
	 */
	public static String IpAddress = SystemDataLoader.getDefaultIpAddress();
	/**
	 * Fixed when the task is created and appended to tmpPath, so all temporary paths of one task
	 * name the same folder.
	 */
	protected final String f_FullTime = AppUtils.nowTimestampMillis();
	protected IOnCommunicationTaskResult m_OnCommunicationTaskResultListener = null;
	private boolean m_IsShouldReturnFilesNames = false;
	private List<String> m_FilesFullNames = null;
	private boolean m_ShowDefaultMessage = true;
	private String onlineFileName;

	public static final String USER_AGENT = "JALVAVIO App com.jalvavio UA";


	/**
	 * The progress dialog is created only when p_IsShowDialog is true; every later dialog call is
	 * guarded by m_IsShowDialog.
	 */
	public ACommunicationTask(Context p_Context, boolean p_IsShowDialog, boolean p_IsResetTries, boolean p_IsAlertSuccess) {
		m_Context = p_Context;
		if (p_IsShowDialog) {
			m_ProgressDialog = new ProgressDialog(p_Context);
			m_ProgressDialog.setCancelable(false);
		}
		m_IsShowDialog = p_IsShowDialog;
		if (p_IsResetTries) {
			setTries(0);
		} else {
			setTries(AppHash.Instance().ServerSyncTries);
		}
		m_IsAlertSuccess = p_IsAlertSuccess;
	}

	public void setOnCommunicationTaskResultListener(IOnCommunicationTaskResult p_OnCommunicationTaskResultListener) {
		m_OnCommunicationTaskResultListener = p_OnCommunicationTaskResultListener;
	}

	public int getTries() {
		return m_Tries;
	}

	public void setTries(int p_Tries) {
		m_Tries = p_Tries;
	}

	public static String getTokenString() {
		UserAccessToken userAccessToken = ASKIApp.Data().getSettings();
		return userAccessToken != null ? userAccessToken.getAccessToken(): "";
	}

	protected String UnzipPath( ) {
		return tmpPath() + "/unzip";
	}

	/**
	 * The folder is <root>JALVAVIO/tmp<timestamp>, with zip and unzip subfolders, and the whole
	 * tree is deleted after processing.
	 */
	protected String tmpPath( ) {
		return AppStoragePaths.rootFolder() + "JALVAVIO/tmp"+ f_FullTime ;
	}


	protected String zipPath( ) {
		return tmpPath() + "/zip";
	}

	/**
	 * This must run before the download is written, because FileOutputStream does not create
	 * missing parent folders.
	 */
	protected void EnsureTmpFolderExist() {
		File tmp = new File(tmpPath());
		File zip = new File(zipPath());
		File unzip = new File(UnzipPath());
		if (!tmp.exists()) {
			tmp.mkdirs();
		}
		if (!zip.exists()) {
			zip.mkdirs();
		}

		if (!unzip.exists()) {
			unzip.mkdirs();
		}
	}

	protected void EnsureOnlineFolderExist() throws Exception {
		File onlineFiles = new File(AppStoragePaths.onlineFilesFolder());
		if(!onlineFiles.exists()){
			if(!onlineFiles.mkdirs()){
				throw new Exception("ACommunicationTask: Unable to create online files path: " + getOnlineFilesFullPath());
			}
		}
	}


	protected String zipFileFullPath( ) {
		return zipPath() + "/XMLs_decoded.zip";
	}

	@Override
	protected void onPreExecute() {
		try {
			if (m_IsShowDialog) {							
				// With the default message on, the extra text is appended directly after it; with
				// it off, only the extra text is shown.
				m_ProgressDialog.setMessage((m_ShowDefaultMessage ? m_Context.getString(R.string.please_wait_while_download_): "") + m_ExtraTextToDisplay);
				m_ProgressDialog.show();			
			}
		} 
		catch (Exception e) {			
		}
	}

	@Override
	public void onProgressUpdate(Integer... progress) {
		try {			
			if (m_IsShowDialog) {								
				// -1 is published just before the body is read and replaces the spinner with a
				// horizontal bar from 0 to 100; -2 comes after the file is written and swaps in a
				// plain processing message. Any other value is a percentage.
				if (progress[0] == -1 ) {  
					m_ProgressDialog.dismiss();
					m_ProgressDialog = new ProgressDialog(m_Context);
					m_ProgressDialog.setCancelable(false); 
					m_ProgressDialog.setMessage((m_ShowDefaultMessage ? m_Context.getString(R.string.please_wait_while_receiveing_data): "") + m_ExtraTextToDisplay);
					m_ProgressDialog.setIndeterminate(false);
					m_ProgressDialog.setMax(100);
					m_ProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
					m_ProgressDialog.show();
				}
				else if (progress[0] == -2 ) {   // going to unzip
					m_ProgressDialog.dismiss();
					m_ProgressDialog = new ProgressDialog(m_Context);
					m_ProgressDialog.setCancelable(false); 
					m_ProgressDialog.setMessage(m_Context.getString(R.string.please_wait_while_threating_data));
					m_ProgressDialog.show();							
				}
				else
					m_ProgressDialog.setProgress(progress[0]);								
			}
		} 
		catch (Exception e) {			
		}
	}

	public void SetExtraTextToDisplay(String p_ExtraTextToDisplay, boolean p_ShowDefaultMessage) {
		m_ExtraTextToDisplay = p_ExtraTextToDisplay;
		m_ShowDefaultMessage = p_ShowDefaultMessage;
	}
	
	public void SetExtraTextToDisplay(String p_ExtraTextToDisplay) {
		SetExtraTextToDisplay(p_ExtraTextToDisplay, true);
	}

	/**
	 * Subclasses override this to unpack into another folder.
	 */
	protected String GetFolderPathToUnzipFiles() {
		return AppStoragePaths.xmlFolder();
	}
	
	public void setShouldReturnFilesNames(boolean p_IsShouldReturnFilesNames) {
		m_IsShouldReturnFilesNames = p_IsShouldReturnFilesNames;
	}
	
	public List<String> getFilesNames() {
		return m_FilesFullNames;
	}

	/**
	 * Returns true after a successful unzip and deletes the tmp tree. Otherwise it reads the
	 * downloaded file back and passes its text to ThreatServerMessage, which either returns true
	 * for an ok reply or throws.
	 */
	protected boolean decompressAndCopy() throws Exception {
				
		final String unzipFolderLocation = GetFolderPathToUnzipFiles();

		final String zipFile = zipFileFullPath();

		boolean success;
		Decompress d = new Decompress(zipFile, unzipFolderLocation, isShouldCreateZipDirs());
		// In file-names mode, success means at least one file was extracted, so an empty archive
		// falls through to the server-message path.
		if (m_IsShouldReturnFilesNames) {
			m_FilesFullNames = d.unzipAndReturnFilesNames();
			success = m_FilesFullNames.size() > 0;
		} else {
			success = d.unzip();
		}

		if(success)
		{
			try {
				AppStoragePaths.deleteRecursively(new File( tmpPath()));
			}
			catch (Exception ex)
			{

			}
			return true;
		}
		// The downloaded file is not a valid zip; treat its content as a server message
		try {
			InputStream is = new FileInputStream(zipFileFullPath());
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			byte[] byteChunk = new byte[1024];
			int n;
			while ((n = is.read(byteChunk)) != -1) {
				baos.write(byteChunk, 0, n);
			}
			// A body under 500000 bytes is decoded as UTF-8 text. A larger one gets a fixed
			// message that contains no Result marker, so ThreatServerMessage always throws a
			// ServerException for it.
			if(baos.size()<500000)
			{
				final String errorMessage =baos.toString("UTF-8");
				is.close();
				baos.close();
				AppStoragePaths.deleteRecursively(new File( tmpPath()));


				return ThreatServerMessage(errorMessage);
			}
			else
			{
				is.close();
				baos.close();
				AppStoragePaths.deleteRecursively(new File( tmpPath()));

				return ThreatServerMessage("Failed To Open ZIP file.");
			}



		}
		catch (Exception ee)
		{
			// This catch also receives the ServerException thrown by the calls above, and rethrows
			// it as is rather than parsing it a second time. Any other error's message is passed
			// to ThreatServerMessage.
			if(ee instanceof ServerException)
				throw (ServerException)ee;
			else
				return ThreatServerMessage(ee.getMessage());
		}
	}



	/**
	 * Checks in order for an XML Message element, then its HTML-escaped form, then a JSON value
	 * after Result":". For example, {"XResult":"OK"} sets F just after the 9-character marker and
	 * S at the closing "}, so result is OK and the method returns true. {"XResult":"Bad id"}
	 * throws ServerException("Bad id").
	 */
	protected boolean ThreatServerMessage(String errorMessage) throws Exception
	{
		if (errorMessage.contains("<Message>") && errorMessage.contains("</Message>") )
		{ 
			final String exceptionMessage = errorMessage.substring(errorMessage.indexOf("<Message>") + "<Message>".length(), errorMessage.indexOf("</Message>"));
			this.IsLogicException = true;
			throw new ServerException(exceptionMessage);							
		}
		else if (errorMessage.contains("&lt;Message&gt;") && errorMessage.contains("&lt;/Message&gt;") )
		{ 
			final String exceptionMessage = errorMessage.substring(errorMessage.indexOf("&lt;Message&gt;") + "&lt;Message&gt;".length(), errorMessage.indexOf("&lt;/Message&gt;"));
			this.IsLogicException = true;
			throw new ServerException(exceptionMessage);							
		}

		if (!errorMessage.contains("Result\":\""))
		{
			IsLogicException = true;
			throw new ServerException(errorMessage);
		}

		int F , S;
		// This handles a reply whose JSON is embedded as an escaped string. It uses the last
		// occurrence, and 28 is the marker's length, so F lands on the first character of the
		// value.
		if (errorMessage.contains("\"SendDataByStreamResult\\\":\\\""))
		{
			F = errorMessage.lastIndexOf("\"SendDataByStreamResult\\\":\\\"")+28;

			S=errorMessage.indexOf("\\\"}",F);
		}
		else
		{
			F = errorMessage.indexOf("Result\":\"")+9;
			S = errorMessage.indexOf("\"}",F);
		}
		String result = errorMessage.substring(F, S);
		// The check ignores case, so "OK" and "okay" both pass.
		if (!result.toLowerCase().startsWith("ok"))
		{
			IsLogicException = true;
			throw new ServerException(result);
		}
		return true;
	}

	@Override
	protected ACommunicationResult doInBackground(CommunicationArguments... myUrlAndOutPutLocation) {
		
		ACommunicationResult result = new StandartCommunicationResult();
		OutputStream output = null;
		InputStream input = null;

		try {
			// This disables connection reuse for the whole process, which matches the Connection:
			// close header below.
			System.setProperty("http.keepAlive", "false");
			URL url = new URL(GetSyncUrl());
			String urlParams = GetSyncParameters();
			if (AppHash.eTraceModeOption.SyncActivity.bitwiseEquals(AppHash.Instance().TraceMode)) {
				new StepLogger(StepLogger.LogEventType.SyncDownload,
						ASKIApp.Data().getOpenVisitId(),
						getClass().getName(),
						url + " " + urlParams,
						new Date(),
						true).log();
			}
			HttpURLConnection connection;

			connection = SyncServiceUtils.openURLConnection(url);
			connection.setDoOutput(true);
			connection.setDoInput(true);
			// Redirects are not followed, so a 3xx status goes through the non-200 branch below.
			connection.setInstanceFollowRedirects(false);
			connection.setRequestMethod("POST");
			connection.setRequestProperty("User-Agent", USER_AGENT);
			connection.setRequestProperty("Content-Type", "application/json");
			connection.setRequestProperty( "charset", "utf-8");
			// The length is counted in UTF-8 bytes to match what is written; for example, "é" is
			// one char but two bytes.
			connection.setRequestProperty("Content-Length", "" + Integer.toString(urlParams.getBytes("UTF-8").length));
			connection.setRequestProperty("Connection", "close");
			connection.setRequestProperty("Authorization", "Bearer " + getTokenString());

			addConnectionProperties(connection);


			connection.setUseCaches (false);							
			connection.setConnectTimeout(AppHash.Instance().ServerSyncTimeout);  
			connection.setReadTimeout(GetTimeOut());   // Huge packet of data will not be downloaded if it won't transferred within this time frame

			DataOutputStream wr = new DataOutputStream(connection.getOutputStream());

			wr.write(urlParams.getBytes("UTF-8"));

			wr.flush();
			wr.close();

			System.out.println("HTTPStatus =" + connection.getResponseCode());
			m_HttpResponse = connection.getResponseCode();
			result.setHTTPResponeCode(m_HttpResponse);
			// A 200 status reads the body. A 401 returns at once with only the status set, so the
			// listener gets OnFailed. Any other status saves the error body, which
			// decompressAndCopy then parses as a server message.
			if (m_HttpResponse ==HttpURLConnection.HTTP_OK) {
				input = new BufferedInputStream(connection.getInputStream());
			} else {

				if (m_HttpResponse ==HttpURLConnection.HTTP_UNAUTHORIZED)
				{
					return result;
				} else {
					input = new BufferedInputStream(connection.getErrorStream());
				}


			}
			EnsureTmpFolderExist();
			// The file is truncated by default; a subclass returning true from
			// isAppendDownloadedData writes after existing content.
			output = new FileOutputStream(zipFileFullPath(), isAppendDownloadedData());
			long total = 0;
			int count;
			byte data[] = new byte[1024];
			long contentLength;
			try {
				// The header is parsed as a long so that sizes beyond the int range work. The
				// fallback getContentLength returns an int, or -1 when the length is unknown.
				contentLength = Long.parseLong(connection.getHeaderField("Content-Length"));
			} catch (Exception e) {
				contentLength = connection.getContentLength();
			}
			publishProgress(-1);

			int numOfConsecutive0s = 0;

			// A missing or zero length falls back to getDefaultContentLength, so the bar shows
			// progress against an estimate.
			if (0 >= contentLength)
				contentLength = getDefaultContentLength();
			
			// A read failure ends the download and is reported as a communication failure
			try {
				while ((count = input.read(data)) != -1) {
					numOfConsecutive0s++;
					if (numOfConsecutive0s == 1823)
						numOfConsecutive0s = numOfConsecutive0s + 1;

					total += count;

					// For example, 750,000 of 1,500,000 bytes gives 50; the value passes 100 when
					// the body is longer than the estimate.
					publishProgress((int) (total * 100 / (contentLength)));

					output.write(data, 0, count);
				}
			} catch (Exception e) {
				throw e;
			}
			publishProgress(100);
			output.flush();
			output.close();
			input.close();
			
			publishProgress(-2);

			// decompressAndCopy either returns true or throws, so only an exception marks this
			// step as failed.
			decompressAndCopy();
			
		} catch (Exception e) {	
			// The prefix and message are joined with no separator, so "Server Error" and "Bad id"
			// give "Server ErrorBad id".
			String errorMessage = e instanceof ServerException ? "Server Error" : "Communication Error";
			errorMessage += e.getMessage() == null ? "" : e.getMessage();
			result.setException(e);
			result.setErrorMessage(errorMessage);
		} finally {
			// This closes streams that an exception left open; errors while closing are ignored.
			try {
				if (input != null)
					input.close();				
			} 
			catch (Exception e1) {	}
			try {
				if (output != null)
					output.close();
			} 
			catch (Exception e1) { }			
		}
		return result;
	}

	/**
	 * 1,500,000 bytes is the size assumed when the response gives no usable length.
	 */
	protected int getDefaultContentLength() {
		return 1500000;
	}

	protected abstract String GetSyncUrl();
	protected abstract String GetSyncParameters() throws Exception;
	protected abstract int GetTimeOut();
	protected abstract void addConnectionProperties(HttpURLConnection connection);

	@Override
	protected void onPostExecute(ACommunicationResult result) {	
		try {
			if (m_IsShowDialog) {
				m_ProgressDialog.dismiss();
			}
		} 
		catch (Exception e) {			
		}
		// Success needs a 200 status, no stored exception and an error message that
		// AppUtils.isEmpty3 accepts; any other result goes to OnFailed.
		if (result.IsHTTPResponeCodeOK() && AppUtils.isEmpty3(result.getErrorMessage()) && (result.getException() == null))
			m_OnCommunicationTaskResultListener.OnSucceed(result);
		else
			m_OnCommunicationTaskResultListener.OnFailed(result);
	}
	
	public interface IOnCommunicationTaskResult {

		public void OnSucceed(ACommunicationResult result);

		public void OnFailed(ACommunicationResult result);
	}

	protected String getOnlineFilesFullPath() {
		// The folder path and onlineFileName are joined directly, with no separator added here.
		return AppStoragePaths.onlineFilesFolder() + onlineFileName;
	}

	protected void setOnlineFileName(String onlineFileName){
		this.onlineFileName = onlineFileName;
	}

	protected boolean isAppendDownloadedData() { return false; }

	protected boolean isShouldCreateZipDirs() { return false; }
	
}
