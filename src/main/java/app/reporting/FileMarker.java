/*
 * Manages one marker file in the Crashlytics FileStore common folder, found by name on each call.
 * Create, exists and delete work only through the file's presence; create returns false when the
 * file already exists or when the IOException is logged.
 */
package app.reporting;

import com.google.firebase.crashlytics.internal.Logger;

import com.google.firebase.crashlytics.internal.persistence.FileStore;

import java.io.File;
import java.io.IOException;

class FileMarker {

    private final String fileName;
    private final FileStore fileStore;

    public FileMarker(String name, FileStore fileStore) {
        this.fileName = name;
        this.fileStore = fileStore;
    }

    private File getMarkerFile() {
        return fileStore.getCommonFile(fileName);
    }

    public boolean create() {
        try {
            return getMarkerFile().createNewFile();
        } catch (IOException e) {
            Logger.getLogger().e("Error creating marker: " + fileName, e);
            return false;
        }
    }

    public boolean exists() {
        return getMarkerFile().exists();
    }

    public boolean delete() {
        return getMarkerFile().delete();
    }

}
