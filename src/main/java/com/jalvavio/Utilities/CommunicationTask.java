/*
 * Runs one server exchange as an Android AsyncTask and carries its progress dialog, temporary
 * folders and outcome. A dialog shown in onPreExecute is swapped or advanced through
 * updateProgress and closed in deliverResult, which hands the CommunicationResult to the
 * callback's onSuccess or onFailure. Each instance has its own timestamped tmp folder with zip and
 * unzip subfolders. fetchResponseZip extracts the downloaded zip into the XML folder. If nothing
 * is extracted, it reads the file as text and lets checkResponse turn any server error format into
 * a ServerException. Subclasses supply the timeout and request body, and setProgressMessage must
 * be called before execution so that onPreExecute sees the message.
 */
package com.jalvavio.Utilities;

import app.helpers.CommunicationResult;
import app.ui.ZipExtractor;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.jalvavio.BL.AppSettings;
import com.jalvavio.BL.SystemDataLoader;
import com.jalvavio.BL.UserAccessToken;
import com.jalvavio.android.ASKIApp;
import com.jalvavio.android.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.json.JSONException;

public abstract class CommunicationTask extends
		AsyncTask {
	/**
	 * Used both to build dialogs and to look up string resources.
	 */
	protected Context context;
	/**
	 * checkResponse sets this to true just before each ServerException it throws, and nothing in
	 * this class sets it back to false.
	 */
	protected boolean hasServerError;
	protected ProgressDialog progressDialog;
	/**
	 * Static, so every task shares one address; the request subclasses build their URLs by
	 * prepending it to the request's relative path.
	 */
	public static String serverUrl = SystemDataLoader.getDefaultIpAddress();
	/**
	 * When false, progressDialog stays null and every dialog step below is skipped.
	 */
	private final boolean showProgress;
	private String fileNameSuffix;
	/**
	 * When null, getFullPath falls back to the online files folder.
	 */
	public String customPath;

	/**
	 * Passed to the ZipExtractor as its PathResolver in fetchResponseZip, and only when it is
	 * non-null.
	 */
	private ZipExtractor.PathResolver progressListener;
	private int timeoutMs = 0;
	private int retryCount = 0;
	private String progressMessage = "";
	/**
	 * Fixed once per instance, so the tmp, zip and unzip paths of one task all point into the same
	 * folder.
	 */
	protected final String tmpFolderName = AppUtils.nowTimestampMillis();
	/**
	 * When it is null, deliverResult only closes the dialog.
	 */
	protected CommunicationCallback resultListener = null;

	/** Returns the app's access token, or an empty string if none is set. */

	public static String getUserKey() {
		// Null settings give an empty string; otherwise whatever getAccessToken returns is passed
		// through unchanged.
		UserAccessToken token = ASKIApp.getDataHolder().getSettings();
		String access = "";
		if (token != null)
			access = token.getAccessToken();
		return access;
	}

	/**
	 * Chooses unzipListing, which keeps the listing in results, over unzipAll in fetchResponseZip.
	 */
	private boolean collectResults = false;
	/**
	 * Stays null until fetchResponseZip runs with collectResults set to true.
	 */
	private List results = null;

	private boolean skipLogging;

	@Override
	public void onProgressUpdate(Object[] values) {
        // The raw publishProgress(int) calls pass an Object[], so the values are copied, not cast.
        updateProgress(java.util.Arrays.copyOf(values, values.length, Integer[].class));
	}

	/**
	 * skipTimout stores a timeout of 0, otherwise the configured connectionTimeout is stored; the
	 * dialog exists only when showProgress is true.
	 */
	public CommunicationTask(Context context, boolean showProgress,
			boolean skipTimout, boolean skipLogging) {
		this.context = context;
		if (showProgress) {
			progressDialog = new ProgressDialog(context, R.style.ProgressDalog);
			// Back cannot close the dialog, so it ends only through deliverResult or when
			// updateProgress replaces it.
			progressDialog.setCancelable(false);
		}
		this.showProgress = showProgress;
		if (skipTimout) {
			setTimeout(0);
		} else {
			setTimeout(AppSettings.getInstance().connectionTimeout);
		}
		this.skipLogging = skipLogging;
	}

	/**
	 * Throws only when the folder is missing and mkdirs fails; the message shows getFullPath
	 * rather than the folder that was checked.
	 */
	protected void createStorageDirectory() throws Exception {
		File onlinePathCheckFile = new File(AppStoragePaths.onlineFilesFolder());
		if (!onlinePathCheckFile.exists() && !onlinePathCheckFile.mkdirs()) {
			throw new Exception("ACommunicationTask: Unable to create online files path: " + this.getFullPath());
		}
	}

	/**
	 * The mkdirs results are not checked, so a folder that cannot be created surfaces later as a
	 * failure to open a file.
	 */
	protected void createWorkDirectories() {
		File fTmp = new File(this.getTmpDirectory());
		File fZip = new File(this.getZipDirectory());
		File fUnzip = new File(this.getUnzipDirectory());

		if (!fTmp.exists())
			fTmp.mkdirs();

		if (!fZip.exists())
			fZip.mkdirs();

		if (!fUnzip.exists())
			fUnzip.mkdirs();
	}

	/**
	 * Returns a local folder, which fetchResponseZip uses as the extraction target.
	 */
	protected String getBaseUrl() {
		return AppStoragePaths.xmlFolder();
	}

	protected abstract int getTimeout();

	/**
	 * Passing prefix false drops the LoginMessage_Com and LoginMessage_Receiving prefixes so the
	 * message shows alone.
	 */
	public void setProgressMessage(String message, boolean prefix) {
		progressMessage = message;
		showMessagePrefix = prefix;
	}
	
	private boolean showMessagePrefix = true;

	/**
	 * Checks run in order: literal Message tags, then escaped Message tags, then the Result value.
	 * For example, {"Result":"OK"} gives the clause OK and returns true, while {"Result":"Disk
	 * full"} throws ServerException("Disk full").
	 */
	protected boolean checkResponse(String textResult) throws ServerException {
		
		// Uses the first opening and the first closing tag, and the text between them becomes the
		// exception message.
		if(textResult.contains("<Message>") && textResult.contains("</Message>"))
		{
			String startKey = "<Message>";
			String endKey = "</Message>";
			int startPos = textResult.indexOf(startKey);
			int endPos = textResult.indexOf(endKey);
			String message = textResult.substring(startPos + startKey.length(), endPos);
			hasServerError = true;
			throw new ServerException(message);
		}

		// The same check for a reply whose tags arrive HTML-escaped.
		if(textResult.contains("&lt;Message&gt;") && textResult.contains("&lt;/Message&gt;"))
		{
			String startKey = "&lt;Message&gt;";
			String endKey = "&lt;/Message&gt;";
			int startPos = textResult.indexOf(startKey);
			int endPos = textResult.indexOf(endKey);
			String message = textResult.substring(startPos + startKey.length(), endPos);
			hasServerError = true;
			throw new ServerException(message);
		}

		String resultKey = "Result\":\"";
		// A reply without the Result key is an error, and the whole reply becomes the message.
		if (!textResult.contains(resultKey)) {
			hasServerError = true;
			throw new ServerException(textResult);
		}

		int startIndex;
		int endIndex;

		// A SendDataByStream result arrives escaped inside another JSON string
		String streamKey = "\"SendDataByStreamResult\\\":\\\"";
		if (textResult.contains(streamKey)) {
			// lastIndexOf picks the last escaped key, and the clause ends at the escaped quote and
			// brace that follow it.
			startIndex = textResult.lastIndexOf(streamKey) + streamKey.length();
			endIndex = textResult.indexOf("\\\"}", startIndex);
		} else {
			startIndex = textResult.indexOf(resultKey) + resultKey.length();
			endIndex = textResult.indexOf("\"}", startIndex);
		}

		String clause = textResult.substring(startIndex, endIndex);
		// A case-insensitive prefix test, so "OK", "ok" and "Ok, 3 files" all pass.
		boolean filesNotTransferred = !clause.toLowerCase().startsWith("ok");
		if (filesNotTransferred) {
			hasServerError = true;
			throw new ServerException(clause);
		}
		return true;
	}

	public static interface CommunicationCallback {
		void onSuccess(CommunicationResult result);

		void onFailure(CommunicationResult result);
	}

	protected String getUnzipDirectory() {
		return getTmpDirectory() + "/unzip";
	}

	/** Returns true if the zip was extracted; otherwise checks its content as a server response. */
	protected boolean fetchResponseZip() throws ServerException, IOException {
		String directory = getBaseUrl();
		ZipExtractor extractor = new ZipExtractor(getZipFilePath(),
				directory, shouldCompress());
		if (null != progressListener) {
			extractor.setPathResolver(progressListener);
		}
		boolean unzippedSuccessfully = false;
		// In this mode success means the listing has at least one entry.
		if (collectResults) {
			results = extractor.unzipListing();
			unzippedSuccessfully = !results.isEmpty();
		} else {
			unzippedSuccessfully = extractor.unzipAll();
		}

		if (unzippedSuccessfully) {
			try {
				// On success the whole tmp folder, including the downloaded zip, is removed, and
				// any deletion error is ignored.
				AppStoragePaths.deleteRecursively(new File(getTmpDirectory()));
			} catch (Exception e) {
			}
			return true;
		} else {
			// When extraction fails, the downloaded file is treated as a plain-text server reply.
			boolean pathIsNormal = false;
			InputStream inputStream = null;
			try {
				String responseString = null;
				inputStream = new FileInputStream(getZipFilePath());
				ByteArrayOutputStream byteResultStream = new ByteArrayOutputStream();
				int length = 0;
				byte[] buffer = new byte[1024];
				while ((length = inputStream.read(buffer)) != -1) {
					byteResultStream.write(buffer, 0, length);
				}
				int ByteResultStreamLength = byteResultStream.size();
				// Only files under 500000 bytes are decoded as UTF-8. Larger ones are reported as
				// "Failed To Open ZIP file.", which has no Result key, so checkResponse throws
				// with that text.
				if(ByteResultStreamLength < 500000){
					pathIsNormal = true;
					responseString = byteResultStream.toString("UTF-8");
				}

				inputStream.close();
				byteResultStream.close();
				// The tmp folder is deleted before the check, so the file is gone whatever
				// checkResponse decides.
				AppStoragePaths.deleteRecursively(new File(getTmpDirectory()));
				if (pathIsNormal){
					return checkResponse(responseString);
				}
				else {
					return checkResponse("Failed To Open ZIP file.");
				}
			} catch (Exception e) {
				// A ServerException from checkResponse is passed up unchanged. Any other exception
				// has its message run through checkResponse, so a message without a Result key
				// also becomes a ServerException.
				if (e instanceof ServerException) {
					throw e;
				}
				return checkResponse(e.getMessage());
			} finally {
				if (inputStream != null) {
					try {
						inputStream.close();
					} catch (IOException ignored) {
					}
				}
			}
		}
	}

	protected int getMaxFileSize() {
		return 1500000;
	}

	public List getResults() {
		return results;
	}

	/**
	 * Joins with no separator: customPath "/data/x/" and suffix "a.xml" give "/data/x/a.xml".
	 */
	public String getFullPath() {
		return (customPath == null) ? AppStoragePaths.onlineFilesFolder() + fileNameSuffix
				: customPath + fileNameSuffix;
	}

	protected boolean isCacheEnabled() {
		return false;
	};

	protected boolean shouldCompress() {
		return false;
	}

	@Override
	protected void onPostExecute(Object result) {
		// The cast requires doInBackground to return a CommunicationResult.
		deliverResult((CommunicationResult)result);
	}

	@Override
	protected void onPreExecute() {
		try {
			if(showProgress) {
				progressDialog.setMessage((showMessagePrefix ? context.getString(R.string.LoginMessage_Com) : "") + progressMessage);
				progressDialog.show();
			}
		} catch (Exception e) {

		}
	}
	
	/**
	 * Dismiss errors are swallowed so the callback still runs.
	 */
	protected void deliverResult(CommunicationResult result) {
		try {
			if(showProgress)
				progressDialog.dismiss();
		} catch (Exception e) {

		}

		if (resultListener != null) {
			// Success needs all three: an OK HTTP code, an empty error message and no exception;
			// anything else goes to onFailure.
			if(result.IsHTTPResponeCodeOK() && AppUtils.isNullOrEmpty(result.getErrorMessage()) && result.getException() == null)
				resultListener.onSuccess(result);
			else 
				resultListener.onFailure(result);
		}
	}

    /**
     * Only values[0] is read. -1 replaces the dialog with a 0 to 100 horizontal bar that carries
     * the receiving prefix, -2 replaces it with a spinner that shows only the loading text, and
     * any other value moves the bar, so 40 after a -1 shows 40%. Exceptions are swallowed.
     */
    public void updateProgress(Integer... values) {
		try {
			if (showProgress) {
				if (values[0] == -1) {
					progressDialog.dismiss();
					progressDialog = new ProgressDialog(context, R.style.ProgressDalog);
					progressDialog.setCancelable(false);
					progressDialog.setMessage((showMessagePrefix ? context.getString(R.string.LoginMessage_Receiving) : "")+ progressMessage);
					progressDialog.setIndeterminate(false);
					progressDialog.setMax(100);
					progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
					progressDialog.show();
				} else if (values[0] == -2) {
					progressDialog.dismiss();
					progressDialog = new ProgressDialog(context, R.style.ProgressDalog);
					progressDialog.setCancelable(false);
					progressDialog.setMessage(context.getString(R.string.LoginMessage_Loading));
					progressDialog.show();
				} else {
					progressDialog.setProgress(values[0]);
				}
			}
		} catch (Exception e) {

		}
	}

	public void setProgressListener(ZipExtractor.PathResolver progressListener) {
		this.progressListener = progressListener;
	}

	public void setResultListener(CommunicationCallback resultListener) {
		this.resultListener = resultListener;
	}

	public void setFileNameSuffix(String fileNameSuffix) {
		this.fileNameSuffix = fileNameSuffix;
	}

	public void setCustomPath(String customPath) {
		this.customPath = customPath;
	}

	public void setCollectResults(boolean collectResults) {
		this.collectResults = collectResults;
	}

	/**
	 * The constructor also calls this; the value is kept apart from the abstract getTimeout.
	 */
	public void setTimeout(int milliseconds) {
		timeoutMs = milliseconds;
	}

	/*
	 * Helper functions
	 */

	protected String getTmpDirectory() {
		// Example path: rootFolder + "JALVAVIO/tmp" + "1234". The timestamp is appended directly,
		// with no separator.
		return AppStoragePaths.rootFolder() + "JALVAVIO/tmp" + tmpFolderName;
	}

	/**
	 * The zip name is fixed, so each task keeps a single downloaded zip in its own tmp folder.
	 */
	protected String getZipFilePath() {
		return getZipDirectory() + "/XMLs_decoded.zip";
	}

	protected String getZipDirectory() {
		return getTmpDirectory() + "/zip";
	}

	/**
	 * Called by the request subclasses to produce the JSON text they send.
	 */
	protected abstract String buildRequestBody() throws JSONException;
}
