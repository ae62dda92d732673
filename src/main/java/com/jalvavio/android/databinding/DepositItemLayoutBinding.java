/*
 * Wraps one inflated deposit item row and exposes its eight required child views as public final
 * fields, so callers look each view up only once. Callers either use an inflate overload, and both
 * overloads end in bind, or they pass an existing row straight to bind. bind looks up each child
 * by id in a fixed order. It either builds the instance or throws, so a returned binding never has
 * a null field. getRoot returns the row's LinearLayout for placing in a list or container.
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

public final class DepositItemLayoutBinding implements ViewBinding {
  /**
   * This is the row's top-level view. bind casts the view it is given to LinearLayout, so the
   * layout's root element must be a LinearLayout or a subclass of it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView CashAmountTextView;

  @NonNull
  public final TextView CheckAmountTextView;

  @NonNull
  public final CheckBox CheckBox1;

  @NonNull
  public final TextView CustomerIdTextView;

  @NonNull
  public final TextView CustomerNameTextView;

  @NonNull
  public final TextView PaymentNumeratorTextView;

  @NonNull
  public final ChangeDirectionLinearLayout tableLayout1;

  @NonNull
  public final ChangeDirectionLinearLayout tableRow1;

  private DepositItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView CashAmountTextView, @NonNull TextView CheckAmountTextView,
      @NonNull CheckBox CheckBox1, @NonNull TextView CustomerIdTextView,
      @NonNull TextView CustomerNameTextView, @NonNull TextView PaymentNumeratorTextView,
      @NonNull ChangeDirectionLinearLayout tableLayout1,
      @NonNull ChangeDirectionLinearLayout tableRow1) {
    this.rootView = rootView;
    this.CashAmountTextView = CashAmountTextView;
    this.CheckAmountTextView = CheckAmountTextView;
    this.CheckBox1 = CheckBox1;
    this.CustomerIdTextView = CustomerIdTextView;
    this.CustomerNameTextView = CustomerNameTextView;
    this.PaymentNumeratorTextView = PaymentNumeratorTextView;
    this.tableLayout1 = tableLayout1;
    this.tableRow1 = tableRow1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DepositItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach, so the root gets no layout params from a
    // container, and the caller must add it somewhere itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DepositItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false here even when attaching and then adds the view below, so bind always receives
    // the inflated row itself. Here parent only supplies layout params. When attachToParent is
    // true, parent must be non-null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.deposit_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DepositItemLayoutBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up. A failed lookup leaves the labeled block with id
    // still naming that view. For example, if CashAmountTextView is found but CheckAmountTextView
    // is not, the break happens with id = R.id.CheckAmountTextView, the later six lookups are
    // skipped, and only that name is reported.
    int id;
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

      id = R.id.CheckBox1;
      CheckBox CheckBox1 = ViewBindings.findChildViewById(rootView, id);
      if (CheckBox1 == null) {
        break missingId;
      }

      id = R.id.CustomerIdTextView;
      TextView CustomerIdTextView = ViewBindings.findChildViewById(rootView, id);
      if (CustomerIdTextView == null) {
        break missingId;
      }

      id = R.id.CustomerNameTextView;
      TextView CustomerNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (CustomerNameTextView == null) {
        break missingId;
      }

      id = R.id.PaymentNumeratorTextView;
      TextView PaymentNumeratorTextView = ViewBindings.findChildViewById(rootView, id);
      if (PaymentNumeratorTextView == null) {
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

      // Reached only when all eight lookups succeed. The cast throws ClassCastException if
      // rootView is not a LinearLayout.
      return new DepositItemLayoutBinding((LinearLayout) rootView, CashAmountTextView,
          CheckAmountTextView, CheckBox1, CustomerIdTextView, CustomerNameTextView,
          PaymentNumeratorTextView, tableLayout1, tableRow1);
    }
    // getResourceName turns the numeric id into its full resource name so the message is readable.
    // It throws Resources.NotFoundException if the id cannot be resolved.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
