/*
 * File utilities: copying, moving and writing files, building suffixed file names, and installing
 * an app update package. Failures are logged and reported as a false return, except in
 * copyFileContents, whose I/O exceptions propagate. The update path copies an APK from the xml
 * storage folder into the app's external Downloads directory and checks that its package name and
 * signatures match the installed app. Only then does it hand the file to the system installer
 * through a FileProvider URI.
 */
package app.helpers;

import app.ui.VersionHelper;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.jalvavio.BL.UserParamsStore;
import com.jalvavio.Utilities.AppStoragePaths;
import com.jalvavio.Utilities.AppUtils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.channels.FileChannel;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import lombok.SneakyThrows;

public abstract class FileOperations {
    //Misc File Functions:
    //Copy file from one location to another & rename
    public static boolean copyFileAndRename(String srcFileName, String destFileName, boolean overwrite) {
        try {
            if (!validateCopyPaths(srcFileName, destFileName))
                return false;

            // Writability is checked on the storage root folder, not on the destination's own
            // directory.
            File root = new File(AppStoragePaths.rootFolder());
            if (root.canWrite()) {
                File srcFile = new File(srcFileName);
                File destFile = new File(destFileName);
                if (srcFile.exists()) {
                    if (!overwrite && destFile.exists()) {
                        Log.e("FilesUtils", "FilesUtils - CopyFileAndRename failed - destFile exists.");
                        return false;
                    }
                    try (FileInputStream srcStream = new FileInputStream(srcFile);
                         FileOutputStream dstStream = new FileOutputStream(destFile)) {
                        FileChannel src = srcStream.getChannel();
                        FileChannel dst = dstStream.getChannel();
                        // The try-with-resources closes both streams, and with them their
                        // channels, even when the transfer throws.
                        dst.transferFrom(src, 0, src.size());
                    }

                    return true;
                } else {
                    Log.e("FilesUtils", "FilesUtils - CopyFileAndRename failed - srcFile does not exist.");
                }
            } else {
                Log.e("FilesUtils", "FilesUtils - CopyFileAndRename failed - no premission to write to sd card.");
            }
        } catch (Exception e) {
            Log.e("FilesUtils", "FilesUtils - CopyFileAndRename error.", e);
        }

        Log.e("FilesUtils", "FilesUtils - CopyFileAndRename failed.");
        return false;
    }

    //Move file from one location to another
    public static boolean moveFile(String srcFileName, String destFileName, boolean overwrite) {
        try {
            if (!validateCopyPaths(srcFileName, destFileName))
                return false;

            File srcFile = new File(srcFileName);
            // destFileName names a directory; the moved file keeps its source name inside it.
            File destFile = new File(destFileName, srcFile.getName());
            // remember whether the target was there before it is created below
            boolean destExisted = destFile.exists();
            // An empty file is created first so canWrite can be asked of the target; if the rename
            // then fails and the target is new, this placeholder is deleted again.
            destFile.createNewFile();
            if (destFile.canWrite()) {
                if (!overwrite && destExisted) {
                    Log.e("FilesUtils", "FilesUtils - MoveFile failed - destFile exists.");
                    return false;
                }
                boolean couldMove = srcFile.renameTo(destFile);
                if (!couldMove && !destExisted)
                    destFile.delete();
                return couldMove;
            } else {
                Log.e("FilesUtils", "FilesUtils - MoveFile failed - srcFile does not exist.");
            }
        } catch (Exception e) {
        }

        Log.e("FilesUtils", "FilesUtils - MoveFile failed.");
        return false;
    }

    //Write string to Specified file
    public static boolean writeStringToFile(String fileName, String content) {
        Writer out = null;
        boolean written = false;
        try {
            out = new BufferedWriter(new OutputStreamWriter(
                    new FileOutputStream(fileName), StandardCharsets.UTF_8));
            out.write(content);

            written = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                // written is cleared when closing fails, so true means the content was both
                // written and flushed by close.
                out.close();
            } catch (Exception e) {
                e.printStackTrace();
                written = false;
            }
        }

        return written;
    }

    //Insert text before the file extension
    public static String insertSuffixBeforeExtension(String srcFileName, String textToInsert) {
        if (AppUtils.isEmpty3(textToInsert))
            return srcFileName;

        String newFileName = srcFileName;
        // Example: "data/report.txt" with "_1" gives "data/report_1.txt". A dot before the last
        // separator, as in "v1.2/readme", belongs to a directory, so the text is appended instead:
        // "v1.2/readme_1".
        int DotPos = srcFileName.lastIndexOf(".");
        if (DotPos != -1 && DotPos > srcFileName.lastIndexOf(File.separatorChar)) {
            newFileName = srcFileName.substring(0, DotPos) + textToInsert + srcFileName.substring(DotPos);
        } else {
            newFileName += textToInsert;
        }

        return newFileName;
    }

    /**
     * Lombok's SneakyThrows lets IOException escape without a throws clause, so callers receive it
     * unchecked.
     */
    @SneakyThrows
    public static void copyFileContents(File sourceFile, File destFile) {
            try (InputStream inputStream = new FileInputStream(sourceFile);
                 OutputStream outputStream = new FileOutputStream(destFile)) {
                byte[] buffer = new byte[1024];
                int length;
                // read returns -1 at end of stream, which ends the loop; up to 1 KB is copied per
                // pass.
                while ((length = inputStream.read(buffer)) > 0) {
                    outputStream.write(buffer, 0, length);
                }
            }
    }

    private static boolean validateCopyPaths(String srcFileName, String destFileName) {
        if (AppUtils.isEmpty3(srcFileName) || AppUtils.isEmpty3(destFileName)) {
            Log.e("FilesUtils", "FilesUtils - CopyFile failed - srcFile and/or destFile is empty or null.");
            return false;
        }

        return true;
    }

    public static void installApk(Context context, String apkPath) {
        Intent intent = new Intent(Intent.ACTION_INSTALL_PACKAGE);
        // The FileProvider content URI and the read-grant flag let the installer read a file in
        // app storage; setFlags replaces any flags set earlier on the intent.
        Uri uri = FileProvider.getUriForFile(context, "com.jalvavio.android.fileprovider", new File(apkPath));
        intent.setData(uri);
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }

    public static void downloadAndInstallUpdate(Context context) throws IOException {
        // These parameters are saved before the package is copied and checked, so they are stored
        // even when the install is abandoned.
        UserParamsStore.saveUserParam(context, "newVersion", "1");
        UserParamsStore.currentVersion = VersionHelper.getVersionName(context);
        UserParamsStore.saveUserParam(context, "CurrentVersion",
                VersionHelper.getVersionName(context));
        File targetFile = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) ,
                "Jalvavio.apk");
        // The source is the package already present in the xml folder; no network access happens
        // here.
        copyFileContents(new File(AppStoragePaths.xmlFolder() + "Jalvavio.apk"),targetFile);
        if (!isSignedAsThisApp(context, targetFile)) {
            Log.e("FilesUtils", "FilesUtils - update package does not match the installed application.");
            return;
        }
        installApk(context, targetFile.getPath());
    }

    private static boolean isSignedAsThisApp(Context context, File apk) {
        PackageManager pm = context.getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(apk.getPath(), PackageManager.GET_SIGNATURES);
        // An unreadable archive, an unsigned one, or one built for another package name is
        // rejected before any signature comparison.
        if (archive == null || archive.signatures == null || archive.signatures.length == 0
                || !context.getPackageName().equals(archive.packageName))
            return false;
        try {
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            // Arrays.equals compares the signature arrays element by element, so both their count
            // and their order must match.
            return Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
