/*
 * Binds the view_invoice_detail_layout2 screen, a LinearLayout root with eleven typed children
 * including a ListView, a Keyboard, an AutoCompleteTextView and two Buttons. bind resolves all
 * eleven by id in field order and throws NullPointerException with the resource name of the first
 * one absent. Both inflate overloads delegate to bind once the layout is inflated. Because only
 * bind calls the private constructor, every public field of a built binding refers to a view found
 * under the root.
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

import com.jalvavio.CustomControls.Keyboard;
import com.jalvavio.android.R;

public final class ViewInvoiceDetailLayout2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout ContentLayout;

  @NonNull
  public final ListView EditOrderLineItemListView;

  @NonNull
  public final TextView InvoiceDate;

  @NonNull
  public final TextView InvoiceNumber;

  @NonNull
  public final TextView InvoiceNumberLabel;

  @NonNull
  public final Keyboard MyKeyboard;

  @NonNull
  public final LinearLayout ProductListListViewKLayout2;

  @NonNull
  public final Button SaveBtn;

  @NonNull
  public final TextView TotalTextView;

  @NonNull
  public final Button buttonGoBackVisit;

  @NonNull
  public final AutoCompleteTextView searchText;

  private ViewInvoiceDetailLayout2Binding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout ContentLayout, @NonNull ListView EditOrderLineItemListView,
      @NonNull TextView InvoiceDate, @NonNull TextView InvoiceNumber,
      @NonNull TextView InvoiceNumberLabel, @NonNull Keyboard MyKeyboard,
      @NonNull LinearLayout ProductListListViewKLayout2, @NonNull Button SaveBtn,
      @NonNull TextView TotalTextView, @NonNull Button buttonGoBackVisit,
      @NonNull AutoCompleteTextView searchText) {
    this.rootView = rootView;
    this.ContentLayout = ContentLayout;
    this.EditOrderLineItemListView = EditOrderLineItemListView;
    this.InvoiceDate = InvoiceDate;
    this.InvoiceNumber = InvoiceNumber;
    this.InvoiceNumberLabel = InvoiceNumberLabel;
    this.MyKeyboard = MyKeyboard;
    this.ProductListListViewKLayout2 = ProductListListViewKLayout2;
    this.SaveBtn = SaveBtn;
    this.TotalTextView = TotalTextView;
    this.buttonGoBackVisit = buttonGoBackVisit;
    this.searchText = searchText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewInvoiceDetailLayout2Binding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewInvoiceDetailLayout2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the returned view is the layout's own root, which bind
    // needs. parent still shapes its layout params.
    View root = inflater.inflate(R.layout.view_invoice_detail_layout2, parent, false);
    // parent must be non-null whenever attachToParent is true, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewInvoiceDetailLayout2Binding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A failed lookup breaks out with id set to that lookup, so none of the later views are
    // searched.
    missingId: {
      id = R.id.ContentLayout;
      LinearLayout ContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (ContentLayout == null) {
        break missingId;
      }

      // Underscored layout ids map to field names without underscores, here
      // Edit_Order_LineItem_ListView to EditOrderLineItemListView. The R.id constant must exist
      // for this line to compile.
      id = R.id.Edit_Order_LineItem_ListView;
      ListView EditOrderLineItemListView = ViewBindings.findChildViewById(rootView, id);
      if (EditOrderLineItemListView == null) {
        break missingId;
      }

      id = R.id.Invoice_date;
      TextView InvoiceDate = ViewBindings.findChildViewById(rootView, id);
      if (InvoiceDate == null) {
        break missingId;
      }

      id = R.id.Invoice_number;
      TextView InvoiceNumber = ViewBindings.findChildViewById(rootView, id);
      if (InvoiceNumber == null) {
        break missingId;
      }

      id = R.id.Invoice_number_label;
      TextView InvoiceNumberLabel = ViewBindings.findChildViewById(rootView, id);
      if (InvoiceNumberLabel == null) {
        break missingId;
      }

      id = R.id.MyKeyboard;
      Keyboard MyKeyboard = ViewBindings.findChildViewById(rootView, id);
      if (MyKeyboard == null) {
        break missingId;
      }

      // The layout id ProductList_ListViewK_Layout2 becomes the field ProductListListViewKLayout2
      // by dropping underscores.
      id = R.id.ProductList_ListViewK_Layout2;
      LinearLayout ProductListListViewKLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (ProductListListViewKLayout2 == null) {
        break missingId;
      }

      id = R.id.SaveBtn;
      Button SaveBtn = ViewBindings.findChildViewById(rootView, id);
      if (SaveBtn == null) {
        break missingId;
      }

      id = R.id.TotalTextView;
      TextView TotalTextView = ViewBindings.findChildViewById(rootView, id);
      if (TotalTextView == null) {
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

      // Reached only when all eleven lookups succeed. The cast requires the layout root to be a
      // LinearLayout.
      return new ViewInvoiceDetailLayout2Binding((LinearLayout) rootView, ContentLayout,
          EditOrderLineItemListView, InvoiceDate, InvoiceNumber, InvoiceNumberLabel, MyKeyboard,
          ProductListListViewKLayout2, SaveBtn, TotalTextView, buttonGoBackVisit, searchText);
    }
    // getResourceName returns package:type/entry. A missing searchText view, for example, gives
    // "Missing required view with ID: " followed by a name ending in :id/searchText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
