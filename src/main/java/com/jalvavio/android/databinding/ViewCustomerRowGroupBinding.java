/*
 * Gives typed references to the fourteen views of the customer row group layout, covering text
 * views, image views, nested layouts and a FrameLayout. Either inflate overload inflates that
 * layout and passes its root to bind; bind may also wrap a root inflated elsewhere. bind checks
 * each child in a fixed order and stops at the first one it cannot find, throwing
 * NullPointerException with that id's name, so a returned binding is always complete. The binding
 * holds references only and adds no listeners or state of its own.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.CustomControls.ChangeDirectionLinearLayout;
import com.jalvavio.android.R;

public final class ViewCustomerRowGroupBinding implements ViewBinding {
  /**
   * The root passed to bind, cast to LinearLayout; getRoot returns it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView customerActiveIcon;

  @NonNull
  public final TextView customerAddress;

  @NonNull
  public final ImageView customerArrowImage;

  @NonNull
  public final TextView customerCargoInfo;

  @NonNull
  public final TextView customerComment;

  @NonNull
  public final TextView customerEstArrival;

  @NonNull
  public final ChangeDirectionLinearLayout customerEstArrivalLayout;

  @NonNull
  public final TextView customerEstDeparture;

  @NonNull
  public final ChangeDirectionLinearLayout customerEstDepartureLayout;

  /**
   * A layout edit that changes this view's type must be mirrored here, or bind throws
   * ClassCastException on its lookup.
   */
  @NonNull
  public final FrameLayout customerExpandEventArea;

  @NonNull
  public final ImageView customerKeydropIcon;

  @NonNull
  public final TextView customerName;

  @NonNull
  public final TextView customerStopOrder;

  @NonNull
  public final ImageView handle;

  /**
   * Private so every instance comes from bind, with all fifteen views already checked or cast.
   */
  private ViewCustomerRowGroupBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView customerActiveIcon, @NonNull TextView customerAddress,
      @NonNull ImageView customerArrowImage, @NonNull TextView customerCargoInfo,
      @NonNull TextView customerComment, @NonNull TextView customerEstArrival,
      @NonNull ChangeDirectionLinearLayout customerEstArrivalLayout,
      @NonNull TextView customerEstDeparture,
      @NonNull ChangeDirectionLinearLayout customerEstDepartureLayout,
      @NonNull FrameLayout customerExpandEventArea, @NonNull ImageView customerKeydropIcon,
      @NonNull TextView customerName, @NonNull TextView customerStopOrder,
      @NonNull ImageView handle) {
    this.rootView = rootView;
    this.customerActiveIcon = customerActiveIcon;
    this.customerAddress = customerAddress;
    this.customerArrowImage = customerArrowImage;
    this.customerCargoInfo = customerCargoInfo;
    this.customerComment = customerComment;
    this.customerEstArrival = customerEstArrival;
    this.customerEstArrivalLayout = customerEstArrivalLayout;
    this.customerEstDeparture = customerEstDeparture;
    this.customerEstDepartureLayout = customerEstDepartureLayout;
    this.customerExpandEventArea = customerExpandEventArea;
    this.customerKeydropIcon = customerKeydropIcon;
    this.customerName = customerName;
    this.customerStopOrder = customerStopOrder;
    this.handle = handle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCustomerRowGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the result is detached and carries no
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCustomerRowGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater's return value as the layout root; with true it would
    // return parent, and bind would then search the wrong tree.
    View root = inflater.inflate(R.layout.view_customer_row_group, parent, false);
    // When true, parent must not be null, because it is the view that receives the root.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCustomerRowGroupBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: every miss jumps past the return with id set to the failing id. For instance,
    // if customer_comment and handle are both absent, the lookups stop at customer_comment, fifth
    // in order, and handle is never checked.
    missingId: {
      id = R.id.customer_active_icon;
      // Returns null when rootView is not a ViewGroup, so such a root is reported as missing
      // customer_active_icon; with duplicate ids, the match under the earliest child wins.
      ImageView customerActiveIcon = ViewBindings.findChildViewById(rootView, id);
      if (customerActiveIcon == null) {
        break missingId;
      }

      id = R.id.customer_address;
      TextView customerAddress = ViewBindings.findChildViewById(rootView, id);
      if (customerAddress == null) {
        break missingId;
      }

      id = R.id.customer_arrow_image;
      ImageView customerArrowImage = ViewBindings.findChildViewById(rootView, id);
      if (customerArrowImage == null) {
        break missingId;
      }

      id = R.id.customer_cargo_info;
      TextView customerCargoInfo = ViewBindings.findChildViewById(rootView, id);
      if (customerCargoInfo == null) {
        break missingId;
      }

      id = R.id.customer_comment;
      TextView customerComment = ViewBindings.findChildViewById(rootView, id);
      if (customerComment == null) {
        break missingId;
      }

      id = R.id.customer_est_arrival;
      TextView customerEstArrival = ViewBindings.findChildViewById(rootView, id);
      if (customerEstArrival == null) {
        break missingId;
      }

      id = R.id.customer_est_arrival_layout;
      ChangeDirectionLinearLayout customerEstArrivalLayout = ViewBindings.findChildViewById(rootView, id);
      if (customerEstArrivalLayout == null) {
        break missingId;
      }

      id = R.id.customer_est_departure;
      TextView customerEstDeparture = ViewBindings.findChildViewById(rootView, id);
      if (customerEstDeparture == null) {
        break missingId;
      }

      id = R.id.customer_est_departure_layout;
      ChangeDirectionLinearLayout customerEstDepartureLayout = ViewBindings.findChildViewById(rootView, id);
      if (customerEstDepartureLayout == null) {
        break missingId;
      }

      id = R.id.customer_expand_event_area;
      FrameLayout customerExpandEventArea = ViewBindings.findChildViewById(rootView, id);
      if (customerExpandEventArea == null) {
        break missingId;
      }

      id = R.id.customer_keydrop_icon;
      ImageView customerKeydropIcon = ViewBindings.findChildViewById(rootView, id);
      if (customerKeydropIcon == null) {
        break missingId;
      }

      id = R.id.customer_name;
      TextView customerName = ViewBindings.findChildViewById(rootView, id);
      if (customerName == null) {
        break missingId;
      }

      id = R.id.customer_stop_order;
      TextView customerStopOrder = ViewBindings.findChildViewById(rootView, id);
      if (customerStopOrder == null) {
        break missingId;
      }

      id = R.id.handle;
      ImageView handle = ViewBindings.findChildViewById(rootView, id);
      if (handle == null) {
        break missingId;
      }

      // The LinearLayout cast happens here, after all fourteen lookups, so a wrong root type shows
      // up only once every child has been found.
      return new ViewCustomerRowGroupBinding((LinearLayout) rootView, customerActiveIcon,
          customerAddress, customerArrowImage, customerCargoInfo, customerComment,
          customerEstArrival, customerEstArrivalLayout, customerEstDeparture,
          customerEstDepartureLayout, customerExpandEventArea, customerKeydropIcon, customerName,
          customerStopOrder, handle);
    }
    // Reached only by a break; the resource name, ending for example in "id/customer_stop_order",
    // replaces the raw integer in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
