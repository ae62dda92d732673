/*
 * Gives typed access to the image and progress bar inside the album_grid_item resource, whose root
 * is a GridViewItemLayout. inflate builds the tree and passes it to bind, which requires both
 * children before constructing the binding.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.album.AnimatedImageView;
import com.jalvavio.CustomControls.GridViewItemLayout;
import com.jalvavio.android.R;

/**
 * Binding for the {@code album_grid_item.xml} layout resource.
 */
public final class AlbumGridItemBinding implements ViewBinding {

  /**
   * Returned by getRoot as the GridViewItemLayout type, so callers need no cast.
   */
  @NonNull
  private final GridViewItemLayout rootView;

  @NonNull
  public final AnimatedImageView img;

  @NonNull
  public final ProgressBar imgProgressBar;

  private AlbumGridItemBinding(@NonNull GridViewItemLayout rootView,
      @NonNull AnimatedImageView img, @NonNull ProgressBar imgProgressBar) {
    this.rootView = rootView;
    this.img = img;
    this.imgProgressBar = imgProgressBar;
  }

  @Override
  @NonNull
  public GridViewItemLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlbumGridItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlbumGridItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here; the addView below does the attaching and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.album_grid_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlbumGridItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // img is checked before imgProgressBar, so if both are absent the error names img.
    missingId: {
      id = R.id.img;
      AnimatedImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.imgProgressBar;
      ProgressBar imgProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (imgProgressBar == null) {
        break missingId;
      }

      // The cast follows both lookups, so a root of another type throws ClassCastException only
      // after both children have been found.
      return new AlbumGridItemBinding((GridViewItemLayout) rootView, img, imgProgressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
