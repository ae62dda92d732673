/*
 * Binds the customer_credit_card_item_layout tree, a LinearLayout root holding a TextView with id
 * Mask and a RadioButton, so callers reach both without their own lookups. The inflate overloads
 * create the tree and hand it to bind. bind checks the two ids in order and either throws
 * NullPointerException naming the first one absent or builds the binding.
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

import com.jalvavio.android.R;

public final class CustomerCreditCardItemLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView Mask;

  @NonNull
  public final RadioButton RadioButton;

  private CustomerCreditCardItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView Mask, @NonNull RadioButton RadioButton) {
    this.rootView = rootView;
    this.Mask = Mask;
    this.RadioButton = RadioButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomerCreditCardItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomerCreditCardItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching during inflation makes inflate return the layout root itself; addView attaches
    // it below only when asked, and that path needs a non-null parent.
    View root = inflater.inflate(R.layout.customer_credit_card_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomerCreditCardItemLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.Mask;
      TextView Mask = ViewBindings.findChildViewById(rootView, id);
      if (Mask == null) {
        break missingId;
      }

      // Reached only once Mask was found, so when both views are absent the exception names Mask's
      // id alone.
      id = R.id.RadioButton;
      RadioButton RadioButton = ViewBindings.findChildViewById(rootView, id);
      if (RadioButton == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other root type throws
      // ClassCastException instead of the missing-view error.
      return new CustomerCreditCardItemLayoutBinding((LinearLayout) rootView, Mask, RadioButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
