/*
 * Binds a LinearLayout list item that carries two parallel sets of views, one with the Hl suffix
 * and one with Nrml. Each set is a LinearLayout container plus accumulated, goal, id and name text
 * views and a TextProgressBar. bind checks all twelve children in a fixed order and builds the
 * object only when every one is found, so the public final fields are non-null once construction
 * succeeds.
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

import com.jalvavio.CustomControls.TextProgressBar;
import com.jalvavio.android.R;

public final class GoalPromotionCustomersItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each Hl field has an Nrml counterpart of the same type with a different id. They are separate
   * views, so changing one leaves the other as it was.
   */
  @NonNull
  public final LinearLayout goalPromoCustItemHighlited;

  @NonNull
  public final LinearLayout goalPromoCustItemNormal;

  @NonNull
  public final TextView promotionCustAccumulatedHl;

  @NonNull
  public final TextView promotionCustAccumulatedNrml;

  @NonNull
  public final TextView promotionCustGoalHl;

  @NonNull
  public final TextView promotionCustGoalNrml;

  @NonNull
  public final TextView promotionCustIdHl;

  @NonNull
  public final TextView promotionCustIdNrml;

  @NonNull
  public final TextView promotionCustNameHl;

  @NonNull
  public final TextView promotionCustNameNrml;

  @NonNull
  public final TextProgressBar promotionCustProgBarHl;

  @NonNull
  public final TextProgressBar promotionCustProgBarNrml;

  private GoalPromotionCustomersItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout goalPromoCustItemHighlited,
      @NonNull LinearLayout goalPromoCustItemNormal,
      @NonNull TextView promotionCustAccumulatedHl,
      @NonNull TextView promotionCustAccumulatedNrml, @NonNull TextView promotionCustGoalHl,
      @NonNull TextView promotionCustGoalNrml, @NonNull TextView promotionCustIdHl,
      @NonNull TextView promotionCustIdNrml, @NonNull TextView promotionCustNameHl,
      @NonNull TextView promotionCustNameNrml, @NonNull TextProgressBar promotionCustProgBarHl,
      @NonNull TextProgressBar promotionCustProgBarNrml) {
    this.rootView = rootView;
    this.goalPromoCustItemHighlited = goalPromoCustItemHighlited;
    this.goalPromoCustItemNormal = goalPromoCustItemNormal;
    this.promotionCustAccumulatedHl = promotionCustAccumulatedHl;
    this.promotionCustAccumulatedNrml = promotionCustAccumulatedNrml;
    this.promotionCustGoalHl = promotionCustGoalHl;
    this.promotionCustGoalNrml = promotionCustGoalNrml;
    this.promotionCustIdHl = promotionCustIdHl;
    this.promotionCustIdNrml = promotionCustIdNrml;
    this.promotionCustNameHl = promotionCustNameHl;
    this.promotionCustNameNrml = promotionCustNameNrml;
    this.promotionCustProgBarHl = promotionCustProgBarHl;
    this.promotionCustProgBarNrml = promotionCustProgBarNrml;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is not attached and has no parent-based layout params.
   */
  @NonNull
  public static GoalPromotionCustomersItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GoalPromotionCustomersItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached even when a parent is given. The parent only supplies layout params, and
    // the view joins it only when addView runs.
    View root = inflater.inflate(R.layout.goal_promotion_customers_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GoalPromotionCustomersItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in declaration order: the two containers first, then the accumulated, goal,
      // id, name and progress-bar views, with Hl before Nrml in each pair. The first null ends the
      // search, so id names that view.
      id = R.id.goal_promo_cust_item_highlited;
      // The result type is inferred from the variable, so a view with this id but of another class
      // throws ClassCastException at this assignment instead of failing the null check.
      LinearLayout goalPromoCustItemHighlited = ViewBindings.findChildViewById(rootView, id);
      if (goalPromoCustItemHighlited == null) {
        break missingId;
      }

      id = R.id.goal_promo_cust_item_normal;
      LinearLayout goalPromoCustItemNormal = ViewBindings.findChildViewById(rootView, id);
      if (goalPromoCustItemNormal == null) {
        break missingId;
      }

      id = R.id.promotion_cust_accumulated_hl;
      TextView promotionCustAccumulatedHl = ViewBindings.findChildViewById(rootView, id);
      if (promotionCustAccumulatedHl == null) {
        break missingId;
      }

      id = R.id.promotion_cust_accumulated_nrml;
      TextView promotionCustAccumulatedNrml = ViewBindings.findChildViewById(rootView, id);
      if (promotionCustAccumulatedNrml == null) {
        break missingId;
      }

      id = R.id.promotion_cust_goal_hl;
      TextView promotionCustGoalHl = ViewBindings.findChildViewById(rootView, id);
      if (promotionCustGoalHl == null) {
        break missingId;
      }

      id = R.id.promotion_cust_goal_nrml;
      TextView promotionCustGoalNrml = ViewBindings.findChildViewById(rootView, id);
      if (promotionCustGoalNrml == null) {
        break missingId;
      }

      id = R.id.promotion_cust_id_hl;
      TextView promotionCustIdHl = ViewBindings.findChildViewById(rootView, id);
      if (promotionCustIdHl == null) {
        break missingId;
      }

      id = R.id.promotion_cust_id_nrml;
      TextView promotionCustIdNrml = ViewBindings.findChildViewById(rootView, id);
      if (promotionCustIdNrml == null) {
        break missingId;
      }

      id = R.id.promotion_cust_name_hl;
      TextView promotionCustNameHl = ViewBindings.findChildViewById(rootView, id);
      if (promotionCustNameHl == null) {
        break missingId;
      }

      id = R.id.promotion_cust_name_nrml;
      TextView promotionCustNameNrml = ViewBindings.findChildViewById(rootView, id);
      if (promotionCustNameNrml == null) {
        break missingId;
      }

      id = R.id.promotion_cust_progBar_hl;
      // The same inferred-type rule applies: the view under this id must be a TextProgressBar.
      TextProgressBar promotionCustProgBarHl = ViewBindings.findChildViewById(rootView, id);
      if (promotionCustProgBarHl == null) {
        break missingId;
      }

      id = R.id.promotion_cust_progBar_nrml;
      TextProgressBar promotionCustProgBarNrml = ViewBindings.findChildViewById(rootView, id);
      if (promotionCustProgBarNrml == null) {
        break missingId;
      }

      // Twelve children plus the root are passed in the constructor's parameter order. Swapping
      // two arguments of the same type would still compile but would bind the wrong views.
      return new GoalPromotionCustomersItemBinding((LinearLayout) rootView,
          goalPromoCustItemHighlited, goalPromoCustItemNormal, promotionCustAccumulatedHl,
          promotionCustAccumulatedNrml, promotionCustGoalHl, promotionCustGoalNrml,
          promotionCustIdHl, promotionCustIdNrml, promotionCustNameHl, promotionCustNameNrml,
          promotionCustProgBarHl, promotionCustProgBarNrml);
    }
    // Example: a layout without promotion_cust_goal_nrml passes the first five checks, and the
    // message ends in that view's resource name, id/promotion_cust_goal_nrml.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
