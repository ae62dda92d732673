/*
 * Binds the select_price_list_row layout, which holds a TextView and a ChangeDirectionLinearLayout
 * under a LinearLayout root. The inflate overloads build the tree and pass it to bind. bind looks
 * up both ids in turn and throws a NullPointerException naming the first one it cannot find, so a
 * returned binding never has a null field.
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

import com.jalvavio.CustomControls.ChangeDirectionLinearLayout;
import com.jalvavio.android.R;

public final class SelectPriceListRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView PriceTxt;

  /**
   * Bound from R.id.lybck. It must be a ChangeDirectionLinearLayout, or the assignment in bind
   * throws ClassCastException.
   */
  @NonNull
  public final ChangeDirectionLinearLayout lybck;

  private SelectPriceListRowBinding(@NonNull LinearLayout rootView, @NonNull TextView PriceTxt,
      @NonNull ChangeDirectionLinearLayout lybck) {
    this.rootView = rootView;
    this.PriceTxt = PriceTxt;
    this.lybck = lybck;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectPriceListRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectPriceListRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so inflate returns the row root. With attachToParent true,
    // parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.select_price_list_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectPriceListRowBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.PriceTxt;
      TextView PriceTxt = ViewBindings.findChildViewById(rootView, id);
      if (PriceTxt == null) {
        break missingId;
      }

      id = R.id.lybck;
      ChangeDirectionLinearLayout lybck = ViewBindings.findChildViewById(rootView, id);
      if (lybck == null) {
        break missingId;
      }

      // The root itself is not looked up. A root that is not a LinearLayout throws
      // ClassCastException here.
      return new SelectPriceListRowBinding((LinearLayout) rootView, PriceTxt, lybck);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
