/*
 * Holds typed references to the album_standalone_product_item layout, whose RelativeLayout root
 * holds a SquareImageView and two TextViews. inflate creates the tree, and bind looks the three
 * children up by id. bind constructs the binding only when all three exist, and otherwise throws a
 * NullPointerException naming the first missing id.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.album.SquareImageView;
import com.jalvavio.android.R;

public final class AlbumStandaloneProductItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SquareImageView ImageView;

  @NonNull
  public final TextView ProductCode;

  @NonNull
  public final TextView ProductName;

  /**
   * Reachable only from bind, which passes views it has already checked for null.
   */
  private AlbumStandaloneProductItemBinding(@NonNull RelativeLayout rootView,
      @NonNull SquareImageView ImageView, @NonNull TextView ProductCode,
      @NonNull TextView ProductName) {
    this.rootView = rootView;
    this.ImageView = ImageView;
    this.ProductCode = ProductCode;
    this.ProductName = ProductName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlbumStandaloneProductItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching the result.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlbumStandaloneProductItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so it can supply the root's layout params. Attaching, if asked
    // for, is a separate addView call, which throws when parent is null.
    View root = inflater.inflate(R.layout.album_standalone_product_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlbumStandaloneProductItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A break leaves id at the failed lookup. With ImageView found and ProductCode missing, the
    // exception names R.id.ProductCode and ProductName is never searched.
    missingId: {
      id = R.id.ImageView;
      SquareImageView ImageView = ViewBindings.findChildViewById(rootView, id);
      if (ImageView == null) {
        break missingId;
      }

      id = R.id.ProductCode;
      TextView ProductCode = ViewBindings.findChildViewById(rootView, id);
      if (ProductCode == null) {
        break missingId;
      }

      id = R.id.ProductName;
      TextView ProductName = ViewBindings.findChildViewById(rootView, id);
      if (ProductName == null) {
        break missingId;
      }

      // The cast runs last, so a root that is not a RelativeLayout yields a ClassCastException
      // rather than the missing-view message.
      return new AlbumStandaloneProductItemBinding((RelativeLayout) rootView, ImageView,
          ProductCode, ProductName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
