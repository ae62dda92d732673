/*
 * Binds R.layout.vending_machine_payments_approve_layout. Its LinearLayout root holds a custom
 * Keyboard control, a LinearLayout with id KeyboardLayout, a ListView, a save Button, three
 * TextView labels and a LinearLayout with id dummyLayout. inflate builds that tree and passes it
 * to bind. bind resolves the eight children by id in a fixed order and either returns one holder
 * with all of them or throws at the first absent id.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.CustomControls.Keyboard;
import com.jalvavio.android.R;

public final class VendingMachinePaymentsApproveLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as com.jalvavio.CustomControls.Keyboard, so the view with this id must be that class or
   * a subclass, or bind throws ClassCastException.
   */
  @NonNull
  public final Keyboard Keyboard;

  @NonNull
  public final LinearLayout KeyboardLayout;

  @NonNull
  public final ListView ListView;

  @NonNull
  public final Button SaveButton;

  @NonNull
  public final TextView TotalBillsLabel;

  @NonNull
  public final TextView TotalCoinsLabel;

  @NonNull
  public final TextView TotalLabel;

  @NonNull
  public final LinearLayout dummyLayout;

  /**
   * Argument order mirrors the lookup order in bind; the three TextView parameters share a type,
   * so swapping them would compile and mislabel the totals.
   */
  private VendingMachinePaymentsApproveLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull Keyboard Keyboard, @NonNull LinearLayout KeyboardLayout,
      @NonNull ListView ListView, @NonNull Button SaveButton, @NonNull TextView TotalBillsLabel,
      @NonNull TextView TotalCoinsLabel, @NonNull TextView TotalLabel,
      @NonNull LinearLayout dummyLayout) {
    this.rootView = rootView;
    this.Keyboard = Keyboard;
    this.KeyboardLayout = KeyboardLayout;
    this.ListView = ListView;
    this.SaveButton = SaveButton;
    this.TotalBillsLabel = TotalBillsLabel;
    this.TotalCoinsLabel = TotalCoinsLabel;
    this.TotalLabel = TotalLabel;
    this.dummyLayout = dummyLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VendingMachinePaymentsApproveLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent, so the root receives no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VendingMachinePaymentsApproveLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced off here; parent only provides layout params, and the addView below
    // attaches when asked.
    View root = inflater.inflate(R.layout.vending_machine_payments_approve_layout, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent set to true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * If SaveButton is missing, the message names it and the three total labels and dummyLayout are
   * never looked up.
   */
  @NonNull
  public static VendingMachinePaymentsApproveLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.Keyboard;
      // The local shares its type's simple name; Java reads the first Keyboard as the type and the
      // second as the variable, and later uses in this block mean the variable.
      Keyboard Keyboard = ViewBindings.findChildViewById(rootView, id);
      if (Keyboard == null) {
        break missingId;
      }

      id = R.id.KeyboardLayout;
      LinearLayout KeyboardLayout = ViewBindings.findChildViewById(rootView, id);
      if (KeyboardLayout == null) {
        break missingId;
      }

      // R.id values are app-wide, so this same ListView id also appears in other bindings; each
      // bind searches only under its own root.
      id = R.id.ListView;
      ListView ListView = ViewBindings.findChildViewById(rootView, id);
      if (ListView == null) {
        break missingId;
      }

      id = R.id.SaveButton;
      Button SaveButton = ViewBindings.findChildViewById(rootView, id);
      if (SaveButton == null) {
        break missingId;
      }

      id = R.id.TotalBillsLabel;
      TextView TotalBillsLabel = ViewBindings.findChildViewById(rootView, id);
      if (TotalBillsLabel == null) {
        break missingId;
      }

      id = R.id.TotalCoinsLabel;
      TextView TotalCoinsLabel = ViewBindings.findChildViewById(rootView, id);
      if (TotalCoinsLabel == null) {
        break missingId;
      }

      id = R.id.TotalLabel;
      TextView TotalLabel = ViewBindings.findChildViewById(rootView, id);
      if (TotalLabel == null) {
        break missingId;
      }

      id = R.id.dummyLayout;
      LinearLayout dummyLayout = ViewBindings.findChildViewById(rootView, id);
      if (dummyLayout == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeed; the root cast to LinearLayout happens here,
      // after them.
      return new VendingMachinePaymentsApproveLayoutBinding((LinearLayout) rootView, Keyboard,
          KeyboardLayout, ListView, SaveButton, TotalBillsLabel, TotalCoinsLabel, TotalLabel,
          dummyLayout);
    }
    // Resolves the numeric id to its resource name for the message; an id with no name throws
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
