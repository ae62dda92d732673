package receivers;

import app.helpers.CrashReporter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.jalvavio.com.Server;

/**
 * Registered by ASKIApp for connectivity changes. When the device is connected again, the rows
 * still waiting in the server post queues are dispatched.
 */
public class ConnectivityReceiver extends BroadcastReceiver {

    public static IntentFilter getIntentFilter() {
        return new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
    }

    private static boolean isConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null)
            return false;
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction()))
            return;
        boolean connected = isConnected(context);
        CrashReporter.logMessage("ConnectivityReceiver - connected: " + connected);
        if (connected) {
            Server.dispatchAll();
        }
    }
}
