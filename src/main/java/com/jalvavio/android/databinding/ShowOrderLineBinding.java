/*
 * Gives typed access to the show_order_line resource: 35 views held in final fields beside a root
 * LinearLayout. inflate builds the tree and delegates to bind. bind looks up each required id one
 * at a time in the listed order and stops at the first absent one, throwing with its resource
 * name. Only when all 35 are found does it call the private constructor, so each child field of a
 * returned binding is non-null and points into the same inflated tree. Several views are declared
 * with the CustomControls classes ChangeDirectionTextView and ChangeDirectionLinearLayout, so the
 * layout must give those ids to views of matching classes.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.CustomControls.ChangeDirectionLinearLayout;
import com.jalvavio.CustomControls.ChangeDirectionTextView;
import com.jalvavio.android.R;

public final class ShowOrderLineBinding implements ViewBinding {
  /**
   * The inflated root; getRoot returns this same object, so adding it to a container brings every
   * bound view with it.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each field below holds the view found under the matching R.id entry. The field name is the id
   * with underscores removed and the letter after each one capitalised, so Amount comes from
   * R.id.Amount and CategoryRowQuantityCasesText from R.id.Category_row_quantity_cases_text.
   */
  @NonNull
  public final TextView Amount;

  @NonNull
  public final LinearLayout AmountLayout;

  @NonNull
  public final TextView CategoryRowQuantityCasesText;

  @NonNull
  public final TextView CategoryRowQuantityUnitsText;

  /**
   * CustomerId and CustomerName are declared as ChangeDirectionTextView, so their ids must name
   * views of that class or a subclass; a plain TextView there makes bind throw ClassCastException
   * instead of the missing-view error.
   */
  @NonNull
  public final ChangeDirectionTextView CustomerId;

  @NonNull
  public final ChangeDirectionTextView CustomerName;

  @NonNull
  public final LinearLayout DiscountLayout;

  @NonNull
  public final TextView DocNumber;

  @NonNull
  public final LinearLayout DocumentTitleLayout;

  /**
   * Read from R.id.Edit_Order_LineItem_ListView, so a search of the layouts for the field name
   * will not find the view; it is the only ListView this binding exposes.
   */
  @NonNull
  public final ListView EditOrderLineItemListView;

  /**
   * PaymentDocumentTitleLayout and StockDocumentTitleLayout are typed as
   * ChangeDirectionLinearLayout, while DocumentTitleLayout is a plain LinearLayout, so their
   * lookups expect different classes even though the names are alike.
   */
  @NonNull
  public final ChangeDirectionLinearLayout PaymentDocumentTitleLayout;

  @NonNull
  public final LinearLayout PriceLayout;

  /**
   * The product-row quantities come in four groups of three fields sharing an id stem, for example
   * Product_row_Case_Qty, Product_row_Case_Qtyl and Product_row_Case_Qtyt: the plain and t
   * variants are TextViews, and the l variant is a ChangeDirectionLinearLayout.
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
  public final ChangeDirectionLinearLayout StockDocumentTitleLayout;

  /**
   * Read from R.id.archive_row_dco_label; like every other field here, it must be present in the
   * layout for bind to succeed.
   */
  @NonNull
  public final TextView archiveRowDcoLabel;

  @NonNull
  public final LinearLayout docCaseLayout;

  /**
   * docSummeryAmount and docSummeryLinesCount are TextViews, each paired by name with a
   * ChangeDirectionLinearLayout field ending in Layout. bind looks each one up on its own and does
   * not check how these views nest.
   */
  @NonNull
  public final TextView docSummeryAmount;

  @NonNull
  public final ChangeDirectionLinearLayout docSummeryAmountLayout;

  @NonNull
  public final ChangeDirectionLinearLayout docSummeryLayout;

  @NonNull
  public final TextView docSummeryLinesCount;

  @NonNull
  public final ChangeDirectionLinearLayout docSummeryLinesCountLayout;

  @NonNull
  public final LinearLayout docUnitLayout;

  /**
   * Read from R.id.ll_show_order_line_header. Like docCaseLayout and docUnitLayout it is typed as
   * a plain LinearLayout, so any LinearLayout subclass under that id is accepted.
   */
  @NonNull
  public final LinearLayout llShowOrderLineHeader;

  /**
   * An AutoCompleteTextView; it is the last lookup in bind, so its absence is reported only when
   * all 34 earlier ids were found.
   */
  @NonNull
  public final AutoCompleteTextView searchText;

  /**
   * Private, so bind is the only entry point. The argument order must match the call in bind
   * exactly, because adjacent parameters often share a type: swapping CustomerId with
   * CustomerName, or the two Category_row text views, would still compile but bind the wrong
   * views.
   */
  private ShowOrderLineBinding(@NonNull LinearLayout rootView, @NonNull TextView Amount,
      @NonNull LinearLayout AmountLayout, @NonNull TextView CategoryRowQuantityCasesText,
      @NonNull TextView CategoryRowQuantityUnitsText, @NonNull ChangeDirectionTextView CustomerId,
      @NonNull ChangeDirectionTextView CustomerName, @NonNull LinearLayout DiscountLayout,
      @NonNull TextView DocNumber, @NonNull LinearLayout DocumentTitleLayout,
      @NonNull ListView EditOrderLineItemListView,
      @NonNull ChangeDirectionLinearLayout PaymentDocumentTitleLayout,
      @NonNull LinearLayout PriceLayout, @NonNull TextView ProductRowCaseQty,
      @NonNull ChangeDirectionLinearLayout ProductRowCaseQtyl,
      @NonNull TextView ProductRowCaseQtyt, @NonNull TextView ProductRowDamagedCaseQty,
      @NonNull ChangeDirectionLinearLayout ProductRowDamagedCaseQtyl,
      @NonNull TextView ProductRowDamagedCaseQtyt, @NonNull TextView ProductRowDamagedUnitQty,
      @NonNull ChangeDirectionLinearLayout ProductRowDamagedUnitQtyl,
      @NonNull TextView ProductRowDamagedUnitQtyt, @NonNull TextView ProductRowUnitQty,
      @NonNull ChangeDirectionLinearLayout ProductRowUnitQtyl,
      @NonNull TextView ProductRowUnitQtyt,
      @NonNull ChangeDirectionLinearLayout StockDocumentTitleLayout,
      @NonNull TextView archiveRowDcoLabel, @NonNull LinearLayout docCaseLayout,
      @NonNull TextView docSummeryAmount,
      @NonNull ChangeDirectionLinearLayout docSummeryAmountLayout,
      @NonNull ChangeDirectionLinearLayout docSummeryLayout,
      @NonNull TextView docSummeryLinesCount,
      @NonNull ChangeDirectionLinearLayout docSummeryLinesCountLayout,
      @NonNull LinearLayout docUnitLayout, @NonNull LinearLayout llShowOrderLineHeader,
      @NonNull AutoCompleteTextView searchText) {
    // Stores references only; no text, listeners or visibility are set, so the views keep whatever
    // state the inflated layout gave them.
    this.rootView = rootView;
    this.Amount = Amount;
    this.AmountLayout = AmountLayout;
    this.CategoryRowQuantityCasesText = CategoryRowQuantityCasesText;
    this.CategoryRowQuantityUnitsText = CategoryRowQuantityUnitsText;
    this.CustomerId = CustomerId;
    this.CustomerName = CustomerName;
    this.DiscountLayout = DiscountLayout;
    this.DocNumber = DocNumber;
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
    this.archiveRowDcoLabel = archiveRowDcoLabel;
    this.docCaseLayout = docCaseLayout;
    this.docSummeryAmount = docSummeryAmount;
    this.docSummeryAmountLayout = docSummeryAmountLayout;
    this.docSummeryLayout = docSummeryLayout;
    this.docSummeryLinesCount = docSummeryLinesCount;
    this.docSummeryLinesCountLayout = docSummeryLinesCountLayout;
    this.docUnitLayout = docUnitLayout;
    this.llShowOrderLineHeader = llShowOrderLineHeader;
    this.searchText = searchText;
  }

  /**
   * Satisfies ViewBinding with the same root that bind received, not a copy.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShowOrderLineBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShowOrderLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params from the
    // parent while still returning the inflated root. addView then attaches it only when asked,
    // and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.show_order_line, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShowOrderLineBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      // Each lookup asks ViewBindings.findChildViewById to search rootView's tree for the id; a
      // null result jumps to the throw below with id still naming that view. With both DocNumber
      // and searchText absent, the error names DocNumber, and searchText is never checked.
      id = R.id.Amount;
      TextView Amount = ViewBindings.findChildViewById(rootView, id);
      if (Amount == null) {
        break missingId;
      }

      id = R.id.AmountLayout;
      LinearLayout AmountLayout = ViewBindings.findChildViewById(rootView, id);
      if (AmountLayout == null) {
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

      id = R.id.CustomerId;
      ChangeDirectionTextView CustomerId = ViewBindings.findChildViewById(rootView, id);
      if (CustomerId == null) {
        break missingId;
      }

      id = R.id.CustomerName;
      ChangeDirectionTextView CustomerName = ViewBindings.findChildViewById(rootView, id);
      if (CustomerName == null) {
        break missingId;
      }

      id = R.id.DiscountLayout;
      LinearLayout DiscountLayout = ViewBindings.findChildViewById(rootView, id);
      if (DiscountLayout == null) {
        break missingId;
      }

      id = R.id.DocNumber;
      TextView DocNumber = ViewBindings.findChildViewById(rootView, id);
      if (DocNumber == null) {
        break missingId;
      }

      id = R.id.DocumentTitleLayout;
      LinearLayout DocumentTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (DocumentTitleLayout == null) {
        break missingId;
      }

      // The id Edit_Order_LineItem_ListView becomes the field EditOrderLineItemListView; both
      // spellings appear only at this lookup.
      id = R.id.Edit_Order_LineItem_ListView;
      ListView EditOrderLineItemListView = ViewBindings.findChildViewById(rootView, id);
      if (EditOrderLineItemListView == null) {
        break missingId;
      }

      id = R.id.PaymentDocumentTitleLayout;
      ChangeDirectionLinearLayout PaymentDocumentTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (PaymentDocumentTitleLayout == null) {
        break missingId;
      }

      id = R.id.PriceLayout;
      LinearLayout PriceLayout = ViewBindings.findChildViewById(rootView, id);
      if (PriceLayout == null) {
        break missingId;
      }

      // Each of the twelve Product_row lookups is separate, so a layout that drops one variant,
      // say Product_row_UnitQtyt, fails bind even when the other eleven are present.
      id = R.id.Product_row_Case_Qty;
      TextView ProductRowCaseQty = ViewBindings.findChildViewById(rootView, id);
      if (ProductRowCaseQty == null) {
        break missingId;
      }

      id = R.id.Product_row_Case_Qtyl;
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
      ChangeDirectionLinearLayout StockDocumentTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (StockDocumentTitleLayout == null) {
        break missingId;
      }

      id = R.id.archive_row_dco_label;
      TextView archiveRowDcoLabel = ViewBindings.findChildViewById(rootView, id);
      if (archiveRowDcoLabel == null) {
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
      ChangeDirectionLinearLayout docSummeryLayout = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.doc_unit_layout;
      LinearLayout docUnitLayout = ViewBindings.findChildViewById(rootView, id);
      if (docUnitLayout == null) {
        break missingId;
      }

      id = R.id.ll_show_order_line_header;
      LinearLayout llShowOrderLineHeader = ViewBindings.findChildViewById(rootView, id);
      if (llShowOrderLineHeader == null) {
        break missingId;
      }

      id = R.id.searchText;
      AutoCompleteTextView searchText = ViewBindings.findChildViewById(rootView, id);
      if (searchText == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all 35 children were found, so a layout with
      // another root class passes every lookup and then throws ClassCastException here.
      return new ShowOrderLineBinding((LinearLayout) rootView, Amount, AmountLayout,
          CategoryRowQuantityCasesText, CategoryRowQuantityUnitsText, CustomerId, CustomerName,
          DiscountLayout, DocNumber, DocumentTitleLayout, EditOrderLineItemListView,
          PaymentDocumentTitleLayout, PriceLayout, ProductRowCaseQty, ProductRowCaseQtyl,
          ProductRowCaseQtyt, ProductRowDamagedCaseQty, ProductRowDamagedCaseQtyl,
          ProductRowDamagedCaseQtyt, ProductRowDamagedUnitQty, ProductRowDamagedUnitQtyl,
          ProductRowDamagedUnitQtyt, ProductRowUnitQty, ProductRowUnitQtyl, ProductRowUnitQtyt,
          StockDocumentTitleLayout, archiveRowDcoLabel, docCaseLayout, docSummeryAmount,
          docSummeryAmountLayout, docSummeryLayout, docSummeryLinesCount,
          docSummeryLinesCountLayout, docUnitLayout, llShowOrderLineHeader, searchText);
    }
    // getResourceName yields the "package:id/entry" form. With Product_row_UnitQtyt missing, the
    // message ends in ":id/Product_row_UnitQtyt", the id spelling rather than the field name
    // ProductRowUnitQtyt.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
