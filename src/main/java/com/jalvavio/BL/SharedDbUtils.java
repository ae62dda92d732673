package com.jalvavio.BL;

import com.jalvavio.Utilities.AppStoragePaths;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The shared databases ("SharedDB_<name>.db") that other users and managers place in the shared
 * folder.
 */
public abstract class SharedDbUtils {

    private static final String PREFIX = "SharedDB_";
    private static final String EXTENSION = ".db";

    /**
     * File names, not paths; an empty list when the folder is missing.
     */
    public static List<String> listSharedDbFiles() {
        List<String> names = new ArrayList<>();
        File[] files = new File(AppStoragePaths.sharedFolder()).listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isFile() && file.getName().startsWith(PREFIX) && file.getName().endsWith(EXTENSION)) {
                    names.add(file.getName());
                }
            }
        }
        return names;
    }

    public static String resolvePath(String fileName) {
        return new File(AppStoragePaths.sharedFolder(), fileName).getPath();
    }

    /**
     * "SharedDB_Dan.db" gives "Dan".
     */
    public static String extractDbName(String fileName) {
        String name = new File(fileName).getName();
        if (name.startsWith(PREFIX)) {
            name = name.substring(PREFIX.length());
        }
        if (name.endsWith(EXTENSION)) {
            name = name.substring(0, name.length() - EXTENSION.length());
        }
        return name;
    }
}
