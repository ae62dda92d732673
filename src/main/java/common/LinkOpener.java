package common;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens a web link in the app the device has for it.
 */
public class LinkOpener {

    public static void open(String link, Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        // Needed when the context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
