package jobs.pod;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.jalvavio.BL.AskiActivity;
import com.jalvavio.DataLayer.DatabaseHelper;
import com.jalvavio.android.PODPaymentRecon;
import com.jalvavio.android.PODSignitureActivity;
import com.jalvavio.android.PODSkipVisitActivity;
import com.jalvavio.android.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

/** Job 54: at the end of the route the driver counts the cash and cheques per stop and signs the reconciliation. */
@RunWith(RobolectricTestRunner.class)
public class PODPaymentReconSignTest {

    @Before
    public void setUp() throws Exception {
        PodData.initApp();
        PodScreens.writeShift();
        // The stop paid 100 in cash and one cheque of 30 during its visit.
        exec("INSERT INTO ActivityTable (_id, ActivityType, CustIDout, CustName, IsTransmit) VALUES (900, 5, 'C100', 'Corner Shop', 0)");
        exec("INSERT INTO PaymentHeader (_id, activity_id) VALUES (901, 900)");
        exec("INSERT INTO PaymentLines (header_key, amount, payment_type, checkCode) VALUES (901, 100, 2, '')");
        exec("INSERT INTO PaymentLines (header_key, amount, payment_type, checkCode) VALUES (901, 30, 1, 'CHK7')");
        PodData.writeDat("pda_PODDocLine.dat", PodData.docLine("INV1", 1, "P1", 4, 10.0));
    }

    private static void exec(String sql) {
        DatabaseHelper.runScript(RuntimeEnvironment.getApplication(), "AskiDB.db", sql);
    }

    @Test
    public void countedCashAndChequeAreSignedAndSaved() throws Exception {
        PODPaymentRecon recon = PodScreens.open(PodScreens.tapPreTripButton(PodScreens.startShift(), R.string.EODPayment), PODPaymentRecon.class);
        recon.findViewById(R.id.toggleButtonCash).performClick();
        recon.findViewById(R.id.toggleButtonCheck).performClick();
        ListView stops = recon.findViewById(R.id.ListViewPaymentReport);
        PodScreens.layout(stops);
        View row = stops.getChildAt(0);

        // The driver counted 95 in cash and the 30 cheque.
        row.findViewById(R.id.ActualCashAmountButton).performClick();
        type(recon, R.id.key9, R.id.key5);
        row = stops.getChildAt(0);
        row.findViewById(R.id.ActualCheckAmountButton).performClick();
        type(recon, R.id.key3, R.id.key0);

        // The route's only stop was skipped, so the route is done and may be signed.
        PODSkipVisitActivity.skipDelivery(recon, PodData.CUST, "", "R1", "");
        shadowOf(recon).clearNextStartedActivities();
        recon.findViewById(R.id.buttonSign).performClick();
        Intent signIntent = shadowOf(recon).getNextStartedActivity();
        PODSignitureActivity sign = PodScreens.open(signIntent, PODSignitureActivity.class);
        ((EditText) sign.findViewById(R.id.pod_signiture_activity_name)).setText("Dana Driver");
        sign.findViewById(R.id.pod_total_finish_button).performClick();
        shadowOf(recon).receiveResult(signIntent, shadowOf(sign).getResultCode(), shadowOf(sign).getResultIntent());
        PodScreens.idle();

        List<Map<String, String>> header = PodData.query("SELECT h._id, h.TotalCash, h.TotalCheck, h.ActualCash, h.ActualCheck, a.SignerName"
                + " FROM PODPaymentReconHeader h JOIN ActivityTable a ON a._id = h.ActivityId WHERE a.ActivityType = '"
                + AskiActivity.eActivityType.PODPaymentRecon.getValue() + "'");
        assertEquals(1, header.size());
        assertEquals(100.0, Double.parseDouble(header.get(0).get("TotalCash")), 0.001);
        assertEquals(30.0, Double.parseDouble(header.get(0).get("TotalCheck")), 0.001);
        assertEquals(95.0, Double.parseDouble(header.get(0).get("ActualCash")), 0.001);
        assertEquals(30.0, Double.parseDouble(header.get(0).get("ActualCheck")), 0.001);
        assertEquals("Dana Driver", header.get(0).get("SignerName"));
        List<Map<String, String>> lines = PodData.query("SELECT CustIdOut, ActualCash, ActualCheck FROM PODPaymentReconLines WHERE HeaderId = "
                + header.get(0).get("_id"));
        assertEquals(1, lines.size());
        assertEquals(PodData.CUST, lines.get(0).get("CustIdOut"));
        assertEquals(95.0, Double.parseDouble(lines.get(0).get("ActualCash")), 0.001);
    }

    /** Types the digits on the screen's keypad and accepts. */
    private static void type(PODPaymentRecon screen, int... keys) {
        for (int key : keys)
            screen.findViewById(key).performClick();
        screen.findViewById(R.id.accept).performClick();
        PodScreens.idle();
    }
}
