/*
 * Binds one row of the left_over_row layout, whose root is a ChangeDirectionLinearLayout, to seven
 * typed child fields. inflate creates the row and hands it to bind; bind looks up the children in
 * field order, from customerTV to quantityTV, and throws a NullPointerException naming the first
 * ID it cannot find. A binding exists only when every child was found, so callers can use each
 * field without null checks.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.CustomControls.ChangeDirectionLinearLayout;
import com.jalvavio.CustomControls.ChangeDirectionTextView;
import com.jalvavio.android.R;

public final class LeftOverRowBinding implements ViewBinding {
  @NonNull
  private final ChangeDirectionLinearLayout rootView;

  @NonNull
  public final ChangeDirectionTextView customerTV;

  @NonNull
  public final CheckBox deleteCB;

  /**
   * Typed as plain View, so the lookup accepts any view class with this ID.
   */
  @NonNull
  public final View deletePaddingView;

  @NonNull
  public final TextView packTypeTV;

  @NonNull
  public final ChangeDirectionTextView productIdTV;

  @NonNull
  public final ChangeDirectionTextView productNameTV;

  @NonNull
  public final TextView quantityTV;

  private LeftOverRowBinding(@NonNull ChangeDirectionLinearLayout rootView,
      @NonNull ChangeDirectionTextView customerTV, @NonNull CheckBox deleteCB,
      @NonNull View deletePaddingView, @NonNull TextView packTypeTV,
      @NonNull ChangeDirectionTextView productIdTV, @NonNull ChangeDirectionTextView productNameTV,
      @NonNull TextView quantityTV) {
    this.rootView = rootView;
    this.customerTV = customerTV;
    this.deleteCB = deleteCB;
    this.deletePaddingView = deletePaddingView;
    this.packTypeTV = packTypeTV;
    this.productIdTV = productIdTV;
    this.productNameTV = productNameTV;
    this.quantityTV = quantityTV;
  }

  @Override
  @NonNull
  public ChangeDirectionLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LeftOverRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LeftOverRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only provides layout parameters; the row is attached only by the addView
    // call below, which requires a non-null parent.
    View root = inflater.inflate(R.layout.left_over_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LeftOverRowBinding bind(@NonNull View rootView) {
    int id;
    // findChildViewById returns its result as whatever type the variable asks for, so a child with
    // the right ID but a different class fails at the assignment with ClassCastException, not with
    // the missing-view message.
    missingId: {
      id = R.id.customerTV;
      ChangeDirectionTextView customerTV = ViewBindings.findChildViewById(rootView, id);
      if (customerTV == null) {
        break missingId;
      }

      id = R.id.deleteCB;
      CheckBox deleteCB = ViewBindings.findChildViewById(rootView, id);
      if (deleteCB == null) {
        break missingId;
      }

      id = R.id.deletePaddingView;
      View deletePaddingView = ViewBindings.findChildViewById(rootView, id);
      if (deletePaddingView == null) {
        break missingId;
      }

      id = R.id.packTypeTV;
      TextView packTypeTV = ViewBindings.findChildViewById(rootView, id);
      if (packTypeTV == null) {
        break missingId;
      }

      id = R.id.productIdTV;
      ChangeDirectionTextView productIdTV = ViewBindings.findChildViewById(rootView, id);
      if (productIdTV == null) {
        break missingId;
      }

      id = R.id.productNameTV;
      ChangeDirectionTextView productNameTV = ViewBindings.findChildViewById(rootView, id);
      if (productNameTV == null) {
        break missingId;
      }

      id = R.id.quantityTV;
      TextView quantityTV = ViewBindings.findChildViewById(rootView, id);
      if (quantityTV == null) {
        break missingId;
      }

      // The root is cast to ChangeDirectionLinearLayout only here, after all seven children were
      // found.
      return new LeftOverRowBinding((ChangeDirectionLinearLayout) rootView, customerTV, deleteCB,
          deletePaddingView, packTypeTV, productIdTV, productNameTV, quantityTV);
    }
    // Reached only through a break; id holds the ID of the first missing child, for example
    // R.id.packTypeTV when the first three lookups succeeded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
