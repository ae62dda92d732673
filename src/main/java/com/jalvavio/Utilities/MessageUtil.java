/*
 * Handles push messages that carry a numeric type code. handleThreatMessage looks the code up in a
 * static table of NavigationTarget entries. For code 93 it raises a credit-transaction event; for
 * any other code it queues a GetMessageWorker, which syncs the matching server data and then calls
 * onAfterSync. onAfterSync acts by type: 73 reads the ERP answer file and, for each new answer,
 * updates local activity, stock and AR rows, posts a notification and may open a screen, while
 * other types refresh data, save a route flag, submit approvals or surface messages.
 * currentMessage must be set, through handleThreatMessage or withMessageType, before the paths
 * that build intents and notification text from it run.
 */
package com.jalvavio.Utilities;

import app.helpers.CrashReporter;
import app.helpers.XmlDataReader;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Build;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.jalvavio.BL.AchievementHelper;
import com.jalvavio.BL.ActivityRecord2;
import com.jalvavio.BL.AppInitializer;
import com.jalvavio.BL.AppSettings;
import com.jalvavio.BL.ApprovalRequest;
import com.jalvavio.BL.BaseDocument;
import com.jalvavio.BL.BusinessMessage;
import com.jalvavio.BL.Document;
import com.jalvavio.BL.ErpAnswer;
import com.jalvavio.BL.Message;
import com.jalvavio.BL.NavigationTarget;
import com.jalvavio.BL.OrderLine;
import com.jalvavio.BL.PrintAnswerBuilder;
import com.jalvavio.BL.StepLogger;
import com.jalvavio.BL.UserParamsStore;
import com.jalvavio.DataLayer.DatabaseHelper;
import com.jalvavio.Receivers.CreditTransactionReceiver;
import com.jalvavio.Receivers.IncomingMessagesReceiver;
import com.jalvavio.android.ASKIApp;
import com.jalvavio.android.CreditTransactionActivity;
import com.jalvavio.android.MessagesActivity;
import com.jalvavio.android.R;
import com.jalvavio.android.VisitSummeryActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import androidx.work.WorkManager;

public class MessageUtil {

	/**
	 * The target for the message being handled. openMessageIntent and processPendingAnswers build
	 * intents and notification text from it, so it must be non-null when either runs.
	 */
	NavigationTarget currentMessage;

    /**
     * Generated once when the class loads and used as the WorkManager unique-work name, so every
     * message fetch queued in this process joins one chain and runs in order.
     */
    private static final String requestTag = UUID.randomUUID().toString();

    Context context;
    /**
     * When set, onReferenceChanged is called on it with the mobile number of every answer that
     * doExtraTaskForResponse handles.
     */
    public static Document currentDocument;
    /**
     * Keyed by Integer type code. An int lookup autoboxes, and a code with no entry yields null.
     */
    static Map messageTypes;

    static {
        // Building the table calls ASKIApp.getAppContext() for the display strings, so the
        // application context must exist before this class first loads. Entries 76, 77, 78, 92 and
        // 93 carry an empty message.
        messageTypes = new HashMap<Integer, NavigationTarget>();

        messageTypes.put(70, new NavigationTarget(70,true,false,false,ASKIApp.getAppContext().getString(R.string.NewPostOrders)));//NewPostOrders
        messageTypes.put(71, new NavigationTarget(71,true,false,false,ASKIApp.getAppContext().getString(R.string.NewSettlementRequests)));//NewSettlementRequests
        messageTypes.put(72, new NavigationTarget(72,true,false,false,ASKIApp.getAppContext().getString(R.string.NewInventoryRequests)));//NewInventoryRequests
        messageTypes.put(73, new NavigationTarget(73,true,true ,true,ASKIApp.getAppContext().getString(R.string.NewSummeryRequests)));//NewSummeryRequests
        messageTypes.put(74, new NavigationTarget(74,true,false,false,ASKIApp.getAppContext().getString(R.string.NewCountRequests)));//NewCountRequests
        messageTypes.put(75, new NavigationTarget(75,true,false,false,ASKIApp.getAppContext().getString(R.string.NewMessageRequests)));//NewMessageRequests
        messageTypes.put(76, new NavigationTarget(76,false,false,false,""));
        messageTypes.put(90, new NavigationTarget(90,true,false,true,ASKIApp.getAppContext().getString(R.string.NewOfferRequests)));//NewOfferRequests
        messageTypes.put(91, new NavigationTarget(91,true,false,true,ASKIApp.getAppContext().getString(R.string.Approvals)));//NewApprovalRequests
        messageTypes.put(95, new NavigationTarget(95,true,false,true,ASKIApp.getAppContext().getString(R.string.NewDiscountRequests)));//NewDiscountRequests

        messageTypes.put(77, new NavigationTarget(77,false,true,false,""));
        messageTypes.put(78, new NavigationTarget(78,false,true,false,""));
        messageTypes.put(92, new NavigationTarget(92,false,true,false,""));
        messageTypes.put(93, new NavigationTarget(93,false,true,false,""));
    }

    public MessageUtil(Context con) {
        this.context = con;
    }

    /**
     * Starts the target screen from a context that may not be an activity, which is why
     * FLAG_ACTIVITY_NEW_TASK is set. Any failure, including a null currentMessage, is only logged.
     */
    private void openMessageIntent() {
        try {
            Intent intent = currentMessage.createIntent(context);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            String s = e.getMessage();
            FileLogger.getInstance().logError("DisplayToUser from push fail",e);
        }
    }

    /**
     * Applies one ERP answer row to local data. It first updates currentDocument and handles
     * printing. Only when the answer affects stock or AR ("1" in either column), and an activity
     * with a document header exists for the request's mobile number, does it rewrite that
     * activity's Stock rows and/or its AR row. Only the first matching activity row is used, and
     * any exception is logged and ends the remaining steps.
     */
    private void doExtraTaskForResponse(String[] answerRow, Context con) {
        try {
            String mobileNumber = answerRow[ErpAnswer.AnswerColumn.Request_MobileNumber.ordinal()];
            if (MessageUtil.currentDocument != null)
                MessageUtil.currentDocument.onReferenceChanged(mobileNumber);

            this.printForResponse(answerRow, con);
            String influnceStock = answerRow[ErpAnswer.AnswerColumn.Answer_StockInfluence.ordinal()];
            String influnceAR = answerRow[ErpAnswer.AnswerColumn.Answer_ARInfluence.ordinal()];
            if (influnceStock.equals("1") || influnceAR.equals("1")) {
                // This first query only checks that some activity with this mobile number exists.
                String where = "SELECT _id as ActId , ActivityType FROM ActivityTable  where mobile_number ='" + AppUtils.escapeSqlQuotes(answerRow[ErpAnswer.AnswerColumn.Request_MobileNumber.ordinal()]) + "'";
                ArrayList activityData = DatabaseHelper.queryFormattedMaps(con, "AskiDB.db", where);
                if (activityData.size() != 0) {
                    where = "SELECT ActivityTable._id as ActId ,  DocHeader._id as HeaderKey  ,  ActivityTable.CustIDout as CustIDout, ActivityTable.DocTypeId as DocTypeId, ActivityTable.StartDate as StartDate , DocHeader.DueDate as DueDate  FROM ActivityTable  inner join DocHeader on DocHeader.activity_id = ActivityTable._id  where ActivityTable.mobile_number ='" + AppUtils.escapeSqlQuotes(answerRow[ErpAnswer.AnswerColumn.Request_MobileNumber.ordinal()]) + "'";
                    // The join keeps only activities that have a DocHeader, and it supplies the
                    // header key, customer, document type and dates that the AR insert below
                    // needs.
                    activityData = DatabaseHelper.queryFormattedMaps(con, "AskiDB.db", where);
                    if (activityData.size() != 0) {
                        // The fail flag counts as set for "True" in any letter case or for "1";
                        // any other value, such as "0" or "false", means success.
                        boolean isFailed = answerRow[ErpAnswer.AnswerColumn.Answer_FailFlag.ordinal()].equalsIgnoreCase("True") || answerRow[ErpAnswer.AnswerColumn.Answer_FailFlag.ordinal()].equals("1");
                        // Stock rows for the activity are always deleted first and are refilled
                        // only on success, so a failed answer leaves the activity with no stock
                        // rows. Lines whose product id is "0" are not inserted, and every inserted
                        // row gets CustDocFlag 1.
                        if (influnceStock.equals("1")) {
                            where = "delete  FROM Stock   WHERE activity_id = '" + (String) ((Map) activityData.get(0)).get("ActId") + "'";
                            DatabaseHelper.runScript(con, "AskiDB.db", where);
                            if (!isFailed) {
                                // The lines are looked up with the answer's row-id column.
                                List<OrderLine> lines = (List<OrderLine>) ErpAnswer.loadLinesByMobileNumber(answerRow[ErpAnswer.AnswerColumn.Answer_RowId.ordinal()]);
                                for (OrderLine olOrder : lines) {
                                    if (!olOrder.getProductIdOut().equals("0")) {
                                        where = "INSERT INTO Stock (activity_id , product_code  ,ProductName ,  CaseQty  , UnitQty , DamagedCaseQty  , DamagedUnitQty , QtyPerCase , CustDocFlag ) VALUES (" +
                                                (String) ((Map) activityData.get(0)).get("ActId") + ", '" +
                                                AppUtils.escapeSqlQuotes(olOrder.getProductIdOut()) + "', '" + AppUtils.escapeSqlQuotes(olOrder.getProductName()) + "', '" + olOrder.getStockQtyCase() + "', '" + olOrder.getStockQtyUnit() + "', '" + olOrder.getStockQtyCaseDmg() + "', '" + olOrder.getStockQtyUnitDmg() + "', '" + olOrder.getQtyPerCase() + "'" +
                                                " , " + "1" + " )";

                                        DatabaseHelper.runScript(con, "AskiDB.db", where);
                                    }
                                }
                            }
                        }
                        if (influnceAR.equals("1")) {
                            // On failure the AR row for the document header is removed; on success
                            // it is either inserted or updated.
                            if (isFailed) {
                                where = "delete FROM AR   WHERE header_key = '" + (String) ((Map) activityData.get(0)).get("HeaderKey") + "'";
                                DatabaseHelper.runScript(con, "AskiDB.db", where);
                            } else {
                                String amount = "0" , condition;
                                String erpIdOut = answerRow[ErpAnswer.AnswerColumn.Answer_ERP_IDOut.ordinal()].trim();
                                boolean replaceERPIdOut = false;
                                // When the answer names an invoice id, the AR row with that
                                // FullNumerator is targeted with the planned amount, and
                                // FullNumerator is replaced only if showDiscountColumn is set.
                                // Otherwise the document's own row, found by header key, gets the
                                // all-inclusive total, and FullNumerator is replaced whenever the
                                // ERP id is not blank. Example: invoice id blank, ERP id "INV7",
                                // total "250" gives UPDATE AR SET Amount = '250' , FullNumerator =
                                // 'INV7' WHERE header_key = '...'.
                                if (!answerRow[ErpAnswer.AnswerColumn.Answer_ARInvoiceId.ordinal()].trim().equals("")) {
                                    amount = answerRow[ErpAnswer.AnswerColumn.Answer_ARAmountForPlanned.ordinal()];
                                    condition = " WHERE FullNumerator = '" + AppUtils.escapeSqlQuotes(answerRow[ErpAnswer.AnswerColumn.Answer_ARInvoiceId.ordinal()]) + "'";
                                    replaceERPIdOut = AppSettings.getInstance().showDiscountColumn;
                                } else {
                                    amount = answerRow[ErpAnswer.AnswerColumn.Answer_TotalIncludeALL.ordinal()];
                                    condition = " WHERE header_key = '" + (String) ((Map) activityData.get(0)).get("HeaderKey") + "'";
                                    replaceERPIdOut = !erpIdOut.equals("");

                                }
                                where = "Select * from AR " + condition;
                                ArrayList arData = DatabaseHelper.queryFormattedMaps(con, "AskiDB.db", where);
                                // When no row matches the condition, a new AR row is built from
                                // the activity and header data. Amount and OrigAmount both take
                                // the chosen amount, and FullNumerator takes the ERP id even when
                                // it is blank.
                                if (arData.size() == 0) {
                                	Map values = new HashMap();
                                	values.put("header_key",(String) ((Map) activityData.get(0)).get("HeaderKey"));
                                    values.put("FullNumerator" , erpIdOut);
                                    values.put("InvoiceDate" , (String) ((Map) activityData.get(0)).get("StartDate"));
                                    values.put("DueDate" ,(String) ((Map) activityData.get(0)).get("DueDate"));
                                    values.put("Amount" ,amount);
                                    values.put("CustIDout" ,(String) ((Map) activityData.get(0)).get("CustIDout"));
                                    values.put("DocTypeId" ,(String) ((Map) activityData.get(0)).get("DocTypeId"));
                                    values.put("ActivityTypeId" , "1");
                                    values.put("OrigAmount" ,amount);
                                    DatabaseHelper.insertRecord(con,"AskiDB.db" , "AR" , values);
                                } else {
                                    where = "UPDATE AR SET Amount = '" + AppUtils.escapeSqlQuotes(amount) + "'" + (replaceERPIdOut ? " , FullNumerator = '" + AppUtils.escapeSqlQuotes(erpIdOut) + "'" : "") + condition;
                                    DatabaseHelper.runScript(con, "AskiDB.db", where);
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            FileLogger.getInstance().logError("DoExtraTaskForResponse fail", e);
        }
    }

    /**
     * Acts only when the answer's print type has every bit of the FromResponse flag. For example,
     * if that flag were 2, type 3 (binary 11) passes and type 1 does not. It saves the stored
     * print job with the answer's format file and copy count, deletes the pending print text file
     * for the mobile number, and marks the activities as unprinted. A non-numeric print type, or
     * any other exception, ends the method through the empty catch.
     */
    private void printForResponse(String[] answerRow, Context con) {
        try {
            int type =  Integer.parseInt(answerRow[ErpAnswer.AnswerColumn.Answer_PrintType.ordinal()]);
            if ((type & ErpAnswer.AnswerFlag.FromResponse.getValue()) == ErpAnswer.AnswerFlag.FromResponse.getValue()) {
                String mobileNumber = answerRow[ErpAnswer.AnswerColumn.Request_MobileNumber.ordinal()];
                PrintAnswerBuilder printedBuilder = PrintAnswerBuilder.load(con, mobileNumber);
                if (printedBuilder != null) {
                    printedBuilder.setPrintXmlFileName(answerRow[ErpAnswer.AnswerColumn.Answer_PrintFormatXMLFileName.ordinal()]);
                    // A row too short to hold the copies column gets one copy.
                    if (answerRow.length > ErpAnswer.AnswerColumn.Answer_PrintCopiesCount.ordinal())
                        printedBuilder.setCopiesCount(Integer.parseInt(answerRow[ErpAnswer.AnswerColumn.Answer_PrintCopiesCount.ordinal()]));
                    else
                        printedBuilder.setCopiesCount(1);
                    printedBuilder.save(con);
                    // The file is looked for in the print folder first and then in the backup
                    // folder, and only the first one found is deleted.
                    File fileToPrint = new File(AppStoragePaths.toPrintFolder() + mobileNumber + ".txt");
                    if (!fileToPrint.exists()) {
                        fileToPrint = new File(AppStoragePaths.toPrintBackupFolder() + mobileNumber + ".txt");
                    }
                    if (fileToPrint.exists()) {
                        fileToPrint.delete();
                    }
                    // Printed is reset on every activity with this mobile number except
                    // invoice-print activities.
                    String updatePrintedSQL = "UPDATE ActivityTable SET Printed = 0" + " " + " WHERE mobile_number = '" + AppUtils.escapeSqlQuotes(mobileNumber) + "' and ActivityType <> " + ActivityRecord2.ActivityType.InvoicePrint.getCode();
                    DatabaseHelper.runScript(ASKIApp.getAppContext(), "AskiDB.db", updatePrintedSQL);
                }
            }
        } catch (Exception ex) {

        }

    }

    /**
     * Returns every distinct mobile number recorded in DisplayedAnswers. A row whose read throws
     * is skipped, and the cursor moves on in finally so the loop cannot stall on it.
     */
    private ArrayList loadDisplayedMobileNumbers() {
        Cursor displayedMNCursor = DatabaseHelper.getDatabaseHelper(context).rawQuery("select distinct mobile_number from DisplayedAnswers", null);
        displayedMNCursor.moveToFirst();
        ArrayList displayedMobileNumbers = new ArrayList();
        while (!displayedMNCursor.isAfterLast()) {
            try {
                if (!displayedMobileNumbers.contains(displayedMNCursor.getString(displayedMNCursor.getColumnIndex("mobile_number"))))
                    displayedMobileNumbers.add(displayedMNCursor.getString(displayedMNCursor.getColumnIndex("mobile_number")));
            } catch (Exception e) {
            } finally {
                displayedMNCursor.moveToNext();
            }
        }
        try {
            displayedMNCursor.close();
        } catch (Exception e) {
        }
        return displayedMobileNumbers;
    }

    /**
     * Saves a GetResponse activity whose last field packs the show flag and the mobile number as
     * "1~~~number" or "0~~~number". When showMsg is true it also marks the number's activities as
     * transmitted and not rejected, and removes their DisplayedAnswers rows. It then always starts
     * a sync and shows a Toast, so it must be called where a Toast can be shown.
     */
    public static void deleteCurrentAnswer(Context con,String mobileNumber, String custId, String details, boolean showMsg) {

        new ActivityRecord2(ActivityRecord2.ActivityType.GetResponse.getCode(),
                AppUtils.todayAsInt(),
                AppUtils.nowTime(),
                AppUtils.todayAsInt(),
                AppUtils.nowTime(),
                "",
                0,
                0,
                custId,
                AppUtils.newUuid(),
                "",
                details,
                (showMsg ? "1" : "0") + "~~~" + mobileNumber
        ).save(con);

        if (showMsg) {
            try {
                String updateSQL = "UPDATE ActivityTable SET IsTransmit = 1 ,  ERPRejectedFlag=0 " + " WHERE mobile_number = '" + AppUtils.escapeSqlQuotes(mobileNumber) + "'";
                DatabaseHelper.runScript(ASKIApp.getAppContext(), "AskiDB.db", updateSQL);
                deleteDisplayedAnswer(con,mobileNumber);
            } catch (Exception e) {
                Log.e("DeleteCurrentAnswer", "ERROR: " + e.getMessage());
            }
        }
        SyncRunner.startSync(con, null);
        Toast.makeText(con, con.getString(R.string.delete_msg_success), Toast.LENGTH_SHORT).show();
    }

    /**
     * Adds a DisplayedAnswers row dated today. loadDisplayedMobileNumbers reads these rows, so
     * later passes of processPendingAnswers skip this number.
     */
    private void markAnswerDisplayed(String mobileNum) {
    	Map values = new HashMap();
    	values.put("mobile_number" , mobileNum);
    	values.put("DisplayDate", DateUtils.todayCompact());
    	DatabaseHelper.insertRecord(this.context, "AskiDB.db", "DisplayedAnswers", values);
	}

    /**
     * Every notification uses id 0, so a new one replaces the previous one instead of stacking. On
     * Android 8 and later the "aski.notifications" channel must already exist, which
     * postNotification ensures before calling this.
     */
    public static void showNotification(Context con, NavigationTarget nt , NotificationManager nm) {
        PendingIntent pIntent = PendingIntent.getActivity(con, 0, nt.createIntent(con), PendingIntent.FLAG_IMMUTABLE);

        Notification notification = new NotificationCompat.Builder(con, "aski.notifications")
                .setContentIntent(pIntent)
                .setSmallIcon(R.drawable.notification_icon)
                .setAutoCancel(true)
                .setContentTitle(ASKIApp.getAppContext().getString(R.string.new_message_received))
                .setContentText(nt.message)
                .setTicker(nt.message)
                .build();
        notification.defaults = notification.defaults | Notification.DEFAULT_SOUND;
        nm.notify(0, notification);
    }

    /**
     * If the system returns no NotificationManager, nothing is shown.
     */
    public static void postNotification(Context con, NavigationTarget nt) {
        NotificationManager nm = (NotificationManager) con.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm != null) {
            ensureNotificationChannel(con, nm);
            showNotification(con, nt, nm);
        }
    }

    private void postNotificationFor(NavigationTarget nt) {
        postNotification(context, nt);
    }

    /**
     * Channels exist only from Android 8 (API 26). The channel is created once with high
     * importance and left as it is when it already exists, so a user's changes to it are kept.
     */
    private static void ensureNotificationChannel(Context con, NotificationManager nm) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = "aski.notifications";
            NotificationChannel existing = nm.getNotificationChannel(channelId);
            if (existing == null) {
                String channelName = con.getString(R.string.push_channel_name);
                String channelDesc = con.getString(R.string.push_channel_description);
                int importance = NotificationManager.IMPORTANCE_HIGH;
                NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
                channel.setDescription(channelDesc);
                channel.setShowBadge(true);
                nm.createNotificationChannel(channel);
            }
        }
    }

    /**
     * Static and takes a context so that the static deleteCurrentAnswer can call it.
     */
    private static void deleteDisplayedAnswer(Context con, String mobileNum) {
        String sql = "DELETE FROM DisplayedAnswers WHERE mobile_number = '" + AppUtils.escapeSqlQuotes(mobileNum) + "'";
        DatabaseHelper.execSql(con, sql);
    }

    /**
     * Reads the ERP answer header file, one "~"-separated row per line, and skips answers already
     * displayed. Each remaining row is handled by two facts: whether a local activity exists for
     * its mobile number, and whether it is a visit summary request (which is only checked when the
     * row has more than 25 fields). A normal answer with an activity gets its ERP id stored and
     * its stock, AR and print data applied; a visit request without an activity is skipped; a
     * visit request with an activity only gets its status set; a normal answer without an activity
     * changes no data. Every row that is not skipped posts a notification and may open a screen.
     */
    private void processPendingAnswers() {
        ArrayList displayedMobileNumbers = this.loadDisplayedMobileNumbers();
        //read through erp answer to display
        List<String> lines = XmlDataReader.readTrimmedLines("pda_ERPAnswerHeader.dat");
        if (!lines.isEmpty())
        {
            for (String sCurrentLine : lines) {
                String[] answerRow = sCurrentLine.split("~");
                // Rows with two fields or fewer are skipped; index 2 is read further down.
                if (answerRow.length <= 2) continue;
                if (displayedMobileNumbers.contains(answerRow[1])) continue;
                String mobileNum = answerRow[ErpAnswer.AnswerColumn.Request_MobileNumber.ordinal()];
                // The number is also added to the in-memory list, so the list grows across the
                // rows of this same pass.
                displayedMobileNumbers.add(mobileNum);
                boolean isFailed = answerRow[ErpAnswer.AnswerColumn.Answer_FailFlag.ordinal()].equalsIgnoreCase("True") || answerRow[ErpAnswer.AnswerColumn.Answer_FailFlag.ordinal()].equals("1");
                boolean isExptActivity = ActivityRecord2.existsForMobile(mobileNum);

                boolean isVisitRequestActivity = (answerRow.length > 25 &&
                        answerRow[ErpAnswer.AnswerColumn.Answer_ActivityType.ordinal()].equals(String.valueOf(ActivityRecord2.ActivityType.VisitSummeryRequestActivity.getCode())));


                if (isVisitRequestActivity == false && isExptActivity == true) {
                    // assignErpIdOut returns false only when no activity row exists for the
                    // number, and the answer is then skipped without a notification. It returns
                    // true even if a later step inside it fails.
                    if (assignErpIdOut(mobileNum, answerRow[2], isFailed) == false)
                        continue;
                } else if (isVisitRequestActivity == true && isExptActivity == false) {
                    continue;
                }


                // Normal answers already had their status set inside assignErpIdOut, so only visit
                // requests need setActivityRejected here.
                if (isVisitRequestActivity == true)
                    setActivityRejected(mobileNum,isFailed);
                else if (isExptActivity == true)
                    doExtraTaskForResponse(answerRow, context);

                String rowId = answerRow[0];
                NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

                Intent notificationIntent;

                // Visit answers open the visit summary for the mobile number; all others open
                // currentMessage's target with the row id from index 0. The pending intent uses
                // request code 0 with FLAG_CANCEL_CURRENT, so each answer cancels the intent of
                // the one before, and only the latest notification keeps working extras.
                if (isVisitRequestActivity) {
                    notificationIntent = new Intent(context, VisitSummeryActivity.class);
                    notificationIntent.putExtra("mobileNumber", mobileNum);
                } else {
                    notificationIntent = currentMessage.createIntent(context);
                    notificationIntent.putExtra("rowId", answerRow[0]);
                }

                PendingIntent pIntent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                Notification notification = new NotificationCompat.Builder(context, "aski.notifications")
                        .setContentIntent(pIntent)
                        .setSmallIcon(R.drawable.notification_icon)
                        .setAutoCancel(true)
                        .setContentTitle(ASKIApp.getAppContext().getString(R.string.new_message_received))
                        .setContentText(currentMessage.message)
                        .setTicker(currentMessage.message)
                        .build();
                notification.defaults = notification.defaults | Notification.DEFAULT_SOUND;
                // With id 0, only the notification for the last answer of the pass stays visible.
                nm.notify(0, notification);

                // IsDisplay defaults to 1 when the column is missing or cannot be parsed. The
                // screen opens, and the answer is recorded as displayed, only when the value is
                // non-zero and flagMatches with 4 is false. With 0, nothing is written to
                // DisplayedAnswers, so a later call handles the answer again, including its
                // database updates and notification.
                int isDisplay = 1;
                if (answerRow.length > ErpAnswer.AnswerColumn.Answer_IsDisplay.ordinal())
                    isDisplay = AppUtils.parseIntOrDefault(answerRow[ErpAnswer.AnswerColumn.Answer_IsDisplay.ordinal()], 1);

                if (isDisplay != 0 && !AppUtils.flagMatches(isDisplay, 4)) {
                    markAnswerDisplayed(mobileNum);

                    Intent targetIntent;
                    if (isVisitRequestActivity) {
                        targetIntent = new Intent(context, VisitSummeryActivity.class);
                        targetIntent.putExtra("mobileNumber", mobileNum);
                    } else {
                        targetIntent = currentMessage.createIntent(context);
                        targetIntent.putExtra("rowId", answerRow[0]);

                    }
                    // The screen is started from a context that may not be an activity, which is
                    // why FLAG_ACTIVITY_NEW_TASK is set.
                    targetIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(targetIntent);
                }
            }
        }
    }

    /**
     * Background job run by WorkManager. It syncs the server messages for the request code, then
     * runs onAfterSync when the code is in messageTypes. It succeeds when the sync reports no
     * error and the code is either unknown or handled with a true result. Otherwise it asks for a
     * retry while the attempt count is below 4. The count starts at 0, so there are at most five
     * runs, and the fifth run reports success even if it fails.
     */
    public static class GetMessageWorker extends Worker {

        /**
         * Created the first time a step is logged and reused for every later log of this worker
         * instance, so those entries share one id.
         */
        private String stepId = null;

        public GetMessageWorker(Context appContext, WorkerParameters params) {
            super(appContext, params);
        }

        @Override
        public androidx.work.ListenableWorker.Result doWork() {
            // A missing RequestCode reads as 0, which has no table entry, so after a clean sync
            // the worker succeeds without any after-sync handling.
            int code = this.getInputData().getInt("RequestCode", 0);
            String uuid = this.getInputData().getString("PushRequestUUID");

            Context con = this.getApplicationContext();
            int runAttemptCount = this.getRunAttemptCount();
            try {
                SyncHelper syncHelper = new SyncHelper();
                syncHelper.setShowProgress(false);
                SyncHelper.SyncTask requestedMessage = syncHelper.createServerMessagesTask(con, code, uuid);
                requestedMessage.runSync();
                if (requestedMessage.error == null) {
                    NavigationTarget nt = (NavigationTarget)messageTypes.get(code);
                    // withMessageType sets currentMessage on the new instance, so the after-sync
                    // paths that read that field get the same target as nt.
                    if(nt == null || new MessageUtil(con).withMessageType(nt).onAfterSync(nt)) {
                        logPushStep(code, uuid, true);
                        return androidx.work.ListenableWorker.Result.success();
                    }
                } else {
                    FileLogger.getInstance().logError("GetMessageFromServer from push fail", requestedMessage.error);
                    logPushStep(code, uuid, false);
                }
            } catch (Exception ex) {
                Log.e("GetMessageWorker", ex.toString());
                FileLogger.getInstance().logError("GetMessageWorker fail",ex);
                logPushStep(code, uuid, false);
            }

            Log.e("GetMessageWorker", "doWork FAIL  RunAttemptCount: " + runAttemptCount);
            // Under the APPEND policy used by enqueueGetMessage, work whose predecessor fails is
            // failed as well. Reporting success after the last attempt keeps later message
            // requests in the chain runnable.
            if (getRunAttemptCount() < 4)
                return androidx.work.ListenableWorker.Result.retry();
            else
                return androidx.work.ListenableWorker.Result.success();
        }

        /**
         * Logs only when the PushNotification category is set in traceMode. The entry records the
         * code, the sender UUID and whether the step succeeded.
         */
        private void logPushStep(int code, String uuid, boolean success){
            if(AppSettings.LogCategory.PushNotification.isSet(AppSettings.getInstance().traceMode)) {
                if(stepId == null)
                    stepId = AppUtils.newUuid();
                StepLogger log = new StepLogger(StepLogger.LogEventType.GetPushNotification, stepId, this.toString(), code + " - Sender: " + uuid, new Date(), success);
                log.log();
            }
        }
    }

    /**
     * Every code is sent to the crash reporter first. A non-numeric code stops there. An unknown
     * number leaves currentMessage null but is still queued, and the worker then finishes after
     * the sync alone. Code 93 skips the server fetch: it sets the credit-transaction pending flag
     * and broadcasts the event.
     */
    public void handleThreatMessage(String code, String pushRequestUUID) {
        CrashReporter.logMessage("MessageUtil:ThreatMsg - code: " + code);
        int iMessageType;
        try {
            iMessageType = Integer.parseInt(code);
        } catch (Exception ex) {
            return;
        }
        try {
            currentMessage  = (NavigationTarget)messageTypes.get(iMessageType);
        } catch (Exception ex){
            currentMessage = null;
        }

        if( iMessageType == 93 ){
            CreditTransactionActivity.pushPending = true;
            CreditTransactionReceiver.sendIncomingCreditTransactionBroadcast(context);
        }else {
            enqueueGetMessage(iMessageType, pushRequestUUID);
        }
    }

    /**
     * Stores the ERP id on the document header of the earliest activity for this mobile number,
     * ordered by StartDate and StartTime. It then sets IsTransmit 3 on the number's activities,
     * with ERPRejectedFlag taken from IsExtra. It returns false only when no activity exists; any
     * exception after that check is swallowed, and true is still returned.
     */
    public boolean assignErpIdOut(String mobileNumber , String erpIdOut , boolean IsExtra) {
        try {
            String sqlString = "SELECT _id FROM ActivityTable where mobile_number ='" + AppUtils.escapeSqlQuotes(mobileNumber) + "' order by StartDate , StartTime";
            ArrayList <Map> activityRows = DatabaseHelper.queryFormattedMaps(context,"AskiDB.db",sqlString);
            if (activityRows.size() == 0)
                return false;

            // When showFooterTotals is set, documents under other mobile numbers that already hold
            // this ERP id are deleted and their answers marked displayed.
            if (!erpIdOut.trim().equals("") && AppSettings.getInstance().showFooterTotals) {
                sqlString = "SELECT activity_id , mobile_number  , DocHeader._id as HeaderKey FROM DocHeader inner join ActivityTable on ActivityTable._id = DocHeader.activity_id  where DocHeader.ERPIdOut ='" + AppUtils.escapeSqlQuotes(erpIdOut) + "' and mobile_number <> '" + AppUtils.escapeSqlQuotes(mobileNumber) + "' order by StartDate , StartTime";
                ArrayList <Map> sameErpIdRows = DatabaseHelper.queryFormattedMaps(context, "AskiDB.db", sqlString);
                if (sameErpIdRows.size() > 0)
                    for (int i = 0; i < sameErpIdRows.size(); i++) {
                        String headerKey = (String) sameErpIdRows.get(i).get("HeaderKey");
                        String activityKey = (String) sameErpIdRows.get(i).get("activity_id");
                        // activity_id must parse as a long. If it does not, the exception skips
                        // the remaining rows and the ERP id update, and the method still returns
                        // true.
                        BaseDocument.clearDocument(context, headerKey, Long.parseLong(activityKey));
                        markAnswerDisplayed( (String) sameErpIdRows.get(i).get("mobile_number"));
                    }
            }
            // Only the header of the first activity row, the earliest one, receives the ERP id.
            sqlString = "UPDATE DocHeader  SET ERPIdOut = '" + AppUtils.escapeSqlQuotes(erpIdOut) + "' WHERE activity_id = " + (String) activityRows.get(0).get("_id");
            DatabaseHelper.runScript(context, "AskiDB.db", sqlString);
            setActivityRejected(mobileNumber, IsExtra);
        }
        catch (Exception e)
        {

        }
        return true;
    }


    /**
     * Queues one GetMessageWorker run carrying the code and the sender UUID under the shared
     * unique name. APPEND makes the runs go one after another. With linear backoff, the delay
     * before each retry grows by 10 seconds per attempt.
     */
    private void enqueueGetMessage(int code, String uuid) {
        androidx.work.OneTimeWorkRequest messageWorkRequest =
                new androidx.work.OneTimeWorkRequest.Builder(GetMessageWorker.class)
                        .setInputData(new androidx.work.Data.Builder()
                                .putInt("RequestCode", code)
                                .putString("PushRequestUUID", uuid)
                                .build())
                        .setBackoffCriteria(androidx.work.BackoffPolicy.LINEAR,10000L,TimeUnit.MILLISECONDS)
                        .build();

        WorkManager.getInstance(ASKIApp.getAppContext()).enqueueUniqueWork(MessageUtil.requestTag, androidx.work.ExistingWorkPolicy.APPEND, messageWorkRequest);
        Objects.toString(messageWorkRequest.getId());
    }
    /**
     * Sets IsTransmit 3 on every activity with the number. ERPRejectedFlag is 1 when IsExtra is
     * true, which callers pass as the answer's fail flag, and 0 otherwise. Example: a failed
     * answer gives UPDATE ActivityTable SET IsTransmit = 3, ERPRejectedFlag = 1 WHERE
     * mobile_number ='...'.
     */
    private void setActivityRejected(String mobileNumber, boolean IsExtra) {
        String erpRejectedSQL = String.format("UPDATE ActivityTable SET IsTransmit = 3, ERPRejectedFlag = %s WHERE mobile_number ='%s'", IsExtra ? 1 : 0, AppUtils.escapeSqlQuotes(mobileNumber));
        DatabaseHelper.runScript(context, "AskiDB.db", erpRejectedSQL);
    }
    /**
     * Runs the follow-up for a synced message type. It returns false only for a null target or
     * when an exception is thrown; every branch otherwise returns true, which the worker treats as
     * done.
     */
    public boolean onAfterSync(final NavigationTarget nt) {
        CrashReporter.logMessage("MessageUtil:AfterSyncEvent - code: " + (nt != null ? nt.type : ""));
        if(nt == null)
            return false;
        try {
            // processPendingAnswers reads currentMessage rather than nt, so the caller must have
            // set both to the same target.
            if(nt.type == 73){
                    processPendingAnswers();
                    return true;

            } else if(nt.type == 76){
                // Type 76 refreshes the user's rank and then reloads the local data in the
                // background.
                AchievementHelper.refreshUserRank(context);
                // refresh database data.
                AppInitializer.loadDataAtBackground(ASKIApp.getAppContext());
                return true;
            }else
            if(nt.type == 77 ){
                 // NewRouteChanged is saved only when allowHold is set; without it the message is
                 // still reported as handled.
                 if( AppSettings.getInstance().allowHold) {
                    UserParamsStore.saveUserParam(context, "NewRouteChanged", Integer.toString(77));
                    return true;
                } else
                    return true;
            } else if(nt.type == 78 ){
                if( AppSettings.getInstance().allowHold) {
                    UserParamsStore.saveUserParam(context, "NewRouteChanged", Integer.toString(78));
                    return true;
                }
                else
                    return true;
            }else if(nt.type == 91){
                // Type 91 hands the synced approvals to ApprovalRequest.
                ApprovalRequest.onSubmit(context);
                return true;
            }else{
                // Other types post the messages indicator (on while a stored message is unread),
                // send the unread count to the title bars' counter, and get a notification when
                // allowEdit is set. Then the message screen opens when isRequired is set, or else
                // the pop-up messages screen opens if any pop-up messages exist.
                ASKIApp.getDataHolder().getMessageIndicator().postValue(Message.GetUnreadMessagesCount(context) > 0);
                context.sendBroadcast(new Intent(IncomingMessagesReceiver.sf_IntentAction).putExtra(IncomingMessagesReceiver.sf_UnreadMessagesCountExtra, Message.GetUnreadMessagesCount(context)));
                if(nt.allowEdit) {
                    postNotificationFor(nt);
                }
                if(nt.isRequired){
                    openMessageIntent();
                    return true;
                }else if(BusinessMessage.hasPopUpMessage(context)) {
                    Intent intent = new Intent(context, MessagesActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("SHOW_POP_UP_MESSAGES", true);
                    context.startActivity(intent);
                }
                return true;
            }

        } catch (Exception ex) {
            FileLogger.getInstance().logError("AfterSyncEvent from push fail",ex);
            Log.e("AfterSyncEvent", "ERROR: " + ex.getMessage());
            return false;
        }
    }

    /**
     * Sets the target and returns this instance so that onAfterSync can be chained, as the worker
     * does.
     */
    public MessageUtil withMessageType(NavigationTarget nt) {
        this.currentMessage = nt;
        return this;
    }
}
