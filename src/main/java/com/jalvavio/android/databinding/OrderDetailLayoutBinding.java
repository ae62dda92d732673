/*
 * Holds typed references to the views of the order detail screen so callers avoid repeated id
 * lookups. Both inflate overloads build the tree from R.layout.order_detail_layout and pass its
 * root to bind. bind looks up seven child views by id, stops at the first one absent, and calls
 * the private constructor only when all are found. Every object returned therefore has a non-null
 * root and non-null fields, and getRoot hands back the LinearLayout that callers place on screen.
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

public final class OrderDetailLayoutBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; bind casts the root to LinearLayout, so a layout
   * with another root type fails there.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView EditOrderLineItemListView;

  @NonNull
  public final TextView InvoiceDate;

  @NonNull
  public final TextView InvoiceNumber;

  @NonNull
  public final TextView InvoiceNumberLabel;

  @NonNull
  public final Button SendByEmailBtn;

  @NonNull
  public final Button buttonGoBackVisit;

  @NonNull
  public final AutoCompleteTextView searchText;

  /**
   * Only bind calls this, after every lookup has returned non-null, so the public fields never
   * hold null.
   */
  private OrderDetailLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ListView EditOrderLineItemListView, @NonNull TextView InvoiceDate,
      @NonNull TextView InvoiceNumber, @NonNull TextView InvoiceNumberLabel,
      @NonNull Button SendByEmailBtn, @NonNull Button buttonGoBackVisit,
      @NonNull AutoCompleteTextView searchText) {
    this.rootView = rootView;
    this.EditOrderLineItemListView = EditOrderLineItemListView;
    this.InvoiceDate = InvoiceDate;
    this.InvoiceNumber = InvoiceNumber;
    this.InvoiceNumberLabel = InvoiceNumberLabel;
    this.SendByEmailBtn = SendByEmailBtn;
    this.buttonGoBackVisit = buttonGoBackVisit;
    this.searchText = searchText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderDetailLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout parameters from a container and is not
    // attached; the caller must add getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderDetailLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout's own root rather than parent, while a
    // non-null parent still supplies layout parameters; attaching by hand afterwards keeps root as
    // the view handed to bind.
    View root = inflater.inflate(R.layout.order_detail_layout, parent, false);
    // attachToParent true needs a non-null parent; with null, the addView call throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderDetailLayoutBinding bind(@NonNull View rootView) {
    // Always holds the last id tried, so after a break it names the first view that was not found.
    int id;
    // A break skips the constructor and falls through to the error below; reaching the return
    // means all seven lookups succeeded.
    missingId: {
      // Lookups run in this fixed order and stop at the first miss: if the ListView exists but
      // Invoice_date does not, id keeps R.id.Invoice_date and the message names that resource.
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

      id = R.id.searchText;
      AutoCompleteTextView searchText = ViewBindings.findChildViewById(rootView, id);
      if (searchText == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a LinearLayout, even if every
      // child was found.
      return new OrderDetailLayoutBinding((LinearLayout) rootView, EditOrderLineItemListView,
          InvoiceDate, InvoiceNumber, InvoiceNumberLabel, SendByEmailBtn, buttonGoBackVisit,
          searchText);
    }
    // getResourceName turns the numeric id into its package:type/name form so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
