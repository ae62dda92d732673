/*
 * Binds one manager_approval_respones_item_layout tree, rooted at a ChangeDirectionLinearLayout,
 * to its three text views. inflate produces the tree and passes it to bind. bind looks up
 * CustomerId, CustomerName and TimeAndDate in that order, then either stores them through the
 * private constructor or throws naming the first id not found.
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

public final class ManagerApprovalResponesItemLayoutBinding implements ViewBinding {
  @NonNull
  private final ChangeDirectionLinearLayout rootView;

  @NonNull
  public final TextView CustomerId;

  @NonNull
  public final TextView CustomerName;

  @NonNull
  public final TextView TimeAndDate;

  /**
   * Takes views that bind has already checked; the fields are final, so each holder stays tied to
   * the one item view it was built from.
   */
  private ManagerApprovalResponesItemLayoutBinding(@NonNull ChangeDirectionLinearLayout rootView,
      @NonNull TextView CustomerId, @NonNull TextView CustomerName, @NonNull TextView TimeAndDate) {
    this.rootView = rootView;
    this.CustomerId = CustomerId;
    this.CustomerName = CustomerName;
    this.TimeAndDate = TimeAndDate;
  }

  @Override
  @NonNull
  public ChangeDirectionLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ManagerApprovalResponesItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ManagerApprovalResponesItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so the returned view is the item's own root;
    // attachToParent true then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.manager_approval_respones_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ManagerApprovalResponesItemLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its id is reported after the block.
    int id;
    missingId: {
      id = R.id.CustomerId;
      TextView CustomerId = ViewBindings.findChildViewById(rootView, id);
      if (CustomerId == null) {
        break missingId;
      }

      id = R.id.CustomerName;
      TextView CustomerName = ViewBindings.findChildViewById(rootView, id);
      if (CustomerName == null) {
        break missingId;
      }

      id = R.id.TimeAndDate;
      TextView TimeAndDate = ViewBindings.findChildViewById(rootView, id);
      if (TimeAndDate == null) {
        break missingId;
      }

      return new ManagerApprovalResponesItemLayoutBinding((ChangeDirectionLinearLayout) rootView,
          CustomerId, CustomerName, TimeAndDate);
    }
    // If CustomerName is absent, id was last set to R.id.CustomerName, so the message names it and
    // TimeAndDate is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
