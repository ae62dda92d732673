/*
 * Binds one row of the not_supply_order_row layout: six TextViews under a TableLayout root.
 * inflate creates a row from the layout and passes it to bind. bind resolves all six cells by id
 * in a fixed order and returns them as final fields. A row handed to bind with any cell missing
 * throws before a binding exists, so a returned binding never has a null field.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.android.R;

public final class NotSupplyOrderRowBinding implements ViewBinding {
  /**
   * The root is a TableLayout, so getRoot returns that type rather than a LinearLayout.
   */
  @NonNull
  private final TableLayout rootView;

  @NonNull
  public final TextView NotSupplyOrderCustCode;

  @NonNull
  public final TextView NotSupplyOrderCustName;

  @NonNull
  public final TextView NotSupplyOrderLinesNumber;

  @NonNull
  public final TextView NotSupplyOrderReportCode;

  @NonNull
  public final TextView NotSupplyOrderReportDate;

  @NonNull
  public final TextView NotSupplyOrderSupplyDate;

  private NotSupplyOrderRowBinding(@NonNull TableLayout rootView,
      @NonNull TextView NotSupplyOrderCustCode, @NonNull TextView NotSupplyOrderCustName,
      @NonNull TextView NotSupplyOrderLinesNumber, @NonNull TextView NotSupplyOrderReportCode,
      @NonNull TextView NotSupplyOrderReportDate, @NonNull TextView NotSupplyOrderSupplyDate) {
    this.rootView = rootView;
    this.NotSupplyOrderCustCode = NotSupplyOrderCustCode;
    this.NotSupplyOrderCustName = NotSupplyOrderCustName;
    this.NotSupplyOrderLinesNumber = NotSupplyOrderLinesNumber;
    this.NotSupplyOrderReportCode = NotSupplyOrderReportCode;
    this.NotSupplyOrderReportDate = NotSupplyOrderReportDate;
    this.NotSupplyOrderSupplyDate = NotSupplyOrderSupplyDate;
  }

  @Override
  @NonNull
  public TableLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotSupplyOrderRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotSupplyOrderRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached lets parent give the row layout params. The explicit addView then runs
    // only when attachToParent is true, and parent must be non-null in that case.
    View root = inflater.inflate(R.layout.not_supply_order_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotSupplyOrderRowBinding bind(@NonNull View rootView) {
    // On a missing view, break out and report the id that was last looked up.
    int id;
    missingId: {
      // The six lookups run in field order, CustCode, CustName, LinesNumber, ReportCode,
      // ReportDate, SupplyDate, and stop at the first miss. A row lacking both LinesNumber and
      // SupplyDate reports LinesNumber.
      id = R.id.NotSupplyOrderCustCode;
      TextView NotSupplyOrderCustCode = ViewBindings.findChildViewById(rootView, id);
      if (NotSupplyOrderCustCode == null) {
        break missingId;
      }

      id = R.id.NotSupplyOrderCustName;
      TextView NotSupplyOrderCustName = ViewBindings.findChildViewById(rootView, id);
      if (NotSupplyOrderCustName == null) {
        break missingId;
      }

      id = R.id.NotSupplyOrderLinesNumber;
      TextView NotSupplyOrderLinesNumber = ViewBindings.findChildViewById(rootView, id);
      if (NotSupplyOrderLinesNumber == null) {
        break missingId;
      }

      id = R.id.NotSupplyOrderReportCode;
      TextView NotSupplyOrderReportCode = ViewBindings.findChildViewById(rootView, id);
      if (NotSupplyOrderReportCode == null) {
        break missingId;
      }

      id = R.id.NotSupplyOrderReportDate;
      TextView NotSupplyOrderReportDate = ViewBindings.findChildViewById(rootView, id);
      if (NotSupplyOrderReportDate == null) {
        break missingId;
      }

      // Last lookup; reaching the return below means every cell was found.
      id = R.id.NotSupplyOrderSupplyDate;
      TextView NotSupplyOrderSupplyDate = ViewBindings.findChildViewById(rootView, id);
      if (NotSupplyOrderSupplyDate == null) {
        break missingId;
      }

      // A root that is not a TableLayout throws ClassCastException here even after all six cells
      // were found.
      return new NotSupplyOrderRowBinding((TableLayout) rootView, NotSupplyOrderCustCode,
          NotSupplyOrderCustName, NotSupplyOrderLinesNumber, NotSupplyOrderReportCode,
          NotSupplyOrderReportDate, NotSupplyOrderSupplyDate);
    }
    // id holds whichever cell lookup returned null. getResourceName turns it into the resource
    // name that ends the exception message, such as one ending in id/NotSupplyOrderSupplyDate.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
