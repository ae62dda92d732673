/*
 * Binds the views of return_product_list_layout to typed fields. inflate inflates the layout, adds
 * it to a parent when asked, and passes the root to bind, which resolves eight required children
 * by id and only then builds the binding. Any missing child makes bind throw a
 * NullPointerException naming the first missing id, so a returned binding has every field set. The
 * root must be a LinearLayout; two of the ids are shared with ReturnProductDetailLayoutBinding.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.android.R;

public final class ReturnProductListLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout ProductDummyVisitLayout;

  @NonNull
  public final Button ProductListButtonTotal;

  @NonNull
  public final LinearLayout ProductListListViewLayout;

  @NonNull
  public final Button ProductListSearchButton;

  /**
   * Bound under the Product_listview_ProductCode id; as with searchText, the binding sets no
   * adapter.
   */
  @NonNull
  public final ListView ProductListviewProductCode;

  @NonNull
  public final Button SaveReturn;

  @NonNull
  public final Button buttonGoBackVisit;

  /**
   * An AutoCompleteTextView; no adapter is set by this binding, so it shows no suggestions until
   * the caller supplies one.
   */
  @NonNull
  public final AutoCompleteTextView searchText;

  /**
   * Private; bind is the only caller and passes the views in the order they were found.
   */
  private ReturnProductListLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout ProductDummyVisitLayout, @NonNull Button ProductListButtonTotal,
      @NonNull LinearLayout ProductListListViewLayout, @NonNull Button ProductListSearchButton,
      @NonNull ListView ProductListviewProductCode, @NonNull Button SaveReturn,
      @NonNull Button buttonGoBackVisit, @NonNull AutoCompleteTextView searchText) {
    this.rootView = rootView;
    this.ProductDummyVisitLayout = ProductDummyVisitLayout;
    this.ProductListButtonTotal = ProductListButtonTotal;
    this.ProductListListViewLayout = ProductListListViewLayout;
    this.ProductListSearchButton = ProductListSearchButton;
    this.ProductListviewProductCode = ProductListviewProductCode;
    this.SaveReturn = SaveReturn;
    this.buttonGoBackVisit = buttonGoBackVisit;
    this.searchText = searchText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReturnProductListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is returned detached and its own layout attributes are left
    // unresolved.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReturnProductListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent without attaching so that parent's layout params apply; addView then
    // attaches it when attachToParent is true, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.return_product_list_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReturnProductListLayoutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    missingId: {
      // Lookups run in this order; with both SaveReturn and searchText absent, the error names
      // SaveReturn.
      id = R.id.Product_dummyVisitLayout;
      LinearLayout ProductDummyVisitLayout = ViewBindings.findChildViewById(rootView, id);
      if (ProductDummyVisitLayout == null) {
        break missingId;
      }

      // Same id constant as ReturnProductDetailLayoutBinding uses; the search is limited to this
      // rootView.
      id = R.id.ProductList_button_Total;
      Button ProductListButtonTotal = ViewBindings.findChildViewById(rootView, id);
      if (ProductListButtonTotal == null) {
        break missingId;
      }

      id = R.id.ProductList_ListView_Layout;
      LinearLayout ProductListListViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (ProductListListViewLayout == null) {
        break missingId;
      }

      id = R.id.ProductList_search_button;
      Button ProductListSearchButton = ViewBindings.findChildViewById(rootView, id);
      if (ProductListSearchButton == null) {
        break missingId;
      }

      id = R.id.Product_listview_ProductCode;
      ListView ProductListviewProductCode = ViewBindings.findChildViewById(rootView, id);
      if (ProductListviewProductCode == null) {
        break missingId;
      }

      id = R.id.SaveReturn;
      Button SaveReturn = ViewBindings.findChildViewById(rootView, id);
      if (SaveReturn == null) {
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

      // The root is cast here, after every lookup, so a root that is not a LinearLayout but has
      // all ids present throws ClassCastException rather than the missing-view error.
      return new ReturnProductListLayoutBinding((LinearLayout) rootView, ProductDummyVisitLayout,
          ProductListButtonTotal, ProductListListViewLayout, ProductListSearchButton,
          ProductListviewProductCode, SaveReturn, buttonGoBackVisit, searchText);
    }
    // id is the first lookup that came back null, turned into its package:type/entry resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
