/*
 * Binds the children of the edit_order_line_item layout to typed final fields, so callers reach
 * them without repeated lookups. Either inflate method creates the layout through a LayoutInflater
 * and hands the root to bind. bind looks up each required child by its R.id value and passes them
 * all to the private constructor. It succeeds only when all forty-two child views are present;
 * otherwise it throws with the resource name of the first one it could not find. The fields are
 * final and set once in the constructor, so one instance stays tied to the view tree it was built
 * from.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.CustomControls.ChangeDirectionLinearLayout;
import com.jalvavio.android.R;

/**
 * Holds one reference per required child plus the root. Instances come only from bind, because the
 * constructor is private.
 */
public final class EditOrderLineItemBinding implements ViewBinding {
  /**
   * The top-level view that getRoot returns; bind casts whatever root it is given to LinearLayout
   * before it lands here.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Every public field below holds a view that bind found under its matching id. The NonNull mark
   * holds because bind throws rather than build an instance with a null.
   */
  @NonNull
  public final LinearLayout AmountLayout;

  @NonNull
  public final LinearLayout CasesPriceLayout;

  @NonNull
  public final Button CategoryButtonStart;

  @NonNull
  public final LinearLayout CategoryDummyVisitLayout;

  @NonNull
  public final TextView CategoryRowQuantityCasesText;

  @NonNull
  public final TextView CategoryRowQuantityUnitsText;

  @NonNull
  public final TextView CategoryTextViewCustName;

  @NonNull
  public final LinearLayout DiscountLayout;

  @NonNull
  public final LinearLayout DocumentTitleLayout;

  /**
   * One of two ListView fields; extraList is the other, found under its own separate id.
   */
  @NonNull
  public final ListView EditOrderLineItemListView;

  @NonNull
  public final LinearLayout PaymentDocumentTitleLayout;

  @NonNull
  public final LinearLayout PriceLayout;

  /**
   * The quantity views come in groups of three that share one stem: a TextView, a
   * ChangeDirectionLinearLayout whose name adds l, and a TextView whose name adds t. Each of the
   * three is looked up under its own id.
   */
  @NonNull
  public final TextView ProductRowCaseQty;

  @NonNull
  public final ChangeDirectionLinearLayout ProductRowCaseQtyl;

  @NonNull
  public final TextView ProductRowCaseQtyt;

  @NonNull
  public final TextView ProductRowDamagedCaseQty;

  @NonNull
  public final ChangeDirectionLinearLayout ProductRowDamagedCaseQtyl;

  @NonNull
  public final TextView ProductRowDamagedCaseQtyt;

  @NonNull
  public final TextView ProductRowDamagedUnitQty;

  @NonNull
  public final ChangeDirectionLinearLayout ProductRowDamagedUnitQtyl;

  @NonNull
  public final TextView ProductRowDamagedUnitQtyt;

  @NonNull
  public final TextView ProductRowUnitQty;

  @NonNull
  public final ChangeDirectionLinearLayout ProductRowUnitQtyl;

  @NonNull
  public final TextView ProductRowUnitQtyt;

  @NonNull
  public final LinearLayout StockDocumentTitleLayout;

  /**
   * Field names drop the underscores of their ids, so this field is found under
   * R.id.buttonGoBack_visit.
   */
  @NonNull
  public final Button buttonGoBackVisit;

  @NonNull
  public final LinearLayout docCaseLayout;

  @NonNull
  public final TextView docSummeryAmount;

  @NonNull
  public final ChangeDirectionLinearLayout docSummeryAmountLayout;

  @NonNull
  public final LinearLayout docSummeryLayout;

  @NonNull
  public final TextView docSummeryLinesCount;

  @NonNull
  public final ChangeDirectionLinearLayout docSummeryLinesCountLayout;

  @NonNull
  public final LinearLayout docUnitLayout;

  @NonNull
  public final TextView extraDetail;

  @NonNull
  public final ChangeDirectionLinearLayout extraDetailAndUserCodeLayout;

  @NonNull
  public final ListView extraList;

  @NonNull
  public final LinearLayout extraListHeader;

  @NonNull
  public final LinearLayout extraListLayout;

  @NonNull
  public final TextView extraListTitle;

  /**
   * Found under R.id.payment_type_row. Like the other ChangeDirectionLinearLayout fields, it is
   * typed to that class, so callers reach that class's own methods without a cast.
   */
  @NonNull
  public final ChangeDirectionLinearLayout paymentTypeRow;

  /**
   * This is the only AutoCompleteTextView field. The layout entry under R.id.searchText must be of
   * that class or a subclass, or the lookup in bind fails its cast.
   */
  @NonNull
  public final AutoCompleteTextView searchText;

  @NonNull
  public final TextView userCode;

  /**
   * Called only from bind, after every lookup has returned non-null. Many parameters share a type,
   * so a swapped argument would still compile and put a view in the wrong field.
   */
  private EditOrderLineItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout AmountLayout, @NonNull LinearLayout CasesPriceLayout,
      @NonNull Button CategoryButtonStart, @NonNull LinearLayout CategoryDummyVisitLayout,
      @NonNull TextView CategoryRowQuantityCasesText,
      @NonNull TextView CategoryRowQuantityUnitsText,
      @NonNull TextView CategoryTextViewCustName, @NonNull LinearLayout DiscountLayout,
      @NonNull LinearLayout DocumentTitleLayout, @NonNull ListView EditOrderLineItemListView,
      @NonNull LinearLayout PaymentDocumentTitleLayout, @NonNull LinearLayout PriceLayout,
      @NonNull TextView ProductRowCaseQty,
      @NonNull ChangeDirectionLinearLayout ProductRowCaseQtyl,
      @NonNull TextView ProductRowCaseQtyt, @NonNull TextView ProductRowDamagedCaseQty,
      @NonNull ChangeDirectionLinearLayout ProductRowDamagedCaseQtyl,
      @NonNull TextView ProductRowDamagedCaseQtyt, @NonNull TextView ProductRowDamagedUnitQty,
      @NonNull ChangeDirectionLinearLayout ProductRowDamagedUnitQtyl,
      @NonNull TextView ProductRowDamagedUnitQtyt, @NonNull TextView ProductRowUnitQty,
      @NonNull ChangeDirectionLinearLayout ProductRowUnitQtyl,
      @NonNull TextView ProductRowUnitQtyt, @NonNull LinearLayout StockDocumentTitleLayout,
      @NonNull Button buttonGoBackVisit, @NonNull LinearLayout docCaseLayout,
      @NonNull TextView docSummeryAmount,
      @NonNull ChangeDirectionLinearLayout docSummeryAmountLayout,
      @NonNull LinearLayout docSummeryLayout, @NonNull TextView docSummeryLinesCount,
      @NonNull ChangeDirectionLinearLayout docSummeryLinesCountLayout,
      @NonNull LinearLayout docUnitLayout, @NonNull TextView extraDetail,
      @NonNull ChangeDirectionLinearLayout extraDetailAndUserCodeLayout,
      @NonNull ListView extraList, @NonNull LinearLayout extraListHeader,
      @NonNull LinearLayout extraListLayout, @NonNull TextView extraListTitle,
      @NonNull ChangeDirectionLinearLayout paymentTypeRow,
      @NonNull AutoCompleteTextView searchText, @NonNull TextView userCode) {
    this.rootView = rootView;
    this.AmountLayout = AmountLayout;
    this.CasesPriceLayout = CasesPriceLayout;
    this.CategoryButtonStart = CategoryButtonStart;
    this.CategoryDummyVisitLayout = CategoryDummyVisitLayout;
    this.CategoryRowQuantityCasesText = CategoryRowQuantityCasesText;
    this.CategoryRowQuantityUnitsText = CategoryRowQuantityUnitsText;
    this.CategoryTextViewCustName = CategoryTextViewCustName;
    this.DiscountLayout = DiscountLayout;
    this.DocumentTitleLayout = DocumentTitleLayout;
    this.EditOrderLineItemListView = EditOrderLineItemListView;
    this.PaymentDocumentTitleLayout = PaymentDocumentTitleLayout;
    this.PriceLayout = PriceLayout;
    this.ProductRowCaseQty = ProductRowCaseQty;
    this.ProductRowCaseQtyl = ProductRowCaseQtyl;
    this.ProductRowCaseQtyt = ProductRowCaseQtyt;
    this.ProductRowDamagedCaseQty = ProductRowDamagedCaseQty;
    this.ProductRowDamagedCaseQtyl = ProductRowDamagedCaseQtyl;
    this.ProductRowDamagedCaseQtyt = ProductRowDamagedCaseQtyt;
    this.ProductRowDamagedUnitQty = ProductRowDamagedUnitQty;
    this.ProductRowDamagedUnitQtyl = ProductRowDamagedUnitQtyl;
    this.ProductRowDamagedUnitQtyt = ProductRowDamagedUnitQtyt;
    this.ProductRowUnitQty = ProductRowUnitQty;
    this.ProductRowUnitQtyl = ProductRowUnitQtyl;
    this.ProductRowUnitQtyt = ProductRowUnitQtyt;
    this.StockDocumentTitleLayout = StockDocumentTitleLayout;
    this.buttonGoBackVisit = buttonGoBackVisit;
    this.docCaseLayout = docCaseLayout;
    this.docSummeryAmount = docSummeryAmount;
    this.docSummeryAmountLayout = docSummeryAmountLayout;
    this.docSummeryLayout = docSummeryLayout;
    this.docSummeryLinesCount = docSummeryLinesCount;
    this.docSummeryLinesCountLayout = docSummeryLinesCountLayout;
    this.docUnitLayout = docUnitLayout;
    this.extraDetail = extraDetail;
    this.extraDetailAndUserCodeLayout = extraDetailAndUserCodeLayout;
    this.extraList = extraList;
    this.extraListHeader = extraListHeader;
    this.extraListLayout = extraListLayout;
    this.extraListTitle = extraListTitle;
    this.paymentTypeRow = paymentTypeRow;
    this.searchText = searchText;
    this.userCode = userCode;
  }

  /**
   * Returns the root that bind stored, typed as LinearLayout rather than View, which the interface
   * allows as a covariant return.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so layout attributes on the root that need a parent's LayoutParams
   * are not applied. Use the three-argument form to have them applied.
   */
  @NonNull
  public static EditOrderLineItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditOrderLineItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets the inflater build LayoutParams for the root from that
    // parent without attaching it. Attaching is then done below only when asked, so the root is
    // added at most once here.
    View root = inflater.inflate(R.layout.edit_order_line_item, parent, false);
    // When attachToParent is true, the root is appended as the last child of parent through
    // addView, keeping the LayoutParams set during inflation.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the new root after any addView. A layout lacking a required child therefore
    // throws here after the root may already sit inside parent.
    return bind(root);
  }

  /**
   * Works on any view tree, not only one from inflate; for example, a root that is already on
   * screen. rootView must be a LinearLayout and must hold all forty-two ids below, or the call
   * throws.
   */
  @NonNull
  public static EditOrderLineItemBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one leaves the block
    // with its id kept for the error message.
    int id;
    // The block never completes normally: it either returns the binding or breaks out to the throw
    // below. Code after it therefore runs only on a failed lookup.
    missingId: {
      id = R.id.AmountLayout;
      // findChildViewById searches inside rootView and returns null when no view there carries the
      // id. Its generic result is cast to the declared type, so a view of another class under this
      // id fails with ClassCastException rather than null.
      LinearLayout AmountLayout = ViewBindings.findChildViewById(rootView, id);
      if (AmountLayout == null) {
        break missingId;
      }

      id = R.id.CasesPriceLayout;
      LinearLayout CasesPriceLayout = ViewBindings.findChildViewById(rootView, id);
      if (CasesPriceLayout == null) {
        break missingId;
      }

      // Example: suppose AmountLayout and CasesPriceLayout are found but this lookup returns null.
      // Then id still holds R.id.Category_button_start at the break, none of the thirty-nine later
      // lookups run, and the message names Category_button_start.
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

      id = R.id.Category_textView_custName;
      TextView CategoryTextViewCustName = ViewBindings.findChildViewById(rootView, id);
      if (CategoryTextViewCustName == null) {
        break missingId;
      }

      id = R.id.DiscountLayout;
      LinearLayout DiscountLayout = ViewBindings.findChildViewById(rootView, id);
      if (DiscountLayout == null) {
        break missingId;
      }

      id = R.id.DocumentTitleLayout;
      LinearLayout DocumentTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (DocumentTitleLayout == null) {
        break missingId;
      }

      id = R.id.Edit_Order_LineItem_ListView;
      ListView EditOrderLineItemListView = ViewBindings.findChildViewById(rootView, id);
      if (EditOrderLineItemListView == null) {
        break missingId;
      }

      id = R.id.PaymentDocumentTitleLayout;
      LinearLayout PaymentDocumentTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (PaymentDocumentTitleLayout == null) {
        break missingId;
      }

      id = R.id.PriceLayout;
      LinearLayout PriceLayout = ViewBindings.findChildViewById(rootView, id);
      if (PriceLayout == null) {
        break missingId;
      }

      id = R.id.Product_row_Case_Qty;
      TextView ProductRowCaseQty = ViewBindings.findChildViewById(rootView, id);
      if (ProductRowCaseQty == null) {
        break missingId;
      }

      id = R.id.Product_row_Case_Qtyl;
      // Each of these ids must name a ChangeDirectionLinearLayout or a subclass in the layout,
      // because the declared type fixes the cast.
      ChangeDirectionLinearLayout ProductRowCaseQtyl = ViewBindings.findChildViewById(rootView, id);
      if (ProductRowCaseQtyl == null) {
        break missingId;
      }

      id = R.id.Product_row_Case_Qtyt;
      TextView ProductRowCaseQtyt = ViewBindings.findChildViewById(rootView, id);
      if (ProductRowCaseQtyt == null) {
        break missingId;
      }

      id = R.id.Product_row_damaged_CaseQty;
      TextView ProductRowDamagedCaseQty = ViewBindings.findChildViewById(rootView, id);
      if (ProductRowDamagedCaseQty == null) {
        break missingId;
      }

      id = R.id.Product_row_damaged_CaseQtyl;
      ChangeDirectionLinearLayout ProductRowDamagedCaseQtyl = ViewBindings.findChildViewById(rootView, id);
      if (ProductRowDamagedCaseQtyl == null) {
        break missingId;
      }

      id = R.id.Product_row_damaged_CaseQtyt;
      TextView ProductRowDamagedCaseQtyt = ViewBindings.findChildViewById(rootView, id);
      if (ProductRowDamagedCaseQtyt == null) {
        break missingId;
      }

      id = R.id.Product_row_damaged_UnitQty;
      TextView ProductRowDamagedUnitQty = ViewBindings.findChildViewById(rootView, id);
      if (ProductRowDamagedUnitQty == null) {
        break missingId;
      }

      id = R.id.Product_row_damaged_UnitQtyl;
      ChangeDirectionLinearLayout ProductRowDamagedUnitQtyl = ViewBindings.findChildViewById(rootView, id);
      if (ProductRowDamagedUnitQtyl == null) {
        break missingId;
      }

      id = R.id.Product_row_damaged_UnitQtyt;
      TextView ProductRowDamagedUnitQtyt = ViewBindings.findChildViewById(rootView, id);
      if (ProductRowDamagedUnitQtyt == null) {
        break missingId;
      }

      id = R.id.Product_row_UnitQty;
      TextView ProductRowUnitQty = ViewBindings.findChildViewById(rootView, id);
      if (ProductRowUnitQty == null) {
        break missingId;
      }

      id = R.id.Product_row_UnitQtyl;
      ChangeDirectionLinearLayout ProductRowUnitQtyl = ViewBindings.findChildViewById(rootView, id);
      if (ProductRowUnitQtyl == null) {
        break missingId;
      }

      id = R.id.Product_row_UnitQtyt;
      TextView ProductRowUnitQtyt = ViewBindings.findChildViewById(rootView, id);
      if (ProductRowUnitQtyt == null) {
        break missingId;
      }

      id = R.id.StockDocumentTitleLayout;
      LinearLayout StockDocumentTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (StockDocumentTitleLayout == null) {
        break missingId;
      }

      id = R.id.buttonGoBack_visit;
      Button buttonGoBackVisit = ViewBindings.findChildViewById(rootView, id);
      if (buttonGoBackVisit == null) {
        break missingId;
      }

      id = R.id.doc_case_layout;
      LinearLayout docCaseLayout = ViewBindings.findChildViewById(rootView, id);
      if (docCaseLayout == null) {
        break missingId;
      }

      id = R.id.docSummeryAmount;
      TextView docSummeryAmount = ViewBindings.findChildViewById(rootView, id);
      if (docSummeryAmount == null) {
        break missingId;
      }

      id = R.id.docSummeryAmountLayout;
      ChangeDirectionLinearLayout docSummeryAmountLayout = ViewBindings.findChildViewById(rootView, id);
      if (docSummeryAmountLayout == null) {
        break missingId;
      }

      id = R.id.docSummeryLayout;
      LinearLayout docSummeryLayout = ViewBindings.findChildViewById(rootView, id);
      if (docSummeryLayout == null) {
        break missingId;
      }

      id = R.id.docSummeryLinesCount;
      TextView docSummeryLinesCount = ViewBindings.findChildViewById(rootView, id);
      if (docSummeryLinesCount == null) {
        break missingId;
      }

      id = R.id.docSummeryLinesCountLayout;
      ChangeDirectionLinearLayout docSummeryLinesCountLayout = ViewBindings.findChildViewById(rootView, id);
      if (docSummeryLinesCountLayout == null) {
        break missingId;
      }

      // Lookups follow this fixed sequence, not the layout's tree order. When several ids are
      // absent, the one reported is the earliest in this sequence.
      id = R.id.doc_unit_layout;
      LinearLayout docUnitLayout = ViewBindings.findChildViewById(rootView, id);
      if (docUnitLayout == null) {
        break missingId;
      }

      id = R.id.extraDetail;
      TextView extraDetail = ViewBindings.findChildViewById(rootView, id);
      if (extraDetail == null) {
        break missingId;
      }

      id = R.id.extraDetailAndUserCodeLayout;
      ChangeDirectionLinearLayout extraDetailAndUserCodeLayout = ViewBindings.findChildViewById(rootView, id);
      if (extraDetailAndUserCodeLayout == null) {
        break missingId;
      }

      id = R.id.extraList;
      ListView extraList = ViewBindings.findChildViewById(rootView, id);
      if (extraList == null) {
        break missingId;
      }

      id = R.id.extraListHeader;
      LinearLayout extraListHeader = ViewBindings.findChildViewById(rootView, id);
      if (extraListHeader == null) {
        break missingId;
      }

      id = R.id.extraListLayout;
      LinearLayout extraListLayout = ViewBindings.findChildViewById(rootView, id);
      if (extraListLayout == null) {
        break missingId;
      }

      id = R.id.extraListTitle;
      TextView extraListTitle = ViewBindings.findChildViewById(rootView, id);
      if (extraListTitle == null) {
        break missingId;
      }

      id = R.id.payment_type_row;
      ChangeDirectionLinearLayout paymentTypeRow = ViewBindings.findChildViewById(rootView, id);
      if (paymentTypeRow == null) {
        break missingId;
      }

      id = R.id.searchText;
      AutoCompleteTextView searchText = ViewBindings.findChildViewById(rootView, id);
      if (searchText == null) {
        break missingId;
      }

      // This is the last required lookup. Passing it means all forty-two children exist, and the
      // return below runs.
      id = R.id.userCode;
      TextView userCode = ViewBindings.findChildViewById(rootView, id);
      if (userCode == null) {
        break missingId;
      }

      // The unchecked cast requires rootView itself to be a LinearLayout; any other root fails
      // with ClassCastException even when every child was found. Arguments must stay in the
      // constructor's parameter order.
      return new EditOrderLineItemBinding((LinearLayout) rootView, AmountLayout, CasesPriceLayout,
          CategoryButtonStart, CategoryDummyVisitLayout, CategoryRowQuantityCasesText,
          CategoryRowQuantityUnitsText, CategoryTextViewCustName, DiscountLayout,
          DocumentTitleLayout, EditOrderLineItemListView, PaymentDocumentTitleLayout, PriceLayout,
          ProductRowCaseQty, ProductRowCaseQtyl, ProductRowCaseQtyt, ProductRowDamagedCaseQty,
          ProductRowDamagedCaseQtyl, ProductRowDamagedCaseQtyt, ProductRowDamagedUnitQty,
          ProductRowDamagedUnitQtyl, ProductRowDamagedUnitQtyt, ProductRowUnitQty,
          ProductRowUnitQtyl, ProductRowUnitQtyt, StockDocumentTitleLayout, buttonGoBackVisit,
          docCaseLayout, docSummeryAmount, docSummeryAmountLayout, docSummeryLayout,
          docSummeryLinesCount, docSummeryLinesCountLayout, docUnitLayout, extraDetail,
          extraDetailAndUserCodeLayout, extraList, extraListHeader, extraListLayout, extraListTitle,
          paymentTypeRow, searchText, userCode);
    }
    // Reached only through a break, with id holding the value from the failed lookup.
    // getResourceName turns that value into a name of the form package:id/entry, so the message
    // shows the layout's id name rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as an unchecked NullPointerException, so callers of bind and inflate
    // need no throws clause. The message carries the resource name of the first absent view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
