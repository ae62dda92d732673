package jobs.customers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.jalvavio.BL.Customer;
import com.jalvavio.BL.DocTypeCache;
import com.jalvavio.BL.DocTypeManager;
import com.jalvavio.android.CreditTransactionActivity;
import com.jalvavio.android.R;
import com.jalvavio.android.VisitActivity;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jobs.operations.OpsData;
import jobs.sync.BackOffice;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Job 27: a receipt paid by card transaction from the visit's receipt row, against the back-office
 * stand-in: Save opens the card screen, whose page the stand-in serves; the card typed on that page
 * is approved or declined there, and the user's back press asks the stand-in for the status.
 */
@RunWith(RobolectricTestRunner.class)
public class CardTransactionTest {

    private BackOffice backOffice;

    @Before
    public void setUp() throws Exception {
        CustomersData.initWithCustomers();
        backOffice = BackOffice.start();
        backOffice.signIn(RuntimeEnvironment.getApplication(), "agent7", "Secret#77");
        // a new user's sign-in clears the data folder: the customers again, as the download brings them
        CustomersData.writeDat("pda_customer.dat", CustomersData.CUSTOMERS);
        Customer.loadCustomers(false);
        Map<String, String> receipt = new HashMap<>();
        receipt.put("IDOut", "RC1");
        receipt.put("Name", "Receipt");
        receipt.put("RequestTypeID", "3");
        // cash, cheque and card transaction
        receipt.put("PaymentTypeAllowed", "11");
        List<Map<String, String>> docs = new ArrayList<>();
        docs.add(receipt);
        OpsData.writeFullDocTypes(docs);
        DocTypeCache.reload();
        DocTypeManager.ForceLoad();
        CustomersData.writeDat("CustomerVisit.dat", "C300~1~3~RC1~Receipt~~0~0~0~0~0~0~~0~0");
    }

    @After
    public void tearDown() throws Exception {
        backOffice.close();
    }

    /** A card approved on the stand-in's page: the receipt is saved with its card line and the transaction's ids. */
    @Test
    public void approvedCardTransactionSavesTheReceipt() throws Exception {
        Activity receivables = receiptByCard();
        CreditTransactionActivity card = (CreditTransactionActivity) CustomersData.next(receivables);
        String page = submitCardPage(card, "4111 1111 1111 1111");
        assertTrue(page, page.contains("Approved"));

        card.onBackPressed();
        await(card::isFinishing);
        CustomersData.returnTo(receivables, card);
        await(() -> !CustomersData.query("SELECT _id FROM PaymentHeader").isEmpty());

        String transactionId = backOffice.awaitConsole(Pattern.compile("CreditCardTransaction (CT\\d+): 60"), 1000);
        List<Map<String, String>> headers = CustomersData.query("SELECT PaymentHeader._id AS hk, PaymentHeader.amount, "
                + "PaymentHeader.CreditTransactionID, PaymentHeader.CreditTransactionRequestUUID, ActivityTable.CustIDout "
                + "FROM PaymentHeader INNER JOIN ActivityTable ON PaymentHeader.activity_id = ActivityTable._id");
        assertEquals(1, headers.size());
        Map<String, String> header = headers.get(0);
        assertEquals(60, Double.parseDouble(header.get("amount")), 0.001);
        assertEquals("C300", header.get("CustIDout"));
        assertEquals(transactionId, header.get("CreditTransactionID"));
        assertTrue(shadowOf(card.<WebView>findViewById(R.id.webView)).getLastLoadedUrl().endsWith("/card/" + header.get("CreditTransactionRequestUUID")));
        List<Map<String, String>> lines = CustomersData.query("SELECT amount, payment_type, numOfPayments FROM PaymentLines WHERE header_key = ?",
                header.get("hk"));
        assertEquals(1, lines.size());
        assertEquals("3", lines.get(0).get("payment_type"));
        assertEquals(60, Double.parseDouble(lines.get(0).get("amount")), 0.001);
        assertEquals("1", lines.get(0).get("numOfPayments"));
    }

    /** A card declined on the page: the card screen says the transaction has not ended, and leaving it without saving anyway saves nothing. */
    @Test
    public void declinedCardTransactionSavesNothing() throws Exception {
        Activity receivables = receiptByCard();
        CreditTransactionActivity card = (CreditTransactionActivity) CustomersData.next(receivables);
        String page = submitCardPage(card, "4111 1111 1111 1112");
        assertTrue(page, page.contains("Declined: invalid card number"));

        card.onBackPressed();
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.firstButton) != null);
        Dialog wait = ShadowDialog.getLatestDialog();
        assertEquals(card.getString(R.string.trans_not_ended), ((TextView) wait.findViewById(R.id.messageText)).getText().toString());
        wait.findViewById(R.id.firstButton).performClick();
        CustomersData.returnTo(receivables, card);

        AlertDialog saveAnyway = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(String.valueOf(shadowOf(saveAnyway).getMessage()).contains(card.getString(R.string.SaveAnyway___)));
        saveAnyway.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, CustomersData.query("SELECT _id FROM PaymentHeader").size());
        assertEquals(0, CustomersData.query("SELECT _id FROM PaymentLines").size());
    }

    /** From C300's visit: the receipt row, a card transaction of 60, Continue, Continue and Save on the receivables screen. */
    private static Activity receiptByCard() throws Exception {
        VisitActivity visit = CustomersData.startVisit("C300");
        CustomersData.tapRow(visit, "Receipt");
        Activity payments = CustomersData.next(visit);
        payments.findViewById(R.id.AddPayment).performClick();
        Activity payment = CustomersData.next(payments);
        payment.findViewById(R.id.CreditTransactionToggleButton).performClick();
        ((EditText) payment.findViewById(R.id.CreditTransactionAmount)).setText("60");
        payment.findViewById(R.id.ContinueToAR).performClick();
        CustomersData.returnTo(payments, payment);
        payments.findViewById(R.id.ContinueToAR).performClick();
        Activity receivables = CustomersData.next(payments);
        receivables.findViewById(R.id.SaveButton).performClick();
        return receivables;
    }

    /**
     * Waits for the card screen to load the page the stand-in names, and fills in and submits its
     * form as the user's browser does (a card valid for two more years, CVV 123); returns the page
     * the stand-in answers.
     */
    private static String submitCardPage(CreditTransactionActivity card, String cardNumber) throws Exception {
        WebView web = card.findViewById(R.id.webView);
        await(() -> shadowOf(web).getLastLoadedUrl() != null);
        URL page = new URL(shadowOf(web).getLastLoadedUrl());
        assertEquals("127.0.0.1", page.getHost());
        Matcher form = Pattern.compile("<form method=\"post\" action=\"([^\"]+)\"").matcher(http(page, null));
        assertTrue("the card page shows no form", form.find());
        String expiry = YearMonth.now().plusYears(2).format(DateTimeFormatter.ofPattern("MM/yy"));
        return http(new URL(page, form.group(1)), "card=" + URLEncoder.encode(cardNumber, "UTF-8") + "&expiry="
                + URLEncoder.encode(expiry, "UTF-8") + "&cvv=123");
    }

    private static String http(URL url, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) url.openConnection();
        if (form != null) {
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        assertEquals(200, c.getResponseCode());
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = c.getInputStream()) {
            in.transferTo(body);
        }
        return body.toString(StandardCharsets.UTF_8.name());
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 15000; System.currentTimeMillis() < end; Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
        }
        throw new AssertionError("the screen did not get there in time");
    }
}
