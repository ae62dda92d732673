/*
 * Binds a promotion list item by inflating R.layout.goal_promotion_item and passing the tree to
 * bind. bind finds eight TextViews by id and stores them with the LinearLayout root. Construction
 * runs only through bind, so a returned binding has every field set. A missing view ends in a
 * NullPointerException that names its id.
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

public final class GoalPromotionItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The field name differs in case and underscores from its id, R.id.Promotion_name; bind links
   * the two explicitly.
   */
  @NonNull
  public final TextView PromotionName;

  /**
   * All eight TextView fields are final and public. bind fails before construction if any of them
   * is missing, so none is null.
   */
  @NonNull
  public final TextView promotionFromContext;

  @NonNull
  public final TextView promotionMinPurchaseContext;

  @NonNull
  public final TextView promotionMinPurchaseTitle;

  @NonNull
  public final TextView promotionPrizeContext;

  @NonNull
  public final TextView promotionSummery;

  @NonNull
  public final TextView promotionToContext;

  @NonNull
  public final TextView promotionTypeContext;

  /**
   * Private; it only stores the references that bind has already checked.
   */
  private GoalPromotionItemBinding(@NonNull LinearLayout rootView, @NonNull TextView PromotionName,
      @NonNull TextView promotionFromContext, @NonNull TextView promotionMinPurchaseContext,
      @NonNull TextView promotionMinPurchaseTitle, @NonNull TextView promotionPrizeContext,
      @NonNull TextView promotionSummery, @NonNull TextView promotionToContext,
      @NonNull TextView promotionTypeContext) {
    this.rootView = rootView;
    this.PromotionName = PromotionName;
    this.promotionFromContext = promotionFromContext;
    this.promotionMinPurchaseContext = promotionMinPurchaseContext;
    this.promotionMinPurchaseTitle = promotionMinPurchaseTitle;
    this.promotionPrizeContext = promotionPrizeContext;
    this.promotionSummery = promotionSummery;
    this.promotionToContext = promotionToContext;
    this.promotionTypeContext = promotionTypeContext;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GoalPromotionItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Calls the three-argument form with no parent, so the root gets no parent-based layout params
    // and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GoalPromotionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false returns the item's own root, which bind needs. Attaching
    // happens on the next line, so the row, not parent, is what gets bound.
    View root = inflater.inflate(R.layout.goal_promotion_item, parent, false);
    // Passing true with a null parent throws NullPointerException here, after the layout has
    // already been inflated.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GoalPromotionItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // Checks run in the order the ids are listed. If promotion_summery and promotion_type_context
    // are both absent, only promotion_summery is reported, because the block exits at the first
    // null.
    missingId: {
      id = R.id.Promotion_name;
      TextView PromotionName = ViewBindings.findChildViewById(rootView, id);
      if (PromotionName == null) {
        break missingId;
      }

      id = R.id.promotion_from_context;
      TextView promotionFromContext = ViewBindings.findChildViewById(rootView, id);
      if (promotionFromContext == null) {
        break missingId;
      }

      id = R.id.promotion_min_purchase_context;
      TextView promotionMinPurchaseContext = ViewBindings.findChildViewById(rootView, id);
      if (promotionMinPurchaseContext == null) {
        break missingId;
      }

      id = R.id.promotion_min_purchase_title;
      TextView promotionMinPurchaseTitle = ViewBindings.findChildViewById(rootView, id);
      if (promotionMinPurchaseTitle == null) {
        break missingId;
      }

      id = R.id.promotion_prize_context;
      TextView promotionPrizeContext = ViewBindings.findChildViewById(rootView, id);
      if (promotionPrizeContext == null) {
        break missingId;
      }

      id = R.id.promotion_summery;
      TextView promotionSummery = ViewBindings.findChildViewById(rootView, id);
      if (promotionSummery == null) {
        break missingId;
      }

      id = R.id.promotion_to_context;
      TextView promotionToContext = ViewBindings.findChildViewById(rootView, id);
      if (promotionToContext == null) {
        break missingId;
      }

      id = R.id.promotion_type_context;
      TextView promotionTypeContext = ViewBindings.findChildViewById(rootView, id);
      if (promotionTypeContext == null) {
        break missingId;
      }

      // The root is cast only after all eight lookups pass; a root that is not a LinearLayout then
      // throws ClassCastException.
      return new GoalPromotionItemBinding((LinearLayout) rootView, PromotionName,
          promotionFromContext, promotionMinPurchaseContext, promotionMinPurchaseTitle,
          promotionPrizeContext, promotionSummery, promotionToContext, promotionTypeContext);
    }
    // id still holds the failed lookup. Its full resource name ends in id/promotion_to_context
    // when that view is the missing one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
