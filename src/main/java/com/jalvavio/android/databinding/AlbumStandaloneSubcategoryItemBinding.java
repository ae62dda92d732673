/*
 * Holds typed references to the album_standalone_subcategory_item layout: a RelativeLayout root
 * with a plain View and a TextView. inflate builds the tree, and bind fetches both children by id.
 * bind returns a binding only if both are found, and otherwise throws a NullPointerException that
 * names the missing id.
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

import com.jalvavio.android.R;

public final class AlbumStandaloneSubcategoryItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed only as View, so callers get no widget-specific methods without a cast.
   */
  @NonNull
  public final View Indicator;

  @NonNull
  public final TextView Name;

  private AlbumStandaloneSubcategoryItemBinding(@NonNull RelativeLayout rootView,
      @NonNull View Indicator, @NonNull TextView Name) {
    this.rootView = rootView;
    this.Indicator = Indicator;
    this.Name = Name;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlbumStandaloneSubcategoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlbumStandaloneSubcategoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.album_standalone_subcategory_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlbumStandaloneSubcategoryItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // Indicator is looked up first. If both children are absent, the exception names
      // R.id.Indicator and Name is never searched.
      id = R.id.Indicator;
      View Indicator = ViewBindings.findChildViewById(rootView, id);
      if (Indicator == null) {
        break missingId;
      }

      id = R.id.Name;
      TextView Name = ViewBindings.findChildViewById(rootView, id);
      if (Name == null) {
        break missingId;
      }

      // Reached only with both views non-null. The root cast fails with a ClassCastException if
      // the layout root is not a RelativeLayout.
      return new AlbumStandaloneSubcategoryItemBinding((RelativeLayout) rootView, Indicator, Name);
    }
    // Runs only after a break, with id set to the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
