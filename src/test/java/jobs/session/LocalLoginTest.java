package jobs.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.jalvavio.BL.UserSession;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.ChangeLoginPasswordActivity;
import com.jalvavio.android.LoginMainActivity;
import com.jalvavio.android.R;

import androidx.fragment.app.FragmentActivity;

import app.navigation.NavigationManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Job 4: the local login screen lets the day's master code in and refuses an unknown user. */
@RunWith(RobolectricTestRunner.class)
public class LocalLoginTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = SessionSupport.initApp();
    }

    private LoginMainActivity signIn(String user, String password) {
        LoginMainActivity activity = Robolectric.buildActivity(LoginMainActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.PTUserName)).setText(user);
        ((EditText) activity.findViewById(R.id.PTPassword)).setText(password);
        activity.findViewById(R.id.SignInButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void theDaysMasterCodeLogsIn() throws Exception {
        LoginMainActivity activity = signIn("agent7", AppUtils.generateDemoPass());

        assertTrue(activity.isFinishing());
        assertEquals(50, shadowOf(activity).getResultCode());
        assertTrue(UserSession.getInstance().isLoggedIn());
    }

    @Test
    public void anUnknownUserIsNotAuthorised() throws Exception {
        LoginMainActivity activity = signIn("agent7", "wrong1");

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog != null && dialog.isShowing());
        assertEquals(app.getString(R.string.UserIsNotAuthorized), shadowOf(dialog).getMessage().toString());
        assertFalse(activity.isFinishing());
        assertFalse(UserSession.getInstance().isLoggedIn());
    }

    /** The login screen as the app opens it when a local login is needed. */
    private LoginMainActivity openLoginScreen() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        NavigationManager.startLoginActivity(host, false, 20);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(LoginMainActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(LoginMainActivity.class, intent).setup().get();
    }

    /** The Enter button logs in and asks for the day's data to open (result 44). */
    @Test
    public void enterButtonLogsIn() throws Exception {
        LoginMainActivity activity = openLoginScreen();
        View enter = activity.findViewById(R.id.EnterButton);
        assertEquals(View.VISIBLE, enter.getVisibility());
        ((EditText) activity.findViewById(R.id.PTUserName)).setText("agent7");
        ((EditText) activity.findViewById(R.id.PTPassword)).setText(AppUtils.generateDemoPass());
        enter.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.isFinishing());
        assertEquals(44, shadowOf(activity).getResultCode());
        assertTrue(UserSession.getInstance().isLoggedIn());
    }

    /** The change-password button opens the form, whose Save checks that every field is filled. */
    @Test
    public void changePasswordFormSavesOnlyAFilledForm() throws Exception {
        LoginMainActivity activity = openLoginScreen();
        activity.findViewById(R.id.ChangePasswordButton).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChangeLoginPasswordActivity.class.getName(), intent.getComponent().getClassName());
        ChangeLoginPasswordActivity form = Robolectric.buildActivity(ChangeLoginPasswordActivity.class, intent).setup().get();

        ((EditText) form.findViewById(R.id.NewPasswordEditText)).setText("Spring2026x");
        form.findViewById(R.id.SaveButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog != null && dialog.isShowing());
        assertEquals(app.getString(R.string.settings_change_login_pass_all_input_required), shadowOf(dialog).getMessage().toString());
        assertFalse(form.isFinishing());
    }
}
