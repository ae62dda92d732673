package jobs.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.jalvavio.Utilities.VerificationRequestTaskManager;
import com.jalvavio.android.CocaColaLoginActivity;
import com.jalvavio.android.R;
import com.jalvavio.android.activity.DashboardActivity;

import java.util.regex.Pattern;

import jobs.sync.BackOffice;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Job 3, SMS-code login, against the back-office stand-in: on a device whose System row holds no
 * user yet, the code request carries its syncParams, the server prints the one-time code, the
 * typed code is taken once by the token endpoint, and the user is stored.
 */
@RunWith(RobolectricTestRunner.class)
public class SmsCodeLoginTest {

    private Application app;
    private BackOffice backOffice;

    @Before
    public void setUp() throws Exception {
        app = SessionSupport.initApp();
        backOffice = BackOffice.start();
    }

    @After
    public void tearDown() throws Exception {
        backOffice.close();
    }

    private static void tapYes() throws InterruptedException {
        assertTrue("no confirmation", SessionSupport.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing(), 10000));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void codeFromTheServerSignsInAndStoresTheUser() throws Exception {
        assertNull(SessionSupport.query(app, "select User_Code from System").get(0).get("User_Code"));
        CocaColaLoginActivity login = Robolectric.buildActivity(CocaColaLoginActivity.class,
                new Intent(app, CocaColaLoginActivity.class).putExtra("TYPE_EXTRA", 0)).setup().get();
        login.findViewById(R.id.imageThree).performClick();
        backOffice.fillSettingsDialog(login, false, 0);

        ((EditText) login.findViewById(R.id.editTextThree)).setText("agent7");
        ((EditText) login.findViewById(R.id.editTextTwo)).setText("agent7");
        ((EditText) login.findViewById(R.id.editTextFour)).setText("Secret#77");
        login.findViewById(R.id.actionButton12).performClick();
        tapYes();

        String code = backOffice.awaitConsole(Pattern.compile("RequestVerificationCode: code (\\d{6}) for agent7"), 15000);
        assertNotNull("no code was sent: " + backOffice.console(), code);
        assertTrue("the code field did not open", SessionSupport.await(() -> login.findViewById(R.id.layoutFive).isShown(), 10000));
        ((EditText) login.findViewById(R.id.editTextFive)).setText(code);
        login.findViewById(R.id.cancelButton4).performClick();

        assertNotNull(backOffice.awaitConsole(Pattern.compile("token: issued to (agent7)"), 15000));
        assertTrue("the main menu was not opened", SessionSupport.await(() -> {
            Intent next = shadowOf(login).peekNextStartedActivity();
            return next != null && DashboardActivity.class.getName().equals(next.getComponent().getClassName());
        }, 15000));
        assertEquals("agent7", SessionSupport.query(app, "select User_Code from System").get(0).get("User_Code"));
        assertEquals("agent7", SessionSupport.query(app, "select EmployeeCode from System").get(0).get("EmployeeCode"));
    }

    @Test
    public void codeReplyWithoutErrorMessageKeepsTheCodeId() throws Exception {
        VerificationRequestTaskManager.SmsSendCodeResponse response = VerificationRequestTaskManager
                .parseResponse(new JSONObject("{\"success\":true,\"sendCodeUUID\":\"c0de-1\"}"));
        assertTrue(response.isSuccess());
        assertEquals("c0de-1", response.getSendCodeUUID());
    }

    @Test
    public void wrongCodeKeepsTheStoredUser() throws Exception {
        CocaColaLoginActivity login = Robolectric.buildActivity(CocaColaLoginActivity.class,
                new Intent(app, CocaColaLoginActivity.class).putExtra("TYPE_EXTRA", 0)).setup().get();
        login.findViewById(R.id.imageThree).performClick();
        backOffice.fillSettingsDialog(login, false, 0);

        ((EditText) login.findViewById(R.id.editTextThree)).setText("agent7");
        ((EditText) login.findViewById(R.id.editTextTwo)).setText("agent7");
        ((EditText) login.findViewById(R.id.editTextFour)).setText("Secret#77");
        login.findViewById(R.id.actionButton12).performClick();
        tapYes();

        String code = backOffice.awaitConsole(Pattern.compile("RequestVerificationCode: code (\\d{6}) for agent7"), 15000);
        assertNotNull("no code was sent: " + backOffice.console(), code);
        assertTrue("the code field did not open", SessionSupport.await(() -> login.findViewById(R.id.layoutFive).isShown(), 10000));
        ((EditText) login.findViewById(R.id.editTextFive)).setText("000000".equals(code) ? "111111" : "000000");
        login.findViewById(R.id.cancelButton4).performClick();

        assertTrue("the wrong code was not refused", SessionSupport.await(() -> "FAIL".equals(SessionSupport.latestToastText()), 15000));
        assertNull(shadowOf(login).peekNextStartedActivity());
        assertNull(SessionSupport.query(app, "select User_Code from System").get(0).get("User_Code"));
    }
}
