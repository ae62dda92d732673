/*
 * Binds a totals table's six text views. Unlike the other bindings here, it inflates the layout
 * straight into a caller-supplied container and treats that container as the root. inflate adds
 * the layout's views to parent, then bind searches parent for each required id. bind either
 * returns the binding or throws naming the first missing id.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.android.R;

public final class PaymentsTotalsTableLayoutBinding implements ViewBinding {
  /**
   * After inflate, this is the caller's parent, not a view created from the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView AccumulateDateTxt;

  @NonNull
  public final TextView DebtsTextView;

  @NonNull
  public final TextView PaymentAmountTxt;

  @NonNull
  public final TextView RelateLabelTextView;

  @NonNull
  public final TextView RelatedAmountTxt;

  @NonNull
  public final TextView RemainAmountTxt;

  private PaymentsTotalsTableLayoutBinding(@NonNull View rootView,
      @NonNull TextView AccumulateDateTxt, @NonNull TextView DebtsTextView,
      @NonNull TextView PaymentAmountTxt, @NonNull TextView RelateLabelTextView,
      @NonNull TextView RelatedAmountTxt, @NonNull TextView RemainAmountTxt) {
    this.rootView = rootView;
    this.AccumulateDateTxt = AccumulateDateTxt;
    this.DebtsTextView = DebtsTextView;
    this.PaymentAmountTxt = PaymentAmountTxt;
    this.RelateLabelTextView = RelateLabelTextView;
    this.RelatedAmountTxt = RelatedAmountTxt;
    this.RemainAmountTxt = RemainAmountTxt;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentsTotalsTableLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The NonNull annotation is not enforced at run time, so this check turns a null parent into
    // an immediate NullPointerException with the message parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root, this inflate overload attaches the inflated views into parent, so no
    // separate addView is needed and no new root is returned to keep.
    inflater.inflate(R.layout.payments_totals_table_layout, parent);
    // Binds parent itself, so the lookups search parent's children, and getRoot later returns
    // parent.
    return bind(parent);
  }

  @NonNull
  public static PaymentsTotalsTableLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.AccumulateDateTxt;
      TextView AccumulateDateTxt = ViewBindings.findChildViewById(rootView, id);
      if (AccumulateDateTxt == null) {
        break missingId;
      }

      id = R.id.DebtsTextView;
      TextView DebtsTextView = ViewBindings.findChildViewById(rootView, id);
      if (DebtsTextView == null) {
        break missingId;
      }

      id = R.id.PaymentAmountTxt;
      TextView PaymentAmountTxt = ViewBindings.findChildViewById(rootView, id);
      if (PaymentAmountTxt == null) {
        break missingId;
      }

      id = R.id.RelateLabelTextView;
      TextView RelateLabelTextView = ViewBindings.findChildViewById(rootView, id);
      if (RelateLabelTextView == null) {
        break missingId;
      }

      id = R.id.RelatedAmountTxt;
      TextView RelatedAmountTxt = ViewBindings.findChildViewById(rootView, id);
      if (RelatedAmountTxt == null) {
        break missingId;
      }

      id = R.id.RemainAmountTxt;
      TextView RemainAmountTxt = ViewBindings.findChildViewById(rootView, id);
      if (RemainAmountTxt == null) {
        break missingId;
      }

      // No cast is made: rootView is stored as any View, since here it is the caller's container.
      return new PaymentsTotalsTableLayoutBinding(rootView, AccumulateDateTxt, DebtsTextView,
          PaymentAmountTxt, RelateLabelTextView, RelatedAmountTxt, RemainAmountTxt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
