package jobs.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.widget.EditText;

import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.ArchiveLoginActivity;
import com.jalvavio.android.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 4: the master-password screen that guards the archive grants access only to the day's code. */
@RunWith(RobolectricTestRunner.class)
public class MasterPasswordTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = SessionSupport.initApp();
    }

    private ArchiveLoginActivity typeAndSignIn(ArchiveLoginActivity activity, String password) {
        ((EditText) activity.findViewById(R.id.password_field)).setText(password);
        activity.findViewById(R.id.sign_in).performClick();
        return activity;
    }

    @Test
    public void theDaysMasterCodeOpensTheArchive() throws Exception {
        ArchiveLoginActivity activity = Robolectric.buildActivity(ArchiveLoginActivity.class).setup().get();

        typeAndSignIn(activity, AppUtils.generateDemoPass());

        assertTrue(activity.isFinishing());
        assertEquals(9424, shadowOf(activity).getResultCode());
    }

    @Test
    public void emptyAndWrongPasswordsAreRefused() throws Exception {
        ArchiveLoginActivity activity = Robolectric.buildActivity(ArchiveLoginActivity.class).setup().get();

        typeAndSignIn(activity, "");
        assertEquals(app.getString(R.string.missing_password), SessionSupport.latestToastText());

        typeAndSignIn(activity, AppUtils.generateDemoPass() + "1");
        assertEquals(app.getString(R.string.invalid_password), SessionSupport.latestToastText());
        assertFalse(activity.isFinishing());
    }
}
