/*
 * Binds a payment row layout with a checkbox, rooted at a LinearLayout, to five typed children,
 * one of them a ChangeDirectionLinearLayout. inflate builds the tree, and bind finds each child by
 * id in a fixed order. It returns the binding only if all five exist, and otherwise throws with
 * the resource name of the first missing one.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.CustomControls.ChangeDirectionLinearLayout;
import com.jalvavio.android.R;

public final class PaymentRowWithCheckboxLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView Amount;

  @NonNull
  public final TextView CheckNumber;

  /**
   * Bound as the custom layout class, so a different view class under this id throws
   * ClassCastException in bind.
   */
  @NonNull
  public final ChangeDirectionLinearLayout ChequeLayout;

  @NonNull
  public final TextView PaymentName;

  @NonNull
  public final CheckBox checkbox;

  private PaymentRowWithCheckboxLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView Amount, @NonNull TextView CheckNumber,
      @NonNull ChangeDirectionLinearLayout ChequeLayout, @NonNull TextView PaymentName,
      @NonNull CheckBox checkbox) {
    this.rootView = rootView;
    this.Amount = Amount;
    this.CheckNumber = CheckNumber;
    this.ChequeLayout = ChequeLayout;
    this.PaymentName = PaymentName;
    this.checkbox = checkbox;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentRowWithCheckboxLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentRowWithCheckboxLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies only layout params here; attaching happens below so the row, not the parent,
    // is the binding's root. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.payment_row_with_checkbox_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentRowWithCheckboxLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // On any break, control skips the return and reaches the throw with id set to the failed
    // lookup. For example, a layout lacking CheckNumber passes Amount and fails with CheckNumber's
    // resource name.
    missingId: {
      id = R.id.Amount;
      TextView Amount = ViewBindings.findChildViewById(rootView, id);
      if (Amount == null) {
        break missingId;
      }

      id = R.id.CheckNumber;
      TextView CheckNumber = ViewBindings.findChildViewById(rootView, id);
      if (CheckNumber == null) {
        break missingId;
      }

      id = R.id.ChequeLayout;
      ChangeDirectionLinearLayout ChequeLayout = ViewBindings.findChildViewById(rootView, id);
      if (ChequeLayout == null) {
        break missingId;
      }

      id = R.id.PaymentName;
      TextView PaymentName = ViewBindings.findChildViewById(rootView, id);
      if (PaymentName == null) {
        break missingId;
      }

      id = R.id.checkbox;
      CheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      // Requires the root to be a LinearLayout, or the cast throws ClassCastException.
      return new PaymentRowWithCheckboxLayoutBinding((LinearLayout) rootView, Amount, CheckNumber,
          ChequeLayout, PaymentName, checkbox);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
