/*
 * Wraps the inflated view_invoice_credit_detail_row layout in an object holding typed references
 * to its LinearLayout root and ten child views. Callers either inflate the layout through one of
 * the two inflate overloads or hand an already inflated view to bind, and both paths end in bind.
 * bind looks up the children by id in a fixed order and stops at the first one that is absent. The
 * constructor is private, so every instance comes from bind and every field is non-null once it
 * exists.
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

public final class ViewInvoiceCreditDetailRowBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the given view to LinearLayout, so a root of any other class
   * fails with ClassCastException before a binding is built.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ChangeDirectionLinearLayout categoryCreditLayout;

  @NonNull
  public final ChangeDirectionLinearLayout lineCreditLayout;

  @NonNull
  public final TextView lineId;

  @NonNull
  public final TextView lineId1;

  @NonNull
  public final TextView newDiscount;

  @NonNull
  public final TextView newPrice;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView productId;

  @NonNull
  public final TextView qty;

  @NonNull
  public final TextView reason;

  private ViewInvoiceCreditDetailRowBinding(@NonNull LinearLayout rootView,
      @NonNull ChangeDirectionLinearLayout categoryCreditLayout,
      @NonNull ChangeDirectionLinearLayout lineCreditLayout, @NonNull TextView lineId,
      @NonNull TextView lineId1, @NonNull TextView newDiscount, @NonNull TextView newPrice,
      @NonNull TextView price, @NonNull TextView productId, @NonNull TextView qty,
      @NonNull TextView reason) {
    this.rootView = rootView;
    this.categoryCreditLayout = categoryCreditLayout;
    this.lineCreditLayout = lineCreditLayout;
    this.lineId = lineId;
    this.lineId1 = lineId1;
    this.newDiscount = newDiscount;
    this.newPrice = newPrice;
    this.price = price;
    this.productId = productId;
    this.qty = qty;
    this.reason = reason;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewInvoiceCreditDetailRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewInvoiceCreditDetailRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the row root itself, which bind needs. Passing
    // parent still lets the inflater build layout params suited to that parent.
    View root = inflater.inflate(R.layout.view_invoice_credit_detail_row, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewInvoiceCreditDetailRowBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A null lookup leaves this block with id still set to the failed id. It skips the constructor
    // call and falls through to the exception below.
    missingId: {
      id = R.id.categoryCreditLayout;
      ChangeDirectionLinearLayout categoryCreditLayout = ViewBindings.findChildViewById(rootView, id);
      if (categoryCreditLayout == null) {
        break missingId;
      }

      id = R.id.lineCreditLayout;
      ChangeDirectionLinearLayout lineCreditLayout = ViewBindings.findChildViewById(rootView, id);
      if (lineCreditLayout == null) {
        break missingId;
      }

      id = R.id.lineId;
      TextView lineId = ViewBindings.findChildViewById(rootView, id);
      if (lineId == null) {
        break missingId;
      }

      id = R.id.lineId;
      TextView lineId1 = ViewBindings.findChildViewById(rootView, id);
      if (lineId1 == null) {
        break missingId;
      }

      id = R.id.newDiscount;
      TextView newDiscount = ViewBindings.findChildViewById(rootView, id);
      if (newDiscount == null) {
        break missingId;
      }

      id = R.id.newPrice;
      TextView newPrice = ViewBindings.findChildViewById(rootView, id);
      if (newPrice == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.productId;
      TextView productId = ViewBindings.findChildViewById(rootView, id);
      if (productId == null) {
        break missingId;
      }

      id = R.id.qty;
      TextView qty = ViewBindings.findChildViewById(rootView, id);
      if (qty == null) {
        break missingId;
      }

      id = R.id.reason;
      TextView reason = ViewBindings.findChildViewById(rootView, id);
      if (reason == null) {
        break missingId;
      }

      // Reached only when all ten lookups return a view. The cast assumes the layout's root
      // element is a LinearLayout.
      return new ViewInvoiceCreditDetailRowBinding((LinearLayout) rootView, categoryCreditLayout,
          lineCreditLayout, lineId, lineId1, newDiscount, newPrice, price, productId, qty, reason);
    }
    // getResourceName returns a name of the form package:type/entry. A missing reason view
    // therefore gives a message ending in :id/reason.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
