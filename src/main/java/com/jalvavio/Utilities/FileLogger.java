/*
 * Appends text entries to log files and deletes them, with LogType choosing one of four files
 * under the XMLs folder of AppStoragePaths.rootFolder. Each write opens the file in append mode,
 * writes and closes it, so no file handle stays open between calls. For regular-type entries, when
 * AppSettings exists and its trace mode has the ErrorsLog category set, writeErrorUuid records a
 * StepLogger event and prints the same UUID into the file, so the two can be matched. A single
 * instance, created when the class loads, is reached through getInstance.
 */
package com.jalvavio.Utilities;

import com.jalvavio.BL.AppSettings;
import com.jalvavio.BL.StepLogger;
import com.jalvavio.android.ASKIApp;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Date;

public class FileLogger {
    private static FileLogger instance = new FileLogger();

    private FileLogger() {

    }

    /**
     * Covers regular, TraceLog and VendingLog; the pricing log is left in place.
     */
    public static void deleteAllLogs() {
        deleteLog(LogType.regular);
        deleteLog(LogType.TraceLog);
        deleteLog(LogType.VendingLog);
    }

    public static void deleteLog(LogType type) {
        try {
            File file = new File(getLogPath(type));
            // File.delete returns false rather than throwing when the file is missing, so an
            // absent log is not treated as an error.
            file.delete();
        } catch (Exception e) {
            e.printStackTrace();
            // The failure is written into the same log type whose deletion failed.
            getInstance().logError("Unable to delete log file", e, type);
        }
    }

    private void writeErrorUuid(String message, LogType type, PrintWriter printWriter) {
        // All three conditions must hold, so pricing, TraceLog and VendingLog entries never get a
        // UUID.
        if (AppSettings.isInstanceCreated()
                && AppSettings.LogCategory.ErrorsLog.isSet(AppSettings.getInstance().traceMode)
                && type == LogType.regular) {
            String uuid = AppUtils.newUuid();
            new StepLogger(StepLogger.LogEventType.ErrorsLog, ASKIApp.getInstance().getCurrentScreenName(), message, uuid, new Date(), false).log();
            printWriter.println("Error UUID:" + uuid);
        }
    }


    public static String getLogPath(LogType type) {
        switch (type) {
            case pricing:
                return AppStoragePaths.rootFolder() + "XMLs/PricingLog.log";
            case TraceLog:
                return AppStoragePaths.rootFolder() + "XMLs/TraceLog.log";
            case VendingLog:
                return AppStoragePaths.rootFolder() + "XMLs/VendingLog.log";
            default:
               // regular and any other unlisted type fall back to AskiLog.log.
               return AppStoragePaths.rootFolder() + "XMLs/AskiLog.log";
        }
    }

    public static FileLogger getInstance() {
        return instance;
    }

    public void logError(String message, Exception e) {
        logError(message, e, LogType.regular);
    }

    public void logError(String message, Exception e, LogType type) {
        if (e != null) {
            e.getMessage();
        }

        try {
            // Passing true appends, so earlier entries are kept.
            FileWriter fw = new FileWriter(getLogPath(type), true);
            PrintWriter printWriter = new PrintWriter(fw);

            // Entry layout: timestamp line, message line, optional UUID line, then the exception's
            // message and stack trace when e is given.
            printWriter.println(AppUtils.nowDateTimeUs());
            printWriter.println(message);
            writeErrorUuid(message, type, printWriter);

            if (e != null) {
                printWriter.println(e.getMessage());
                e.printStackTrace(printWriter);
            }

            printWriter.close();
            fw.close();
        } catch (IOException ex) {
            // Write failures go only to standard error and never reach the caller.
            ex.printStackTrace();
        }
    }

    /**
     * Same layout as logError but without the timestamp line.
     */
    public void logRaw(String message, Exception e, LogType type) {
        try {
            FileWriter fw = new FileWriter(getLogPath(type), true);
            PrintWriter printWriter = new PrintWriter(fw);

            printWriter.println(message);
            writeErrorUuid(message, type, printWriter);

            if (e != null) {
                printWriter.println(e.getMessage());
                e.printStackTrace(printWriter);
            }

            printWriter.close();
            fw.close();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    public void logMessage(String message, Exception e) {
        logMessage(message, e, LogType.regular);
    }

    public void logMessage(String message, Exception e, LogType type) {
        try {
            FileWriter fw = new FileWriter(getLogPath(type), true);
            PrintWriter printWriter = new PrintWriter(fw);

            // The timestamp and message share one line, separated by " : ".
            printWriter.println(AppUtils.nowDateTimeUs() + " : " + message);
            writeErrorUuid(message, type, printWriter);

            if (e != null) {
                printWriter.println(e.getMessage());
                e.printStackTrace(printWriter);
            }
            printWriter.close();
            fw.close();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    public static enum LogType {
        regular, pricing, TraceLog, VendingLog
    }
}
