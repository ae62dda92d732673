/*
 * Binds a product row whose root is a ChangeDirectionLinearLayout and exposes its product id and
 * product name text views. inflate builds the row, adds it to a parent when asked, and then calls
 * bind. bind looks up each required child in order and throws on the first one missing.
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

public final class GoalPromotionDetailProductItemBinding implements ViewBinding {
  /**
   * Typed as ChangeDirectionLinearLayout, so getRoot returns that class and callers need no cast.
   */
  @NonNull
  private final ChangeDirectionLinearLayout rootView;

  @NonNull
  public final TextView promotionDetailProductID;

  @NonNull
  public final TextView promotionDetailProductName;

  private GoalPromotionDetailProductItemBinding(@NonNull ChangeDirectionLinearLayout rootView,
      @NonNull TextView promotionDetailProductID, @NonNull TextView promotionDetailProductName) {
    this.rootView = rootView;
    this.promotionDetailProductID = promotionDetailProductID;
    this.promotionDetailProductName = promotionDetailProductName;
  }

  @Override
  @NonNull
  public ChangeDirectionLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GoalPromotionDetailProductItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, the root is added before bind runs, so a bind failure leaves the
   * row attached even though no binding is returned.
   */
  @NonNull
  public static GoalPromotionDetailProductItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.goal_promotion_detail_product_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GoalPromotionDetailProductItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // productID is checked before productName, so a layout missing both reports
      // promotion_detail_productID.
      id = R.id.promotion_detail_productID;
      TextView promotionDetailProductID = ViewBindings.findChildViewById(rootView, id);
      if (promotionDetailProductID == null) {
        break missingId;
      }

      id = R.id.promotion_detail_productName;
      TextView promotionDetailProductName = ViewBindings.findChildViewById(rootView, id);
      if (promotionDetailProductName == null) {
        break missingId;
      }

      // A root that is not a ChangeDirectionLinearLayout, such as a plain LinearLayout, throws
      // ClassCastException here even when both text views exist.
      return new GoalPromotionDetailProductItemBinding((ChangeDirectionLinearLayout) rootView,
          promotionDetailProductID, promotionDetailProductName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
