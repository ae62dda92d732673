/*
 * Maps file types to extensions, a MIME type and icons, and uses them to find a file on disk and
 * hand it to another app through a FileProvider content URI. viewFile resolves the file with
 * findFileWithExtension, then openFile fires an ACTION_VIEW intent with a read grant. shareFile
 * sends a file through a chooser. Both use the same provider authority, which FileProvider
 * requires to match a provider declared for the app.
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

import app.io.PathUtils;

import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.R;

import java.io.File;

public abstract class MediaTypeManager
{
    /**
     * Each constant lists its extensions in lookup order and the first existing file wins, so for
     * IMAGE a ".png" file is preferred over a ".jpg" one.
     */
    public enum MediaType
    {
        IMAGE(new String[]{"png", "jpg", "jpeg"}, "image/*", R.drawable.image),
        PDF(new String[]{"pdf"}, "application/pdf", R.drawable.pdf),
        MS_WORD(new String[]{"doc", "docx"}, "application/msword", R.drawable.doc, R.drawable.doc_32),
        MS_EXCEL(new String[]{"xls", "xlsx"}, "application/vnd.ms-excel", R.drawable.xls, R.drawable.xls_32),
        MS_POWER_POINT(new String[]{"ppt", "pps", "pptx"}, "application/vnd.ms-powerpoint", R.drawable.ppt, R.drawable.ppt_32),
        VIDEO(new String[]{"avi", "wmv", "mp4", "mpg", "mpeg"}, "video/*", R.drawable.video),
        SOUND(new String[]{"mp3", "wav"}, "audio/*", R.drawable.sound);

        private final String[] extensions;
        private final String mimeType;
        private final int iconResId;
        private final int secondaryIconResId;

        /**
         * Types without a separate small icon reuse the main icon as the secondary one.
         */
        MediaType(String[] extensions, String mimeType, int iconResId)
        {
            this(extensions,mimeType,iconResId,iconResId);
        }

        MediaType(String[] extensions, String mimeType, int iconResId,int secondaryIconResId)
        {
            this.extensions = extensions;
            this.mimeType = mimeType;
            this.iconResId=iconResId;
            this.secondaryIconResId = secondaryIconResId;
        }

        public String getMimeType()
        {
            return mimeType;
        }

        public int getSecondaryIconResId()
        {
            return secondaryIconResId;
        }

        public String[] getExtensions()
        {
            return extensions;
        }
    }

    private static File findFile(String path, MediaType mediaType)
    {
        return findFileWithExtension(path, mediaType, false);
    }

    /**
     * With isExtension false, each extension is appended in turn: path "/data/scan" with PDF tests
     * "/data/scan.pdf". With isExtension true, the path is taken as complete and tested unchanged
     * on every pass, so the result is that file or null. Returns null when no candidate exists.
     */
    private static File findFileWithExtension(String path, MediaType mediaType, boolean isExtension)
    {
        File file;
        String[] ext = mediaType.getExtensions();
        for (int i = 0; i < ext.length; i++)
        {
            file = new File(path + (isExtension ? "" : "." + ext[i]));
            if (file.exists()) return file;
        }
        return null;
    }

    /**
     * hasFile always appends an extension, so a path that already ends in one is not matched as it
     * stands.
     */
    public static boolean hasFile(String path, MediaType mediaType)
    {
        return findFile(path, mediaType) != null;
    }

    private static void openFile(Activity activity, File file, MediaType mediaType)
    {
        Intent openLocalImageIntent = new Intent(Intent.ACTION_VIEW);
        Uri uri = FileProvider.getUriForFile(activity, "com.jalvavio.android.fileprovider", file);
        // setFlags replaces any earlier flags, which is why the clear-top flag is added afterwards
        // with addFlags. The read grant lets the receiving app open the content URI.
        openLocalImageIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        openLocalImageIntent.setDataAndType(uri, mediaType.getMimeType());
        openLocalImageIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        try
        {
            activity.startActivity(openLocalImageIntent);
        }
        catch (ActivityNotFoundException e)
        {
            // When no app handles the MIME type, the user sees a toast naming the file's extension
            // instead of the exception escaping.
            AppUtils.showToastMessage(activity, "No Application Available to View " + PathUtils.getExtension(file.toString()), Toast.LENGTH_SHORT);
        }
    }

    /**
     * A missing file is only logged, and the caller gets no signal.
     */
    public static void viewFile(Activity activity, String filePath, MediaType mediaType, boolean isExtension)
    {
        File file = findFileWithExtension(filePath, mediaType, isExtension);
        if (file != null) openFile(activity, file, mediaType);
        else
            Log.e("MediaTypeManager", "NO FILE FOUND FOR: " + filePath + " WITH TYPE: " + mediaType.name());
    }

    public static void shareFile(Context context, String imagePath)
    {
        File image = new File(imagePath);
        Intent share = new Intent(Intent.ACTION_SEND);
        // The intent type is this fixed string, not the file's MIME type. The file goes in as
        // EXTRA_STREAM, and the chooser title comes from the Share string resource.
        share.setType("vnd.android.cursor.dir/email");
        Uri uri = FileProvider.getUriForFile(context, "com.jalvavio.android.fileprovider", image);
        share.putExtra(Intent.EXTRA_STREAM, uri);
        context.startActivity(Intent.createChooser(share, context.getString(R.string.Share)));
    }
}
