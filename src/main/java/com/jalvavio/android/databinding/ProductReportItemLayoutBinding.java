/*
 * Binds the product report list item: a LinearLayout root with code, name, sum and unit-sum labels
 * (with bonus variants), stock and bonus icons, recommended-quantity and weight sections, and two
 * plain marker views. inflate creates the row from its layout resource and passes it to bind,
 * which can also take a row inflated elsewhere. bind resolves seventeen children by id in a fixed
 * order and only then calls the private constructor. The object therefore always holds non-null
 * references into the one view tree it was bound to, and it keeps no other state.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.CustomControls.ChangeDirectionLinearLayout;
import com.jalvavio.android.R;

public final class ProductReportItemLayoutBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot(); it is the same view object that bind received,
   * cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView BonusImageView;

  @NonNull
  public final ChangeDirectionLinearLayout ContentLayout;

  /**
   * Typed as plain View, so any widget class the layout uses for this id is accepted without a
   * narrowing cast; statusColorView works the same way.
   */
  @NonNull
  public final View FirstInCategoryView;

  @NonNull
  public final TextView OutOfStock;

  @NonNull
  public final TextView ProductCodeTextView;

  @NonNull
  public final TextView ProductNameTextView;

  @NonNull
  public final TextView ProductsSumBonusTextView;

  @NonNull
  public final TextView ProductsSumTextView;

  @NonNull
  public final LinearLayout ProductsUnitsLinearLayout;

  @NonNull
  public final TextView ProductsUnitsSumBonusTextView;

  @NonNull
  public final TextView ProductsUnitsSumTextView;

  @NonNull
  public final LinearLayout RecommendedLayout;

  @NonNull
  public final TextView RecommendedQuantityCases;

  @NonNull
  public final ImageView StockIcon;

  @NonNull
  public final TextView Weight;

  @NonNull
  public final ChangeDirectionLinearLayout WeightLayout;

  @NonNull
  public final View statusColorView;

  private ProductReportItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView BonusImageView, @NonNull ChangeDirectionLinearLayout ContentLayout,
      @NonNull View FirstInCategoryView, @NonNull TextView OutOfStock,
      @NonNull TextView ProductCodeTextView, @NonNull TextView ProductNameTextView,
      @NonNull TextView ProductsSumBonusTextView, @NonNull TextView ProductsSumTextView,
      @NonNull LinearLayout ProductsUnitsLinearLayout,
      @NonNull TextView ProductsUnitsSumBonusTextView, @NonNull TextView ProductsUnitsSumTextView,
      @NonNull LinearLayout RecommendedLayout, @NonNull TextView RecommendedQuantityCases,
      @NonNull ImageView StockIcon, @NonNull TextView Weight,
      @NonNull ChangeDirectionLinearLayout WeightLayout, @NonNull View statusColorView) {
    this.rootView = rootView;
    this.BonusImageView = BonusImageView;
    this.ContentLayout = ContentLayout;
    this.FirstInCategoryView = FirstInCategoryView;
    this.OutOfStock = OutOfStock;
    this.ProductCodeTextView = ProductCodeTextView;
    this.ProductNameTextView = ProductNameTextView;
    this.ProductsSumBonusTextView = ProductsSumBonusTextView;
    this.ProductsSumTextView = ProductsSumTextView;
    this.ProductsUnitsLinearLayout = ProductsUnitsLinearLayout;
    this.ProductsUnitsSumBonusTextView = ProductsUnitsSumBonusTextView;
    this.ProductsUnitsSumTextView = ProductsUnitsSumTextView;
    this.RecommendedLayout = RecommendedLayout;
    this.RecommendedQuantityCases = RecommendedQuantityCases;
    this.StockIcon = StockIcon;
    this.Weight = Weight;
    this.WeightLayout = WeightLayout;
    this.statusColorView = statusColorView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductReportItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attachment; the caller must place
    // the returned root into a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProductReportItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater apply the root's layout attributes
    // as params without attaching it yet.
    View root = inflater.inflate(R.layout.product_report_item_layout, parent, false);
    if (attachToParent) {
      // Only runs when attachToParent is true, so that case needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductReportItemLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with id holding the first required view that was not found.
    int id;
    missingId: {
      // Checks follow field declaration order, with statusColorView last. For example, if
      // BonusImageView and Weight are both missing, the exception reports BonusImageView and
      // Weight is never looked up.
      id = R.id.BonusImageView;
      ImageView BonusImageView = ViewBindings.findChildViewById(rootView, id);
      if (BonusImageView == null) {
        break missingId;
      }

      id = R.id.ContentLayout;
      // findChildViewById infers its result type from this assignment; a view with this id but of
      // another class fails here with ClassCastException, not with the missing-view exception
      // below. The same applies to WeightLayout.
      ChangeDirectionLinearLayout ContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (ContentLayout == null) {
        break missingId;
      }

      id = R.id.FirstInCategoryView;
      View FirstInCategoryView = ViewBindings.findChildViewById(rootView, id);
      if (FirstInCategoryView == null) {
        break missingId;
      }

      id = R.id.OutOfStock;
      TextView OutOfStock = ViewBindings.findChildViewById(rootView, id);
      if (OutOfStock == null) {
        break missingId;
      }

      id = R.id.ProductCodeTextView;
      TextView ProductCodeTextView = ViewBindings.findChildViewById(rootView, id);
      if (ProductCodeTextView == null) {
        break missingId;
      }

      id = R.id.ProductNameTextView;
      TextView ProductNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (ProductNameTextView == null) {
        break missingId;
      }

      id = R.id.ProductsSumBonusTextView;
      TextView ProductsSumBonusTextView = ViewBindings.findChildViewById(rootView, id);
      if (ProductsSumBonusTextView == null) {
        break missingId;
      }

      id = R.id.ProductsSumTextView;
      TextView ProductsSumTextView = ViewBindings.findChildViewById(rootView, id);
      if (ProductsSumTextView == null) {
        break missingId;
      }

      id = R.id.ProductsUnitsLinearLayout;
      LinearLayout ProductsUnitsLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (ProductsUnitsLinearLayout == null) {
        break missingId;
      }

      id = R.id.ProductsUnitsSumBonusTextView;
      TextView ProductsUnitsSumBonusTextView = ViewBindings.findChildViewById(rootView, id);
      if (ProductsUnitsSumBonusTextView == null) {
        break missingId;
      }

      id = R.id.ProductsUnitsSumTextView;
      TextView ProductsUnitsSumTextView = ViewBindings.findChildViewById(rootView, id);
      if (ProductsUnitsSumTextView == null) {
        break missingId;
      }

      id = R.id.RecommendedLayout;
      LinearLayout RecommendedLayout = ViewBindings.findChildViewById(rootView, id);
      if (RecommendedLayout == null) {
        break missingId;
      }

      id = R.id.RecommendedQuantityCases;
      TextView RecommendedQuantityCases = ViewBindings.findChildViewById(rootView, id);
      if (RecommendedQuantityCases == null) {
        break missingId;
      }

      id = R.id.StockIcon;
      ImageView StockIcon = ViewBindings.findChildViewById(rootView, id);
      if (StockIcon == null) {
        break missingId;
      }

      id = R.id.Weight;
      TextView Weight = ViewBindings.findChildViewById(rootView, id);
      if (Weight == null) {
        break missingId;
      }

      id = R.id.WeightLayout;
      ChangeDirectionLinearLayout WeightLayout = ViewBindings.findChildViewById(rootView, id);
      if (WeightLayout == null) {
        break missingId;
      }

      id = R.id.statusColorView;
      // This is the last lookup; passing it means all seventeen views exist and the constructor
      // can run.
      View statusColorView = ViewBindings.findChildViewById(rootView, id);
      if (statusColorView == null) {
        break missingId;
      }

      // The root cast runs only after every lookup has succeeded, so a missing child is reported
      // before a root of the wrong class would be.
      return new ProductReportItemLayoutBinding((LinearLayout) rootView, BonusImageView,
          ContentLayout, FirstInCategoryView, OutOfStock, ProductCodeTextView, ProductNameTextView,
          ProductsSumBonusTextView, ProductsSumTextView, ProductsUnitsLinearLayout,
          ProductsUnitsSumBonusTextView, ProductsUnitsSumTextView, RecommendedLayout,
          RecommendedQuantityCases, StockIcon, Weight, WeightLayout, statusColorView);
    }
    // Builds the message from the resource name of the id that broke out of the block, giving
    // package:id/entry text rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
