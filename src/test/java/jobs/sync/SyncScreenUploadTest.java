package jobs.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.widget.RadioButton;

import com.jalvavio.BL.BaseDocument;
import com.jalvavio.BL.Document;
import com.jalvavio.android.R;
import com.jalvavio.android.UserSyncActivity;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import jobs.orders.OrderData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Jobs 9 and 10 on the sync screen against the back-office stand-in: an order captured after the
 * download goes up and is marked transmitted once the server confirms it; the media download
 * brings the pictures the server lists. One kind of sync is chosen at a time.
 */
@RunWith(RobolectricTestRunner.class)
public class SyncScreenUploadTest {

    private Application app;
    private BackOffice backOffice;
    private UserSyncActivity sync;

    @Before
    public void setUp() throws Exception {
        app = SyncTestSupport.initApp();
        com.jalvavio.DataLayer.DatabaseHelper.runScript(app, "AskiDB.db", "delete from ActivityTable");
        backOffice = BackOffice.start();
        sync = SyncTestSupport.openSyncScreen(app, backOffice);
        SyncTestSupport.download(app, sync, backOffice);
    }

    @After
    public void tearDown() throws Exception {
        backOffice.close();
    }

    @Test
    public void capturedOrderIsUploadedAndMarkedTransmitted() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Document order = OrderData.newOrder(host);
        assertTrue(order.save(BaseDocument.PrintMode.NoPrint, host));
        shadowOf(Looper.getMainLooper()).idle();
        List<Map<String, String>> rows = SyncTestSupport.query(app,
                "select mobile_number, IsTransmit, TransmissionApprove from ActivityTable where ActivityType = 1");
        assertEquals(1, rows.size());
        String mobileNumber = rows.get(0).get("mobile_number");
        assertEquals("0", rows.get(0).get("IsTransmit"));

        sync.findViewById(R.id.sync_upload).performClick();
        assertFalse("download stayed chosen", ((RadioButton) sync.findViewById(R.id.sync_download)).isChecked());
        sync.findViewById(R.id.TakePicture_TakePicture_button).performClick();

        assertNotNull("nothing was kept by the server", backOffice.awaitConsole(
                Pattern.compile("SendDataByStream: (\\d+) files kept for agent7"), 30000));
        assertNotNull("the upload was not confirmed", backOffice.awaitConsole(
                Pattern.compile("GetMainData 350: (\\d+) activities confirmed"), 30000));
        assertTrue("the order was not marked transmitted", SyncTestSupport.await(() -> {
            Map<String, String> row = SyncTestSupport.query(app,
                    "select IsTransmit, TransmissionApprove from ActivityTable where mobile_number = '" + mobileNumber + "'").get(0);
            return "1".equals(row.get("IsTransmit")) && "1".equals(row.get("TransmissionApprove"));
        }, 30000));
        try (Stream<Path> kept = Files.walk(backOffice.data.resolve("uploads/agent7"))) {
            String files = kept.map(p -> p.getFileName().toString()).collect(Collectors.joining(","));
            assertTrue(files, files.contains("DSOrder2.xml"));
        }
    }

    @Test
    public void mediaChosenAfterUploadDownloadsThePictures() throws Exception {
        sync.findViewById(R.id.sync_upload).performClick();
        sync.findViewById(R.id.sync_sync_media).performClick();
        assertFalse("upload stayed chosen", ((RadioButton) sync.findViewById(R.id.sync_upload)).isChecked());
        sync.findViewById(R.id.TakePicture_TakePicture_button).performClick();

        assertEquals("2", backOffice.awaitConsole(Pattern.compile("GetMedia: (\\d+) files"), 30000));
        Path picture = java.nio.file.Paths.get(com.jalvavio.Utilities.AppStoragePaths.rootFolder(), "pictures/products/p1.png");
        assertTrue("the picture did not arrive", SyncTestSupport.await(() -> Files.exists(picture), 30000));
        assertTrue(java.util.Arrays.equals(Files.readAllBytes(backOffice.data.resolve("media/pictures/products/p1.png")),
                Files.readAllBytes(picture)));
        assertFalse(backOffice.console().contains("SendDataByStream"));
    }
}
