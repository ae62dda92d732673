/*
 * Binds the view_invoice_detail_category_credit_parent layout, whose root is a
 * ChangeDirectionLinearLayout, to a categoryName TextView and a unitPrice Button. bind looks up
 * the two children in that order and throws NullPointerException naming the first absent id. Both
 * inflate overloads end in bind after inflation.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.CustomControls.ChangeDirectionLinearLayout;
import com.jalvavio.android.R;

public final class ViewInvoiceDetailCategoryCreditParentBinding implements ViewBinding {
  @NonNull
  private final ChangeDirectionLinearLayout rootView;

  @NonNull
  public final TextView categoryName;

  @NonNull
  public final Button unitPrice;

  private ViewInvoiceDetailCategoryCreditParentBinding(@NonNull ChangeDirectionLinearLayout rootView,
      @NonNull TextView categoryName, @NonNull Button unitPrice) {
    this.rootView = rootView;
    this.categoryName = categoryName;
    this.unitPrice = unitPrice;
  }

  @Override
  @NonNull
  public ChangeDirectionLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewInvoiceDetailCategoryCreditParentBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewInvoiceDetailCategoryCreditParentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. Attaching happens below, so bind receives the inflated
    // root and not the parent.
    View root = inflater.inflate(R.layout.view_invoice_detail_category_credit_parent, parent, false);
    // A null parent with attachToParent true makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewInvoiceDetailCategoryCreditParentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // If categoryName is missing, the block exits at once and unitPrice is never searched.
    missingId: {
      id = R.id.categoryName;
      TextView categoryName = ViewBindings.findChildViewById(rootView, id);
      if (categoryName == null) {
        break missingId;
      }

      id = R.id.unitPrice;
      Button unitPrice = ViewBindings.findChildViewById(rootView, id);
      if (unitPrice == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ChangeDirectionLinearLayout, otherwise it throws
      // ClassCastException.
      return new ViewInvoiceDetailCategoryCreditParentBinding((ChangeDirectionLinearLayout) rootView,
          categoryName, unitPrice);
    }
    // For example, a missing unitPrice gives a message ending in :id/unitPrice.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
