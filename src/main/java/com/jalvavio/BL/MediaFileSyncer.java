/*
 * Decides which media files must be fetched by comparing rows read through XmlDataReader with the
 * files on the device. sync reads the rows into MediaFileEntry objects, and buildSyncResult groups
 * them by folder and checks each one against its local folder by size and modification date. It
 * writes the files to fetch to Media.xml in the temp folder and records leftover local files and
 * cleanup flags in instance fields. cleanUp acts only on that recorded state, so it must run after
 * sync or hasFilesToSync on the same instance.
 */
package com.jalvavio.BL;

import app.ui.ZipExtractor;
import app.helpers.XmlDataReader;
import com.jalvavio.Utilities.AppStoragePaths;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.Utilities.DateUtils;
import com.jalvavio.Utilities.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Compares the media file list with the files stored on the device, writes the
 * files that have to be fetched to {@code Media.xml} and removes local files
 * that are no longer listed.
 */
public class MediaFileSyncer {

        /**
         * Result of a media file synchronization operation.
         */
        public static class SyncResult {
                /**
                 * Whether the list of changed files was written to {@code Media.xml}.
                 */
                public boolean xmlUploaded = false;

                /**
                 * Files that are missing locally or differ from the list.
                 * <p/>
                 * {@code null} when nothing changed.
                 */
                public List changedFiles = null;
        }

        // ============  File Entry ============

        /**
         * A single entry of the media file list.
         */
        public static class MediaFileEntry {
                /**
                 * Lowercased by readFileEntries and matched exactly against the names of local
                 * files in the entry's folder.
                 */
                public String fileName;
                /**
                 * Folder of the entry, also lowercased when read; it is appended to the base path
                 * resolved for it to locate the local folder.
                 */
                public String location;
                /**
                 * Expected size in bytes; a local file of any other length is queued for download.
                 */
                public long size;
                /**
                 * Stays null when no date is parsed, which limits the comparison to size alone.
                 */
                public java.util.Date modifiedDate = null;

                public MediaFileEntry(String fileName, String location,
                                      long size, String modifiedDateStr) {
                        this.fileName = fileName;
                        this.location = location;
                        this.size = size;
                        try {
                                // The date is parsed only when AppUtils.matchesExpectedValue
                                // rejects the string; any parse failure is swallowed and leaves
                                // modifiedDate null.
                                if (!AppUtils.matchesExpectedValue(modifiedDateStr))
                                        modifiedDate = DateUtils.DateFormatter.parseCompact(modifiedDateStr);
                        } catch (Exception e) { /* ignore */ }
                }
        }

        // ============  Local File Cache ============

        /**
         * Local files of the known folders that are not in the list, by file name.
         * They are deleted by {@link #cleanUp()}.
         */
        private Map localFiles = new HashMap();

        /**
         * Folders of the shared folder that are kept by {@link #cleanUp()}.
         */
        private List keepFolders = null;

        /**
         * Whether the cleanup clears the whole shared folder instead of only the
         * folders that are not kept. Set when no entry lies under the store path.
         */
        private boolean deleteAllMedia = false;

        /**
         * Whether the products folder should be cleared.
         * Set when no entry points at the product pictures path.
         */
        private boolean clearDownloadFolder = false;

        /**
         * Sums the entries listed in each folder returned by DeleteFilesManager.getCleanupFolders.
         */
        public static int countMediaFiles() {
                int count = 0;
                List<DisplayFile> mediaFolders = DeleteFilesManager.getCleanupFolders();
                for (DisplayFile dir : mediaFolders) {
                        count += dir.list().length;
                }
                return count;
        }

        /**
         * Counts every file currently stored in the products and categories folders.
         */
        public static int countFilesInCacheFolders() {
                int count = 0;
                // list() is null for a folder that is missing or cannot be read.
                String[] names = new File(AppStoragePaths.productsFolder()).list();
                count += names == null ? 0 : names.length;

                names = new File(AppStoragePaths.categoriesFolder()).list();
                count += names == null ? 0 : names.length;
                return count;
        }

        /**
         * Temp folder where saveMediaList writes Media.xml; it is fixed at construction.
         */
        public final String basePath;

        public MediaFileSyncer() {
                this.basePath = AppStoragePaths.tempFolder();
        }

        // ======================== CORE SYNC ========================

        private SyncResult buildSyncResult(List fileEntries) {
                // Does the comparison for both sync and hasFilesToSync. An empty list returns a
                // result with xmlUploaded false and changedFiles null.
                SyncResult result = new SyncResult();

                Map folderMap = null;
                List downloadFiles = null;

                // Leftovers and kept folders are reset before the empty check, so an empty list
                // leaves cleanUp no files to delete one by one. In that case deleteAllMedia and
                // clearDownloadFolder keep their values from the previous run.
                localFiles = new HashMap();
                keepFolders = new ArrayList();

                try {
                        if (fileEntries.isEmpty()) {
                                return result;
                        }

                        folderMap = new HashMap();
                        downloadFiles = new ArrayList();

                        // Groups entries by folder so each local folder is listed once. Example:
                        // a.jpg and b.jpg in "pics" produce one key holding both entries.
                        for (Iterator iterator = fileEntries.iterator(); iterator.hasNext(); ) {
                                MediaFileEntry entry = (MediaFileEntry) iterator.next();
                                if (!folderMap.containsKey(entry.location)) {
                                        folderMap.put(entry.location, new ArrayList());
                                }
                                ((List) folderMap.get(entry.location)).add(entry);
                        }

                        for (Iterator folderIt = folderMap.entrySet().iterator(); folderIt.hasNext(); ) {
                                Map.Entry folderEntry = (Map.Entry) folderIt.next();

                                // Entries with an empty folder name are never compared, downloaded
                                // or cleaned up.
                                if (AppUtils.isEmpty3((String)folderEntry.getKey()) || ((List) folderEntry.getValue()).isEmpty()) {
                                        continue;
                                }

                                // A failure anywhere in one folder skips the rest of that folder
                                // but not the other folders.
                                try {
                                        String fullBasePath = new ZipExtractor.PathResolver().resolve((String) folderEntry.getKey());
                                        // A missing folder is created, so its listing is empty and
                                        // every entry for it is queued for download.
                                        File targetFolder = new File(fullBasePath + (String) folderEntry.getKey());
                                        if (!targetFolder.exists()) {
                                                targetFolder.mkdirs();
                                        }

                                // listFiles() is null when the folder cannot be read; treating it
                                // as empty queues all of its entries.
                                File[] existingFiles = targetFolder.listFiles();
                                if (existingFiles == null) {
                                        existingFiles = new File[0];
                                }

                                Map fileMap = new HashMap();
                                for (File existingFile : existingFiles) {
                                        fileMap.put(existingFile.getName(), existingFile);
                                }

                                        for (Iterator entryIt = ((List) folderEntry.getValue()).iterator(); entryIt.hasNext(); ) {
                                                MediaFileEntry fileEntry = (MediaFileEntry) entryIt.next();
                                                try {
                                                        if (fileMap.containsKey(fileEntry.fileName)) {
                                                                // A listed file is fetched when its local length
                                                                // differs, or when a date was parsed and the local
                                                                // last-modified time is earlier. Example: local
                                                                // 1,000 bytes against a listed 1,200 downloads.
                                                                // Equal sizes with the local copy one day older than
                                                                // the listed date also downloads. Equal sizes with
                                                                // no date keep the local file.
                                                                if (((File) fileMap.get(fileEntry.fileName)).length() != fileEntry.size ||
                                                                        (fileEntry.modifiedDate != null &&
                                                                                new java.util.Date(((File) fileMap.get(fileEntry.fileName)).lastModified()).compareTo(fileEntry.modifiedDate) < 0)) {
                                                                        downloadFiles.add(fileEntry);
                                                                }
                                                        } else {
                                                                downloadFiles.add(fileEntry);
                                                        }
                                                        // Every listed name is removed whether or not it was
                                                        // queued, so fileMap ends up holding only local
                                                        // files that are absent from the list.
                                                        fileMap.remove(fileEntry.fileName);
                                                } catch (Exception e) { /* continue */ }
                                        }

                                        // Leftovers are recorded for deletion only in known
                                        // folders. A folder is spared from the shared-folder
                                        // cleanup only when it matches the store code.
                                        if (isKnownFolder((String) folderEntry.getKey())) {
                                                if (isSelectedFolder((String) folderEntry.getKey())) {
                                                        keepFolders.add((String) folderEntry.getKey());
                                                }
                                                localFiles.putAll(fileMap);
                                        }
                                } catch (Exception e) { /* continue */ }
                        }

                        // storePath stays empty unless matchesExpectedValue rejects the store
                        // code; otherwise it is the store code wrapped in slashes.
                        String storePath = "";
                        if (!AppUtils.matchesExpectedValue(AppSettings.getInstance().storeCode)) {
                                storePath = AppStoragePaths.withLeadingAndTrailingSlash(AppSettings.getInstance().storeCode);
                        }

                        boolean hasBasePath = false;
                        boolean hasDefaultCustomerPath = false;
                        // Scans folder keys for one under the store path and for one equal,
                        // ignoring case, to the product pictures path. A key under the store path
                        // is not also tested against the product path, and the scan stops once
                        // both are found.
                        for (Iterator keyIt = folderMap.keySet().iterator(); keyIt.hasNext(); ) {
                                String folderName = AppStoragePaths.withLeadingAndTrailingSlash((String) keyIt.next());
                                if (!AppUtils.matchesExpectedValue(storePath) && folderName.startsWith(storePath)) {
                                        hasBasePath = true;
                                } else if (AppStoragePaths.productPicturesSubPath().equalsIgnoreCase(folderName)) {
                                        hasDefaultCustomerPath = true;
                                }
                                if (hasBasePath && hasDefaultCustomerPath) {
                                        break;
                                }
                        }

                        // Example: with a store code that fails matchesExpectedValue and entries
                        // only in the product pictures folder, deleteAllMedia becomes true and
                        // clearDownloadFolder becomes false.
                        deleteAllMedia = !hasBasePath && !AppUtils.matchesExpectedValue(AppSettings.getInstance().storeCode);
                        clearDownloadFolder = !hasDefaultCustomerPath;

                        // Media.xml is written only when something must be fetched. An unchanged
                        // list leaves any earlier Media.xml in place and xmlUploaded false.
                        if (!downloadFiles.isEmpty()) {
                                result.xmlUploaded = saveMediaList(downloadFiles);
                                result.changedFiles = downloadFiles;
                        }

                        return result;
                } catch (Exception e) {
                }

                return result;
        }

        /**
         * Writes the given files to {@code Media.xml}.
         */
        private boolean saveMediaList(List files) {
                // Each entry becomes a one-element list holding a map with FileName and Location
                // only; size and date are not written. The folders are ensured before writing, and
                // the writer's return value becomes xmlUploaded.
                List fileList = new ArrayList();

                for (Iterator it = files.iterator(); it.hasNext(); ) {
                        MediaFileEntry entry = (MediaFileEntry) it.next();
                        List fileAttrs = new ArrayList();
                        Map map = new HashMap();
                        map.put("FileName", entry.fileName);
                        map.put("Location", entry.location);
                        fileAttrs.add(map);
                        fileList.add(fileAttrs);
                }

                AppStoragePaths.ensureJalvavioFolders();
                return AppUtils.writeXmlLists("Media", basePath + "Media.xml", fileList, "Item");
        }

        /**
         * First deletes the recorded leftover files, skipping directories. Then, when
         * matchesExpectedValue rejects the store code, it either empties the shared folder or
         * removes every folder in it except keepFolders. Finally, it empties the products folder
         * when clearDownloadFolder is set. Each folder step swallows its own failures, so one
         * failure does not stop the next step.
         */
        public void cleanUp() {
                for (Iterator it = localFiles.values().iterator(); it.hasNext(); ) {
                        File file = (File) it.next();
                        if (!file.isDirectory()) {
                                AppStoragePaths.deleteFile(file);
                        }
                }

                try {
                        if (!AppUtils.matchesExpectedValue(AppSettings.getInstance().storeCode)) {
                                File folder = new File(AppStoragePaths.sharedFolder());
                                if (folder.exists() && folder.listFiles() != null) {
                                        if (deleteAllMedia) {
                                                AppStoragePaths.clearFolderContent(folder);
                                        } else {
                                                AppStoragePaths.deleteFoldersExcept(folder, keepFolders);
                                        }
                                }
                        }
                } catch (Exception e) { /* ignore */ }

                if (clearDownloadFolder) {
                        try {
                                File folder = new File(AppStoragePaths.productsFolder());
                                if (folder.exists() && folder.listFiles() != null) {
                                        AppStoragePaths.clearFolderContent(folder);
                                }
                        } catch (Exception e) { /* ignore */ }
                }
        }

        // ======================== HELPERS ========================

        private boolean isKnownFolder(String entryName) {
                // Known folders are those at or under the store code path, plus exact matches of
                // the product pictures, users, systems, documents, customers and planograms paths.
                // The entry is wrapped in slashes first. The product pictures and planograms paths
                // are compared as returned, while the others are wrapped too. Comparisons here are
                // case-sensitive.
                String path = AppStoragePaths.withLeadingAndTrailingSlash(entryName);

                if (!AppUtils.matchesExpectedValue(AppSettings.getInstance().storeCode)) {
                if (AppStoragePaths.withLeadingAndTrailingSlash(AppSettings.getInstance().storeCode).equals(path) || path.startsWith(AppStoragePaths.withLeadingAndTrailingSlash(AppSettings.getInstance().storeCode))) {
                        return true;
                }
                }

                if (AppStoragePaths.productPicturesSubPath().equals(path)) {
                        return true;
                }

                if (AppStoragePaths.withLeadingAndTrailingSlash(AppStoragePaths.usersPicturesSubPath()).equals(path)) {
                        return true;
                }

                if (AppStoragePaths.withLeadingAndTrailingSlash(AppStoragePaths.systemsPicturesSubPath()).equals(path)) {
                        return true;
                }

                if (AppStoragePaths.withLeadingAndTrailingSlash(AppStoragePaths.documentsFolderName()).equals(path)) {
                        return true;
                }

                if (AppStoragePaths.withLeadingAndTrailingSlash(AppStoragePaths.customersPicturesSubPath()).equals(path)) {
                        return true;
                }

                if (AppStoragePaths.planogramsSubPath().equals(path)) {
                        return true;
                }

                return false;
        }

        /**
         * True only when matchesExpectedValue rejects the store code and Utils.IsPathsEquals
         * reports the entry equal to it.
         */
        private boolean isSelectedFolder(String entryName) {
                if (!AppUtils.matchesExpectedValue(AppSettings.getInstance().storeCode) && Utils.IsPathsEquals(entryName, AppSettings.getInstance().storeCode)) {
                        return true;
                }
                return false;
        }

        // ======================== ENTRY LIST ========================

        private static List readFileEntries() {
                // Each row gives folder, file name, size and modified date in columns 0 to 3;
                // folder and file names are lowercased.
                List values = XmlDataReader.readRows("");
                List files = new ArrayList();

                // a column that cannot be read keeps the previous row's value
                String fileName = "";
                String folderName = "";
                String sizeStr = "";
                String modifiedDate = "";

                if (!values.isEmpty()) {
                        for (Iterator it = values.iterator(); it.hasNext(); ) {
                                String[] value = (String[]) it.next();
                                try {
                                        folderName = value[0].toLowerCase();
                                } catch (Exception e) { }
                                try {
                                        fileName = value[1].toLowerCase();
                                } catch (Exception e) { }
                                try {
                                        sizeStr = value[2];
                                } catch (Exception e) { }
                                try {
                                        modifiedDate = value[3];
                                } catch (Exception e) { }

                                try {
                                        // Size goes through Integer.parseInt, so a non-numeric
                                        // size, or one above Integer.MAX_VALUE such as 3000000000,
                                        // drops the row.
                                        files.add(new MediaFileEntry(fileName, folderName,
                                                (long) Integer.parseInt(sizeStr), modifiedDate));
                                } catch (Exception e) { /* skip bad entry */ }
                        }
                }

                return files;
        }

        /**
         * Runs the currently planned media sync work and returns the outcome.
         */
        public SyncResult sync() {
                // Reading and comparing happen on every call; nothing but the cleanup state
                // carries over between calls.
                List fileEntries = readFileEntries();
                return buildSyncResult(fileEntries);
        }

        /**
         * Runs the full comparison, so it also writes Media.xml when files differ and replaces the
         * state that cleanUp uses. It returns true only when that write succeeded.
         */
        public boolean hasFilesToSync() {
                List fileEntries = readFileEntries();
                SyncResult result = buildSyncResult(fileEntries);
                return result.xmlUploaded;
        }

}
