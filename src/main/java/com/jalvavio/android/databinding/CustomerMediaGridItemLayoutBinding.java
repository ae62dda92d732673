/*
 * Binds the customer_media_grid_item_layout cell, whose root is a GridViewItemLayout, to typed
 * fields for two TextViews, an AnimatedImageView and a ProgressBar. inflate creates the view tree
 * and hands it to bind. bind resolves all four children or throws, so every field is non-null once
 * an instance exists.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.CustomControls.GridViewItemLayout;
import com.jalvavio.album.AnimatedImageView;
import com.jalvavio.android.R;

public final class CustomerMediaGridItemLayoutBinding implements ViewBinding {
  @NonNull
  private final GridViewItemLayout rootView;

  @NonNull
  public final TextView MediaGridItemDesc;

  @NonNull
  public final AnimatedImageView MediaGridItemIcon;

  @NonNull
  public final ProgressBar MediaGridItemIconProgress;

  @NonNull
  public final TextView MediaGridItemName;

  private CustomerMediaGridItemLayoutBinding(@NonNull GridViewItemLayout rootView,
      @NonNull TextView MediaGridItemDesc, @NonNull AnimatedImageView MediaGridItemIcon,
      @NonNull ProgressBar MediaGridItemIconProgress, @NonNull TextView MediaGridItemName) {
    this.rootView = rootView;
    this.MediaGridItemDesc = MediaGridItemDesc;
    this.MediaGridItemIcon = MediaGridItemIcon;
    this.MediaGridItemIconProgress = MediaGridItemIconProgress;
    this.MediaGridItemName = MediaGridItemName;
  }

  @Override
  @NonNull
  public GridViewItemLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomerMediaGridItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating a detached cell with no parent to take layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomerMediaGridItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed on to the inflater. The root is added with parent.addView
    // afterwards, which needs a non-null parent when the flag is true.
    View root = inflater.inflate(R.layout.customer_media_grid_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomerMediaGridItemLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets any failed lookup jump straight to the error path with id still set
    // to the view that was not found. For example, the error reads R.id.MediaGridItemIcon if the
    // icon is absent even when the other three views exist.
    missingId: {
      id = R.id.MediaGridItemDesc;
      TextView MediaGridItemDesc = ViewBindings.findChildViewById(rootView, id);
      if (MediaGridItemDesc == null) {
        break missingId;
      }

      id = R.id.MediaGridItemIcon;
      AnimatedImageView MediaGridItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (MediaGridItemIcon == null) {
        break missingId;
      }

      id = R.id.MediaGridItemIconProgress;
      ProgressBar MediaGridItemIconProgress = ViewBindings.findChildViewById(rootView, id);
      if (MediaGridItemIconProgress == null) {
        break missingId;
      }

      id = R.id.MediaGridItemName;
      TextView MediaGridItemName = ViewBindings.findChildViewById(rootView, id);
      if (MediaGridItemName == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded. A root of any type other than
      // GridViewItemLayout fails this cast.
      return new CustomerMediaGridItemLayoutBinding((GridViewItemLayout) rootView, MediaGridItemDesc,
          MediaGridItemIcon, MediaGridItemIconProgress, MediaGridItemName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
