/*
 * Holds direct references to the widgets of the edit_order_line_items_records layout so callers
 * can reach each one without repeated id lookups. The inflate methods build the view tree from
 * that layout and pass its root to bind. bind looks up every required child by id in a fixed
 * order, and either returns a binding with all fields set or throws, naming the first id it could
 * not find. The root must be a LinearLayout, because bind casts it, and MainLayout is that same
 * root object rather than a looked-up child. All references are set once in the private
 * constructor and never reassigned.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.CustomControls.ChangeDirectionLinearLayout;
import com.jalvavio.android.R;

/**
 * Implements ViewBinding so generic code can ask any binding for its root view; once an instance
 * exists, every public field is final and non-null.
 */
public final class EditOrderLineItemsRecordsBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot; bind passes the same object it stores in
   * MainLayout, so the two fields always refer to one view.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView CasePrice;

  @NonNull
  public final LinearLayout CasesPriceLayout;

  @NonNull
  public final LinearLayout Col6Layout;

  @NonNull
  public final TextView Comment;

  @NonNull
  public final LinearLayout DealCasesLayout;

  @NonNull
  public final TextView DealCasesTextView;

  @NonNull
  public final LinearLayout DealUnitsLayout;

  @NonNull
  public final TextView DealUnitsTextView;

  /**
   * Not found by id like the other fields: bind stores the root view here, so hiding or restyling
   * MainLayout affects the whole bound tree.
   */
  @NonNull
  public final LinearLayout MainLayout;

  /**
   * Looked up with the id Product_row_Case_Qty; the fields in this group drop the underscores and
   * change the casing of their layout ids, so search the layout by the ids used in bind, not by
   * the field names.
   */
  @NonNull
  public final TextView ProductRowCaseQty;

  @NonNull
  public final TextView ProductRowDamagedCaseQty;

  @NonNull
  public final TextView ProductRowDamagedUnitQty;

  @NonNull
  public final TextView ProductRowUnitQty;

  /**
   * Declared as the custom ChangeDirectionLinearLayout, like paymentDocumentLine and
   * stockDocumentLine, so the layout must use that class under this id. bind assigns the lookup
   * result to a variable of this type, so a view of another class there fails with
   * ClassCastException instead of the missing-view error.
   */
  @NonNull
  public final ChangeDirectionLinearLayout WeightLine;

  @NonNull
  public final TextView WeightQuantity;

  @NonNull
  public final TextView WeightQuantityLabel;

  @NonNull
  public final TextView WeightTV;

  @NonNull
  public final TextView WeightTVLabel;

  /**
   * col04 and col05 are LinearLayouts with their own ids, distinct from the TextViews col4 and
   * col5; bind looks up and checks each of them separately.
   */
  @NonNull
  public final LinearLayout col04;

  @NonNull
  public final LinearLayout col05;

  @NonNull
  public final TextView col1;

  @NonNull
  public final TextView col2;

  @NonNull
  public final TextView col3;

  @NonNull
  public final TextView col4;

  @NonNull
  public final TextView col42;

  @NonNull
  public final TextView col5;

  @NonNull
  public final TextView col52;

  @NonNull
  public final TextView col6;

  @NonNull
  public final TextView col7;

  @NonNull
  public final LinearLayout documentLine;

  @NonNull
  public final LinearLayout documentLineDeal;

  /**
   * Bound from the id payment_amount_row; the other payment row fields likewise come from
   * underscore ids, while paymentDocumentLine keeps the spelling of its id.
   */
  @NonNull
  public final TextView paymentAmountRow;

  @NonNull
  public final TextView paymentCheckCodeRow;

  @NonNull
  public final TextView paymentDateRow;

  @NonNull
  public final ChangeDirectionLinearLayout paymentDocumentLine;

  @NonNull
  public final TextView paymentTypeRow;

  @NonNull
  public final LinearLayout productTitleLine;

  @NonNull
  public final ChangeDirectionLinearLayout stockDocumentLine;

  /**
   * Private, so instances come only from bind, which passes each view only after checking it is
   * non-null; the constructor itself stores the references as given without any checks.
   */
  private EditOrderLineItemsRecordsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView CasePrice, @NonNull LinearLayout CasesPriceLayout,
      @NonNull LinearLayout Col6Layout, @NonNull TextView Comment,
      @NonNull LinearLayout DealCasesLayout, @NonNull TextView DealCasesTextView,
      @NonNull LinearLayout DealUnitsLayout, @NonNull TextView DealUnitsTextView,
      @NonNull LinearLayout MainLayout, @NonNull TextView ProductRowCaseQty,
      @NonNull TextView ProductRowDamagedCaseQty, @NonNull TextView ProductRowDamagedUnitQty,
      @NonNull TextView ProductRowUnitQty, @NonNull ChangeDirectionLinearLayout WeightLine,
      @NonNull TextView WeightQuantity, @NonNull TextView WeightQuantityLabel,
      @NonNull TextView WeightTV, @NonNull TextView WeightTVLabel, @NonNull LinearLayout col04,
      @NonNull LinearLayout col05, @NonNull TextView col1, @NonNull TextView col2,
      @NonNull TextView col3, @NonNull TextView col4, @NonNull TextView col42,
      @NonNull TextView col5, @NonNull TextView col52, @NonNull TextView col6, @NonNull TextView col7,
      @NonNull LinearLayout documentLine, @NonNull LinearLayout documentLineDeal,
      @NonNull TextView paymentAmountRow, @NonNull TextView paymentCheckCodeRow,
      @NonNull TextView paymentDateRow,
      @NonNull ChangeDirectionLinearLayout paymentDocumentLine, @NonNull TextView paymentTypeRow,
      @NonNull LinearLayout productTitleLine,
      @NonNull ChangeDirectionLinearLayout stockDocumentLine) {
    this.rootView = rootView;
    this.CasePrice = CasePrice;
    this.CasesPriceLayout = CasesPriceLayout;
    this.Col6Layout = Col6Layout;
    this.Comment = Comment;
    this.DealCasesLayout = DealCasesLayout;
    this.DealCasesTextView = DealCasesTextView;
    this.DealUnitsLayout = DealUnitsLayout;
    this.DealUnitsTextView = DealUnitsTextView;
    this.MainLayout = MainLayout;
    this.ProductRowCaseQty = ProductRowCaseQty;
    this.ProductRowDamagedCaseQty = ProductRowDamagedCaseQty;
    this.ProductRowDamagedUnitQty = ProductRowDamagedUnitQty;
    this.ProductRowUnitQty = ProductRowUnitQty;
    this.WeightLine = WeightLine;
    this.WeightQuantity = WeightQuantity;
    this.WeightQuantityLabel = WeightQuantityLabel;
    this.WeightTV = WeightTV;
    this.WeightTVLabel = WeightTVLabel;
    this.col04 = col04;
    this.col05 = col05;
    this.col1 = col1;
    this.col2 = col2;
    this.col3 = col3;
    this.col4 = col4;
    this.col42 = col42;
    this.col5 = col5;
    this.col52 = col52;
    this.col6 = col6;
    this.col7 = col7;
    this.documentLine = documentLine;
    this.documentLineDeal = documentLineDeal;
    this.paymentAmountRow = paymentAmountRow;
    this.paymentCheckCodeRow = paymentCheckCodeRow;
    this.paymentDateRow = paymentDateRow;
    this.paymentDocumentLine = paymentDocumentLine;
    this.paymentTypeRow = paymentTypeRow;
    this.productTitleLine = productTitleLine;
    this.stockDocumentLine = stockDocumentLine;
  }

  /**
   * Narrows the ViewBinding return type to LinearLayout, so callers can use LinearLayout methods
   * on the root without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for the three-argument form with no parent and no attaching; without a parent, the
   * inflater does not turn the root's layout_ attributes into layout params.
   */
  @NonNull
  public static EditOrderLineItemsRecordsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent lets the inflater build layout params for the root from its layout_ attributes
   * even when attachToParent is false; parent must be non-null when attachToParent is true, since
   * it is dereferenced to add the view.
   */
  @NonNull
  public static EditOrderLineItemsRecordsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that inflate returns the layout's own root rather than
    // parent; bind needs that root, and attaching is done separately below.
    View root = inflater.inflate(R.layout.edit_order_line_items_records, parent, false);
    if (attachToParent) {
      // Adds the root as the last child of parent, before bind runs, so binding works on a view
      // that is already in the parent's hierarchy.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks each required id beneath rootView in the same order as the fields and stops at the
   * first absent one; for example, if both Comment and col1 are missing, the error names Comment
   * because it is checked earlier.
   */
  @NonNull
  public static EditOrderLineItemsRecordsBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block with its id kept for the error message.
    int id;
    // The labelled block is left by break only when a lookup returns null; when all lookups
    // succeed, the return at its end exits the method, so the code after the block runs only on
    // failure.
    missingId: {
      id = R.id.CasePrice;
      TextView CasePrice = ViewBindings.findChildViewById(rootView, id);
      if (CasePrice == null) {
        break missingId;
      }

      id = R.id.CasesPriceLayout;
      LinearLayout CasesPriceLayout = ViewBindings.findChildViewById(rootView, id);
      if (CasesPriceLayout == null) {
        break missingId;
      }

      id = R.id.Col6Layout;
      LinearLayout Col6Layout = ViewBindings.findChildViewById(rootView, id);
      if (Col6Layout == null) {
        break missingId;
      }

      id = R.id.Comment;
      TextView Comment = ViewBindings.findChildViewById(rootView, id);
      if (Comment == null) {
        break missingId;
      }

      id = R.id.DealCasesLayout;
      LinearLayout DealCasesLayout = ViewBindings.findChildViewById(rootView, id);
      if (DealCasesLayout == null) {
        break missingId;
      }

      id = R.id.DealCasesTextView;
      TextView DealCasesTextView = ViewBindings.findChildViewById(rootView, id);
      if (DealCasesTextView == null) {
        break missingId;
      }

      id = R.id.DealUnitsLayout;
      LinearLayout DealUnitsLayout = ViewBindings.findChildViewById(rootView, id);
      if (DealUnitsLayout == null) {
        break missingId;
      }

      id = R.id.DealUnitsTextView;
      TextView DealUnitsTextView = ViewBindings.findChildViewById(rootView, id);
      if (DealUnitsTextView == null) {
        break missingId;
      }

      // The root itself, cast rather than found by id and with no null check; a root of another
      // class throws ClassCastException here instead of reaching the missing-view message.
      LinearLayout MainLayout = (LinearLayout) rootView;

      id = R.id.Product_row_Case_Qty;
      TextView ProductRowCaseQty = ViewBindings.findChildViewById(rootView, id);
      if (ProductRowCaseQty == null) {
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

      id = R.id.Product_row_UnitQty;
      TextView ProductRowUnitQty = ViewBindings.findChildViewById(rootView, id);
      if (ProductRowUnitQty == null) {
        break missingId;
      }

      id = R.id.WeightLine;
      ChangeDirectionLinearLayout WeightLine = ViewBindings.findChildViewById(rootView, id);
      if (WeightLine == null) {
        break missingId;
      }

      id = R.id.WeightQuantity;
      TextView WeightQuantity = ViewBindings.findChildViewById(rootView, id);
      if (WeightQuantity == null) {
        break missingId;
      }

      id = R.id.WeightQuantityLabel;
      TextView WeightQuantityLabel = ViewBindings.findChildViewById(rootView, id);
      if (WeightQuantityLabel == null) {
        break missingId;
      }

      id = R.id.WeightTV;
      TextView WeightTV = ViewBindings.findChildViewById(rootView, id);
      if (WeightTV == null) {
        break missingId;
      }

      id = R.id.WeightTVLabel;
      TextView WeightTVLabel = ViewBindings.findChildViewById(rootView, id);
      if (WeightTVLabel == null) {
        break missingId;
      }

      id = R.id.col04;
      LinearLayout col04 = ViewBindings.findChildViewById(rootView, id);
      if (col04 == null) {
        break missingId;
      }

      id = R.id.col05;
      LinearLayout col05 = ViewBindings.findChildViewById(rootView, id);
      if (col05 == null) {
        break missingId;
      }

      id = R.id.col1;
      TextView col1 = ViewBindings.findChildViewById(rootView, id);
      if (col1 == null) {
        break missingId;
      }

      id = R.id.col2;
      TextView col2 = ViewBindings.findChildViewById(rootView, id);
      if (col2 == null) {
        break missingId;
      }

      id = R.id.col3;
      TextView col3 = ViewBindings.findChildViewById(rootView, id);
      if (col3 == null) {
        break missingId;
      }

      id = R.id.col4;
      TextView col4 = ViewBindings.findChildViewById(rootView, id);
      if (col4 == null) {
        break missingId;
      }

      id = R.id.col42;
      TextView col42 = ViewBindings.findChildViewById(rootView, id);
      if (col42 == null) {
        break missingId;
      }

      id = R.id.col5;
      TextView col5 = ViewBindings.findChildViewById(rootView, id);
      if (col5 == null) {
        break missingId;
      }

      id = R.id.col52;
      TextView col52 = ViewBindings.findChildViewById(rootView, id);
      if (col52 == null) {
        break missingId;
      }

      id = R.id.col6;
      TextView col6 = ViewBindings.findChildViewById(rootView, id);
      if (col6 == null) {
        break missingId;
      }

      id = R.id.col7;
      TextView col7 = ViewBindings.findChildViewById(rootView, id);
      if (col7 == null) {
        break missingId;
      }

      id = R.id.documentLine;
      LinearLayout documentLine = ViewBindings.findChildViewById(rootView, id);
      if (documentLine == null) {
        break missingId;
      }

      id = R.id.documentLineDeal;
      LinearLayout documentLineDeal = ViewBindings.findChildViewById(rootView, id);
      if (documentLineDeal == null) {
        break missingId;
      }

      id = R.id.payment_amount_row;
      TextView paymentAmountRow = ViewBindings.findChildViewById(rootView, id);
      if (paymentAmountRow == null) {
        break missingId;
      }

      id = R.id.payment_check_code_row;
      TextView paymentCheckCodeRow = ViewBindings.findChildViewById(rootView, id);
      if (paymentCheckCodeRow == null) {
        break missingId;
      }

      id = R.id.payment_date_row;
      TextView paymentDateRow = ViewBindings.findChildViewById(rootView, id);
      if (paymentDateRow == null) {
        break missingId;
      }

      id = R.id.paymentDocumentLine;
      ChangeDirectionLinearLayout paymentDocumentLine = ViewBindings.findChildViewById(rootView, id);
      if (paymentDocumentLine == null) {
        break missingId;
      }

      id = R.id.payment_type_row;
      TextView paymentTypeRow = ViewBindings.findChildViewById(rootView, id);
      if (paymentTypeRow == null) {
        break missingId;
      }

      id = R.id.productTitleLine;
      LinearLayout productTitleLine = ViewBindings.findChildViewById(rootView, id);
      if (productTitleLine == null) {
        break missingId;
      }

      id = R.id.stockDocumentLine;
      ChangeDirectionLinearLayout stockDocumentLine = ViewBindings.findChildViewById(rootView, id);
      if (stockDocumentLine == null) {
        break missingId;
      }

      // Reached only when every lookup returned a view; the root is cast again for rootView, so
      // the binding's rootView and MainLayout hold the same object.
      return new EditOrderLineItemsRecordsBinding((LinearLayout) rootView, CasePrice,
          CasesPriceLayout, Col6Layout, Comment, DealCasesLayout, DealCasesTextView,
          DealUnitsLayout, DealUnitsTextView, MainLayout, ProductRowCaseQty,
          ProductRowDamagedCaseQty, ProductRowDamagedUnitQty, ProductRowUnitQty, WeightLine,
          WeightQuantity, WeightQuantityLabel, WeightTV, WeightTVLabel, col04, col05, col1, col2,
          col3, col4, col42, col5, col52, col6, col7, documentLine, documentLineDeal,
          paymentAmountRow, paymentCheckCodeRow, paymentDateRow, paymentDocumentLine,
          paymentTypeRow, productTitleLine, stockDocumentLine);
    }
    // Turns the numeric id left by the failed lookup into its resource name in package:type/entry
    // form for the message; getResourceName throws Resources.NotFoundException if these resources
    // do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, so callers that want to handle an incomplete layout must
    // catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
