/*
 * Holds typed references to the delete button, name text and select button of one bundle group
 * item row, whose root is a ChangeDirectionLinearLayout. Callers either inflate
 * bundle_group_instance_item_layout, which hands the new view to bind, or pass an existing view to
 * bind directly. bind builds an instance only when all three children are found.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.CustomControls.ChangeDirectionLinearLayout;
import com.jalvavio.android.R;

public final class BundleGroupInstanceItemLayoutBinding implements ViewBinding {
  @NonNull
  private final ChangeDirectionLinearLayout rootView;

  @NonNull
  public final ImageButton DeleteImageButton;

  @NonNull
  public final TextView GroupName;

  @NonNull
  public final Button SelectButton;

  private BundleGroupInstanceItemLayoutBinding(@NonNull ChangeDirectionLinearLayout rootView,
      @NonNull ImageButton DeleteImageButton, @NonNull TextView GroupName,
      @NonNull Button SelectButton) {
    this.rootView = rootView;
    this.DeleteImageButton = DeleteImageButton;
    this.GroupName = GroupName;
    this.SelectButton = SelectButton;
  }

  @Override
  @NonNull
  public ChangeDirectionLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BundleGroupInstanceItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BundleGroupInstanceItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lets the inflater size the root; attaching is done by hand below, so parent
    // must be non-null when attachToParent is true or addView throws.
    View root = inflater.inflate(R.layout.bundle_group_instance_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BundleGroupInstanceItemLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its lookup, so a break leaves id on the first missing view; with
    // GroupName absent, id ends as R.id.GroupName and SelectButton is never searched.
    missingId: {
      id = R.id.DeleteImageButton;
      ImageButton DeleteImageButton = ViewBindings.findChildViewById(rootView, id);
      if (DeleteImageButton == null) {
        break missingId;
      }

      id = R.id.GroupName;
      TextView GroupName = ViewBindings.findChildViewById(rootView, id);
      if (GroupName == null) {
        break missingId;
      }

      id = R.id.SelectButton;
      Button SelectButton = ViewBindings.findChildViewById(rootView, id);
      if (SelectButton == null) {
        break missingId;
      }

      // A root of any other type fails here with ClassCastException instead of the message below.
      return new BundleGroupInstanceItemLayoutBinding((ChangeDirectionLinearLayout) rootView,
          DeleteImageButton, GroupName, SelectButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
