/*
 * Binds the add_customer_list_row layout, whose root is the app's ChangeDirectionLinearLayout
 * holding two text views. inflate can add the row to a parent or return it detached; either way
 * bind finds both text views by id and returns a binding only when both exist, throwing with the
 * missing view's resource name otherwise.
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

public final class AddCustomerListRowBinding implements ViewBinding {
  @NonNull
  private final ChangeDirectionLinearLayout rootView;

  @NonNull
  public final TextView customerIdTv;

  @NonNull
  public final TextView customerNameTv;

  private AddCustomerListRowBinding(@NonNull ChangeDirectionLinearLayout rootView,
      @NonNull TextView customerIdTv, @NonNull TextView customerNameTv) {
    this.rootView = rootView;
    this.customerIdTv = customerIdTv;
    this.customerNameTv = customerNameTv;
  }

  @Override
  @NonNull
  public ChangeDirectionLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddCustomerListRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddCustomerListRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the row itself; attaching, when requested,
    // is done below and needs a non-null parent.
    View root = inflater.inflate(R.layout.add_customer_list_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddCustomerListRowBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.customerIdTv;
      TextView customerIdTv = ViewBindings.findChildViewById(rootView, id);
      if (customerIdTv == null) {
        break missingId;
      }

      // Checked after customerIdTv, so when both are missing the error names R.id.customerIdTv.
      id = R.id.customerNameTv;
      TextView customerNameTv = ViewBindings.findChildViewById(rootView, id);
      if (customerNameTv == null) {
        break missingId;
      }

      // The root is cast, not looked up, so the layout's root must be a
      // ChangeDirectionLinearLayout.
      return new AddCustomerListRowBinding((ChangeDirectionLinearLayout) rootView, customerIdTv,
          customerNameTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
