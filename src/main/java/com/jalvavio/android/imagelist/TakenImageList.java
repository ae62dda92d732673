/*
 * Holds the images taken for one list as an ArrayList of Media, together with a selected index, a
 * record of removed items, and an optional listener told of selection changes and deletions. It is
 * built from, and written back to, a '~'-separated string of file names. Removals by index are
 * recorded so that ImageListInstance.save can later delete their files.
 */
package com.jalvavio.android.imagelist;

import com.jalvavio.Utilities.AppUtils;

import java.io.Serializable;
import java.util.ArrayList;

public class TakenImageList extends ArrayList<Media> implements Serializable {
    private static final long serialVersionUID = 1L;
    private int selectedImageIndex = 0;
    /**
     * Transient, so a deserialized list has no listener until registerTakenImageListListener is
     * called again.
     */
    private transient TakenImageListListener takenImageListListener = null;
    private final ArrayList<Media> deletedList = new ArrayList<>();
    private static final String SEPARATOR = "~";

    public TakenImageList() {
    }

    /**
     * If AppUtils.matchesExpectedValue accepts the whole string, the list stays empty. Otherwise,
     * each '~'-separated piece it does not match becomes a Media.
     */
    public TakenImageList(String takenImageList) {
        if (AppUtils.matchesExpectedValue(takenImageList))
            return;
        for (String file : takenImageList.split(SEPARATOR)) {
            if (!AppUtils.matchesExpectedValue(file))
                this.add(new Media(file));
        }
    }

    /**
     * Each name is followed by '~', giving for example 'a.jpg~b.jpg~'. String.split drops the
     * trailing empty piece, so the constructor reads back the same two names.
     */
    public String getTakenImageListAsString() {
        StringBuilder images = new StringBuilder();
        for (Media image : this) {
            images.append(image.getName()).append(SEPARATOR);
        }
        return images.toString();
    }

    public int getSelectedImageIndex() {
        return selectedImageIndex;
    }

    /**
     * While a listener is registered, the new index must be valid, since the listener receives
     * get(index); note that selectLastImage on an empty list passes -1.
     */
    public void setSelectedImageIndex(int selectedImageIndex) {
        int oldSelectedImageIndex = this.selectedImageIndex;
        this.selectedImageIndex = selectedImageIndex;
        if (takenImageListListener != null)
            takenImageListListener.onSelectedImage(get(this.selectedImageIndex), oldSelectedImageIndex, this.selectedImageIndex);
    }

    public Media getSelectedImage() {
        if (this.size() > 0)
            return get(selectedImageIndex);
        return null;
    }

    public void selectLastImage() {
        setSelectedImageIndex(this.size() - 1);
    }

    public void deleteSelectedImage() {
        // The new index is worked out before removal: a selection of 2 becomes 1, and a selection
        // of 0 stays 0.
        int newIndexAfterDelete = getNewIndexAfterDelete(this.selectedImageIndex);
        this.remove(this.selectedImageIndex);
        int itemRemovedIndex = this.selectedImageIndex;
        this.selectedImageIndex = newIndexAfterDelete;
        if (takenImageListListener != null)
            takenImageListListener.onDeleteSelectedImage(itemRemovedIndex);
    }

    @Override
    public Media remove(int index) {
        deletedList.add(get(index));
        return super.remove(index);
    }

    public ArrayList<Media> getDeletedList() {
        return deletedList;
    }

    public void registerTakenImageListListener(TakenImageListListener takenImageListListener) {
        this.takenImageListListener = takenImageListListener;
    }

    public void unregisterTakenImageListListener() {
        this.takenImageListListener = null;
    }

    private int getNewIndexAfterDelete(int selectedImageIndex) {
        if (selectedImageIndex > 0)
            return selectedImageIndex - 1;
        else
            return 0;
    }

}
