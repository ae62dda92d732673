/*
 * Gives typed access to the views of the product weight item layout, whose root is a
 * ChangeDirectionLinearLayout rather than a plain LinearLayout. Both inflate overloads build the
 * tree and pass it to bind. bind looks up six children by id in a fixed order and builds the
 * binding, or throws naming the first absent id. Layout and getRoot() are the same root object.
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

@SuppressWarnings("ALL")
public final class PodProductWeightItemBinding implements ViewBinding {
  /**
   * Typed as ChangeDirectionLinearLayout, so getRoot() returns that type and bind requires the
   * root to be one.
   */
  @NonNull
  private final ChangeDirectionLinearLayout rootView;

  @NonNull
  public final Button Calc;

  @NonNull
  public final Button Delivered;

  /**
   * Holds the root itself, filled by a cast in bind rather than an id lookup.
   */
  @NonNull
  public final ChangeDirectionLinearLayout Layout;

  @NonNull
  public final TextView Serial;

  @NonNull
  public final Button Shipped;

  @NonNull
  public final TextView deliveredWeightTV;

  @NonNull
  public final TextView shippedWeightTV;

  private PodProductWeightItemBinding(@NonNull ChangeDirectionLinearLayout rootView,
      @NonNull Button Calc, @NonNull Button Delivered,
      @NonNull ChangeDirectionLinearLayout Layout, @NonNull TextView Serial,
      @NonNull Button Shipped, @NonNull TextView deliveredWeightTV,
      @NonNull TextView shippedWeightTV) {
    this.rootView = rootView;
    this.Calc = Calc;
    this.Delivered = Delivered;
    this.Layout = Layout;
    this.Serial = Serial;
    this.Shipped = Shipped;
    this.deliveredWeightTV = deliveredWeightTV;
    this.shippedWeightTV = shippedWeightTV;
  }

  @Override
  @NonNull
  public ChangeDirectionLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PodProductWeightItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without a parent, so the root's XML layout params are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PodProductWeightItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach so that it returns the new root. A parent, when given,
    // only shapes the root's layout params here.
    View root = inflater.inflate(R.layout.pod_product_weight_item, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PodProductWeightItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      id = R.id.Calc;
      Button Calc = ViewBindings.findChildViewById(rootView, id);
      if (Calc == null) {
        break missingId;
      }

      id = R.id.Delivered;
      Button Delivered = ViewBindings.findChildViewById(rootView, id);
      if (Delivered == null) {
        break missingId;
      }

      // Placed after two lookups: if Calc or Delivered is absent, that id is reported. Otherwise a
      // root of any other type throws ClassCastException here.
      ChangeDirectionLinearLayout Layout = (ChangeDirectionLinearLayout) rootView;

      id = R.id.Serial;
      TextView Serial = ViewBindings.findChildViewById(rootView, id);
      if (Serial == null) {
        break missingId;
      }

      id = R.id.Shipped;
      Button Shipped = ViewBindings.findChildViewById(rootView, id);
      if (Shipped == null) {
        break missingId;
      }

      id = R.id.deliveredWeightTV;
      TextView deliveredWeightTV = ViewBindings.findChildViewById(rootView, id);
      if (deliveredWeightTV == null) {
        break missingId;
      }

      id = R.id.shippedWeightTV;
      TextView shippedWeightTV = ViewBindings.findChildViewById(rootView, id);
      if (shippedWeightTV == null) {
        break missingId;
      }

      return new PodProductWeightItemBinding((ChangeDirectionLinearLayout) rootView, Calc,
          Delivered, Layout, Serial, Shipped, deliveredWeightTV, shippedWeightTV);
    }
    // Turns the id of the failing lookup into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
