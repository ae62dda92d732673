package jobs.devices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.jalvavio.BL.ActivityRecord2;
import com.jalvavio.BL.BaseDocument;
import com.jalvavio.BL.Document;
import com.jalvavio.Utilities.AppStoragePaths;
import com.jalvavio.android.PrintHtmlActivity;
import com.jalvavio.android.R;
import com.jalvavio.android.TotalActivity;

import jobs.reports.ReportsData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;

/**
 * Job 46, HTML printing: with HTML print templates, a saved order is printed through the print
 * screen, which hands the order's HTML page to the Android print framework (the device's WebView
 * and print spooler are played by {@link PrintingWebView} and {@link PrintSpooler}).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {PrintSpooler.class, PrintingWebView.class})
public class HtmlPrintTest {

    private static final String TEMPLATE = "<html><body><p>[[GETCLIENTNUMBER]]</p><table><tbody>"
            + "<tr><td>[-[GETITEMNAMES]-]</td><td>[-[GETQTYINUNITS]-]</td></tr>"
            + "</tbody></table><p>[[GETDOCTOTAL]]</p></body></html>";

    private Application app;
    private Activity host;

    @Before
    public void setUp() throws Exception {
        app = DevicesData.init();
        DevicesData.parameters("JALVAVIO_PrintHtml~1");
        DevicesData.printedOrders("order.html", TEMPLATE);
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void savedOrderIsPrintedThroughTheAndroidPrintFramework() throws Exception {
        // the app's task, its totals screen in front, as the order is saved
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app, TotalActivity.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));

        Document order = DevicesData.saveOrderFromTotals(host);
        Intent[] started = new Intent[1];
        assertTrue("the print screen was not started", DevicesData.await(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null, 20000));
        assertEquals(PrintHtmlActivity.class.getName(), started[0].getComponent().getClassName());
        PrintHtmlActivity printing = Robolectric.buildActivity(PrintHtmlActivity.class, started[0]).setup().get();

        assertTrue("nothing was printed", DevicesData.await(() -> !PrintSpooler.jobs.isEmpty() && PrintSpooler.jobs.get(0).document != null, 20000));
        PrintSpooler.Job job = PrintSpooler.jobs.get(0);
        assertTrue(job.name, job.name.endsWith(" Document"));
        String mobile = (String) DevicesData.query("select mobile_number from ActivityTable where _id = " + order.activityId).get(0).get("mobile_number");
        File page = new File(AppStoragePaths.toPrintFolder() + mobile + BaseDocument.getDocumentExtension());
        String html = new String(Files.readAllBytes(page.toPath()), StandardCharsets.UTF_8);
        assertTrue(html, html.contains(ReportsData.CUSTOMER) && html.contains("Cola 1.5L"));
        // the print screen reads the page line by line
        assertEquals(html.trim(), new String(job.document, StandardCharsets.UTF_8).trim());

        TextView status = printing.findViewById(R.id.status_text2);
        assertTrue("the print screen did not hear the job end", DevicesData.await(
                () -> printing.getString(R.string.Print_Status_Finished).equals(status.getText().toString()), 20000));
    }

    /** A printed order reprinted while the print screen is still in front is printed on that screen. */
    @Test
    public void reprintWhileThePrintScreenIsInFrontIsPrinted() throws Exception {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app, TotalActivity.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        Document order = DevicesData.saveOrderFromTotals(host);
        Intent[] started = new Intent[1];
        assertTrue("the print screen was not started", DevicesData.await(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null, 20000));
        PrintHtmlActivity printing = Robolectric.buildActivity(PrintHtmlActivity.class, started[0]).setup().get();
        TextView status = printing.findViewById(R.id.status_text2);
        assertTrue("the first print did not end", DevicesData.await(
                () -> printing.getString(R.string.Print_Status_Finished).equals(status.getText().toString()), 20000));
        String mobile = (String) DevicesData.query("select mobile_number from ActivityTable where _id = " + order.activityId).get(0).get("mobile_number");
        // printed before, so the kept print file is reprinted
        BaseDocument.incrementPrintedCount(app, mobile);
        BaseDocument.incrementPrintedCount(app, mobile);

        task.topActivity = new ComponentName(app, PrintHtmlActivity.class);
        int printed = PrintSpooler.jobs.size();
        BaseDocument.createAndSaveDocument(ActivityRecord2.ActivityType.SaveOrder, mobile, order.docType.idOut,
                String.valueOf(order.activityId), printing, 1, true, null);
        // one copy
        ShadowDialog.getLatestDialog().findViewById(R.id.OKBtn).performClick();
        assertTrue("the reprint was not printed", DevicesData.await(() -> PrintSpooler.jobs.size() > printed && PrintSpooler.jobs.get(printed).document != null, 20000));
    }

    /** A row after the order-lines row in the same table, such as a totals row, keeps its cells. */
    @Test
    public void rowAfterTheLinesRowKeepsItsCells() throws Exception {
        DevicesData.printedOrders("order.html", TEMPLATE.replace("</tbody>", "<tr><td>Sum due:</td><td>[[GETDOCTOTAL]]</td></tr></tbody>"));
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app, TotalActivity.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));

        Document order = DevicesData.saveOrderFromTotals(host);
        assertTrue("the print screen was not started", DevicesData.await(() -> shadowOf(app).getNextStartedActivity() != null, 20000));
        String mobile = (String) DevicesData.query("select mobile_number from ActivityTable where _id = " + order.activityId).get(0).get("mobile_number");
        File page = new File(AppStoragePaths.toPrintFolder() + mobile + BaseDocument.getDocumentExtension());
        String html = new String(Files.readAllBytes(page.toPath()), StandardCharsets.UTF_8);
        assertTrue(html, html.contains("Cola 1.5L") && html.contains("Sum due:"));
    }
}
