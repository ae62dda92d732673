/*
 * Binds the list_item_checkable layout, a RelativeLayout root with nine typed child fields
 * covering text views, a checkbox, an edit text, an image view and three nested layouts. inflate
 * builds the tree and passes it to bind, which searches for each child by ID in field order and
 * throws a NullPointerException naming the first ID not found. Only when all nine are present is
 * the root cast and the binding built, so every field of a returned binding is non-null.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.android.R;

public final class ListItemCheckableBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout checkBoxLayout;

  @NonNull
  public final TextView customerCodeTV;

  @NonNull
  public final TextView customerNameTV;

  @NonNull
  public final ImageView dragHandle;

  /**
   * A child RelativeLayout looked up by ID, not the root, even though both have the same class.
   */
  @NonNull
  public final RelativeLayout dragLayout;

  @NonNull
  public final LinearLayout editTextLayout;

  @NonNull
  public final TextView indexTV;

  @NonNull
  public final CheckBox isFixedCB;

  @NonNull
  public final EditText specialIndexET;

  private ListItemCheckableBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout checkBoxLayout, @NonNull TextView customerCodeTV,
      @NonNull TextView customerNameTV, @NonNull ImageView dragHandle,
      @NonNull RelativeLayout dragLayout, @NonNull LinearLayout editTextLayout,
      @NonNull TextView indexTV, @NonNull CheckBox isFixedCB, @NonNull EditText specialIndexET) {
    this.rootView = rootView;
    this.checkBoxLayout = checkBoxLayout;
    this.customerCodeTV = customerCodeTV;
    this.customerNameTV = customerNameTV;
    this.dragHandle = dragHandle;
    this.dragLayout = dragLayout;
    this.editTextLayout = editTextLayout;
    this.indexTV = indexTV;
    this.isFixedCB = isFixedCB;
    this.specialIndexET = specialIndexET;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemCheckableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemCheckableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout parameters during inflation; the item is attached by the
    // addView below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.list_item_checkable, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemCheckableBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, so when several views are missing only the first is reported;
    // for example with both drag_handle and indexTV missing, the message names drag_handle.
    missingId: {
      id = R.id.checkBoxLayout;
      LinearLayout checkBoxLayout = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxLayout == null) {
        break missingId;
      }

      id = R.id.customerCodeTV;
      TextView customerCodeTV = ViewBindings.findChildViewById(rootView, id);
      if (customerCodeTV == null) {
        break missingId;
      }

      id = R.id.customerNameTV;
      TextView customerNameTV = ViewBindings.findChildViewById(rootView, id);
      if (customerNameTV == null) {
        break missingId;
      }

      // The resource ID is drag_handle while the field is dragHandle; the message after a failed
      // lookup uses the resource form.
      id = R.id.drag_handle;
      ImageView dragHandle = ViewBindings.findChildViewById(rootView, id);
      if (dragHandle == null) {
        break missingId;
      }

      id = R.id.dragLayout;
      RelativeLayout dragLayout = ViewBindings.findChildViewById(rootView, id);
      if (dragLayout == null) {
        break missingId;
      }

      id = R.id.editTextLayout;
      LinearLayout editTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (editTextLayout == null) {
        break missingId;
      }

      id = R.id.indexTV;
      TextView indexTV = ViewBindings.findChildViewById(rootView, id);
      if (indexTV == null) {
        break missingId;
      }

      id = R.id.isFixedCB;
      CheckBox isFixedCB = ViewBindings.findChildViewById(rootView, id);
      if (isFixedCB == null) {
        break missingId;
      }

      id = R.id.specialIndexET;
      EditText specialIndexET = ViewBindings.findChildViewById(rootView, id);
      if (specialIndexET == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout fails here with ClassCastException, after all nine
      // lookups have passed.
      return new ListItemCheckableBinding((RelativeLayout) rootView, checkBoxLayout, customerCodeTV,
          customerNameTV, dragHandle, dragLayout, editTextLayout, indexTV, isFixedCB,
          specialIndexET);
    }
    // id is the last ID assigned before the break, which is always the one whose lookup returned
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
