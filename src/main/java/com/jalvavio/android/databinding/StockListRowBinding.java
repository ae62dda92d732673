/*
 * Binds the stock_list_row view tree to typed fields, so row code can reach each view directly
 * instead of searching by ID each time. A caller either calls inflate, which builds the tree and
 * passes it to bind, or hands an existing tree, such as a recycled row, straight to bind. bind
 * looks up every required child by ID in a fixed order. It stops at the first one that is absent
 * and throws; otherwise it passes all found views to the private constructor. An instance holds
 * only these references and keeps no other state.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.CustomControls.AskiEditButton;
import com.jalvavio.CustomControls.ChangeDirectionLinearLayout;
import com.jalvavio.CustomControls.ChangeDirectionTextView;
import com.jalvavio.CustomControls.ImageViewMonoColor;
import com.jalvavio.android.R;

/**
 * Holds one reference per required view of a single row tree. Every field is final and set once in
 * the constructor, so an instance always reflects exactly the tree that was given to bind and
 * cannot be pointed at another row later.
 */
public final class StockListRowBinding implements ViewBinding {
  /**
   * Top of the row tree, kept private and reached only through getRoot; it is the same object as
   * ProductListrow.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AskiEditButton CageButton;

  @NonNull
  public final ChangeDirectionLinearLayout CageLy;

  @NonNull
  public final CheckBox CheckBox1;

  @NonNull
  public final LinearLayout ExpandedLayout;

  /**
   * Not found by an ID search: bind fills it by casting the root itself, so it always refers to
   * the same LinearLayout as rootView.
   */
  @NonNull
  public final LinearLayout ProductListrow;

  @NonNull
  public final TextView ProductRowCage;

  @NonNull
  public final TextView ProductRowCaseQty;

  @NonNull
  public final TextView ProductRowCurrentDamagedStock;

  @NonNull
  public final ChangeDirectionLinearLayout ProductRowCurrentDamagedStockLy;

  @NonNull
  public final TextView ProductRowCurrentGoodStock;

  @NonNull
  public final ChangeDirectionLinearLayout ProductRowCurrentGoodStockLy;

  @NonNull
  public final TextView ProductRowDamagedCaseQty;

  @NonNull
  public final TextView ProductRowDamagedUnitQty;

  @NonNull
  public final ChangeDirectionLinearLayout ProductRowEnteredQtyLy;

  @NonNull
  public final TextView ProductRowExtraCaseQty;

  @NonNull
  public final TextView ProductRowExtraUnitQty;

  @NonNull
  public final TextView ProductRowProductCode;

  @NonNull
  public final TextView ProductRowProductName;

  @NonNull
  public final TextView ProductRowUnitQty;

  /**
   * Each of the six btn...Ext AskiEditButton fields has a ChangeDirectionLinearLayout field of the
   * same name plus Ly, as CageButton has CageLy. bind requires both halves of every pair, so a
   * layout that drops either half fails when bound.
   */
  @NonNull
  public final AskiEditButton btnCasesExt;

  @NonNull
  public final ChangeDirectionLinearLayout btnCasesExtLy;

  @NonNull
  public final AskiEditButton btnDmgCasesExt;

  @NonNull
  public final ChangeDirectionLinearLayout btnDmgCasesExtLy;

  @NonNull
  public final AskiEditButton btnDmgUnitsExt;

  @NonNull
  public final ChangeDirectionLinearLayout btnDmgUnitsExtLy;

  @NonNull
  public final AskiEditButton btnExtraCasesExt;

  @NonNull
  public final ChangeDirectionLinearLayout btnExtraCasesExtLy;

  @NonNull
  public final AskiEditButton btnExtraUnitsExt;

  @NonNull
  public final ChangeDirectionLinearLayout btnExtraUnitsExtLy;

  @NonNull
  public final AskiEditButton btnUnitsExt;

  @NonNull
  public final ChangeDirectionLinearLayout btnUnitsExtLy;

  @NonNull
  public final ChangeDirectionTextView productComment;

  @NonNull
  public final ImageViewMonoColor remarkButton;

  @NonNull
  public final ImageView rowChangedImageView;

  /**
   * Private so that instances come only from bind, which has already confirmed every argument is
   * non-null; the constructor just stores references and checks nothing. Arguments must follow the
   * field order exactly, because many share the type TextView or ChangeDirectionLinearLayout, and
   * a swap would still compile but wire the wrong view.
   */
  private StockListRowBinding(@NonNull LinearLayout rootView, @NonNull AskiEditButton CageButton,
      @NonNull ChangeDirectionLinearLayout CageLy, @NonNull CheckBox CheckBox1,
      @NonNull LinearLayout ExpandedLayout, @NonNull LinearLayout ProductListrow,
      @NonNull TextView ProductRowCage, @NonNull TextView ProductRowCaseQty,
      @NonNull TextView ProductRowCurrentDamagedStock,
      @NonNull ChangeDirectionLinearLayout ProductRowCurrentDamagedStockLy,
      @NonNull TextView ProductRowCurrentGoodStock,
      @NonNull ChangeDirectionLinearLayout ProductRowCurrentGoodStockLy,
      @NonNull TextView ProductRowDamagedCaseQty, @NonNull TextView ProductRowDamagedUnitQty,
      @NonNull ChangeDirectionLinearLayout ProductRowEnteredQtyLy,
      @NonNull TextView ProductRowExtraCaseQty, @NonNull TextView ProductRowExtraUnitQty,
      @NonNull TextView ProductRowProductCode, @NonNull TextView ProductRowProductName,
      @NonNull TextView ProductRowUnitQty, @NonNull AskiEditButton btnCasesExt,
      @NonNull ChangeDirectionLinearLayout btnCasesExtLy,
      @NonNull AskiEditButton btnDmgCasesExt,
      @NonNull ChangeDirectionLinearLayout btnDmgCasesExtLy,
      @NonNull AskiEditButton btnDmgUnitsExt,
      @NonNull ChangeDirectionLinearLayout btnDmgUnitsExtLy,
      @NonNull AskiEditButton btnExtraCasesExt,
      @NonNull ChangeDirectionLinearLayout btnExtraCasesExtLy,
      @NonNull AskiEditButton btnExtraUnitsExt,
      @NonNull ChangeDirectionLinearLayout btnExtraUnitsExtLy,
      @NonNull AskiEditButton btnUnitsExt,
      @NonNull ChangeDirectionLinearLayout btnUnitsExtLy,
      @NonNull ChangeDirectionTextView productComment,
      @NonNull ImageViewMonoColor remarkButton, @NonNull ImageView rowChangedImageView) {
    this.rootView = rootView;
    this.CageButton = CageButton;
    this.CageLy = CageLy;
    this.CheckBox1 = CheckBox1;
    this.ExpandedLayout = ExpandedLayout;
    this.ProductListrow = ProductListrow;
    this.ProductRowCage = ProductRowCage;
    this.ProductRowCaseQty = ProductRowCaseQty;
    this.ProductRowCurrentDamagedStock = ProductRowCurrentDamagedStock;
    this.ProductRowCurrentDamagedStockLy = ProductRowCurrentDamagedStockLy;
    this.ProductRowCurrentGoodStock = ProductRowCurrentGoodStock;
    this.ProductRowCurrentGoodStockLy = ProductRowCurrentGoodStockLy;
    this.ProductRowDamagedCaseQty = ProductRowDamagedCaseQty;
    this.ProductRowDamagedUnitQty = ProductRowDamagedUnitQty;
    this.ProductRowEnteredQtyLy = ProductRowEnteredQtyLy;
    this.ProductRowExtraCaseQty = ProductRowExtraCaseQty;
    this.ProductRowExtraUnitQty = ProductRowExtraUnitQty;
    this.ProductRowProductCode = ProductRowProductCode;
    this.ProductRowProductName = ProductRowProductName;
    this.ProductRowUnitQty = ProductRowUnitQty;
    this.btnCasesExt = btnCasesExt;
    this.btnCasesExtLy = btnCasesExtLy;
    this.btnDmgCasesExt = btnDmgCasesExt;
    this.btnDmgCasesExtLy = btnDmgCasesExtLy;
    this.btnDmgUnitsExt = btnDmgUnitsExt;
    this.btnDmgUnitsExtLy = btnDmgUnitsExtLy;
    this.btnExtraCasesExt = btnExtraCasesExt;
    this.btnExtraCasesExtLy = btnExtraCasesExtLy;
    this.btnExtraUnitsExt = btnExtraUnitsExt;
    this.btnExtraUnitsExtLy = btnExtraUnitsExtLy;
    this.btnUnitsExt = btnUnitsExt;
    this.btnUnitsExtLy = btnUnitsExtLy;
    this.productComment = productComment;
    this.remarkButton = remarkButton;
    this.rowChangedImageView = rowChangedImageView;
  }

  /**
   * Returns the row's top view to be added to a list or container; it is typed as LinearLayout,
   * narrowing the View that ViewBinding declares.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Form with no parent: the tree is created detached, and the caller must add getRoot() to a
   * container itself.
   */
  @NonNull
  public static StockListRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent goes to the inflater only so layout params for the root can be made for it.
   * attachToRoot is always false, because with true the inflater returns the parent rather than
   * the row. Attaching is done afterwards by addView, so bind always receives the row's own root.
   * When attachToParent is true, parent must not be null, since addView is called on it.
   */
  @NonNull
  public static StockListRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.stock_list_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The lookups run in the order below. Each one writes its ID into id before searching, so a
   * break leaves id naming exactly the view that was absent, and views later in the order are not
   * checked. The root must be a LinearLayout, or the casts throw ClassCastException.
   */
  @NonNull
  public static StockListRowBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block used as a forward jump: every break lands just after the block, on the error
    // path. The success path returns from inside the block, so the code after it runs only when
    // some view is missing.
    missingId: {
      id = R.id.CageButton;
      // Searches the root's descendants, not the root itself, and yields null when none has the
      // ID. The result is cast to the declared type, so a view with the right ID but another class
      // throws ClassCastException here rather than breaking.
      AskiEditButton CageButton = ViewBindings.findChildViewById(rootView, id);
      if (CageButton == null) {
        break missingId;
      }

      id = R.id.CageLy;
      ChangeDirectionLinearLayout CageLy = ViewBindings.findChildViewById(rootView, id);
      if (CageLy == null) {
        break missingId;
      }

      id = R.id.CheckBox1;
      CheckBox CheckBox1 = ViewBindings.findChildViewById(rootView, id);
      if (CheckBox1 == null) {
        break missingId;
      }

      id = R.id.ExpandedLayout;
      LinearLayout ExpandedLayout = ViewBindings.findChildViewById(rootView, id);
      if (ExpandedLayout == null) {
        break missingId;
      }

      // The root itself fills the ProductListrow role, so it is cast rather than searched for; the
      // child search would never match the root's own ID.
      LinearLayout ProductListrow = (LinearLayout) rootView;

      id = R.id.Product_row_Cage;
      TextView ProductRowCage = ViewBindings.findChildViewById(rootView, id);
      if (ProductRowCage == null) {
        break missingId;
      }

      id = R.id.Product_row_Case_Qty;
      TextView ProductRowCaseQty = ViewBindings.findChildViewById(rootView, id);
      if (ProductRowCaseQty == null) {
        break missingId;
      }

      id = R.id.Product_row_Current_damagedStock;
      TextView ProductRowCurrentDamagedStock = ViewBindings.findChildViewById(rootView, id);
      if (ProductRowCurrentDamagedStock == null) {
        break missingId;
      }

      id = R.id.Product_row_Current_damagedStockLy;
      ChangeDirectionLinearLayout ProductRowCurrentDamagedStockLy = ViewBindings.findChildViewById(rootView, id);
      if (ProductRowCurrentDamagedStockLy == null) {
        break missingId;
      }

      id = R.id.Product_row_Current_good_stock;
      TextView ProductRowCurrentGoodStock = ViewBindings.findChildViewById(rootView, id);
      if (ProductRowCurrentGoodStock == null) {
        break missingId;
      }

      id = R.id.Product_row_Current_good_stockLy;
      ChangeDirectionLinearLayout ProductRowCurrentGoodStockLy = ViewBindings.findChildViewById(rootView, id);
      if (ProductRowCurrentGoodStockLy == null) {
        break missingId;
      }

      id = R.id.Product_row_damaged_CaseQty;
      TextView ProductRowDamagedCaseQty = ViewBindings.findChildViewById(rootView, id);
      if (ProductRowDamagedCaseQty == null) {
        break missingId;
      }

      id = R.id.Product_row_damaged_UnitQty;
      TextView ProductRowDamagedUnitQty = ViewBindings.findChildViewById(rootView, id);
      if (ProductRowDamagedUnitQty == null) {
        break missingId;
      }

      id = R.id.Product_row_Entered_Qty_ly;
      ChangeDirectionLinearLayout ProductRowEnteredQtyLy = ViewBindings.findChildViewById(rootView, id);
      if (ProductRowEnteredQtyLy == null) {
        break missingId;
      }

      id = R.id.Product_row_ExtraCaseQty;
      TextView ProductRowExtraCaseQty = ViewBindings.findChildViewById(rootView, id);
      if (ProductRowExtraCaseQty == null) {
        break missingId;
      }

      id = R.id.Product_row_ExtraUnitQty;
      TextView ProductRowExtraUnitQty = ViewBindings.findChildViewById(rootView, id);
      if (ProductRowExtraUnitQty == null) {
        break missingId;
      }

      id = R.id.Product_row_ProductCode;
      TextView ProductRowProductCode = ViewBindings.findChildViewById(rootView, id);
      if (ProductRowProductCode == null) {
        break missingId;
      }

      id = R.id.Product_row_Product_Name;
      TextView ProductRowProductName = ViewBindings.findChildViewById(rootView, id);
      if (ProductRowProductName == null) {
        break missingId;
      }

      id = R.id.Product_row_UnitQty;
      TextView ProductRowUnitQty = ViewBindings.findChildViewById(rootView, id);
      if (ProductRowUnitQty == null) {
        break missingId;
      }

      id = R.id.btnCasesExt;
      AskiEditButton btnCasesExt = ViewBindings.findChildViewById(rootView, id);
      if (btnCasesExt == null) {
        break missingId;
      }

      id = R.id.btnCasesExtLy;
      ChangeDirectionLinearLayout btnCasesExtLy = ViewBindings.findChildViewById(rootView, id);
      if (btnCasesExtLy == null) {
        break missingId;
      }

      id = R.id.btnDmgCasesExt;
      AskiEditButton btnDmgCasesExt = ViewBindings.findChildViewById(rootView, id);
      if (btnDmgCasesExt == null) {
        break missingId;
      }

      id = R.id.btnDmgCasesExtLy;
      ChangeDirectionLinearLayout btnDmgCasesExtLy = ViewBindings.findChildViewById(rootView, id);
      if (btnDmgCasesExtLy == null) {
        break missingId;
      }

      id = R.id.btnDmgUnitsExt;
      AskiEditButton btnDmgUnitsExt = ViewBindings.findChildViewById(rootView, id);
      if (btnDmgUnitsExt == null) {
        break missingId;
      }

      id = R.id.btnDmgUnitsExtLy;
      ChangeDirectionLinearLayout btnDmgUnitsExtLy = ViewBindings.findChildViewById(rootView, id);
      if (btnDmgUnitsExtLy == null) {
        break missingId;
      }

      id = R.id.btnExtraCasesExt;
      AskiEditButton btnExtraCasesExt = ViewBindings.findChildViewById(rootView, id);
      if (btnExtraCasesExt == null) {
        break missingId;
      }

      id = R.id.btnExtraCasesExtLy;
      ChangeDirectionLinearLayout btnExtraCasesExtLy = ViewBindings.findChildViewById(rootView, id);
      if (btnExtraCasesExtLy == null) {
        break missingId;
      }

      id = R.id.btnExtraUnitsExt;
      AskiEditButton btnExtraUnitsExt = ViewBindings.findChildViewById(rootView, id);
      if (btnExtraUnitsExt == null) {
        break missingId;
      }

      id = R.id.btnExtraUnitsExtLy;
      ChangeDirectionLinearLayout btnExtraUnitsExtLy = ViewBindings.findChildViewById(rootView, id);
      if (btnExtraUnitsExtLy == null) {
        break missingId;
      }

      id = R.id.btnUnitsExt;
      AskiEditButton btnUnitsExt = ViewBindings.findChildViewById(rootView, id);
      if (btnUnitsExt == null) {
        break missingId;
      }

      id = R.id.btnUnitsExtLy;
      ChangeDirectionLinearLayout btnUnitsExtLy = ViewBindings.findChildViewById(rootView, id);
      if (btnUnitsExtLy == null) {
        break missingId;
      }

      id = R.id.productComment;
      ChangeDirectionTextView productComment = ViewBindings.findChildViewById(rootView, id);
      if (productComment == null) {
        break missingId;
      }

      id = R.id.remarkButton;
      ImageViewMonoColor remarkButton = ViewBindings.findChildViewById(rootView, id);
      if (remarkButton == null) {
        break missingId;
      }

      id = R.id.rowChangedImageView;
      ImageView rowChangedImageView = ViewBindings.findChildViewById(rootView, id);
      if (rowChangedImageView == null) {
        break missingId;
      }

      // Reached only when every lookup has succeeded. rootView is cast again for the private root
      // field, which gives the same object already held in ProductListrow.
      return new StockListRowBinding((LinearLayout) rootView, CageButton, CageLy, CheckBox1,
          ExpandedLayout, ProductListrow, ProductRowCage, ProductRowCaseQty,
          ProductRowCurrentDamagedStock, ProductRowCurrentDamagedStockLy,
          ProductRowCurrentGoodStock, ProductRowCurrentGoodStockLy, ProductRowDamagedCaseQty,
          ProductRowDamagedUnitQty, ProductRowEnteredQtyLy, ProductRowExtraCaseQty,
          ProductRowExtraUnitQty, ProductRowProductCode, ProductRowProductName, ProductRowUnitQty,
          btnCasesExt, btnCasesExtLy, btnDmgCasesExt, btnDmgCasesExtLy, btnDmgUnitsExt,
          btnDmgUnitsExtLy, btnExtraCasesExt, btnExtraCasesExtLy, btnExtraUnitsExt,
          btnExtraUnitsExtLy, btnUnitsExt, btnUnitsExtLy, productComment, remarkButton,
          rowChangedImageView);
    }
    // Turns the ID of the first missing view into its full resource name, in package:id/entry
    // form. For example, a row tree lacking CageLy but holding CageButton gives a message ending
    // in id/CageLy.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces here, at bind time, instead of later as a null field on first use;
    // callers never receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
