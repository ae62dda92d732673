/*
 * Wraps one inflated pod_product_item_view row in an object whose final fields point at its named
 * child views, so callers reach them without repeated id lookups. Both inflate overloads build the
 * view tree and hand its root to bind. Bind finds every required child under that root and either
 * builds the binding or throws, naming the first id it could not find. The root must be an
 * UnpressableLinearLayout, because bind casts it and stores that same object as both the root and
 * ProductListrow. All references are final and set once, so a binding stays tied to the tree it
 * was built from.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.CustomControls.ChangeDirectionLinearLayout;
import com.jalvavio.CustomControls.UnpressableLinearLayout;
import com.jalvavio.android.R;

public final class PodProductItemViewBinding implements ViewBinding {
  /**
   * Root of the inflated row, returned by getRoot; it is the same object as ProductListrow.
   */
  @NonNull
  private final UnpressableLinearLayout rootView;

  /**
   * Not looked up by id: bind passes the root view itself here, so this is the whole row rather
   * than one of its children.
   */
  @NonNull
  public final UnpressableLinearLayout ProductListrow;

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

  /**
   * Layout wrappers around the case and unit quantity texts; like every field here they are
   * required, so a layout lacking either one fails in bind.
   */
  @NonNull
  public final ChangeDirectionLinearLayout ProductRowQuantitCaseTextLy;

  @NonNull
  public final TextView ProductRowQuantityUnitText;

  @NonNull
  public final ChangeDirectionLinearLayout ProductRowQuantityUnitTextLy;

  @NonNull
  public final TextView ProductRowShippedBC;

  @NonNull
  public final TextView ProductRowShippedCases;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so each argument is non-null;
   * it stores the references without further checks.
   */
  private PodProductItemViewBinding(@NonNull UnpressableLinearLayout rootView,
      @NonNull UnpressableLinearLayout ProductListrow, @NonNull TextView ProductRowCreditTerm,
      @NonNull TextView ProductRowProductCode, @NonNull TextView ProductRowProductGroupedCount,
      @NonNull TextView ProductRowProductName, @NonNull TextView ProductRowProductSerialCode,
      @NonNull TextView ProductRowQuantitCaseText,
      @NonNull ChangeDirectionLinearLayout ProductRowQuantitCaseTextLy,
      @NonNull TextView ProductRowQuantityUnitText,
      @NonNull ChangeDirectionLinearLayout ProductRowQuantityUnitTextLy,
      @NonNull TextView ProductRowShippedBC, @NonNull TextView ProductRowShippedCases) {
    this.rootView = rootView;
    this.ProductListrow = ProductListrow;
    this.ProductRowCreditTerm = ProductRowCreditTerm;
    this.ProductRowProductCode = ProductRowProductCode;
    this.ProductRowProductGroupedCount = ProductRowProductGroupedCount;
    this.ProductRowProductName = ProductRowProductName;
    this.ProductRowProductSerialCode = ProductRowProductSerialCode;
    this.ProductRowQuantitCaseText = ProductRowQuantitCaseText;
    this.ProductRowQuantitCaseTextLy = ProductRowQuantitCaseTextLy;
    this.ProductRowQuantityUnitText = ProductRowQuantityUnitText;
    this.ProductRowQuantityUnitTextLy = ProductRowQuantityUnitTextLy;
    this.ProductRowShippedBC = ProductRowShippedBC;
    this.ProductRowShippedCases = ProductRowShippedCases;
  }

  /**
   * Returns the object passed as the root to the constructor, typed as UnpressableLinearLayout
   * rather than plain View.
   */
  @Override
  @NonNull
  public UnpressableLinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the row gets no layout parameters from a container and is attached
   * nowhere; the caller adds it later.
   */
  @NonNull
  public static PodProductItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: when attachToParent is true, parent must be non-null, because addView is then
   * called on it.
   */
  @NonNull
  public static PodProductItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent with false lets the inflater build layout parameters suited to parent without
    // attaching, and makes inflate return the row's own root rather than the parent; attaching is
    // done separately below.
    View root = inflater.inflate(R.layout.pod_product_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Bind runs after any attach, so if a lookup fails the exception is thrown while the row is
    // already in parent.
    return bind(root);
  }

  /**
   * Works on any view whose tree holds the required ids, whether just inflated or reused. The root
   * must be an UnpressableLinearLayout, or the cast at the constructor call throws
   * ClassCastException after all lookups have succeeded.
   */
  @NonNull
  public static PodProductItemViewBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its id.
    int id;
    // Each failed lookup breaks out of this labeled block, skipping the return and leaving id set
    // to the view that failed. For example, if Product_row_ProductCode is absent, id still holds
    // that value when control reaches the throw, and the credit-term view already found is
    // discarded.
    missingId: {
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

      id = R.id.Product_row_quantitCase_textLy;
      ChangeDirectionLinearLayout ProductRowQuantitCaseTextLy = ViewBindings.findChildViewById(rootView, id);
      if (ProductRowQuantitCaseTextLy == null) {
        break missingId;
      }

      id = R.id.Product_row_quantityUnit_text;
      TextView ProductRowQuantityUnitText = ViewBindings.findChildViewById(rootView, id);
      if (ProductRowQuantityUnitText == null) {
        break missingId;
      }

      id = R.id.Product_row_quantityUnit_textLy;
      ChangeDirectionLinearLayout ProductRowQuantityUnitTextLy = ViewBindings.findChildViewById(rootView, id);
      if (ProductRowQuantityUnitTextLy == null) {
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

      // Reached only when all lookups succeeded; rootView fills both the root and the
      // ProductListrow parameters.
      return new PodProductItemViewBinding((UnpressableLinearLayout) rootView,
          (UnpressableLinearLayout) rootView, ProductRowCreditTerm, ProductRowProductCode,
          ProductRowProductGroupedCount, ProductRowProductName, ProductRowProductSerialCode,
          ProductRowQuantitCaseText, ProductRowQuantitCaseTextLy, ProductRowQuantityUnitText,
          ProductRowQuantityUnitTextLy, ProductRowShippedBC, ProductRowShippedCases);
    }
    // Turns the numeric id into its full resource name so the message names the view; the local
    // may reuse the label's name because Java keeps labels in a separate namespace.
    String missingId = rootView.getResources().getResourceName(id);
    // A single missing view aborts the whole bind with this NullPointerException; no partial
    // binding is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
