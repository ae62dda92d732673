/*
 * Binds a customer_property_item_layout row, a ChangeDirectionLinearLayout with two TextViews,
 * NameTextView and DescriptionTextView. Its inflate and bind methods follow one path: inflate
 * detached, optionally add the row to the parent, then look up both children and throw naming the
 * first one that is absent.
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

public final class CustomerPropertyItemLayoutBinding implements ViewBinding {
  @NonNull
  private final ChangeDirectionLinearLayout rootView;

  @NonNull
  public final TextView DescriptionTextView;

  @NonNull
  public final TextView NameTextView;

  private CustomerPropertyItemLayoutBinding(@NonNull ChangeDirectionLinearLayout rootView,
      @NonNull TextView DescriptionTextView, @NonNull TextView NameTextView) {
    this.rootView = rootView;
    this.DescriptionTextView = DescriptionTextView;
    this.NameTextView = NameTextView;
  }

  @Override
  @NonNull
  public ChangeDirectionLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomerPropertyItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomerPropertyItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false. attachToParent is handled by the addView below, which
    // expects a non-null parent when the flag is true.
    View root = inflater.inflate(R.layout.customer_property_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomerPropertyItemLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // DescriptionTextView is looked up before NameTextView, so with both missing the error names
      // DescriptionTextView.
      id = R.id.DescriptionTextView;
      TextView DescriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (DescriptionTextView == null) {
        break missingId;
      }

      id = R.id.NameTextView;
      TextView NameTextView = ViewBindings.findChildViewById(rootView, id);
      if (NameTextView == null) {
        break missingId;
      }

      // Both children are present here. The only remaining failure is a root that is not a
      // ChangeDirectionLinearLayout.
      return new CustomerPropertyItemLayoutBinding((ChangeDirectionLinearLayout) rootView,
          DescriptionTextView, NameTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A missing child is reported as NullPointerException with its resource name, such as the
    // NameTextView entry when only that lookup returned null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
