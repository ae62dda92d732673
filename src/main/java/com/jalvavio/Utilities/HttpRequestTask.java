/*
 * Abstract background task that POSTs a request body built by a subclass, as JSON, to the shared
 * server URL joined with the request kind's relative path, then turns the response into a
 * CommunicationResult. executeRequest sends the bearer key, applies connect and read timeouts and
 * optional certificate pinning, and then dispatches on the request kind's response type. Zip and
 * File stream the body to disk with progress updates, Text and Class keep the body text, and Ok
 * checks the text for "ok". Failures are recorded in the result instead of thrown, so callers
 * inspect the returned result. Subclasses supply the body, paths, timeouts and hooks such as
 * onTextResult and createResult.
 */
package com.jalvavio.Utilities;

import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.MediaType;

import app.helpers.AppSession;
import app.helpers.CertificatePinning;
import app.helpers.CommunicationResult;

import android.content.Context;
import android.util.Log;

import com.jalvavio.BL.AppSettings;
import com.jalvavio.BL.StepLogger;
import com.jalvavio.android.ASKIApp;
import com.jalvavio.android.R;

import java.io.BufferedInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

public abstract class HttpRequestTask extends CommunicationTask {
    /**
     * Selects both the URL path and how the response body is handled; it is fixed at construction.
     */
    protected final SyncRunner.RequestType requestKind;

    public static final MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");
    /**
     * Subclasses may override this to send another media type; the default tags the payload as
     * UTF-8 JSON.
     */
    protected RequestBody createRequestBody(String payload) {
        return RequestBody.create(JSON_MEDIA_TYPE, payload);
    }
    /**
     * Base client. Each request derives its own client through newBuilder, which shares this
     * client's connection pool and dispatcher while setting its own timeouts and redirect rule.
     */
    private final okhttp3.OkHttpClient httpClient = new okhttp3.OkHttpClient();

    protected String buildUrl() {
        // serverUrl is shared by every task, so changing it redirects all later requests.
        return serverUrl + requestKind.getRelativePath();
    }


    public HttpRequestTask(Context context, boolean showProgress, boolean silentMode, boolean showErrors, SyncRunner.RequestType requestKind) {
        super(context, showProgress, silentMode, showErrors);
        this.requestKind = requestKind;
    }

    /**
     * Subclasses override this to get a result type with extra fields; the default is an
     * AppSession.
     */
    public CommunicationResult createResult() {
        return new AppSession();
    }

    protected CommunicationResult executeRequest(CommunicationArguments... voids) {
        CommunicationResult result = createResult();
        BufferedInputStream input = null;
        OutputStream output = null;


        try {
            // The body is built before logging so the trace records the exact payload that is
            // sent.
            String requestData = buildRequestBody();
            try {
                // Tracing is wrapped so that a logging failure can never stop the request.
                if (AppSettings.LogCategory.SyncActivity.isSet(AppSettings.getInstance().traceMode)) {
                    new StepLogger(StepLogger.LogEventType.SyncDownload, com.jalvavio.BL.UserSession.getInstance().getUserCode(), requestKind.getRelativePath(), buildUrl() + " " + requestData, new Date(), true).log();
                }
            }
            catch (Exception e) { //no problem log just failed
            }
            RequestBody requestBody = createRequestBody(requestData);
            // Caching is disabled and the server is asked to close the connection after the call.
            // Content-Length is set from the payload's byte count.
            okhttp3.Request request = new okhttp3.Request.Builder()
                    .url(buildUrl())
                    .post(requestBody)
                    .cacheControl(new okhttp3.CacheControl.Builder().noCache().build())
                    .addHeader("User-Agent", "JALVAVIO App com.jalvavio UA")
                    .addHeader("Content-Length", "" + requestData.getBytes().length)
                    .addHeader("Connection","close")
                    .addHeader("Authorization", "Bearer " + getUserKey())
                    .build();

            // Redirects are not followed, so a 3xx reply arrives as a non-200 code and is reported
            // as an error with the body as its message. The read timeout comes from getTimeout, so
            // subclasses can set their own.
            okhttp3.OkHttpClient.Builder clientBuilder = httpClient.newBuilder()
                    .followRedirects(false)
                    .connectTimeout(AppSettings.getInstance().connectionTimeout, TimeUnit.MILLISECONDS)
                    .readTimeout(getTimeout(), TimeUnit.MILLISECONDS);

            // Pinning is added only when configured; otherwise the platform's normal certificate
            // checks apply.
            if (CertificatePinning.isPinningConfigured()) {
                clientBuilder.certificatePinner(CertificatePinning.createPinner());
            }

            okhttp3.OkHttpClient client = clientBuilder.build();

            // try-with-resources closes the response even when a branch throws.
            try (Response response = client.newCall(request).execute()) {
                Objects.toString(response);
                
                // Stored first, so the code is set for every outcome, including failures later in
                // body handling.
                result.setHTTPResponeCode(response.code());
                
                if (response.code() == HttpURLConnection.HTTP_OK) {
                    switch (requestKind.getResponseType()) {
                        case Zip: {
                            long writeSize = 0;
                            long responeSize = 0;
                            boolean isLengthValid = true;
                            try {
                                // A missing header makes parseLong throw, and the body's own
                                // length is used instead; OkHttp reports -1 when that length is
                                // unknown.
                                responeSize = Long.parseLong(response.header("Content-Length"));
                            } catch (Exception e) {
                                responeSize = response.body().contentLength();// HTTP header size "-1" invalid return default size
                            }
                            publishProgress(-1);
                            // A length of zero or less is replaced by getMaxFileSize, and
                            // isLengthValid turns off the early stop below.
                            if (responeSize <= 0) {
                                responeSize = getMaxFileSize();
                                isLengthValid = false;
                            }

                            input = new BufferedInputStream(response.body().byteStream());

                            createWorkDirectories();

                            // Appends to an existing zip when isCacheEnabled is true and
                            // overwrites it otherwise.
                            output = new FileOutputStream(getZipFilePath(), isCacheEnabled());

                            byte data[] = new byte[1024];

                            int count;
                            try {
                                while ((count = input.read(data)) != -1) {
                                    writeSize += count;
                                    // Computed in long before the cast. With a length of 2048, the
                                    // first 1024-byte chunk gives 1024 * 100 / 2048 = 50.
                                    int progress = (int) ((writeSize * 100) / responeSize);
                                    publishProgress(progress);
                                    output.write(data, 0, count);
                                    // When the length came from the response, reading stops as
                                    // soon as that many bytes are written instead of waiting for
                                    // end of stream.
                                    if ((writeSize == responeSize) && isLengthValid) {
                                        break;
                                    }

                                }
                                publishProgress(100);
                                output.flush();
                                output.close();
                                input.close();
                                publishProgress(-2);

                                // The zip is unpacked only after the streams are closed, and the
                                // names it yields become the result's file list.
                                fetchResponseZip();
                                result.setDownloadedFilesNames(getResults());
                            } catch (java.net.ProtocolException p_e) {
                                // A body cut short with this message is treated as complete, and
                                // the bytes already written are unpacked as usual. Any other
                                // protocol error is rethrown to the outer handler.
                                if (p_e.getMessage().equals("unexpected end of stream")) {

                                    publishProgress(100);
                                    output.flush();
                                    output.close();
                                    input.close();
                                    publishProgress(-2);

                                    fetchResponseZip();
                                    result.setDownloadedFilesNames(getResults());
                                } else
                                    throw p_e;
                            } catch (Exception e) {
                                // On a write or unpack error the exception is stored, no file
                                // names are set, and the streams are closed quietly.
                                result.setException(e);
                                FileLogger.getInstance().logError("failed to communicate to server", e);
                                try {
                                    output.flush();
                                    output.close();
                                    input.close();
                                } catch (Exception e1) {
                                    e1.printStackTrace();
                                }
                                try {
                                    publishProgress(-2);
                                } catch (Exception ee) {
                                    ee.printStackTrace();
                                }
                            }
                            break;
                        }


                        case File: {
                            long writeSize = 0;
                            long responeSize = 0;
                            try {
                                responeSize = Long.parseLong(response.header("Content-Length"));
                            } catch (Exception e) {
                                responeSize = response.body().contentLength();// HTTP header size "-1" invalid return default size
                            }
                            publishProgress(-1);
                            // Unlike Zip there is no early stop here. The loop always reads to end
                            // of stream, and the fallback size only scales progress.
                            if (responeSize <= 0)
                                responeSize = getMaxFileSize();

                            input = new BufferedInputStream(response.body().byteStream());

                            createStorageDirectory();

                            String filePath = getFullPath();

                            // Follows the same append rule as the zip branch.
                            output = new FileOutputStream(filePath, isCacheEnabled());

                            byte data[] = new byte[1024];

                            int count;

                            try {
                                while ((count = input.read(data)) != -1) {
                                    writeSize += count;
                                    int progress = (int) ((writeSize * 100) / responeSize);
                                    publishProgress(progress);
                                    output.write(data, 0, count);
                                }
                                publishProgress(100);
                                output.flush();
                                output.close();
                                input.close();
                                publishProgress(-2);

                                List<String> downloadedFile = new ArrayList<>();
                                downloadedFile.add(filePath);
                                // The result lists only the one path that was written.
                                result.setDownloadedFilesNames(downloadedFile);
                            } catch (Exception e) {
                                result.setException(e);
                                try {
                                    output.flush();
                                    output.close();
                                    input.close();
                                } catch (Exception e1) {
                                    e1.printStackTrace();
                                }
                                try {
                                    publishProgress(-2);
                                } catch (Exception ee) {
                                    ee.printStackTrace();
                                }
                            }
                            break;
                        }
                        case Text: {
                            result.setTextResult(response.body().string());
                            // Subclasses read or parse the stored text in this hook; the default
                            // does nothing.
                            onTextResult(result);
                            break;
                        }
                        case Class: {
                            // Stores the same text as Text, but without calling the onTextResult
                            // hook.
                            result.setTextResult(response.body().string());
                            break;
                        }
                        case Ok: {
                            String textResult = response.body().string();
                            // Case-insensitive substring test: a body of "OK" passes, while "FAIL"
                            // becomes the error message.
                            if (!textResult.toLowerCase().contains("ok")) {
                                result.setErrorMessage(textResult);
                            }
                            break;
                        }
                    }
                } else if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                    // For 401, and for 400 below, the server's body becomes the message.
                    result.setErrorMessage(response.body().string());
                } else if (response.code() == HttpURLConnection.HTTP_INTERNAL_ERROR) {
                    // For 500, a fixed localized message is used instead of the body.
                    result.setErrorMessage(context.getString(R.string.app_server_side_oops));
                } else if (response.code() == HttpURLConnection.HTTP_BAD_REQUEST){
                    result.setErrorMessage(response.body().string());
                }

                if (response.code() != HttpURLConnection.HTTP_OK) {
                    Log.e(this.getClass().getName(), "HTTP response: " + response);
                }
                // Other non-200 codes fall back to the body text. The null check also keeps the
                // body from being read a second time after the 401 and 400 branches consumed it,
                // since OkHttp allows only one read.
                if (response.code() != HttpURLConnection.HTTP_OK && result.getErrorMessage() == null) {
                    result.setErrorMessage(response.body().string());
                }
                
            }


        } catch (Exception e){
            // Covers failures outside the streaming branches, such as connection errors and
            // timeouts. The exception text is appended without a separator, so "Communication
            // Error" plus "timeout" gives "Communication Errortimeout".
            String errorMessage = e instanceof ServerException ? "Server Error" : "Communication Error";
            if (e.getMessage() != null)
                errorMessage += e.getMessage();
            result.setException(e);
            result.setErrorMessage(errorMessage);
        }
        finally {
            // Closes whatever the branches left open; closing an already closed stream does
            // nothing, and errors are ignored.
            if (input != null)
                try {
                    input.close();
                } catch (Exception e) {
                }
            if (output != null)
                try {
                    output.close();
                } catch (Exception e) {
                }

        }

        return result;
    }

        /**
         * Empty by default; it is called only for the Text response type, after the text is
         * stored.
         */
        protected void onTextResult(CommunicationResult appResult) {
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        // The array's runtime type must be CommunicationArguments[], or the cast throws ClassCastException.
        return executeRequest((CommunicationArguments[]) objects);
    }


}
