/*
 * Binds the discount group item layout, whose root is the custom ChangeDirectionLinearLayout, to
 * three TextViews: DiscountPercent, DiscountValue and GroupName. inflate builds the tree and bind
 * resolves the three ids in that order. bind throws NullPointerException for the first id absent;
 * if all three are present it casts the root and returns the binding.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.CustomControls.ChangeDirectionLinearLayout;
import com.jalvavio.android.R;

public final class CustomerDiscountGroupItemLayoutBinding implements ViewBinding {
  /**
   * Typed as ChangeDirectionLinearLayout so that getRoot() returns that type without a cast by the
   * caller.
   */
  @NonNull
  private final ChangeDirectionLinearLayout rootView;

  @NonNull
  public final TextView DiscountPercent;

  @NonNull
  public final TextView DiscountValue;

  @NonNull
  public final TextView GroupName;

  private CustomerDiscountGroupItemLayoutBinding(
      @NonNull ChangeDirectionLinearLayout rootView, @NonNull TextView DiscountPercent,
      @NonNull TextView DiscountValue, @NonNull TextView GroupName) {
    this.rootView = rootView;
    this.DiscountPercent = DiscountPercent;
    this.DiscountValue = DiscountValue;
    this.GroupName = GroupName;
  }

  @Override
  @NonNull
  public ChangeDirectionLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomerDiscountGroupItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomerDiscountGroupItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root; parent only lends layout params,
    // and addView below attaches the root when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.customer_discount_group_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomerDiscountGroupItemLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.DiscountPercent;
      TextView DiscountPercent = ViewBindings.findChildViewById(rootView, id);
      if (DiscountPercent == null) {
        break missingId;
      }

      id = R.id.DiscountValue;
      TextView DiscountValue = ViewBindings.findChildViewById(rootView, id);
      if (DiscountValue == null) {
        break missingId;
      }

      id = R.id.GroupName;
      TextView GroupName = ViewBindings.findChildViewById(rootView, id);
      if (GroupName == null) {
        break missingId;
      }

      // The cast is checked only after all three lookups succeed, so a root of another class
      // throws ClassCastException here rather than the missing-view exception.
      return new CustomerDiscountGroupItemLayoutBinding((ChangeDirectionLinearLayout) rootView,
          DiscountPercent, DiscountValue, GroupName);
    }
    // Names the id of the first TextView not found; for example, with DiscountValue and GroupName
    // both absent only DiscountValue is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
