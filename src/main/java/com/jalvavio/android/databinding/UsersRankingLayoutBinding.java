/*
 * Gives typed access to the users ranking screen's views. inflate builds the tree from
 * R.layout.users_ranking_layout, optionally adds it to a parent and passes it to bind. bind looks
 * up eight child views by id and stores them with the root in final fields of one holder. Code
 * that already has an inflated tree can call bind directly. bind checks the children in a fixed
 * order and throws at the first absent one, so a caller gets either every field set or no binding
 * at all.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.android.R;

public final class UsersRankingLayoutBinding implements ViewBinding {
  /**
   * Root of the tree; bind casts the incoming view to LinearLayout, so a layout whose top element
   * is another class fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field is assigned once, only from a lookup that bind has already checked against
   * null, which is what makes the non-null annotations hold.
   */
  @NonNull
  public final LinearLayout GraphLayout;

  @NonNull
  public final ToggleButton GraphToggleBtn;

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
   * Private, so instances come only from bind, the one path that verifies every view exists.
   */
  private UsersRankingLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout GraphLayout, @NonNull ToggleButton GraphToggleBtn,
      @NonNull Button UserRankDailyButton, @NonNull LinearLayout UserRankDummyLayout,
      @NonNull ListView UserRankListview, @NonNull Button UserRankMonthlyButton,
      @NonNull Button buttonGoBackVisit, @NonNull AutoCompleteTextView searchText) {
    this.rootView = rootView;
    this.GraphLayout = GraphLayout;
    this.GraphToggleBtn = GraphToggleBtn;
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
  public static UsersRankingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing no parent and no attach, so the root gets no layout params from any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UsersRankingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded: passing false lets the inflater build the root's layout
    // params from parent without adding the root, and the explicit addView below does the
    // attaching.
    View root = inflater.inflate(R.layout.users_ranking_layout, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; with a null parent this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * id always holds the id being checked, so the exception names the first missing view; if
   * GraphToggleBtn is absent, id is R.id.GraphToggleBtn when the block breaks, and
   * UserRank_Daily_button and every later id are never searched.
   */
  @NonNull
  public static UsersRankingLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.GraphLayout;
      // findChildViewById is generic and takes its return type from this declaration, so a view
      // with this id but a different class throws ClassCastException here instead of producing
      // null.
      LinearLayout GraphLayout = ViewBindings.findChildViewById(rootView, id);
      if (GraphLayout == null) {
        break missingId;
      }

      id = R.id.GraphToggleBtn;
      ToggleButton GraphToggleBtn = ViewBindings.findChildViewById(rootView, id);
      if (GraphToggleBtn == null) {
        break missingId;
      }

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

      // Reached only after all eight lookups succeed; the cast of rootView comes after them, so a
      // missing child is reported before a wrong root class.
      return new UsersRankingLayoutBinding((LinearLayout) rootView, GraphLayout, GraphToggleBtn,
          UserRankDailyButton, UserRankDummyLayout, UserRankListview, UserRankMonthlyButton,
          buttonGoBackVisit, searchText);
    }
    // getResourceName turns the numeric id into its package:type/entry name for a readable
    // message; it throws Resources.NotFoundException for an id that has no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
