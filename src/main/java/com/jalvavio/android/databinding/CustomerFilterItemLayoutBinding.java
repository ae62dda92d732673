/*
 * Holds direct references to the five child views of the customer_filter_item_layout row, whose
 * root is a ChangeDirectionLinearLayout. Both inflate overloads lead into bind, which looks up
 * each child by ID once, so callers can read the public fields instead of calling findViewById
 * again. The constructor is private, so instances come only from inflate or bind. bind throws
 * rather than return a binding with some views unset.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.CustomControls.ChangeDirectionLinearLayout;
import com.jalvavio.android.R;

public final class CustomerFilterItemLayoutBinding implements ViewBinding {
  @NonNull
  private final ChangeDirectionLinearLayout rootView;

  @NonNull
  public final TextView DescriptionTextView;

  @NonNull
  public final TextView NumberTextView;

  @NonNull
  public final RadioButton RadioButton11;

  @NonNull
  public final LinearLayout RouteLayout;

  @NonNull
  public final TextView textViewDocumentName;

  private CustomerFilterItemLayoutBinding(@NonNull ChangeDirectionLinearLayout rootView,
      @NonNull TextView DescriptionTextView, @NonNull TextView NumberTextView,
      @NonNull RadioButton RadioButton11, @NonNull LinearLayout RouteLayout,
      @NonNull TextView textViewDocumentName) {
    this.rootView = rootView;
    this.DescriptionTextView = DescriptionTextView;
    this.NumberTextView = NumberTextView;
    this.RadioButton11 = RadioButton11;
    this.RouteLayout = RouteLayout;
    this.textViewDocumentName = textViewDocumentName;
  }

  @Override
  @NonNull
  public ChangeDirectionLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomerFilterItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means no layout params come from a container, and the row is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomerFilterItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so parent only supplies layout params here.
    // Attaching is done by hand with addView, so attachToParent set to true with a null parent
    // ends in a NullPointerException.
    View root = inflater.inflate(R.layout.customer_filter_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomerFilterItemLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each lookup, so when one returns null the break leaves id holding
    // that view's ID. With DescriptionTextView present but NumberTextView missing, the exception
    // names R.id.NumberTextView. Lookups run in field order, so only the first missing view is
    // reported.
    missingId: {
      id = R.id.DescriptionTextView;
      TextView DescriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (DescriptionTextView == null) {
        break missingId;
      }

      id = R.id.NumberTextView;
      TextView NumberTextView = ViewBindings.findChildViewById(rootView, id);
      if (NumberTextView == null) {
        break missingId;
      }

      id = R.id.RadioButton11;
      RadioButton RadioButton11 = ViewBindings.findChildViewById(rootView, id);
      if (RadioButton11 == null) {
        break missingId;
      }

      id = R.id.RouteLayout;
      LinearLayout RouteLayout = ViewBindings.findChildViewById(rootView, id);
      if (RouteLayout == null) {
        break missingId;
      }

      id = R.id.textViewDocumentName;
      TextView textViewDocumentName = ViewBindings.findChildViewById(rootView, id);
      if (textViewDocumentName == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a
      // ChangeDirectionLinearLayout.
      return new CustomerFilterItemLayoutBinding((ChangeDirectionLinearLayout) rootView,
          DescriptionTextView, NumberTextView, RadioButton11, RouteLayout, textViewDocumentName);
    }
    // getResourceName turns the integer ID into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
