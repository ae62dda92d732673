/*
 * Holds typed references to the views of the pod_payment_activity layout, so callers reach them
 * without their own id lookups. Either inflate method ends in bind, and bind can also be called
 * directly on a tree that is already inflated. bind resolves each required child by resource id in
 * a fixed order. It then either builds the instance or throws, naming the first id it could not
 * find. The root must be a LinearLayout, and getRoot and mainLayout both return that same root
 * object.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.android.R;

public final class PodPaymentActivityBinding implements ViewBinding {
  /**
   * Set once from the view given to bind, cast to LinearLayout; getRoot returns it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView AccumulateDateTextView;

  @NonNull
  public final Button AddPayment;

  @NonNull
  public final EditText PODPaymentRemarkText;

  @NonNull
  public final ListView PaymentsListView;

  @NonNull
  public final Button RemoveSelectedPayments;

  @NonNull
  public final TextView TotalDeliveryTextView;

  @NonNull
  public final TextView TotalLeftToPayTextView;

  @NonNull
  public final TextView TotalPaidTextView;

  @NonNull
  public final TextView TotalPickupTextView;

  @NonNull
  public final TextView TotalToPayTextView;

  @NonNull
  public final Button buttonGoBack;

  @NonNull
  public final Button buttonSave;

  @NonNull
  public final Button buttonShowDuties;

  @NonNull
  public final Button duplicate;

  /**
   * Not found by id: bind stores the root view itself here, so mainLayout and getRoot() are always
   * the same object.
   */
  @NonNull
  public final LinearLayout mainLayout;

  private PodPaymentActivityBinding(@NonNull LinearLayout rootView,
      @NonNull TextView AccumulateDateTextView, @NonNull Button AddPayment,
      @NonNull EditText PODPaymentRemarkText, @NonNull ListView PaymentsListView,
      @NonNull Button RemoveSelectedPayments, @NonNull TextView TotalDeliveryTextView,
      @NonNull TextView TotalLeftToPayTextView, @NonNull TextView TotalPaidTextView,
      @NonNull TextView TotalPickupTextView, @NonNull TextView TotalToPayTextView,
      @NonNull Button buttonGoBack, @NonNull Button buttonSave, @NonNull Button buttonShowDuties,
      @NonNull Button duplicate, @NonNull LinearLayout mainLayout) {
    this.rootView = rootView;
    this.AccumulateDateTextView = AccumulateDateTextView;
    this.AddPayment = AddPayment;
    this.PODPaymentRemarkText = PODPaymentRemarkText;
    this.PaymentsListView = PaymentsListView;
    this.RemoveSelectedPayments = RemoveSelectedPayments;
    this.TotalDeliveryTextView = TotalDeliveryTextView;
    this.TotalLeftToPayTextView = TotalLeftToPayTextView;
    this.TotalPaidTextView = TotalPaidTextView;
    this.TotalPickupTextView = TotalPickupTextView;
    this.TotalToPayTextView = TotalToPayTextView;
    this.buttonGoBack = buttonGoBack;
    this.buttonSave = buttonSave;
    this.buttonShowDuties = buttonShowDuties;
    this.duplicate = duplicate;
    this.mainLayout = mainLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): with no parent, the root gets no parent-derived layout
   * params and stays detached.
   */
  @NonNull
  public static PodPaymentActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PodPaymentActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attachToParent is true. The parent is passed only so the
    // inflater can build layout params for the root. Attaching by hand below keeps root the
    // inflated layout, since inflating with attachToRoot true would return the parent instead.
    View root = inflater.inflate(R.layout.pod_payment_activity, parent, false);
    if (attachToParent) {
      // parent is marked @Nullable but is used here, so attachToParent = true needs a non-null
      // parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup stores its id before searching, so a null result leaves id at the missing view: if
   * AddPayment is absent, id is R.id.AddPayment and later lookups never run. A view found under an
   * id but of another type fails with ClassCastException at its assignment, not through this path.
   */
  @NonNull
  public static PodPaymentActivityBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds that view's resource id.
    int id;
    missingId: {
      id = R.id.AccumulateDateTextView;
      TextView AccumulateDateTextView = ViewBindings.findChildViewById(rootView, id);
      if (AccumulateDateTextView == null) {
        break missingId;
      }

      id = R.id.AddPayment;
      Button AddPayment = ViewBindings.findChildViewById(rootView, id);
      if (AddPayment == null) {
        break missingId;
      }

      id = R.id.PODPaymentRemarkText;
      EditText PODPaymentRemarkText = ViewBindings.findChildViewById(rootView, id);
      if (PODPaymentRemarkText == null) {
        break missingId;
      }

      id = R.id.PaymentsListView;
      ListView PaymentsListView = ViewBindings.findChildViewById(rootView, id);
      if (PaymentsListView == null) {
        break missingId;
      }

      id = R.id.RemoveSelectedPayments;
      Button RemoveSelectedPayments = ViewBindings.findChildViewById(rootView, id);
      if (RemoveSelectedPayments == null) {
        break missingId;
      }

      id = R.id.TotalDeliveryTextView;
      TextView TotalDeliveryTextView = ViewBindings.findChildViewById(rootView, id);
      if (TotalDeliveryTextView == null) {
        break missingId;
      }

      id = R.id.TotalLeftToPayTextView;
      TextView TotalLeftToPayTextView = ViewBindings.findChildViewById(rootView, id);
      if (TotalLeftToPayTextView == null) {
        break missingId;
      }

      id = R.id.TotalPaidTextView;
      TextView TotalPaidTextView = ViewBindings.findChildViewById(rootView, id);
      if (TotalPaidTextView == null) {
        break missingId;
      }

      id = R.id.TotalPickupTextView;
      TextView TotalPickupTextView = ViewBindings.findChildViewById(rootView, id);
      if (TotalPickupTextView == null) {
        break missingId;
      }

      id = R.id.TotalToPayTextView;
      TextView TotalToPayTextView = ViewBindings.findChildViewById(rootView, id);
      if (TotalToPayTextView == null) {
        break missingId;
      }

      id = R.id.buttonGoBack;
      Button buttonGoBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonGoBack == null) {
        break missingId;
      }

      id = R.id.buttonSave;
      Button buttonSave = ViewBindings.findChildViewById(rootView, id);
      if (buttonSave == null) {
        break missingId;
      }

      id = R.id.buttonShowDuties;
      Button buttonShowDuties = ViewBindings.findChildViewById(rootView, id);
      if (buttonShowDuties == null) {
        break missingId;
      }

      id = R.id.duplicate;
      Button duplicate = ViewBindings.findChildViewById(rootView, id);
      if (duplicate == null) {
        break missingId;
      }

      // The root doubles as mainLayout, so it is cast instead of searched for. A root that is not
      // a LinearLayout throws ClassCastException here, and only after every child lookup above has
      // succeeded.
      LinearLayout mainLayout = (LinearLayout) rootView;

      return new PodPaymentActivityBinding((LinearLayout) rootView, AccumulateDateTextView,
          AddPayment, PODPaymentRemarkText, PaymentsListView, RemoveSelectedPayments,
          TotalDeliveryTextView, TotalLeftToPayTextView, TotalPaidTextView, TotalPickupTextView,
          TotalToPayTextView, buttonGoBack, buttonSave, buttonShowDuties, duplicate, mainLayout);
    }
    // Reached only through a break; getResourceName turns the numeric id into a name of the form
    // package:id/entry, so the message says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
