/*
 * Holds typed references to the views of reason_item_layout: a ChangeDirectionLinearLayout root, a
 * TextView and a RadioButton. The inflate overloads create the tree and route it through bind.
 * bind can also be called on an existing tree. bind finds both children by id and throws at the
 * first one it cannot find.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.CustomControls.ChangeDirectionLinearLayout;
import com.jalvavio.android.R;

public final class ReasonItemLayoutBinding implements ViewBinding {
  @NonNull
  private final ChangeDirectionLinearLayout rootView;

  @NonNull
  public final TextView BaseOrderIdTextView;

  @NonNull
  public final RadioButton RadioButton;

  private ReasonItemLayoutBinding(@NonNull ChangeDirectionLinearLayout rootView,
      @NonNull TextView BaseOrderIdTextView, @NonNull RadioButton RadioButton) {
    this.rootView = rootView;
    this.BaseOrderIdTextView = BaseOrderIdTextView;
    this.RadioButton = RadioButton;
  }

  @Override
  @NonNull
  public ChangeDirectionLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReasonItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a tree with no parent, so it is neither attached nor given a parent's layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReasonItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is deferred to the next step; passing true there with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.reason_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReasonItemLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The text view is looked up first and then the radio button. Whichever is missing first
      // breaks out with id still holding its value.
      id = R.id.BaseOrderIdTextView;
      TextView BaseOrderIdTextView = ViewBindings.findChildViewById(rootView, id);
      if (BaseOrderIdTextView == null) {
        break missingId;
      }

      id = R.id.RadioButton;
      RadioButton RadioButton = ViewBindings.findChildViewById(rootView, id);
      if (RadioButton == null) {
        break missingId;
      }

      // The root must be a ChangeDirectionLinearLayout; any other view type throws
      // ClassCastException here after both lookups have succeeded.
      return new ReasonItemLayoutBinding((ChangeDirectionLinearLayout) rootView,
          BaseOrderIdTextView, RadioButton);
    }
    // Builds the message from the resource name of whichever lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
