/*
 * Binds one rating row by inflating R.layout.goal_promotion_detail_rating_item and handing the
 * tree to bind, which finds twelve child views by id and stores them with the LinearLayout root in
 * final fields. The views come in two parallel sets, one with the Hl suffix and one with the Nrml
 * suffix. Each set has user name, rating, accumulated and goal TextViews, a TextProgressBar, and
 * one of the promotionDetailHighlited or promotionDetailNormal layouts. The constructor is
 * private, so every binding comes from bind, and bind throws rather than return a partial binding.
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

public final class GoalPromotionDetailRatingItemBinding implements ViewBinding {
  /**
   * Root returned by getRoot. bind casts the view it is given to LinearLayout, so this is that
   * same object, not a copy.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field below is final and set once. bind constructs only after every lookup
   * returned non-null, so none of them is null.
   */
  @NonNull
  public final TextView promotionDetailAccumulatedHl;

  @NonNull
  public final TextView promotionDetailAccumulatedNrml;

  @NonNull
  public final TextView promotionDetailGoalHl;

  @NonNull
  public final TextView promotionDetailGoalNrml;

  /**
   * promotionDetailHighlited and promotionDetailNormal are only looked up here; nothing in this
   * class changes their visibility or content.
   */
  @NonNull
  public final LinearLayout promotionDetailHighlited;

  @NonNull
  public final LinearLayout promotionDetailNormal;

  @NonNull
  public final TextProgressBar promotionDetailProgBarHl;

  @NonNull
  public final TextProgressBar promotionDetailProgBarNrml;

  @NonNull
  public final TextView promotionDetailRatingHl;

  @NonNull
  public final TextView promotionDetailRatingNrml;

  @NonNull
  public final TextView promotionDetailUserNameHl;

  @NonNull
  public final TextView promotionDetailUserNameNrml;

  /**
   * Only stores the references it is given. It is private because bind must first check each
   * argument for null.
   */
  private GoalPromotionDetailRatingItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView promotionDetailAccumulatedHl,
      @NonNull TextView promotionDetailAccumulatedNrml, @NonNull TextView promotionDetailGoalHl,
      @NonNull TextView promotionDetailGoalNrml, @NonNull LinearLayout promotionDetailHighlited,
      @NonNull LinearLayout promotionDetailNormal,
      @NonNull TextProgressBar promotionDetailProgBarHl,
      @NonNull TextProgressBar promotionDetailProgBarNrml,
      @NonNull TextView promotionDetailRatingHl, @NonNull TextView promotionDetailRatingNrml,
      @NonNull TextView promotionDetailUserNameHl,
      @NonNull TextView promotionDetailUserNameNrml) {
    this.rootView = rootView;
    this.promotionDetailAccumulatedHl = promotionDetailAccumulatedHl;
    this.promotionDetailAccumulatedNrml = promotionDetailAccumulatedNrml;
    this.promotionDetailGoalHl = promotionDetailGoalHl;
    this.promotionDetailGoalNrml = promotionDetailGoalNrml;
    this.promotionDetailHighlited = promotionDetailHighlited;
    this.promotionDetailNormal = promotionDetailNormal;
    this.promotionDetailProgBarHl = promotionDetailProgBarHl;
    this.promotionDetailProgBarNrml = promotionDetailProgBarNrml;
    this.promotionDetailRatingHl = promotionDetailRatingHl;
    this.promotionDetailRatingNrml = promotionDetailRatingNrml;
    this.promotionDetailUserNameHl = promotionDetailUserNameHl;
    this.promotionDetailUserNameNrml = promotionDetailUserNameNrml;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false). With no parent, the root's layout_ attributes have no
   * container to resolve against, and the view stays detached.
   */
  @NonNull
  public static GoalPromotionDetailRatingItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GoalPromotionDetailRatingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false, so the returned view is the row's own root rather
    // than parent. Passing parent still lets the inflater build layout params for the root.
    View root = inflater.inflate(R.layout.goal_promotion_detail_rating_item, parent, false);
    // Attaching by hand keeps root pointing at the row. A null parent combined with true throws
    // NullPointerException here, after inflation has already run.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Finds views already present under rootView, for example an existing list row; it creates no
   * views and sets no values.
   */
  @NonNull
  public static GoalPromotionDetailRatingItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // Lookups run in field order and stop at the first null. If promotion_detail_goal_hl and
    // promotion_detail_rating_hl are both absent, only the goal id is reported.
    missingId: {
      id = R.id.promotion_detail_accumulated_hl;
      TextView promotionDetailAccumulatedHl = ViewBindings.findChildViewById(rootView, id);
      if (promotionDetailAccumulatedHl == null) {
        break missingId;
      }

      id = R.id.promotion_detail_accumulated_nrml;
      TextView promotionDetailAccumulatedNrml = ViewBindings.findChildViewById(rootView, id);
      if (promotionDetailAccumulatedNrml == null) {
        break missingId;
      }

      id = R.id.promotion_detail_goal_hl;
      TextView promotionDetailGoalHl = ViewBindings.findChildViewById(rootView, id);
      if (promotionDetailGoalHl == null) {
        break missingId;
      }

      id = R.id.promotion_detail_goal_nrml;
      TextView promotionDetailGoalNrml = ViewBindings.findChildViewById(rootView, id);
      if (promotionDetailGoalNrml == null) {
        break missingId;
      }

      id = R.id.promotion_detail_highlited;
      LinearLayout promotionDetailHighlited = ViewBindings.findChildViewById(rootView, id);
      if (promotionDetailHighlited == null) {
        break missingId;
      }

      id = R.id.promotion_detail_normal;
      LinearLayout promotionDetailNormal = ViewBindings.findChildViewById(rootView, id);
      if (promotionDetailNormal == null) {
        break missingId;
      }

      id = R.id.promotion_detail_progBar_hl;
      TextProgressBar promotionDetailProgBarHl = ViewBindings.findChildViewById(rootView, id);
      if (promotionDetailProgBarHl == null) {
        break missingId;
      }

      id = R.id.promotion_detail_progBar_nrml;
      TextProgressBar promotionDetailProgBarNrml = ViewBindings.findChildViewById(rootView, id);
      if (promotionDetailProgBarNrml == null) {
        break missingId;
      }

      id = R.id.promotion_detail_rating_hl;
      TextView promotionDetailRatingHl = ViewBindings.findChildViewById(rootView, id);
      if (promotionDetailRatingHl == null) {
        break missingId;
      }

      id = R.id.promotion_detail_rating_nrml;
      TextView promotionDetailRatingNrml = ViewBindings.findChildViewById(rootView, id);
      if (promotionDetailRatingNrml == null) {
        break missingId;
      }

      id = R.id.promotion_detail_userName_hl;
      TextView promotionDetailUserNameHl = ViewBindings.findChildViewById(rootView, id);
      if (promotionDetailUserNameHl == null) {
        break missingId;
      }

      id = R.id.promotion_detail_userName_nrml;
      TextView promotionDetailUserNameNrml = ViewBindings.findChildViewById(rootView, id);
      if (promotionDetailUserNameNrml == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded. The cast runs last, so a root of another
      // type fails with ClassCastException only after the ids are confirmed present.
      return new GoalPromotionDetailRatingItemBinding((LinearLayout) rootView,
          promotionDetailAccumulatedHl, promotionDetailAccumulatedNrml, promotionDetailGoalHl,
          promotionDetailGoalNrml, promotionDetailHighlited, promotionDetailNormal,
          promotionDetailProgBarHl, promotionDetailProgBarNrml, promotionDetailRatingHl,
          promotionDetailRatingNrml, promotionDetailUserNameHl, promotionDetailUserNameNrml);
    }
    // id still holds the failed lookup. getResourceName turns it into a package:type/entry name,
    // for example one ending in id/promotion_detail_normal.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
