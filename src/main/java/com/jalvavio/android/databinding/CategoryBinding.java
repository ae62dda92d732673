/*
 * Holds typed references to the nineteen required child views of the category screen layout, whose
 * root is a LinearLayout: toggle and action buttons, amount, quantity and goal texts, a goal
 * progress bar, a customer list, a tree list and a clearable search field. inflate creates the
 * view from the category layout and delegates to bind. bind looks each child up in the same order
 * as the fields and stops at the first one absent, so an instance exists only with every field
 * non-null.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.CustomControls.ChangeDirectionLinearLayout;
import com.jalvavio.CustomControls.ClearableEditText;
import com.jalvavio.CustomControls.ExpendableTree.TreeViewList;
import com.jalvavio.CustomControls.TextProgressBar;
import com.jalvavio.android.R;

public final class CategoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ToggleButton AlbumToogleBtn;

  @NonNull
  public final ToggleButton CatListButtonFilter;

  @NonNull
  public final TextView CategoryAchivement;

  @NonNull
  public final Button CategoryButtonStart;

  @NonNull
  public final LinearLayout CategoryDummyVisitLayout;

  @NonNull
  public final ListView CategoryListviewCustName;

  @NonNull
  public final TextView CategoryRowAmountText;

  @NonNull
  public final TextView CategoryRowGoal;

  @NonNull
  public final TextView CategoryRowQuantityCasesText;

  @NonNull
  public final TextView CategoryRowQuantityUnitsText;

  /**
   * Only the declared type ChangeDirectionLinearLayout is accepted at this id; any other view type
   * found there makes bind throw ClassCastException.
   */
  @NonNull
  public final ChangeDirectionLinearLayout GoalLayout;

  @NonNull
  public final TextProgressBar GoalProgressGreen;

  @NonNull
  public final TextView GoalTextView;

  @NonNull
  public final TextView GoalValueTextView;

  @NonNull
  public final ImageView SpaceForHierarchyMode;

  /**
   * Declared as a plain View, so whatever view type sits at SpaceViewForPicture passes the lookup
   * in bind.
   */
  @NonNull
  public final View SpaceViewForPicture;

  @NonNull
  public final Button buttonGoBackVisit;

  @NonNull
  public final TreeViewList mainTreeView;

  @NonNull
  public final ClearableEditText searchText;

  /**
   * Private, so the only way to get an instance is bind, which guarantees each argument was found.
   */
  private CategoryBinding(@NonNull LinearLayout rootView, @NonNull ToggleButton AlbumToogleBtn,
      @NonNull ToggleButton CatListButtonFilter, @NonNull TextView CategoryAchivement,
      @NonNull Button CategoryButtonStart, @NonNull LinearLayout CategoryDummyVisitLayout,
      @NonNull ListView CategoryListviewCustName, @NonNull TextView CategoryRowAmountText,
      @NonNull TextView CategoryRowGoal, @NonNull TextView CategoryRowQuantityCasesText,
      @NonNull TextView CategoryRowQuantityUnitsText,
      @NonNull ChangeDirectionLinearLayout GoalLayout,
      @NonNull TextProgressBar GoalProgressGreen, @NonNull TextView GoalTextView,
      @NonNull TextView GoalValueTextView, @NonNull ImageView SpaceForHierarchyMode,
      @NonNull View SpaceViewForPicture, @NonNull Button buttonGoBackVisit,
      @NonNull TreeViewList mainTreeView, @NonNull ClearableEditText searchText) {
    this.rootView = rootView;
    this.AlbumToogleBtn = AlbumToogleBtn;
    this.CatListButtonFilter = CatListButtonFilter;
    this.CategoryAchivement = CategoryAchivement;
    this.CategoryButtonStart = CategoryButtonStart;
    this.CategoryDummyVisitLayout = CategoryDummyVisitLayout;
    this.CategoryListviewCustName = CategoryListviewCustName;
    this.CategoryRowAmountText = CategoryRowAmountText;
    this.CategoryRowGoal = CategoryRowGoal;
    this.CategoryRowQuantityCasesText = CategoryRowQuantityCasesText;
    this.CategoryRowQuantityUnitsText = CategoryRowQuantityUnitsText;
    this.GoalLayout = GoalLayout;
    this.GoalProgressGreen = GoalProgressGreen;
    this.GoalTextView = GoalTextView;
    this.GoalValueTextView = GoalValueTextView;
    this.SpaceForHierarchyMode = SpaceForHierarchyMode;
    this.SpaceViewForPicture = SpaceViewForPicture;
    this.buttonGoBackVisit = buttonGoBackVisit;
    this.mainTreeView = mainTreeView;
    this.searchText = searchText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CategoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates without attaching, then adds the root by hand only when attachToParent is true;
    // that path requires a non-null parent.
    View root = inflater.inflate(R.layout.category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CategoryBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress; after a break it names the first child that was not
    // found.
    int id;
    missingId: {
      id = R.id.AlbumToogleBtn;
      // findChildViewById returns its result typed to the assignment, so a view of the wrong class
      // at this id fails here with ClassCastException instead of reaching the missing-view
      // message.
      ToggleButton AlbumToogleBtn = ViewBindings.findChildViewById(rootView, id);
      if (AlbumToogleBtn == null) {
        break missingId;
      }

      id = R.id.CatList_button_Filter;
      ToggleButton CatListButtonFilter = ViewBindings.findChildViewById(rootView, id);
      if (CatListButtonFilter == null) {
        break missingId;
      }

      id = R.id.CategoryAchivement;
      TextView CategoryAchivement = ViewBindings.findChildViewById(rootView, id);
      if (CategoryAchivement == null) {
        break missingId;
      }

      id = R.id.Category_button_start;
      Button CategoryButtonStart = ViewBindings.findChildViewById(rootView, id);
      if (CategoryButtonStart == null) {
        break missingId;
      }

      id = R.id.Category_dummyVisitLayout;
      LinearLayout CategoryDummyVisitLayout = ViewBindings.findChildViewById(rootView, id);
      if (CategoryDummyVisitLayout == null) {
        break missingId;
      }

      id = R.id.Category_listview_custName;
      ListView CategoryListviewCustName = ViewBindings.findChildViewById(rootView, id);
      if (CategoryListviewCustName == null) {
        break missingId;
      }

      id = R.id.Category_row_Amount_text;
      TextView CategoryRowAmountText = ViewBindings.findChildViewById(rootView, id);
      if (CategoryRowAmountText == null) {
        break missingId;
      }

      id = R.id.Category_row_Goal;
      TextView CategoryRowGoal = ViewBindings.findChildViewById(rootView, id);
      if (CategoryRowGoal == null) {
        break missingId;
      }

      id = R.id.Category_row_quantity_cases_text;
      TextView CategoryRowQuantityCasesText = ViewBindings.findChildViewById(rootView, id);
      if (CategoryRowQuantityCasesText == null) {
        break missingId;
      }

      id = R.id.Category_row_quantity_units_text;
      TextView CategoryRowQuantityUnitsText = ViewBindings.findChildViewById(rootView, id);
      if (CategoryRowQuantityUnitsText == null) {
        break missingId;
      }

      // From here on the lookups cover the goal widgets; if GoalLayout is missing, the progress
      // bar and goal texts are never searched and the error names Goal_layout.
      id = R.id.Goal_layout;
      ChangeDirectionLinearLayout GoalLayout = ViewBindings.findChildViewById(rootView, id);
      if (GoalLayout == null) {
        break missingId;
      }

      id = R.id.Goal_progress_green;
      TextProgressBar GoalProgressGreen = ViewBindings.findChildViewById(rootView, id);
      if (GoalProgressGreen == null) {
        break missingId;
      }

      id = R.id.Goal_TextView;
      TextView GoalTextView = ViewBindings.findChildViewById(rootView, id);
      if (GoalTextView == null) {
        break missingId;
      }

      id = R.id.GoalValueTextView;
      TextView GoalValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (GoalValueTextView == null) {
        break missingId;
      }

      id = R.id.SpaceForHierarchyMode;
      ImageView SpaceForHierarchyMode = ViewBindings.findChildViewById(rootView, id);
      if (SpaceForHierarchyMode == null) {
        break missingId;
      }

      // Like every lookup, this is checked against null before continuing, since one null would
      // leave a required field unset.
      id = R.id.SpaceViewForPicture;
      View SpaceViewForPicture = ViewBindings.findChildViewById(rootView, id);
      if (SpaceViewForPicture == null) {
        break missingId;
      }

      id = R.id.buttonGoBack_visit;
      Button buttonGoBackVisit = ViewBindings.findChildViewById(rootView, id);
      if (buttonGoBackVisit == null) {
        break missingId;
      }

      id = R.id.mainTreeView;
      TreeViewList mainTreeView = ViewBindings.findChildViewById(rootView, id);
      if (mainTreeView == null) {
        break missingId;
      }

      // Last lookup; when only searchText is missing, all eighteen earlier searches succeed and id
      // ends as R.id.searchText for the message.
      id = R.id.searchText;
      ClearableEditText searchText = ViewBindings.findChildViewById(rootView, id);
      if (searchText == null) {
        break missingId;
      }

      // Runs only when all nineteen lookups succeed; the root cast throws ClassCastException if
      // rootView is not a LinearLayout.
      return new CategoryBinding((LinearLayout) rootView, AlbumToogleBtn, CatListButtonFilter,
          CategoryAchivement, CategoryButtonStart, CategoryDummyVisitLayout,
          CategoryListviewCustName, CategoryRowAmountText, CategoryRowGoal,
          CategoryRowQuantityCasesText, CategoryRowQuantityUnitsText, GoalLayout, GoalProgressGreen,
          GoalTextView, GoalValueTextView, SpaceForHierarchyMode, SpaceViewForPicture,
          buttonGoBackVisit, mainTreeView, searchText);
    }
    // getResourceName converts the stored numeric id into its resource name, so the message reads,
    // for example, with the name of Category_row_Goal rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
