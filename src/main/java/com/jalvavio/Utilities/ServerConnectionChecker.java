/*
 * Checks whether the server answers a ping GET and reports a boolean to a listener on the main
 * thread. The URL comes from the ConnectionDetails set through setServerSettings when present, and
 * otherwise from the shared server URL plus the ping request's relative path. Only a 2xx reply
 * counts as connected, and any network failure reports false.
 */
package com.jalvavio.Utilities;

import okhttp3.Response;
import okhttp3.Call;

import android.os.Handler;
import android.os.Looper;

import com.jalvavio.BL.ConnectionDetails;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

public class ServerConnectionChecker {

    public interface ConnectionCheckListener {
        void onResult(boolean isConnected);
    }

    private ConnectionDetails serverSettings;

    private String buildPingUrl () {
        // WS connections use the ping's web-service path, and other connections use a fixed API
        // prefix plus the ping method name; both go on the settings' base URL.
        if (null != serverSettings)
            return serverSettings.getBaseUrl() +
                    ((serverSettings.getCommunicationType() == ConnectionDetails.CommunicationType.ASKI_WS) ?
                            SyncRunner.RequestType.ServerPing.getWsPath()
                            : "/JalvaVioMobileAPI/" + SyncRunner.RequestType.ServerPing.getApiMethod());

        return CommunicationTask.serverUrl + SyncRunner.RequestType.ServerPing.getRelativePath();
    }

    public void checkServerConnection(ConnectionCheckListener listener) {
        try {
            okhttp3.Request request = new okhttp3.Request.Builder()
                    .url(buildPingUrl())
                    .get()
                    .build();

            // A new client is built for each check, with a 500 ms connect timeout; the read
            // timeout keeps OkHttp's default.
            okhttp3.OkHttpClient client = new okhttp3.OkHttpClient()
                    .newBuilder()
                    .connectTimeout(500, TimeUnit.MILLISECONDS)
                    .build();


            client.newCall(request).enqueue(new okhttp3.Callback() {
                @Override
                public void onResponse(Call call, Response response) {
                    boolean isConnected = response.isSuccessful();
                    // Closed at once because only the status is needed; closing releases the
                    // connection.
                    response.close();
                    // Posted to the main looper so the listener can update the UI.
                    new Handler(Looper.getMainLooper()).post(()-> listener.onResult(isConnected));
                }

                @Override
                public void onFailure(Call call, IOException e) {
                    new Handler(Looper.getMainLooper()).post(()-> listener.onResult(false));
                }
            });

        } catch (IllegalArgumentException ignored) {
            // Request.Builder.url throws IllegalArgumentException for a malformed URL, and the
            // listener is then called at once on the caller's thread.
            listener.onResult(false);
        }
    }

    /**
     * Returns this for chaining; passing null brings back the shared default URL.
     */
    public ServerConnectionChecker setServerSettings (ConnectionDetails settings) {
        serverSettings = settings;
        return this;
    }
}
