package jobs.orders;

import static jobs.orders.Screens.idle;
import static jobs.orders.Screens.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.jalvavio.BL.ActivityRecord2;
import com.jalvavio.BL.AppInitializer;
import com.jalvavio.BL.BaseDocument;
import com.jalvavio.BL.Document;
import com.jalvavio.BL.ErpAnswer;
import com.jalvavio.BL.NavigationTarget;
import com.jalvavio.DataLayer.DatabaseHelper;
import com.jalvavio.Utilities.AppStoragePaths;
import com.jalvavio.Utilities.MessageUtil;
import com.jalvavio.android.AnswerActivity;
import com.jalvavio.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.HashMap;

import app.ui.ContactPickerDialog;

/** The ERP answer to a saved order arrives; its Print, with e-mail copies allowed, opens the contact dialog. */
@RunWith(RobolectricTestRunner.class)
public class AnswerPrintTest {

    @Test
    public void printOpensTheContactDialog() throws Exception {
        AppInitializer.initApp(RuntimeEnvironment.getApplication(), message -> { });
        idle();
        OrderData.write(new HashMap<>());
        idle();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Document saved = OrderData.newOrder(host);
        assertTrue(saved.save(BaseDocument.PrintMode.NoPrint, host));
        idle();

        // the answer's header: shown, print type AllowEmail, signature asked but not mandatory
        String[] row = new String[ErpAnswer.AnswerColumn.values().length];
        Arrays.fill(row, "0");
        row[ErpAnswer.AnswerColumn.Answer_RowId.ordinal()] = "A1";
        row[ErpAnswer.AnswerColumn.Request_MobileNumber.ordinal()] = saved.mobileNumber;
        row[ErpAnswer.AnswerColumn.Answer_ERP_IDOut.ordinal()] = "ERP1";
        row[ErpAnswer.AnswerColumn.Answer_Comment.ordinal()] = "approved";
        row[ErpAnswer.AnswerColumn.Answer_OverBudgetDesc.ordinal()] = "";
        row[ErpAnswer.AnswerColumn.Answer_DueDate.ordinal()] = "";
        row[ErpAnswer.AnswerColumn.Answer_IsDisplay.ordinal()] = "1";
        row[ErpAnswer.AnswerColumn.Answer_ARInvoiceId.ordinal()] = "";
        row[ErpAnswer.AnswerColumn.Answer_PrintType.ordinal()] = String.valueOf(ErpAnswer.AnswerFlag.AllowEmail.getValue());
        row[ErpAnswer.AnswerColumn.Answer_PrintFormatXMLFileName.ordinal()] = "";
        row[ErpAnswer.AnswerColumn.Answer_PrintCopiesCount.ordinal()] = "1";
        row[ErpAnswer.AnswerColumn.Answer_AskForSignatureMode.ordinal()] = "1";
        row[ErpAnswer.AnswerColumn.Answer_HTML.ordinal()] = "";
        row[ErpAnswer.AnswerColumn.Answer_SupplyDate.ordinal()] = "";
        row[ErpAnswer.AnswerColumn.Answer_ActivityType.ordinal()] = String.valueOf(ActivityRecord2.ActivityType.SaveOrder.getCode());
        OrderData.write(AppStoragePaths.xmlFolder() + "pda_ERPAnswerHeader.dat", "\uFEFF" + String.join("~", row) + "\n");

        // the push message that answers are waiting opens the answer screen
        NavigationTarget answers = new NavigationTarget(73, true, true, true, "answers");
        assertTrue(new MessageUtil(host).withMessageType(answers).onAfterSync(answers));
        idle();
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertNotNull("the answer screen was not started", intent);
        Activity answer = open(AnswerActivity.class, intent);

        answer.findViewById(R.id.answerPrintButton).performClick();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue("the contact dialog is not shown: " + dialog, dialog instanceof ContactPickerDialog && dialog.isShowing());
    }

    /** An answer that arrives with a push message is no archive answer: its signature mode, here "print", is kept. */
    @Test
    public void answerOpenedFromThePushMessageKeepsItsPrintButton() throws Exception {
        AppInitializer.initApp(RuntimeEnvironment.getApplication(), message -> { });
        idle();
        OrderData.write(new HashMap<>());
        idle();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Document saved = OrderData.newOrder(host);
        assertTrue(saved.save(BaseDocument.PrintMode.NoPrint, host));
        idle();

        String[] row = new String[ErpAnswer.AnswerColumn.values().length];
        Arrays.fill(row, "0");
        row[ErpAnswer.AnswerColumn.Answer_RowId.ordinal()] = "A1";
        row[ErpAnswer.AnswerColumn.Request_MobileNumber.ordinal()] = saved.mobileNumber;
        row[ErpAnswer.AnswerColumn.Answer_ERP_IDOut.ordinal()] = "ERP1";
        row[ErpAnswer.AnswerColumn.Answer_Comment.ordinal()] = "approved";
        row[ErpAnswer.AnswerColumn.Answer_OverBudgetDesc.ordinal()] = "";
        row[ErpAnswer.AnswerColumn.Answer_DueDate.ordinal()] = "";
        row[ErpAnswer.AnswerColumn.Answer_IsDisplay.ordinal()] = "1";
        row[ErpAnswer.AnswerColumn.Answer_ARInvoiceId.ordinal()] = "";
        row[ErpAnswer.AnswerColumn.Answer_PrintType.ordinal()] = String.valueOf(ErpAnswer.AnswerFlag.AllowEmail.getValue());
        row[ErpAnswer.AnswerColumn.Answer_PrintFormatXMLFileName.ordinal()] = "";
        row[ErpAnswer.AnswerColumn.Answer_PrintCopiesCount.ordinal()] = "1";
        row[ErpAnswer.AnswerColumn.Answer_AskForSignatureMode.ordinal()] = "1";
        row[ErpAnswer.AnswerColumn.Answer_HTML.ordinal()] = "";
        row[ErpAnswer.AnswerColumn.Answer_SupplyDate.ordinal()] = "";
        row[ErpAnswer.AnswerColumn.Answer_ActivityType.ordinal()] = String.valueOf(ActivityRecord2.ActivityType.SaveOrder.getCode());
        OrderData.write(AppStoragePaths.xmlFolder() + "pda_ERPAnswerHeader.dat", "\uFEFF" + String.join("~", row) + "\n");

        NavigationTarget answers = new NavigationTarget(73, true, true, true, "answers");
        assertTrue(new MessageUtil(host).withMessageType(answers).onAfterSync(answers));
        idle();
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertNotNull("the answer screen was not started", intent);
        Activity answer = open(AnswerActivity.class, intent);

        assertEquals("the answer's Print button is shown", View.VISIBLE, answer.findViewById(R.id.answerPrintButton).getVisibility());
    }

    /** A header with a blank net total and print type still reads its signature mode, here "print". */
    @Test
    public void answerWithBlankTotalAndPrintTypeKeepsItsPrintButton() throws Exception {
        AppInitializer.initApp(RuntimeEnvironment.getApplication(), message -> { });
        idle();
        OrderData.write(new HashMap<>());
        idle();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Document saved = OrderData.newOrder(host);
        assertTrue(saved.save(BaseDocument.PrintMode.NoPrint, host));
        idle();

        String[] row = new String[ErpAnswer.AnswerColumn.values().length];
        Arrays.fill(row, "0");
        row[ErpAnswer.AnswerColumn.Answer_RowId.ordinal()] = "A1";
        row[ErpAnswer.AnswerColumn.Request_MobileNumber.ordinal()] = saved.mobileNumber;
        row[ErpAnswer.AnswerColumn.Answer_ERP_IDOut.ordinal()] = "ERP1";
        row[ErpAnswer.AnswerColumn.Answer_Comment.ordinal()] = "approved";
        row[ErpAnswer.AnswerColumn.Answer_OverBudgetDesc.ordinal()] = "";
        row[ErpAnswer.AnswerColumn.Answer_DueDate.ordinal()] = "";
        row[ErpAnswer.AnswerColumn.Answer_IsDisplay.ordinal()] = "1";
        row[ErpAnswer.AnswerColumn.Answer_ARInvoiceId.ordinal()] = "";
        row[ErpAnswer.AnswerColumn.Answer_NetTotal.ordinal()] = "";
        row[ErpAnswer.AnswerColumn.Answer_PrintType.ordinal()] = "";
        row[ErpAnswer.AnswerColumn.Answer_PrintFormatXMLFileName.ordinal()] = "";
        row[ErpAnswer.AnswerColumn.Answer_PrintCopiesCount.ordinal()] = "1";
        row[ErpAnswer.AnswerColumn.Answer_AskForSignatureMode.ordinal()] = "1";
        row[ErpAnswer.AnswerColumn.Answer_HTML.ordinal()] = "";
        row[ErpAnswer.AnswerColumn.Answer_SupplyDate.ordinal()] = "";
        row[ErpAnswer.AnswerColumn.Answer_ActivityType.ordinal()] = String.valueOf(ActivityRecord2.ActivityType.SaveOrder.getCode());
        OrderData.write(AppStoragePaths.xmlFolder() + "pda_ERPAnswerHeader.dat", "\uFEFF" + String.join("~", row) + "\n");

        NavigationTarget answers = new NavigationTarget(73, true, true, true, "answers");
        assertTrue(new MessageUtil(host).withMessageType(answers).onAfterSync(answers));
        idle();
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertNotNull("the answer screen was not started", intent);
        Activity answer = open(AnswerActivity.class, intent);

        assertEquals("the answer's Print button is shown", View.VISIBLE, answer.findViewById(R.id.answerPrintButton).getVisibility());
    }

    /** A print-from-response answer whose print header cannot be filled leaves the order's stored print header as it was. */
    @Test
    public void answerWithAnUnfilledPrintHeaderKeepsTheStoredOne() throws Exception {
        AppInitializer.initApp(RuntimeEnvironment.getApplication(), message -> { });
        idle();
        OrderData.write(new HashMap<>());
        idle();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Document saved = OrderData.newOrder(host);
        assertTrue(saved.save(BaseDocument.PrintMode.NoPrint, host));
        idle();
        // the print header an earlier answer stored for this order
        DatabaseHelper.runScript(host, "AskiDB.db", "INSERT INTO PrintAnswerHeader (_id, MobileNumber, PrintXMLFileName, CopiesCount) VALUES (5, '" + saved.mobileNumber + "', 'earlier.xml', 2)");

        String[] row = new String[ErpAnswer.AnswerColumn.values().length];
        Arrays.fill(row, "0");
        row[ErpAnswer.AnswerColumn.Answer_RowId.ordinal()] = "A1";
        row[ErpAnswer.AnswerColumn.Request_MobileNumber.ordinal()] = saved.mobileNumber;
        row[ErpAnswer.AnswerColumn.Answer_ERP_IDOut.ordinal()] = "ERP1";
        row[ErpAnswer.AnswerColumn.Answer_Comment.ordinal()] = "approved";
        row[ErpAnswer.AnswerColumn.Answer_OverBudgetDesc.ordinal()] = "";
        row[ErpAnswer.AnswerColumn.Answer_DueDate.ordinal()] = "";
        row[ErpAnswer.AnswerColumn.Answer_IsDisplay.ordinal()] = "1";
        row[ErpAnswer.AnswerColumn.Answer_ARInvoiceId.ordinal()] = "";
        row[ErpAnswer.AnswerColumn.Answer_PrintType.ordinal()] = String.valueOf(ErpAnswer.AnswerFlag.FromResponse.getValue());
        row[ErpAnswer.AnswerColumn.Answer_PrintFormatXMLFileName.ordinal()] = "answer.xml";
        row[ErpAnswer.AnswerColumn.Answer_PrintCopiesCount.ordinal()] = "1";
        row[ErpAnswer.AnswerColumn.Answer_AskForSignatureMode.ordinal()] = "1";
        row[ErpAnswer.AnswerColumn.Answer_HTML.ordinal()] = "";
        row[ErpAnswer.AnswerColumn.Answer_SupplyDate.ordinal()] = "";
        row[ErpAnswer.AnswerColumn.Answer_ActivityType.ordinal()] = String.valueOf(ActivityRecord2.ActivityType.SaveOrder.getCode());
        OrderData.write(AppStoragePaths.xmlFolder() + "pda_ERPAnswerHeader.dat", "\uFEFF" + String.join("~", row) + "\n");
        // the answer's print header, whose activity lookup does not fill it
        OrderData.write(AppStoragePaths.xmlFolder() + "pda_ERPPrintAnswerHeader.dat", "\uFEFF7~" + saved.mobileNumber + "~Field1\n");

        NavigationTarget answers = new NavigationTarget(73, true, true, true, "answers");
        assertTrue(new MessageUtil(host).withMessageType(answers).onAfterSync(answers));
        idle();

        assertEquals("the stored print header is kept", "[{PrintXMLFileName=earlier.xml}]",
                Screens.rows("select PrintXMLFileName from PrintAnswerHeader where MobileNumber = '" + saved.mobileNumber + "'").toString());
    }
}
