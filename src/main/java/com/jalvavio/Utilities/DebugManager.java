/*
 * Debug-only helpers for the app: a menu dispatcher that runs test actions, text padding and
 * centering helpers, a test print that shows the print settings in a dialog, writes them to a text
 * file and sends that file to the printer, a step timer that builds a boxed timing report, and a
 * test background worker. DebugTimer depends on padRight and centerText to line up its report
 * columns. The test print follows a fixed order: getPrintParameters, then the dialog, then the
 * file, then the printer call.
 */
package com.jalvavio.Utilities;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.util.Log;
import android.util.Pair;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.jalvavio.BL.AppSettings;
import com.jalvavio.BL.AppInitializer;
import com.jalvavio.BL.UserSession;
import com.jalvavio.BL.DocCaptureUtils;
import com.jalvavio.BL.NavigationTarget;
import com.jalvavio.Utilities.SyncHelper;
import com.jalvavio.DataLayer.DatabaseHelper;
import com.jalvavio.Print.PrinterManager;
import com.jalvavio.android.ASKIApp;
import com.jalvavio.android.R;
import com.jalvavio.android.activity.ExternalCheckActivity;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

public abstract class DebugManager {


    /**
     * Generated once when the class is initialized, so it keeps the same value for the life of the
     * process.
     */
    private static final String sessionId = UUID.randomUUID().toString();

    /**
     * Returns a constant false, so any DebugTimer built without an explicit true stays disabled.
     */
    public static boolean isDebug() {
        return false;
    }


    /**
     * Compares the item id against each known debug action and runs at most one; ids that match
     * none do nothing.
     */
    public static void onDebugMenuItem(MenuItem item, Context context) {

        if (item.getItemId() == R.id.action_open_external_check) {
            openExternalCheck(context);
        } else if (item.getItemId() == R.id.action_send_scan_event) {
            sendScanEvent(context);
        } else if (item.getItemId() == R.id.action_test_dialog) {
            // no action for this item
        } else if (item.getItemId() == R.id.action_test_crash) {
            // Thrown on purpose and not caught here, so it propagates to whoever dispatched the
            // menu item.
            throw new RuntimeException("Test Crash");
        } else if (item.getItemId() == R.id.action_reset_to_empty) {
            // Stored data is cleared before the app is initialized again.
            DatabaseHelper.clearAllTables(context);
            AppInitializer.initializeAfterSync(context);
        } else if (item.getItemId() == R.id.action_run_compress_log_files_work) {
            ASKIApp.getInstance().startCompressLogFilesWork(false);
        } else if (item.getItemId() == R.id.action_enlarged_toast) {
            // Posts a notification that carries a long placeholder text.
            MessageUtil.postNotification(context, new NavigationTarget(70, true, false, false, "TEXT TEXT TEXT..."));
        } else if (item.getItemId() == R.id.action_test_auto_sync) {
            // Runs a sync with false as its second argument.
            SyncHelper.runSync(context, false);
        } else if (item.getItemId() == R.id.action_use_recource) {
            // re-posts the current value so observers are notified again
            UserSession.getInstance().getUserCodeLive().setValue(
                    UserSession.getInstance().getUserCodeLive().getValue()
            );
        }

    }


    private static void openExternalCheck(Context context) {
        // Opens the external check screen with fixed sample values.
        Intent intent = ExternalCheckActivity.createIntent(context, "CT00044", "135");
        context.startActivity(intent);

    }

    private static void sendScanEvent(Context context) {
        Log.e("dfgdfsg", "sdfg");
        // The capture dialog needs a fragment manager, so a context that is not an
        // AppCompatActivity skips it silently.
        if (context instanceof AppCompatActivity) {
            DocCaptureUtils.showCaptureDialog("CUST", "UUID", "1", "scan document XYZ", true, null, ((AppCompatActivity) context).getSupportFragmentManager());
        }
    }

    /**
     * Left-justifies s in a field of width n; longer strings are not cut, e.g. padRight("ab", 4)
     * gives "ab  " while padRight("abcdef", 4) stays "abcdef".
     */
    public static String padRight(String s, int n) {
        return String.format("%1$-" + n + "s", s);
    }

    /**
     * Pads s with n spaces on each side and then cuts an n-character window around the middle; any
     * exception along the way yields an empty string.
     */
    public static String centerText(String s, int n) {
        char repeatChar = ' ';
        String message = "";
        try {
            // Each %ns formats the single space char, so s gains exactly n spaces on both sides.
            s = String.format("%" + n + "s%s%" + n + "s", repeatChar, s, repeatChar);
            // Example with s = "ab" and n = 4: the padded string is 10 long, 10 / 2 - 4 / 2 = 3,
            // and substring(3, 7) returns " ab ".
            float leftPadSize = ((float) (s.length() / 2) - (n / 2));
            message = s.substring((int)leftPadSize, (int) (leftPadSize + n));
        } catch (Exception e) {}
        return message;
    }

    /**
     * Each element is read as a Pair of two strings; an element of another type fails with a
     * ClassCastException at the cast.
     */
    public static void checkParameters(List list) {
        for (Pair<String, String> par : (List<Pair<String, String>>) list) {
            String first = par.first;
            String second = par.second;
        }
    }

    /**
     * Builds a list of name and value pairs from the current AppSettings, each value turned into
     * text with String.valueOf, in a fixed order that both the dialog and the file reproduce.
     */
    public static List getPrintParameters() {
        List parameters = new java.util.ArrayList();
        parameters.add(new Pair<String, String>("SleepBeforeClosePrinter", String.valueOf(AppSettings.getInstance().sleepBefClosePrinter)));
        parameters.add(new Pair<String, String>("PrinterSpecificSDK", String.valueOf(AppSettings.getInstance().labelType)));
        parameters.add(new Pair<String, String>("PrinterConnectionType", String.valueOf(AppSettings.getInstance().bluetoothConnectMode)));
        parameters.add(new Pair<String, String>("PrinterConnectionTimeOut", String.valueOf(AppSettings.getInstance().prntConnectionTimeout)));
        parameters.add(new Pair<String, String>("IsPrintSignature", String.valueOf(AppSettings.getInstance().allowFreeSync)));
        parameters.add(new Pair<String, String>("PrintRTL", String.valueOf(AppSettings.getInstance().readTimeout)));
        parameters.add(new Pair<String, String>("DelayBeforePrint", String.valueOf(AppSettings.getInstance().labelOffset)));
        parameters.add(new Pair<String, String>("DelayAfterPrint", String.valueOf(AppSettings.getInstance().printTimeout)));
        parameters.add(new Pair<String, String>("PrintSleepTimeInMilisecondsBetweenLines", String.valueOf(AppSettings.getInstance().maxLabelLength)));
        parameters.add(new Pair<String, String>("PrintUseForm", String.valueOf(AppSettings.getInstance().printUseForm)));
        parameters.add(new Pair<String, String>("ReprintRequest", String.valueOf(AppSettings.getInstance().parityMode)));
        parameters.add(new Pair<String, String>("SavePrintRequest", String.valueOf(AppSettings.getInstance().showDetailsPanel)));
        parameters.add(new Pair<String, String>("IsPrintHtml", String.valueOf(AppSettings.getInstance().printHtml)));
        parameters.add(new Pair<String, String>("delayBetweenPrints", String.valueOf(AppSettings.getInstance().printDelay)));
        parameters.add(new Pair<String, String>("delayBetweenPrintsQrcode", String.valueOf(AppSettings.getInstance().cellWidth)));


        return parameters;
    }

    /**
     * Shows the parameters, writes them to printText.txt in the print folder, then sends a print
     * job for the same base name.
     */
    public static void testPrint(Context context) {


        List parameters = getPrintParameters();

        DebugManager.checkParameters(parameters);

        StringBuilder parametersDialogString = new StringBuilder();
        for(Pair<String, String> par : (List<Pair<String, String>>) parameters) {
            parametersDialogString.append(par.first).append(": ").append(par.second).append("\n");
        }
        // show() does not block, so the dialog stays on screen while the file is written and the
        // print is sent.
        new MaterialAlertDialogBuilder(context)
                .setTitle("Print parameters")
                .setMessage(parametersDialogString)
                .setPositiveButton("OK", null)
                .show();

        try {
            File root = new File(AppStoragePaths.toPrintFolder());
            File gpxfile = new File(root, "printText.txt");
            FileWriter writer = new FileWriter(gpxfile);
            writer.append("TEST PRINT... ... ... ... ... !!! !!! !!! !!! !!!" + "\n\n");

            for(Pair<String, String> par : (List<Pair<String, String>>) parameters) {
                writer.append(par.toString()).append("\n");
            }

            writer.flush();
            writer.close();

        } catch (IOException e) {
            e.printStackTrace();
            // When the file cannot be written, the method returns before any print job is created;
            // the dialog is already showing.
            return;
        }


        // The job name "printText" matches the base name of the file written above.
        new PrinterManager("printText", 1, PrinterManager.TEXT_FILE, "", false) {

            @Override
            public void OnEndPrint(boolean success, boolean isNeedToClosePrinter) {

            }
        }.SendToPrinter(false);


    }


    /**
     * Records labelled timestamps from SystemClock.uptimeMillis and turns them into a boxed table
     * of elapsed times. A disabled timer ignores addStep and returns empty reports.
     */
    public static class DebugTimer {

        /**
         * Parallel lists: the entry at index i of lapTimes is the timestamp of the label at index
         * i of lapLabels.
         */
        private ArrayList lapTimes;
        private ArrayList lapLabels;
        /**
         * Length of the longest label so far, used so every row pads its label to the same width.
         */
        private int maxLabelWidth = 0;
        private boolean enabled = true;
        private long startTime;
        private String timerName;


        public DebugTimer(String timerName) {
            setEnabled(isDebug());
            init(timerName);
        }
        public DebugTimer(String timerName, boolean enabled) {
            // Enabled when the caller passes true or when isDebug reports debug mode.
            setEnabled(enabled ||isDebug());
            init(timerName);
        }

        /**
         * Returns an empty string for counts below one.
         */
        private String repeatChar(char c, int times) {

            StringBuilder stringBuilder = new StringBuilder();
            for (int index = 0; index < times; ++index)
                stringBuilder.append(c);
            return stringBuilder.toString();
        }


        private String padToEight(String s) {
            return padRight(s, 8);
        }

        private String padToLabelWidth(String s) {
            return padRight(s, this.maxLabelWidth);
        }

        /**
         * The start border keeps the "| " and " |" edges, so both variants come out size
         * characters wide, plus the newline.
         */
        private String makeBorder(int size, Boolean start) {

            if (start)
                return "| " + repeatChar('=', size - 4) + " |\n";

            return repeatChar('=', size) + "\n";
        }

        private void init(String timerName) {
            // The lists are created only here, so enabled must be true at construction for addStep
            // to have lists to add to.
            if(!enabled) return;
            this.timerName = timerName;
            this.lapTimes = new ArrayList();
            this.lapLabels = new ArrayList();
            this.startTime = SystemClock.uptimeMillis();

        }

        private void updateMaxLabelWidth(int newLength) {
            if (newLength > this.maxLabelWidth)
                this.maxLabelWidth = newLength;
        }

        /**
         * Each row shows the time since the previous step and the time since construction.
         * Example: start 1000 with steps at 1050 and 1120 gives rows of 50/50 and 70/120.
         */
        public String buildReport() {

            if(!enabled) return "";

            StringBuilder builder = new StringBuilder();
            int size = -1;
            int index = 0;
            while (index < this.lapTimes.size()) {

                long timeFromStart = ((Long) this.lapTimes.get(index)).longValue() - this.startTime;
                // The first row measures from startTime, since it has no previous step.
                long timeFromPrev = (index > 0 ? ((Long) this.lapTimes.get(index - 1)).longValue() : this.startTime);
                long diff = (Long) this.lapTimes.get(index) - timeFromPrev;
                String label = padToLabelWidth((String) this.lapLabels.get(index)) + "  From prev: " + padToEight(String.valueOf(diff)) + "  From start: " + padToEight(String.valueOf(timeFromStart));
                label = "| " + label + " |\n";
                builder.append(label);
                if (size == -1)
                    size = label.length() - 1;

                index++;
            }


            // With no steps, size stays at -1, so the borders come out without any '=' characters.
            String borderStart = makeBorder(size, true);
            String borderEnd = makeBorder(size, false);


            // The title line is "| Timer" (7) plus the centered name (size - 9) plus " |" (2), so
            // it matches the row width.
            String resultStr = ":\n" + borderEnd
                    + "| Timer" + centerText(this.timerName != null ? this.timerName : "", size - 9) + " |\n"
                    + borderStart
                    + builder
                    + borderEnd;

            return resultStr;
        }


        /**
         * Last step minus start; 0 when no step was recorded or when the lists were never created
         * because the timer was disabled at construction.
         */
        public Long getTotalElapsed() {
            return this.lapTimes != null && this.lapTimes.size() > 0 ?
                    (Long) this.lapTimes.get(this.lapTimes.size() - 1) - this.startTime : 0;
        }

        /**
         * Records a step with a one-space label.
         */
        public DebugTimer lap() {

            return  this.addStep(" ");
        }

        /**
         * Returns this so calls can be chained, as in new DebugTimer("x",
         * true).addStep("a").addStep("b").log().
         */
        public DebugTimer addStep(String label) {

            if(!enabled) return this;
            this.lapLabels.add(label);
            this.updateMaxLabelWidth(label.length());

            this.lapTimes.add(SystemClock.uptimeMillis());
            return this;
        }

        public DebugTimer setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        /**
         * Passes 4, which is the value of Log.INFO.
         */
        public void log() {
            logAtLevel(4);
        }

        /**
         * Only the Log.ERROR branch writes the report to logcat; every other level, including
         * unknown values, goes through buildReport without logging it.
         */
        public void logAtLevel(int logLevel) {

            if(!enabled) return;
            switch (logLevel) {
                case Log.ERROR:
                    Log.e("DebugTimer", this.buildReport());
                    break;
                case Log.WARN:
                    this.buildReport();
                    break;
                case Log.INFO:
                    this.buildReport();
                    break;
                case Log.DEBUG:
                    this.buildReport();
                    break;
                case Log.VERBOSE:
                default:
                    this.buildReport();
                    break;
            }
        }


    }

    /**
     * A WorkManager worker used for testing background work.
     */
    public static class TestLogWorker extends Worker {

        public TestLogWorker(Context context, WorkerParameters params) {
            super(context, params);
        }

        @Override
        public Result doWork() {

            // Reads the "message" key from the input data; it is null when the key was not
            // supplied.
            String message = this.getInputData().getString("message");

            new StringBuilder().append("doWork START ").append(message);

            new StringBuilder().append("doWork END ").append(message);
            // Always reports success, whatever the message was.
            return Result.success();

        }
    }
}
