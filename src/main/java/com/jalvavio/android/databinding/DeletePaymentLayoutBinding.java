/*
 * Gives typed access to the views of R.layout.delete_payment_layout: four TextViews, a ListView, a
 * Button and an AutoCompleteTextView inside a root LinearLayout. inflate builds the tree and hands
 * its root to bind, and bind can also be called directly on a view that is already inflated. bind
 * resolves the seven children in a fixed order and throws a NullPointerException naming the first
 * one that is absent. A binding is never returned with a null field. The binding only holds
 * references and adds no listeners or state of its own.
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

/**
 * The constructor is private, so an instance only comes out of bind after all seven lookups have
 * succeeded.
 */
public final class DeletePaymentLayoutBinding implements ViewBinding {
  /**
   * This is the view bind searched, and it is what getRoot hands back to the caller, for example
   * to use as a dialog's or activity's content.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView CategoryRowAmountText;

  @NonNull
  public final TextView CategoryRowQuantityCasesText;

  @NonNull
  public final TextView CategoryRowQuantityCasesText2;

  @NonNull
  public final TextView CategoryRowQuantityUnitsText;

  @NonNull
  public final ListView EditOrderListView;

  @NonNull
  public final Button buttonGoBackVisit;

  @NonNull
  public final AutoCompleteTextView searchText;

  private DeletePaymentLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView CategoryRowAmountText, @NonNull TextView CategoryRowQuantityCasesText,
      @NonNull TextView CategoryRowQuantityCasesText2,
      @NonNull TextView CategoryRowQuantityUnitsText, @NonNull ListView EditOrderListView,
      @NonNull Button buttonGoBackVisit, @NonNull AutoCompleteTextView searchText) {
    this.rootView = rootView;
    this.CategoryRowAmountText = CategoryRowAmountText;
    this.CategoryRowQuantityCasesText = CategoryRowQuantityCasesText;
    this.CategoryRowQuantityCasesText2 = CategoryRowQuantityCasesText2;
    this.CategoryRowQuantityUnitsText = CategoryRowQuantityUnitsText;
    this.EditOrderListView = EditOrderListView;
    this.buttonGoBackVisit = buttonGoBackVisit;
    this.searchText = searchText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeletePaymentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout parameters from a container and is not
    // attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeletePaymentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, and attaching is done by addView only when asked. Passing
    // attachToParent true with a null parent makes addView throw.
    View root = inflater.inflate(R.layout.delete_payment_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeletePaymentLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The labeled block lets any failed lookup skip the constructor call and jump straight to the
    // error path, with id still holding the missing view's id. If several of the seven views are
    // missing, only the first one in this order is reported.
    missingId: {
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

      id = R.id.Category_row_quantity_cases_text2;
      TextView CategoryRowQuantityCasesText2 = ViewBindings.findChildViewById(rootView, id);
      if (CategoryRowQuantityCasesText2 == null) {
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

      id = R.id.buttonGoBack_visit;
      Button buttonGoBackVisit = ViewBindings.findChildViewById(rootView, id);
      if (buttonGoBackVisit == null) {
        break missingId;
      }

      id = R.id.searchText;
      AutoCompleteTextView searchText = ViewBindings.findChildViewById(rootView, id);
      if (searchText == null) {
        break missingId;
      }

      // Every child is non-null at this point. The cast throws ClassCastException if the root of
      // the layout is not a LinearLayout.
      return new DeletePaymentLayoutBinding((LinearLayout) rootView, CategoryRowAmountText,
          CategoryRowQuantityCasesText, CategoryRowQuantityCasesText2,
          CategoryRowQuantityUnitsText, EditOrderListView, buttonGoBackVisit, searchText);
    }
    // For example, if only Edit_Order_ListView is absent, the four TextView lookups pass, id is
    // R.id.Edit_Order_ListView, and the message ends with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
