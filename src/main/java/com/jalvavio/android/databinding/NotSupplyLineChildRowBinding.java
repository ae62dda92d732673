/*
 * Binds one child row of the not_supply_line_child_row layout: three TextViews under a
 * ChangeDirectionLinearLayout root. inflate produces a new row and passes it to bind. bind may
 * also be called directly on a recycled row view, and it looks up each child by id in order. The
 * result exposes the TextViews as final fields, so the whole row is resolved once per bind call.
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

public final class NotSupplyLineChildRowBinding implements ViewBinding {
  /**
   * Declared as the custom root type so that getRoot can return ChangeDirectionLinearLayout
   * without a cast at the call site.
   */
  @NonNull
  private final ChangeDirectionLinearLayout rootView;

  @NonNull
  public final TextView NotSupplyLineItemAmount;

  @NonNull
  public final TextView NotSupplyLineItemCode;

  @NonNull
  public final TextView NotSupplyLineItemName;

  private NotSupplyLineChildRowBinding(@NonNull ChangeDirectionLinearLayout rootView,
      @NonNull TextView NotSupplyLineItemAmount, @NonNull TextView NotSupplyLineItemCode,
      @NonNull TextView NotSupplyLineItemName) {
    this.rootView = rootView;
    this.NotSupplyLineItemAmount = NotSupplyLineItemAmount;
    this.NotSupplyLineItemCode = NotSupplyLineItemCode;
    this.NotSupplyLineItemName = NotSupplyLineItemName;
  }

  @Override
  @NonNull
  public ChangeDirectionLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotSupplyLineChildRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotSupplyLineChildRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent shapes the layout params even when attachToParent is false. When it is true, addView
    // runs on parent, so parent must be non-null.
    View root = inflater.inflate(R.layout.not_supply_line_child_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotSupplyLineChildRowBinding bind(@NonNull View rootView) {
    // On a missing view, break out and report the id that was last looked up.
    int id;
    missingId: {
      // The order is amount, then code, then name. Only the first missing one is reported; if code
      // and name are both absent, the message names NotSupplyLineItemCode.
      id = R.id.NotSupplyLineItemAmount;
      TextView NotSupplyLineItemAmount = ViewBindings.findChildViewById(rootView, id);
      if (NotSupplyLineItemAmount == null) {
        break missingId;
      }

      id = R.id.NotSupplyLineItemCode;
      TextView NotSupplyLineItemCode = ViewBindings.findChildViewById(rootView, id);
      if (NotSupplyLineItemCode == null) {
        break missingId;
      }

      id = R.id.NotSupplyLineItemName;
      TextView NotSupplyLineItemName = ViewBindings.findChildViewById(rootView, id);
      if (NotSupplyLineItemName == null) {
        break missingId;
      }

      // All three TextViews were found by now, but the cast can still throw ClassCastException for
      // a root of another type.
      return new NotSupplyLineChildRowBinding((ChangeDirectionLinearLayout) rootView,
          NotSupplyLineItemAmount, NotSupplyLineItemCode, NotSupplyLineItemName);
    }
    // getResourceName turns the int id into its full resource name, so the message ends in a
    // readable entry such as id/NotSupplyLineItemName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
