/*
 * Wraps an inflated invoice-detail layout and exposes eight required child views as public fields,
 * so callers need no repeated id lookups. Both inflate overloads inflate the layout resource and
 * hand the root to bind. bind looks up each child by id, stops at the first one it cannot find and
 * throws with that id's resource name. Otherwise it builds the binding through the private
 * constructor. The fields are final and set once, so a binding always reflects the one view tree
 * it was bound to.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.android.R;

public final class ViewInvoiceDetailLayoutBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to LinearLayout; getRoot returns it, and every other field is a
   * view found beneath it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView EditOrderLineItemListView;

  @NonNull
  public final TextView InvoiceNumber;

  @NonNull
  public final TextView InvoiceNumberLabel;

  @NonNull
  public final Button PrintBtn;

  @NonNull
  public final Button SendByEmailBtn;

  @NonNull
  public final Button buttonGoBackVisit;

  @NonNull
  public final ImageView mediaFile;

  @NonNull
  public final AutoCompleteTextView searchText;

  /**
   * Only bind calls this, and only after all eight lookups returned non-null views, so no field of
   * a constructed binding is null.
   */
  private ViewInvoiceDetailLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ListView EditOrderLineItemListView, @NonNull TextView InvoiceNumber,
      @NonNull TextView InvoiceNumberLabel, @NonNull Button PrintBtn,
      @NonNull Button SendByEmailBtn, @NonNull Button buttonGoBackVisit,
      @NonNull ImageView mediaFile, @NonNull AutoCompleteTextView searchText) {
    this.rootView = rootView;
    this.EditOrderLineItemListView = EditOrderLineItemListView;
    this.InvoiceNumber = InvoiceNumber;
    this.InvoiceNumberLabel = InvoiceNumberLabel;
    this.PrintBtn = PrintBtn;
    this.SendByEmailBtn = SendByEmailBtn;
    this.buttonGoBackVisit = buttonGoBackVisit;
    this.mediaFile = mediaFile;
    this.searchText = searchText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewInvoiceDetailLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflate(inflater, null, false): the root gets no layout params from a
    // container and stays detached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewInvoiceDetailLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for it; attaching is
    // always left to the explicit addView below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.view_invoice_detail_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding the freshly inflated root means a layout missing a required view fails right here,
    // not when a field is first used.
    return bind(root);
  }

  @NonNull
  public static ViewInvoiceDetailLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The first null lookup breaks out with id still holding that view's id, so when several views
    // are absent only the first in this order is reported.
    missingId: {
      id = R.id.Edit_Order_LineItem_ListView;
      ListView EditOrderLineItemListView = ViewBindings.findChildViewById(rootView, id);
      if (EditOrderLineItemListView == null) {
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

      id = R.id.PrintBtn;
      Button PrintBtn = ViewBindings.findChildViewById(rootView, id);
      if (PrintBtn == null) {
        break missingId;
      }

      id = R.id.SendByEmailBtn;
      Button SendByEmailBtn = ViewBindings.findChildViewById(rootView, id);
      if (SendByEmailBtn == null) {
        break missingId;
      }

      id = R.id.buttonGoBack_visit;
      Button buttonGoBackVisit = ViewBindings.findChildViewById(rootView, id);
      if (buttonGoBackVisit == null) {
        break missingId;
      }

      id = R.id.mediaFile;
      ImageView mediaFile = ViewBindings.findChildViewById(rootView, id);
      if (mediaFile == null) {
        break missingId;
      }

      id = R.id.searchText;
      AutoCompleteTextView searchText = ViewBindings.findChildViewById(rootView, id);
      if (searchText == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type fails here
      // with ClassCastException rather than the missing-view message.
      return new ViewInvoiceDetailLayoutBinding((LinearLayout) rootView,
          EditOrderLineItemListView, InvoiceNumber, InvoiceNumberLabel, PrintBtn, SendByEmailBtn,
          buttonGoBackVisit, mediaFile, searchText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
