/*
 * Downloads a media zip from the sync server on a background thread, resuming a partial download
 * when an earlier attempt left one, then unzips it into storage and reports to a listener.
 * doInBackground first loads the remembered folder of an interrupted download. It then posts the
 * subclass parameters with a bearer token and an optional resume offset, streams the body into the
 * temporary zip while publishing percentages, and calls decompressAndCopy. Progress values -1 and
 * -2 switch the dialog between phases, and onPostExecute picks OnSucceed or OnFailed by HTTP code,
 * so a listener is expected to be set before execution. When an exception is caught the temporary
 * folder is remembered and kept; otherwise it is deleted and the preference cleared.
 */
package com.jalvavio.Utilities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import com.jalvavio.BL.AppHash;
import com.jalvavio.BL.StepLogger;
import com.jalvavio.BL.UserAccessToken;
import com.jalvavio.android.ASKIApp;
import com.jalvavio.android.Decompress;
import com.jalvavio.android.R;
import com.bumptech.glide.Glide;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public abstract class AMediaCommunicationTask extends
		AsyncTask<CommunicationArguments, Integer, ACommunicationResult> {

	/**
	 * Retry counter, started from AppHash ServerSyncTries unless the constructor is asked to reset
	 * it.
	 */
	private int m_Tries;
	protected Context m_Context;

	private boolean m_IsAlertSuccess = true;

	/**
	 * Captured once per task, so every path helper of one fresh download names the same tmp
	 * folder.
	 */
	protected final String f_FullTime = AppUtils.nowTimestampMillis();

	/**
	 * Replaced by a new dialog on each phase change in onProgressUpdate.
	 */
	protected ProgressDialog m_ProgressDialog;
	private final boolean m_IsShowDialog;
	public static final String USER_AGENT = "JALVAVIO App com.jalvavio UA";

	/**
	 * Appended to the dialog messages of the first two phases.
	 */
	private String m_ExtraTextToDisplay = "";

	/**
	 * onPostExecute calls exactly one of these, chosen by the HTTP response code.
	 */
	public interface IOnCommunicationTaskResult {
		public void OnSucceed(ACommunicationResult result);

		public void OnFailed(ACommunicationResult result);
	}

	public void setOnCommunicationTaskResultListener(
			IOnCommunicationTaskResult comm) {
		m_OnCommunicationTaskResultListener = comm;
	}

	/**
	 * Null by default; onPostExecute calls it without a check.
	 */
	protected IOnCommunicationTaskResult m_OnCommunicationTaskResultListener = null;

	/**
	 * Set to true whenever ThreatServerMessage throws a ServerException built from a server reply.
	 */
	protected boolean IsLogicException;

	/**
	 * When true, decompressAndCopy collects the unzipped names into m_FilesFullNames and treats an
	 * empty list as failure.
	 */
	private boolean m_IsShouldReturnFilesNames = false;

	private List<String> m_FilesFullNames = null;
	/**
	 * Base client; each request builds a configured copy with its own redirect and timeout
	 * settings.
	 */
	private final OkHttpClient m_OkHttpClient;

	public int getTries() {
		return m_Tries;
	}

	public void setTries(int _tries) {
		m_Tries = _tries;
	}

	/**
	 * Returned text is posted as the JSON request body and also written to the step log.
	 */
	protected abstract String GetSyncParameters() throws Exception;

	/**
	 * Read timeout in milliseconds for the download connection.
	 */
	protected abstract int GetTimeOut();

	/**
	 * The progress dialog exists only when _IsShowDialog is true, and every later dialog call
	 * checks that flag first.
	 */
	public AMediaCommunicationTask(Context context, boolean _IsShowDialog,
			boolean _IsResetTries, boolean _IsAlertSuccess) {
		super();

		m_Tries = 0;
		m_Context = context;
		if (_IsShowDialog) {
			m_ProgressDialog = new ProgressDialog(context);
			m_ProgressDialog.setCancelable(false);
		}
		m_IsShowDialog = _IsShowDialog;

		if (_IsResetTries)
			setTries(0);
		else
			setTries(AppHash.Instance().ServerSyncTries);

		this.m_IsAlertSuccess = _IsAlertSuccess;

		m_OkHttpClient = new OkHttpClient();
	}

	// The folder of an interrupted download is kept in preferences so the next run can resume it
	private static final String sf_MediaSharedPreferencesName = "MediaShared";
	/**
	 * Preference key holding the remembered folder; doInBackground's finally block removes it by
	 * the same literal "MediaFile".
	 */
	private static final String sf_MediaSharedFilePreferencesName = "MediaFile";
	/**
	 * Folder of an earlier failed attempt, loaded at the start of doInBackground; while non-empty,
	 * tmpPath returns it, so the download reuses that folder.
	 */
	private String m_IncompleteMediaFileName = null;

	/**
	 * commit writes synchronously, so the path is stored before doInBackground returns.
	 */
	private void saveValue(String key, String value) {
		SharedPreferences.Editor editor = getEditor();
		try {
			editor.putString(key, value);
		} catch (Exception e) {
		}
		editor.commit();
	}

	/**
	 * True only when a folder is remembered and its zip still exists; the output stream then
	 * appends, so new bytes follow those counted by the resume header.
	 */
	protected boolean isAppendDownloadedData()
	{
		return !AppUtils.isEmpty3(m_IncompleteMediaFileName) && new File(getIncompleteMediaFileFullPath()).exists();
	}

	/**
	 * Builds the same path zipFileFullPath gives when tmpPath returns the remembered folder; null
	 * when nothing is remembered.
	 */
	private String getIncompleteMediaFileFullPath()
	{
		if(!AppUtils.isEmpty3(m_IncompleteMediaFileName)) {
			return m_IncompleteMediaFileName + "/zip/XMLs_decoded.zip";
		}
		return null;
	}

	private SharedPreferences.Editor getEditor() {
		SharedPreferences prefs = ASKIApp.getContext()
				.getSharedPreferences(sf_MediaSharedPreferencesName,
						Context.MODE_PRIVATE);
		return prefs.edit();
	}

	private void deleteValue(String key) {
		SharedPreferences.Editor editor = getEditor();
		try {
			editor.remove(key);
		} catch (Exception e) {
		}
		editor.commit();

	}

	/**
	 * Returns null when the key is absent or the read throws.
	 */
	private String getMediaFilePathPreference() {
		String filePath = null;

		try {
			SharedPreferences prefs = ASKIApp.getContext()
					.getSharedPreferences(sf_MediaSharedPreferencesName,
							Context.MODE_PRIVATE);
			filePath = prefs.getString(sf_MediaSharedFilePreferencesName, null);

		} catch (Exception e) {
		}
		return filePath;
	}

	protected String UnzipPath() {
		return tmpPath() + "/unzip";
	}

	/**
	 * With a remembered folder X this returns X; otherwise root + "JALVAVIO/tmp" + the task
	 * timestamp. The zip then lives at tmp/zip/XMLs_decoded.zip and extraction goes to tmp/unzip.
	 */
	protected String tmpPath() {
		if(!AppUtils.isEmpty3(m_IncompleteMediaFileName))
		{
			Log.i("SAHAR", "tmpPath()=" + m_IncompleteMediaFileName);
			return m_IncompleteMediaFileName;
		}
		String result = AppStoragePaths.rootFolder() + "JALVAVIO/tmp" + f_FullTime;
		Log.i("SAHAR", "tmpPath()=" + result);
		return result;
	}

	protected String zipPath() {
		return tmpPath() + "/zip";
	}

	protected String zipFileFullPath() {
		return zipPath() + "/XMLs_decoded.zip";
	}

	/**
	 * Returns an empty string without stored settings, leaving the header as "Bearer " alone.
	 */
	public static String getTokenString() {
		UserAccessToken token = ASKIApp.Data().getSettings();
		return  (token!=null)? token.getAccessToken() : "";
	}

	/* Configure the service Uri */
	protected String GetSyncUrl() {
		return ACommunicationTask.IpAddress
				+ SyncRunner.RequestType.GetMedia
				.getRelativePath();
	}

	protected String GetFolderPathToUnzipFiles() {
		return AppStoragePaths.rootFolder();
	}

	/**
	 * Must run before the zip's FileOutputStream opens, since that stream needs its parent folder
	 * to exist.
	 */
	protected void EnsureTmpFolderExist() {
		File fileTmp = new File(tmpPath());
		File fileZip = new File(zipPath());
		File fileUnzip = new File(UnzipPath());

		if (!fileTmp.exists())
			fileTmp.mkdirs();

		if (!fileZip.exists())
			fileZip.mkdirs();

		if (!fileUnzip.exists())
			fileUnzip.mkdirs();
	}

	/**
	 * Any failure showing the dialog is swallowed so the download still starts.
	 */
	protected void onPreExecute() {
		try {
			if (m_IsShowDialog) {
				m_ProgressDialog
						.setMessage(m_Context
								.getString(R.string.please_wait_while_download_)
								+ m_ExtraTextToDisplay);
				m_ProgressDialog.show();
			}
		} catch (Exception e) {

		}
	}

	public void SetExtraTextToDisplay(String text) {
		m_ExtraTextToDisplay = text;
	}

	public void setShouldReturnFilesNames(boolean isShouldReturnFilesNames) {
		m_IsShouldReturnFilesNames = isShouldReturnFilesNames;
	}

	public List<String> getFilesNames() {
		return m_FilesFullNames;
	}

	/**
	 * Fallback total when the response gives no length, so the percentage divides by a nonzero
	 * number.
	 */
	protected int getDefaultContentLength()
	{
		return 1500000000;
	}

	private boolean m_IsFailedDownloadFile = false;
	protected boolean isShouldCreateZipDirs()
	{
		return true;
	}

	/**
	 * Unzips the remembered zip if it still exists, else the fresh one. Glide's disk and photo
	 * caches are cleared either way, likely so stale images are not shown over the new media. On
	 * success the tmp folder is deleted; on failure the file is read as a server reply.
	 */
	protected boolean decompressAndCopy() throws Exception {
		String target = GetFolderPathToUnzipFiles();

		String zipFile = zipFileFullPath();
		String fileToDecompress = (!AppUtils.isEmpty3(m_IncompleteMediaFileName) && new File(getIncompleteMediaFileFullPath()).exists()) ? getIncompleteMediaFileFullPath() : zipFile;

		Decompress d = new Decompress(fileToDecompress, target, isShouldCreateZipDirs());

		boolean isResult;
		if (m_IsShouldReturnFilesNames) {
			m_FilesFullNames = d.unzipAndReturnFilesNames();
			// An archive that yields no names counts as a failed unzip.
			isResult = m_FilesFullNames.size() > 0;
		} else {
			isResult = d.unzip();
		}

		try {
			Glide.get(m_Context).clearDiskCache();
			File dir = Glide.getPhotoCacheDir(m_Context);
			AppStoragePaths.deleteRecursively(dir);

		} catch (Exception e)
		{

		}


		if (isResult) {
			try {
				AppStoragePaths.deleteRecursively(new File(tmpPath()));
			} catch (Exception e) {

			}
			return true;
		}

		// Unzip failed: the downloaded file is probably a server message instead of a zip
		try {
			InputStream is = new FileInputStream(zipFileFullPath());
			ByteArrayOutputStream result = new ByteArrayOutputStream();

			byte[] buffer = new byte[1024];

			// Reads at most about 500000 bytes. A 300-byte reply stays under the limit and is
			// parsed as text; a larger file gets the generic message. Either way the tmp folder is
			// deleted first.
			for (int length; result.size() < 500000 && (length = is.read(buffer)) != -1;) {
				result.write(buffer, 0, length);
			}
			if (result.size() < 500000) {
				String returnBodyString = result.toString("UTF-8");
				is.close();
				result.close();
				AppStoragePaths.deleteRecursively(new File(tmpPath()));
				return ThreatServerMessage(returnBodyString);
			} else {
				is.close();
				result.close();
				AppStoragePaths.deleteRecursively(new File(tmpPath()));
				return ThreatServerMessage("Failed To Open ZIP file.");
			}
		} catch (Exception ex) {
			// A ServerException already carries the parsed server text and is passed up unchanged;
			// other errors are turned into a message.
			if (ex instanceof ServerException)
				throw ex;

			return ThreatServerMessage(ex.getMessage());
		}

	}

	/**
	 * Returns true only for a JSON Result value starting with "ok" in any case; every other shape
	 * throws. For {"Result":"OK done"} the value is "OK done" and it returns; for {"Result":"Bad"}
	 * it throws ServerException("Bad").
	 */
	protected boolean ThreatServerMessage(String returnBodyString)
			throws Exception {

		if (returnBodyString.contains("<Message>")
				&& returnBodyString.contains("</Message>")) {
			String message = returnBodyString.substring(returnBodyString
					.indexOf("<Message>") + "<Message>".length(),
					returnBodyString.indexOf("</Message>"));
			IsLogicException = true;
			throw new ServerException(message);
		} else if (returnBodyString.contains("&lt;Message&gt;")
				&& returnBodyString.contains("&lt;/Message&gt;")) {
			String message = returnBodyString.substring(returnBodyString
					.indexOf("&lt;Message&gt;")
					+ "&lt;Message&gt;".length(), returnBodyString
					.indexOf("&lt;/Message&gt;"));
			IsLogicException = true;
			throw new ServerException(message);
		} else if (returnBodyString.contains("Result\":\"")) {

			int index;
			int endIndex;

			// Handles a reply whose JSON is escaped inside another string, taking the last
			// occurrence and ending at the escaped closing quote.
			if (returnBodyString.contains("\"SendDataByStreamResult\\\":\\\"")) {
				index = returnBodyString
						.lastIndexOf("\"SendDataByStreamResult\\\":\\\"")
						+ "\"SendDataByStreamResult\\\":\\\"".length();
				endIndex = returnBodyString.indexOf("\\\"}", index);
			} else {
				index = returnBodyString.indexOf("Result\":\"")
						+ "Result\":\"".length();
				endIndex = returnBodyString.indexOf("\"}", index);
			}

			String resultMsg = returnBodyString.substring(index, endIndex);
			if (!resultMsg.toLowerCase().startsWith("ok")) {
				IsLogicException = true;
				throw new ServerException(resultMsg);
			}
		} else {
			IsLogicException = true;
			throw new ServerException(returnBodyString);
		}

		return true;
	}

	protected abstract void addConnectionProperties(HttpURLConnection urlCon);

	@Override
	protected ACommunicationResult doInBackground(CommunicationArguments... args) {
		ACommunicationResult result = new StandartCommunicationResult();

		Exception exception = null;
		InputStream is = null;
		OutputStream oos = null;

		try {
			// Must come first, since tmpPath and every resume check depend on this field.
			m_IncompleteMediaFileName = getMediaFilePathPreference();
			String params = GetSyncParameters();

			try {
				if (AppHash.eTraceModeOption.SyncActivity
						.bitwiseEquals(AppHash.Instance().TraceMode)) {
					StepLogger stepLogger = new StepLogger(
							StepLogger.LogEventType.SyncDownload, ASKIApp
							.Data().getOpenVisitId(), "syncmedia",
							(GetSyncUrl() + " " + params), new Date(),
							true);
					stepLogger.log();
				}
			} catch (Exception ex) {

			}

			RequestBody body = RequestBody.create(OKHttpCommunicationTask.JSON, params);


			Request.Builder requestBuilder = new Request.Builder()
					.url(GetSyncUrl())
					.post(body)
					.cacheControl(new CacheControl.Builder().noCache().build())
					.addHeader("User-Agent", USER_AGENT)
					.addHeader("Content-Length",   ""+Integer.toString(params.getBytes().length))
					.addHeader("Connection",   "close")
					.addHeader("Authorization", "Bearer " + getTokenString());

			// Resume from the size of the partially downloaded file, if one exists
			long fromByte = 0;
			try
			{
				if (!AppUtils.isEmpty3(m_IncompleteMediaFileName))
				{
					File incompleteFile = new File(getIncompleteMediaFileFullPath());
					if(incompleteFile.exists())
					{
						fromByte = incompleteFile.length();
						try {
							// Resume offset equals the bytes already on disk; the append flag
							// keeps the local file consistent with it.
							requestBuilder.addHeader("ASKI-FromByte", Long.toString(fromByte));
						}catch (Exception ex)
						{

						}
					}
				}
			}
			catch (Exception ex)
			{

			}

			Request request = requestBuilder.build();


			// Redirects are off; the connect timeout comes from AppHash, the read timeout from the
			// subclass.
			OkHttpClient okClient = m_OkHttpClient.newBuilder()
					.followRedirects(false)
					.connectTimeout(AppHash.Instance().ServerSyncTimeout,
							TimeUnit.MILLISECONDS)
					.readTimeout(GetTimeOut(),
						TimeUnit.MILLISECONDS)
					.build();
			try (Response response = okClient.newCall(request).execute()) {

				// Recorded before any later step can fail, since onPostExecute chooses the
				// callback from this code.
				result.setHTTPResponeCode(response.code());
				if (response.code() == HttpURLConnection.HTTP_OK) {

					long len = 0;

					try {
						// A missing header makes parseLong throw, falling back to the body's own
						// length, which may be -1 when unknown.
						len = Long.parseLong(response.header("Content-Length"));
					} catch (Exception e) {
						len = response.body().contentLength();
					}

					// -1 switches the dialog to a horizontal 0–100 bar.
					publishProgress(-1);

					if (len <= 0)
						len =  getDefaultContentLength();
					// The total includes bytes already saved: 400 saved plus 600 sent gives len
					// 1000, so progress starts at 40%.
					len += fromByte;

					is = new BufferedInputStream(response.body().byteStream());

					EnsureTmpFolderExist();
					oos = new FileOutputStream(zipFileFullPath(), isAppendDownloadedData());

					try
					{
						byte[] buffer = new byte[1024];

						int read = 0;
						int j = 0;

						Log.i("SAHAR", "before download. from byte:" + fromByte + " len:" + len);
						while ((read = is.read(buffer)) != -1) {

							if (j == 1822)
								j++;

							j++;
							fromByte += read;

							// Computed in long so large byte counts do not overflow before the
							// division.
							publishProgress((int) (fromByte * 100 / len));

							oos.write(buffer, 0, read);

						}
						Log.i("SAHAR", "after download");
						publishProgress(100);

						oos.flush();
						oos.close();
						is.close();

						// -2 swaps the bar for an indeterminate processing message while unzipping
						// runs.
						publishProgress(-2);
						Log.i("SAHAR", "after download -2");

						if (m_IsFailedDownloadFile) {
							exception = new Exception("Failed to download media");
							result.setException(exception);
						}
						else
						{
							Log.i("SAHAR", "before decompress");
							decompressAndCopy();
							Log.i("SAHAR", "after decompress");
							result.setDownloadedFilesNames(getFilesNames());
						}
					}catch (Exception ex) {

						// The folder is remembered only when none was, because tmpPath already
						// returns it otherwise. The failure flag keeps the finally block from
						// deleting the partial file.
						result.setException(ex);
						if (AppUtils.isEmpty3(m_IncompleteMediaFileName)) {
							saveValue(sf_MediaSharedFilePreferencesName,
									tmpPath());
						}
						m_IsFailedDownloadFile = true;
						try {
							oos.flush();
							oos.close();
							is.close();

							publishProgress(-2);
						} catch (IOException e) {

						}
					}
				}
				else
				{
					// 401 and 400 keep the server's body text and 500 uses a localized message;
					// any other code falls through to the body text below.
					if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
						result.setErrorMessage(response.body().string());
					} else if (response.code() == HttpURLConnection.HTTP_INTERNAL_ERROR) {
						result.setErrorMessage(m_Context.getString(R.string.ServerError));
					} else if (response.code() == HttpURLConnection.HTTP_BAD_REQUEST) {
						result.setErrorMessage(response.body().string());
					}

					if(response.code() != HttpURLConnection.HTTP_OK && result.getErrorMessage() == null) {
						result.setErrorMessage(response.body().string());
					}

				}

			}
		}
		catch (Exception ex)
		{
			// The message is joined with no separator, e.g. "Server Error" followed directly by
			// the exception text.
			String errorMsg = "Communication Error";

			if(ex instanceof ServerException)
				errorMsg  = "Server Error";

			if(ex.getMessage() != null)
				errorMsg += ex.getMessage();

			result.setException(ex);
			result.setErrorMessage(errorMsg);

			// Same remembering step as the inner catch, for failures before or outside the
			// streaming loop.
			if (AppUtils.isEmpty3(m_IncompleteMediaFileName)) {
				saveValue(sf_MediaSharedFilePreferencesName,
						tmpPath());
			}
			m_IsFailedDownloadFile = true;
		}
		finally {
			if (is != null)
				try {
					is.close();
				} catch (Exception ex) {

				}
			if (oos != null)
				try {
					oos.close();
				} catch (Exception e) {

				}
			// Reached without a caught exception, including non-200 replies, this clears the tmp
			// folder and the remembered path so the next run starts fresh.
			if(!m_IsFailedDownloadFile) {
				try {
					AppStoragePaths.deleteRecursively(new File(tmpPath()));
				} catch (Exception ex) {

				}
				deleteValue("MediaFile");
			}
		}
		return result;
	}

	@Override
	public void onProgressUpdate(Integer... progress) {
		try {
			if (m_IsShowDialog) {
				if (progress[0] == -1) {
					m_ProgressDialog.dismiss();

					m_ProgressDialog = new ProgressDialog(m_Context);
					m_ProgressDialog.setCancelable(false);

					m_ProgressDialog
							.setMessage(m_Context
									.getString(R.string.please_wait_while_receiveing_data)
									+ m_ExtraTextToDisplay
									);
					m_ProgressDialog.setIndeterminate(false);
					m_ProgressDialog.setMax(100);
					m_ProgressDialog
							.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
					m_ProgressDialog.show();
				} else if (progress[0] == -2) {
					m_ProgressDialog.dismiss();

					m_ProgressDialog = new ProgressDialog(m_Context);
					m_ProgressDialog.setCancelable(false);

					m_ProgressDialog.setMessage(m_Context
							.getString(R.string.please_wait_while_threating_data));
					m_ProgressDialog.show();
				} else {
					m_ProgressDialog.setProgress(progress[0]);
				}
			}
		} catch (Exception e) {

		}
	}

	/**
	 * The dialog is dismissed before the listener runs, so a listener can show its own UI.
	 */
	protected void onPostExecute(ACommunicationResult result) {

		try {
			if (m_IsShowDialog) {
				m_ProgressDialog.dismiss();
			}
		} catch (Exception e) {

		}

		if (result.IsHTTPResponeCodeOK())
			m_OnCommunicationTaskResultListener.OnSucceed(result);
		else
			m_OnCommunicationTaskResultListener.OnFailed(result);
	}
}
