/*
 * Binds the edit-order screen: a root LinearLayout with a search field, a list, three category
 * total texts, a date text, a back button and a nested layout. Callers get an instance through
 * inflate or bind, and both paths reach bind, which resolves all eight children below the root in
 * a fixed order. The object is built only when every lookup returns a view. From then on the
 * fields are final and point at the same views for the life of the binding. A missing id aborts
 * with an exception naming that id, so a layout edit that drops or renames a view surfaces at bind
 * time rather than on first use.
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

import com.jalvavio.android.R;

public final class EditOrderLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested layout found by id below the root, distinct from rootView.
   */
  @NonNull
  public final LinearLayout CategoryDummyVisitLayout;

  @NonNull
  public final TextView CategoryRowAmountText;

  @NonNull
  public final TextView CategoryRowQuantityCasesText;

  @NonNull
  public final TextView CategoryRowQuantityUnitsText;

  @NonNull
  public final ListView EditOrderListView;

  @NonNull
  public final TextView SheepDateTextView;

  @NonNull
  public final Button buttonGoBackVisit;

  @NonNull
  public final AutoCompleteTextView searchText;

  private EditOrderLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout CategoryDummyVisitLayout,
      @NonNull TextView CategoryRowAmountText,
      @NonNull TextView CategoryRowQuantityCasesText,
      @NonNull TextView CategoryRowQuantityUnitsText, @NonNull ListView EditOrderListView,
      @NonNull TextView SheepDateTextView, @NonNull Button buttonGoBackVisit,
      @NonNull AutoCompleteTextView searchText) {
    this.rootView = rootView;
    this.CategoryDummyVisitLayout = CategoryDummyVisitLayout;
    this.CategoryRowAmountText = CategoryRowAmountText;
    this.CategoryRowQuantityCasesText = CategoryRowQuantityCasesText;
    this.CategoryRowQuantityUnitsText = CategoryRowQuantityUnitsText;
    this.EditOrderListView = EditOrderListView;
    this.SheepDateTextView = SheepDateTextView;
    this.buttonGoBackVisit = buttonGoBackVisit;
    this.searchText = searchText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditOrderLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditOrderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false gives the root parent-derived layout params, while the call
    // still returns the inflated root that bind needs.
    View root = inflater.inflate(R.layout.edit_order_layout, parent, false);
    // With this flag true, parent must not be null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditOrderLayoutBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id, so the exception can name it.
    int id;
    missingId: {
      // Eight lookups run in this order. A layout lacking both searchText and Edit_Order_ListView
      // reports Edit_Order_ListView, the earlier of the two.
      id = R.id.Category_dummyVisitLayout;
      LinearLayout CategoryDummyVisitLayout = ViewBindings.findChildViewById(rootView, id);
      if (CategoryDummyVisitLayout == null) {
        break missingId;
      }

      id = R.id.Category_row_Amount_text;
      TextView CategoryRowAmountText = ViewBindings.findChildViewById(rootView, id);
      if (CategoryRowAmountText == null) {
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

      id = R.id.Edit_Order_ListView;
      ListView EditOrderListView = ViewBindings.findChildViewById(rootView, id);
      if (EditOrderListView == null) {
        break missingId;
      }

      id = R.id.SheepDateTextView;
      TextView SheepDateTextView = ViewBindings.findChildViewById(rootView, id);
      if (SheepDateTextView == null) {
        break missingId;
      }

      id = R.id.buttonGoBack_visit;
      Button buttonGoBackVisit = ViewBindings.findChildViewById(rootView, id);
      if (buttonGoBackVisit == null) {
        break missingId;
      }

      // findChildViewById casts to the declared type without checking it. A view with this id that
      // is not an AutoCompleteTextView therefore fails with ClassCastException rather than the
      // missing-view exception.
      id = R.id.searchText;
      AutoCompleteTextView searchText = ViewBindings.findChildViewById(rootView, id);
      if (searchText == null) {
        break missingId;
      }

      // The root must be a LinearLayout. Another root type throws ClassCastException only after
      // all eight lookups have passed.
      return new EditOrderLayoutBinding((LinearLayout) rootView, CategoryDummyVisitLayout,
          CategoryRowAmountText, CategoryRowQuantityCasesText, CategoryRowQuantityUnitsText,
          EditOrderListView, SheepDateTextView, buttonGoBackVisit, searchText);
    }
    // id holds the id of the lookup that broke out of the block, and getResourceName turns it into
    // a readable package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
