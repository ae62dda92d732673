/*
 * Wraps one inflated user_category_rank_layout tree, keeping its LinearLayout root and six
 * required child views as final fields. Both inflate overloads end in bind, which is the only
 * caller of the private constructor, so every instance holds all six references non-null. bind
 * looks up each child by id below the root in a fixed order and throws NullPointerException naming
 * the first id it cannot find.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.android.R;

public final class UserCategoryRankLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button UserRankDailyButton;

  @NonNull
  public final LinearLayout UserRankDummyLayout;

  @NonNull
  public final ListView UserRankListview;

  @NonNull
  public final Button UserRankMonthlyButton;

  @NonNull
  public final Button buttonGoBackVisit;

  @NonNull
  public final AutoCompleteTextView searchText;

  /**
   * Only stores references; bind has already checked every one for null.
   */
  private UserCategoryRankLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull Button UserRankDailyButton, @NonNull LinearLayout UserRankDummyLayout,
      @NonNull ListView UserRankListview, @NonNull Button UserRankMonthlyButton,
      @NonNull Button buttonGoBackVisit, @NonNull AutoCompleteTextView searchText) {
    this.rootView = rootView;
    this.UserRankDailyButton = UserRankDailyButton;
    this.UserRankDummyLayout = UserRankDummyLayout;
    this.UserRankListview = UserRankListview;
    this.UserRankMonthlyButton = UserRankMonthlyButton;
    this.buttonGoBackVisit = buttonGoBackVisit;
    this.searchText = searchText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserCategoryRankLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserCategoryRankLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params. Attaching
    // happens in addView below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.user_category_rank_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserCategoryRankLayoutBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    // Lookups follow this order, so the first missing view is the one reported: if both the list
    // and the search field are absent, id still holds UserRank_listview at the break.
    missingId: {
      id = R.id.UserRank_Daily_button;
      Button UserRankDailyButton = ViewBindings.findChildViewById(rootView, id);
      if (UserRankDailyButton == null) {
        break missingId;
      }

      id = R.id.UserRank_dummyLayout;
      LinearLayout UserRankDummyLayout = ViewBindings.findChildViewById(rootView, id);
      if (UserRankDummyLayout == null) {
        break missingId;
      }

      id = R.id.UserRank_listview;
      ListView UserRankListview = ViewBindings.findChildViewById(rootView, id);
      if (UserRankListview == null) {
        break missingId;
      }

      id = R.id.UserRank_Monthly_button;
      Button UserRankMonthlyButton = ViewBindings.findChildViewById(rootView, id);
      if (UserRankMonthlyButton == null) {
        break missingId;
      }

      id = R.id.buttonGoBack_visit;
      Button buttonGoBackVisit = ViewBindings.findChildViewById(rootView, id);
      if (buttonGoBackVisit == null) {
        break missingId;
      }

      id = R.id.searchText;
      AutoCompleteTextView searchText = ViewBindings.findChildViewById(rootView, id);
      if (searchText == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other view type throws ClassCastException here.
      return new UserCategoryRankLayoutBinding((LinearLayout) rootView, UserRankDailyButton,
          UserRankDummyLayout, UserRankListview, UserRankMonthlyButton, buttonGoBackVisit,
          searchText);
    }
    // Reached only through a break, with id holding the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
