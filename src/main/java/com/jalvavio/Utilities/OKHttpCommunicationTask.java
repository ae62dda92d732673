/*
 * Sends one JSON POST to the sync endpoint picked by the request type and turns the HTTP reply
 * into an ACommunicationResult. doInBackground builds the payload with GetSyncParameters, may log
 * the call, and sends it with a bearer token and per-call timeouts. On a 200 reply it branches on
 * the service's response type: a plain acknowledgement, a file download, a zip download that is
 * then unpacked with decompressAndCopy, or raw text. Other status codes become error messages, and
 * exceptions are caught and stored on the result rather than thrown to the caller. The payload,
 * token, timeouts and target paths all come from inherited or overridable methods.
 */
package com.jalvavio.Utilities;

import android.content.Context;
import android.util.Log;

import com.jalvavio.BL.AppHash;
import com.jalvavio.BL.StepLogger;
import com.jalvavio.android.ASKIApp;
import com.jalvavio.android.R;

import java.io.BufferedInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public abstract class OKHttpCommunicationTask extends ACommunicationTask {

    public final static String sf_ServerPath = "/JalvaVioMobileAPI/";
    /**
     * OkHttp reads the charset from this media type, so string bodies are encoded as UTF-8.
     */
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * Acts as the base client only; each call derives a builder from it, so per-call timeouts
     * never change this instance.
     */
    private final OkHttpClient m_OkHttpClient = new OkHttpClient();

    /**
     * Decides the relative URL path and how a 200 response body is handled.
     */
    protected final SyncRunner.RequestType m_CommunicationService;

    public OKHttpCommunicationTask(Context context, boolean hasProgress, boolean isForce, boolean shouldLockRotation, SyncRunner.RequestType communicationService) {
        super(context, hasProgress, isForce, shouldLockRotation);
        m_CommunicationService = communicationService;
    }

    @Override
    protected String GetSyncUrl() {
        // IpAddress and the relative path are joined with no separator, so the path must supply
        // any leading slash.
        return (IpAddress + m_CommunicationService.getRelativePath());
    }

    /**
     * Default result holder that doInBackground fills; subclasses can override it to return a more
     * specific result type.
     */
    public ACommunicationResult createResult() {
        return new StandartCommunicationResult();
    }

    /**
     * Hook called only for the Text response type, after the body text is stored; it does nothing
     * here.
     */
    protected void checkCommunicationTextResult(ACommunicationResult result) {

    }

    @Override
    protected ACommunicationResult doInBackground(CommunicationArguments... params) {

        // Created before anything can fail, so the catch block always has an object to record the
        // error on.
        ACommunicationResult result = createResult();

        // Declared outside the try so the finally block can close them on whichever path the
        // download leaves.
        OutputStream output = null;
        InputStream input = null;

        try {

            // Built once and reused for the trace log, the request body and the Content-Length
            // header.
            String content = GetSyncParameters();

            try {
                // Trace logging is switched on by a bit flag in TraceMode, and any exception it
                // throws is swallowed so it cannot stop the sync.
                if (AppHash.eTraceModeOption.SyncActivity.bitwiseEquals(AppHash.Instance().TraceMode))
                new StepLogger(StepLogger.LogEventType.SyncDownload, ASKIApp.Data().getOpenVisitId(), m_CommunicationService.getRelativePath(), GetSyncUrl() + " " + content, new Date(), true).log();
            } catch (Exception ex1) {// do nothing
            }

            // try-with-resources closes the Response on every exit. Redirects are off, the connect
            // timeout comes from app settings and the read timeout from GetTimeOut (both in
            // milliseconds), caching is disabled, the connection is closed afterward, and the
            // token is sent as a bearer header.
            try (Response response = m_OkHttpClient.newBuilder()
                    .followRedirects(false)
                    .connectTimeout(AppHash.Instance().ServerSyncTimeout, TimeUnit.MILLISECONDS)
                    .readTimeout(GetTimeOut(), TimeUnit.MILLISECONDS)
                    .build().newCall(new Request.Builder().url(GetSyncUrl())
                            .post(RequestBody.create(JSON, content))
                            .cacheControl(new CacheControl.Builder().noCache().build())
                            .addHeader("User-Agent", "JALVAVIO App com.jalvavio UA")
                            .addHeader("Content-Length", "" + Integer.toString(content.getBytes().length))
                            .addHeader("Connection", "close")
                            .addHeader("Authorization", "Bearer " + getTokenString())
                            .build()).execute()) {

                // Stored before any branching, so callers see the code even when body handling
                // fails.
                result.setHTTPResponeCode(response.code());
                if (response.code() == HttpURLConnection.HTTP_OK) {

                    switch (m_CommunicationService.getResponseType()) {
                        case Ok:
                            // the body can be read only once
                            String okResponse = response.body().string();
                            // Any body containing "ok" in any case counts as success: "OK" and
                            // "token" both pass, while "done" becomes the error message.
                            if (okResponse.toLowerCase().indexOf("ok") == -1) {
                                result.setErrorMessage(okResponse);
                            }
                            break;
                        case File:
                            long fileLenght;
                            try {
                                // A missing or non-numeric header throws, and the body's own
                                // length is used instead; OkHttp reports that as -1 when it is
                                // unknown.
                                fileLenght = Long.parseLong(response.header("Content-Length")); // lenght of the file in bytes
                            } catch (Exception ex) {
                                fileLenght = response.body().contentLength();
                            }
                            // -1 is sent before reading starts and -2 after the streams close,
                            // with percentages published in between.
                            publishProgress(-1);

                            // A length of zero or less is replaced, so the percentage division
                            // below has a positive denominator.
                            if(fileLenght <= 0){
                                fileLenght =  getDefaultContentLength();
                            }

                            input = new BufferedInputStream(response.body().byteStream());
                            {
                                // The folder must exist before the stream opens;
                                // isAppendDownloadedData chooses between appending and
                                // overwriting.
                                EnsureOnlineFolderExist();
                                String pathFile = getOnlineFilesFullPath();
                                output = new FileOutputStream(pathFile, isAppendDownloadedData());

                                byte[] data = new byte[1024];
                                long total = 0;
                                int count;
                                try {
                                    while ((count = input.read(data)) != -1) {
                                        // total is a long, so total * 100 cannot overflow an int;
                                        // after 2048 bytes of a 4096-byte file the progress is 50.
                                        total += count;
                                        // publishing the progress....
                                        publishProgress((int) (total * 100 / fileLenght));

                                        output.write(data, 0, count);
                                    }

                                    // Sent whatever the last percentage was, which can differ from
                                    // 100 when the length was only a default estimate.
                                    publishProgress(100);
                                    output.flush();
                                    output.close();
                                    input.close();
                                    publishProgress(-2);
                                    List<String> filesNames = new ArrayList<>();
                                    filesNames.add(pathFile);
                                    // The only file reported is the one written at pathFile.
                                    result.setDownloadedFilesNames(filesNames);
                                } catch (Exception e) {
                                    // A read or write failure is recorded, not rethrown; the
                                    // streams are still closed and the -2 end marker is still
                                    // published.
                                    result.setException(e);
                                    try {
                                        output.flush();
                                        output.close();
                                        input.close();
                                    } catch (Exception e2) {
                                        e2.printStackTrace();
                                    }
                                    try {
                                        publishProgress(-2);
                                    } catch (Exception e2) {
                                        e2.printStackTrace();
                                    }
                                }
                            }
                            break;
                        case Zip:
                            long zipFileLenght;
                            try {
                                zipFileLenght = Long.parseLong(response.header("Content-Length")); // lenght of the file in bytes
                            } catch (Exception ex) {
                                zipFileLenght = response.body().contentLength();
                            }

                            publishProgress(-1);
                            // The early stop further down applies only when the server supplied a
                            // real length; with the default estimate, the loop reads to the end of
                            // the stream.
                            boolean shouldPublishProgress = true;
                            if(zipFileLenght <= 0){
                                zipFileLenght =  getDefaultContentLength();
                                shouldPublishProgress = false;
                            }

                            input = new BufferedInputStream(response.body().byteStream());
                            {
                                EnsureTmpFolderExist();
                                output = new FileOutputStream(zipFileFullPath(), isAppendDownloadedData());
                                byte[] data = new byte[1024];
                                long total = 0;
                                int count;
                                try {
                                    while ((count = input.read(data)) != -1) {
                                        total += count;

                                        // publishing the progress....
                                        publishProgress((int) (total * 100 / zipFileLenght));

                                        output.write(data, 0, count);

                                        // stop once the known length has been read
                                        if(shouldPublishProgress){
                                            if(total == zipFileLenght){
                                                break;
                                            }
                                        }
                                    }

                                    publishProgress(100);
                                    output.flush();
                                    output.close();
                                    input.close();
                                    publishProgress(-2);
                                    // The zip is unpacked only after it is fully written and
                                    // closed, and the reported names come from getFilesNames, not
                                    // from the zip path.
                                    decompressAndCopy();
                                    result.setDownloadedFilesNames(getFilesNames());
                                } catch (ProtocolException ex) {
                                    if (ex.getMessage().equals("unexpected end of stream")) {
                                        publishProgress(100);
                                        output.flush();
                                        output.close();
                                        input.close();
                                        publishProgress(-2);
                                        decompressAndCopy();
                                        result.setDownloadedFilesNames(getFilesNames());
                                    } else
                                        throw ex;
                                } catch (Exception e) {
                                    result.setException(e);
                                    Logger.Instance().Write("failed to communicate to server", e);
                                    try {
                                        output.flush();
                                        output.close();
                                        input.close();
                                    } catch (Exception e2) {
                                        e2.printStackTrace();
                                    }
                                    try {
                                        publishProgress(-2);
                                    } catch (Exception e2) {
                                        e2.printStackTrace();
                                    }
                                }
                            }
                            break;
                        case Class:
                            // Class stores the raw body text without running the check hook,
                            // unlike Text below.
                            result.setTextResult(response.body().string());
                            break;
                        case Text:
                            result.setTextResult(response.body().string());
                            checkCommunicationTextResult(result);
                            break;
                        default:
                            break;
                    }
                } else if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                    // 401 and 400 use the server's body as the message, while 500 uses a localized
                    // generic message and never reads the body.
                    result.setErrorMessage(response.body().string());
                } else if (response.code() == HttpURLConnection.HTTP_INTERNAL_ERROR) {
                    result.setErrorMessage(m_Context.getString(R.string.ServerError));
                } else if (response.code() == HttpURLConnection.HTTP_BAD_REQUEST) {
                    result.setErrorMessage(response.body().string());
                }

                if (response.code() != HttpURLConnection.HTTP_OK) {
                    Log.e(this.getClass().getName(), "HTTP response: " + response.toString());
                }

                // Covers codes the branches above did not handle, such as 404, where the body text
                // becomes the message.
                if (response.code() != HttpURLConnection.HTTP_OK && result.getErrorMessage() == null) {
                    result.setErrorMessage(response.body().string());
                }

            }

        } catch (Exception e) {
            // The prefix and the exception text are joined with no separator: "Communication
            // Error" plus "timeout" gives "Communication Errortimeout".
            String errorMsg;
            if (e instanceof ServerException) {
                errorMsg = "Server Error";
            } else {
                errorMsg = "Communication Error";
            }

            if (e.getMessage() != null) {
                errorMsg += e.getMessage();
            }
            result.setException(e);
            result.setErrorMessage(errorMsg);
        } finally {
            // Closes any streams the download branches left open; close failures are ignored so
            // the result is still returned.
            if (input != null)
                try {
                    input.close();
                } catch (Exception ex) {

                }

            if (output != null) {
                try {
                    output.close();
                } catch (Exception ex) {

                }
            }
        }

        return result;
    }
}
