/*
 * Maps the return_scan_product_item_layout resource onto a binding holding a delete button and
 * five text views. inflate creates the view tree and always finishes in bind, which finds each
 * child by id in a fixed order and calls the private constructor only after all six are found.
 * Instances are immutable: every public field is final and set once, so a holder may read them
 * without null checks.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.android.R;

public final class ReturnScanProductItemLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton DeleteImageButton;

  @NonNull
  public final TextView InvalidQuantity;

  @NonNull
  public final TextView ProductId;

  @NonNull
  public final TextView ProductName;

  @NonNull
  public final TextView RegularQuantity;

  @NonNull
  public final TextView SheetDate;

  /**
   * Private so that bind is the only way in, which guarantees every field is non-null.
   */
  private ReturnScanProductItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton DeleteImageButton, @NonNull TextView InvalidQuantity,
      @NonNull TextView ProductId, @NonNull TextView ProductName, @NonNull TextView RegularQuantity,
      @NonNull TextView SheetDate) {
    this.rootView = rootView;
    this.DeleteImageButton = DeleteImageButton;
    this.InvalidQuantity = InvalidQuantity;
    this.ProductId = ProductId;
    this.ProductName = ProductName;
    this.RegularQuantity = RegularQuantity;
    this.SheetDate = SheetDate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReturnScanProductItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReturnScanProductItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.return_scan_product_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReturnScanProductItemLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Example: if ProductId is absent, the block exits with id set to R.id.ProductId, the two
    // views already found are dropped, and the exception message ends with that id's full resource
    // name, of the form package:id/ProductId.
    missingId: {
      id = R.id.DeleteImageButton;
      ImageButton DeleteImageButton = ViewBindings.findChildViewById(rootView, id);
      if (DeleteImageButton == null) {
        break missingId;
      }

      id = R.id.InvalidQuantity;
      TextView InvalidQuantity = ViewBindings.findChildViewById(rootView, id);
      if (InvalidQuantity == null) {
        break missingId;
      }

      id = R.id.ProductId;
      TextView ProductId = ViewBindings.findChildViewById(rootView, id);
      if (ProductId == null) {
        break missingId;
      }

      id = R.id.ProductName;
      TextView ProductName = ViewBindings.findChildViewById(rootView, id);
      if (ProductName == null) {
        break missingId;
      }

      id = R.id.RegularQuantity;
      TextView RegularQuantity = ViewBindings.findChildViewById(rootView, id);
      if (RegularQuantity == null) {
        break missingId;
      }

      id = R.id.SheetDate;
      TextView SheetDate = ViewBindings.findChildViewById(rootView, id);
      if (SheetDate == null) {
        break missingId;
      }

      // The root is cast rather than looked up, since it is the binding's own outer view and is
      // never searched for by id.
      return new ReturnScanProductItemLayoutBinding((LinearLayout) rootView, DeleteImageButton,
          InvalidQuantity, ProductId, ProductName, RegularQuantity, SheetDate);
    }
    // Only reached through a break, so id still holds the last id tried, the one whose lookup
    // returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
