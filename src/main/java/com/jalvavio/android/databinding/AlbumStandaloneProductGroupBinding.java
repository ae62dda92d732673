/*
 * Holds typed references to the album_standalone_product_group layout: a LinearLayout root holding
 * an ImageView, a ChangeDirectionLinearLayout, a TextView and a ProductGridView. inflate creates
 * the tree and passes its root to bind. bind finds the four children by id in a fixed order and
 * builds the instance only when all of them are present. Otherwise it throws a
 * NullPointerException naming the first id that was not found.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.CustomControls.ChangeDirectionLinearLayout;
import com.jalvavio.album.ProductGridView;
import com.jalvavio.android.R;

public final class AlbumStandaloneProductGroupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView IconOpen;

  @NonNull
  public final ChangeDirectionLinearLayout Layout;

  @NonNull
  public final TextView NameTextView;

  @NonNull
  public final ProductGridView albumGrid;

  /**
   * Only bind calls this, so all four view fields are non-null in any instance.
   */
  private AlbumStandaloneProductGroupBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView IconOpen, @NonNull ChangeDirectionLinearLayout Layout,
      @NonNull TextView NameTextView, @NonNull ProductGridView albumGrid) {
    this.rootView = rootView;
    this.IconOpen = IconOpen;
    this.Layout = Layout;
    this.NameTextView = NameTextView;
    this.albumGrid = albumGrid;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlbumStandaloneProductGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlbumStandaloneProductGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so inflate returns the layout root itself and attaching
    // happens afterwards. A true attachToParent with a null parent fails in addView.
    View root = inflater.inflate(R.layout.album_standalone_product_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlbumStandaloneProductGroupBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // id is overwritten before each lookup so that, after a break, it names the missing view. For
    // example, with IconOpen and Layout found but NameTextView absent, the message carries the
    // name of R.id.NameTextView.
    missingId: {
      id = R.id.IconOpen;
      ImageView IconOpen = ViewBindings.findChildViewById(rootView, id);
      if (IconOpen == null) {
        break missingId;
      }

      // Unlike the root, Layout is searched for among the root's descendants, so a matching id on
      // the root itself would not satisfy this lookup.
      id = R.id.Layout;
      ChangeDirectionLinearLayout Layout = ViewBindings.findChildViewById(rootView, id);
      if (Layout == null) {
        break missingId;
      }

      id = R.id.NameTextView;
      TextView NameTextView = ViewBindings.findChildViewById(rootView, id);
      if (NameTextView == null) {
        break missingId;
      }

      id = R.id.albumGrid;
      ProductGridView albumGrid = ViewBindings.findChildViewById(rootView, id);
      if (albumGrid == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, after all lookups, so a root of another type
      // fails with a ClassCastException once every child has been found.
      return new AlbumStandaloneProductGroupBinding((LinearLayout) rootView, IconOpen, Layout,
          NameTextView, albumGrid);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
