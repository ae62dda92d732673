/*
 * Binds one debt row from debt_report_item_layout, made of three text views for the customer id,
 * the customer name and the debt. Its root is a ChangeDirectionLinearLayout rather than a plain
 * LinearLayout, and getRoot returns that type. Construction follows the same path as the other
 * bindings: inflate, then bind, with an exception naming the first missing view.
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

public final class DebtReportItemLayoutBinding implements ViewBinding {
  /**
   * Typed ChangeDirectionLinearLayout, so bind requires the row's root to be that class or a
   * subclass of it.
   */
  @NonNull
  private final ChangeDirectionLinearLayout rootView;

  @NonNull
  public final TextView CustomerId;

  @NonNull
  public final TextView CustomerName;

  @NonNull
  public final TextView Debt;

  private DebtReportItemLayoutBinding(@NonNull ChangeDirectionLinearLayout rootView,
      @NonNull TextView CustomerId, @NonNull TextView CustomerName, @NonNull TextView Debt) {
    this.rootView = rootView;
    this.CustomerId = CustomerId;
    this.CustomerName = CustomerName;
    this.Debt = Debt;
  }

  @Override
  @NonNull
  public ChangeDirectionLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DebtReportItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the row's root layout_ attributes are ignored and the row is returned
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DebtReportItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, so the returned view is the row root; when attachToParent is false,
    // parent only provides layout params and the caller adds the row.
    View root = inflater.inflate(R.layout.debt_report_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DebtReportItemLayoutBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    // At a break, id is the failing ID; a row without Debt, for example, passes the first two
    // lookups and reports Debt.
    missingId: {
      id = R.id.CustomerId;
      TextView CustomerId = ViewBindings.findChildViewById(rootView, id);
      if (CustomerId == null) {
        break missingId;
      }

      id = R.id.CustomerName;
      TextView CustomerName = ViewBindings.findChildViewById(rootView, id);
      if (CustomerName == null) {
        break missingId;
      }

      id = R.id.Debt;
      TextView Debt = ViewBindings.findChildViewById(rootView, id);
      if (Debt == null) {
        break missingId;
      }

      // Fails with ClassCastException if rootView is not a ChangeDirectionLinearLayout, even when
      // all three text views were found.
      return new DebtReportItemLayoutBinding((ChangeDirectionLinearLayout) rootView, CustomerId,
          CustomerName, Debt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
