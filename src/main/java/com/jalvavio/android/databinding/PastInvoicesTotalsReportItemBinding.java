/*
 * Binds the per-customer totals row layout. inflate builds
 * R.layout.past_invoices_totals_report_item, and bind fetches five TextViews by id and wraps them
 * with the LinearLayout root. Instances exist only when all five views were found, so callers can
 * read any field without null checks.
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

import com.jalvavio.android.R;

public final class PastInvoicesTotalsReportItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView CustomerId;

  @NonNull
  public final TextView CustomerName;

  @NonNull
  public final TextView InvoicesAmount;

  @NonNull
  public final TextView InvoicesDiscount;

  @NonNull
  public final TextView InvoicesSum;

  private PastInvoicesTotalsReportItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView CustomerId, @NonNull TextView CustomerName,
      @NonNull TextView InvoicesAmount, @NonNull TextView InvoicesDiscount,
      @NonNull TextView InvoicesSum) {
    this.rootView = rootView;
    this.CustomerId = CustomerId;
    this.CustomerName = CustomerName;
    this.InvoicesAmount = InvoicesAmount;
    this.InvoicesDiscount = InvoicesDiscount;
    this.InvoicesSum = InvoicesSum;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PastInvoicesTotalsReportItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater cannot derive layout parameters for the row, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PastInvoicesTotalsReportItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached and adds the view by hand afterwards, so bind receives the row
    // root itself. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.past_invoices_totals_report_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PastInvoicesTotalsReportItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Lookups run in field order. If CustomerId is found but CustomerName is not, id still holds
    // R.id.CustomerName when the block is left, and that is the name reported.
    missingId: {
      id = R.id.CustomerId;
      TextView CustomerId = ViewBindings.findChildViewById(rootView, id);
      if (CustomerId == null) {
        break missingId;
      }

      id = R.id.CustomerName;
      TextView CustomerName = ViewBindings.findChildViewById(rootView, id);
      if (CustomerName == null) {
        break missingId;
      }

      id = R.id.InvoicesAmount;
      TextView InvoicesAmount = ViewBindings.findChildViewById(rootView, id);
      if (InvoicesAmount == null) {
        break missingId;
      }

      id = R.id.InvoicesDiscount;
      TextView InvoicesDiscount = ViewBindings.findChildViewById(rootView, id);
      if (InvoicesDiscount == null) {
        break missingId;
      }

      id = R.id.InvoicesSum;
      TextView InvoicesSum = ViewBindings.findChildViewById(rootView, id);
      if (InvoicesSum == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a LinearLayout.
      return new PastInvoicesTotalsReportItemBinding((LinearLayout) rootView, CustomerId,
          CustomerName, InvoicesAmount, InvoicesDiscount, InvoicesSum);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as a NullPointerException with its resource name appended, never as
    // a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
