/*
 * Records one step of app use as a single line in the trace log, written off the calling thread.
 * log joins the fields with "***", and appendLog wraps the line in a one-time WorkManager job that
 * WriteLogWorker passes to FileLogger. All jobs join one unique work chain named by SESSION_ID
 * with the APPEND policy, so within a process they run one after another in the order they were
 * queued.
 */
package com.jalvavio.BL;

import android.content.Context;

import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.ListenableWorker;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.Utilities.FileLogger;
import com.jalvavio.android.ASKIApp;

import java.util.Date;
import java.util.UUID;

public class StepLogger {
    /**
     * Created once per class load, so every logger in a process shares one work chain, and a new
     * process starts a new one.
     */
    private static final String SESSION_ID = UUID.randomUUID().toString();

    private LogEventType eventType;
    private String screenName;
    private String detail;
    private String extra;
    private Date time;
    private boolean success;

    public enum LogEventType {
        EnterScreen,
        ResumeScreen,
        SqlQuery,
        SyncTransmit,
        SyncDownload,
        ErrorsLog,
        RecoveryDialog,
        ExitScreen,
        EnterDialog,
        CreateApp,
        ReceivedPushNotification,
        GetPushNotification

    }

    public StepLogger(LogEventType eventType, String screenName, String detail, String extra, Date time, boolean success) {
        this.eventType = eventType;
        this.screenName = screenName;
        this.detail = detail;
        this.extra = extra;
        this.time = time;
        this.success = success;
    }

    /**
     * Save a line to the step-by-step log
     *
     * @param message the content to add
     */
    private void appendLog(String message) {
        // WorkManager input Data is limited to about 10 KB, so a longer message is shortened
        // until it fits.
        OneTimeWorkRequest work = new OneTimeWorkRequest.Builder(WriteLogWorker.class)
                .setInputData(buildInputData(message))
                .build();
        WorkManager.getInstance(ASKIApp.getAppContext())
                .beginUniqueWork(SESSION_ID, ExistingWorkPolicy.APPEND, work)
                .enqueue();
    }

    private static Data buildInputData(String message) {
        // Each rejected attempt halves the message. Example: a rejected 20,000-character message
        // is retried at 10,000, then 5,000 characters, until build succeeds.
        while (true) {
            try {
                return new Data.Builder()
                        .putString("message", message)
                        .build();
            } catch (IllegalStateException e) {
                message = message.substring(0, message.length() / 2);
            }
        }
    }

    public void log() {
        // Field order is event type, screen, detail, formatted time, 1 or 0 for success, then
        // extra; a null field is written as "null".
        String logContent = String.format("%s***%s***%s***%s***%s***%s",
                eventType.toString(),
                screenName,
                detail,
                AppUtils.formatTimestampMillis(time),
                success ? "1" : "0",
                extra);
        appendLog(logContent);
    }

    public static class WriteLogWorker extends Worker {
        public WriteLogWorker(Context context, WorkerParameters workerParams) {
            super(context, workerParams);
        }

        @Override
        public ListenableWorker.Result doWork() {
            // Reads the line under the same "message" key that buildInputData used; the job always
            // reports success.
            String message = getInputData().getString("message");

            FileLogger.getInstance().logRaw(message, null, FileLogger.LogType.TraceLog);

            return ListenableWorker.Result.success();
        }
    }
}
