package jobs.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.widget.EditText;

import com.jalvavio.android.R;
import com.jalvavio.android.ResetPasswordActivity;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Pattern;

import jobs.sync.BackOffice;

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

/** Job 5: the password-reset screen checks the typed passwords and sends the new one to the back-office stand-in, which stores it. */
@RunWith(RobolectricTestRunner.class)
public class ResetPasswordTest {

    private Application app;
    private BackOffice backOffice;

    @Before
    public void setUp() throws Exception {
        app = SessionSupport.initApp();
        backOffice = BackOffice.start();
        backOffice.pointAppAtIt(app).finish();
    }

    @After
    public void tearDown() throws Exception {
        backOffice.close();
    }

    /** The reset screen as the login opens it for agent8 with the password typed there. */
    private ResetPasswordActivity submit(String loginPassword, String current, String newPass, String confirm) {
        ResetPasswordActivity activity = Robolectric.buildActivity(ResetPasswordActivity.class,
                ResetPasswordActivity.createIntent(app, "agent8", loginPassword)).setup().get();
        ((EditText) activity.findViewById(R.id.edit_passwordcurrent)).setText(current);
        ((EditText) activity.findViewById(R.id.edit_passwordnew)).setText(newPass);
        ((EditText) activity.findViewById(R.id.edit_passwordconfirm)).setText(confirm);
        activity.findViewById(R.id.btn_reset_login).performClick();
        return activity;
    }

    private static android.app.AlertDialog awaitDialog() throws InterruptedException {
        assertTrue("no dialog was shown", SessionSupport.await(() -> {
            android.app.AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            return dialog != null && dialog.isShowing();
        }, 15000));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void newPasswordIsStoredByTheServerAndTheSuccessIsConfirmed() throws Exception {
        ResetPasswordActivity activity = submit("Expired#88", "Expired#88", "New#pass22", "New#pass22");

        assertNotNull(backOffice.awaitConsole(Pattern.compile("ResetMyPassword: new password stored for (agent8)"), 15000));
        awaitDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        SessionSupport.await(activity::isFinishing, 2000);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        String accounts = new String(Files.readAllBytes(backOffice.data.resolve("accounts.dat")), StandardCharsets.UTF_8);
        assertTrue(accounts, accounts.contains("agent8~New#pass22~0500000008~0~0~~Expired#88"));
    }

    @Test
    public void aFormerPasswordIsRefusedWithTheLocalisedReason() throws Exception {
        submit("Expired#88", "Expired#88", "New#pass22", "New#pass22");
        awaitDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        submit("New#pass22", "New#pass22", "Expired#88", "Expired#88");

        String reason = app.getString(R.string.text_used_password);
        assertTrue("the refusal was not shown", SessionSupport.await(() -> {
            android.app.AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            return dialog != null && dialog.isShowing() && (" " + reason).equals(String.valueOf(shadowOf(dialog).getMessage()));
        }, 15000));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();

        String expected = app.getString(R.string.InvalidUserChange) + " " + reason;
        assertTrue(SessionSupport.await(() -> expected.equals(SessionSupport.latestToastText()), 5000));
        String accounts = new String(Files.readAllBytes(backOffice.data.resolve("accounts.dat")), StandardCharsets.UTF_8);
        assertTrue(accounts, accounts.contains("agent8~New#pass22~"));
    }

    @Test
    public void typedPasswordsAreCheckedBeforeAnythingIsSent() throws Exception {
        submit("Old#pass1", "wrong", "New#pass22", "New#pass22");
        assertEquals(app.getString(R.string.badcurrentpass), SessionSupport.latestToastText());

        submit("Old#pass1", "Old#pass1", "New#pass22", "New#pass23");
        assertEquals(app.getString(R.string.newpassconfirmmismatch), SessionSupport.latestToastText());

        submit("Old#pass1", "Old#pass1", "Old#pass1", "Old#pass1");
        assertEquals(app.getString(R.string.newpassmatchcurrent), SessionSupport.latestToastText());

        assertFalse(backOffice.console().contains("ResetMyPassword"));
    }
}
