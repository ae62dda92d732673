/*
 * Binds the serial row of product verification: a ConstraintLayout root with a delete ImageButton
 * and serial and quantity labels. inflate builds the row from its layout resource and passes it to
 * bind. bind finds the three children by id and builds the binding only when all exist, otherwise
 * throwing with the first missing id's resource name.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.android.R;

public final class ProductVerificationSerialRowLayoutBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout, so getRoot() hands callers that type directly.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton deleteIB;

  @NonNull
  public final TextView serialQuantityTV;

  @NonNull
  public final TextView serialTV;

  private ProductVerificationSerialRowLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton deleteIB, @NonNull TextView serialQuantityTV,
      @NonNull TextView serialTV) {
    this.rootView = rootView;
    this.deleteIB = deleteIB;
    this.serialQuantityTV = serialQuantityTV;
    this.serialTV = serialTV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductVerificationSerialRowLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent with no attachment; the caller places the row.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProductVerificationSerialRowLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false; a non-null parent only supplies layout params here.
    View root = inflater.inflate(R.layout.product_verification_serial_row_layout, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductVerificationSerialRowLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with id holding the first required view that was not found.
    int id;
    missingId: {
      // Checked first, so if deleteIB and serialTV are both missing, the message names deleteIB.
      id = R.id.deleteIB;
      ImageButton deleteIB = ViewBindings.findChildViewById(rootView, id);
      if (deleteIB == null) {
        break missingId;
      }

      id = R.id.serialQuantityTV;
      TextView serialQuantityTV = ViewBindings.findChildViewById(rootView, id);
      if (serialQuantityTV == null) {
        break missingId;
      }

      id = R.id.serialTV;
      TextView serialTV = ViewBindings.findChildViewById(rootView, id);
      if (serialTV == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs only after all three lookups succeed.
      return new ProductVerificationSerialRowLayoutBinding((ConstraintLayout) rootView, deleteIB,
          serialQuantityTV, serialTV);
    }
    // getResourceName yields package:id/entry text, so the message names the view rather than a
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
