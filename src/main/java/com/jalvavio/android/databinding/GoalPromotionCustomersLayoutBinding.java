/*
 * Binds a LinearLayout screen that has three title text views, an AutoCompleteTextView filter and
 * a ListView. inflate produces the view tree, and bind resolves the five children in order. It
 * returns a binding only if every child exists; otherwise it throws NullPointerException with the
 * resource name of the first one missing. Filling the list and handling the filter's input are not
 * done by this class.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.android.R;

public final class GoalPromotionCustomersLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView promotionCustAccumulatedTitle;

  /**
   * Declared as AutoCompleteTextView, so the view under this id must be that class or a subclass.
   */
  @NonNull
  public final AutoCompleteTextView promotionCustAutocompleteFilter;

  @NonNull
  public final TextView promotionCustGoalTitle;

  /**
   * Only the reference is held; no adapter is set here.
   */
  @NonNull
  public final ListView promotionCustLv;

  @NonNull
  public final TextView promotionCustPercentTitle;

  private GoalPromotionCustomersLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView promotionCustAccumulatedTitle,
      @NonNull AutoCompleteTextView promotionCustAutocompleteFilter,
      @NonNull TextView promotionCustGoalTitle, @NonNull ListView promotionCustLv,
      @NonNull TextView promotionCustPercentTitle) {
    this.rootView = rootView;
    this.promotionCustAccumulatedTitle = promotionCustAccumulatedTitle;
    this.promotionCustAutocompleteFilter = promotionCustAutocompleteFilter;
    this.promotionCustGoalTitle = promotionCustGoalTitle;
    this.promotionCustLv = promotionCustLv;
    this.promotionCustPercentTitle = promotionCustPercentTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GoalPromotionCustomersLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only while attachToParent is false; true with a null parent fails at
   * addView.
   */
  @NonNull
  public static GoalPromotionCustomersLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.goal_promotion_customers_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GoalPromotionCustomersLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.promotion_cust_accumulated_title;
      TextView promotionCustAccumulatedTitle = ViewBindings.findChildViewById(rootView, id);
      if (promotionCustAccumulatedTitle == null) {
        break missingId;
      }

      // The inferred type makes this assignment throw ClassCastException if the id belongs to a
      // view that is not an AutoCompleteTextView.
      id = R.id.promotion_cust_autocomplete_filter;
      AutoCompleteTextView promotionCustAutocompleteFilter = ViewBindings.findChildViewById(rootView, id);
      if (promotionCustAutocompleteFilter == null) {
        break missingId;
      }

      id = R.id.promotion_cust_goal_title;
      TextView promotionCustGoalTitle = ViewBindings.findChildViewById(rootView, id);
      if (promotionCustGoalTitle == null) {
        break missingId;
      }

      id = R.id.promotion_cust_lv;
      ListView promotionCustLv = ViewBindings.findChildViewById(rootView, id);
      if (promotionCustLv == null) {
        break missingId;
      }

      // This is the last check, so reaching the constructor means all five lookups returned
      // non-null.
      id = R.id.promotion_cust_percent_title;
      TextView promotionCustPercentTitle = ViewBindings.findChildViewById(rootView, id);
      if (promotionCustPercentTitle == null) {
        break missingId;
      }

      return new GoalPromotionCustomersLayoutBinding((LinearLayout) rootView,
          promotionCustAccumulatedTitle, promotionCustAutocompleteFilter, promotionCustGoalTitle,
          promotionCustLv, promotionCustPercentTitle);
    }
    // id still holds the value set just before the failed lookup. For example, it is
    // promotion_cust_lv when only the list is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
