/*
 * Static helpers for moving, renaming and copying files on local storage, writing UTF-8 text,
 * adding a suffix to a file name and starting the installer for a downloaded APK. The move, rename
 * and copy-and-rename methods share one flow. Each validates both paths with
 * isSrcAndDestNOTemptyOrNull, builds File objects and refuses an existing target unless the
 * overwrite flag is set. Each then reports success as a boolean and logs failures instead of
 * throwing. copy instead lets IOException reach the caller. openNewVersion saves the new version
 * to user parameters before handing the APK path to openApk, which picks the intent form by
 * Android version.
 */
package com.jalvavio.Utilities;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.jalvavio.BL.UserParams;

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

import org.apache.commons.io.FileUtils;

public class FilesUtils {
    // Copy files loop
    public static void copyDirContent(String a_SourceDir,String a_DestDir) {
        try
        {
            File cuonkupFOlder = new File(a_DestDir);

            File sd = new File(a_SourceDir);
            if(sd.exists() && sd.isDirectory()){
                File[] files = sd.listFiles();
                // listFiles returns null on an I/O error, so that case copies nothing instead of
                // throwing.
                if(files!= null)
                {
                    for( int i = 0 ; i< files.length;i++) {
                        if(files[i].isFile()) {
                            FileUtils.copyFileToDirectory(files[i], cuonkupFOlder);
                        }
                    }
                }
            }
        } catch (Exception e) {
            Log.e("FilesUtils","FilesUtils - copyDirContent failed. "+e);
        }
    }



    /**
     * Moves a_SrcFile into a_DestDir under its own name via File.renameTo and returns whether it
     * moved; with overwriting off, an existing target makes it return false with both files
     * untouched.
     */
    public static boolean MoveFile(String a_SrcFile,String a_DestDir,boolean a_IsDestFileCanBeOverriding)
    {
        try
        {
            if(!isSrcAndDestNOTemptyOrNull(a_SrcFile,a_DestDir))
                return false;

            File sourceFile = new File(a_SrcFile);
            File destFile = new File(a_DestDir,sourceFile.getName());
            // Existence is read before createNewFile, because after that call the target exists
            // whenever creation worked; the saved flag drives both the overwrite refusal and the
            // cleanup below.
            boolean destExisted = destFile.exists();
            // Creating an empty target lets canWrite test the destination even when no file was
            // there yet; createNewFile just returns false when the file already exists.
            destFile.createNewFile();
            if(destFile.canWrite())
            {
                if(!a_IsDestFileCanBeOverriding && destExisted) {
                    Log.e("FilesUtils", "FilesUtils - MoveFile failed - destFile exists.");
                    return false;
                }

                boolean moved = sourceFile.renameTo(destFile);
                // Only a placeholder made by this call is removed on failure, so a pre-existing
                // target is left as it was.
                if(!moved && !destExisted)
                    destFile.delete();
                return moved;
            }
            // Reached when the target cannot be written; a thrown exception skips this and falls
            // through to the general failure log.
            Log.e("FilesUtils", "FilesUtils - MoveFile failed - srcFile does not exist.");
        }catch(Exception e){}
        Log.e("FilesUtils","FilesUtils - MoveFile failed.");
        return false;
    }

    /**
     * Renames within the source's own directory: "/data/x/a.txt" with "b.txt" targets
     * "/data/x/b.txt".
     */
    public static boolean RenameFile(String a_SrcFile,String a_NewFileName,boolean a_IsDestFileCanBeOverriding)
    {
        try
        {
            if(!isSrcAndDestNOTemptyOrNull(a_SrcFile,a_NewFileName))
                return false;

            File sourceFile = new File(a_SrcFile);
            File destFile = new File(getPathWithoutFileNameFromFile(sourceFile),a_NewFileName);
            if(sourceFile.exists())
            {
                if(!a_IsDestFileCanBeOverriding && destFile.exists()) {
                    Log.e("FilesUtils", "FilesUtils - RenameFile failed - destFile exists.");
                    return false;
                }
                return sourceFile.renameTo(destFile);
            }
            Log.e("FilesUtils", "FilesUtils - RenameFile failed - srcFile does not exist.");
        }catch(Exception e){Log.e("FilesUtils","FilesUtils - renameFile failed.");}
        return false;
    }

    /**
     * Copies a_SrcFile to the exact path a_DestFile, so the copy can get a new name and folder.
     * Write access is checked on AppStoragePaths.rootFolder, not on the target's folder. Returns
     * true once both streams close without error.
     */
    public static boolean CopyFileAndRename(String a_SrcFile, String a_DestFile,
                                            boolean a_IsDestFileCanBeOverriding)
    {
        try
        {
            if(!isSrcAndDestNOTemptyOrNull(a_SrcFile, a_DestFile))
                return false;
            File sdCard = new File(AppStoragePaths.rootFolder());
            if(sdCard.canWrite())
            {
                File sourceFile = new File(a_SrcFile);
                File destFile = new File(a_DestFile);
                if(sourceFile.exists())
                {
                    if(!a_IsDestFileCanBeOverriding && destFile.exists()) {
                        Log.e("FilesUtils", "FilesUtils - CopyFileAndRename failed - destFile exists.");
                        return false;
                    }

                    // try-with-resources closes both streams, and their channels, even if the
                    // transfer throws; FileOutputStream truncates an existing target first.
                    try(FileInputStream srcStream = new FileInputStream(sourceFile);
                        FileOutputStream dstStream = new FileOutputStream(destFile)) {
                        FileChannel src = srcStream.getChannel();
                        FileChannel dst = dstStream.getChannel();

                        dst.transferFrom(src, 0, src.size());
                    }
                    return true;
                }
                Log.e("FilesUtils", "FilesUtils - CopyFileAndRename failed - srcFile does not exist.");
            }
            else
                Log.e("FilesUtils", "FilesUtils - CopyFileAndRename failed - no premission to write to sd card.");
        }catch(Exception e){Log.e("FilesUtils","FilesUtils - CopyFileAndRename error.", e);}
        Log.e("FilesUtils","FilesUtils - CopyFileAndRename failed.");
        return false;
    }

    /**
     * Same flow as MoveFile, but a_DestFile is the full target path, so the file can be renamed as
     * it moves.
     */
    public static boolean MoveFileAndRename(String a_SrcFile,String a_DestFile,boolean a_IsDestFileCanBeOverriding)
    {
        try
        {
            if(!isSrcAndDestNOTemptyOrNull(a_SrcFile,a_DestFile))
                return false;

            File sourceFile = new File(a_SrcFile);
            File destFile = new File(a_DestFile);
            boolean destExisted = destFile.exists();
            destFile.createNewFile();
            if(destFile.canWrite())
            {
                if(!a_IsDestFileCanBeOverriding && destExisted) {
                    Log.e("FilesUtils", "FilesUtils - MoveANDrenameFile failed - destFile exists.");
                    return false;
                }

                boolean moved = sourceFile.renameTo(destFile);
                if(!moved && !destExisted)
                    destFile.delete();
                return moved;
            }
            Log.e("FilesUtils", "FilesUtils - MoveANDrenameFile failed - srcFile does not exist.");
        }catch(Exception e){}
        Log.e("FilesUtils","FilesUtils - MoveANDrenameFile failed.");
        return false;
    }

    /**
     * Cuts the absolute path at its last separator and drops it: "/sdcard/app/log.txt" gives
     * "/sdcard/app".
     */
    private static String getPathWithoutFileNameFromFile(File aFile)
    {
        String filePath = aFile.getAbsolutePath();
        return filePath.substring(0,filePath.lastIndexOf(File.separator));
    }

    /**
     * Shared guard: false, with one log line, when either path is judged empty by
     * AppUtils.isEmpty3.
     */
    private static boolean isSrcAndDestNOTemptyOrNull(String a_SrcFile,String a_DestDir)
    {
        boolean res = true;
        if(AppUtils.isEmpty3(a_SrcFile) || AppUtils.isEmpty3(a_DestDir))
        {
            res=false;
            Log.e("FilesUtils", "FilesUtils - CopyFile failed - srcFile and/or destFile is empty or null.");
        }
        return res;
    }

    /**
     * Writes InputContent to the path aUri as UTF-8, replacing any existing content; true only
     * when both write and close succeed.
     */
    public static boolean SaveTextFileUtf8(String aUri,String InputContent)
    {
        boolean res = false;
        Writer writer = null;
        try {
            writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(aUri), "UTF-8"));
            writer.write(InputContent);
            res = true;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        finally {
            // If opening failed, writer is still null and close throws; this catch absorbs it and
            // res is already false.
            try {
                writer.close();
            } catch (Exception ex) {
                ex.printStackTrace();
                res = false;
            }
        }

        return res;
    }

    /**
     * Inserts a_Suffix before the first dot, keeping everything after it: "report.v2.xml" with
     * "_1" gives "report_1.v2.xml", and "data" gives "data_1".
     */
    public static String addNameSuffixToFile(String aFileName, String a_Suffix) {
        String newFileName;
        int indexOfPoint = aFileName.indexOf(".");
        if (indexOfPoint != -1) {
            String fileNamePart = aFileName.substring(0, indexOfPoint);
            String fileTypePart = aFileName.substring(indexOfPoint, aFileName.length());
            newFileName = fileNamePart + a_Suffix + fileTypePart;
        }
        else
            newFileName = aFileName + a_Suffix;
        return newFileName;
    }

    /**
     * Buffered stream copy of src over dst with no flags or checks; IOException reaches the
     * caller. The nested finally blocks close the output before the input, and the input is closed
     * even if opening dst fails.
     */
    public static void copy(File src, File dst) throws IOException {
        InputStream in = new FileInputStream(src);
        try {
            OutputStream out = new FileOutputStream(dst);
            try {
                // Transfer bytes from in to out
                byte[] buf = new byte[1024];
                int len;
                while ((len = in.read(buf)) > 0) {
                    out.write(buf, 0, len);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
    }

    /**
     * Saves "newVersion" as "1" and stores the name from Utils.GetVersionName both in
     * UserParams.CurrentVersion and as a saved parameter. Only after both are written does it open
     * Jalvavio.apk from the XML folder for installing.
     */
    public static void openNewVersion(Context context) throws IOException   {
        Log.d("openNewVersion", "openNewVersion");
        UserParams.SaveUserParameter(context, "newVersion", "1");

        UserParams.CurrentVersion = Utils.GetVersionName(context, false);
        UserParams.SaveUserParameter(context, "CurrentVersion",Utils.GetVersionName(context, false));
        openApk(context, AppStoragePaths.xmlFolder() + "Jalvavio.apk");
    }

    private static void openApk(Context context, String fileName) {
        Log.d("openApk",fileName);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N)
        {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(Uri.fromFile(new File(fileName)), "application/vnd.android.package-archive");
            context.startActivity(intent);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_INSTALL_PACKAGE);
        // The authority must match the FileProvider declared in the manifest, and the file must
        // sit in a path it exposes, or getUriForFile throws IllegalArgumentException.
        intent.setData(FileProvider.getUriForFile(context, "com.jalvavio.android.fileprovider", new File(fileName)));
        // Grants the installer temporary read access to the content Uri; setFlags replaces any
        // earlier flags.
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }
}
