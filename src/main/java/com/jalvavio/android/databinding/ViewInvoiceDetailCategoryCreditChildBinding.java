/*
 * Binds the view_invoice_detail_category_credit_child layout, a LinearLayout root with eight
 * TextViews and one Button, each exposed as a final public field. Inflating through either inflate
 * overload, or calling bind directly, ends in bind. bind resolves the nine children by id in
 * declaration order and throws NullPointerException naming the first id it cannot find. Instances
 * exist only through bind, so a built binding never holds a null view.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.android.R;

public final class ViewInvoiceDetailCategoryCreditChildBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView amount;

  @NonNull
  public final TextView code;

  @NonNull
  public final TextView comment;

  @NonNull
  public final TextView credit;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView qty;

  @NonNull
  public final TextView unitCredit;

  /**
   * Typed as Button. The lookup result is cast on assignment in bind, so a view of another class
   * under this id throws ClassCastException rather than failing the null check.
   */
  @NonNull
  public final Button unitPrice;

  private ViewInvoiceDetailCategoryCreditChildBinding(@NonNull LinearLayout rootView,
      @NonNull TextView amount, @NonNull TextView code, @NonNull TextView comment,
      @NonNull TextView credit, @NonNull TextView name, @NonNull TextView price,
      @NonNull TextView qty, @NonNull TextView unitCredit, @NonNull Button unitPrice) {
    this.rootView = rootView;
    this.amount = amount;
    this.code = code;
    this.comment = comment;
    this.credit = credit;
    this.name = name;
    this.price = price;
    this.qty = qty;
    this.unitCredit = unitCredit;
    this.unitPrice = unitPrice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewInvoiceDetailCategoryCreditChildBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent, so the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewInvoiceDetailCategoryCreditChildBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the root's layout params here. Attaching is done separately, so bind
    // always receives the inflated row root and not the parent.
    View root = inflater.inflate(R.layout.view_invoice_detail_category_credit_child, parent, false);
    // A null parent with attachToParent true makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewInvoiceDetailCategoryCreditChildBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Any failed lookup breaks out with id holding that lookup's id, so later views are never
    // searched.
    missingId: {
      id = R.id.amount;
      TextView amount = ViewBindings.findChildViewById(rootView, id);
      if (amount == null) {
        break missingId;
      }

      id = R.id.code;
      TextView code = ViewBindings.findChildViewById(rootView, id);
      if (code == null) {
        break missingId;
      }

      id = R.id.comment;
      TextView comment = ViewBindings.findChildViewById(rootView, id);
      if (comment == null) {
        break missingId;
      }

      id = R.id.credit;
      TextView credit = ViewBindings.findChildViewById(rootView, id);
      if (credit == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.qty;
      TextView qty = ViewBindings.findChildViewById(rootView, id);
      if (qty == null) {
        break missingId;
      }

      id = R.id.unitCredit;
      TextView unitCredit = ViewBindings.findChildViewById(rootView, id);
      if (unitCredit == null) {
        break missingId;
      }

      id = R.id.unitPrice;
      Button unitPrice = ViewBindings.findChildViewById(rootView, id);
      if (unitPrice == null) {
        break missingId;
      }

      // Only reached once all nine views are found. The cast requires the layout root to be a
      // LinearLayout.
      return new ViewInvoiceDetailCategoryCreditChildBinding((LinearLayout) rootView, amount, code,
          comment, credit, name, price, qty, unitCredit, unitPrice);
    }
    // The name comes back as package:type/entry, for example a message ending in :id/unitCredit
    // when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
