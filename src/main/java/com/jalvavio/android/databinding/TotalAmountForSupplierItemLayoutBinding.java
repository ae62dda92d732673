/*
 * Holds the root LinearLayout of the total_amount_for_supplier_item_layout layout, the Amount and
 * SupplierName TextViews, and a BorderTop view. Both inflate overloads inflate the layout and hand
 * the root to bind. bind looks up the three children by id and returns the binding only when all
 * are found, otherwise it throws with the name of the first missing id.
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

public final class TotalAmountForSupplierItemLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView Amount;

  /**
   * BorderTop is typed as a plain View, so any kind of view with that id satisfies the lookup.
   */
  @NonNull
  public final View BorderTop;

  @NonNull
  public final TextView SupplierName;

  private TotalAmountForSupplierItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView Amount, @NonNull View BorderTop, @NonNull TextView SupplierName) {
    this.rootView = rootView;
    this.Amount = Amount;
    this.BorderTop = BorderTop;
    this.SupplierName = SupplierName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TotalAmountForSupplierItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TotalAmountForSupplierItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so this returns the inflated root for bind; the parent only supplies
    // layout params.
    View root = inflater.inflate(R.layout.total_amount_for_supplier_item_layout, parent, false);
    // This path needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TotalAmountForSupplierItemLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.Amount;
      // Order matters for the error message: Amount is checked before BorderTop and SupplierName,
      // so it is named first when several are missing.
      TextView Amount = ViewBindings.findChildViewById(rootView, id);
      if (Amount == null) {
        break missingId;
      }

      id = R.id.BorderTop;
      View BorderTop = ViewBindings.findChildViewById(rootView, id);
      if (BorderTop == null) {
        break missingId;
      }

      id = R.id.SupplierName;
      TextView SupplierName = ViewBindings.findChildViewById(rootView, id);
      if (SupplierName == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new TotalAmountForSupplierItemLayoutBinding((LinearLayout) rootView, Amount, BorderTop,
          SupplierName);
    }
    // The message carries the full resource name of id, so a missing SupplierName is reported by
    // its entry name rather than by its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
