/*
 * Maps media kinds to file extensions, a MIME type for viewers, and list and large icons. A file
 * is found by trying each extension of the kind in turn on a base path. It is then opened with an
 * ACTION_VIEW intent over a FileProvider content URI with read permission granted. A toast is
 * shown when no app can handle it. sendEmail shares a file through the same provider via a
 * chooser.
 */
package com.jalvavio.BL;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.R;

import java.io.File;

import org.apache.commons.io.FilenameUtils;

public class MediaFileOpener
{
    public static final String TAG = "MediaTypeManager";

    public enum eMediaType
    {
            /**
             * The order of extensions matters, since the first one whose file exists is the one
             * opened. Kinds built with a single icon use it as the big icon as well.
             */
            IMAGE(new String[]{"png", "jpg", "jpeg"}, "image/*", R.drawable.image_file_50),
            PDF(new String[]{"pdf"}, "application/pdf", R.drawable.pdf1),
            MS_WORD(new String[]{"doc", "docx"}, "application/msword", R.drawable.word_icon, R.drawable.word_icon_big),
            MS_EXCEL(new String[]{"xls", "xlsx"}, "application/vnd.ms-excel", R.drawable.excel_icon, R.drawable.excel_icon_big),
            MS_POWER_POINT(new String[]{"ppt", "pps", "pptx"}, "application/vnd.ms-powerpoint", R.drawable.powerpoint_icon, R.drawable.powerpoint_icon_big),
            VIDEO(new String[]{"avi", "wmv", "mp4", "mpg", "mpeg"}, "video/*", R.drawable.video_file_50),
            SOUND(new String[]{"mp3", "wav"}, "audio/*", R.drawable.audio_file_50);

        private String[] types;
        private String actionType;
        private int icon, bigIcon;

        eMediaType(String[] p_Types, String p_ActionType, int p_IconId, int p_BigIconId) {
            types = p_Types;
            actionType = p_ActionType;
            icon = p_IconId;
            bigIcon = p_BigIconId;
        }

        eMediaType(String[] p_Types, String p_ActionType, int p_IconId) {
            this(p_Types, p_ActionType, p_IconId, p_IconId);
        }

        public String[] getTypes() {
            return types;
        }

        public String getActionType() {
            return actionType;
        }

        public int getIcon() {
            return icon;
        }

        public int getBigIcon() {
            return bigIcon;
        }
    }

    /**
     * p_DirPath is the file's full path without an extension, unless p_FileNameWithoutExtension is
     * true, in which case it is checked as given. When no file is found, nothing is opened and the
     * failure is only logged.
     */
    public static void openMediaFile(Activity p_Activity,
                                     String p_DirPath,
                                     eMediaType p_MediaType,
                                     boolean p_FileNameWithoutExtension)
    {
        File mediaFile = getMediaFile(p_DirPath, p_MediaType, p_FileNameWithoutExtension);

        if(mediaFile != null) {
            openMediaFile(p_Activity, mediaFile, p_MediaType);
        }
        else
            Log.e(TAG, "NO FILE FOUND FOR: " + p_DirPath + " WITH TYPE: " + p_MediaType.name());
    }

    /**
     * Always appends each extension of the kind to the given base path.
     */
    public static boolean isMediaFileExist(String p_DirPath, eMediaType p_MediaType) {
            return getMediaFile(p_DirPath, p_MediaType) != null;
    }

    private static File getMediaFile(String p_DirPath, eMediaType p_MediaType) {
        return getMediaFile(p_DirPath, p_MediaType, false);
    }

    private static File getMediaFile(String p_DirPath,
                                     eMediaType p_MediaType,
                                     boolean p_FileNameWithoutExtension)
    {
        File mediaFile = null;

        for (String type : p_MediaType.getTypes())
        {
            // For example, base path "/data/report" with PDF gives "/data/report.pdf". With the
            // flag set, each iteration checks the same path unchanged.
            String filePath = p_DirPath + (p_FileNameWithoutExtension ? "" : "." + type);
            mediaFile = new File(filePath);

            // A missing candidate is reset to null, so null comes back when no extension matches.
            if (mediaFile.exists())
                break;
            else
                mediaFile = null;
        }

        return mediaFile;
    }

    private static void openMediaFile(Activity activity, File mediaFile, eMediaType p_MediaType)
    {
        Intent intent = new Intent(Intent.ACTION_VIEW);

        // The authority string must match the FileProvider declared for the app. getUriForFile
        // throws IllegalArgumentException for a file outside the provider's configured paths.
        Uri uri = FileProvider.getUriForFile(activity, "com.jalvavio.android.fileprovider", mediaFile);
        // setFlags replaces all flags, so it must come before addFlags. Otherwise the
        // read-permission grant would be lost.
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, p_MediaType.getActionType());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        try
        {
            activity.startActivity(intent);
        }
        catch (ActivityNotFoundException e)
        {
            // The toast names the file extension, taken from the resolved file.
            AppUtils.showToastMessage(activity,
                    "No Application Available to View " + FilenameUtils.getExtension(mediaFile.toString()),
                    Toast.LENGTH_SHORT);
        }
    }

    public static void sendEmail(Context context, String imageFileName)
    {
        File file = new File(imageFileName);
        // Attaches the file as a stream to an ACTION_SEND intent and lets the user pick the
        // sending app, with the chooser titled by the SendAsEmail string.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("vnd.android.cursor.dir/email");

        Uri URIPath = FileProvider.getUriForFile(context, "com.jalvavio.android.fileprovider", file);
        intent.putExtra(Intent.EXTRA_STREAM, URIPath);

        context.startActivity(Intent.createChooser(intent, context.getString(R.string.SendAsEmail)));
    }
}
