/*
 * Indexes the image files in the categories folder by lower-cased base name and shows the matching
 * picture for a product category. The index is built once in the constructor, so files added later
 * are not seen by an existing instance. showPicture looks up the category id case-insensitively
 * and loads the file with Glide, falling back to a default drawable for unknown categories or
 * hiding the header when there are no pictures at all.
 */
package app.ui;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jalvavio.BL.ProductCategory;
import com.jalvavio.Utilities.AppStoragePaths;
import com.jalvavio.android.ASKIApp;
import com.jalvavio.android.R;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import com.bumptech.glide.request.RequestOptions;

public class PictureCache {

    /**
     * Maps the lower-cased file name up to its first dot to folder path plus file name; never null
     * once the constructor has run.
     */
    private Map pictures;

    public PictureCache() {
        this.loadPictureIndex();
    }

    private void loadPictureIndex() {
        File mCategoriesFiles = new File(AppStoragePaths.categoriesFolder());
        pictures = new HashMap<String, String>();

        String path = AppStoragePaths.categoriesFolder();
        // A missing folder, or one whose listing returns null, leaves the index empty, which makes
        // showPicture hide the header.
        if (mCategoriesFiles.isDirectory()) {
            String[] files = mCategoriesFiles.list();
            if (files != null) {
                // Each file is keyed by the text before its first dot, so "Drinks.v2.jpg" gets key
                // "drinks". A name without a dot makes indexOf return -1, substring throws, and
                // that file is logged and skipped. Two files with the same base name keep
                // whichever list() returned last.
                for (String file : files) {
                    try {
                        pictures.put(
                                file.substring(0, file.indexOf("."))
                                        .toLowerCase(),
                                path + file
                        );
                    } catch (Exception e) {
                        Log.e("CategoriesPicturesInit", "ERROR FOR FILE: " + file);
                    }
                } // for
            }
        }
    }

    public boolean isEmpty() {
        return pictures.size() == 0;
    }

    public void showPicture(ProductCategory cat, LinearLayout header, ImageView productImage) {
        // An empty index hides the whole header; a category with no picture keeps the header and
        // shows the default image instead.
        if (!isEmpty()) {
            if (this.pictures.containsKey(cat.getCategoryId().toLowerCase())) {
                File file = new File(
                        (String) this.pictures.get(cat.getCategoryId().toLowerCase())
                );
                // The default image also serves as placeholder while Glide loads the file.
                Glide.with(ASKIApp.getContext())
                        .load(file)
                        .apply(new RequestOptions().centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL))
                        .transition(DrawableTransitionOptions.withCrossFade(100))
                        .placeholder(R.drawable.no_category)
                        .fitCenter()
                        .into(productImage);
            } else {
                productImage.setImageResource(R.drawable.no_category);
            }
        } else {
            header.setVisibility(View.GONE);
        }
    }
}
