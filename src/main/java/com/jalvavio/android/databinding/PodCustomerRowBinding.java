/*
 * Wraps one inflated row layout whose root is a LinearLayout and exposes its two child sections as
 * nested bindings rather than as plain views. Both inflate overloads end in bind, and so does a
 * caller that already holds an inflated view. bind finds each section by ID and passes it to that
 * section's own bind method, and it builds the object only after both succeed. The fields are
 * final and set once in the private constructor, so a binding stays tied to the view tree it was
 * made from.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.android.R;

public final class PodCustomerRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewCustomerRowChildBinding podCustomerDetailsLayout;

  @NonNull
  public final ViewCustomerRowGroupBinding podCustomerRegularLayout;

  private PodCustomerRowBinding(@NonNull LinearLayout rootView,
      @NonNull ViewCustomerRowChildBinding podCustomerDetailsLayout,
      @NonNull ViewCustomerRowGroupBinding podCustomerRegularLayout) {
    this.rootView = rootView;
    this.podCustomerDetailsLayout = podCustomerDetailsLayout;
    this.podCustomerRegularLayout = podCustomerRegularLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PodCustomerRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PodCustomerRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so the parent only supplies layout parameters, and the
    // addView below does the attaching. Passing true for attachToParent with a null parent fails
    // at addView.
    View root = inflater.inflate(R.layout.pod_customer_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PodCustomerRowBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      View podCustomerDetailsLayout = ViewBindings.findChildViewById(rootView, R.id.podCustomerDetailsLayout);
      if (podCustomerDetailsLayout == null) {
        id = R.id.podCustomerDetailsLayout;
        break missingId;
      }
      ViewCustomerRowChildBinding binding_podCustomerDetailsLayout = ViewCustomerRowChildBinding.bind(podCustomerDetailsLayout);

      View podCustomerRegularLayout = ViewBindings.findChildViewById(rootView, R.id.podCustomerRegularLayout);
      if (podCustomerRegularLayout == null) {
        id = R.id.podCustomerRegularLayout;
        break missingId;
      }
      ViewCustomerRowGroupBinding binding_podCustomerRegularLayout = ViewCustomerRowGroupBinding.bind(podCustomerRegularLayout);

      // The root of the layout must be a LinearLayout, or this cast throws ClassCastException.
      return new PodCustomerRowBinding((LinearLayout) rootView, binding_podCustomerDetailsLayout,
          binding_podCustomerRegularLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
