/*
 * Wraps R.layout.sales_report_category_item, whose root is a ChangeDirectionLinearLayout holding a
 * required TextView and RadioButton. inflate builds the tree and calls bind, which finds both
 * children below the root. The binding is constructed only if both are found; otherwise bind
 * throws NullPointerException naming the absent ID.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.CustomControls.ChangeDirectionLinearLayout;
import com.jalvavio.android.R;

public final class SalesReportCategoryItemBinding implements ViewBinding {
  @NonNull
  private final ChangeDirectionLinearLayout rootView;

  @NonNull
  public final TextView BaseOrderIdTextView;

  /**
   * The field has the same name as its type; Java resolves each use of the name as a type or a
   * variable by context.
   */
  @NonNull
  public final RadioButton RadioButton;

  private SalesReportCategoryItemBinding(@NonNull ChangeDirectionLinearLayout rootView,
      @NonNull TextView BaseOrderIdTextView, @NonNull RadioButton RadioButton) {
    this.rootView = rootView;
    this.BaseOrderIdTextView = BaseOrderIdTextView;
    this.RadioButton = RadioButton;
  }

  @Override
  @NonNull
  public ChangeDirectionLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SalesReportCategoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SalesReportCategoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false so the inflater returns this root; attaching afterwards needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.sales_report_category_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SalesReportCategoryItemBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported.
    int id;
    missingId: {
      id = R.id.BaseOrderIdTextView;
      TextView BaseOrderIdTextView = ViewBindings.findChildViewById(rootView, id);
      if (BaseOrderIdTextView == null) {
        break missingId;
      }

      id = R.id.RadioButton;
      RadioButton RadioButton = ViewBindings.findChildViewById(rootView, id);
      if (RadioButton == null) {
        break missingId;
      }

      // A root of another class throws ClassCastException here, even when both children were
      // found.
      return new SalesReportCategoryItemBinding((ChangeDirectionLinearLayout) rootView,
          BaseOrderIdTextView, RadioButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
