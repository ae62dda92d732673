/*
 * Talks to the update service over HTTP. It posts the device's request model as JSON to ask
 * whether a newer version exists, posts again to report that the installed version changed, and
 * starts an APK download through FileDownloader. Both POSTs build their URL from
 * SystemDataLoader.getDefaultIpAddress plus a fixed path and are enqueued on OkHttp, so callers
 * are never blocked. The update check delivers every outcome to an UpdateManager.UpdateCallback on
 * the main looper, so callers can touch views. The report call only logs its outcome.
 */
package app.update;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import app.helpers.CrashReporter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.jalvavio.BL.SystemDataLoader;
import com.jalvavio.Utilities.HttpRequestTask;
import com.jalvavio.central.MobileRequestModel;
import com.jalvavio.central.MobileUpdateResponseModel;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Objects;

public abstract class UpdateApi {

    public static void requestUpdateCheck(Context context, UpdateManager.UpdateCallback callback) {
        CrashReporter.logMessage("Communication - checkAvailableUpdate");

        Gson gson = new GsonBuilder().create();
        String jsonRequest = gson.toJson(MobileRequestModel.create(context));

        RequestBody body = RequestBody.create(jsonRequest, HttpRequestTask.JSON_MEDIA_TYPE);
        // The update service is reached at the server address of the connection settings.
        HttpUrl url = HttpUrl.parse(SystemDataLoader.getDefaultIpAddress() + "/api/MobileUpdate/need-to-update");
        // HttpUrl.parse gives null when the address lacks an http or https scheme or is malformed.
        // The failure is still posted to the main thread, so callers see one threading model.
        if (url == null) {
            new Handler(Looper.getMainLooper()).post(() -> callback.onFailure("no server address"));
            return;
        }
        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();

        OkHttpClient client = new OkHttpClient();

        client.newBuilder()
                .build()
                .newCall(request)
                .enqueue(new Callback() {
                    @Override
                    public void onResponse(Call call, Response responseGot) {
                        String responseBody = null;
                        MobileUpdateResponseModel response = null;

                        try {


                            // string() reads the whole body and closes it. A missing body is
                            // treated as an empty string.
                            if (responseGot.body() != null) {
                                responseBody = responseGot.body().string();
                            } else {
                                responseBody = "";
                            }

                            responseGot.code();

                            // Gson returns null for empty input and throws on malformed JSON. Both
                            // end with a null response, which takes the failure branch below.
                            response = new Gson().fromJson(responseBody, MobileUpdateResponseModel.class);

                            responseGot.code();
                            Objects.toString(response);

                        } catch (Exception e) {
                            response = null;
                        }

                        if(response != null){
                            // Copied into a local that is never reassigned because the lambda can
                            // only capture effectively final variables.
                            MobileUpdateResponseModel finalResponse = response;
                            new Handler(Looper.getMainLooper()).post(() -> callback.onResponse(finalResponse));
                        }
                        else{
                            new Handler(Looper.getMainLooper()).post(() ->
                                    callback.onFailure("unable to parse response: " +  responseGot.body()));
                        }

                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        e.toString();
                        new Handler(Looper.getMainLooper()).post(() ->
                                callback.onFailure(e.getMessage()));
                    }
                });

    }

    /**
     * The destination is opened immediately, so an unwritable path throws FileNotFoundException
     * synchronously and an existing file is truncated. The transfer itself runs asynchronously,
     * and the listener is called on OkHttp's thread.
     */
    public static void downloadFile(String url, File destinationFile,
                                    FileDownloader.DownloadWriter.ProgressListener progressListener) throws FileNotFoundException {
        FileDownloader fileDownloader = new FileDownloader(
                new OkHttpClient(),
                new FileDownloader.DownloadWriter(
                        new FileOutputStream(destinationFile)
                ).setListener(progressListener));

        fileDownloader.download(url);
    }

    public static void postHasUpdate(Context context) {
        CrashReporter.logMessage("Communication - postHasUpdate");

        Gson gson = new GsonBuilder().create();
        String jsonRequest = gson.toJson(MobileRequestModel.create(context));

        RequestBody body = RequestBody.create(HttpRequestTask.JSON_MEDIA_TYPE, jsonRequest);
        HttpUrl url = HttpUrl.parse(SystemDataLoader.getDefaultIpAddress() + "/api/MobileUpdate/has-updated");
        // Without a valid address the report is dropped silently, since nothing waits for its
        // result.
        if (url == null) {
            return;
        }
        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();

        OkHttpClient client = new OkHttpClient();

        client.newBuilder()
                .build()
                .newCall(request).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                CrashReporter.logMessage("postHasUpdate - onResponse");
                // The body is unused, and closing the response releases its connection.
                response.close();
            }

            @Override
            public void onFailure(Call call, IOException e) {
                CrashReporter.logMessage("postHasUpdate - onFailure");
            }
        });
    }
}
