/*
 * Asks the system media scanner to index one file: it connects on construction, scans the file's
 * absolute path once connected, and disconnects when the scan completes.
 */
package app.ui;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

import java.io.File;

public class MediaScanner implements MediaScannerConnection.MediaScannerConnectionClient {

    private MediaScannerConnection msConnection;
    private File file;

    public MediaScanner(Context context, File file) {
        this.file = file;
        msConnection = new MediaScannerConnection(context, this);
        msConnection.connect();
    }

    /**
     * Passing null as the MIME type leaves the scanner to infer the type from the file.
     */
    public void onMediaScannerConnected() {
        msConnection.scanFile(file.getAbsolutePath(), null);
    }

    public void onScanCompleted(String path, Uri uri) {
        msConnection.disconnect();
    }

}
