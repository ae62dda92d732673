/*
 * Binds a row layout, rooted in a LinearLayout, that pairs a delete image button with an
 * ExtendedEditText. The inflate overloads end in bind. bind finds both children beneath the root
 * and returns a binding only when both exist. Otherwise it throws a NullPointerException carrying
 * the missing view's resource name.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.CustomControls.ExtendedEditText;
import com.jalvavio.android.R;

public final class WeighingDialogItemLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton DeleteImageButton;

  @NonNull
  public final ExtendedEditText EditText;

  private WeighingDialogItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton DeleteImageButton, @NonNull ExtendedEditText EditText) {
    this.rootView = rootView;
    this.DeleteImageButton = DeleteImageButton;
    this.EditText = EditText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WeighingDialogItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent leaves the root unattached and without layout parameters from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WeighingDialogItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment happens only after inflation and only when asked, so parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.weighing_dialog_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeighingDialogItemLayoutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.DeleteImageButton;
      ImageButton DeleteImageButton = ViewBindings.findChildViewById(rootView, id);
      if (DeleteImageButton == null) {
        break missingId;
      }

      id = R.id.EditText;
      // The view with this ID must be an ExtendedEditText or a subclass of it, or this assignment
      // throws ClassCastException.
      ExtendedEditText EditText = ViewBindings.findChildViewById(rootView, id);
      if (EditText == null) {
        break missingId;
      }

      return new WeighingDialogItemLayoutBinding((LinearLayout) rootView, DeleteImageButton,
          EditText);
    }
    // If DeleteImageButton is absent, the block is left before EditText is searched, so only the
    // first missing ID is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
