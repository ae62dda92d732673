/*
 * Binds one row of the product stock activity list: a LinearLayout root with labels for activity
 * type, date, customer id and name, and damaged, extra and regular quantities, plus a
 * ChangeDirectionLinearLayout. inflate builds the row from its layout resource and always ends in
 * bind. bind locates the eight children by id in declaration order and constructs the binding only
 * when all are present, so its fields are never null. DamagedQuantity, ExtraQuantity and
 * RegularQuantity use the same ids as the stock activities screen, but each bind searches only
 * under its own root, so the two do not clash.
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

public final class ProductStockActivityItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView ActivityType;

  @NonNull
  public final TextView CustomerId;

  @NonNull
  public final ChangeDirectionLinearLayout CustomerLayout;

  @NonNull
  public final TextView CustomerName;

  @NonNull
  public final TextView DamagedQuantity;

  @NonNull
  public final TextView Date;

  @NonNull
  public final TextView ExtraQuantity;

  @NonNull
  public final TextView RegularQuantity;

  private ProductStockActivityItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView ActivityType, @NonNull TextView CustomerId,
      @NonNull ChangeDirectionLinearLayout CustomerLayout, @NonNull TextView CustomerName,
      @NonNull TextView DamagedQuantity, @NonNull TextView Date, @NonNull TextView ExtraQuantity,
      @NonNull TextView RegularQuantity) {
    this.rootView = rootView;
    this.ActivityType = ActivityType;
    this.CustomerId = CustomerId;
    this.CustomerLayout = CustomerLayout;
    this.CustomerName = CustomerName;
    this.DamagedQuantity = DamagedQuantity;
    this.Date = Date;
    this.ExtraQuantity = ExtraQuantity;
    this.RegularQuantity = RegularQuantity;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductStockActivityItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent, as for a row the caller places into a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProductStockActivityItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false here; the parent, when given, only supplies layout params during
    // inflation.
    View root = inflater.inflate(R.layout.product_stock_activity_item, parent, false);
    if (attachToParent) {
      // Only when attachToParent is true; that flag requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductStockActivityItemBinding bind(@NonNull View rootView) {
    // Leaves the block with id holding the first required view that was not found.
    int id;
    missingId: {
      // First of eight ordered lookups; if ActivityType and Date are both missing, the message
      // names ActivityType.
      id = R.id.ActivityType;
      TextView ActivityType = ViewBindings.findChildViewById(rootView, id);
      if (ActivityType == null) {
        break missingId;
      }

      id = R.id.CustomerId;
      TextView CustomerId = ViewBindings.findChildViewById(rootView, id);
      if (CustomerId == null) {
        break missingId;
      }

      id = R.id.CustomerLayout;
      // The local's type drives findChildViewById's inferred result, so a view with this id but a
      // different class throws ClassCastException here instead of the missing-view error.
      ChangeDirectionLinearLayout CustomerLayout = ViewBindings.findChildViewById(rootView, id);
      if (CustomerLayout == null) {
        break missingId;
      }

      id = R.id.CustomerName;
      TextView CustomerName = ViewBindings.findChildViewById(rootView, id);
      if (CustomerName == null) {
        break missingId;
      }

      id = R.id.DamagedQuantity;
      TextView DamagedQuantity = ViewBindings.findChildViewById(rootView, id);
      if (DamagedQuantity == null) {
        break missingId;
      }

      id = R.id.Date;
      TextView Date = ViewBindings.findChildViewById(rootView, id);
      if (Date == null) {
        break missingId;
      }

      id = R.id.ExtraQuantity;
      TextView ExtraQuantity = ViewBindings.findChildViewById(rootView, id);
      if (ExtraQuantity == null) {
        break missingId;
      }

      id = R.id.RegularQuantity;
      TextView RegularQuantity = ViewBindings.findChildViewById(rootView, id);
      if (RegularQuantity == null) {
        break missingId;
      }

      // Casting the root to LinearLayout happens after all lookups, so any missing child is
      // reported first.
      return new ProductStockActivityItemBinding((LinearLayout) rootView, ActivityType, CustomerId,
          CustomerLayout, CustomerName, DamagedQuantity, Date, ExtraQuantity, RegularQuantity);
    }
    // Turns the failing int id into its package:id/entry resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
