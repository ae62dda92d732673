/*
 * Binds a layout of table cells to typed fields, keeping the root as a plain View and allowing one
 * table container to be absent. The inflate overloads build the view tree and hand its root to
 * bind, which finds each child by id. Every required view must be present or bind throws naming
 * the first missing id, while the optional table is stored as null when not found.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.android.R;

public final class PaymentReceivableItemMiddleDataBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView col4;

  @NonNull
  public final TextView col5;

  /**
   * Null when the inflated layout has no view with this id, so callers must check before use.
   */
  @Nullable
  public final TableLayout tableLayout1;

  @NonNull
  public final View tableRow1;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView txtPaymentReceivableOriginalAmount;

  private PaymentReceivableItemMiddleDataBinding(@NonNull View rootView, @NonNull TextView col4,
      @NonNull TextView col5, @Nullable TableLayout tableLayout1, @NonNull View tableRow1,
      @NonNull TextView textView3, @NonNull TextView txtPaymentReceivableOriginalAmount) {
    this.rootView = rootView;
    this.col4 = col4;
    this.col5 = col5;
    this.tableLayout1 = tableLayout1;
    this.tableRow1 = tableRow1;
    this.textView3 = textView3;
    this.txtPaymentReceivableOriginalAmount = txtPaymentReceivableOriginalAmount;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentReceivableItemMiddleDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentReceivableItemMiddleDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so parent only provides layout params; parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.payment_receivable_item_middle_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentReceivableItemMiddleDataBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.col4;
      TextView col4 = ViewBindings.findChildViewById(rootView, id);
      if (col4 == null) {
        break missingId;
      }

      id = R.id.col5;
      TextView col5 = ViewBindings.findChildViewById(rootView, id);
      if (col5 == null) {
        break missingId;
      }

      // Optional: not present in every layout variant.
      TableLayout tableLayout1 = ViewBindings.findChildViewById(rootView, R.id.tableLayout1);

      // Required lookups set id before searching, while the optional table lookup does not, so a
      // missing optional view never reaches the throw.
      id = R.id.tableRow1;
      // Typed as plain View, so any view class under this id is accepted.
      View tableRow1 = ViewBindings.findChildViewById(rootView, id);
      if (tableRow1 == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.txt_payment_receivable_OriginalAmount;
      TextView txtPaymentReceivableOriginalAmount = ViewBindings.findChildViewById(rootView, id);
      if (txtPaymentReceivableOriginalAmount == null) {
        break missingId;
      }

      // No cast is made: rootView is stored as given, so bind accepts a root of any View type.
      return new PaymentReceivableItemMiddleDataBinding(rootView, col4, col5, tableLayout1,
          tableRow1, textView3, txtPaymentReceivableOriginalAmount);
    }
    // Reached only through a break; getResourceName turns the numeric id into its resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
