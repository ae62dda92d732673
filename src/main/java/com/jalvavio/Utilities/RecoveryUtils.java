/*
 * Saves an unfinished document to a file and offers to restore it later. RecoveryWriter keeps the
 * most recent serialized bytes in a process-wide singleton and schedules a WorkManager job, and
 * that job writes the bytes to disk. checkRecovery and checkStockRecovery each open a different
 * file and read the stored values in order. They then ask the user, in a dialog that cannot be
 * cancelled, whether to resume or to discard. The singleton's pending field is the only thing the
 * writer and the worker share. A single unique work name ties together scheduling, replacing and
 * cancelling the write.
 */
package com.jalvavio.Utilities;

import app.callbacks.ThreeArgHandler;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import app.helpers.CrashReporter;

import com.jalvavio.BL.ADocument;
import com.jalvavio.BL.ActivityRecord2;
import com.jalvavio.BL.AppSettings;
import com.jalvavio.Interfaces.RecoveryDialogListener;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.jalvavio.BL.BaseDocument;
import com.jalvavio.BL.StepLogger;
import com.jalvavio.BL.StockCountUpload;
import com.jalvavio.android.ASKIApp;
import com.jalvavio.android.R;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInput;
import java.io.ObjectInputStream;
import java.io.OutputStream;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import androidx.work.WorkManager;

public abstract class RecoveryUtils {


    public static class RecoveryWriter {

        /**
         * Created on the first getInstance call and kept for the life of the process. The worker
         * reads this field directly.
         */
        private static RecoveryWriter instance;
        /**
         * Holds only the latest request; each call to write overwrites it.
         */
        private PendingRecovery pending;

        private RecoveryWriter() {
        }

        public static RecoveryWriter getInstance() {
            if (instance == null) {
                instance = new RecoveryWriter();
            }
            return  instance;
        }

        private PendingRecovery getPending() {
            return pending;
        }

        private void scheduleWrite() {
            // The request carries no input data, so the worker must get its bytes from the
            // singleton. A 250 ms initial delay is applied, and if WorkManager retries, the wait
            // between attempts grows linearly in 10 s steps.
            androidx.work.OneTimeWorkRequest req = new androidx.work.OneTimeWorkRequest.Builder(WriteRecoveryWorker.class)
                    .setInputData(new androidx.work.Data.Builder()
                            .build())
                    .setBackoffCriteria(androidx.work.BackoffPolicy.LINEAR, 10000, TimeUnit.MILLISECONDS)
                    .setInitialDelay(250, TimeUnit.MILLISECONDS)
                    .build();
            // With REPLACE, a write scheduled while an earlier one is still waiting cancels the
            // earlier one. Because the worker reads pending when it runs, it writes the bytes set
            // by the last call to write.
            WorkManager.getInstance(ASKIApp.getAppContext()).enqueueUniqueWork("RECOVERY_WORK_TAG", androidx.work.ExistingWorkPolicy.REPLACE, req);
        }

        private void setPending(PendingRecovery pending) {
            this.pending = pending;
        }

        private static class PendingRecovery {

            /**
             * The stream is stored by reference, and writeTo later writes whatever the stream
             * contains at that moment.
             */
            private final ByteArrayOutputStream stream;
            private final String filePath;


            public PendingRecovery(ByteArrayOutputStream stream, String filePath) {
                this.stream = stream;
                this.filePath = filePath;
            }

            public String getFilePath() {
                return filePath;
            }

            public ByteArrayOutputStream getStream() {
                return stream;
            }
        }

        public static class WriteRecoveryWorker extends Worker {

            public WriteRecoveryWorker(
                    Context context, WorkerParameters workerParams) {
                super(context, workerParams);
            }

            @Override
            public androidx.work.ListenableWorker.Result doWork() {
                // Writes nothing unless write() has run in this process, because both the instance
                // and pending start as null.
                RecoveryWriter writer = RecoveryWriter.instance;
                PendingRecovery pending = writer == null ? null : writer.getPending();
                if (pending != null && pending.getStream() != null) {
                    RecoveryWriter.writeFile(pending.getStream(), pending.getFilePath());
                }
                return androidx.work.ListenableWorker.Result.success();
            }
        }

        public void write(ByteArrayOutputStream stream, String filePath) {
            // Pending must be set before scheduling, because the worker may start as soon as the
            // delay ends and reads pending then.
            setPending(new PendingRecovery(stream, filePath));
            scheduleWrite();
        }

        private static void writeFile(ByteArrayOutputStream stream, String filePath) {
            try {
                // Passing false truncates any existing file, so each write fully replaces the
                // earlier recovery data.
                OutputStream os = new FileOutputStream(filePath, false);
                try {
                    stream.writeTo(os);
                } finally {
                    // The output is closed in finally, so the file handle is released even if
                    // writeTo throws.
                    os.close();
                }
            } catch (Exception e) {
                CrashReporter.logMessage("writeRecoveryFile - falied");
                // The failure is logged and then rethrown wrapped in a RuntimeException, so it
                // propagates out of the worker's doWork.
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Returns false only when the recovery file is missing. In every other case it returns true,
     * even if reading fails or no dialog is shown. The file holds three objects in this order: the
     * source enum, the document key and the document type. A different write order would break
     * this reader.
     */
    public static boolean checkRecovery(final Activity activity, final ThreeArgHandler handler) {
        if (!hasRecoveryFile())
            return false;

        String docKey = "";
        String docType = "";
        BaseDocument.DocumentSource source = null;
        try {
            FileInputStream inFile = new FileInputStream(AppStoragePaths.xmlFolder() + "recovery.ser");
            BufferedInputStream inBuffer = new BufferedInputStream(inFile);
            ObjectInput in;
            try {
                in = new ObjectInputStream(inBuffer);
            } catch (Exception ex) {
                // If creating the ObjectInputStream fails, for example on an empty or damaged
                // file, only the raw file stream exists to close. It is closed here before the
                // exception is rethrown.
                inFile.close();
                throw ex;
            }

            try {
                // Legacy documents write their RecoveryDocumentType here; its constants have the same names.
                source = BaseDocument.DocumentSource.valueOf(((Enum) in.readObject()).name());
                docKey = (String) in.readObject();
                docType = (String) in.readObject();

            } finally {
                // Closing the object stream also closes the buffered and file streams beneath it.
                in.close();
            }
        } catch (Exception e) {
            // Any read failure is logged and reported. The variables keep whatever was read before
            // the failure, and the check below then decides what happens.
            FileLogger.getInstance().logError("RecoveryUtils-CheckRecovery  - FAILED ", e);
            CrashReporter.recordException(e, true);
        }
        // When the key, type or source is missing, true is returned but no dialog appears, and the
        // recovery file is left in place.
        if (docType == null || docType.isEmpty() || docKey == null || docKey.isEmpty() || source == null) {
            return true;
        }

        // hasUntransmitted runs before the user answers. The toast appears only if a document of
        // this type for this customer was already transmitted today and the activity is still alive.
        if (ActivityRecord2.hasUntransmitted(activity, docKey, docType)) {
            if (!activity.isFinishing())
                Toast.makeText(activity, R.string.recovery_document_exists_msg, Toast.LENGTH_LONG).show();

        }
        // The step log entry is written only when trace mode is not None.
        if (AppSettings.getInstance().traceMode != AppSettings.LogCategory.None.getValue())
            new StepLogger(StepLogger.LogEventType.RecoveryDialog, AppUtils.newUuid(),
                    activity.toString(), docKey + " - " + docType, new Date(), true).log();
        FileLogger.getInstance().logMessage("recovery dialog popup for " + docKey + " - " + docType, null);
        CrashReporter.logMessage("recovery dialog popup for " + docKey + " - " + docType);
        // These final copies are made so the button lambdas can capture the values read above.
        final String recoveryKey = docKey;
        final String recoveryType = docType;
        final BaseDocument.DocumentSource recoverySource = source;

        MaterialAlertDialogBuilder alertDialog = new MaterialAlertDialogBuilder(activity);

        // The dialog cannot be dismissed, so the user has to choose Yes or No.
        alertDialog.setCancelable(false);

        alertDialog.setMessage(R.string.Recovery);

        alertDialog.setPositiveButton(activity.getString(R.string.Yes), (dialog, which) -> {
            FileLogger.getInstance().logMessage("recovery accepeted ", null);
            CrashReporter.logMessage("recovery accepeted");
            handler.handle(recoveryKey, recoveryType, recoverySource);
        });

        alertDialog.setNegativeButton(activity.getString(R.string.No), (dialog, which) -> {
            FileLogger.getInstance().logMessage("recovery rejected ", null);
            CrashReporter.logMessage("recovery rejected");
            // Declining deletes the file but does not cancel a recovery write that is still
            // queued.
            RecoveryUtils.deleteRecoveryFile();
        });
        // If the activity is finishing, no dialog is shown, and the method still returns true.
        if (!activity.isFinishing())
            alertDialog.show();
        return true;
    }

    /**
     * The form the legacy screens call: the chosen recovery comes back through the listener, with
     * the source as their RecoveryDocumentType.
     */
    public static boolean CheckRecovery(final Activity activity, final RecoveryDialogListener listener) {
        // Source names are mapped by valueOf, which throws IllegalArgumentException if
        // RecoveryDocumentType has no constant with the same name.
        return checkRecovery(activity, (docKey, docType, source) ->
                listener.onRecoverySelected(docKey, docType, ADocument.RecoveryDocumentType.valueOf(source.name())));
    }

    /**
     * Returns false only when the stock recovery file is missing. Otherwise it returns true
     * whether or not a dialog is shown. The key is the third stored object.
     */
    public static boolean checkStockRecovery(final Activity activity) {
        if (!hasStockRecoveryFile())
            return false;

        String stockKey = "";
        try {
            FileInputStream inFile = new FileInputStream(AppStoragePaths.xmlFolder() + "stock_recovery.ser");
            BufferedInputStream inBuffer = new BufferedInputStream(inFile);
            ObjectInput in;
            try {
                in = new ObjectInputStream(inBuffer);
            } catch (Exception ex) {
                inFile.close();
                throw ex;
            }

            try {

                in.readObject(); // first stored value is not needed
                in.readObject(); // second stored value is not needed
                stockKey = (String) in.readObject();
            } finally {
                in.close();
            }
        } catch (Exception e) {
        }
        // When AppUtils.isEmpty3 finds the key empty, the file is kept and no dialog is shown.
        if (!AppUtils.isEmpty3(stockKey)) {
            // The stock key goes in the argument where the document flow passes the type, and null
            // goes in the customer argument.
            if (ActivityRecord2.hasUntransmitted(activity, null, stockKey)) {
                if (!activity.isFinishing())
                    Toast.makeText(activity, R.string.recovery_document_exists_msg, Toast.LENGTH_LONG).show();

            }
            MaterialAlertDialogBuilder alertDialog = new MaterialAlertDialogBuilder(activity);

            alertDialog.setCancelable(false);


            alertDialog.setMessage(R.string.Recovery);
            final String capturedKey = stockKey;

            alertDialog.setPositiveButton(activity.getString(R.string.Yes), (dialog, which) -> {
                FileLogger.getInstance().logMessage("recovery accepeted ", null);
                // Accepting starts the stock count screen for the recovered key. The stock
                // recovery file is not deleted here.
                new StockCountUpload(capturedKey).startStockActivityDefault(activity);
            });

            alertDialog.setNegativeButton(activity.getString(R.string.No), (dialog, which) -> {
                FileLogger.getInstance().logMessage("recovery rejected ", null);
                // Declining deletes only the stock recovery file; the document recovery file is
                // untouched.
                AppStoragePaths.deleteNamedFile("stock_recovery.ser", AppStoragePaths.xmlFolder());
            });

            if (!activity.isFinishing())
                alertDialog.show();

        }
        return true;
    }

    /**
     * If File.delete fails, the failure is reported and nothing is thrown.
     */
    public static void deleteRecoveryFile() {
        CrashReporter.logMessage("DeleteRecoveryFile");
        File file = recoveryFile();
        // A missing file is only logged to the Android log and is not reported as a failure.
        if (file.exists()) {
            boolean isDeleted = file.delete();
            if (!isDeleted) {
                CrashReporter.logException(new Exception("DeleteRecoveryFile FAIL - file exist but not deleted"));
            }
        } else {
            Log.e("deleteRecoveryFile", "the file is not exist");
        }
    }


    /**
     * Cancels a recovery write still queued, so it cannot bring the file back, then deletes the
     * file.
     */
    public static void deleteRecoveryFileAndCancelRecoveryTask() {
        // The queued write is cancelled first, so a worker that runs later cannot write the file
        // again after it has been deleted.
        WorkManager.getInstance(ASKIApp.getAppContext()).cancelUniqueWork("RECOVERY_WORK_TAG");
        deleteRecoveryFile();
    }

    private static File recoveryFile() {
        // This is the same path checkRecovery opens and hasRecoveryFile checks.
        return new File(AppStoragePaths.xmlFolder() + "recovery.ser");
    }

    public static boolean hasRecoveryFile() {
        return recoveryFile().exists();
    }

    public static boolean hasStockRecoveryFile() {
        // The stock file lives in the same folder under its own name, so the two recovery files
        // are independent.
        return new File(AppStoragePaths.xmlFolder() + "stock_recovery.ser").exists();
    }
}
