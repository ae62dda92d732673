package jobs.pod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.jalvavio.BL.AppHash;
import com.jalvavio.BL.AppSettings;
import com.jalvavio.BL.AskiActivity;
import com.jalvavio.BL.DocTypeCache;
import com.jalvavio.BL.DocTypeManager;
import com.jalvavio.BL.PODRouteCustomer;
import com.jalvavio.Utilities.AppStoragePaths;
import com.jalvavio.android.PODPaymentActivity;
import com.jalvavio.android.PaymentActivity;
import com.jalvavio.android.R;
import com.jalvavio.android.VisitActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;

/**
 * Job 29.4: on a cash-on-delivery stop with a delivery, the stop's Payment row opens the POD
 * payment screen; the cash collected is saved, a copy is sent by e-mail through the send-a-copy
 * dialog, and the stop can then be ended.
 */
@RunWith(RobolectricTestRunner.class)
public class PODPaymentFromStopTest {

    @Before
    public void setUp() throws Exception {
        PodData.initApp();
        PodScreens.writeShift();
        PodData.setStopField(PODRouteCustomer.eFileData.ConfirmAllFlag, "1");
        // the stop pays cash on delivery
        PodData.setStopField(PODRouteCustomer.eFileData.COD, "1");
        PodData.writeDat("pda_PODDocLine.dat", PodData.docLine("INV1", 1, "P1", 4, 10.0));
        // a payment type beside the delivery type, whose copies may go by e-mail (print type 4)
        String path = AppStoragePaths.xmlFolder() + "DocType.xml";
        String xml = new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8);
        String payment = xml.substring(xml.indexOf("<Doc>"), xml.indexOf("</Doc>") + 6)
                .replace("<IDOut>" + PodData.DOC_TYPE + "<", "<IDOut>PAY1<")
                .replace("<Name>Delivery<", "<Name>Payment<")
                .replace("<RequestTypeID>" + AskiActivity.eActivityType.SavePODDeliveryDocument.getValue() + "<", "<RequestTypeID>3<")
                .replace("<PaymentTypeAllowed>0<", "<PaymentTypeAllowed>3<")
                .replace("<PrintCopy>0<", "<PrintCopy>1<")
                .replace("<PrintType>0<", "<PrintType>4<");
        PodData.writeFile(path, xml.replace("</DocType>", payment + "</DocType>"));
        DocTypeCache.reload();
        DocTypeManager.ForceLoad();
        String delivery = String.valueOf(AskiActivity.eActivityType.SavePODDeliveryDocument.getValue());
        String pay = String.valueOf(AskiActivity.eActivityType.SavePayment.getValue());
        PodData.writeDat("CustomerVisit.dat",
                String.join("~", PodData.CUST, "1", delivery, PodData.DOC_TYPE, "Delivery", "", "0", "0", "0", "0", "0", "0", "0", "0", "0"),
                String.join("~", PodData.CUST, "2", pay, "PAY1", "Payment", "", "0", "0", "0", "0", "0", "0", "0", "0", "0"));
        // the app runs as the POD app
        PodData.writeDat("pda_Parameters.dat", "JALVAVIO_PODMode~1~");
        AppSettings.resetInstance();
        AppHash.InstanceAndInit();
    }

    @Test
    public void paymentRowOfTheStopSavesThePaymentAndSendsItsCopy() throws Exception {
        VisitActivity visit = PodScreens.openStop(PodScreens.startShift());
        PodScreens.deliverAll(visit);

        // the cash is not collected yet: the stop cannot be ended
        visit.findViewById(R.id.visit_button_stop).performClick();
        PodScreens.idle();
        assertFalse(visit.isFinishing());

        PODPaymentActivity payment = PodScreens.open(PodScreens.tapVisitRow(visit, "Payment"), PODPaymentActivity.class);
        payment.findViewById(R.id.AddPayment).performClick();
        PodScreens.idle();
        Intent cashIntent = shadowOf(payment).getNextStartedActivity();
        PaymentActivity cash = PodScreens.open(cashIntent, PaymentActivity.class);
        ((EditText) cash.findViewById(R.id.CashAmount)).setText("40");
        cash.findViewById(R.id.ContinueToAR).performClick();
        assertTrue(cash.isFinishing());
        shadowOf(payment).receiveResult(cashIntent, shadowOf(cash).getResultCode(), shadowOf(cash).getResultIntent());
        PodScreens.idle();

        payment.findViewById(R.id.buttonSave).performClick();
        PodScreens.idle();
        Dialog send = ShadowDialog.getLatestDialog();
        send.findViewById(R.id.chkbox_sendToEmailAndFax_email).performClick();
        ((EditText) send.findViewById(R.id.et_sendToEmailAndFax_add_email)).setText("shop@example.com");
        send.findViewById(R.id.btn_sendToEmailAndFax_add_email).performClick();
        send.findViewById(R.id.btn_sendToEmailAndFax_send).performClick();
        PodScreens.idle();
        assertTrue(payment.isFinishing());

        List<Map<String, String>> saved = PodData.query("SELECT ActivityTable.mobile_number, ActivityTable.DocTypeId, PaymentHeader.amount "
                + "FROM PaymentHeader INNER JOIN ActivityTable ON PaymentHeader.activity_id = ActivityTable._id");
        assertEquals(1, saved.size());
        assertEquals("PAY1", saved.get(0).get("DocTypeId"));
        assertEquals(40.0, Double.parseDouble(saved.get(0).get("amount")), 0.001);
        List<Map<String, String>> copy = PodData.query("SELECT MobileNumberToSend, IsEmail, EmailAddresses FROM SendCopyTable");
        assertEquals(1, copy.size());
        assertEquals(saved.get(0).get("mobile_number"), copy.get(0).get("MobileNumberToSend"));
        assertEquals("1", copy.get(0).get("IsEmail"));
        assertEquals("shop@example.com;", copy.get(0).get("EmailAddresses"));

        visit.findViewById(R.id.visit_button_stop).performClick();
        PodScreens.idle();
        assertTrue(visit.isFinishing());
        assertEquals(1, PodData.query("SELECT _id FROM ActivityTable WHERE ActivityType = '38' AND CustIDout = '" + PodData.CUST + "'").size());
    }
}
