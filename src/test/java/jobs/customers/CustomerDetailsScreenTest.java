package jobs.customers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.FragmentActivity;

import com.jalvavio.BL.VisitManager;
import com.jalvavio.android.CustomerDetailTabActivity;
import com.jalvavio.android.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Issue 16: the customer details screen's buttons: Edit switches to editing and then reads Save,
 * Show route opens the navigation app, Back asks before leaving an edit; the Save button of the
 * new-customer form stays hidden here.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomerDetailsScreenTest {

    private CustomerDetailTabActivity screen;

    @Before
    public void setUp() throws Exception {
        CustomersData.initWithCustomers();
        Robolectric.setupContentProvider(com.jalvavio.android.CustomerAndLoginScreensOpenTest.ContactsProvider.class,
                android.provider.ContactsContract.AUTHORITY);
        // the customer list's "customer details" menu entry
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        VisitManager.onVisitMenuAction(R.id.ContextMenuCustomerDetail, host, "C100", "Cohen Market", "Cohen Market");
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(CustomerDetailTabActivity.class.getName(), intent.getComponent().getClassName());
        screen = Robolectric.buildActivity(CustomerDetailTabActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void editThenBackAsksBeforeLeaving() {
        Button edit = screen.findViewById(R.id.ButtonCustomerDetailEdit);
        assertEquals(screen.getString(R.string.edit), edit.getText().toString());
        assertEquals(View.GONE, screen.findViewById(R.id.ButtonCustomerDetailSave).getVisibility());

        edit.performClick();
        assertEquals("in edit mode the button saves", screen.getString(R.string.save), edit.getText().toString());

        screen.findViewById(R.id.ButtonCustomerDetailBack).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(ask != null && ask.isShowing());
        assertEquals(screen.getString(R.string.EditCustomerDetailsSaveAlertMessage), shadowOf(ask).getMessage().toString());
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
    }

    @Test
    public void showRouteOpensTheNavigationApp() {
        shadowOf(screen).getNextStartedActivity();
        screen.findViewById(R.id.ShowRouteButton).performClick();
        Intent maps = shadowOf(screen).getNextStartedActivity();
        assertNotNull("a navigation app is asked for the customer's address", maps);
        assertEquals(Intent.ACTION_VIEW, maps.getAction());
        assertFalse(screen.isFinishing());
    }
}
