/*
 * Holds the four text views of one bonus budget report row, the product code, the product name,
 * and the quantitative budget and remains values, under a LinearLayout root. inflate creates the
 * tree from R.layout.bonus_budget_report_item and passes it to bind. bind finds each child by id
 * and returns a new holder only when all four are present.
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

/**
 * Instances come only from bind, because the constructor is private, so each public field is set
 * once and never null.
 */
public final class BonusBudgetReportItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView ProductCodeTextView;

  @NonNull
  public final TextView ProductNameTextView;

  @NonNull
  public final TextView QuantitativeBudgetTextView;

  @NonNull
  public final TextView QuantitativeRemainsTextView;

  private BonusBudgetReportItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView ProductCodeTextView, @NonNull TextView ProductNameTextView,
      @NonNull TextView QuantitativeBudgetTextView,
      @NonNull TextView QuantitativeRemainsTextView) {
    this.rootView = rootView;
    this.ProductCodeTextView = ProductCodeTextView;
    this.ProductNameTextView = ProductNameTextView;
    this.QuantitativeBudgetTextView = QuantitativeBudgetTextView;
    this.QuantitativeRemainsTextView = QuantitativeRemainsTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BonusBudgetReportItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the row root gets no layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BonusBudgetReportItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching gives the root the parent's layout
    // parameters; addView below attaches it only on request, and a null parent then throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.bonus_budget_report_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BonusBudgetReportItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    // Each lookup sets id first, so a break leaves the id of the child that was missing.
    missingId: {
      id = R.id.ProductCodeTextView;
      TextView ProductCodeTextView = ViewBindings.findChildViewById(rootView, id);
      if (ProductCodeTextView == null) {
        break missingId;
      }

      id = R.id.ProductNameTextView;
      TextView ProductNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (ProductNameTextView == null) {
        break missingId;
      }

      id = R.id.QuantitativeBudgetTextView;
      TextView QuantitativeBudgetTextView = ViewBindings.findChildViewById(rootView, id);
      if (QuantitativeBudgetTextView == null) {
        break missingId;
      }

      id = R.id.QuantitativeRemainsTextView;
      TextView QuantitativeRemainsTextView = ViewBindings.findChildViewById(rootView, id);
      if (QuantitativeRemainsTextView == null) {
        break missingId;
      }

      // The cast runs only after all four lookups succeed, and throws ClassCastException if the
      // root is not a LinearLayout.
      return new BonusBudgetReportItemBinding((LinearLayout) rootView, ProductCodeTextView,
          ProductNameTextView, QuantitativeBudgetTextView, QuantitativeRemainsTextView);
    }
    // Example: when the code and name views exist but QuantitativeBudgetTextView does not, id
    // holds its id and the message ends with that resource name; getResourceName throws
    // Resources.NotFoundException for an id it cannot resolve.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
