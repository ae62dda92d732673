/*
 * Connects the checkout_deals_product layout to typed fields. inflate builds the view tree from
 * that resource and hands the root to bind. bind finds eighteen descendants by id and either
 * constructs an instance holding all of them or throws naming the first id it could not find. The
 * root must be a LinearLayout, and the descendants are eleven TextViews, two LinearLayouts, two
 * ImageViews, two AskiEditButtons and one RelativeLayout. Once built, an instance never changes,
 * and callers reach the views through the public fields and getRoot.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.CustomControls.AskiEditButton;
import com.jalvavio.android.R;

public final class CheckoutDealsProductBinding implements ViewBinding {
  /**
   * The top view of the layout, held privately and returned by getRoot. bind casts the view it
   * receives to LinearLayout, so a root of any other class fails there with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Every public field below refers to a descendant of rootView that bind found by the id of the
   * same name. None can be null, because bind throws before the constructor runs if any lookup
   * fails.
   */
  @NonNull
  public final LinearLayout CasesLayout;

  @NonNull
  public final TextView CasesLbl;

  @NonNull
  public final TextView Comment;

  @NonNull
  public final TextView OriginalPrice;

  @NonNull
  public final TextView ProductCode;

  @NonNull
  public final TextView ProductName;

  @NonNull
  public final TextView SpecialPrice;

  @NonNull
  public final LinearLayout UnitsLayout;

  @NonNull
  public final TextView UnitsLbl;

  @NonNull
  public final AskiEditButton btnCasesExt;

  @NonNull
  public final AskiEditButton btnUnitsExt;

  @NonNull
  public final ImageView decreaseProductCount;

  @NonNull
  public final TextView fixedQuantityCases;

  @NonNull
  public final TextView fixedQuantityUnits;

  @NonNull
  public final ImageView increaseProductCount;

  @NonNull
  public final TextView productCount;

  @NonNull
  public final RelativeLayout productCountLayout;

  @NonNull
  public final TextView totalWeight;

  private CheckoutDealsProductBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout CasesLayout, @NonNull TextView CasesLbl, @NonNull TextView Comment,
      @NonNull TextView OriginalPrice, @NonNull TextView ProductCode, @NonNull TextView ProductName,
      @NonNull TextView SpecialPrice, @NonNull LinearLayout UnitsLayout,
      @NonNull TextView UnitsLbl, @NonNull AskiEditButton btnCasesExt,
      @NonNull AskiEditButton btnUnitsExt, @NonNull ImageView decreaseProductCount,
      @NonNull TextView fixedQuantityCases, @NonNull TextView fixedQuantityUnits,
      @NonNull ImageView increaseProductCount, @NonNull TextView productCount,
      @NonNull RelativeLayout productCountLayout, @NonNull TextView totalWeight) {
    this.rootView = rootView;
    this.CasesLayout = CasesLayout;
    this.CasesLbl = CasesLbl;
    this.Comment = Comment;
    this.OriginalPrice = OriginalPrice;
    this.ProductCode = ProductCode;
    this.ProductName = ProductName;
    this.SpecialPrice = SpecialPrice;
    this.UnitsLayout = UnitsLayout;
    this.UnitsLbl = UnitsLbl;
    this.btnCasesExt = btnCasesExt;
    this.btnUnitsExt = btnUnitsExt;
    this.decreaseProductCount = decreaseProductCount;
    this.fixedQuantityCases = fixedQuantityCases;
    this.fixedQuantityUnits = fixedQuantityUnits;
    this.increaseProductCount = increaseProductCount;
    this.productCount = productCount;
    this.productCountLayout = productCountLayout;
    this.totalWeight = totalWeight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the inflater creates no LayoutParams for the root from its layout_
   * attributes; whoever later adds getRoot to a container supplies them.
   */
  @NonNull
  public static CheckoutDealsProductBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CheckoutDealsProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build LayoutParams of the parent's type, while
    // false keeps it from attaching. With true the inflater would return the parent instead of the
    // layout's root, and bind needs the root.
    View root = inflater.inflate(R.layout.checkout_deals_product, parent, false);
    // When attachToParent is true, parent must not be null, since addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also works on a view tree already inflated from this layout by other means, without going
   * through inflate.
   */
  @NonNull
  public static CheckoutDealsProductBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it still holds the id that was not found and the
    // message below can name it.
    int id;
    // Any break leaves this block and falls through to the throw; only the path where every lookup
    // succeeds returns from inside it.
    missingId: {
      id = R.id.CasesLayout;
      // findChildViewById searches the children of rootView, not rootView itself, and returns null
      // when no descendant has the id. Lookups run in field order and stop at the first miss: if
      // Comment is absent, CasesLayout and CasesLbl have been found and nothing after Comment is
      // checked.
      LinearLayout CasesLayout = ViewBindings.findChildViewById(rootView, id);
      if (CasesLayout == null) {
        break missingId;
      }

      id = R.id.CasesLbl;
      TextView CasesLbl = ViewBindings.findChildViewById(rootView, id);
      if (CasesLbl == null) {
        break missingId;
      }

      id = R.id.Comment;
      TextView Comment = ViewBindings.findChildViewById(rootView, id);
      if (Comment == null) {
        break missingId;
      }

      id = R.id.OriginalPrice;
      TextView OriginalPrice = ViewBindings.findChildViewById(rootView, id);
      if (OriginalPrice == null) {
        break missingId;
      }

      id = R.id.ProductCode;
      TextView ProductCode = ViewBindings.findChildViewById(rootView, id);
      if (ProductCode == null) {
        break missingId;
      }

      id = R.id.ProductName;
      TextView ProductName = ViewBindings.findChildViewById(rootView, id);
      if (ProductName == null) {
        break missingId;
      }

      id = R.id.SpecialPrice;
      TextView SpecialPrice = ViewBindings.findChildViewById(rootView, id);
      if (SpecialPrice == null) {
        break missingId;
      }

      id = R.id.UnitsLayout;
      LinearLayout UnitsLayout = ViewBindings.findChildViewById(rootView, id);
      if (UnitsLayout == null) {
        break missingId;
      }

      id = R.id.UnitsLbl;
      TextView UnitsLbl = ViewBindings.findChildViewById(rootView, id);
      if (UnitsLbl == null) {
        break missingId;
      }

      id = R.id.btnCasesExt;
      AskiEditButton btnCasesExt = ViewBindings.findChildViewById(rootView, id);
      if (btnCasesExt == null) {
        break missingId;
      }

      id = R.id.btnUnitsExt;
      AskiEditButton btnUnitsExt = ViewBindings.findChildViewById(rootView, id);
      if (btnUnitsExt == null) {
        break missingId;
      }

      id = R.id.decreaseProductCount;
      ImageView decreaseProductCount = ViewBindings.findChildViewById(rootView, id);
      if (decreaseProductCount == null) {
        break missingId;
      }

      id = R.id.fixedQuantityCases;
      TextView fixedQuantityCases = ViewBindings.findChildViewById(rootView, id);
      if (fixedQuantityCases == null) {
        break missingId;
      }

      id = R.id.fixedQuantityUnits;
      TextView fixedQuantityUnits = ViewBindings.findChildViewById(rootView, id);
      if (fixedQuantityUnits == null) {
        break missingId;
      }

      id = R.id.increaseProductCount;
      ImageView increaseProductCount = ViewBindings.findChildViewById(rootView, id);
      if (increaseProductCount == null) {
        break missingId;
      }

      id = R.id.productCount;
      TextView productCount = ViewBindings.findChildViewById(rootView, id);
      if (productCount == null) {
        break missingId;
      }

      id = R.id.productCountLayout;
      RelativeLayout productCountLayout = ViewBindings.findChildViewById(rootView, id);
      if (productCountLayout == null) {
        break missingId;
      }

      id = R.id.totalWeight;
      TextView totalWeight = ViewBindings.findChildViewById(rootView, id);
      if (totalWeight == null) {
        break missingId;
      }

      return new CheckoutDealsProductBinding((LinearLayout) rootView, CasesLayout, CasesLbl,
          Comment, OriginalPrice, ProductCode, ProductName, SpecialPrice, UnitsLayout, UnitsLbl,
          btnCasesExt, btnUnitsExt, decreaseProductCount, fixedQuantityCases, fixedQuantityUnits,
          increaseProductCount, productCount, productCountLayout, totalWeight);
    }
    // getResourceName turns the numeric id into its full name of the form package:id/entry, for
    // example one ending in id/Comment in the case above.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means a caller never gets a partly bound instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
