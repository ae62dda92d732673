/*
 * Binds the payment details record layout. inflate builds R.layout.payment_details_record_layout,
 * and bind resolves eleven views: five ChangeDirectionLinearLayout sections and six TextViews.
 * These are passed with the LinearLayout root to the private constructor. Callers get the
 * container layouts as well as the text fields, so code can reach a whole section as well as its
 * text views. Every field is non-null once the binding exists, since bind throws instead of
 * returning a partial binding.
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

public final class PaymentDetailsRecordLayoutBinding implements ViewBinding {
  /**
   * Root passed to the constructor after a cast in bind; getRoot returns it as a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The section containers are typed as ChangeDirectionLinearLayout. If the layout declares these
   * ids on another view type, bind's lookups fail with ClassCastException rather than the
   * missing-view error.
   */
  @NonNull
  public final ChangeDirectionLinearLayout CashLayoutId;

  @NonNull
  public final ChangeDirectionLinearLayout CheckLayoutId;

  @NonNull
  public final ChangeDirectionLinearLayout CreditLinearLayout;

  @NonNull
  public final TextView CreditUnitsTextView;

  @NonNull
  public final ChangeDirectionLinearLayout bankTransferLayout;

  @NonNull
  public final TextView bankTransferSum;

  @NonNull
  public final ChangeDirectionLinearLayout firstRowData;

  @NonNull
  public final TextView textViewDataName;

  @NonNull
  public final TextView textViewDataNumber;

  @NonNull
  public final TextView textViewDataSum;

  @NonNull
  public final TextView textViewDataUnits;

  /**
   * Private and reached only from bind, which checks all eleven views before calling it.
   */
  private PaymentDetailsRecordLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ChangeDirectionLinearLayout CashLayoutId,
      @NonNull ChangeDirectionLinearLayout CheckLayoutId,
      @NonNull ChangeDirectionLinearLayout CreditLinearLayout,
      @NonNull TextView CreditUnitsTextView,
      @NonNull ChangeDirectionLinearLayout bankTransferLayout, @NonNull TextView bankTransferSum,
      @NonNull ChangeDirectionLinearLayout firstRowData, @NonNull TextView textViewDataName,
      @NonNull TextView textViewDataNumber, @NonNull TextView textViewDataSum,
      @NonNull TextView textViewDataUnits) {
    this.rootView = rootView;
    this.CashLayoutId = CashLayoutId;
    this.CheckLayoutId = CheckLayoutId;
    this.CreditLinearLayout = CreditLinearLayout;
    this.CreditUnitsTextView = CreditUnitsTextView;
    this.bankTransferLayout = bankTransferLayout;
    this.bankTransferSum = bankTransferSum;
    this.firstRowData = firstRowData;
    this.textViewDataName = textViewDataName;
    this.textViewDataNumber = textViewDataNumber;
    this.textViewDataSum = textViewDataSum;
    this.textViewDataUnits = textViewDataUnits;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentDetailsRecordLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the inflater has no container to take layout parameters from, and the view is
    // left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentDetailsRecordLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that root is the layout's own view. Attaching happens
    // below through addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.payment_details_record_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentDetailsRecordLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // The eleven lookups run in field order, and id is reassigned before each one. After a break
    // it therefore names the first view that was not found.
    missingId: {
      id = R.id.CashLayoutId;
      ChangeDirectionLinearLayout CashLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (CashLayoutId == null) {
        break missingId;
      }

      id = R.id.CheckLayoutId;
      ChangeDirectionLinearLayout CheckLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (CheckLayoutId == null) {
        break missingId;
      }

      id = R.id.CreditLinearLayout;
      ChangeDirectionLinearLayout CreditLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (CreditLinearLayout == null) {
        break missingId;
      }

      id = R.id.CreditUnitsTextView;
      TextView CreditUnitsTextView = ViewBindings.findChildViewById(rootView, id);
      if (CreditUnitsTextView == null) {
        break missingId;
      }

      id = R.id.bankTransferLayout;
      ChangeDirectionLinearLayout bankTransferLayout = ViewBindings.findChildViewById(rootView, id);
      if (bankTransferLayout == null) {
        break missingId;
      }

      id = R.id.bankTransferSum;
      TextView bankTransferSum = ViewBindings.findChildViewById(rootView, id);
      if (bankTransferSum == null) {
        break missingId;
      }

      // Example: if every earlier lookup succeeds but firstRowData is absent, id holds
      // R.id.firstRowData at the break. Only that name is reported, even when the data text views
      // after it are missing too.
      id = R.id.firstRowData;
      ChangeDirectionLinearLayout firstRowData = ViewBindings.findChildViewById(rootView, id);
      if (firstRowData == null) {
        break missingId;
      }

      id = R.id.textViewDataName;
      TextView textViewDataName = ViewBindings.findChildViewById(rootView, id);
      if (textViewDataName == null) {
        break missingId;
      }

      id = R.id.textViewDataNumber;
      TextView textViewDataNumber = ViewBindings.findChildViewById(rootView, id);
      if (textViewDataNumber == null) {
        break missingId;
      }

      id = R.id.textViewDataSum;
      TextView textViewDataSum = ViewBindings.findChildViewById(rootView, id);
      if (textViewDataSum == null) {
        break missingId;
      }

      id = R.id.textViewDataUnits;
      TextView textViewDataUnits = ViewBindings.findChildViewById(rootView, id);
      if (textViewDataUnits == null) {
        break missingId;
      }

      // Reached only when all eleven views exist. The cast throws ClassCastException if the layout
      // root is not a LinearLayout.
      return new PaymentDetailsRecordLayoutBinding((LinearLayout) rootView, CashLayoutId,
          CheckLayoutId, CreditLinearLayout, CreditUnitsTextView, bankTransferLayout,
          bankTransferSum, firstRowData, textViewDataName, textViewDataNumber, textViewDataSum,
          textViewDataUnits);
    }
    // getResourceName maps the numeric id to its full resource name, which is appended to the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
