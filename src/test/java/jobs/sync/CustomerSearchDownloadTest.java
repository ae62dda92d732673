package jobs.sync;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.jalvavio.android.CustomerDownloadDialog;
import com.jalvavio.android.MainOnlineLoginActivity;
import com.jalvavio.android.R;
import com.jalvavio.android.CustomersActivity;

import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * Job 15 against the back-office stand-in: the customers screen's download item searches the
 * server's customers and downloads the one chosen, which then joins the customer list and is
 * shown there.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomerSearchDownloadTest {

    private Application app;
    private BackOffice backOffice;

    @Before
    public void setUp() throws Exception {
        app = SyncTestSupport.initApp();
        backOffice = BackOffice.start();
        MainOnlineLoginActivity login = backOffice.pointAppAtIt(app);
        ((EditText) login.findViewById(R.id.PTUserName)).setText("agent7");
        ((EditText) login.findViewById(R.id.PTPassword)).setText("Secret#77");
        login.findViewById(R.id.SignInButton).performClick();
        assertNotNull("the login did not end", SyncTestSupport.nextStarted(login));
    }

    @After
    public void tearDown() throws Exception {
        backOffice.close();
    }

    @Test
    public void foundCustomerIsDownloadedIntoTheList() throws Exception {
        CustomersActivity customers = Robolectric.buildActivity(CustomersActivity.class,
                new android.content.Intent(app, CustomersActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(customers).clickMenuItem(R.id.MenuCustomer_CustomerDownload);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog search = ShadowDialog.getLatestDialog();
        assertTrue("the search dialog did not open", search instanceof CustomerDownloadDialog);

        ((EditText) search.findViewById(R.id.SearchEditText)).setText("deli");
        search.findViewById(R.id.SearchButton).performClick();
        ListView found = search.findViewById(R.id.ListView);
        assertTrue("nothing was found", SyncTestSupport.await(() -> found.getAdapter() != null && found.getCount() == 1, 15000));
        assertTrue(SyncTestSupport.visibleText(found.getAdapter().getView(0, null, found)).contains("Hilltop Deli"));

        found.performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(String.valueOf(shadowOf(ask).getMessage()).contains("C400 Hilltop Deli"));
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        assertNotNull(backOffice.awaitConsole(Pattern.compile("GetExtraCustData: (C400) for agent7"), 15000));
        assertTrue("the download did not end", SyncTestSupport.await(() -> !search.isShowing(), 15000));
        String file = new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get(
                com.jalvavio.Utilities.AppStoragePaths.xmlFolder(), "pda_customer.dat")), java.nio.charset.StandardCharsets.UTF_8);
        assertTrue(file, file.contains("C400~400~Hilltop Deli") && file.contains("C100~100~Corner Market"));
        ListView list = SyncTestSupport.find(customers.getWindow().getDecorView(), ListView.class);
        assertTrue("the list does not show the customer", SyncTestSupport.await(() -> list.getCount() == 1
                && SyncTestSupport.visibleText(list.getAdapter().getView(0, null, list)).contains("Hilltop Deli"), 10000));
    }
}
