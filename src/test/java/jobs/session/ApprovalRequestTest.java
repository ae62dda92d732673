package jobs.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.jalvavio.BL.ApprovalRequestManager;
import com.jalvavio.BL.ApprovalResponse;
import com.jalvavio.BL.AskiActivity;
import com.jalvavio.BL.DocTypeCache;
import com.jalvavio.BL.StockDocument;
import com.jalvavio.Utilities.AppStoragePaths;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 40: a stock document's approval request is recorded for sending, and the manager's answer is read back by request. */
@RunWith(RobolectricTestRunner.class)
public class ApprovalRequestTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = SessionSupport.initApp();
        StringBuilder doc = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<DocType>\n<Doc><IDOut>TR</IDOut><Name>Stock transfer</Name>");
        for (String tag : new String[] {"AllowQtPackage", "AllowQtUnit", "IsReturnReason", "IsShowPrice", "ManageGoals",
                "DocOperations_NT", "DocOperations_T", "IsReturnType", "TotalExtraFieldType", "IsFinanceScreen",
                "ManageCreditAlert", "ItemRemarkBehav", "AllowDiscountConditions", "SetRecomendedQty", "AllowSignDoc",
                "AllowDeal", "AllowCashDiscount"}) {
            doc.append('<').append(tag).append(">1</").append(tag).append('>');
        }
        doc.append("</Doc>\n</DocType>\n");
        File types = new File(AppStoragePaths.xmlFolder() + "DocType.xml");
        types.getParentFile().mkdirs();
        Files.write(types.toPath(), doc.toString().getBytes(StandardCharsets.UTF_8));
        DocTypeCache.reload();
    }

    @Test
    public void savedRequestAwaitsSendingAndTheAnswerIsFoundByItsRequest() throws Exception {
        StockDocument document = new StockDocument("TR");
        ApprovalRequestManager manager = document.getApprovalRequestManager();

        manager.SaveRequestActivity(app, document);

        List<Map<String, String>> rows = SessionSupport.query(app, "select mobile_number, IsTransmit from ActivityTable where ActivityType = "
                + AskiActivity.eActivityType.ApprovalRequest.getValue());
        assertEquals(1, rows.size());
        assertEquals(manager.getRequestUUID(), rows.get(0).get("mobile_number"));
        assertEquals(AskiActivity.eTransmitStatus.NotTransmitted, manager.getRequestTransmitStatusIfSaved(app));
        assertTrue("no answer has arrived yet", ApprovalRequestManager.getRespone(manager.getBaseRequestUUID()).isEmpty());

        // request UUID~request line UUID~status (1 = approved)~remark
        String answers = "\uFEFF" + manager.getBaseRequestUUID() + "~line-1~1~ok by manager\n"
                + "other-request~line-9~0~refused\n";
        File file = new File(AppStoragePaths.rootFolder() + "XMLs/" + ApprovalRequestManager.sf_RESPONSE_FILE);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), answers.getBytes(StandardCharsets.UTF_8));

        List<ApprovalResponse> answer = ApprovalRequestManager.getRespone(manager.getBaseRequestUUID());
        assertEquals(1, answer.size());
        assertEquals("line-1", answer.get(0).getRequestLineUUID());
        assertEquals(ApprovalRequestManager.eApprovalResponseStatus.Approved, answer.get(0).getRequestStatus());
        assertEquals("ok by manager", answer.get(0).getRemark());
        assertEquals(2, ApprovalRequestManager.getResponesByRequests().size());
    }
}
