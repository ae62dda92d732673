/*
 * Binds a list-row layout whose root is a ChangeDirectionLinearLayout holding three TextViews.
 * inflate produces the row from R.layout.payment_ar_list_row, and bind resolves the three children
 * by id before building the binding.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.CustomControls.ChangeDirectionLinearLayout;
import com.jalvavio.android.R;

public final class PaymentArListRowBinding implements ViewBinding {
  @NonNull
  private final ChangeDirectionLinearLayout rootView;

  @NonNull
  public final TextView invoiceAmountTV;

  @NonNull
  public final TextView invoiceIdTV;

  @NonNull
  public final TextView invoiceRelatedTV;

  private PaymentArListRowBinding(@NonNull ChangeDirectionLinearLayout rootView,
      @NonNull TextView invoiceAmountTV, @NonNull TextView invoiceIdTV,
      @NonNull TextView invoiceRelatedTV) {
    this.rootView = rootView;
    this.invoiceAmountTV = invoiceAmountTV;
    this.invoiceIdTV = invoiceIdTV;
    this.invoiceRelatedTV = invoiceRelatedTV;
  }

  @Override
  @NonNull
  public ChangeDirectionLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentArListRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentArListRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached even when attachToParent is true. The optional addView below then
    // attaches it, which requires a non-null parent.
    View root = inflater.inflate(R.layout.payment_ar_list_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentArListRowBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Checks invoiceAmountTV, invoiceIdTV, then invoiceRelatedTV. The first null leaves id
    // pointing at that view's id for the error message below.
    missingId: {
      id = R.id.invoiceAmountTV;
      TextView invoiceAmountTV = ViewBindings.findChildViewById(rootView, id);
      if (invoiceAmountTV == null) {
        break missingId;
      }

      id = R.id.invoiceIdTV;
      TextView invoiceIdTV = ViewBindings.findChildViewById(rootView, id);
      if (invoiceIdTV == null) {
        break missingId;
      }

      id = R.id.invoiceRelatedTV;
      TextView invoiceRelatedTV = ViewBindings.findChildViewById(rootView, id);
      if (invoiceRelatedTV == null) {
        break missingId;
      }

      // rootView must be a ChangeDirectionLinearLayout, otherwise this cast throws
      // ClassCastException.
      return new PaymentArListRowBinding((ChangeDirectionLinearLayout) rootView, invoiceAmountTV,
          invoiceIdTV, invoiceRelatedTV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Example: a row missing invoiceIdTV fails here with that view's resource name appended to the
    // message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
