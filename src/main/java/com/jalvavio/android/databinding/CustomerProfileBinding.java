/*
 * Gives typed access to the ListView and inner LinearLayout of the customer_profile screen under
 * its LinearLayout root. inflate builds the tree and bind checks both IDs, throwing if either is
 * absent, so the two public fields are always set.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.android.R;

public final class CustomerProfileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView CustProfileListView;

  @NonNull
  public final LinearLayout TopLayout;

  private CustomerProfileBinding(@NonNull LinearLayout rootView,
      @NonNull ListView CustProfileListView, @NonNull LinearLayout TopLayout) {
    this.rootView = rootView;
    this.CustProfileListView = CustProfileListView;
    this.TopLayout = TopLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomerProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomerProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets it supply layout params without the inflater
    // adding the view. addView then attaches it only on request, and a null parent with
    // attachToParent set to true throws.
    View root = inflater.inflate(R.layout.customer_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomerProfileBinding bind(@NonNull View rootView) {
    int id;
    // CustProfile_ListView is checked before TopLayout, so if both are missing the message names
    // CustProfile_ListView.
    missingId: {
      id = R.id.CustProfile_ListView;
      ListView CustProfileListView = ViewBindings.findChildViewById(rootView, id);
      if (CustProfileListView == null) {
        break missingId;
      }

      id = R.id.TopLayout;
      LinearLayout TopLayout = ViewBindings.findChildViewById(rootView, id);
      if (TopLayout == null) {
        break missingId;
      }

      // rootView must be a LinearLayout or this cast throws ClassCastException.
      return new CustomerProfileBinding((LinearLayout) rootView, CustProfileListView, TopLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
