/*
 * Runs on the UI thread once the file list is empty: takes the next queued print manager, marks it
 * as a report activity, and starts its printing.
 */
package com.jalvavio.android;

import com.jalvavio.Print.APrintManager;

class PrintNextManagerTask implements Runnable {
    final PrintJobListener listener;

    PrintNextManagerTask(PrintJobListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        APrintManager nqpm = (APrintManager) listener.printActivity.managers
                .remove(0);
        nqpm.SetIsReportActivity(true);
        nqpm.Print();
    }
}
