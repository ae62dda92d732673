/*
 * Downloads a media zip from the server on a background thread, writes it into a per-download
 * folder, extracts it, and reports the outcome through a callback. downloadMedia posts the
 * subclass's request body and streams the response into the zip file while publishing percentages,
 * then hands off to downloadXmlZip. If extraction fails, downloadXmlZip reads the file back as a
 * server message and passes it to checkResponse. A failed download leaves its folder path under
 * "MediaFile" in the "MediaShared" preferences; the next run reads it into localPath and, if a
 * partial zip is there, resumes with an ASKI-FromByte offset and appends to the file. The callback
 * must be set before the task finishes, because onPostExecute passes the result to it.
 */
package com.jalvavio.Utilities;

import okhttp3.RequestBody;
import okhttp3.Response;

import app.helpers.AppSession;
import app.helpers.CertificatePinning;
import app.helpers.CommunicationResult;

import app.ui.ZipExtractor;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.jalvavio.BL.AppSettings;
import com.jalvavio.BL.StepLogger;
import com.jalvavio.BL.UserAccessToken;
import com.jalvavio.android.ASKIApp;
import com.jalvavio.android.R;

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

/**
 * Subclasses supply the request body and read timeout, and may override the path getters,
 * shouldUseZip and shouldResume.
 */
public abstract class MediaDownloadTask extends AsyncTask {

	private int retryCount = 0;
	private boolean allowResume = true;
	private String fileLabel = "";
	/**
	 * Fixed at construction, so every getMediaDir call in one task names the same temp folder when
	 * no stored folder exists.
	 */
	protected final String tmpFolderName = AppUtils.nowTimestampMillis();

	/**
	 * deliverResult calls exactly one of these, chosen by the HTTP code stored in the result.
	 */
	public interface DownloadCallback {
		void onSuccess(CommunicationResult result);

		void onFailure(CommunicationResult result);
	}

	protected Context context;
	protected ProgressDialog progressDialog;
	/**
	 * Guards all dialog use, since progressDialog stays null when this is false.
	 */
	private final boolean showDialog;

	private final okhttp3.OkHttpClient httpClient;

	protected DownloadCallback callback = null;

	private boolean collectFiles = false;
	/**
	 * Filled by downloadXmlZip only when collectFiles is true; otherwise it stays null.
	 */
	private List downloadedFiles = null;

	/**
	 * Folder of an earlier failed download, read from preferences at the start of downloadMedia;
	 * when set, it replaces the temp folder in getMediaDir.
	 */
	private String localPath = null;
	/**
	 * Set on a non-200 response or any exception; the finally block of downloadMedia keeps the
	 * folder and preference only while this is true.
	 */
	private boolean failed = false;

	/**
	 * NoRetries true stores 0 as the retry count, otherwise the configured serverSyncTries.
	 */
	public MediaDownloadTask(Context context, boolean showDialog,
							 boolean NoRetries, boolean allowResume) {
		this.context = context;
		if (showDialog) {
			progressDialog = new ProgressDialog(context, R.style.ProgressTheme);
			progressDialog.setCancelable(false);
		}
		this.showDialog = showDialog;
		if (NoRetries) {
			setRetryCount(0);
		} else {
			setRetryCount(AppSettings.getInstance().serverSyncTries);
		}
		this.allowResume = allowResume;

		httpClient = new okhttp3.OkHttpClient();
	}

	private void removePreference(String key) {
		SharedPreferences.Editor mediaShared = getPrefsEditor();
		try {
			mediaShared.remove(key);
		} catch (Exception ignore) {

		}
		mediaShared.commit();
	}

	private SharedPreferences.Editor getPrefsEditor() {
		return ASKIApp.getAppContext().getSharedPreferences("MediaShared",
				Context.MODE_PRIVATE).edit();
	}

	/**
	 * Returns null when no entry is stored or reading preferences throws.
	 */
	private String getMediaFile() {
		String out = null;
		try {
			SharedPreferences mediaShared = ASKIApp.getAppContext().getSharedPreferences("MediaShared", Context.MODE_PRIVATE);
			out = mediaShared.getString("MediaFile", null);
		} catch (Exception r) {
		}
		return out;
	}


	public static String getAccessToken() {
		UserAccessToken u = ASKIApp.getDataHolder().getSettings();
		// With no settings object the token is empty, so the header becomes just "Bearer ".
		return u != null ? u.getAccessToken() : "";
	}

	/**
	 * For localPath "/a/tmp9" this gives "/a/tmp9/zip/XMLs_decoded.zip", the same file
	 * getZipFilePath names while getMediaDir returns localPath.
	 */
	private String getDecodedZipPath() {
		if (!AppUtils.isEmpty3(localPath))
			return localPath + "/zip/XMLs_decoded.zip";
		return null;
	}

	private void putPreference(String key, String value) {
		SharedPreferences.Editor mediaShared = getPrefsEditor();
		try {
			mediaShared.putString(key, value);
		} catch (Exception ignore) {

		}

		mediaShared.commit();
	}

	/**
	 * Must run before the zip file is opened for writing; mkdirs also creates missing parents.
	 */
	protected void createDirectories() {
		File root = new File(getMediaDir());
		File zipDir = new File(getZipDir());
		File xmlDir = new File(getUnzipDir());
		if (!root.exists())
			root.mkdirs();
		if (!zipDir.exists())
			zipDir.mkdirs();
		if (!xmlDir.exists())
			xmlDir.mkdirs();
	}

	protected String getZipDir() {
		return getMediaDir() + "/zip";
	}

	protected String getRootDir() {
		return AppStoragePaths.rootFolder();
	}

	protected String getMediaDir() {
		if (!AppUtils.isEmpty3(localPath))
			return localPath;
		return AppStoragePaths.rootFolder() + "JALVAVIO/tmp" + tmpFolderName;
	}

	protected String getZipFilePath() {
		return getZipDir() + "/XMLs_decoded.zip";
	}

	protected String getUnzipDir() {
		return getMediaDir() + "/unzip";
	}

	protected String getMediaUrl() {
		return CommunicationTask.serverUrl
				+ SyncRunner.RequestType.GetMedia.getRelativePath();
	}

	protected abstract String getRequestBody();

	protected abstract int getReadTimeout();

	/**
	 * Fallback size when the server reports no positive length; then 15,000,000 bytes read shows
	 * as 1%.
	 */
	protected int getDefaultContentLength() {
		return 1500000000;
	}

	@Override
	protected Object doInBackground(Object[] params) {
		return downloadMedia((CommunicationArguments[]) params);
	}

	/**
	 * Extracts into the root folder, preferring the stored folder's zip when it exists. On success
	 * the download folder is deleted. On failure the zip is read back: under 500,000 bytes it is
	 * decoded as UTF-8 and checked as a server reply, otherwise a fixed message is checked.
	 * checkResponse throws unless the text carries an ok Result, so a failed extraction normally
	 * ends in ServerException.
	 */
	protected boolean downloadXmlZip() throws ServerException, IOException {
		String unzippedFilesPath = getRootDir();
		String zipFilePath = getZipFilePath();
		if (!AppUtils.isEmpty3(localPath)) {
			if (new File(getDecodedZipPath()).exists()) {
				zipFilePath = getDecodedZipPath();
			}
		}
		ZipExtractor zipExtractor = new ZipExtractor(zipFilePath, unzippedFilesPath, shouldUseZip());

		boolean result = false;
		if (collectFiles) {
			downloadedFiles = zipExtractor.unzipListing();
			result = downloadedFiles.size() > 0;
		} else {
			result = zipExtractor.unzipLowerCase();
		}

		// Clears Glide's disk cache and photo cache folder after every extraction attempt, so
		// cached images do not outlive the replaced files; errors here are ignored.
		try {
			com.bumptech.glide.Glide.get(context).clearDiskCache();
			AppStoragePaths.deleteRecursively(com.bumptech.glide.Glide.getPhotoCacheDir(context));
		} catch (Exception ignore) {

		}

		if (result) {
			try {
				AppStoragePaths.deleteRecursively(new File(getMediaDir()));
			} catch (Exception ignore) {

			}
			return true;
		} else {
			try {
				FileInputStream in = new FileInputStream(getZipFilePath());
				// read the whole file into a byte array
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte buffer[] = new byte[1024];
				int len;
				while ((len = in.read(buffer)) != -1) {
					out.write(buffer, 0, len);
				}
				// A 300-byte error body, for example, is treated as text and scanned for a
				// message.
				if (out.size() < 500000) // less than 500KB
				{

					String response = out.toString("UTF-8");
					in.close();
					out.close();
					// If the response is small, it is probably a server message
					AppStoragePaths.deleteRecursively(new File(getMediaDir()));
					return checkResponse(response);
				} else {
					in.close();
					out.close();

					AppStoragePaths.deleteRecursively(new File(getMediaDir()));
					// This text has no Result":" marker, so checkResponse throws ServerException
					// carrying it.
					return checkResponse("Failed To Open ZIP file.");
				}

			} catch (Exception ex) {
				// Rethrown as is so the caller's outer catch labels it "Server Error"; other
				// exceptions are checked by their message.
				if (ex instanceof ServerException) {
					throw ex;
				} else {
					return checkResponse(ex.getMessage());
				}
			}

		}

	}

	protected boolean shouldUseZip() {
		return true;
	}

	/**
	 * True only when the stored folder already holds the zip; the FileOutputStream then appends
	 * instead of truncating.
	 */
	protected boolean shouldResume() {
		if (!AppUtils.isEmpty3(localPath)) {
			if (new File(getDecodedZipPath()).exists()) // a partial zip is already there
				return true;
		}
		return false;
	}

	protected boolean serverErrorFlag;

	/**
	 * Checks in order: an XML <Message> element, the same element HTML-escaped, then a JSON Result
	 * value. For example, "<Message>Denied</Message>" throws ServerException("Denied").
	 * {"GetMediaResult":"OK"} passes the marker check, yields "OK" up to the next "}, and returns
	 * true.
	 */
	protected boolean checkResponse(String result) throws ServerException {
		if (result.contains("<Message>") && result.contains("</Message>")) {
			result = result.substring(result.indexOf("<Message>")
					+ "<Message>".length(), result.indexOf("</Message>"));
			serverErrorFlag = true;
			throw new ServerException(result);
		}
		if (result.contains("&lt;Message&gt;")
				&& result.contains("&lt;/Message&gt;")) {
			result = result.substring(result.indexOf("&lt;Message&gt;")
					+ "&lt;Message&gt;".length(), result
					.indexOf("&lt;/Message&gt;"));
			serverErrorFlag = true;
			throw new ServerException(result);
		}
		if (!result.contains("Result\":\"")) {
			serverErrorFlag = true;
			throw new ServerException(result);
		}
		// The escaped SendDataByStreamResult form covers JSON nested inside a string; lastIndexOf
		// picks its final occurrence.
		result = result.contains("\"SendDataByStreamResult\\\":\\\"") ? result
				.substring(result.lastIndexOf("\"SendDataByStreamResult\\\":\\\"")
						+ "\"SendDataByStreamResult\\\":\\\"".length(),
						result.indexOf("\\\"}",
								result.lastIndexOf("\"SendDataByStreamResult\\\":\\\"")
										+ "\"SendDataByStreamResult\\\":\\\""
										.length())) : result.substring(result
				.indexOf("Result\":\"") + "Result\":\"".length(), result
				.indexOf("\"}", result.indexOf("Result\":\"")
						+ "Result\":\"".length()));
		// Case-insensitive prefix test, so "OK" or "ok done" pass and anything else throws with
		// the extracted text.
		if (!result.toLowerCase().startsWith("ok")) {
			serverErrorFlag = true;
			throw new ServerException(result);
		}
		return true;
	}

	public List getDownloadedFiles() {
		return downloadedFiles;
	}

	
	@Override
	protected void onPostExecute(Object result) {
		deliverResult((CommunicationResult) result);
	}
	
	/**
	 * Shows the downloading message followed by fileLabel, which is empty by default.
	 */
	@Override
	protected void onPreExecute() {
		try {
			
			if (showDialog) {
				progressDialog
						.setMessage(context.getString(R.string.DownloadingMessage)
								+ fileLabel);
				progressDialog.show();
			}
		} catch (Exception ignore) {

		}
	}
	
	/**
	 * Values are -1 (switch to a progress bar), -2 (switch to unzipping) or a percentage.
	 */
	@Override
	public void onProgressUpdate(Object[] values) {
		updateProgress((Integer[]) values);
	}
	
	protected CommunicationResult downloadMedia(CommunicationArguments... params) {
		CommunicationResult appsession = new AppSession();
		OutputStream output = null;
		InputStream input = null;

		try {
			// Must come first, since getMediaDir and getDecodedZipPath depend on localPath.
			localPath = getMediaFile();

			String jsonParameter = getRequestBody();

			// Logging failures are swallowed so they cannot stop the download.
			try {
				// Log
				if (AppSettings.LogCategory.SyncActivity.isSet(AppSettings.getInstance().traceMode)) {

					StepLogger objStepLogger = new StepLogger(StepLogger.LogEventType.SyncDownload,
							com.jalvavio.BL.UserSession.getInstance().getUserCode(), "syncmedia", getMediaUrl() + " "
							+ jsonParameter, new Date(), true);
					objStepLogger.log();
				}
			} catch (Exception ee) {
			}

			// Serves both as the resume offset and as the running byte count, so percentages
			// include bytes already on disk.
			long fromByte = 0L;

			RequestBody body = RequestBody.create(HttpRequestTask.JSON_MEDIA_TYPE, jsonParameter);

			okhttp3.Request.Builder req = new okhttp3.Request.Builder()
					.url(getMediaUrl())
					.post(body)
					.cacheControl(
							new okhttp3.CacheControl.Builder()
									.noCache()
									.build())
					.addHeader("User-Agent", "JALVAVIO App com.jalvavio UA")
					.addHeader("Content-Length",
							Integer.toString(jsonParameter
									.getBytes().length))
					.addHeader("Connection", "close")
					.addHeader("Authorization",
							"Bearer " + getAccessToken());
			// A 2,048-byte partial file sends ASKI-FromByte: 2048, and counting starts at 2048.
			try {
				if (!AppUtils.isEmpty3(localPath)) {
					File file = new File(getDecodedZipPath());
					if (file.exists()) {
						// Resume from the end of the partially downloaded file
						fromByte = file.length();
						try {
							req.addHeader("ASKI-FromByte", Long.toString(fromByte));
						} catch (Exception ignore) {
						}
					}
				}
			} catch (Exception ignore) {
			}

			okhttp3.Request request = req.build();
			// Derives a per-request client from the shared one, with redirects off and millisecond
			// timeouts; certificate pinning is added only when configured.
			okhttp3.OkHttpClient.Builder clientBuilder = httpClient.newBuilder()
					.followRedirects(false)
					.connectTimeout(AppSettings.getInstance().connectionTimeout, TimeUnit.MILLISECONDS)
					.readTimeout(getReadTimeout(), TimeUnit.MILLISECONDS);
			if (CertificatePinning.isPinningConfigured()) {
				clientBuilder.certificatePinner(CertificatePinning.createPinner());
			}

			// try-with-resources closes the response and its body even on exceptions.
			try (Response response = clientBuilder.build().newCall(request).execute()) {

				appsession.setHTTPResponeCode(response.code());

				// Reads the body for 401 and 400 and uses a string resource for 500; the check
				// after this block covers other codes.
				if (response.code() != HttpURLConnection.HTTP_OK) {
					failed = true;
					if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
						appsession
								.setErrorMessage(response.body().string());
					} else if (response.code() == HttpURLConnection.HTTP_INTERNAL_ERROR) {
						appsession.setErrorMessage(
								context.getString(R.string.Server500Error));
					} else if (response.code() == HttpURLConnection.HTTP_BAD_REQUEST) {
						appsession
								.setErrorMessage(response.body().string());
					}
				} else {
					// Long.parseLong throws when the header is missing, so the body's own length
					// is used instead.
					long contentLength = 0L;
					try {
						contentLength = Long.parseLong(response
								.header("Content-Length"));
					} catch (Exception ignore) {
						contentLength = response.body()
								.contentLength();
					}
					// Switches the dialog to a horizontal bar before any percentage arrives.
					publishProgress(new Integer[] { -1 });
					if (contentLength <= 0)
						// download expected size
						contentLength = getDefaultContentLength();

					input = new BufferedInputStream(response.body().byteStream());

					createDirectories();
					output = new FileOutputStream(getZipFilePath(), shouldResume());

					byte data[] = new byte[1024];

					int count;
					int nMinus1 = 0;
					try {
						while ((count = input.read(data)) != -1) {
							nMinus1++;
							if (nMinus1 == 1823) {
								nMinus1++;
							}
							fromByte += count;

							// For example, 750,000 bytes of 1,500,000 publishes 50.
							publishProgress(new Integer[] { (int) ((fromByte * 100) / contentLength) });

							output.write(data, 0, count);
						}

						// Publishes 100, then -2 swaps the dialog to the unzipping message before
						// extraction starts.
						publishProgress(new Integer[] { 100 });
						// Flush output
						output.flush();
						output.close();
						input.close();
						publishProgress(new Integer[] { -2 });

						if (failed) {
							appsession.setException(new Exception("Failed to download media"));
						} else {
							// Extraction failures arrive as exceptions caught below, not through
							// the return value.
							downloadXmlZip();
							appsession.setDownloadedFilesNames(getDownloadedFiles());
						}
					} catch (Exception ex) {
						appsession.setException(ex);
						// Saves the folder only for a new download; a resumed run keeps its
						// existing entry, so the next attempt resumes from the same file.
						if (AppUtils.isEmpty3(localPath))
							putPreference("MediaFile", getMediaDir()); // new upload
						failed = true;
						try {
							output.flush();
							output.close();
							input.close();
							publishProgress(new Integer[] { -2 });
						} catch (IOException ignore) {
						}
					}
				}

				// Uses the body as the message for non-200 codes that did not set one above.
				if (response.code() != HttpURLConnection.HTTP_OK
						&& appsession.getErrorMessage() == null) {
					appsession.setErrorMessage(response.body().string());
				}
			}

		} catch (final Exception ex) {
			// The exception's message is appended directly, so a timeout reads "Communication
			// Error" followed by its text with no separator.
			String errorMessage = ex instanceof ServerException ? "Server Error" :
					"Communication Error";
			if (ex.getMessage() != null) {
				errorMessage += ex.getMessage();
			}

			appsession.setException(ex);
			appsession.setErrorMessage(errorMessage);

			if (AppUtils.isEmpty3(localPath))
				putPreference("MediaFile", getMediaDir()); // new upload
			failed = true;
		} finally {
			// Streams may already be closed by the inner code; closing again is harmless, and
			// errors are ignored.
			if (input != null) {
				try {
					input.close();
				} catch (Exception ignore) {
				}
			}
			if (output != null) {
				try {
					output.close();
				} catch (Exception ignore) {
				}
			}
			// On success the download folder and stored path are removed, so the next run starts
			// fresh.
			if (!failed) {
				try {
					AppStoragePaths.deleteRecursively(new File(getMediaDir()));
				} catch (Exception ignore) {
				}
				removePreference("MediaFile");
			}
		}

		return appsession;
	}

	/**
	 * Dismisses the dialog, then routes by HTTP code only; callback must be non-null here.
	 */
	protected void deliverResult(CommunicationResult result) {

		try {
			if (showDialog)
				progressDialog.dismiss();
		} catch (Exception ignore) {

		}
		if (result.IsHTTPResponeCodeOK()) {
			callback.onSuccess(result);
		} else {
			callback.onFailure(result);
		}

	}

	/**
	 * Codes -1 and -2 replace the dialog with a new one rather than restyling it; other values set
	 * the bar position. All errors are ignored.
	 */
	public void updateProgress(Integer... progress) {

		try {
			if (showDialog) {
				if (progress[0] == -1) {
					progressDialog.dismiss();
					progressDialog = new ProgressDialog(context, R.style.ProgressTheme);
					progressDialog.setCancelable(false);
					progressDialog.setMessage(context
							.getString(R.string.ZippingMessage)
							+ fileLabel);
					progressDialog.setIndeterminate(false);
					progressDialog.setMax(100);
					progressDialog
							.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
					progressDialog.show();
				} else if (progress[0] == -2) {
					progressDialog.dismiss();
					progressDialog = new ProgressDialog(context, R.style.ProgressTheme);
					progressDialog.setCancelable(false);
					progressDialog
							.setMessage(context
									.getString(R.string.UnZippingMessage));
					progressDialog.show();
				} else {
					progressDialog.setProgress(progress[0]);
				}
			}
		} catch (Exception ignore) {

		}
	}

	public void setCallback(DownloadCallback callback) {
		this.callback = callback;
	}

	/**
	 * Public so callers can replace the count chosen by the constructor.
	 */
	public void setRetryCount(int retryCount) {
		this.retryCount = retryCount;
	}

}
