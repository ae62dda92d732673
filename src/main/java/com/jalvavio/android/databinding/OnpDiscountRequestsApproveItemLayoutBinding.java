/*
 * Binds one row of onp_discount_requests_approve_item_layout, exposing five TextViews under its
 * LinearLayout root for customer id, customer name, date, status and time. inflate builds the row
 * and bind resolves the five by id, so callers set their texts through the fields instead of
 * repeating id lookups.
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

public final class OnpDiscountRequestsApproveItemLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView CustomerIdTextView;

  @NonNull
  public final TextView CustomerNameTextView;

  @NonNull
  public final TextView Date;

  @NonNull
  public final TextView StatusTextView;

  @NonNull
  public final TextView Time;

  private OnpDiscountRequestsApproveItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView CustomerIdTextView, @NonNull TextView CustomerNameTextView,
      @NonNull TextView Date, @NonNull TextView StatusTextView, @NonNull TextView Time) {
    this.rootView = rootView;
    this.CustomerIdTextView = CustomerIdTextView;
    this.CustomerNameTextView = CustomerNameTextView;
    this.Date = Date;
    this.StatusTextView = StatusTextView;
    this.Time = Time;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OnpDiscountRequestsApproveItemLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When the row goes into an AdapterView such as a ListView, attachToParent has to stay false,
   * because those views reject addView.
   */
  @NonNull
  public static OnpDiscountRequestsApproveItemLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.onp_discount_requests_approve_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnpDiscountRequestsApproveItemLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // All five lookups target the same root and run in the order CustomerIdTextView,
      // CustomerNameTextView, Date, StatusTextView, Time; the first null ends the block.
      id = R.id.CustomerIdTextView;
      TextView CustomerIdTextView = ViewBindings.findChildViewById(rootView, id);
      if (CustomerIdTextView == null) {
        break missingId;
      }

      id = R.id.CustomerNameTextView;
      TextView CustomerNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (CustomerNameTextView == null) {
        break missingId;
      }

      id = R.id.Date;
      TextView Date = ViewBindings.findChildViewById(rootView, id);
      if (Date == null) {
        break missingId;
      }

      id = R.id.StatusTextView;
      TextView StatusTextView = ViewBindings.findChildViewById(rootView, id);
      if (StatusTextView == null) {
        break missingId;
      }

      id = R.id.Time;
      TextView Time = ViewBindings.findChildViewById(rootView, id);
      if (Time == null) {
        break missingId;
      }

      // The views are passed in the constructor's parameter order. All are TextViews, so an order
      // slip would compile and put text in the wrong place.
      return new OnpDiscountRequestsApproveItemLayoutBinding((LinearLayout) rootView,
          CustomerIdTextView, CustomerNameTextView, Date, StatusTextView, Time);
    }
    // The message joins a fixed prefix with the resolved name, for example one ending in
    // id/StatusTextView when only that lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
