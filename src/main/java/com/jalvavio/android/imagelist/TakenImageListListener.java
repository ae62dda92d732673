/*
 * Callback for deletions and selection changes in TakenImageList, given the indices involved.
 */
package com.jalvavio.android.imagelist;

public interface TakenImageListListener {
    void onDeleteSelectedImage(int itemRemovedIndex);

    void onSelectedImage(Media selectedImage, int oldSelectedImageIndex, int newSelectedImageIndex);
}
