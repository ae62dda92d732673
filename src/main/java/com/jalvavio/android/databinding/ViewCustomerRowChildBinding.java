/*
 * Gives typed references to the buttons, text views and nested layouts of the customer row child
 * layout. Instances come only from bind, which the two inflate methods reach after inflating that
 * layout. bind resolves the ten children in a set order, and the root is cast to LinearLayout
 * last, when the object is built. A lookup miss ends in NullPointerException naming the missing
 * id, so callers never see a partly bound row.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.CustomControls.ChangeDirectionLinearLayout;
import com.jalvavio.android.R;

public final class ViewCustomerRowChildBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the view given to bind, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton buttonCustomerCrm;

  @NonNull
  public final ImageButton buttonCustomerEmail;

  @NonNull
  public final ImageButton buttonCustomerHtml;

  @NonNull
  public final ImageButton buttonCustomerMap;

  @NonNull
  public final ImageButton buttonCustomerPhone;

  @NonNull
  public final TextView customerCargoInfo;

  @NonNull
  public final TextView customerEstArrival;

  @NonNull
  public final ChangeDirectionLinearLayout customerEstArrivalLayout;

  @NonNull
  public final TextView customerEstDeparture;

  @NonNull
  public final ChangeDirectionLinearLayout customerEstDepartureLayout;

  private ViewCustomerRowChildBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton buttonCustomerCrm, @NonNull ImageButton buttonCustomerEmail,
      @NonNull ImageButton buttonCustomerHtml, @NonNull ImageButton buttonCustomerMap,
      @NonNull ImageButton buttonCustomerPhone, @NonNull TextView customerCargoInfo,
      @NonNull TextView customerEstArrival,
      @NonNull ChangeDirectionLinearLayout customerEstArrivalLayout,
      @NonNull TextView customerEstDeparture,
      @NonNull ChangeDirectionLinearLayout customerEstDepartureLayout) {
    this.rootView = rootView;
    this.buttonCustomerCrm = buttonCustomerCrm;
    this.buttonCustomerEmail = buttonCustomerEmail;
    this.buttonCustomerHtml = buttonCustomerHtml;
    this.buttonCustomerMap = buttonCustomerMap;
    this.buttonCustomerPhone = buttonCustomerPhone;
    this.customerCargoInfo = customerCargoInfo;
    this.customerEstArrival = customerEstArrival;
    this.customerEstArrivalLayout = customerEstArrivalLayout;
    this.customerEstDeparture = customerEstDeparture;
    this.customerEstDepartureLayout = customerEstDepartureLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCustomerRowChildBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout's root gets no layout params from a container, so the caller's
    // later addView decides them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCustomerRowChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout root, not parent; attaching,
    // when asked, is done by hand below and needs a non-null parent.
    View root = inflater.inflate(R.layout.view_customer_row_child, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCustomerRowChildBinding bind(@NonNull View rootView) {
    int id;
    // A missing view breaks out with id holding its id. Example: if customer_est_arrival_layout
    // and customer_est_departure are both absent, the first is reported, because it is checked
    // earlier.
    missingId: {
      id = R.id.button_customer_crm;
      // ViewBindings returns null when no view below rootView has this id; a match of a different
      // type fails with ClassCastException here instead.
      ImageButton buttonCustomerCrm = ViewBindings.findChildViewById(rootView, id);
      if (buttonCustomerCrm == null) {
        break missingId;
      }

      id = R.id.button_customer_email;
      ImageButton buttonCustomerEmail = ViewBindings.findChildViewById(rootView, id);
      if (buttonCustomerEmail == null) {
        break missingId;
      }

      id = R.id.button_customer_html;
      ImageButton buttonCustomerHtml = ViewBindings.findChildViewById(rootView, id);
      if (buttonCustomerHtml == null) {
        break missingId;
      }

      id = R.id.button_customer_map;
      ImageButton buttonCustomerMap = ViewBindings.findChildViewById(rootView, id);
      if (buttonCustomerMap == null) {
        break missingId;
      }

      id = R.id.button_customer_phone;
      ImageButton buttonCustomerPhone = ViewBindings.findChildViewById(rootView, id);
      if (buttonCustomerPhone == null) {
        break missingId;
      }

      id = R.id.customer_cargo_info;
      TextView customerCargoInfo = ViewBindings.findChildViewById(rootView, id);
      if (customerCargoInfo == null) {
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

      // The cast to LinearLayout runs only after all ten lookups pass, so a non-LinearLayout root
      // surfaces as ClassCastException, not as a missing-id error.
      return new ViewCustomerRowChildBinding((LinearLayout) rootView, buttonCustomerCrm,
          buttonCustomerEmail, buttonCustomerHtml, buttonCustomerMap, buttonCustomerPhone,
          customerCargoInfo, customerEstArrival, customerEstArrivalLayout, customerEstDeparture,
          customerEstDepartureLayout);
    }
    // getResourceName gives the package-qualified name, ending for example in
    // "id/button_customer_map", so the exception names the layout entry rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
