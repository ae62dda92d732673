package jobs.sync;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.jalvavio.android.ConnectionDetailsFragment;
import com.jalvavio.android.MainOnlineLoginActivity;
import com.jalvavio.android.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Comparator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import backoffice.BackOfficeServer;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * The back-office stand-in (stubs/backoffice) for the job tests: started on a free port of
 * 127.0.0.1 with a copy of its data folder, its console kept for reading, and the app pointed at
 * it through the app's own connection settings dialog.
 */
public final class BackOffice implements AutoCloseable {

    /** The server's data folder (a copy, so uploads and password changes stay in the test). */
    public final Path data;
    public final int port;
    private final BackOfficeServer server;
    private final ByteArrayOutputStream console = new ByteArrayOutputStream();

    private BackOffice() throws IOException {
        data = Files.createTempDirectory("backoffice");
        Path source = Paths.get("stubs/backoffice/data");
        try (Stream<Path> files = Files.walk(source)) {
            for (Path f : (Iterable<Path>) files::iterator) {
                Path target = data.resolve(source.relativize(f).toString());
                if (Files.isDirectory(f)) {
                    Files.createDirectories(target);
                } else {
                    Files.copy(f, target);
                }
            }
        }
        PrintStream out = new PrintStream(new OutputStream() {
            @Override
            public void write(int b) {
                synchronized (console) {
                    console.write(b);
                }
                System.out.write(b);
            }
        }, true, "UTF-8");
        server = new BackOfficeServer(data, out);
        port = server.start(0);
    }

    public static BackOffice start() throws IOException {
        return new BackOffice();
    }

    /** What the server printed so far. */
    public String console() {
        synchronized (console) {
            return new String(console.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    /** The first group of the pattern in the server's console, waiting for it to appear. */
    public String awaitConsole(Pattern pattern, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Matcher m = pattern.matcher(console());
            if (m.find()) {
                return m.group(1);
            }
            Thread.sleep(50);
        }
        return null;
    }

    @Override
    public void close() throws IOException {
        server.stop();
        try (Stream<Path> files = Files.walk(data)) {
            files.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
        }
    }

    /**
     * On the login screen that LoginManager opens, taps the server settings button, types
     * 127.0.0.1 and the port into the dialog's fields, chooses HTTP, the web service and the first
     * level, and taps the button that saves. The screen stays open for the caller.
     */
    public MainOnlineLoginActivity pointAppAtIt(Application app) {
        return pointAppAtIt(app, false, 0);
    }

    /** As above, with the web API (else the web service) and the level chosen in its spinner. */
    public MainOnlineLoginActivity pointAppAtIt(Application app, boolean api, int level) {
        Intent intent = new Intent(app, MainOnlineLoginActivity.class).putExtra("TYPE_EXTRA", 0);
        ActivityController<MainOnlineLoginActivity> controller = Robolectric.buildActivity(MainOnlineLoginActivity.class, intent).setup();
        MainOnlineLoginActivity login = controller.get();
        login.findViewById(R.id.ConnectionSetupButton).performClick();
        fillSettingsDialog(login, api, level);
        return login;
    }

    /**
     * In the settings dialog the screen has just opened: types 127.0.0.1 and the port, chooses
     * IPv4, HTTP, the web service or API and the level, and taps the button that saves.
     */
    public void fillSettingsDialog(FragmentActivity screen, boolean api, int level) {
        shadowOf(Looper.getMainLooper()).idle();
        ConnectionDetailsFragment dialog = (ConnectionDetailsFragment) screen.getSupportFragmentManager().findFragmentByTag("dialog");
        assertNotNull("the settings dialog did not open", dialog);
        View form = dialog.requireView();
        form.findViewById(R.id.submitButton5).performClick();
        type(form, R.id.codeInput, "127");
        type(form, R.id.nameInput, "0");
        type(form, R.id.phoneInput, "0");
        type(form, R.id.emailInput2, "1");
        type(form, R.id.startInput, String.valueOf(port));
        form.findViewById(R.id.okButton2).performClick();
        form.findViewById(api ? R.id.deleteButton : R.id.editButton).performClick();
        ((android.widget.Spinner) form.findViewById(R.id.categorySpinner)).setSelection(level);
        form.findViewById(R.id.cancelButton2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("the settings dialog stayed open", screen.getSupportFragmentManager().findFragmentByTag("dialog") == null);
    }

    private static void type(View form, int id, String text) {
        EditText field = form.findViewById(id);
        field.requestFocus();
        field.setText(text);
    }
}
