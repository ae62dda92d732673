package jobs.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.widget.EditText;

import com.jalvavio.android.R;
import com.jalvavio.android.ResetPasswordActivity;

import java.net.InetAddress;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;
import android.content.DialogInterface;

/** Job 5: the password-reset screen checks the typed passwords and sends the new one to the server. */
@RunWith(RobolectricTestRunner.class)
public class ResetPasswordTest {

    private Application app;
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        app = SessionSupport.initApp();
        server = new MockWebServer();
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        SessionSupport.pointAppAt(app, server);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private static String answer(String result, String error) {
        return "{\"ResetMyPasswordResult\":{\"Result\":\"" + result + "\",\"Error\":\"" + error + "\"}}";
    }

    private ResetPasswordActivity submit(String current, String newPass, String confirm) {
        ResetPasswordActivity activity = Robolectric.buildActivity(ResetPasswordActivity.class,
                ResetPasswordActivity.createIntent(app, "agent7", "Old#pass1")).setup().get();
        ((EditText) activity.findViewById(R.id.edit_passwordcurrent)).setText(current);
        ((EditText) activity.findViewById(R.id.edit_passwordnew)).setText(newPass);
        ((EditText) activity.findViewById(R.id.edit_passwordconfirm)).setText(confirm);
        activity.findViewById(R.id.btn_reset_login).performClick();
        return activity;
    }

    @Test
    public void newPasswordIsSentAndTheSuccessIsConfirmed() throws Exception {
        server.enqueue(new MockResponse().setBody(answer("ok", "")));

        ResetPasswordActivity activity = submit("Old#pass1", "New#pass22", "New#pass22");

        RecordedRequest request = server.takeRequest(10, TimeUnit.SECONDS);
        assertNotNull("no reset request was sent", request);
        JSONObject params = new JSONObject(request.getBody().readUtf8()).getJSONObject("resetPasswordParams");
        assertEquals("agent7", params.getString("UserIDName"));
        assertEquals("Old#pass1", params.getString("OldPassword"));
        assertEquals("New#pass22", params.getString("NewPassword"));

        assertTrue("the success dialog was not shown", SessionSupport.await(
                () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 15000));
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        SessionSupport.await(activity::isFinishing, 2000);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void serverRefusalShowsTheLocalisedReason() throws Exception {
        server.enqueue(new MockResponse().setBody(
                answer("Error", "you must choose different password that not used before")));

        submit("Old#pass1", "New#pass22", "New#pass22");

        assertNotNull(server.takeRequest(10, TimeUnit.SECONDS));
        String reason = app.getString(R.string.text_used_password);
        assertTrue("the error dialog was not shown", SessionSupport.await(() -> {
            android.app.AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            return dialog != null && dialog.isShowing();
        }, 15000));
        android.app.AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(" " + reason, shadowOf(dialog).getMessage().toString());

        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();

        String expected = app.getString(R.string.InvalidUserChange) + " " + reason;
        assertTrue(SessionSupport.await(() -> expected.equals(SessionSupport.latestToastText()), 5000));
        assertEquals(1, server.getRequestCount());
    }

    @Test
    public void typedPasswordsAreCheckedBeforeAnythingIsSent() throws Exception {
        submit("wrong", "New#pass22", "New#pass22");
        assertEquals(app.getString(R.string.badcurrentpass), SessionSupport.latestToastText());

        submit("Old#pass1", "New#pass22", "New#pass23");
        assertEquals(app.getString(R.string.newpassconfirmmismatch), SessionSupport.latestToastText());

        submit("Old#pass1", "Old#pass1", "Old#pass1");
        assertEquals(app.getString(R.string.newpassmatchcurrent), SessionSupport.latestToastText());

        assertEquals(0, server.getRequestCount());
    }
}
