/*
 * Binds the list-item layout R.layout.deposit_history_item_layout. It exposes three TextViews, an
 * ImageButton and two ChangeDirectionLinearLayout containers under a root LinearLayout. inflate
 * builds one item and passes its root to bind. bind finds the six children in order and throws a
 * NullPointerException naming the first one missing, so a returned binding has every field set.
 * Holding the binding keeps these references, so repeated lookups by id on the same item are not
 * needed.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.CustomControls.ChangeDirectionLinearLayout;
import com.jalvavio.android.R;

public final class DepositHistoryItemLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView CashAmountTextView;

  @NonNull
  public final TextView CheckAmountTextView;

  @NonNull
  public final TextView InvoicesTextView;

  @NonNull
  public final ImageButton IsTransmitBtn;

  /**
   * tableLayout1 and tableRow1 have the same type and are told apart only by id, R.id.tableLayout1
   * and R.id.tableRow1.
   */
  @NonNull
  public final ChangeDirectionLinearLayout tableLayout1;

  @NonNull
  public final ChangeDirectionLinearLayout tableRow1;

  /**
   * The constructor is private, so an instance is created only in bind after all six lookups pass.
   */
  private DepositHistoryItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView CashAmountTextView, @NonNull TextView CheckAmountTextView,
      @NonNull TextView InvoicesTextView, @NonNull ImageButton IsTransmitBtn,
      @NonNull ChangeDirectionLinearLayout tableLayout1,
      @NonNull ChangeDirectionLinearLayout tableRow1) {
    this.rootView = rootView;
    this.CashAmountTextView = CashAmountTextView;
    this.CheckAmountTextView = CheckAmountTextView;
    this.InvoicesTextView = InvoicesTextView;
    this.IsTransmitBtn = IsTransmitBtn;
    this.tableLayout1 = tableLayout1;
    this.tableRow1 = tableRow1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DepositHistoryItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // This delegates with a null parent and no attaching, so the item root gets no layout
    // parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DepositHistoryItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so parent only supplies layout parameters, and addView
    // attaches the item when attachToParent is true. A null parent with attachToParent true makes
    // addView throw.
    View root = inflater.inflate(R.layout.deposit_history_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DepositHistoryItemLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The first lookup that returns null leaves the block with id still set to its id. For
    // example, if IsTransmitBtn is missing, the three TextViews are found, id is
    // R.id.IsTransmitBtn, and the two layouts are never searched.
    missingId: {
      id = R.id.CashAmountTextView;
      TextView CashAmountTextView = ViewBindings.findChildViewById(rootView, id);
      if (CashAmountTextView == null) {
        break missingId;
      }

      id = R.id.CheckAmountTextView;
      TextView CheckAmountTextView = ViewBindings.findChildViewById(rootView, id);
      if (CheckAmountTextView == null) {
        break missingId;
      }

      id = R.id.InvoicesTextView;
      TextView InvoicesTextView = ViewBindings.findChildViewById(rootView, id);
      if (InvoicesTextView == null) {
        break missingId;
      }

      id = R.id.IsTransmitBtn;
      ImageButton IsTransmitBtn = ViewBindings.findChildViewById(rootView, id);
      if (IsTransmitBtn == null) {
        break missingId;
      }

      id = R.id.tableLayout1;
      ChangeDirectionLinearLayout tableLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (tableLayout1 == null) {
        break missingId;
      }

      id = R.id.tableRow1;
      ChangeDirectionLinearLayout tableRow1 = ViewBindings.findChildViewById(rootView, id);
      if (tableRow1 == null) {
        break missingId;
      }

      // All six children are non-null here. The cast throws ClassCastException if the item's root
      // is not a LinearLayout.
      return new DepositHistoryItemLayoutBinding((LinearLayout) rootView, CashAmountTextView,
          CheckAmountTextView, InvoicesTextView, IsTransmitBtn, tableLayout1, tableRow1);
    }
    // getResourceName turns the missing numeric id into a name of the form
    // package:id/IsTransmitBtn for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
