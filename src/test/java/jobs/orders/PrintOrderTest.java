package jobs.orders;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.jalvavio.BL.AppInitializer;
import com.jalvavio.BL.BaseDocument;
import com.jalvavio.BL.Document;
import com.jalvavio.Print.DraftDocumentCreator;
import com.jalvavio.Utilities.AppStoragePaths;
import com.jalvavio.Utilities.CashRegisterManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;

/** Job 46: the printable text of an order, from the type's XML template on save, and as a draft while open. */
@RunWith(RobolectricTestRunner.class)
public class PrintOrderTest {

    static final String TEMPLATE = "<REPORT FF_CHAR=\"12\" LINES=\"0\">"
            + "<LABEL TOP=\"1\" BOTTOM=\"1\" LEFT=\"1\" RIGHT=\"20\" ALIGNMENT=\"LEFT\" BORDERTYPE=\"NONE\" CAPTION=\"\"><FUNCTION>GETCLIENTNUMBER</FUNCTION></LABEL>"
            + "<TABLE TOP=\"3\" BOTTOM=\"5\" LEFT=\"1\" RIGHT=\"40\" ALIGNMENT=\"LEFT\" BORDERTYPE=\"NONE\" CAPTION=\"\"><FUNCTION></FUNCTION>"
            + "<COLUMN TOP=\"3\" BOTTOM=\"5\" LEFT=\"1\" RIGHT=\"20\" ALIGNMENT=\"LEFT\" BORDERTYPE=\"NONE\" CAPTION=\"\"><FUNCTION>GETITEMNAMES</FUNCTION></COLUMN>"
            + "<COLUMN TOP=\"3\" BOTTOM=\"5\" LEFT=\"22\" RIGHT=\"30\" ALIGNMENT=\"RIGHT\" BORDERTYPE=\"NONE\" CAPTION=\"\"><FUNCTION>GETQTYINUNITS</FUNCTION></COLUMN>"
            + "</TABLE>"
            + "<LABEL TOP=\"7\" BOTTOM=\"7\" LEFT=\"1\" RIGHT=\"20\" ALIGNMENT=\"LEFT\" BORDERTYPE=\"NONE\" CAPTION=\"\"><FUNCTION>GETDOCTOTAL</FUNCTION></LABEL>"
            + "</REPORT>";

    private Activity activity;

    @Before
    public void setUp() throws Exception {
        AppInitializer.initApp(RuntimeEnvironment.getApplication(), msg -> {});
        shadowOf(Looper.getMainLooper()).idle();
        OrderData.write(Collections.singletonMap("PrintFile", "order.xml"));
        new File(AppStoragePaths.systemFolder()).mkdirs();
        OrderData.write(AppStoragePaths.systemFolder() + "order.xml", TEMPLATE);
        shadowOf(Looper.getMainLooper()).idle();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void printToFileWritesTheOrderLines() throws Exception {
        Document doc = OrderData.newOrder(activity);
        doc.save(BaseDocument.PrintMode.PrintToFile, activity);

        File printed = null;
        long end = System.currentTimeMillis() + 20_000;
        while (printed == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            File[] files = new File(AppStoragePaths.toPrintFolder()).listFiles((d, n) -> n.endsWith(".txt") && !n.startsWith(DraftDocumentCreator.sf_DefaultFileName));
            if (files != null && files.length > 0)
                printed = files[0];
            else
                Thread.sleep(50);
        }
        assertNotNull("no printable file was written", printed);
        String text = new String(Files.readAllBytes(printed.toPath()), StandardCharsets.UTF_8);
        assertTrue(text, text.contains(OrderData.CUSTOMER));
        assertTrue(text, text.contains("Cola 1.5L"));
        assertTrue(text, text.contains("Water 0.5L"));
        assertTrue(text, text.contains("128.7"));
    }

    @Test
    public void warehouseStockTotalIsTheSumOfTheLinesInUnits() throws Exception {
        // 5 units of P1 and 1 case of P2 (24 a case): the lines print 5 and 24, so the total is 29.
        OrderData.write(AppStoragePaths.systemFolder() + "order.xml", "<REPORT FF_CHAR=\"12\" LINES=\"0\">"
                + "<LABEL TOP=\"1\" BOTTOM=\"1\" LEFT=\"1\" RIGHT=\"20\" ALIGNMENT=\"LEFT\" BORDERTYPE=\"NONE\" CAPTION=\"\"><FUNCTION>GETTOTALQTYWHSTOCK</FUNCTION></LABEL>"
                + "</REPORT>");
        OrderData.newOrder(activity).save(BaseDocument.PrintMode.PrintToFile, activity);

        String text = null;
        long end = System.currentTimeMillis() + 20_000;
        while (text == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            File[] files = new File(AppStoragePaths.toPrintFolder()).listFiles((d, n) -> n.endsWith(".txt") && !n.startsWith(DraftDocumentCreator.sf_DefaultFileName));
            if (files != null && files.length > 0)
                text = new String(Files.readAllBytes(files[0].toPath()), StandardCharsets.UTF_8);
            else
                Thread.sleep(50);
        }
        assertNotNull("no printable file was written", text);
        assertTrue(text, text.trim().startsWith("29"));
    }

    @Test
    public void draftOfAnOpenOrderListsOnlyLinesWithQuantity() throws Exception {
        Document doc = OrderData.openOrder(activity);
        OrderData.enter(doc, activity, "P1", 5, 0);
        OrderData.enter(doc, activity, "P2", 0, 0);
        assertTrue(new DraftDocumentCreator(doc).Create());

        File draft = new File(AppStoragePaths.toPrintFolder(), DraftDocumentCreator.sf_DefaultFileName + ".txt");
        String text = new String(Files.readAllBytes(draft.toPath()), StandardCharsets.UTF_8);
        assertTrue(text, text.contains("Cola 1.5L"));
        assertTrue(text, text.contains("5.00"));
        assertFalse(text, text.contains("Water 0.5L"));
    }

    @Test
    public void cashRegisterGetsTheTaxCodeOfTheLinesPercent() throws Exception {
        // the register's code 5 is for 17%; both products carry tax 1.17
        OrderData.write(AppStoragePaths.xmlFolder() + "pda_CashRegisterTaxType.dat", "\uFEFF17~5\n");
        Document doc = OrderData.newOrder(activity);
        assertTrue(doc.save(BaseDocument.PrintMode.NoPrint, activity));

        new CashRegisterManager(null, doc.activityId, activity).Print();

        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertNotNull("nothing sent to the register", sent);
        String line = sent.getStringExtra("BonL0");
        assertTrue(line, line.endsWith(";1;1;5;0;0;"));
    }
}
