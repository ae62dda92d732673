/*
 * Ties the picture_gallary_layout resource to typed view references: inflate builds the view tree
 * and passes its root to bind, which looks up the gallery, the image view and the search field by
 * id and wraps them, with the root, in one immutable object. Callers can also call bind directly
 * on a tree they inflated elsewhere. Any required view that is absent ends in an exception, so a
 * binding is never returned partly filled.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.android.R;

public final class PictureGallaryLayoutBinding implements ViewBinding {
  /**
   * Held as a LinearLayout because bind casts the root to that type; a layout whose top element is
   * another class fails there with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Gallery PictureGalleryExamplegallery;

  @NonNull
  public final ImageView PictureGalleryImageView01;

  @NonNull
  public final AutoCompleteTextView searchText;

  private PictureGallaryLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull Gallery PictureGalleryExamplegallery,
      @NonNull ImageView PictureGalleryImageView01,
      @NonNull AutoCompleteTextView searchText) {
    this.rootView = rootView;
    this.PictureGalleryExamplegallery = PictureGalleryExamplegallery;
    this.PictureGalleryImageView01 = PictureGalleryImageView01;
    this.searchText = searchText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PictureGallaryLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes from the XML are not turned into layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PictureGallaryLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only to build layout parameters; attaching is done separately below,
    // and attachToParent true with a null parent makes addView throw a NullPointerException.
    View root = inflater.inflate(R.layout.picture_gallary_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PictureGallaryLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.PictureGallery_examplegallery;
      Gallery PictureGalleryExamplegallery = ViewBindings.findChildViewById(rootView, id);
      if (PictureGalleryExamplegallery == null) {
        break missingId;
      }

      id = R.id.PictureGallery_ImageView01;
      ImageView PictureGalleryImageView01 = ViewBindings.findChildViewById(rootView, id);
      if (PictureGalleryImageView01 == null) {
        break missingId;
      }

      id = R.id.searchText;
      AutoCompleteTextView searchText = ViewBindings.findChildViewById(rootView, id);
      if (searchText == null) {
        break missingId;
      }

      return new PictureGallaryLayoutBinding((LinearLayout) rootView, PictureGalleryExamplegallery,
          PictureGalleryImageView01, searchText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
