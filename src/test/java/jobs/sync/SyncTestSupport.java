package jobs.sync;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.widget.TextView;
import android.widget.Toast;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.jalvavio.BL.AppInitializer;
import com.jalvavio.BL.ConnectionDetails;
import com.jalvavio.BL.SystemDataLoader;
import com.jalvavio.android.R;
import com.jalvavio.DataLayer.DatabaseHelper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Shared set-up for the sync tests: the app's start-up, the back-office stand-in and waiting. */
final class SyncTestSupport {

    private SyncTestSupport() {
    }

    /** Runs the app's real start-up with every permission granted, as the splash does. */
    static Application initApp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
        if (info.requestedPermissions != null) {
            shadowOf(app).grantPermissions(info.requestedPermissions);
        }
        AppInitializer.initApp(app, msg -> { });
        return app;
    }

    /** Stores the mock server as the external IPv4 address, as the settings dialog saves it. */
    static void pointAppAt(Application app, MockWebServer server, ConnectionDetails.CommunicationType type) {
        new ConnectionDetails("0", "0", "0", "0", "127", "0", "0", "1", "", "",
                String.valueOf(server.getPort()), "IPV4", "HTTP", type).save(app);
    }

    static boolean await(BooleanSupplier condition, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return condition.getAsBoolean();
    }

    /** Waits for the next request while letting the main looper run the app's callbacks. */
    static RecordedRequest takeRequest(MockWebServer server, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            RecordedRequest request = server.takeRequest(50, TimeUnit.MILLISECONDS);
            if (request != null) {
                return request;
            }
        }
        return null;
    }

    /** The text of the latest toast, plain or shown through the app's toast layout. */
    static String latestToastText() {
        shadowOf(Looper.getMainLooper()).idle();
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        if (toast.getView() != null) {
            TextView message = toast.getView().findViewById(R.id.message);
            if (message != null) {
                return message.getText().toString();
            }
        }
        return ShadowToast.getTextOfLatestToast();
    }

    /** The user code the System table holds after a login, loaded into the session. */
    static void signInAs(Application app, String userCode) {
        ContentValues values = new ContentValues();
        values.put("User_Code", userCode);
        DatabaseHelper.getDatabaseHelper(app).update("System", values, null, null);
        SystemDataLoader.loadSystemData(app);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, String>> query(Application app, String sql) {
        return DatabaseHelper.queryRows(app, "AskiDB.db", sql);
    }

    /** A zip body with the given name → text entries, as the server answers a data request. */
    static Buffer zip(String... nameAndText) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(bytes)) {
            for (int i = 0; i < nameAndText.length; i += 2) {
                out.putNextEntry(new ZipEntry(nameAndText[i]));
                out.write(nameAndText[i + 1].getBytes(StandardCharsets.UTF_8));
                out.closeEntry();
            }
        }
        return new Buffer().write(bytes.toByteArray());
    }
}
