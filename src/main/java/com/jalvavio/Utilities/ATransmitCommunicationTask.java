/*
 * Uploads a local file with a parameter string to the sync endpoint on a background thread and
 * saves the server's reply as a zip in a per-task temporary folder. onPreExecute optionally shows
 * a progress dialog. doInBackground sends either an OkHttp multipart POST or a raw
 * HttpURLConnection stream that starts with a length-prefixed parameter block. onPostExecute hands
 * the result to the listener according to its HTTP code. Subclasses supply the parameters, file
 * location and read timeout; decompressAndCopy later unzips the reply or, when it is not a zip,
 * parses it as a server message through ThreatServerMessage.
 */
package com.jalvavio.Utilities;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.jalvavio.BL.AppHash;
import com.jalvavio.BL.ConnectionDetails;
import com.jalvavio.BL.StepLogger;
import com.jalvavio.BL.UserAccessToken;
import com.jalvavio.android.ASKIApp;
import com.jalvavio.android.Decompress;
import com.jalvavio.android.R;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Abstract base for upload tasks; the listener must be set before execute, because onPostExecute
 * calls it without a null check.
 */
public abstract class ATransmitCommunicationTask extends
		AsyncTask<CommunicationArguments, Integer, ACommunicationResult> {

	protected Context m_Context;
	protected ProgressDialog m_ProgressDialog;
	private final boolean m_IsShowDialog;
	/**
	 * Starts at 0 or at the global ServerSyncTries, depending on the constructor flag; this class
	 * only stores it and exposes it.
	 */
	private int m_Tries = 0;
	private boolean m_IsAlertSuccess = true;
	/**
	 * Its folder name, joined with f_FullTime, forms tmpPath.
	 */
	private SendDataManager.eTempFolder m_TempFolder;
    /**
     * Set to true by ThreatServerMessage just before it throws ServerException, marking a failure
     * the server reported rather than a transport failure.
     */
    protected boolean IsLogicException;
	private String m_ExtraTextToDisplay = "";
	/**
	 * Taken once at construction, so tmpPath, zipPath and UnzipPath give the same folder for the
	 * whole life of the task; the zip written in doInBackground is found again by
	 * decompressAndCopy.
	 */
	protected final String f_FullTime = AppUtils.nowTimestampMillis();
	protected ACommunicationTask.IOnCommunicationTaskResult m_OnCommunicationTaskResultListener = null;
	private boolean m_IsShouldReturnFilesNames = false;
	/**
	 * Null until decompressAndCopy runs with the names flag set; copied into the result on the
	 * OkHttp success path.
	 */
	private List<String> m_FilesFullNames = null;
	/**
	 * Base client; each request builds a derived client with per-call timeouts and redirects
	 * turned off.
	 */
	private final OkHttpClient m_OkHttpClient;

	/**
	 * The dialog exists only when isShowDialog is true, and it cannot be cancelled; isResetTries
	 * chooses between 0 and the global ServerSyncTries.
	 */
	public ATransmitCommunicationTask(Context context, boolean isShowDialog,
			boolean isResetTries, boolean isAlertOnSuccess,
			SendDataManager.eTempFolder tempFolder) {
		super();
		m_Context = context;
		if (isShowDialog) {
			m_ProgressDialog = new ProgressDialog(context);
			m_ProgressDialog.setCancelable(false);
		}
		m_IsShowDialog = isShowDialog;
		if (isResetTries) {
			setTries(0);
		} else {
			setTries(AppHash.Instance().ServerSyncTries);
		}
		m_IsAlertSuccess = isAlertOnSuccess;
		m_TempFolder = tempFolder;
		m_OkHttpClient = new OkHttpClient();
	}

	public void setOnCommunicationTaskResultListener(
			ACommunicationTask.IOnCommunicationTaskResult oOnCommunicationTaskResult) {
		m_OnCommunicationTaskResultListener = oOnCommunicationTaskResult;
	}

	public int getTries() {
		return m_Tries;
	}

	public void setTries(int uTries) {
		m_Tries = uTries;
	}
	
	/**
	 * Base IP plus the SendDataByStream relative path; both upload branches post to this URL.
	 */
	protected String GetSyncUrl() {
		return ACommunicationTask.IpAddress + SyncRunner.RequestType.SendDataByStream.getRelativePath();
	}

	public static final String USER_AGENT = "JALVAVIO App com.jalvavio UA";

	public void SetExtraTextToDisplay(String extraTextToDisplay) {
		m_ExtraTextToDisplay = extraTextToDisplay;
	}

	/**
	 * Sent as the "parameters" form field, or as the length-prefixed head of the raw body; an
	 * exception here is caught in doInBackground and stored on the result.
	 */
	protected abstract String GetSyncParameters() throws Exception;

	/**
	 * Read timeout in milliseconds; the connect timeout always comes from the global
	 * ServerSyncTimeout.
	 */
	protected abstract int GetTimeOut();

	protected abstract String GetFileLocation();

	/**
	 * Destination folder used by decompressAndCopy; the XML folder by default.
	 */
	protected String GetFolderPathToUnzipFiles() {
		return AppStoragePaths.xmlFolder();
	}

	public void setShouldReturnFilesNames(boolean shouldReturnFilesNames) {
		m_IsShouldReturnFilesNames = shouldReturnFilesNames;
	}

	public List<String> getFilesNames() {
		return m_FilesFullNames;
	}

	protected abstract void addConnectionProperties(
			HttpURLConnection httpURLConnection);

	protected String UnzipPath() {
        return tmpPath() + "/unzip";
    }

	/**
	 * Root folder + temp folder name + construction timestamp; the zip and unzip folders sit below
	 * it.
	 */
	protected String tmpPath() {
        return AppStoragePaths.rootFolder() + m_TempFolder.getFolderName() + f_FullTime;
    }

	protected String zipPath() {
        return tmpPath() + "/zip";
    }

	protected void EnsureTmpFolderExist() {
        File dir = new File(tmpPath());
        File zipDir = new File(zipPath());
        File unZipDir = new File(UnzipPath());
        if (!dir.exists()) {
            dir.mkdirs();
        }
        if (!zipDir.exists()) {
            zipDir.mkdirs();
        }
        if (!unZipDir.exists()) {
            unZipDir.mkdirs();
        }
	}

    /**
     * The reply is always written to this fixed name, so each download overwrites the previous one
     * unless isAppendDownloadedData returns true on the OkHttp path.
     */
    protected String zipFileFullPath() {
        return zipPath() + "/XMLs_decoded.zip";
	}

    @Override
    protected void onPreExecute() {
        try {
            if (m_IsShowDialog) {

                m_ProgressDialog
                        .setMessage(m_Context
                                .getString(R.string.please_wait_while_upload_data_) + m_ExtraTextToDisplay);
                m_ProgressDialog.show();
            }
        } catch (Exception ex) {
            // Failures showing the progress dialog are ignored
        }
    }

	/**
	 * Never throws: every failure is stored with setException and the HTTP status with
	 * setHTTPResponeCode. The params argument is not read; all inputs come from the subclass
	 * hooks.
	 */
	protected ACommunicationResult doInBackground(CommunicationArguments... params) {

		ACommunicationResult communicationResult = new StandartCommunicationResult();
		InputStream inputStream = null;
		OutputStream outputStream = null;
		try {

			String syncParameters = GetSyncParameters();

			File xmlfile = new File(GetFileLocation());

			long totalLength = 0;
			try {
				// Logs only when the SyncActivity bit is set in TraceMode; logging errors are
				// swallowed so they cannot stop the upload.
				if (AppHash.eTraceModeOption.SyncActivity.bitwiseEquals(AppHash.Instance().TraceMode)) {
					new StepLogger(StepLogger.LogEventType.SyncDownload, ASKIApp.Data().getOpenVisitId(), "transmit",
							GetSyncUrl() + " " + syncParameters, new Date(), true).log();
				}
			} catch (Exception e) {

			}
			// JalvaVioAPI sends a multipart form (parameters plus the file as application/zip)
			// through OkHttp. Every other type streams raw bytes through HttpURLConnection.
			if (SyncRunner.getCommunicationType() == ConnectionDetails.CommunicationType.JalvaVioAPI) {

				// The file part is labelled application/zip whatever its content.
				RequestBody requestBody = new MultipartBody.Builder()
						.setType(MultipartBody.FORM)
						.addFormDataPart("parameters", syncParameters)
						.addFormDataPart("file", xmlfile.getName(), RequestBody.create(MediaType.parse("application/zip"), xmlfile))
						.build();

				Request request = new Request.Builder()
						.url(GetSyncUrl())
						.post(requestBody)
						.cacheControl(new CacheControl.Builder().noCache().build())
						.addHeader("User-Agent", USER_AGENT)
						.addHeader("Content-Length", "" + Integer.toString(syncParameters.getBytes().length))
						.addHeader("Connection", "close")
						.addHeader("Authorization", "Bearer " + getTokenString())
						.build();

				// Derived client: redirects are not followed, connect timeout is ServerSyncTimeout
				// and read timeout is GetTimeOut; try-with-resources closes the response.
				try (Response response = m_OkHttpClient.newBuilder().followRedirects(false).connectTimeout(AppHash.Instance().ServerSyncTimeout, TimeUnit.MILLISECONDS).readTimeout(GetTimeOut(), TimeUnit.MILLISECONDS).build().newCall(request).execute()) {

					communicationResult.setHTTPResponeCode(response.code());

					// A non-200 body is kept as the error message, and nothing is saved to disk.
					if (response.code() != HttpURLConnection.HTTP_OK) {
						communicationResult.setErrorMessage(response.body().string());
					} else {
						try {
							// When the header is missing, parseLong(null) throws, and the body's
							// contentLength is used instead, which is -1 when unknown.
							totalLength = Long.parseLong(response.header("Content-Length"));
						} catch (Exception e) {
							totalLength = response.body().contentLength();
						}

						// -1 and -2 are sentinel progress values bracketing the download; the
						// values in between are percentages.
						publishProgress(-1);
						// Example: 750000 bytes read against the 1500000 default gives
						// 750000*100/1500000 = 50 percent.
						if (totalLength <= 0) {
							// if can't get the total length use the default length
							totalLength = getDefaultContentLength();
						}

						inputStream = new BufferedInputStream(response.body().byteStream());

						EnsureTmpFolderExist();
						// Truncates the zip unless a subclass makes isAppendDownloadedData return
						// true.
						outputStream = new FileOutputStream(zipFileFullPath(), isAppendDownloadedData());

						if (totalLength == -1) {
							// if can't get the total length so we think it's
							// 1.5MB
							totalLength = 1500000;
						}
						byte data[] = new byte[1024];
						long total = 0;
						int count;
						try {
							while ((count = inputStream.read(data)) != -1) {
								total += count;
								// The percentage can pass 100 when the estimate is below the real
								// size, e.g. 3000000 bytes against 1500000 reports 200.
								publishProgress((int) (total * 100 / totalLength));
								outputStream.write(data, 0, count);
							}
							publishProgress(100);
							outputStream.flush();
							outputStream.close();
							inputStream.close();
							publishProgress(-2);
							communicationResult.setDownloadedFilesNames(getFilesNames());
						} catch (Exception ex) {
							communicationResult.setException(ex);
							try {
								outputStream.flush();
								outputStream.close();
								inputStream.close();
								publishProgress(-2);
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
					}
				} catch (Exception e) {
					communicationResult.setException(e);
				}

			} else {

				HttpURLConnection httpURLConnection = null;


				try {

					// Turns off keep-alive for HttpURLConnection across the whole process,
					// matching the Connection: close header.
					System.setProperty("http.keepAlive", "false");
					httpURLConnection = SyncServiceUtils.openURLConnection(new URL(GetSyncUrl()));

					httpURLConnection.setDoOutput(true);
					httpURLConnection.setDoInput(true);
					httpURLConnection.setInstanceFollowRedirects(false);
					httpURLConnection.setRequestMethod("POST");
					httpURLConnection.setRequestProperty("User-Agent", USER_AGENT);
					httpURLConnection.setRequestProperty("Content-Type", "text/plain");
					httpURLConnection.setRequestProperty("charset", "utf-8");
					httpURLConnection.setRequestProperty("Connection", "close");
					httpURLConnection.setRequestProperty("Authorization", "Bearer " + getTokenString());

					httpURLConnection.setUseCaches(false);
					httpURLConnection.setConnectTimeout(AppHash.Instance().ServerSyncTimeout);
					httpURLConnection.setReadTimeout(GetTimeOut());

					outputStream = new BufferedOutputStream(httpURLConnection.getOutputStream());

					byte[] syncParametersBytes = syncParameters.getBytes();
					// Example: 300 parameter bytes give the prefix 2C 01 00 00.
					byte[] bytes4 = AppUtils.intToBytesLittleEndian(syncParametersBytes.length);

					// 4-byte little-endian length prefix
					for (int i = 0; i < bytes4.length; i++) {
						outputStream.write(bytes4[i]);
					}
					// The body layout is prefix, parameters, optional "&filedata=" marker, then
					// the raw file bytes.
					outputStream.write(syncParametersBytes);

					// The global PostFileDataParam flag decides whether the marker separates the
					// parameters from the file data.
					if (AppHash.Instance().PostFileDataParam) {
						outputStream.write("&filedata=".getBytes());
					}

					inputStream = new FileInputStream(GetFileLocation());
					byte data[] = new byte[1024];
					int count;
					while ((count = inputStream.read(data)) != -1) {
						outputStream.write(data, 0, count);
						outputStream.flush();
					}
					outputStream.close();
					try {
						inputStream.close();
					} catch (Exception ex) {
						communicationResult.setException(ex);
					}

					// The output stream must be closed before this call, which waits for the
					// server's response.
					int nStatus = httpURLConnection.getResponseCode();
					System.out.println("HTTPStatus =" + httpURLConnection.getResponseCode());

					communicationResult.setHTTPResponeCode(nStatus);

					// 200 reads the body and other codes read the error stream. For 401 the stream
					// is left null, so the read loop below throws, the catch records it, and the
					// result keeps the 401 code.
					if (nStatus == HttpURLConnection.HTTP_OK) {
						inputStream = new BufferedInputStream(httpURLConnection.getInputStream());
					} else if (httpURLConnection.getResponseCode() != HttpURLConnection.HTTP_UNAUTHORIZED) {
						inputStream = new BufferedInputStream(httpURLConnection.getErrorStream());
					} else {
						inputStream = null;
					}

					EnsureTmpFolderExist();
					// Always truncates, unlike the OkHttp branch, which honours
					// isAppendDownloadedData.
					outputStream = new FileOutputStream(zipFileFullPath());

					totalLength = httpURLConnection.getContentLength();
					publishProgress(-1);
					if (totalLength == -1) {
						// if can't get the total length so we think it's 1.5MB
						totalLength = 1500000;
					}
					byte data2[] = new byte[1024];
					long total = 0;
					int count2;
					while ((count2 = inputStream.read(data2)) != -1) {
						total += count2;
						publishProgress((int) (total * 100 / totalLength));
						outputStream.write(data2, 0, count2);
					}
					publishProgress(100);
					outputStream.flush();
					outputStream.close();
					inputStream.close();
					publishProgress(-2);
					// Parses the saved reply as a server message: it returns true only for an "ok"
					// result and otherwise throws ServerException, which the catch below records.
					// It also deletes the temp folder.
					tryReadMessageResult();

				} catch (Exception ex) {
					communicationResult.setException(ex);
				} finally {
					if (httpURLConnection != null) {
						httpURLConnection.disconnect();
					}
				}
			}
		} catch (Exception e) {
			communicationResult.setException(e);
		} finally {
			try {
				if (inputStream != null) {
					inputStream.close();
				}
			} catch (Exception ex) {
			}
			try {
				if (outputStream != null) {
					outputStream.close();
				}
			} catch (Exception ex) {
			}
		}
		return communicationResult;
	}

	/**
	 * Estimated size in bytes, used for progress when the server sends no usable length.
	 */
	protected int getDefaultContentLength() {
		return 1500000;
	}

	protected boolean isAppendDownloadedData() {
		return false;
	}

	/**
	 * Passed to Decompress; false by default.
	 */
	protected boolean isShouldCreateZipDirs() {
		return false;
	}

	/**
	 * Unzips the saved reply into GetFolderPathToUnzipFiles, deletes the temp folder and returns
	 * true. With the names flag set, success needs at least one extracted name; otherwise it falls
	 * through and reads the file as a server message.
	 */
	protected boolean decompressAndCopy() throws Exception {
		String zipFullName = zipFileFullPath();
		String unzipPath = GetFolderPathToUnzipFiles();
		Decompress decompress = new Decompress(zipFullName, unzipPath, isShouldCreateZipDirs());
		if (m_IsShouldReturnFilesNames) {
			m_FilesFullNames = decompress.unzipAndReturnFilesNames();
			if (m_FilesFullNames.size() > 0) {
				try {
					File file = new File(tmpPath());
					AppStoragePaths.deleteRecursively(file);
				} catch (Exception exception) {

				}
				return true;
			}
		} else {
			if (decompress.unzip()) {
				try {
					File file = new File(tmpPath());
					AppStoragePaths.deleteRecursively(file);
				} catch (Exception exception) {

				}
				return true;
			}
		}
		// The file is not a valid zip, so read it as a server message
		InputStream fileInputStream = null;
		try {
			fileInputStream = new FileInputStream(zipFileFullPath());

			ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

			int nRead;
			byte[] data = new byte[1024];
			while ((nRead = fileInputStream.read(data)) != -1) {
				byteArrayOutputStream.write(data, 0, nRead);
			}
			// Replies under 500000 bytes are decoded as UTF-8 and parsed. Larger ones are replaced
			// by a generic text, which ThreatServerMessage turns into a ServerException.
			if (byteArrayOutputStream.size() < 500000) {
				String zipFailedMessage = byteArrayOutputStream.toString("UTF-8");
				fileInputStream.close();
				byteArrayOutputStream.close();
				File file = new File(tmpPath());
				AppStoragePaths.deleteRecursively(file);
				return ThreatServerMessage(zipFailedMessage);
			} else {
				fileInputStream.close();
				byteArrayOutputStream.close();
				File file = new File(tmpPath());
				AppStoragePaths.deleteRecursively(file);
				return ThreatServerMessage("Failed To Open ZIP file.");
			}
		} catch (Exception ex1) {
			// A ServerException passes through unchanged; any other error, such as a missing file,
			// becomes its message, which ThreatServerMessage then throws as a ServerException.
			if (ex1 instanceof ServerException) {
				throw ex1;
			}
			return ThreatServerMessage(ex1.getMessage());
		}
	}

	/**
	 * The same text path as the fallback of decompressAndCopy, without trying to unzip first.
	 */
	private boolean tryReadMessageResult() throws Exception {
		InputStream fileInputStream = null;
		try {
			fileInputStream = new FileInputStream(zipFileFullPath());

			ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

			int nRead;
			byte[] data = new byte[1024];
			while ((nRead = fileInputStream.read(data)) != -1) {
				byteArrayOutputStream.write(data, 0, nRead);
			}
			if (byteArrayOutputStream.size() < 500000) {
				String zipFailedMessage = byteArrayOutputStream.toString("UTF-8");
				fileInputStream.close();
				byteArrayOutputStream.close();
				File file = new File(tmpPath());
				AppStoragePaths.deleteRecursively(file);
				return ThreatServerMessage(zipFailedMessage);
			} else {
				fileInputStream.close();
				byteArrayOutputStream.close();
				File file = new File(tmpPath());
				AppStoragePaths.deleteRecursively(file);
				return ThreatServerMessage("Failed To Open ZIP file.");
			}
		} catch (Exception ex1) {
			if (ex1 instanceof ServerException) {
				throw ex1;
			}
			return ThreatServerMessage(ex1.getMessage());
		}
	}

	/**
	 * Returns true only for a JSON Result starting with "ok"; every other path sets
	 * IsLogicException and throws ServerException. The checks run in order: literal Message tags,
	 * escaped Message tags, JSON Result, then the whole text.
	 */
	protected boolean ThreatServerMessage(String message) throws Exception {
		if (message.contains("<Message>")
				&& message.contains("</Message>")) {
			// Example: "<Error><Message>Bad user</Message></Error>" throws with "Bad user".
			String messageContent = message.substring(
                    message.indexOf("<Message>") + "<Message>".length(),
                    message.indexOf("</Message>"));
            IsLogicException = true;
            throw new ServerException(messageContent);
		} else if (message.contains("&lt;Message&gt;")
				&& message.contains("&lt;/Message&gt;")) {
			String messageContent = message.substring(message.indexOf("&lt;Message&gt;") + "&lt;Message&gt;".length(),
					message.indexOf("&lt;/Message&gt;"));
            IsLogicException = true;
            throw new ServerException(messageContent);
		} else if (message.contains("Result\":\"")) {
			// The escaped SendDataByStreamResult form is tried first, from its last occurrence.
			// Example: {"SendDataByStreamResult":"OK"} takes the text after Result":" up to "},
			// which is "OK".
			int nIndexSubStringStart = message.contains("\"SendDataByStreamResult\\\":\\\"")	? message.lastIndexOf("\"SendDataByStreamResult\\\":\\\"") + "\"SendDataByStreamResult\\\":\\\"".length() : message.indexOf("Result\":\"") + "Result\":\"".length();
			int nIndexSubStringEnd = message.contains("\"SendDataByStreamResult\\\":\\\"") ? message.indexOf("\\\"}", nIndexSubStringStart) : message.indexOf("\"}", nIndexSubStringStart);
			String substringResult = message.substring(nIndexSubStringStart, nIndexSubStringEnd);
			// The check ignores case, so "OK" and "ok, 3 rows" both return true.
			if (!substringResult.toLowerCase().startsWith("ok")) {
				IsLogicException = true;
				throw new ServerException(substringResult);
			} else {
				return true;
			}
		} else {
            // Text with no recognised shape is thrown whole as the error.
            IsLogicException = true;
            throw new ServerException(message);
        }
	}

	@Override
	protected void onPostExecute(ACommunicationResult result) {

		try {
			if (m_IsShowDialog)
				m_ProgressDialog.dismiss();
		} catch (Exception e) {
		}
		if (result.IsHTTPResponeCodeOK()) {
			m_OnCommunicationTaskResultListener.OnSucceed(result);
		} else {
			m_OnCommunicationTaskResultListener.OnFailed(result);
		}
	}

	/**
	 * Returns an empty token when there are no settings, which produces the header value "Bearer
	 * ".
	 */
	public static String getTokenString() {
		String token = "";
		UserAccessToken userAccessToken = ASKIApp.Data().getSettings();
		if (userAccessToken != null) {
			token = userAccessToken.getAccessToken();
		}
		return token;
	}
}
