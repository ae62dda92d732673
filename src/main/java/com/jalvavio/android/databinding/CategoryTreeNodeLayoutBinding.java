/*
 * Holds typed references to the views of the category_tree_node_layout resource, so callers reach
 * each child without doing their own id lookups. The inflate overloads build the layout from the
 * resource and hand its root to bind. bind looks up every required child by id in a fixed order
 * and constructs the binding only when all thirty are found; otherwise it throws, naming the first
 * id that is missing. The private constructor only stores the views, so an instance exists only
 * after a complete lookup. getRoot returns the top-level LinearLayout for the caller to attach or
 * display.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.CustomControls.ChangeDirectionLinearLayout;
import com.jalvavio.CustomControls.TextProgressBar;
import com.jalvavio.android.R;

/**
 * Implementing ViewBinding lets generic code call getRoot without knowing which layout this is.
 */
public final class CategoryTreeNodeLayoutBinding implements ViewBinding {
  /**
   * The inflated top-level view, typed as LinearLayout because bind casts the root to that class;
   * it is reachable only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView CategoryAchivement;

  @NonNull
  public final TextView CategoryGoalTextView111;

  @NonNull
  public final TextView CategoryRowAmountText;

  /**
   * Bound from R.id.Category_row_category_name. Field names are the id with its underscores
   * removed and the following letter capitalised, so Category_row_category_name becomes
   * CategoryRowCategoryName.
   */
  @NonNull
  public final TextView CategoryRowCategoryName;

  @NonNull
  public final TextView CategoryRowCategoryText;

  @NonNull
  public final TextView CategoryRowDays;

  /**
   * Bound from R.id.Category_row__Logic_img; the doubled underscore collapses like a single one,
   * giving CategoryRowLogicImg.
   */
  @NonNull
  public final ImageView CategoryRowLogicImg;

  @NonNull
  public final ImageButton CategoryRowPlanogramBtn;

  @NonNull
  public final TextView CategoryRowQuantityCasesText;

  @NonNull
  public final TextView CategoryRowQuantityUnitsText;

  @NonNull
  public final ImageButton CategoryRowQuestionnaireBtn;

  @NonNull
  public final ImageButton DynamicCommentImageButton;

  /**
   * Declared with the custom ChangeDirectionLinearLayout type. bind's generic lookup is cast to
   * this type on assignment, so the layout must declare that class under this id.
   */
  @NonNull
  public final ChangeDirectionLinearLayout MainCategoryLayout;

  @NonNull
  public final ImageView Picture;

  @NonNull
  public final LinearLayout PictureContainingLayout;

  @NonNull
  public final LinearLayout QuantitiesLayout;

  @NonNull
  public final TextView SubCategoryAmountTextView;

  @NonNull
  public final LinearLayout SubCategoryLayout;

  @NonNull
  public final TextView SubCategoryNameTextView;

  @NonNull
  public final TextView SubCategoryQtysCasesTextView;

  @NonNull
  public final TextView SubCategoryQtysUnitsTextView;

  @NonNull
  public final ChangeDirectionLinearLayout SubCategoryQuantitiesLayout;

  @NonNull
  public final ImageButton SubDynamicCommentImageButton;

  @NonNull
  public final TextView blankTxt;

  @NonNull
  public final ChangeDirectionLinearLayout profitLossLayout;

  @NonNull
  public final TextView profitLossMsg;

  /**
   * Bound from R.id.progress_green as a plain TextView. It is a separate view from the
   * TextProgressBar bound from R.id.progressbar_horizontal_green.
   */
  @NonNull
  public final TextView progressGreen;

  @NonNull
  public final TextView progressRed;

  /**
   * A TextProgressBar from the custom controls package, matching
   * R.id.progressbar_horizontal_green.
   */
  @NonNull
  public final TextProgressBar progressbarHorizontalGreen;

  @NonNull
  public final TextProgressBar progressbarHorizontalRed;

  /**
   * Only bind calls this private constructor, and only after every lookup has succeeded, so each
   * public field is non-null for the life of the binding. The parameter order must match the
   * argument list in bind: many parameters are TextViews, and swapping two of them would still
   * compile.
   */
  private CategoryTreeNodeLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView CategoryAchivement, @NonNull TextView CategoryGoalTextView111,
      @NonNull TextView CategoryRowAmountText, @NonNull TextView CategoryRowCategoryName,
      @NonNull TextView CategoryRowCategoryText, @NonNull TextView CategoryRowDays,
      @NonNull ImageView CategoryRowLogicImg, @NonNull ImageButton CategoryRowPlanogramBtn,
      @NonNull TextView CategoryRowQuantityCasesText,
      @NonNull TextView CategoryRowQuantityUnitsText,
      @NonNull ImageButton CategoryRowQuestionnaireBtn,
      @NonNull ImageButton DynamicCommentImageButton,
      @NonNull ChangeDirectionLinearLayout MainCategoryLayout, @NonNull ImageView Picture,
      @NonNull LinearLayout PictureContainingLayout, @NonNull LinearLayout QuantitiesLayout,
      @NonNull TextView SubCategoryAmountTextView, @NonNull LinearLayout SubCategoryLayout,
      @NonNull TextView SubCategoryNameTextView, @NonNull TextView SubCategoryQtysCasesTextView,
      @NonNull TextView SubCategoryQtysUnitsTextView,
      @NonNull ChangeDirectionLinearLayout SubCategoryQuantitiesLayout,
      @NonNull ImageButton SubDynamicCommentImageButton, @NonNull TextView blankTxt,
      @NonNull ChangeDirectionLinearLayout profitLossLayout, @NonNull TextView profitLossMsg,
      @NonNull TextView progressGreen, @NonNull TextView progressRed,
      @NonNull TextProgressBar progressbarHorizontalGreen,
      @NonNull TextProgressBar progressbarHorizontalRed) {
    this.rootView = rootView;
    this.CategoryAchivement = CategoryAchivement;
    this.CategoryGoalTextView111 = CategoryGoalTextView111;
    this.CategoryRowAmountText = CategoryRowAmountText;
    this.CategoryRowCategoryName = CategoryRowCategoryName;
    this.CategoryRowCategoryText = CategoryRowCategoryText;
    this.CategoryRowDays = CategoryRowDays;
    this.CategoryRowLogicImg = CategoryRowLogicImg;
    this.CategoryRowPlanogramBtn = CategoryRowPlanogramBtn;
    this.CategoryRowQuantityCasesText = CategoryRowQuantityCasesText;
    this.CategoryRowQuantityUnitsText = CategoryRowQuantityUnitsText;
    this.CategoryRowQuestionnaireBtn = CategoryRowQuestionnaireBtn;
    this.DynamicCommentImageButton = DynamicCommentImageButton;
    this.MainCategoryLayout = MainCategoryLayout;
    this.Picture = Picture;
    this.PictureContainingLayout = PictureContainingLayout;
    this.QuantitiesLayout = QuantitiesLayout;
    this.SubCategoryAmountTextView = SubCategoryAmountTextView;
    this.SubCategoryLayout = SubCategoryLayout;
    this.SubCategoryNameTextView = SubCategoryNameTextView;
    this.SubCategoryQtysCasesTextView = SubCategoryQtysCasesTextView;
    this.SubCategoryQtysUnitsTextView = SubCategoryQtysUnitsTextView;
    this.SubCategoryQuantitiesLayout = SubCategoryQuantitiesLayout;
    this.SubDynamicCommentImageButton = SubDynamicCommentImageButton;
    this.blankTxt = blankTxt;
    this.profitLossLayout = profitLossLayout;
    this.profitLossMsg = profitLossMsg;
    this.progressGreen = progressGreen;
    this.progressRed = progressRed;
    this.progressbarHorizontalGreen = progressbarHorizontalGreen;
    this.progressbarHorizontalRed = progressbarHorizontalRed;
  }

  /**
   * Returns the same LinearLayout that was passed to bind, whether or not it was added to a
   * parent.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so nothing is attached, and the root's layout_ attributes have no
   * parent from which to build LayoutParams. The caller must add getRoot to a view hierarchy
   * itself.
   */
  @NonNull
  public static CategoryTreeNodeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CategoryTreeNodeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build LayoutParams for the root. Attaching is
    // done by hand afterwards so that inflate returns the layout root rather than the parent; bind
    // needs that root for its cast to LinearLayout.
    View root = inflater.inflate(R.layout.category_tree_node_layout, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind does the id lookups, so a missing child raises its exception from there, after any
    // addView above has already run.
    return bind(root);
  }

  /**
   * Can wrap a view that was inflated elsewhere. rootView must be the root of this layout, because
   * only its descendants are searched and it is cast to LinearLayout at the end.
   */
  @NonNull
  public static CategoryTreeNodeLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, reported below.
    int id;
    // id is set before each lookup, so when a view is absent the break leaves id naming that view.
    // Because lookups run in declaration order, the reported id is the first missing one. For
    // example, if Category_row_days is absent, the five views before it are found and id equals
    // R.id.Category_row_days when the block exits.
    missingId: {
      id = R.id.CategoryAchivement;
      // findChildViewById searches the descendants of rootView but not rootView itself, so an id
      // carried only by the root would read as missing.
      TextView CategoryAchivement = ViewBindings.findChildViewById(rootView, id);
      if (CategoryAchivement == null) {
        break missingId;
      }

      id = R.id.CategoryGoalTextView111;
      TextView CategoryGoalTextView111 = ViewBindings.findChildViewById(rootView, id);
      if (CategoryGoalTextView111 == null) {
        break missingId;
      }

      id = R.id.Category_row_Amount_text;
      TextView CategoryRowAmountText = ViewBindings.findChildViewById(rootView, id);
      if (CategoryRowAmountText == null) {
        break missingId;
      }

      id = R.id.Category_row_category_name;
      TextView CategoryRowCategoryName = ViewBindings.findChildViewById(rootView, id);
      if (CategoryRowCategoryName == null) {
        break missingId;
      }

      id = R.id.Category_row_category_text;
      TextView CategoryRowCategoryText = ViewBindings.findChildViewById(rootView, id);
      if (CategoryRowCategoryText == null) {
        break missingId;
      }

      id = R.id.Category_row_days;
      TextView CategoryRowDays = ViewBindings.findChildViewById(rootView, id);
      if (CategoryRowDays == null) {
        break missingId;
      }

      id = R.id.Category_row__Logic_img;
      ImageView CategoryRowLogicImg = ViewBindings.findChildViewById(rootView, id);
      if (CategoryRowLogicImg == null) {
        break missingId;
      }

      id = R.id.Category_row_planogram_btn;
      ImageButton CategoryRowPlanogramBtn = ViewBindings.findChildViewById(rootView, id);
      if (CategoryRowPlanogramBtn == null) {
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

      id = R.id.Category_row_questionnaire_btn;
      ImageButton CategoryRowQuestionnaireBtn = ViewBindings.findChildViewById(rootView, id);
      if (CategoryRowQuestionnaireBtn == null) {
        break missingId;
      }

      id = R.id.DynamicCommentImageButton;
      ImageButton DynamicCommentImageButton = ViewBindings.findChildViewById(rootView, id);
      if (DynamicCommentImageButton == null) {
        break missingId;
      }

      id = R.id.MainCategoryLayout;
      // The generic result is cast to the declared type on assignment. A view of another class
      // under this id throws ClassCastException here instead of breaking out to the missing-id
      // message.
      ChangeDirectionLinearLayout MainCategoryLayout = ViewBindings.findChildViewById(rootView, id);
      if (MainCategoryLayout == null) {
        break missingId;
      }

      id = R.id.Picture;
      ImageView Picture = ViewBindings.findChildViewById(rootView, id);
      if (Picture == null) {
        break missingId;
      }

      id = R.id.PictureContainingLayout;
      LinearLayout PictureContainingLayout = ViewBindings.findChildViewById(rootView, id);
      if (PictureContainingLayout == null) {
        break missingId;
      }

      id = R.id.QuantitiesLayout;
      LinearLayout QuantitiesLayout = ViewBindings.findChildViewById(rootView, id);
      if (QuantitiesLayout == null) {
        break missingId;
      }

      id = R.id.SubCategoryAmountTextView;
      TextView SubCategoryAmountTextView = ViewBindings.findChildViewById(rootView, id);
      if (SubCategoryAmountTextView == null) {
        break missingId;
      }

      id = R.id.SubCategoryLayout;
      LinearLayout SubCategoryLayout = ViewBindings.findChildViewById(rootView, id);
      if (SubCategoryLayout == null) {
        break missingId;
      }

      id = R.id.SubCategoryNameTextView;
      TextView SubCategoryNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (SubCategoryNameTextView == null) {
        break missingId;
      }

      id = R.id.SubCategoryQtysCasesTextView;
      TextView SubCategoryQtysCasesTextView = ViewBindings.findChildViewById(rootView, id);
      if (SubCategoryQtysCasesTextView == null) {
        break missingId;
      }

      id = R.id.SubCategoryQtysUnitsTextView;
      TextView SubCategoryQtysUnitsTextView = ViewBindings.findChildViewById(rootView, id);
      if (SubCategoryQtysUnitsTextView == null) {
        break missingId;
      }

      id = R.id.SubCategoryQuantitiesLayout;
      ChangeDirectionLinearLayout SubCategoryQuantitiesLayout = ViewBindings.findChildViewById(rootView, id);
      if (SubCategoryQuantitiesLayout == null) {
        break missingId;
      }

      id = R.id.SubDynamicCommentImageButton;
      ImageButton SubDynamicCommentImageButton = ViewBindings.findChildViewById(rootView, id);
      if (SubDynamicCommentImageButton == null) {
        break missingId;
      }

      id = R.id.blankTxt;
      TextView blankTxt = ViewBindings.findChildViewById(rootView, id);
      if (blankTxt == null) {
        break missingId;
      }

      id = R.id.profitLossLayout;
      ChangeDirectionLinearLayout profitLossLayout = ViewBindings.findChildViewById(rootView, id);
      if (profitLossLayout == null) {
        break missingId;
      }

      id = R.id.profitLossMsg;
      TextView profitLossMsg = ViewBindings.findChildViewById(rootView, id);
      if (profitLossMsg == null) {
        break missingId;
      }

      id = R.id.progress_green;
      TextView progressGreen = ViewBindings.findChildViewById(rootView, id);
      if (progressGreen == null) {
        break missingId;
      }

      id = R.id.progress_red;
      TextView progressRed = ViewBindings.findChildViewById(rootView, id);
      if (progressRed == null) {
        break missingId;
      }

      id = R.id.progressbar_horizontal_green;
      // The two TextProgressBar lookups come last, so they are reached only when all twenty-eight
      // earlier views were found.
      TextProgressBar progressbarHorizontalGreen = ViewBindings.findChildViewById(rootView, id);
      if (progressbarHorizontalGreen == null) {
        break missingId;
      }

      id = R.id.progressbar_horizontal_red;
      TextProgressBar progressbarHorizontalRed = ViewBindings.findChildViewById(rootView, id);
      if (progressbarHorizontalRed == null) {
        break missingId;
      }

      // Reached only when every lookup above returned non-null. The cast assumes the layout's root
      // element is a LinearLayout and throws ClassCastException otherwise.
      return new CategoryTreeNodeLayoutBinding((LinearLayout) rootView, CategoryAchivement,
          CategoryGoalTextView111, CategoryRowAmountText, CategoryRowCategoryName,
          CategoryRowCategoryText, CategoryRowDays, CategoryRowLogicImg, CategoryRowPlanogramBtn,
          CategoryRowQuantityCasesText, CategoryRowQuantityUnitsText, CategoryRowQuestionnaireBtn,
          DynamicCommentImageButton, MainCategoryLayout, Picture, PictureContainingLayout,
          QuantitiesLayout, SubCategoryAmountTextView, SubCategoryLayout, SubCategoryNameTextView,
          SubCategoryQtysCasesTextView, SubCategoryQtysUnitsTextView, SubCategoryQuantitiesLayout,
          SubDynamicCommentImageButton, blankTxt, profitLossLayout, profitLossMsg, progressGreen,
          progressRed, progressbarHorizontalGreen, progressbarHorizontalRed);
    }
    // Turns the numeric id into its resource name, in package:type/entry form, so the message
    // names the view instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing required view is reported as a NullPointerException, because every field is
    // declared non-null and the method has no null return path.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
