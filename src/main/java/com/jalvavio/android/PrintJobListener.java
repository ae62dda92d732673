/*
 * Reacts to state changes of one HTML print job and decides the next step on PrintHtmlActivity's
 * shared fields. On completion (5) it decrements copiesLeft. If a print manager is attached, it
 * tells the manager and marks Finished; otherwise it saves print flags, logs a report reprint,
 * then chooses another copy, the next file, the next queued manager, or Finished. On failure (7)
 * it marks Failed and tells any manager. Follow-up jobs run on the UI thread after the current
 * printer is killed and released.
 */
package com.jalvavio.android;

import com.jalvavio.Print.HTMLPrinterManager;
import com.jalvavio.Print.PrinterManager;

class PrintJobListener implements HTMLPrinterManager.IHTMLPrintJobStateListener {
    final PrintHtmlActivity printActivity;
    final String fileName;

    PrintJobListener(PrintHtmlActivity printActivity, String fileName) {
        this.printActivity = printActivity;
        this.fileName = fileName;
    }

    @Override
    public void OnStateChanged(int state) {
        // job completed
        if (state == 5) {

            // Decrementing before deciding makes copiesLeft the count still to print: 2 becomes 1
            // and triggers a reprint, then 1 becomes 0 and the chain moves on; the unset -1 stays
            // -1.
            if (printActivity.copiesLeft > 0)
                printActivity.copiesLeft--;

            if (printActivity.printManager != null) {
                // With a manager attached, it decides what follows; no flags are saved and no
                // chaining happens here.
                printActivity.printManager.AfterPrintHTMLComplete(false);

                printActivity.state = PrintHtmlActivity.PrintState.Finished;
                printActivity.setStatus(printActivity.getString(R.string.Print_Status_Finished));

                return;
            }

            // The flags key is the name without its last extension ("inv.html" gives "inv"), so
            // fileName must contain a dot.
            PrinterManager.SavePrintFlags(fileName.substring(0, fileName.lastIndexOf(".")));

            printActivity.logReportReprint(fileName);

            if (printActivity.copiesLeft > 0) {
                // The old printer is killed and released before the next job so printFile creates
                // a fresh one.
                printActivity.htmlPrinter.Kill();
                printActivity.htmlPrinter = null;

                printActivity.runOnUiThread(new ReprintTask(this));
            } else if (printActivity.fileNames != null) {
                if (printActivity.fileNames.size() > 0) {
                    // Resets the count for the next file: with copies 2 that file prints, drops to
                    // 1, reprints, then drops to 0.
                    printActivity.copiesLeft = printActivity.copies;
                    printActivity.htmlPrinter.Kill();
                    printActivity.htmlPrinter = null;

                    printActivity.runOnUiThread(new PrintNextFileTask(this));
                } else if (printActivity.managers != null && printActivity.managers.size() > 0) {
                    printActivity.htmlPrinter.Kill();
                    printActivity.htmlPrinter = null;

                    printActivity.runOnUiThread(new PrintNextManagerTask(this));
                } else {
                    printActivity.state = PrintHtmlActivity.PrintState.Finished;
                    printActivity.setStatus(printActivity.getString(R.string.Print_Status_Finished));
                }
            } else {
                printActivity.state = PrintHtmlActivity.PrintState.Finished;
                printActivity.setStatus(printActivity.getString(R.string.Print_Status_Finished));
            }
        // job failed
        } else if (state == 7) {
            // No retry: the chain stops at a failed job.
            printActivity.setStatus(printActivity.getString(R.string.Print_Status_Failure));
            printActivity.state = PrintHtmlActivity.PrintState.Failed;

            if (printActivity.printManager != null) {
                printActivity.printManager.AfterPrintHTMLFailed();
            }
        }
    }
}
