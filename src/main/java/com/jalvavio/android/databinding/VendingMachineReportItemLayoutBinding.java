/*
 * Binds R.layout.vending_machine_report_item_layout, a LinearLayout row with five TextViews and a
 * ChangeDirectionLinearLayout. inflate builds the tree and passes it to bind. bind looks up those
 * six children by id in order, adds the root itself as Layout, and either returns one holder or
 * throws naming the first missing id.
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

public final class VendingMachineReportItemLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView BagNumber;

  @NonNull
  public final TextView CustomerId;

  @NonNull
  public final TextView CustomerName;

  /**
   * Same object as rootView; bind takes it from the root directly rather than searching for it.
   */
  @NonNull
  public final LinearLayout Layout;

  /**
   * Uses the app-wide R.id.PaymentDataLayout, the same id as in
   * VendingMachinePaymentsReportLayoutBinding; each bind searches only under its own root, so the
   * two do not collide.
   */
  @NonNull
  public final ChangeDirectionLinearLayout PaymentDataLayout;

  @NonNull
  public final TextView Refund;

  @NonNull
  public final TextView Replenishment;

  /**
   * Five TextView parameters sit side by side, so their order must match bind's call; a swap
   * compiles but puts, for example, Refund text into the Replenishment field.
   */
  private VendingMachineReportItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView BagNumber, @NonNull TextView CustomerId, @NonNull TextView CustomerName,
      @NonNull LinearLayout Layout, @NonNull ChangeDirectionLinearLayout PaymentDataLayout,
      @NonNull TextView Refund, @NonNull TextView Replenishment) {
    this.rootView = rootView;
    this.BagNumber = BagNumber;
    this.CustomerId = CustomerId;
    this.CustomerName = CustomerName;
    this.Layout = Layout;
    this.PaymentDataLayout = PaymentDataLayout;
    this.Refund = Refund;
    this.Replenishment = Replenishment;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VendingMachineReportItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so no container layout params are applied to the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VendingMachineReportItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced off; parent only shapes the root's layout params, and addView below does
    // any attaching.
    View root = inflater.inflate(R.layout.vending_machine_report_item_layout, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * If CustomerName is missing, id is R.id.CustomerName at the break; Layout, which has no lookup,
   * and PaymentDataLayout, Refund and Replenishment are never reached.
   */
  @NonNull
  public static VendingMachineReportItemLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.BagNumber;
      TextView BagNumber = ViewBindings.findChildViewById(rootView, id);
      if (BagNumber == null) {
        break missingId;
      }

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

      // Taken from the root because findChildViewById searches only below rootView; this cast
      // throws ClassCastException if the root is not a LinearLayout. id still holds
      // R.id.CustomerName here, but it is reassigned before any later break.
      LinearLayout Layout = (LinearLayout) rootView;

      id = R.id.PaymentDataLayout;
      // The type comes from this declaration, so a view with this id of another class throws
      // ClassCastException.
      ChangeDirectionLinearLayout PaymentDataLayout = ViewBindings.findChildViewById(rootView, id);
      if (PaymentDataLayout == null) {
        break missingId;
      }

      id = R.id.Refund;
      TextView Refund = ViewBindings.findChildViewById(rootView, id);
      if (Refund == null) {
        break missingId;
      }

      id = R.id.Replenishment;
      TextView Replenishment = ViewBindings.findChildViewById(rootView, id);
      if (Replenishment == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed.
      return new VendingMachineReportItemLayoutBinding((LinearLayout) rootView, BagNumber,
          CustomerId, CustomerName, Layout, PaymentDataLayout, Refund, Replenishment);
    }
    // Resolves the numeric id to its name for the message; id is never Layout's, since the root
    // cannot be missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
