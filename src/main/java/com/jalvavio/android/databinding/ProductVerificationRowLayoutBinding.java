/*
 * Binds the product verification row, a CardView root holding barcode, code, name and quantity
 * labels and a plain status view. inflate builds the card from its layout resource and passes it
 * to bind. bind resolves the five children by id in order and constructs the binding only when all
 * are found, so its fields are all non-null afterwards.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.android.R;

public final class ProductVerificationRowLayoutBinding implements ViewBinding {
  /**
   * Declared as CardView, so getRoot() returns CardView rather than View and callers can use card
   * methods without a cast.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView productBarcodeTV;

  @NonNull
  public final TextView productCodeTV;

  @NonNull
  public final TextView productNameTV;

  @NonNull
  public final TextView quantityTV;

  /**
   * A plain View, so any widget class the layout gives this id is accepted without a narrowing
   * cast.
   */
  @NonNull
  public final View statusView;

  private ProductVerificationRowLayoutBinding(@NonNull CardView rootView,
      @NonNull TextView productBarcodeTV, @NonNull TextView productCodeTV,
      @NonNull TextView productNameTV, @NonNull TextView quantityTV, @NonNull View statusView) {
    this.rootView = rootView;
    this.productBarcodeTV = productBarcodeTV;
    this.productCodeTV = productCodeTV;
    this.productNameTV = productNameTV;
    this.quantityTV = quantityTV;
    this.statusView = statusView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductVerificationRowLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment: the card gets no container layout params until the caller adds
    // it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProductVerificationRowLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false; when a parent is given, it only supplies layout params for the
    // card.
    View root = inflater.inflate(R.layout.product_verification_row_layout, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductVerificationRowLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with id holding the first required view that was not found.
    int id;
    missingId: {
      // Lookups run in declaration order; with both productBarcodeTV and statusView absent, the
      // message names productBarcodeTV.
      id = R.id.productBarcodeTV;
      TextView productBarcodeTV = ViewBindings.findChildViewById(rootView, id);
      if (productBarcodeTV == null) {
        break missingId;
      }

      id = R.id.productCodeTV;
      TextView productCodeTV = ViewBindings.findChildViewById(rootView, id);
      if (productCodeTV == null) {
        break missingId;
      }

      id = R.id.productNameTV;
      TextView productNameTV = ViewBindings.findChildViewById(rootView, id);
      if (productNameTV == null) {
        break missingId;
      }

      id = R.id.quantityTV;
      TextView quantityTV = ViewBindings.findChildViewById(rootView, id);
      if (quantityTV == null) {
        break missingId;
      }

      id = R.id.statusView;
      View statusView = ViewBindings.findChildViewById(rootView, id);
      if (statusView == null) {
        break missingId;
      }

      // The root must be a CardView; this cast runs only after all five lookups succeed.
      return new ProductVerificationRowLayoutBinding((CardView) rootView, productBarcodeTV,
          productCodeTV, productNameTV, quantityTV, statusView);
    }
    // Converts the failing id to its package:id/entry resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
