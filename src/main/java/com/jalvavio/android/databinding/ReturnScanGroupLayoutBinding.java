/*
 * Binds the return_scan_group_layout tree, whose root is a ChangeDirectionLinearLayout, to four
 * text views for the product id, the product name and two quantity totals. inflate builds the tree
 * from the layout and hands it to bind, and bind can also take a tree inflated elsewhere. bind
 * looks up each child by id in a fixed order and throws NullPointerException naming the first id
 * it cannot find. Only when all four are present does it build a binding.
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

public final class ReturnScanGroupLayoutBinding implements ViewBinding {
  /**
   * Typed as ChangeDirectionLinearLayout, and getRoot returns that narrower type instead of View,
   * so callers need no cast.
   */
  @NonNull
  private final ChangeDirectionLinearLayout rootView;

  @NonNull
  public final TextView productId;

  @NonNull
  public final TextView productName;

  @NonNull
  public final TextView totalRejectedQty;

  @NonNull
  public final TextView totalValidQty;

  /**
   * Reached only from bind, after all four lookups succeeded.
   */
  private ReturnScanGroupLayoutBinding(@NonNull ChangeDirectionLinearLayout rootView,
      @NonNull TextView productId, @NonNull TextView productName,
      @NonNull TextView totalRejectedQty, @NonNull TextView totalValidQty) {
    this.rootView = rootView;
    this.productId = productId;
    this.productName = productName;
    this.totalRejectedQty = totalRejectedQty;
    this.totalValidQty = totalValidQty;
  }

  @Override
  @NonNull
  public ChangeDirectionLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReturnScanGroupLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument inflate with a null parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReturnScanGroupLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater. addView below adds the root only when
    // attachToParent is true, and then parent must be non-null.
    View root = inflater.inflate(R.layout.return_scan_group_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReturnScanGroupLayoutBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.productId;
      TextView productId = ViewBindings.findChildViewById(rootView, id);
      if (productId == null) {
        break missingId;
      }

      id = R.id.productName;
      TextView productName = ViewBindings.findChildViewById(rootView, id);
      if (productName == null) {
        break missingId;
      }

      id = R.id.totalRejectedQty;
      TextView totalRejectedQty = ViewBindings.findChildViewById(rootView, id);
      if (totalRejectedQty == null) {
        break missingId;
      }

      id = R.id.totalValidQty;
      TextView totalValidQty = ViewBindings.findChildViewById(rootView, id);
      if (totalValidQty == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ChangeDirectionLinearLayout; otherwise
      // ClassCastException is thrown here.
      return new ReturnScanGroupLayoutBinding((ChangeDirectionLinearLayout) rootView, productId,
          productName, totalRejectedQty, totalValidQty);
    }
    // Example: with totalRejectedQty and totalValidQty both absent, the break happens at
    // totalRejectedQty, so the message names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
