/*
 * Runs on the UI thread for the listener: takes the next queued name, adds ".html", and prints it.
 */
package com.jalvavio.android;

class PrintNextFileTask implements Runnable {
    final PrintJobListener listener;

    PrintNextFileTask(PrintJobListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        String fn = (String) listener.printActivity.fileNames.remove(0) + ".html";
        listener.printActivity.printFile(fn);
    }
}
