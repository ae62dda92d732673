package com.jalvavio.Utilities;

import H7.C_2;
import H7.e_2;

import android.os.Handler;
import android.os.Looper;

import com.jalvavio.BL.ConnectionDetails;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

/**
 * Reports reachability with a one-off request; the listener receives exactly one answer.
 */
public class ServerConnectionChecker {

    public interface ConnectionCheckListener {
        void onResult(boolean isConnected);
    }

    private ConnectionDetails serverSettings;

    /**
     * With explicit settings, the path depends on the communication type. Without them, the shared
     * CommunicationTask.serverUrl is used.
     */
    private String buildPingUrl () {
        if (null != serverSettings)
            return serverSettings.getBaseUrl() +
                    ((serverSettings.getCommunicationType() == ConnectionDetails.CommunicationType.ASKI_WS) ?
                            SyncRunner.RequestType.ServerPing.getWsPath()
                            : "/JalvaVioMobileAPI/" + SyncRunner.RequestType.ServerPing.getApiMethod());

        return CommunicationTask.serverUrl + SyncRunner.RequestType.ServerPing.getRelativePath();
    }

    public void checkServerConnection(ConnectionCheckListener listener) {
        try {
            H7.A_2 request = new H7.A_2.a_2()
                    .k(buildPingUrl())
                    .d()
                    .b();

            H7.y_2 client = new H7.y_2()
                    .x()
                    .c(500, TimeUnit.MILLISECONDS)
                    .a();


            // Both callbacks post to the main thread, so the listener may update the UI.
            client.y(request).F0(new H7.f_2() {
                @Override
                public void a(e_2 call, C_2 response) {
                    new Handler(Looper.getMainLooper()).post(()-> listener.onResult(response.N()));
                }

                @Override
                public void b(e_2 call, IOException e) {
                    new Handler(Looper.getMainLooper()).post(()-> listener.onResult(false));
                }
            });

        } catch (IllegalArgumentException ignored) {
            // This path answers synchronously on the caller's thread, not through the main-thread
            // handler.
            listener.onResult(false);
        }
    }

    /**
     * Returns this for chaining. Passing null brings back the shared-URL fallback.
     */
    public ServerConnectionChecker setServerSettings (ConnectionDetails settings) {
        serverSettings = settings;
        return this;
    }
}
