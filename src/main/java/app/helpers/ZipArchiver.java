/*
 * Archives the app's root storage folder into a zip and restores such an archive into the app's
 * files directory. zipToPath writes the given path synchronously; zipToStorage goes through
 * execute, which writes to the public Downloads collection on Android 10 and later when storage
 * migration is enabled, and to a file on external storage otherwise. Entry names start with the
 * root folder's own name, files inside included folders are always added, and folders whose name
 * is in the exclude set are skipped with everything in them.
 */
package app.helpers;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import com.jalvavio.Utilities.AppStoragePaths;
import com.jalvavio.android.ASKIApp;
import com.jalvavio.android.SupportActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashSet;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public abstract class ZipArchiver {

    /**
     * Runs synchronously and always writes a plain file at zipFileName, whatever the migration
     * setting. If writing fails, no file is left at zipFileName.
     */
    public static String zipToPath(HashSet<String> excludedFilesAndFolders, String zipFileName) {
        String sourcePath = AppStoragePaths.appRootPath();
        ZipTask task = new ZipTask(sourcePath, zipFileName);

        task.setExcludes(excludedFilesAndFolders)
                .run();

        return zipFileName;
    }

    public static String zipToStorage(HashSet<String> excludedFilesAndFolders) {
        // When execute() takes the Downloads route, the archive is saved as JALVAVIO.zip in
        // Downloads and nothing is written at this returned path.
        String zipFileName = Environment.getExternalStorageDirectory().getAbsolutePath() + "/ASKI_SFA.zip";
        String sourcePath = AppStoragePaths.appRootPath();
        ZipTask task = new ZipTask(sourcePath, zipFileName);

        task.setExcludes(excludedFilesAndFolders)
                .execute();

        return zipFileName;
    }

    /**
     * Holds source, output and excludes; run and execute both write the whole archive before
     * returning, on the calling thread.
     */
    private static class ZipTask {
        String sourcePath;
        String outputPath;
        HashSet<String> excludes;

        ZipTask(String sourcePath, String outputPath) {
            this.outputPath = outputPath;
            this.sourcePath = sourcePath;
        }

        ZipTask setExcludes(HashSet<String> excludes) {
            this.excludes = excludes;
            return this;
        }

        /**
         * Recursion carries the path so far: with source /x/files, the file /x/files/db/a.db
         * becomes the entry "files/db/a.db". Folders get no entry of their own, so empty folders
         * vanish from the archive.
         */
        private void addToZip(ZipOutputStream zipOutputStream, File file, String parentName) throws IOException {
            if (file == null || !file.exists()) {
                return;
            }

            String relativeEntryName = file.getName();
            if(parentName != null && !parentName.isEmpty())
                relativeEntryName = parentName + "/" + file.getName();

            if (!file.isDirectory()) {
                byte[] buffer = new byte[1024];
                FileInputStream fileInputStream = new FileInputStream(file);
                zipOutputStream.putNextEntry(new ZipEntry(relativeEntryName));

                int length;
                while ((length = fileInputStream.read(buffer)) > 0) {
                    zipOutputStream.write(buffer, 0, length);
                }

                zipOutputStream.closeEntry();
                fileInputStream.close();
                return;
            }

            // Exclusion is checked by name, only for folders and at any depth: excluding "cache"
            // skips every folder called cache, the root included if so named, while a file called
            // cache is still added.
            if (!isIncluded(file.getName())) {
                return;
            }

            for (File childFile : file.listFiles()) {
                addToZip(zipOutputStream, childFile, relativeEntryName);
            }
        }

        private void deleteOutput() {
            File outputFile = new File(outputPath);
            if (outputFile.exists()) {
                outputFile.delete();
            }
        }

        private void writeToFile() {
            // An older archive is removed first so a failed write cannot leave a stale file
            // behind.
            deleteOutput();
            try {
                FileOutputStream fileOutputStream = new FileOutputStream(outputPath);
                ZipOutputStream zipOutputStream = new ZipOutputStream(fileOutputStream);

                addToZip(zipOutputStream, new File(sourcePath), null);

                zipOutputStream.flush();
                fileOutputStream.flush();

                // Closing the ZipOutputStream writes the archive's central directory; without it
                // the file cannot be opened as a zip.
                zipOutputStream.close();
                fileOutputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
                // No archive is left behind when writing fails, so a reader of outputPath fails too
                deleteOutput();
            }
        }

        private boolean isIncluded(String folder) {
            return excludes == null || (!excludes.contains(folder));
        }

        private void writeToDownloads() {
            try {

                ContentValues values = new ContentValues();
                values.put(MediaStore.MediaColumns.DISPLAY_NAME, "JALVAVIO.zip");
                values.put(MediaStore.MediaColumns.MIME_TYPE, "application/zip");
                values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS);

                ContentResolver resolver = ASKIApp.getAppContext().getContentResolver();
                // Each call inserts a new Downloads row; any failure here, insert returning null
                // included, ends in CrashReporter.logException and no exception reaches the
                // caller.
                OutputStream fos = resolver.openOutputStream(resolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values));
                ZipOutputStream zipOut = new ZipOutputStream(fos);
                addToZip(zipOut, new File(sourcePath), null);
                zipOut.flush();
                zipOut.close();
            } catch (Exception ex) {
                CrashReporter.logException(ex);
            }
        }

        public void execute() {
            // MediaStore.Downloads and RELATIVE_PATH exist only from Android 10 (Q), so the
            // Downloads route also requires that level.
            if (AppStoragePaths.isMigrationEnabled() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                writeToDownloads();
            } else {
                writeToFile();
            }
        }

        public void run() {
            writeToFile();
        }
    }

    /**
     * Extracts every entry into the app's files directory, creating parent folders as needed and
     * overwriting existing files. An entry that would land outside that directory, or a folder
     * that cannot be created, aborts with IOException and leaves earlier entries written.
     */
    public static void restoreFromZip(Uri source) throws IOException {
        int BUFFER_SIZE = 2048;
        byte[] buffer = new byte[BUFFER_SIZE];

        ContentResolver resolver = ASKIApp.getAppContext().getContentResolver();
        InputStream fis = resolver.openInputStream(source);
        ZipInputStream zis = new ZipInputStream(fis);
        try {
        ZipEntry zipEntry = zis.getNextEntry();
        while (zipEntry != null) {
            File file = ZipArchiver.resolveZipEntry(new File(ASKIApp.getInstance().getFilesDir().getPath()), zipEntry);
            String fileName = file.getName();


            if (!zipEntry.isDirectory()) {
                File parent = file.getParentFile();
                if (parent != null) {
                    if (!parent.isDirectory() && !parent.mkdirs()) {
                        throw new IOException("Failed to create directory " + parent);
                    }
                }

                FileOutputStream fos = new FileOutputStream(file);
                try {
                int len;
                // Reading a ZipInputStream stops at the end of the current entry, so this loop
                // copies just this file.
                while ((len = zis.read(buffer)) > 0) {
                    fos.write(buffer, 0, len);
                }
                } finally {
                fos.close();
                }
            } else {
                /*file is a folder, create it*/
                if (!file.isDirectory() && !file.mkdirs()) {
                    throw new IOException("Failed to create directory " + file);
                }
            }
            zipEntry = zis.getNextEntry();
        }
        zis.closeEntry();
        } finally {
        zis.close();
        }
    }

    public static void startSupportActivity(Context activity) {
        Intent intent = new Intent(activity ,SupportActivity.class);
        activity.startActivity(intent);
    }

     /**
      * Resolves the entry under destinationDir and rejects any whose canonical path does not begin
      * with the directory plus a separator. With destination /d/files, "a/b.txt" gives
      * /d/files/a/b.txt and passes, while "../x" resolves to /d/x and throws; the separator also
      * stops a sibling such as /d/files2 from passing.
      */
     public static File resolveZipEntry(File destinationDir , ZipEntry entry) throws IOException {
        File destFile = new File(destinationDir, entry.getName());

        String destDirPath = destinationDir.getCanonicalPath();
        String destFilePath = destFile.getCanonicalPath();

        if (!destFilePath.startsWith(destDirPath + File.separator)) {
            throw new IOException("Entry is outside of the target dir: " + entry.getName());
        }

        return destFile;
    }
}
