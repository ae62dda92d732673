/*
 * Runs on the UI thread for the listener: prints the same file again for one more copy.
 */
package com.jalvavio.android;

class ReprintTask implements Runnable {
    final PrintJobListener listener;

    ReprintTask(PrintJobListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.printActivity.printFile(listener.fileName);
    }
}
