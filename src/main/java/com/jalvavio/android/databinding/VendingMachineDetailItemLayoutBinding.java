/*
 * Binds a row layout, R.layout.vending_machine_detail_item_layout, whose LinearLayout root holds a
 * Caption and a Value TextView. inflate builds the tree and hands it to bind. bind checks Caption
 * and then Value, and either returns the holder or throws naming the first one absent.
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

public final class VendingMachineDetailItemLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView Caption;

  @NonNull
  public final TextView Value;

  private VendingMachineDetailItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView Caption, @NonNull TextView Value) {
    this.rootView = rootView;
    this.Caption = Caption;
    this.Value = Value;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VendingMachineDetailItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no container's layout params are applied to the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VendingMachineDetailItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attach to false lets the inflater build the root's layout
    // params from parent without adding the root yet.
    View root = inflater.inflate(R.layout.vending_machine_detail_item_layout, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VendingMachineDetailItemLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // If Caption is missing, id is R.id.Caption when the block breaks and Value is not searched;
    // if only Value is missing, the message names Value.
    missingId: {
      id = R.id.Caption;
      TextView Caption = ViewBindings.findChildViewById(rootView, id);
      if (Caption == null) {
        break missingId;
      }

      id = R.id.Value;
      TextView Value = ViewBindings.findChildViewById(rootView, id);
      if (Value == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a LinearLayout; any other class throws
      // ClassCastException.
      return new VendingMachineDetailItemLayoutBinding((LinearLayout) rootView, Caption, Value);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
