/*
 * Uploads a request string and a file to a server on an Android background task, saving the reply
 * body to a zip path in a folder that belongs to this task. doInBackground calls executeRequest,
 * which picks an OkHttp multipart POST or a raw HttpURLConnection POST from the configured
 * communication type. Both branches stream the reply to getResultZipPath and publish progress: -1
 * at the start, then percentages, then 100, then -2. Only the HttpURLConnection branch reads the
 * saved reply back through checkResponse. Subclasses supply the request text, the input file path
 * and the read timeout, and onPostExecute passes the result to resultListener, which is
 * dereferenced without a null check.
 */
package com.jalvavio.Utilities;

import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.CacheControl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;

import app.helpers.AppSession;
import app.helpers.CertificatePinning;
import app.helpers.CommunicationResult;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.jalvavio.BL.AppSettings;
import com.jalvavio.BL.ConnectionDetails;
import com.jalvavio.BL.StepLogger;
import com.jalvavio.BL.UserAccessToken;
import com.jalvavio.android.ASKIApp;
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

public abstract class DataTransferTask extends AsyncTask {

    private final boolean showDialog;
    private final OkHttpClient httpClient;
    protected boolean hasError;
    /**
     * Connect timeout in milliseconds for both branches; 0, set when withoutTimeout is true, means
     * no timeout for both OkHttp and HttpURLConnection.
     */
    private int timeout = 0;
    private boolean retryEnabled = true;
    /**
     * Appended to the sending text shown in the progress dialog.
     */
    private String messageSuffix = "";
    /**
     * Captured once per instance, so every folder getter points at the same folder for this task's
     * whole lifetime.
     */
    protected final String baseFolderName = AppUtils.nowTimestampMillis();
    protected Context context;
    protected ProgressDialog progressDialog;
    protected CommunicationTask.CommunicationCallback resultListener = null;
    /**
     * Supplies the middle segment of getBaseFolder, so it must be non-null before any path getter
     * runs.
     */
    private ActivityExporter.FolderType sessionInfo;
    private boolean cancelledFlag = false;
    private List downloadedFileNames = null;

    /**
     * progressDialog is only created when showDialog is true and stays null otherwise, which is
     * why each use of it is guarded by showDialog.
     */
    public DataTransferTask(Context context, boolean showDialog, boolean withoutTimeout, boolean retryEnabled, ActivityExporter.FolderType sessionInfo) {
        this.context = context;
        if (showDialog) {
            progressDialog = new ProgressDialog(context, R.style.ProgressDialog);
            progressDialog.setCancelable(false);
        }
        this.showDialog = showDialog;
        if (withoutTimeout) {
            setTimeout(0);
        } else {
            setTimeout(AppSettings.getInstance().connectionTimeout);
        }
        this.retryEnabled = retryEnabled;
        this.sessionInfo = sessionInfo;
        // Used only as a template: executeRequest derives a per-call client from it with
        // newBuilder, which shares this client's connection pool and dispatcher.
        this.httpClient = new OkHttpClient();
    }

    /**
     * Returns an empty string when no settings object exists, so the Authorization header is then
     * just "Bearer " with nothing after it.
     */
    public static String getAuthToken() {
        UserAccessToken userAccessToken = ASKIApp.getDataHolder().getSettings();
        if (userAccessToken != null)
            return userAccessToken.getAccessToken();
        return "";
    }

    /**
     * Reads the whole saved reply into memory, deletes the task's base folder, and then validates
     * the text, so the reply file no longer exists after this call. The return value comes from
     * checkResponse, which returns true only for an ok reply and throws ServerException otherwise.
     */
    private boolean parseResponseFile() throws ServerException, IOException {
        try {
            InputStream inputStream = new FileInputStream(getResultZipPath());
            final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int bytesRead;
            while ((bytesRead = inputStream.read(buffer)) != -1) {
                bytes.write(buffer, 0, bytesRead);
            }
            // Replies of 499,999 bytes or fewer are decoded as UTF-8 and checked; anything larger
            // passes a fixed text with no Result marker, which checkResponse turns into a
            // ServerException.
            if (bytes.size() < 500000) {
                String result = bytes.toString("UTF-8");
                inputStream.close();
                bytes.close();

                AppStoragePaths.deleteRecursively(new File(getBaseFolder()));
                return checkResponse(result);
            } else {
                inputStream.close();
                bytes.close();
                AppStoragePaths.deleteRecursively(new File(getBaseFolder()));
                return checkResponse("Failed To Open ZIP file.");
            }
        } catch (Exception ex) {
            // A ServerException comes from checkResponse inside the try and is rethrown as is; any
            // other failure has its message run through checkResponse, which turns it into a
            // ServerException carrying that message.
            if (ex instanceof ServerException)
                throw ex;
            else
                return checkResponse(ex.getMessage());
        }
    }

    /**
     * Must run before the FileOutputStream on getResultZipPath is opened, since that stream does
     * not create parent folders; mkdirs results are not checked.
     */
    protected void ensureDirectories() {
        File dirCheck = new File(getBaseFolder());
        File zipFolderCheck = new File(getZipFolder());
        File unzipFolderCheck = new File(getUnzipFolder());

        if (!dirCheck.exists()) {
            dirCheck.mkdirs();
        }
        if (!zipFolderCheck.exists()) {
            zipFolderCheck.mkdirs();
        }
        if (!unzipFolderCheck.exists()) {
            unzipFolderCheck.mkdirs();
        }
    }

    protected String getServiceUrl() {
        return CommunicationTask.serverUrl + SyncRunner.RequestType.SendDataByStream.getRelativePath();
    }

    /**
     * Checks run in order: literal Message tags, then HTML-escaped Message tags, then a JSON-style
     * Result field. Each failing path sets hasError before throwing. Example:
     * {"SendDataByStreamResult":"OK done"} takes the plain branch, the text runs from after
     * Result":" up to "}, and "OK done" starts with ok, so the method returns true.
     */
    protected boolean checkResponse(String response) throws ServerException {

        if (response.contains("<Message>") && response.contains("</Message>")) {
            // Example: a reply containing <Message>Denied</Message> throws
            // ServerException("Denied").
            String msg = response.substring(response.indexOf("<Message>") + "<Message>".length(), response.indexOf("</Message>"));
            hasError = true;
            throw new ServerException(msg);
        } else if (response.contains("&lt;Message&gt;") && response.contains("&lt;/Message&gt;")) {
            String msg = response.substring(response.indexOf("&lt;Message&gt;") + "&lt;Message&gt;".length(), response.indexOf("&lt;/Message&gt;"));
            hasError = true;
            throw new ServerException(msg);
        }

        if (response.contains("Result\":\"")) {
            int startIndex;
            int endIndex;
            // Matches the form where the JSON sits inside another string, so its quotes appear as
            // \"; lastIndexOf takes the last occurrence, and the text ends at \"}.
            if (response.contains("\"SendDataByStreamResult\\\":\\\"")) {
                startIndex = response.lastIndexOf("\"SendDataByStreamResult\\\":\\\"") + "\"SendDataByStreamResult\\\":\\\"".length();
                endIndex = response.indexOf("\\\"}", startIndex);
            } else {
                startIndex = response.indexOf("Result\":\"") + "Result\":\"".length();
                endIndex = response.indexOf("\"}", startIndex);
            }
            String msg = response.substring(startIndex, endIndex);
            // The match ignores case, so "OK", "Ok" and "okay" all count as success.
            if (msg.toLowerCase().startsWith("ok")) {
                return true;
            } else {
                hasError = true;
                throw new ServerException(msg);
            }
        } else {
            hasError = true;
            throw new ServerException(response);
        }
    }

    protected String getUnzipFolder() {
        return getBaseFolder() + "/unzip";
    }

    /**
     * Errors are caught and stored on the result with setException instead of being thrown, so
     * callers learn of them only through the returned result and its HTTP code.
     */
    protected CommunicationResult executeRequest(CommunicationArguments... taskParams) {
        CommunicationResult result = new AppSession();
        OutputStream fw = null;
        InputStream inputStream = null;
        try {
            String requestData = getRequestData();
            File inputFile = new File(getInputFilePath());
            try {
                // Logging has its own try, so a logging failure never stops the transfer.
                if (AppSettings.LogCategory.SyncActivity.isSet(AppSettings.getInstance().traceMode)) {
                    StepLogger stepLogger = new StepLogger(StepLogger.LogEventType.SyncDownload,
                            ASKIApp.getInstance().getCurrentScreenName(), "transmit", getServiceUrl() + " " + requestData, new Date(), true);
                    stepLogger.log();
                }
            } catch (Exception ignored) {
            }

            if (SyncRunner.getCommunicationType() == ConnectionDetails.CommunicationType.JalvaVioAPI) {

                // The request text goes in a "parameters" form field, and the input file is sent
                // as a "file" part typed application/zip.
                MultipartBody requestBody = new MultipartBody.Builder()
                        .setType(MultipartBody.FORM)
                        .addFormDataPart("parameters", requestData)
                        .addFormDataPart("file", inputFile.getName(), RequestBody.create(MediaType
                                .parse("application/zip"), inputFile))
                        .build();

                Request jalvaVioRequest = new Request.Builder()
                        .url(getServiceUrl())
                        .post(requestBody)
                        .cacheControl(new CacheControl.Builder()
                                .noCache()
                                .build()).addHeader("User-Agent", "JALVAVIO App com.jalvavio UA")
                        .addHeader("Content-Length", String.valueOf(requestData.getBytes().length))
                        .addHeader("Connection", "close")
                        .addHeader("Authorization", "Bearer " + getAuthToken())
                        .build();

                // Connect timeout comes from the task timeout and read timeout from getReadTimeout,
                // both in milliseconds.
                OkHttpClient.Builder clientBuilder = httpClient.newBuilder()
                        .followRedirects(false)
                        .connectTimeout(timeout, TimeUnit.MILLISECONDS)
                        .readTimeout(getReadTimeout(), TimeUnit.MILLISECONDS);

                // Pinning is added only when configured; otherwise the client's default
                // certificate checks apply.
                if (CertificatePinning.isPinningConfigured()) {
                    clientBuilder.certificatePinner(CertificatePinning.createPinner());
                }

                OkHttpClient customClient = clientBuilder.build();
                // Only a 200 body is saved. Failures in this block are stored on the result along
                // with the response code, if one was set. Unlike the other branch, the saved
                // reply is not parsed here.
                try (Response response = customClient.newCall(jalvaVioRequest).execute()) {
                    // The code is set before the status check, so handleResult can judge non-200
                    // replies even though their bodies are not saved.
                    result.setHTTPResponeCode(response.code());

                    if (response.code() == HttpURLConnection.HTTP_OK) {
                        // Get the exact Content-Length from headers
                        long contentLength;
                        try {
                            // A missing header makes parseLong(null) throw NumberFormatException,
                            // so this falls back to the body length, which OkHttp reports as -1
                            // when it is unknown.
                            contentLength = Long.parseLong(response.header("Content-Length"));
                        } catch (Exception e) {
                            // Fallback to response body content length if available
                            contentLength = response.body().contentLength();
                        }

                        publishProgress(new Integer[]{-1});

                        // Non-positive lengths are replaced by the subclass default, 1500000 here,
                        // so the progress divisor below is never zero.
                        if (contentLength <= 0) {
                            contentLength = getDefaultContentLength();
                        }

                        inputStream = new BufferedInputStream(response.body().byteStream());

                        ensureDirectories();

                        // isAppendMode is false here, so the zip file is overwritten; a subclass
                        // returning true appends to an existing file.
                        fw = new FileOutputStream(getResultZipPath(), isAppendMode());

                        if (contentLength == -1) {
                            contentLength = 1500000;
                        }

                        try {
                            byte[] buffer = new byte[1024];
                            int bytesRead;
                            long total = 0;

                            while ((bytesRead = inputStream.read(buffer)) != -1) {
                                total += bytesRead;
                                // Computed in long before narrowing. Example: 750000 of 1500000
                                // bytes gives 50; with the default length, a 3000000-byte body
                                // reaches 200.
                                publishProgress(new Integer[]{(int) (total * 100 / contentLength)});
                                fw.write(buffer, 0, bytesRead);
                            }

                            publishProgress(new Integer[]{100});
                            fw.flush();
                            fw.close();
                            inputStream.close();
                            publishProgress(new Integer[]{-2});
                            // Reports the value of getDownloadedFileNames, which subclasses may
                            // override.
                            result.setDownloadedFilesNames(getDownloadedFileNames());
                        } catch (Exception e) {
                            // After a failure mid-stream the partial file stays at the zip path,
                            // and -2 is still published so progress listeners see the end.
                            result.setException(e);
                            try {
                                fw.flush();
                                fw.close();
                                inputStream.close();
                                publishProgress(new Integer[]{-2});
                            } catch (IOException ex) {
                                ex.printStackTrace();
                            }
                        }
                    }
                } catch (Exception e) {
                    result.setException(e);
                }

            } else {
                // Use existing HTTP connection method
                try {
                    // This is a JVM-wide system property, so it affects every HttpURLConnection in
                    // the process, not just this request.
                    System.setProperty("http.keepAlive", "false");

                    HttpURLConnection connection =
                            SyncHelper.openConnection(new URL(getServiceUrl()));

                    connection.setDoOutput(true);
                    connection.setDoInput(true);
                    connection.setInstanceFollowRedirects(false);
                    connection.setRequestMethod("POST");
                    connection.setRequestProperty("User-Agent",
                            "JALVAVIO App com.jalvavio UA");
                    connection.setRequestProperty("Content-Type", "text/plain");
                    connection.setRequestProperty("charset", "utf-8");
                    connection.setRequestProperty("Connection", "close");
                    connection.setRequestProperty("Authorization", "Bearer " + getAuthToken());

                    connection.setUseCaches(false);

                    connection.setConnectTimeout(timeout);
                    connection.setReadTimeout(getReadTimeout());

                    // Body layout: four bytes from intToBytesLittleEndian for the request byte
                    // length, the request bytes, an optional "&filedata=" marker, then the raw
                    // input file.
                    BufferedOutputStream bos =
                            new BufferedOutputStream(connection.getOutputStream());
                    // getBytes uses the platform default charset, which is UTF-8 on Android.
                    byte[] bData = requestData.getBytes();
                    byte[] bytes = AppUtils.intToBytesLittleEndian(bData.length);
                    bos.write(bytes[0]);
                    bos.write(bytes[1]);
                    bos.write(bytes[2]);
                    bos.write(bytes[3]);
                    bos.write(bData);

                    if (AppSettings.getInstance().sendFileDataMarker) {
                        bos.write("&filedata=".getBytes()); // writing the data
                    }

                    FileInputStream fileInputStream = new FileInputStream(getInputFilePath());
                    try {
                        int bufferSize = 1024;
                        byte[] buffer = new byte[bufferSize];
                        int bytesRead;
                        while ((bytesRead = fileInputStream.read(buffer)) != -1) {
                            bos.write(buffer, 0, bytesRead);
                            bos.flush();
                        }
                        bos.close();
                    } finally {
                        try {
                            fileInputStream.close();
                        } catch (Exception e) {
                            result.setException(e);
                        }
                    }

                    // HttpURLConnection caches the status after the first getResponseCode call, so
                    // the repeated calls here do not resend the request.
                    System.out.println("HTTPStatus =" + connection.getResponseCode());
                    result.setHTTPResponeCode(connection.getResponseCode());

                    if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        inputStream = new BufferedInputStream(connection.getInputStream());
                    } else if (connection.getResponseCode() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                        // For 401 no body stream is opened; the read loop then fails on the null
                        // stream, and the catch below stores that exception while the 401 code is
                        // already on the result.
                        inputStream = null;
                    } else {
                        // Error bodies are saved too, so the server's error text reaches
                        // parseResponseFile.
                        inputStream = new BufferedInputStream(connection.getErrorStream());
                    }

                    ensureDirectories();
                    fw = new FileOutputStream(getResultZipPath());

                    int contentLenght = connection.getContentLength();

                    publishProgress(new Integer[]{-1});

                    // getContentLength returns -1 when the server sends no length, and 1500000
                    // then serves as the progress divisor.
                    if (contentLenght == -1)
                        contentLenght = 1500000;

                    long total = 0;
                    byte[] data = new byte[1024];
                    int count;
                    while ((count = inputStream.read(data)) != -1) {
                        total += count;

                        publishProgress(new Integer[]{(int) (total * 100 / contentLenght)});
                        fw.write(data, 0, count);
                    }
                    publishProgress(new Integer[]{100});
                    fw.flush();

                    fw.close();
                    inputStream.close();
                    publishProgress(new Integer[]{-2});

                    // Its boolean is ignored; a non-ok reply throws ServerException, which the
                    // catch below stores on the result. handleResult still decides success only
                    // from the HTTP code.
                    parseResponseFile();

                } catch (Exception e) {
                    result.setException(e);
                }
            }

        } catch (Exception e) {
            result.setException(e);
        } finally {
            // Streams may already be closed on the normal path; closing them again has no effect
            // for these stream types, and errors here are dropped.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                }
            }
            if (fw != null) {
                try {
                    fw.close();
                } catch (Exception e) {
                }
            }
        }

        return result;
    }

    // Default useful content Length to show as % for every DataTransferTask extending the current class.
    protected int getDefaultContentLength(){
        return 1500000;
    }

    public List getDownloadedFileNames() {
        return downloadedFileNames;
    }

    protected boolean isAppendMode(){
        return false;
    }

    /**
     * Dismiss errors are ignored so a dialog whose window is gone does not stop the callback; the
     * choice between onSuccess and onFailure depends only on the HTTP code.
     */
    protected void handleResult(CommunicationResult result) {
        try {
            if (showDialog)
                progressDialog.dismiss();
        } catch (Exception ex) {
        }
        if (result.IsHTTPResponeCodeOK()) {
            resultListener.onSuccess(result);
        } else {
            resultListener.onFailure(result);
        }
    }

    public void setResultListener(CommunicationTask.CommunicationCallback resultListener) {
        this.resultListener = resultListener;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    @Override
    protected void onPostExecute(Object result) {
        // The value returned by doInBackground is always the CommunicationResult from
        // executeRequest.
        handleResult((CommunicationResult) result);
    }

    @Override
    protected void onPreExecute() {
        try {
            if (showDialog) {
                progressDialog.setMessage(context.getString(R.string.sync_sending) + messageSuffix);
                progressDialog.show();
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * The three parts are concatenated with no separator added here.
     */
    protected String getBaseFolder() {
        return AppStoragePaths.rootFolder() + sessionInfo.getFolder() + baseFolderName;
    }

    protected String getResultZipPath() {
        // Fixed file name, so each task writes its reply to the same place inside its own folder.
        return getZipFolder() + "/XMLs_decoded.zip";
    }

    protected String getZipFolder() {
        return getBaseFolder() + "/zip";
    }

    /**
     * Sent as the "parameters" field in OkHttp mode and length-prefixed in raw mode.
     */
    abstract protected String getRequestData();

    /**
     * Read in full and uploaded after the request text in both branches.
     */
    abstract protected String getInputFilePath();

    /**
     * Read timeout in milliseconds for both branches.
     */
    abstract protected int getReadTimeout();

    @Override
    protected Object doInBackground(Object[] objects) {
        // The cast needs the array passed to execute to be a CommunicationArguments[] at runtime;
        // an Object[] built by varargs would throw ClassCastException.
        return executeRequest((CommunicationArguments[]) objects);
    }
}
