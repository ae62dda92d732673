/*
 * Gives typed, ready-to-use references to every view of the vending payment item layout. The
 * inflate overloads inflate that layout and pass its root to bind, which can also be called on a
 * view tree inflated elsewhere. bind looks up each required child by id in a fixed order and
 * either returns a fully filled instance or throws, so no field of a returned instance is null.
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

import com.jalvavio.CustomControls.ChangeDirectionLinearLayout;
import com.jalvavio.android.R;

public final class VendingPaymentItemLayoutBinding implements ViewBinding {
  /**
   * Held apart from Layout, though both end up as the same object, because getRoot returns this
   * one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView BagNumber;

  @NonNull
  public final Button BillsEditButton;

  @NonNull
  public final TextView BillsLabel;

  @NonNull
  public final Button CoinsEditButton;

  @NonNull
  public final TextView CoinsLabel;

  @NonNull
  public final TextView CustomerId;

  @NonNull
  public final ChangeDirectionLinearLayout CustomerLayout;

  @NonNull
  public final TextView CustomerName;

  /**
   * Not a child: bind fills this by casting rootView, so it is the root itself.
   */
  @NonNull
  public final LinearLayout Layout;

  @NonNull
  public final TextView MachineNumber;

  @NonNull
  public final ChangeDirectionLinearLayout PaymentDataLayout;

  @NonNull
  public final TextView SpecialCap;

  /**
   * Private, so bind is the only caller, and bind has null-checked every view it passes in.
   */
  private VendingPaymentItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView BagNumber, @NonNull Button BillsEditButton, @NonNull TextView BillsLabel,
      @NonNull Button CoinsEditButton, @NonNull TextView CoinsLabel, @NonNull TextView CustomerId,
      @NonNull ChangeDirectionLinearLayout CustomerLayout, @NonNull TextView CustomerName,
      @NonNull LinearLayout Layout, @NonNull TextView MachineNumber,
      @NonNull ChangeDirectionLinearLayout PaymentDataLayout, @NonNull TextView SpecialCap) {
    this.rootView = rootView;
    this.BagNumber = BagNumber;
    this.BillsEditButton = BillsEditButton;
    this.BillsLabel = BillsLabel;
    this.CoinsEditButton = CoinsEditButton;
    this.CoinsLabel = CoinsLabel;
    this.CustomerId = CustomerId;
    this.CustomerLayout = CustomerLayout;
    this.CustomerName = CustomerName;
    this.Layout = Layout;
    this.MachineNumber = MachineNumber;
    this.PaymentDataLayout = PaymentDataLayout;
    this.SpecialCap = SpecialCap;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VendingPaymentItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VendingPaymentItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, because attaching here would make the
    // inflater return parent rather than the layout root that bind needs; a non-null parent still
    // supplies layout params.
    View root = inflater.inflate(R.layout.vending_payment_item_layout, parent, false);
    // When attachToParent is true, parent must be non-null, since it receives the new root here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VendingPaymentItemLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the id that
    // failed; the lookups run in a fixed order, so only the first missing view is reported.
    missingId: {
      id = R.id.BagNumber;
      // A view found under this id but of another type throws ClassCastException on assignment
      // instead of taking the missing-id path.
      TextView BagNumber = ViewBindings.findChildViewById(rootView, id);
      if (BagNumber == null) {
        break missingId;
      }

      id = R.id.BillsEditButton;
      Button BillsEditButton = ViewBindings.findChildViewById(rootView, id);
      if (BillsEditButton == null) {
        break missingId;
      }

      id = R.id.BillsLabel;
      TextView BillsLabel = ViewBindings.findChildViewById(rootView, id);
      if (BillsLabel == null) {
        break missingId;
      }

      id = R.id.CoinsEditButton;
      Button CoinsEditButton = ViewBindings.findChildViewById(rootView, id);
      if (CoinsEditButton == null) {
        break missingId;
      }

      id = R.id.CoinsLabel;
      TextView CoinsLabel = ViewBindings.findChildViewById(rootView, id);
      if (CoinsLabel == null) {
        break missingId;
      }

      id = R.id.CustomerId;
      TextView CustomerId = ViewBindings.findChildViewById(rootView, id);
      if (CustomerId == null) {
        break missingId;
      }

      id = R.id.CustomerLayout;
      ChangeDirectionLinearLayout CustomerLayout = ViewBindings.findChildViewById(rootView, id);
      if (CustomerLayout == null) {
        break missingId;
      }

      id = R.id.CustomerName;
      TextView CustomerName = ViewBindings.findChildViewById(rootView, id);
      if (CustomerName == null) {
        break missingId;
      }

      // The root becomes Layout by a cast that throws ClassCastException if it is not a
      // LinearLayout, and that cast is reached only once the eight lookups above succeed.
      LinearLayout Layout = (LinearLayout) rootView;

      id = R.id.MachineNumber;
      TextView MachineNumber = ViewBindings.findChildViewById(rootView, id);
      if (MachineNumber == null) {
        break missingId;
      }

      id = R.id.PaymentDataLayout;
      ChangeDirectionLinearLayout PaymentDataLayout = ViewBindings.findChildViewById(rootView, id);
      if (PaymentDataLayout == null) {
        break missingId;
      }

      id = R.id.SpecialCap;
      TextView SpecialCap = ViewBindings.findChildViewById(rootView, id);
      if (SpecialCap == null) {
        break missingId;
      }

      return new VendingPaymentItemLayoutBinding((LinearLayout) rootView, BagNumber,
          BillsEditButton, BillsLabel, CoinsEditButton, CoinsLabel, CustomerId, CustomerLayout,
          CustomerName, Layout, MachineNumber, PaymentDataLayout, SpecialCap);
    }
    // Only reached through a break; turns the failed id into its full resource name, so an absent
    // MachineNumber gives a message ending in "id/MachineNumber".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
