/*
 * Plays short feedback sounds and vibrates. A sound comes from a bundled raw resource or a file in
 * AppStoragePaths.systemFolder(): the default sound is always the resource, the done sound always
 * the file, and the error and multiple sounds follow the useExternalSounds setting. Each
 * MediaPlayer releases itself on completion, and playback failures are logged rather than thrown.
 */
package app.helpers;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Vibrator;
import android.util.Log;

import com.jalvavio.BL.AppSettings;
import com.jalvavio.Utilities.AppStoragePaths;
import com.jalvavio.Utilities.FileLogger;
import com.jalvavio.android.R;

import java.io.File;

public abstract class SoundPlayer {


    public static void playDefaultSound(Context context)
    {
        playRawResource(context, R.raw.sound_finish_scan_btn);
    }

    public static void playDoneSound(Context context)
    {
        playFilePath(context, AppStoragePaths.systemFolder() + "done.mp3");
    }

    public static void playErrorSound(Context context)
    {
        playResourceOrFile(context, R.raw.error,AppStoragePaths.systemFolder() + "error.wav");
    }


        public static void playMultipleSound(Context context)
    {
        playResourceOrFile(context, R.raw.multiplesound,AppStoragePaths.systemFolder() + "multiple.wav");
    }


    private static void playRawResource(Context context, int resId) {
        try
        {
            // MediaPlayer.create returns null when it cannot prepare the sound; the resulting
            // NullPointerException is caught and logged like any other failure.
            MediaPlayer player = MediaPlayer.create(context, resId);
            player.setOnCompletionListener(MediaPlayer::release);
            player.start();
        }
        catch(Exception ex)
        {
            Log.e("playSound", "" + ex.getMessage());
            FileLogger.getInstance().logError("playSound - failed",ex);
        }
    }

    private static void playResourceOrFile(Context context, int resId, String fileName) {
        // This setting switches every sound routed through here at once; playDefaultSound and
        // playDoneSound bypass it.
        if (AppSettings.getInstance().useExternalSounds) {
            playFilePath(context, fileName);
        } else {
            playRawResource(context, resId);
        }
    }

    private static void playFile(Context context, File file)
    {
        // A missing file is skipped silently, with no log entry.
        if(file.exists())
        {
            try
            {
                Uri uri = Uri.fromFile(file);
                MediaPlayer player = MediaPlayer.create(context, uri);
                player.setOnCompletionListener(MediaPlayer::release);
                player.start();
            }
            catch(Exception ex)
            {
                Log.e("playSound", "" + ex.getMessage());
                FileLogger.getInstance().logError("playSound - failed",ex);
            }
        }
    }

    public static void playFilePath(Context context, String path)
    {
        playFile(context, new File(path));
    }

    /**
     * Does nothing without a vibrator service and swallows any exception the call raises.
     */
    public static void vibrate(Context context, int milliseconds) {
        try {
            Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator != null) {
                vibrator.vibrate(milliseconds);
            }
        } catch (Exception ignored) {
        }
    }
}
