/*
 * Binds the album_standalone_category_item resource, whose root is a ChangeDirectionLinearLayout,
 * to typed fields for its children and its root. inflate hands the inflated root to bind. bind
 * requires IconPadding, Indicator, Name and PaddingView and reuses the root as Layout before the
 * private constructor stores them. IconPadding, Indicator and PaddingView are typed as plain View,
 * so any view class with those ids satisfies bind.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.CustomControls.ChangeDirectionLinearLayout;
import com.jalvavio.android.R;

/**
 * Binding for the {@code album_standalone_category_item.xml} layout resource.
 */
public final class AlbumStandaloneCategoryItemBinding implements ViewBinding {

  /**
   * Same object as Layout.
   */
  @NonNull
  private final ChangeDirectionLinearLayout rootView;

  @NonNull
  public final View IconPadding;

  @NonNull
  public final View Indicator;

  @NonNull
  public final ChangeDirectionLinearLayout Layout;

  @NonNull
  public final TextView Name;

  @NonNull
  public final View PaddingView;

  private AlbumStandaloneCategoryItemBinding(@NonNull ChangeDirectionLinearLayout rootView,
      @NonNull View IconPadding, @NonNull View Indicator, @NonNull ChangeDirectionLinearLayout Layout,
      @NonNull TextView Name, @NonNull View PaddingView) {
    this.rootView = rootView;
    this.IconPadding = IconPadding;
    this.Indicator = Indicator;
    this.Layout = Layout;
    this.Name = Name;
    this.PaddingView = PaddingView;
  }

  @Override
  @NonNull
  public ChangeDirectionLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlbumStandaloneCategoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlbumStandaloneCategoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the optional addView below does, so parent must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.album_standalone_category_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlbumStandaloneCategoryItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Lookups run IconPadding, Indicator, Name, PaddingView; the first one absent ends the block
    // with id still set to it.
    missingId: {
      id = R.id.IconPadding;
      View IconPadding = ViewBindings.findChildViewById(rootView, id);
      if (IconPadding == null) {
        break missingId;
      }

      id = R.id.Indicator;
      View Indicator = ViewBindings.findChildViewById(rootView, id);
      if (Indicator == null) {
        break missingId;
      }

      // Taken from the root by cast without an id lookup; because this cast comes after the
      // Indicator check, a wrong root type shows up as ClassCastException only once IconPadding
      // and Indicator exist.
      ChangeDirectionLinearLayout Layout = (ChangeDirectionLinearLayout) rootView;

      id = R.id.Name;
      TextView Name = ViewBindings.findChildViewById(rootView, id);
      if (Name == null) {
        break missingId;
      }

      id = R.id.PaddingView;
      View PaddingView = ViewBindings.findChildViewById(rootView, id);
      if (PaddingView == null) {
        break missingId;
      }

      return new AlbumStandaloneCategoryItemBinding((ChangeDirectionLinearLayout) rootView,
          IconPadding, Indicator, Layout, Name, PaddingView);
    }
    // The missing view's resource name becomes part of the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
