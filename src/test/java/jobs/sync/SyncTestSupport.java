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

    /**
     * Points the app at the stand-in through the login screen's settings dialog, signs in there
     * as agent7, opens the main menu the login starts and, from its drawer, the sync screen.
     */
    static com.jalvavio.android.UserSyncActivity openSyncScreen(Application app, BackOffice backOffice) throws Exception {
        com.jalvavio.android.MainOnlineLoginActivity login = backOffice.pointAppAtIt(app);
        ((android.widget.EditText) login.findViewById(R.id.PTUserName)).setText("agent7");
        ((android.widget.EditText) login.findViewById(R.id.PTPassword)).setText("Secret#77");
        login.findViewById(R.id.SignInButton).performClick();
        android.content.Intent dashboardIntent = nextStarted(login);
        org.junit.Assert.assertNotNull("the login did not open the main menu", dashboardIntent);
        org.junit.Assert.assertEquals("agent7", query(app, "select User_Code from System").get(0).get("User_Code"));
        android.app.Activity dashboard = org.robolectric.Robolectric.buildActivity(
                com.jalvavio.android.activity.DashboardActivity.class, dashboardIntent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        com.google.android.material.navigation.NavigationView drawer =
                find(dashboard.getWindow().getDecorView(), com.google.android.material.navigation.NavigationView.class);
        drawer.getMenu().performIdentifierAction(R.id.navMenuSync, 0);
        android.content.Intent syncIntent = nextStarted(dashboard);
        org.junit.Assert.assertNotNull("the drawer's sync item opened nothing", syncIntent);
        com.jalvavio.android.UserSyncActivity sync = org.robolectric.Robolectric.buildActivity(
                com.jalvavio.android.UserSyncActivity.class, syncIntent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return sync;
    }

    /** The next screen the activity starts, waiting for background work to start it. */
    static android.content.Intent nextStarted(android.app.Activity activity) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            android.content.Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(50);
        }
        return null;
    }

    /** The first visible view of the type under view. */
    static <T extends android.view.View> T find(android.view.View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The texts of the visible text views under the screen or view, joined with " | ". */
    static String visibleText(Object screenOrView) {
        android.view.View root = screenOrView instanceof android.app.Activity
                ? ((android.app.Activity) screenOrView).getWindow().getDecorView() : (android.view.View) screenOrView;
        StringBuilder sb = new StringBuilder();
        collectText(root, sb);
        return sb.toString();
    }

    private static void collectText(android.view.View view, StringBuilder sb) {
        if (view.getVisibility() != android.view.View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            sb.append(" | ").append(((TextView) view).getText());
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectText(group.getChildAt(i), sb);
            }
        }
    }

    /** Waits for an alert (the platform's or appcompat's) whose message holds the text, and taps its button (e.g. BUTTON_POSITIVE). */
    static void answerAlert(String messagePart, int button) throws InterruptedException {
        org.junit.Assert.assertTrue("no alert saying \"" + messagePart + "\"", await(() -> {
            android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            if (d == null || !d.isShowing()) {
                return false;
            }
            if (d instanceof android.app.AlertDialog) {
                return String.valueOf(shadowOf((android.app.AlertDialog) d).getMessage()).contains(messagePart);
            }
            TextView message = d.findViewById(android.R.id.message);
            return message != null && message.getText().toString().contains(messagePart);
        }, 30000));
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (d instanceof android.app.AlertDialog) {
            ((android.app.AlertDialog) d).getButton(button).performClick();
        } else {
            ((androidx.appcompat.app.AlertDialog) d).getButton(button).performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the data load that the app queued for its job service (FirstLoadDataService), as the
     * device's job scheduler does; Robolectric runs no queued jobs.
     */
    static void runQueuedDataLoad() throws Exception {
        org.junit.Assert.assertTrue("no data load was queued", await(com.jalvavio.services.FirstLoadDataService::isLoading, 15000));
        com.jalvavio.services.FirstLoadDataService service =
                org.robolectric.Robolectric.buildService(com.jalvavio.services.FirstLoadDataService.class).create().get();
        java.lang.reflect.Method work = com.jalvavio.services.FirstLoadDataService.class.getDeclaredMethod("onHandleWork", android.content.Intent.class);
        work.setAccessible(true);
        work.invoke(service, new android.content.Intent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the sync screen's download (its default choice), confirms its end and loads the data. */
    static void download(Application app, com.jalvavio.android.UserSyncActivity sync, BackOffice backOffice) throws Exception {
        sync.findViewById(R.id.sync_download).performClick();
        sync.findViewById(R.id.TakePicture_TakePicture_button).performClick();
        org.junit.Assert.assertNotNull("the server sent no data", backOffice.awaitConsole(
                java.util.regex.Pattern.compile("GetMainData 300: (\\d+) files for agent7"), 20000));
        answerAlert(app.getString(R.string.download_succeed_), android.content.DialogInterface.BUTTON_POSITIVE);
        org.junit.Assert.assertTrue("the download did not end", await(() ->
                !((TextView) sync.findViewById(R.id.sync_last_donwload)).getText().toString().isEmpty(), 30000));
        runQueuedDataLoad();
    }
}
