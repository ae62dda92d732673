/*
 * Binds a ConstraintLayout row to its nameTV and stockQuantity text views. inflate builds the row
 * and hands it to bind. bind requires both views and throws NullPointerException naming the first
 * one that is absent.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.android.R;

public final class GiftStockItemRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView nameTV;

  @NonNull
  public final TextView stockQuantity;

  private GiftStockItemRowBinding(@NonNull ConstraintLayout rootView, @NonNull TextView nameTV,
      @NonNull TextView stockQuantity) {
    this.rootView = rootView;
    this.nameTV = nameTV;
    this.stockQuantity = stockQuantity;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GiftStockItemRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true with a null parent fails at addView. The parent is also used to build the
   * inflated root's layout params.
   */
  @NonNull
  public static GiftStockItemRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.gift_stock_item_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GiftStockItemRowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // nameTV is checked before stockQuantity, so if both are missing the message names nameTV.
      id = R.id.nameTV;
      TextView nameTV = ViewBindings.findChildViewById(rootView, id);
      if (nameTV == null) {
        break missingId;
      }

      id = R.id.stockQuantity;
      TextView stockQuantity = ViewBindings.findChildViewById(rootView, id);
      if (stockQuantity == null) {
        break missingId;
      }

      // The cast expects the row's root to be a ConstraintLayout; any other root type throws
      // ClassCastException here, after both lookups succeeded.
      return new GiftStockItemRowBinding((ConstraintLayout) rootView, nameTV, stockQuantity);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
