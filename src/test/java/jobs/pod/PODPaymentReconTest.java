package jobs.pod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.jalvavio.DataLayer.DatabaseHelper;
import com.jalvavio.android.PODPaymentRecon;
import com.jalvavio.android.PODSignitureActivity;
import com.jalvavio.android.PODSkipVisitActivity;
import com.jalvavio.android.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** Job 54: the payment reconciliation screen sums the route's cash and cheques, and refuses to sign an unfinished route. */
@RunWith(RobolectricTestRunner.class)
public class PODPaymentReconTest {

    @Before
    public void setUp() throws Exception {
        PodData.initApp();
        PodData.writeRoute();
        exec("INSERT INTO ActivityTable (_id, ActivityType, CustIDout, CustName, IsTransmit) VALUES (900, 5, 'C100', 'Corner Shop', 0)");
        exec("INSERT INTO PaymentHeader (_id, activity_id) VALUES (901, 900)");
        exec("INSERT INTO PaymentLines (header_key, amount, payment_type, checkCode) VALUES (901, 100, 2, '')");
        exec("INSERT INTO PaymentLines (header_key, amount, payment_type, checkCode) VALUES (901, 50, 3, '')");
        exec("INSERT INTO PaymentLines (header_key, amount, payment_type, checkCode) VALUES (901, 30, 1, 'CHK7')");
        PodData.writeDat("pda_PODDocLine.dat", PodData.docLine("INV1", 1, "P1", 4, 10.0));
    }

    private static void exec(String sql) {
        DatabaseHelper.runScript(RuntimeEnvironment.getApplication(), "AskiDB.db", sql);
    }

    @Test
    public void totalsAreSummedAndOnlyAFinishedRouteCanBeSigned() throws Exception {
        PODPaymentRecon screen = Robolectric.buildActivity(PODPaymentRecon.class).setup().get();
        ((CheckBox) screen.findViewById(R.id.toggleButtonCash)).setChecked(true);
        ((CheckBox) screen.findViewById(R.id.toggleButtonCheck)).setChecked(true);

        String cash = ((TextView) screen.findViewById(R.id.TotalCashAmountTextView)).getText().toString();
        String check = ((TextView) screen.findViewById(R.id.TotalCheckAmountTextView)).getText().toString();
        String diff = ((TextView) screen.findViewById(R.id.DifferenceCashAmountTextView)).getText().toString();
        assertTrue(cash, cash.contains("150"));
        assertTrue(check, check.contains("30"));
        assertTrue(diff, diff.contains("150"));

        // The route's delivery INV1 is not done yet, so signing the reconciliation is refused.
        Button sign = screen.findViewById(R.id.buttonSign);
        sign.performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertNull(Shadows.shadowOf(screen).getNextStartedActivity());

        // Once the last stop is dealt with (here: skipped), the driver may sign.
        PODSkipVisitActivity.skipDelivery(screen, PodData.CUST, "", "R1", "");
        Shadows.shadowOf(screen).clearNextStartedActivities();
        sign.performClick();
        Intent next = Shadows.shadowOf(screen).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(PODSignitureActivity.class.getName(), next.getComponent().getClassName());
    }
}
