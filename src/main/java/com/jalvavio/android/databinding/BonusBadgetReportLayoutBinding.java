/*
 * Holds the views of the bonus budget report layout: two budget text views, a report ListView and
 * a back button, all under a LinearLayout root. inflate creates the tree from
 * R.layout.bonus_badget_report_layout and hands it to bind. bind checks the four children in order
 * and builds the holder only when all of them are present.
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

import com.jalvavio.android.R;

public final class BonusBadgetReportLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView BudgetRemainsTextView;

  @NonNull
  public final TextView FinancialBudgetTextView;

  /**
   * The binding holds only the ListView; filling its rows is left to whatever adapter callers set
   * on it.
   */
  @NonNull
  public final ListView ReportListView;

  @NonNull
  public final Button buttonGoBackVisit;

  private BonusBadgetReportLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView BudgetRemainsTextView, @NonNull TextView FinancialBudgetTextView,
      @NonNull ListView ReportListView, @NonNull Button buttonGoBackVisit) {
    this.rootView = rootView;
    this.BudgetRemainsTextView = BudgetRemainsTextView;
    this.FinancialBudgetTextView = FinancialBudgetTextView;
    this.ReportListView = ReportListView;
    this.buttonGoBackVisit = buttonGoBackVisit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BonusBadgetReportLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BonusBadgetReportLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters; attaching happens through addView below,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.bonus_badget_report_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BonusBadgetReportLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    // The block exits early, and id keeps the id of the first child not found.
    missingId: {
      id = R.id.BudgetRemainsTextView;
      TextView BudgetRemainsTextView = ViewBindings.findChildViewById(rootView, id);
      if (BudgetRemainsTextView == null) {
        break missingId;
      }

      id = R.id.FinancialBudgetTextView;
      TextView FinancialBudgetTextView = ViewBindings.findChildViewById(rootView, id);
      if (FinancialBudgetTextView == null) {
        break missingId;
      }

      id = R.id.ReportListView;
      ListView ReportListView = ViewBindings.findChildViewById(rootView, id);
      if (ReportListView == null) {
        break missingId;
      }

      // The field name buttonGoBackVisit differs from the resource id buttonGoBack_visit, and the
      // lookup and any error message use the id.
      id = R.id.buttonGoBack_visit;
      Button buttonGoBackVisit = ViewBindings.findChildViewById(rootView, id);
      if (buttonGoBackVisit == null) {
        break missingId;
      }

      return new BonusBadgetReportLayoutBinding((LinearLayout) rootView, BudgetRemainsTextView,
          FinancialBudgetTextView, ReportListView, buttonGoBackVisit);
    }
    // Example: when ReportListView is absent, id holds R.id.ReportListView, the button is never
    // searched for, and the exception names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
