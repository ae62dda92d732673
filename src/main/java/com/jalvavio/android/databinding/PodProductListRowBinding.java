/*
 * Wraps one inflated pod_product_list_row in an object whose final fields reach its child views.
 * These are the same Product_row_* ids as the item view, without its two quantity wrapper layouts,
 * plus shipped and delivered quantity and weight controls, pickup weight, discount, extra text, a
 * temperature image and several buttons. Both inflate overloads build the tree and hand the root
 * to bind, which looks up thirty-seven required ids in a fixed order and either builds the binding
 * or throws, naming the first one not found. The root must be an UnpressableLinearLayout and is
 * stored both as the root and as ProductListrow.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.CustomControls.AskiEditButton;
import com.jalvavio.CustomControls.ChangeDirectionLinearLayout;
import com.jalvavio.CustomControls.UnpressableLinearLayout;
import com.jalvavio.android.R;

public final class PodProductListRowBinding implements ViewBinding {
  /**
   * Root of the inflated row, returned by getRoot; the same object as ProductListrow.
   */
  @NonNull
  private final UnpressableLinearLayout rootView;

  /**
   * Delivered-side texts, found by the ids of the same names; each is required.
   */
  @NonNull
  public final TextView DeliveredCasesTextView;

  @NonNull
  public final TextView DeliveredTitle;

  @NonNull
  public final TextView DeliveredUnitsTextView;

  /**
   * Typed as a plain LinearLayout, unlike the ChangeDirectionLinearLayout containers elsewhere in
   * this row.
   */
  @NonNull
  public final LinearLayout ExpandedLayout;

  /**
   * The ExtraTxt container and its text view are looked up separately; bind does not check that
   * one sits inside the other.
   */
  @NonNull
  public final ChangeDirectionLinearLayout ExtraTxtLayout;

  @NonNull
  public final TextView ExtraTxtTextView;

  /**
   * An AskiEditButton, paired with the PickupWeightLayout container below it.
   */
  @NonNull
  public final AskiEditButton PickupWeightButton;

  @NonNull
  public final ChangeDirectionLinearLayout PickupWeightLayout;

  /**
   * Not a child lookup: bind casts the root view to this type and stores it here.
   */
  @NonNull
  public final UnpressableLinearLayout ProductListrow;

  /**
   * These Product_row_* fields come from the same ids the item-view binding uses, so code written
   * against either row can find the product name, code and shipped fields under the same ids.
   */
  @NonNull
  public final TextView ProductRowCreditTerm;

  @NonNull
  public final TextView ProductRowProductCode;

  @NonNull
  public final TextView ProductRowProductGroupedCount;

  @NonNull
  public final TextView ProductRowProductName;

  @NonNull
  public final TextView ProductRowProductSerialCode;

  @NonNull
  public final TextView ProductRowQuantitCaseText;

  @NonNull
  public final TextView ProductRowQuantityUnitText;

  @NonNull
  public final TextView ProductRowShippedBC;

  @NonNull
  public final TextView ProductRowShippedCases;

  /**
   * Shipped-side texts, the counterparts of the delivered texts above.
   */
  @NonNull
  public final TextView ShippedCasesTextView;

  @NonNull
  public final TextView ShippedTitle;

  @NonNull
  public final ImageView TemperatureImageView;

  /**
   * The two TableRow containers; both must exist in the layout even if a caller hides them.
   */
  @NonNull
  public final TableRow UnitsTableRow;

  @NonNull
  public final TableRow WeightTableRow;

  @NonNull
  public final Button Weights;

  /**
   * The six AskiEditButton fields, shipped and delivered cases, units and weight; each is looked
   * up by an id matching its field name.
   */
  @NonNull
  public final AskiEditButton btnDeliveredCasesExt;

  @NonNull
  public final AskiEditButton btnDeliveredUnitsExt;

  @NonNull
  public final AskiEditButton btnDeliveredWeight;

  @NonNull
  public final AskiEditButton btnShippedCasesExt;

  @NonNull
  public final AskiEditButton btnShippedUnitsExt;

  @NonNull
  public final AskiEditButton btnShippedWeight;

  /**
   * Plain Button fields, alongside the Weights button above.
   */
  @NonNull
  public final Button confirmBtn;

  @NonNull
  public final Button creditsBtn;

  /**
   * The discount text and its ChangeDirectionLinearLayout container.
   */
  @NonNull
  public final TextView discount;

  @NonNull
  public final ChangeDirectionLinearLayout discountLayout;

  @NonNull
  public final ImageButton itemMenuBTN;

  /**
   * Found under the id pod_product_rowid; the field name drops the underscores.
   */
  @NonNull
  public final TextView podProductRowid;

  @NonNull
  public final TextView weightDeliveredTV;

  @NonNull
  public final TextView weightShippedTV;

  /**
   * Only bind calls this. The parameter list is long and many entries share the TextView type, so
   * an argument moved out of place in bind's call still compiles and silently binds the wrong
   * view; the order here and in that call must stay aligned.
   */
  private PodProductListRowBinding(@NonNull UnpressableLinearLayout rootView,
      @NonNull TextView DeliveredCasesTextView, @NonNull TextView DeliveredTitle,
      @NonNull TextView DeliveredUnitsTextView, @NonNull LinearLayout ExpandedLayout,
      @NonNull ChangeDirectionLinearLayout ExtraTxtLayout, @NonNull TextView ExtraTxtTextView,
      @NonNull AskiEditButton PickupWeightButton,
      @NonNull ChangeDirectionLinearLayout PickupWeightLayout,
      @NonNull UnpressableLinearLayout ProductListrow, @NonNull TextView ProductRowCreditTerm,
      @NonNull TextView ProductRowProductCode, @NonNull TextView ProductRowProductGroupedCount,
      @NonNull TextView ProductRowProductName, @NonNull TextView ProductRowProductSerialCode,
      @NonNull TextView ProductRowQuantitCaseText, @NonNull TextView ProductRowQuantityUnitText,
      @NonNull TextView ProductRowShippedBC, @NonNull TextView ProductRowShippedCases,
      @NonNull TextView ShippedCasesTextView, @NonNull TextView ShippedTitle,
      @NonNull ImageView TemperatureImageView, @NonNull TableRow UnitsTableRow,
      @NonNull TableRow WeightTableRow, @NonNull Button Weights,
      @NonNull AskiEditButton btnDeliveredCasesExt, @NonNull AskiEditButton btnDeliveredUnitsExt,
      @NonNull AskiEditButton btnDeliveredWeight, @NonNull AskiEditButton btnShippedCasesExt,
      @NonNull AskiEditButton btnShippedUnitsExt, @NonNull AskiEditButton btnShippedWeight,
      @NonNull Button confirmBtn, @NonNull Button creditsBtn, @NonNull TextView discount,
      @NonNull ChangeDirectionLinearLayout discountLayout, @NonNull ImageButton itemMenuBTN,
      @NonNull TextView podProductRowid, @NonNull TextView weightDeliveredTV,
      @NonNull TextView weightShippedTV) {
    this.rootView = rootView;
    this.DeliveredCasesTextView = DeliveredCasesTextView;
    this.DeliveredTitle = DeliveredTitle;
    this.DeliveredUnitsTextView = DeliveredUnitsTextView;
    this.ExpandedLayout = ExpandedLayout;
    this.ExtraTxtLayout = ExtraTxtLayout;
    this.ExtraTxtTextView = ExtraTxtTextView;
    this.PickupWeightButton = PickupWeightButton;
    this.PickupWeightLayout = PickupWeightLayout;
    this.ProductListrow = ProductListrow;
    this.ProductRowCreditTerm = ProductRowCreditTerm;
    this.ProductRowProductCode = ProductRowProductCode;
    this.ProductRowProductGroupedCount = ProductRowProductGroupedCount;
    this.ProductRowProductName = ProductRowProductName;
    this.ProductRowProductSerialCode = ProductRowProductSerialCode;
    this.ProductRowQuantitCaseText = ProductRowQuantitCaseText;
    this.ProductRowQuantityUnitText = ProductRowQuantityUnitText;
    this.ProductRowShippedBC = ProductRowShippedBC;
    this.ProductRowShippedCases = ProductRowShippedCases;
    this.ShippedCasesTextView = ShippedCasesTextView;
    this.ShippedTitle = ShippedTitle;
    this.TemperatureImageView = TemperatureImageView;
    this.UnitsTableRow = UnitsTableRow;
    this.WeightTableRow = WeightTableRow;
    this.Weights = Weights;
    this.btnDeliveredCasesExt = btnDeliveredCasesExt;
    this.btnDeliveredUnitsExt = btnDeliveredUnitsExt;
    this.btnDeliveredWeight = btnDeliveredWeight;
    this.btnShippedCasesExt = btnShippedCasesExt;
    this.btnShippedUnitsExt = btnShippedUnitsExt;
    this.btnShippedWeight = btnShippedWeight;
    this.confirmBtn = confirmBtn;
    this.creditsBtn = creditsBtn;
    this.discount = discount;
    this.discountLayout = discountLayout;
    this.itemMenuBTN = itemMenuBTN;
    this.podProductRowid = podProductRowid;
    this.weightDeliveredTV = weightDeliveredTV;
    this.weightShippedTV = weightShippedTV;
  }

  /**
   * Returns the constructor's root argument, already typed as UnpressableLinearLayout.
   */
  @Override
  @NonNull
  public UnpressableLinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the row has no container layout parameters until the caller adds
   * it somewhere.
   */
  @NonNull
  public static PodProductListRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, or the addView call below fails.
   */
  @NonNull
  public static PodProductListRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach set to false, inflate returns this layout's own root and uses parent only to
    // build layout parameters.
    View root = inflater.inflate(R.layout.pod_product_list_row, parent, false);
    // Attaching here instead of through the inflater keeps root pointing at the row rather than at
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs after any attach, so a failed lookup throws with the row already added to parent.
    return bind(root);
  }

  /**
   * Binds an existing tree, such as a reused row view, as long as every required id is present
   * beneath the root.
   */
  @NonNull
  public static PodProductListRowBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its id.
    int id;
    // A failed check breaks to the code after this block with id still naming the failed view. For
    // example, if ExtraTxtTextView is absent, the five views found before it are dropped and the
    // message reports ExtraTxtTextView.
    missingId: {
      id = R.id.DeliveredCasesTextView;
      // The generic lookup infers its type from the variable; a view with the right id but another
      // class throws ClassCastException here rather than being reported as missing.
      TextView DeliveredCasesTextView = ViewBindings.findChildViewById(rootView, id);
      if (DeliveredCasesTextView == null) {
        break missingId;
      }

      id = R.id.DeliveredTitle;
      TextView DeliveredTitle = ViewBindings.findChildViewById(rootView, id);
      if (DeliveredTitle == null) {
        break missingId;
      }

      id = R.id.DeliveredUnitsTextView;
      TextView DeliveredUnitsTextView = ViewBindings.findChildViewById(rootView, id);
      if (DeliveredUnitsTextView == null) {
        break missingId;
      }

      id = R.id.ExpandedLayout;
      LinearLayout ExpandedLayout = ViewBindings.findChildViewById(rootView, id);
      if (ExpandedLayout == null) {
        break missingId;
      }

      id = R.id.ExtraTxtLayout;
      ChangeDirectionLinearLayout ExtraTxtLayout = ViewBindings.findChildViewById(rootView, id);
      if (ExtraTxtLayout == null) {
        break missingId;
      }

      id = R.id.ExtraTxtTextView;
      TextView ExtraTxtTextView = ViewBindings.findChildViewById(rootView, id);
      if (ExtraTxtTextView == null) {
        break missingId;
      }

      id = R.id.PickupWeightButton;
      AskiEditButton PickupWeightButton = ViewBindings.findChildViewById(rootView, id);
      if (PickupWeightButton == null) {
        break missingId;
      }

      id = R.id.PickupWeightLayout;
      ChangeDirectionLinearLayout PickupWeightLayout = ViewBindings.findChildViewById(rootView, id);
      if (PickupWeightLayout == null) {
        break missingId;
      }

      // The cast comes before the remaining lookups. A root of another type throws
      // ClassCastException here only when the first eight lookups succeeded; otherwise the
      // NullPointerException from an earlier missing view is thrown first.
      UnpressableLinearLayout ProductListrow = (UnpressableLinearLayout) rootView;

      id = R.id.Product_row_Credit_term;
      TextView ProductRowCreditTerm = ViewBindings.findChildViewById(rootView, id);
      if (ProductRowCreditTerm == null) {
        break missingId;
      }

      id = R.id.Product_row_ProductCode;
      TextView ProductRowProductCode = ViewBindings.findChildViewById(rootView, id);
      if (ProductRowProductCode == null) {
        break missingId;
      }

      id = R.id.Product_row_ProductGroupedCount;
      TextView ProductRowProductGroupedCount = ViewBindings.findChildViewById(rootView, id);
      if (ProductRowProductGroupedCount == null) {
        break missingId;
      }

      id = R.id.Product_row_Product_Name;
      TextView ProductRowProductName = ViewBindings.findChildViewById(rootView, id);
      if (ProductRowProductName == null) {
        break missingId;
      }

      id = R.id.Product_row_ProductSerialCode;
      TextView ProductRowProductSerialCode = ViewBindings.findChildViewById(rootView, id);
      if (ProductRowProductSerialCode == null) {
        break missingId;
      }

      id = R.id.Product_row_quantitCase_text;
      TextView ProductRowQuantitCaseText = ViewBindings.findChildViewById(rootView, id);
      if (ProductRowQuantitCaseText == null) {
        break missingId;
      }

      // Unlike the item-view binding, no Product_row_quantityUnit_textLy or
      // Product_row_quantitCase_textLy lookups are made; only the texts are required.
      id = R.id.Product_row_quantityUnit_text;
      TextView ProductRowQuantityUnitText = ViewBindings.findChildViewById(rootView, id);
      if (ProductRowQuantityUnitText == null) {
        break missingId;
      }

      id = R.id.Product_row_shippedBC;
      TextView ProductRowShippedBC = ViewBindings.findChildViewById(rootView, id);
      if (ProductRowShippedBC == null) {
        break missingId;
      }

      id = R.id.Product_row_shippedCases;
      TextView ProductRowShippedCases = ViewBindings.findChildViewById(rootView, id);
      if (ProductRowShippedCases == null) {
        break missingId;
      }

      id = R.id.ShippedCasesTextView;
      TextView ShippedCasesTextView = ViewBindings.findChildViewById(rootView, id);
      if (ShippedCasesTextView == null) {
        break missingId;
      }

      id = R.id.ShippedTitle;
      TextView ShippedTitle = ViewBindings.findChildViewById(rootView, id);
      if (ShippedTitle == null) {
        break missingId;
      }

      // The only ImageView in the row; a different view type under this id fails the implicit
      // cast.
      id = R.id.TemperatureImageView;
      ImageView TemperatureImageView = ViewBindings.findChildViewById(rootView, id);
      if (TemperatureImageView == null) {
        break missingId;
      }

      id = R.id.UnitsTableRow;
      TableRow UnitsTableRow = ViewBindings.findChildViewById(rootView, id);
      if (UnitsTableRow == null) {
        break missingId;
      }

      id = R.id.WeightTableRow;
      TableRow WeightTableRow = ViewBindings.findChildViewById(rootView, id);
      if (WeightTableRow == null) {
        break missingId;
      }

      id = R.id.Weights;
      Button Weights = ViewBindings.findChildViewById(rootView, id);
      if (Weights == null) {
        break missingId;
      }

      id = R.id.btnDeliveredCasesExt;
      AskiEditButton btnDeliveredCasesExt = ViewBindings.findChildViewById(rootView, id);
      if (btnDeliveredCasesExt == null) {
        break missingId;
      }

      id = R.id.btnDeliveredUnitsExt;
      AskiEditButton btnDeliveredUnitsExt = ViewBindings.findChildViewById(rootView, id);
      if (btnDeliveredUnitsExt == null) {
        break missingId;
      }

      id = R.id.btnDeliveredWeight;
      AskiEditButton btnDeliveredWeight = ViewBindings.findChildViewById(rootView, id);
      if (btnDeliveredWeight == null) {
        break missingId;
      }

      id = R.id.btnShippedCasesExt;
      AskiEditButton btnShippedCasesExt = ViewBindings.findChildViewById(rootView, id);
      if (btnShippedCasesExt == null) {
        break missingId;
      }

      id = R.id.btnShippedUnitsExt;
      AskiEditButton btnShippedUnitsExt = ViewBindings.findChildViewById(rootView, id);
      if (btnShippedUnitsExt == null) {
        break missingId;
      }

      id = R.id.btnShippedWeight;
      AskiEditButton btnShippedWeight = ViewBindings.findChildViewById(rootView, id);
      if (btnShippedWeight == null) {
        break missingId;
      }

      id = R.id.confirmBtn;
      Button confirmBtn = ViewBindings.findChildViewById(rootView, id);
      if (confirmBtn == null) {
        break missingId;
      }

      id = R.id.creditsBtn;
      Button creditsBtn = ViewBindings.findChildViewById(rootView, id);
      if (creditsBtn == null) {
        break missingId;
      }

      id = R.id.discount;
      TextView discount = ViewBindings.findChildViewById(rootView, id);
      if (discount == null) {
        break missingId;
      }

      id = R.id.discountLayout;
      ChangeDirectionLinearLayout discountLayout = ViewBindings.findChildViewById(rootView, id);
      if (discountLayout == null) {
        break missingId;
      }

      id = R.id.itemMenuBTN;
      ImageButton itemMenuBTN = ViewBindings.findChildViewById(rootView, id);
      if (itemMenuBTN == null) {
        break missingId;
      }

      // Getting past the last check below means all required views were found, and control falls
      // through to the return.
      id = R.id.pod_product_rowid;
      TextView podProductRowid = ViewBindings.findChildViewById(rootView, id);
      if (podProductRowid == null) {
        break missingId;
      }

      id = R.id.weightDeliveredTV;
      TextView weightDeliveredTV = ViewBindings.findChildViewById(rootView, id);
      if (weightDeliveredTV == null) {
        break missingId;
      }

      id = R.id.weightShippedTV;
      TextView weightShippedTV = ViewBindings.findChildViewById(rootView, id);
      if (weightShippedTV == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameters one for one; the first argument and
      // ProductListrow are the same root object.
      return new PodProductListRowBinding((UnpressableLinearLayout) rootView, DeliveredCasesTextView,
          DeliveredTitle, DeliveredUnitsTextView, ExpandedLayout, ExtraTxtLayout, ExtraTxtTextView,
          PickupWeightButton, PickupWeightLayout, ProductListrow, ProductRowCreditTerm,
          ProductRowProductCode, ProductRowProductGroupedCount, ProductRowProductName,
          ProductRowProductSerialCode, ProductRowQuantitCaseText, ProductRowQuantityUnitText,
          ProductRowShippedBC, ProductRowShippedCases, ShippedCasesTextView, ShippedTitle,
          TemperatureImageView, UnitsTableRow, WeightTableRow, Weights, btnDeliveredCasesExt,
          btnDeliveredUnitsExt, btnDeliveredWeight, btnShippedCasesExt, btnShippedUnitsExt,
          btnShippedWeight, confirmBtn, creditsBtn, discount, discountLayout, itemMenuBTN,
          podProductRowid, weightDeliveredTV, weightShippedTV);
    }
    // Reached only through a break, with id holding the first lookup that failed; the id becomes
    // its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The whole bind fails on one missing view, and no partly filled binding escapes.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
