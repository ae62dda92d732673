/*
 * Lowercases folder and file names under the app's storage roots and reports names whose case
 * differs from the data that refers to them. The constructor fills two lookup maps keyed by
 * lowercased paths: fileIndex holds the folders whose contents get fixed, and folderIndex holds
 * folders whose contents are left alone. fixCaseAndGetRenamed gathers every directory under the
 * root into fileList and, when asked, renames each collected folder found in fileIndex and its
 * contents to lowercase. It records each change as an original/lowercase name pair in
 * renamedEntries, which keeps growing across calls. The report methods compare names from data
 * files or the indexes with real names on disk and return null when nothing differs.
 */
package com.jalvavio.Utilities;

import android.util.Log;
import android.util.Pair;

import com.jalvavio.BL.ProductDocSettings;
import com.jalvavio.BL.DocTypeCache;

import app.helpers.XmlDataReader;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

class FileNameCaseFixer {

    /**
     * Every directory found by collectDirectories, the root included, in depth-first order.
     */
    private final ArrayList fileList = new ArrayList();
    private final HashMap fileIndex = new HashMap();
    private final HashMap folderIndex = new HashMap();
    /**
     * Pairs of bare names, not paths, so identical names in different folders show up as separate
     * entries.
     */
    private final ArrayList renamedEntries = new ArrayList();
    private final String primaryRoot;
    private final String secondaryRoot;
    private final boolean relativePaths;

    public FileNameCaseFixer(boolean relativePaths, boolean fixSystemFolder) {
        this.primaryRoot = AppStoragePaths.jalvavioRootPath(true);
        this.secondaryRoot = AppStoragePaths.appRootPath();
        this.relativePaths = relativePaths;
        indexRoots(fixSystemFolder);
    }

    /**
     * With relativePaths the root prefixes are removed; otherwise, when asked and the roots
     * differ, each occurrence of secondaryRoot is replaced by primaryRoot. The key is the
     * lowercased path, so case variants of a path map to one entry.
     */
    private void addToFileIndex(String path, boolean fixSystemFolder) {
        if (relativePaths) {
            path = path.replace(secondaryRoot + "/", "").replace(primaryRoot + "/", "");
        } else if (fixSystemFolder && !primaryRoot.equals(secondaryRoot)) {
            path = path.replace(secondaryRoot, primaryRoot);
        }

        File file = new File(path);
        fileIndex.put(file.getPath().toLowerCase(), file);
    }

    /**
     * Unlike the file index, paths here are never made relative.
     */
    private void addToFolderIndex(String path, boolean fixSystemFolder) {
        if (fixSystemFolder && !primaryRoot.equals(secondaryRoot)) {
            path = path.replace(secondaryRoot, primaryRoot);
        }

        File file = new File(path);
        folderIndex.put(file.getPath().toLowerCase(), file);
    }

    /**
     * Renames directories before descending, so recursion goes through the new lowercase path. A
     * directory whose lowercased path is in folderIndex is renamed but its contents are left
     * unchanged.
     */
    private void fixNamesRecursive(File[] itemsList) {
        if (itemsList == null) {
            return;
        }

        for (File child : itemsList) {
            if (child.isDirectory()) {
                String originalName = child.getName();
                String lowerName = originalName.toLowerCase();
                if (!originalName.equals(lowerName)) {
                    renamedEntries.add(new Pair(originalName, lowerName));
                    File target = new File(child.getParent(), lowerName);
                    renameSafely(child, target);
                    child = target;
                }

                // Check against the folder index (lowercase path)
                File indexedDir = (File) folderIndex.get(child.getPath().toLowerCase());
                if (indexedDir == null) {
                    fixNamesRecursive(child.listFiles());
                }
            } else {
                String originalName = child.getName();
                String lowerName = originalName.toLowerCase();
                if (!originalName.equals(lowerName)) {
                    renamedEntries.add(new Pair(originalName, lowerName));
                    File target = new File(child.getParent(), lowerName);
                    renameSafely(child, target);
                }
            }
        }
    }

    /**
     * Renames in two steps through a temporary name, as a direct case-only rename can fail on
     * case-insensitive file systems. Example: a folder "Photos" becomes "Photos_temp" and then
     * "photos". If the first step fails, the source keeps its name and false is returned.
     */
    private boolean renameSafely(File source, File target) {
        if (source.exists()) {
            File temp;
            if (source.isDirectory())
                temp = new File(source.getPath() + "_temp");
            else
                temp = new File(source.getParent(), "temp" + source.getName());

            boolean renamed = source.renameTo(temp);
            if (renamed) {
                renamed = temp.renameTo(target);
                // For a directory whose second step failed, an existing target is deleted and the
                // rename retried; File.delete only removes files or empty folders, so a non-empty
                // target stays and false is returned.
                if (!renamed && temp.isDirectory()) {
                    if (target.exists()) {
                        target.delete();
                        renamed = temp.renameTo(target);
                    }
                }
                return renamed;
            } else {
                return renamed;
            }
        } else {
            return false;
        }
    }

    /**
     * Only collected directories whose lowercased path is a key in fileIndex are changed; each is
     * renamed, then its whole subtree is fixed. The parameter is not read here.
     */
    private void fixIndexedFolders(boolean fixSystemFolder) {
        for (Object obj : fileList) {
            File child = (File) obj;
            File item = (File) fileIndex.get(child.getPath().toLowerCase());
            if (item == null) {
                continue;
            }

            String originalName = child.getName();
            String lowerName = originalName.toLowerCase();
            if (!originalName.equals(lowerName)) {
                renamedEntries.add(new Pair(originalName, lowerName));
                File target = new File(child.getParent(), lowerName);
                renameSafely(child, target);
                child = target;
            }

            fixNamesRecursive(child.listFiles());
        }
    }

    /**
     * listFiles returns null for a missing or unreadable folder, which ends that branch, but the
     * folder itself has already been added.
     */
    private void collectDirectories(File rootDir) {
        fileList.add(rootDir);
        File[] missing = rootDir.listFiles();
        if (missing != null) {
            for (File file : missing) {
                if (file.isDirectory()) {
                    collectDirectories(file);
                }
            }
        }
    }

    private void collectFromRoot(boolean fixSystemFolder) {
        File jalvavioRoot = new File(AppStoragePaths.jalvavioRootPath(fixSystemFolder));
        collectDirectories(jalvavioRoot);
    }

    /**
     * Compares each document type's print file name, lowercased, with the real name in the system
     * folder. Example: a file on disk named "Invoice.xml" matches the key "invoice.xml" but
     * differs from it, so it is reported. Null and empty print names are skipped.
     */
    public static String getPrintXmlNameDifferences() {
        StringBuilder sb = new StringBuilder();
        HashMap<String, String> systemFiles = new HashMap<>();
        File systemFolder = new File(AppStoragePaths.systemFolder());
        if (systemFolder.exists() && systemFolder.isDirectory()) {
            File[] files = systemFolder.listFiles();
            if (files != null) {
                for (File f : files) {
                    systemFiles.put(f.getName().toLowerCase(), f.getName());
                }
            }
        }

        for (ProductDocSettings productDocSettings : (Collection<ProductDocSettings>) DocTypeCache.getInstance().getDocTypeMap().values()) {
            String name = productDocSettings.printFile;
            if (name != null)
                name = name.toLowerCase();
            if (AppUtils.isNullOrEmpty(name))
                continue;
            String fileName = systemFiles.get(name.toLowerCase());
            if (fileName != null && !fileName.equals(name)) {
                Log.e("getPrintXmlsNameDiff", "id: " + productDocSettings.idOut + " xml: " + name + " file: " + fileName);
                sb.append("id: ");
                sb.append(productDocSettings.idOut);
                sb.append(" xml: ");
                sb.append(name);
                sb.append(" file: ");
                sb.append(fileName);
                sb.append("\n");
            }
        }

        return sb.length() > 0 ? sb.toString() : null;
    }

    /**
     * Takes each row's column at index 30 as the picture name, so every row needs at least 31
     * columns, and reports it the same way as the print file check.
     */
    public static String getProductPictureNameDifferences() {
        List<String[]> items = XmlDataReader.readRows("pda_Products_CSV.dat");
        HashMap<String, String> systemFiles = new HashMap<>();
        File picturesFolder = new File(AppStoragePaths.productsFolder());
        if (picturesFolder.exists() && picturesFolder.isDirectory()) {
            File[] files = picturesFolder.listFiles();
            if (files != null) {
                for (File f : files) {
                    systemFiles.put(f.getName().toLowerCase(), f.getName());
                }
            }
        }
        StringBuilder sb = new StringBuilder();

        for (String[] item : items) {
            String name = item[30];
            if (name != null)
                name = name.toLowerCase();
            String fileName = systemFiles.get(name.toLowerCase());
            if (fileName != null && !fileName.equals(name)) {
                Log.e("getProductPictureNameDiff", "data: " + name + " file: " + fileName);
                sb.append("data: ");
                sb.append(name);
                sb.append(" file: ");
                sb.append(fileName);
                sb.append("\n");
            }
        }
        return sb.length() > 0 ? sb.toString() : null;
    }

    private void indexRoots(boolean fixSystemFolder) {
        addToFileIndex(AppStoragePaths.systemFolder(), fixSystemFolder);
        addToFileIndex(AppStoragePaths.getPicturesRoot(), fixSystemFolder);
        addToFileIndex(AppStoragePaths.documentsFolder(), fixSystemFolder);

        addToFolderIndex(AppStoragePaths.shelfSurveysFolder(), fixSystemFolder);
        addToFolderIndex(AppStoragePaths.customerTurnFolder(), fixSystemFolder);
        addToFolderIndex(AppStoragePaths.customerTurnBackupFolder(), fixSystemFolder);
        addToFolderIndex(AppStoragePaths.dynamicDetailsFolder(), fixSystemFolder);
        addToFolderIndex(AppStoragePaths.assetsScanFolder(), fixSystemFolder);
        addToFolderIndex(AppStoragePaths.giftsFolder(), fixSystemFolder);
        addToFolderIndex(AppStoragePaths.cameraBackupFolder(), fixSystemFolder);
        addToFolderIndex(AppStoragePaths.cameraFolder(), fixSystemFolder);
    }

    /**
     * Directories are always collected, but nothing is renamed unless fixIndexedFolders is true;
     * the returned list is the shared renamedEntries field.
     */
    public ArrayList fixCaseAndGetRenamed(boolean fixIndexedFolders, boolean fixSystemFolder) {
        collectFromRoot(fixSystemFolder);

        if (fixIndexedFolders) {
            fixIndexedFolders(fixSystemFolder);
        }

        return renamedEntries;
    }

    /**
     * Media paths are lowercased into a set, so case variants of one path collapse into a single
     * entry. Each path is looked up in fileIndex, the root prefixes are removed from the indexed
     * path, and a correct/exist pair is reported when the result differs from the lowercase path.
     */
    public String getMediaNameDifferences() {
        StringBuilder sb = new StringBuilder();
        HashSet<String> existAssets = new HashSet<>();
        List<String[]> items = XmlDataReader.readRows("pda_Media.dat");

        for (String[] item : items) {
            if (item.length > 0)
                existAssets.add(item[0].toLowerCase());
        }

        for (String assetPath : existAssets) {
            File correctFile = (File) fileIndex.get(assetPath.toLowerCase());
            if (correctFile != null) {
                String correctPath = correctFile.getPath().replace(secondaryRoot + "/", "").replace(primaryRoot + "/", "");
                if (!correctPath.equals(assetPath)) {
                    sb.append("correct: ");
                    sb.append(correctPath);
                    sb.append("\n");
                    sb.append("exist:   ");
                    sb.append(assetPath);
                    sb.append("\n\n");
                }
            }
        }
        return sb.length() > 0 ? sb.toString() : null;
    }
}
