/*
 * Binds a row layout from R.layout.promotion_getitem_row and exposes four text views plus the
 * row's own LinearLayout as typed final fields. inflate builds the tree and calls bind. bind looks
 * up the four text ids in order, throws at the first one missing, and then reuses the root view
 * for the layout field.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.android.R;

public final class PromotionGetitemRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView DiscountPercent;

  @NonNull
  public final TextView ProductCodeTextView;

  @NonNull
  public final TextView ProductNameTextView;

  @NonNull
  public final TextView QuantityTextView;

  /**
   * Not a separate child: bind stores the root view here, so this field and getRoot return the
   * same object.
   */
  @NonNull
  public final LinearLayout promotionProductLayout;

  private PromotionGetitemRowBinding(@NonNull LinearLayout rootView,
      @NonNull TextView DiscountPercent, @NonNull TextView ProductCodeTextView,
      @NonNull TextView ProductNameTextView, @NonNull TextView QuantityTextView,
      @NonNull LinearLayout promotionProductLayout) {
    this.rootView = rootView;
    this.DiscountPercent = DiscountPercent;
    this.ProductCodeTextView = ProductCodeTextView;
    this.ProductNameTextView = ProductNameTextView;
    this.QuantityTextView = QuantityTextView;
    this.promotionProductLayout = promotionProductLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PromotionGetitemRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the caller must attach the row and no LayoutParams come from
    // its root attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PromotionGetitemRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters, and addView attaches the row. Passing true with
    // a null parent throws at addView.
    View root = inflater.inflate(R.layout.promotion_getitem_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PromotionGetitemRowBinding bind(@NonNull View rootView) {
    int id;
    // A break skips to the exception, with id still naming the absent view. For example, if
    // R.id.ProductNameTextView were absent, QuantityTextView would not be searched, and the
    // message would name ProductNameTextView.
    missingId: {
      id = R.id.DiscountPercent;
      TextView DiscountPercent = ViewBindings.findChildViewById(rootView, id);
      if (DiscountPercent == null) {
        break missingId;
      }

      id = R.id.ProductCodeTextView;
      TextView ProductCodeTextView = ViewBindings.findChildViewById(rootView, id);
      if (ProductCodeTextView == null) {
        break missingId;
      }

      id = R.id.ProductNameTextView;
      TextView ProductNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (ProductNameTextView == null) {
        break missingId;
      }

      id = R.id.QuantityTextView;
      TextView QuantityTextView = ViewBindings.findChildViewById(rootView, id);
      if (QuantityTextView == null) {
        break missingId;
      }

      // The root itself fills this field, so it is taken by a cast rather than searched among the
      // children. A root that is not a LinearLayout throws ClassCastException here.
      LinearLayout promotionProductLayout = (LinearLayout) rootView;

      return new PromotionGetitemRowBinding((LinearLayout) rootView, DiscountPercent,
          ProductCodeTextView, ProductNameTextView, QuantityTextView, promotionProductLayout);
    }
    // Converts the failed id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
