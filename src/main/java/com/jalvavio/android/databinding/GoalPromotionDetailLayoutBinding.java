/*
 * Binds a LinearLayout that holds two ListViews, lvPromoProducts and lvPromoRating. inflate builds
 * the layout and bind requires both lists under the root. If either is missing, bind throws
 * NullPointerException with that list's resource name.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.android.R;

public final class GoalPromotionDetailLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView lvPromoProducts;

  @NonNull
  public final ListView lvPromoRating;

  private GoalPromotionDetailLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ListView lvPromoProducts, @NonNull ListView lvPromoRating) {
    this.rootView = rootView;
    this.lvPromoProducts = lvPromoProducts;
    this.lvPromoRating = lvPromoRating;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GoalPromotionDetailLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent. The view is added before bind runs, so a
   * failing bind leaves it attached even though no binding is returned.
   */
  @NonNull
  public static GoalPromotionDetailLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.goal_promotion_detail_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GoalPromotionDetailLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // lv_promo_products is checked first, so if both lists are missing only it is reported.
      id = R.id.lv_promo_products;
      ListView lvPromoProducts = ViewBindings.findChildViewById(rootView, id);
      if (lvPromoProducts == null) {
        break missingId;
      }

      id = R.id.lv_promo_rating;
      ListView lvPromoRating = ViewBindings.findChildViewById(rootView, id);
      if (lvPromoRating == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; any other root type throws ClassCastException after both
      // lookups succeed.
      return new GoalPromotionDetailLayoutBinding((LinearLayout) rootView, lvPromoProducts,
          lvPromoRating);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
