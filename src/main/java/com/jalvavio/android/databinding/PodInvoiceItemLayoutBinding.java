/*
 * Binds the invoice list item layout: a ChangeDirectionLinearLayout root holding a check box and
 * two text views for an invoice id and a message. inflate builds pod_invoice_item_layout and
 * passes the root to bind. bind finds the three children by id, casts the root, and stores
 * everything in final fields. If any child is missing, bind throws a NullPointerException naming
 * the first missing id.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.CustomControls.ChangeDirectionLinearLayout;
import com.jalvavio.android.R;

public final class PodInvoiceItemLayoutBinding implements ViewBinding {
  @NonNull
  private final ChangeDirectionLinearLayout rootView;

  @NonNull
  public final CheckBox CheckBox;

  @NonNull
  public final TextView InvoiceIDTextView;

  @NonNull
  public final TextView InvoiceMessageTextView;

  private PodInvoiceItemLayoutBinding(@NonNull ChangeDirectionLinearLayout rootView,
      @NonNull CheckBox CheckBox, @NonNull TextView InvoiceIDTextView,
      @NonNull TextView InvoiceMessageTextView) {
    this.rootView = rootView;
    this.CheckBox = CheckBox;
    this.InvoiceIDTextView = InvoiceIDTextView;
    this.InvoiceMessageTextView = InvoiceMessageTextView;
  }

  @Override
  @NonNull
  public ChangeDirectionLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PodInvoiceItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the item gets no container layout parameters and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PodInvoiceItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false; when a parent is given it only provides layout parameters, so the
    // returned root is the item itself.
    View root = inflater.inflate(R.layout.pod_invoice_item_layout, parent, false);
    // A true attachToParent with a null parent ends in a NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PodInvoiceItemLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A break leaves id at the first view that was not found, which is then turned into its
    // resource name below.
    missingId: {
      id = R.id.CheckBox;
      CheckBox CheckBox = ViewBindings.findChildViewById(rootView, id);
      if (CheckBox == null) {
        break missingId;
      }

      id = R.id.InvoiceIDTextView;
      TextView InvoiceIDTextView = ViewBindings.findChildViewById(rootView, id);
      if (InvoiceIDTextView == null) {
        break missingId;
      }

      id = R.id.InvoiceMessageTextView;
      TextView InvoiceMessageTextView = ViewBindings.findChildViewById(rootView, id);
      if (InvoiceMessageTextView == null) {
        break missingId;
      }

      // A root that is not a ChangeDirectionLinearLayout throws ClassCastException here, after all
      // the lookups have succeeded.
      return new PodInvoiceItemLayoutBinding((ChangeDirectionLinearLayout) rootView, CheckBox,
          InvoiceIDTextView, InvoiceMessageTextView);
    }
    // Reached only by a break, so id is always the id of a failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
