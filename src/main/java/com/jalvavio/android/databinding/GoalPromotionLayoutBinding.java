/*
 * Binds the promotion screen by inflating R.layout.goal_promotion_layout. bind finds its ListView
 * and the goalPromotionNoPromotionsFound TextView by id. bind throws if either view is missing, so
 * a returned binding holds both.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.android.R;

public final class GoalPromotionLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Both views are bound independently; nothing here switches between the list and this text view.
   */
  @NonNull
  public final TextView goalPromotionNoPromotionsFound;

  @NonNull
  public final ListView promotionListview;

  private GoalPromotionLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView goalPromotionNoPromotionsFound, @NonNull ListView promotionListview) {
    this.rootView = rootView;
    this.goalPromotionNoPromotionsFound = goalPromotionNoPromotionsFound;
    this.promotionListview = promotionListview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GoalPromotionLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GoalPromotionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the layout's own root is returned; parent only supplies layout params
    // until the addView below.
    View root = inflater.inflate(R.layout.goal_promotion_layout, parent, false);
    // true with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GoalPromotionLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // The text view is checked first, so if both views are absent the message names
    // goal_promotion_no_promotions_found.
    missingId: {
      id = R.id.goal_promotion_no_promotions_found;
      TextView goalPromotionNoPromotionsFound = ViewBindings.findChildViewById(rootView, id);
      if (goalPromotionNoPromotionsFound == null) {
        break missingId;
      }

      id = R.id.promotion_listview;
      ListView promotionListview = ViewBindings.findChildViewById(rootView, id);
      if (promotionListview == null) {
        break missingId;
      }

      // The cast runs after both lookups pass, so a wrong root type is reported only when both ids
      // exist.
      return new GoalPromotionLayoutBinding((LinearLayout) rootView,
          goalPromotionNoPromotionsFound, promotionListview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
