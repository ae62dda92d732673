/*
 * Holds one row of the bundle exceeds list, a group name with its calculated and maximum discount
 * text views, under a LinearLayout root. inflate creates the tree from
 * R.layout.bundle_exceeds_item_layout and passes it to bind. bind confirms all three children
 * exist before building the holder.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.android.R;

public final class BundleExceedsItemLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView CalculatedDiscount;

  @NonNull
  public final TextView GroupName;

  @NonNull
  public final TextView MaxDiscount;

  private BundleExceedsItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView CalculatedDiscount, @NonNull TextView GroupName,
      @NonNull TextView MaxDiscount) {
    this.rootView = rootView;
    this.CalculatedDiscount = CalculatedDiscount;
    this.GroupName = GroupName;
    this.MaxDiscount = MaxDiscount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BundleExceedsItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BundleExceedsItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Rows are inflated without attaching; addView attaches only on request and needs a non-null
    // parent then.
    View root = inflater.inflate(R.layout.bundle_exceeds_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BundleExceedsItemLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    // The lookups run in the order CalculatedDiscount, GroupName, MaxDiscount, and the first one
    // missing is the only one reported.
    missingId: {
      id = R.id.CalculatedDiscount;
      TextView CalculatedDiscount = ViewBindings.findChildViewById(rootView, id);
      if (CalculatedDiscount == null) {
        break missingId;
      }

      id = R.id.GroupName;
      TextView GroupName = ViewBindings.findChildViewById(rootView, id);
      if (GroupName == null) {
        break missingId;
      }

      id = R.id.MaxDiscount;
      TextView MaxDiscount = ViewBindings.findChildViewById(rootView, id);
      if (MaxDiscount == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed; the cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new BundleExceedsItemLayoutBinding((LinearLayout) rootView, CalculatedDiscount,
          GroupName, MaxDiscount);
    }
    // Example: with only MaxDiscount missing, id holds R.id.MaxDiscount and the
    // NullPointerException message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
