/*
 * Binds the activity_log_row layout, a LinearLayout root with eight child views, to typed fields.
 * Each call to inflate creates a fresh tree and returns a new binding over it, so each tree gets
 * its own binding; bind can also wrap a tree that was inflated earlier. bind resolves every child
 * by ID in field order and fails with a NullPointerException naming the first missing one.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.android.R;

public final class ActivityLogRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout LayoutCol1;

  @NonNull
  public final TextView col1;

  @NonNull
  public final TextView col2;

  @NonNull
  public final TextView col3;

  @NonNull
  public final ImageView crmImg;

  @NonNull
  public final ImageView notsyncedImg;

  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final RelativeLayout row1;

  /**
   * Private; bind is the only caller and passes only views it has already checked for null, so no
   * field of a binding is ever null.
   */
  private ActivityLogRowBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout LayoutCol1, @NonNull TextView col1, @NonNull TextView col2,
      @NonNull TextView col3, @NonNull ImageView crmImg, @NonNull ImageView notsyncedImg,
      @NonNull RelativeLayout relativeLayout, @NonNull RelativeLayout row1) {
    this.rootView = rootView;
    this.LayoutCol1 = LayoutCol1;
    this.col1 = col1;
    this.col2 = col2;
    this.col3 = col3;
    this.crmImg = crmImg;
    this.notsyncedImg = notsyncedImg;
    this.relativeLayout = relativeLayout;
    this.row1 = row1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLogRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLogRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach. When parent is given, only its layout params apply, and the
    // root is added to parent below only when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_log_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLogRowBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's ID.
    int id;
    missingId: {
      // The ID Layout_col_1 maps to the field LayoutCol1, just as crm_img, notsynced_img and
      // relative_layout map to crmImg, notsyncedImg and relativeLayout.
      id = R.id.Layout_col_1;
      RelativeLayout LayoutCol1 = ViewBindings.findChildViewById(rootView, id);
      if (LayoutCol1 == null) {
        break missingId;
      }

      id = R.id.col1;
      TextView col1 = ViewBindings.findChildViewById(rootView, id);
      if (col1 == null) {
        break missingId;
      }

      id = R.id.col2;
      TextView col2 = ViewBindings.findChildViewById(rootView, id);
      if (col2 == null) {
        break missingId;
      }

      id = R.id.col3;
      TextView col3 = ViewBindings.findChildViewById(rootView, id);
      if (col3 == null) {
        break missingId;
      }

      // Lookups go in field order, so a tree missing both crmImg and row1 is reported as missing
      // crm_img.
      id = R.id.crm_img;
      ImageView crmImg = ViewBindings.findChildViewById(rootView, id);
      if (crmImg == null) {
        break missingId;
      }

      id = R.id.notsynced_img;
      ImageView notsyncedImg = ViewBindings.findChildViewById(rootView, id);
      if (notsyncedImg == null) {
        break missingId;
      }

      id = R.id.relative_layout;
      RelativeLayout relativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout == null) {
        break missingId;
      }

      id = R.id.row1;
      RelativeLayout row1 = ViewBindings.findChildViewById(rootView, id);
      if (row1 == null) {
        break missingId;
      }

      return new ActivityLogRowBinding((LinearLayout) rootView, LayoutCol1, col1, col2, col3,
          crmImg, notsyncedImg, relativeLayout, row1);
    }
    // For a missing col2, the message ends with the resource name of R.id.col2 in
    // package:type/entry form, not its numeric value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
