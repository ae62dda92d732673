/*
 * Binds the vending machine payment form. inflate builds R.layout.vending_machine_payment_layout
 * and passes it to bind. bind looks up four EditText and five Button children by id and wraps them
 * with the LinearLayout root in one holder. Lookups run in a fixed order, and the first absent
 * view ends bind with an exception naming it, so callers get either every field set or nothing.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.android.R;

public final class VendingMachinePaymentLayoutBinding implements ViewBinding {
  /**
   * bind casts the root to LinearLayout, so a layout with another root class throws
   * ClassCastException there.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button BackButton;

  @NonNull
  public final EditText BagNumber;

  @NonNull
  public final Button FirstFillButton;

  @NonNull
  public final Button LiquidationButton;

  @NonNull
  public final EditText MachineNumber;

  @NonNull
  public final EditText Refund;

  @NonNull
  public final Button RegularVisitButton;

  @NonNull
  public final EditText Replenishment;

  @NonNull
  public final Button buttonSave;

  /**
   * Parameter order matches the lookup order in bind; swapping two arguments of the same type,
   * such as two Buttons, would still compile but bind the wrong widgets.
   */
  private VendingMachinePaymentLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull Button BackButton, @NonNull EditText BagNumber, @NonNull Button FirstFillButton,
      @NonNull Button LiquidationButton, @NonNull EditText MachineNumber, @NonNull EditText Refund,
      @NonNull Button RegularVisitButton, @NonNull EditText Replenishment,
      @NonNull Button buttonSave) {
    this.rootView = rootView;
    this.BackButton = BackButton;
    this.BagNumber = BagNumber;
    this.FirstFillButton = FirstFillButton;
    this.LiquidationButton = LiquidationButton;
    this.MachineNumber = MachineNumber;
    this.Refund = Refund;
    this.RegularVisitButton = RegularVisitButton;
    this.Replenishment = Replenishment;
    this.buttonSave = buttonSave;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VendingMachinePaymentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no layout params are taken from a container for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VendingMachinePaymentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced off so that parent only shapes the root's layout params; the addView below
    // does the attaching.
    View root = inflater.inflate(R.layout.vending_machine_payment_layout, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * If Refund is absent, id is R.id.Refund when the block breaks, and RegularVisitButton,
   * Replenishment and button_save are never searched.
   */
  @NonNull
  public static VendingMachinePaymentLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.BackButton;
      Button BackButton = ViewBindings.findChildViewById(rootView, id);
      if (BackButton == null) {
        break missingId;
      }

      id = R.id.BagNumber;
      // The generic lookup takes EditText from this declaration, so a view with this id of another
      // class throws ClassCastException here rather than yielding null.
      EditText BagNumber = ViewBindings.findChildViewById(rootView, id);
      if (BagNumber == null) {
        break missingId;
      }

      id = R.id.FirstFillButton;
      Button FirstFillButton = ViewBindings.findChildViewById(rootView, id);
      if (FirstFillButton == null) {
        break missingId;
      }

      id = R.id.LiquidationButton;
      Button LiquidationButton = ViewBindings.findChildViewById(rootView, id);
      if (LiquidationButton == null) {
        break missingId;
      }

      id = R.id.MachineNumber;
      EditText MachineNumber = ViewBindings.findChildViewById(rootView, id);
      if (MachineNumber == null) {
        break missingId;
      }

      id = R.id.Refund;
      EditText Refund = ViewBindings.findChildViewById(rootView, id);
      if (Refund == null) {
        break missingId;
      }

      id = R.id.RegularVisitButton;
      Button RegularVisitButton = ViewBindings.findChildViewById(rootView, id);
      if (RegularVisitButton == null) {
        break missingId;
      }

      id = R.id.Replenishment;
      EditText Replenishment = ViewBindings.findChildViewById(rootView, id);
      if (Replenishment == null) {
        break missingId;
      }

      // The field buttonSave is filled from the id button_save; when tracing it in the layout,
      // search for button_save.
      id = R.id.button_save;
      Button buttonSave = ViewBindings.findChildViewById(rootView, id);
      if (buttonSave == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed.
      return new VendingMachinePaymentLayoutBinding((LinearLayout) rootView, BackButton, BagNumber,
          FirstFillButton, LiquidationButton, MachineNumber, Refund, RegularVisitButton,
          Replenishment, buttonSave);
    }
    // getResourceName turns the numeric id into a readable package:type/entry name for the
    // message; an id with no name throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
