/*
 * Binds the six text views of one pod_total_credit_row layout, under a LinearLayout root, to typed
 * fields. Inflate creates the row and passes its root to bind, which finds each text view by id in
 * a set order. If all are found it builds the binding; otherwise it throws a NullPointerException
 * naming the first missing id. The fields are final and filled only by the private constructor.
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

public final class PodTotalCreditRowBinding implements ViewBinding {
  /**
   * Row root returned by getRoot; bind fills it by casting the view it receives to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field name is the camel-case form of the layout id it is looked up by in bind.
   */
  @NonNull
  public final TextView podTotalCreditRowCases;

  @NonNull
  public final TextView podTotalCreditRowDesc;

  @NonNull
  public final TextView podTotalCreditRowInvocenumber;

  @NonNull
  public final TextView podTotalCreditRowReason;

  @NonNull
  public final TextView podTotalCreditRowUnits;

  @NonNull
  public final TextView podTotalCreditRowValue;

  private PodTotalCreditRowBinding(@NonNull LinearLayout rootView,
      @NonNull TextView podTotalCreditRowCases, @NonNull TextView podTotalCreditRowDesc,
      @NonNull TextView podTotalCreditRowInvocenumber, @NonNull TextView podTotalCreditRowReason,
      @NonNull TextView podTotalCreditRowUnits, @NonNull TextView podTotalCreditRowValue) {
    this.rootView = rootView;
    this.podTotalCreditRowCases = podTotalCreditRowCases;
    this.podTotalCreditRowDesc = podTotalCreditRowDesc;
    this.podTotalCreditRowInvocenumber = podTotalCreditRowInvocenumber;
    this.podTotalCreditRowReason = podTotalCreditRowReason;
    this.podTotalCreditRowUnits = podTotalCreditRowUnits;
    this.podTotalCreditRowValue = podTotalCreditRowValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PodTotalCreditRowBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout attributes are not turned into layout params and
    // the row comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PodTotalCreditRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView so the inflater uses parent only for layout params; passing
    // true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.pod_total_credit_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PodTotalCreditRowBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      // Each step sets id before its lookup, so on a break id names the view not found; with only
      // the units view missing, the first four lookups pass and id holds
      // pod_total_credit_row_units.
      id = R.id.pod_total_credit_row_cases;
      TextView podTotalCreditRowCases = ViewBindings.findChildViewById(rootView, id);
      if (podTotalCreditRowCases == null) {
        break missingId;
      }

      id = R.id.pod_total_credit_row_desc;
      TextView podTotalCreditRowDesc = ViewBindings.findChildViewById(rootView, id);
      if (podTotalCreditRowDesc == null) {
        break missingId;
      }

      id = R.id.pod_total_credit_row_invocenumber;
      TextView podTotalCreditRowInvocenumber = ViewBindings.findChildViewById(rootView, id);
      if (podTotalCreditRowInvocenumber == null) {
        break missingId;
      }

      id = R.id.pod_total_credit_row_reason;
      TextView podTotalCreditRowReason = ViewBindings.findChildViewById(rootView, id);
      if (podTotalCreditRowReason == null) {
        break missingId;
      }

      id = R.id.pod_total_credit_row_units;
      TextView podTotalCreditRowUnits = ViewBindings.findChildViewById(rootView, id);
      if (podTotalCreditRowUnits == null) {
        break missingId;
      }

      id = R.id.pod_total_credit_row_value;
      TextView podTotalCreditRowValue = ViewBindings.findChildViewById(rootView, id);
      if (podTotalCreditRowValue == null) {
        break missingId;
      }

      // Every local is non-null here, because each null check above breaks out before reaching
      // this line.
      return new PodTotalCreditRowBinding((LinearLayout) rootView, podTotalCreditRowCases,
          podTotalCreditRowDesc, podTotalCreditRowInvocenumber, podTotalCreditRowReason,
          podTotalCreditRowUnits, podTotalCreditRowValue);
    }
    // getResourceName turns the integer id back into a package:id/name string, so the message
    // shows the readable id rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
