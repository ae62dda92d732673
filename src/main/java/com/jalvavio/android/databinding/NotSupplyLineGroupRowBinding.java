/*
 * Binds a group row of the not_supply_line_group_row layout: two TextViews under a
 * ChangeDirectionLinearLayout root. inflate builds the row and hands it to bind. bind resolves the
 * two TextViews by id and returns a binding whose fields can be filled per group without further
 * lookups.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.CustomControls.ChangeDirectionLinearLayout;
import com.jalvavio.android.R;

public final class NotSupplyLineGroupRowBinding implements ViewBinding {
  @NonNull
  private final ChangeDirectionLinearLayout rootView;

  @NonNull
  public final TextView NotSupplyLineReportCode;

  @NonNull
  public final TextView NotSupplyLineReportSupplyDate;

  private NotSupplyLineGroupRowBinding(@NonNull ChangeDirectionLinearLayout rootView,
      @NonNull TextView NotSupplyLineReportCode,
      @NonNull TextView NotSupplyLineReportSupplyDate) {
    this.rootView = rootView;
    this.NotSupplyLineReportCode = NotSupplyLineReportCode;
    this.NotSupplyLineReportSupplyDate = NotSupplyLineReportSupplyDate;
  }

  @Override
  @NonNull
  public ChangeDirectionLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotSupplyLineGroupRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotSupplyLineGroupRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The row is inflated unattached so that parent supplies only layout params; when
    // attachToParent is true, addView needs a non-null parent.
    View root = inflater.inflate(R.layout.not_supply_line_group_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotSupplyLineGroupRowBinding bind(@NonNull View rootView) {
    // On a missing view, break out and report the id that was last looked up.
    int id;
    missingId: {
      // The code view is checked before the supply date view. A row missing both reports
      // NotSupplyLineReportCode.
      id = R.id.NotSupplyLineReportCode;
      TextView NotSupplyLineReportCode = ViewBindings.findChildViewById(rootView, id);
      if (NotSupplyLineReportCode == null) {
        break missingId;
      }

      id = R.id.NotSupplyLineReportSupplyDate;
      TextView NotSupplyLineReportSupplyDate = ViewBindings.findChildViewById(rootView, id);
      if (NotSupplyLineReportSupplyDate == null) {
        break missingId;
      }

      // A root that is not a ChangeDirectionLinearLayout makes this cast throw ClassCastException
      // after both lookups have succeeded.
      return new NotSupplyLineGroupRowBinding((ChangeDirectionLinearLayout) rootView,
          NotSupplyLineReportCode, NotSupplyLineReportSupplyDate);
    }
    // id still holds the lookup that returned null, and getResourceName turns it into the name
    // used in the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
