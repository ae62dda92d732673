/*
 * Wraps R.layout.sales_report_by_company_group_row: a LinearLayout root with eight required
 * children, including an ImageButton, four TextViews, a TextProgressBar and an ImageView. inflate
 * builds the tree and always finishes in bind, which looks up every child below the root. Only
 * when all eight are found does bind construct the binding, so its public fields are never null.
 * Otherwise it throws NullPointerException naming the first absent ID.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.CustomControls.TextProgressBar;
import com.jalvavio.android.R;

public final class SalesReportByCompanyGroupRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout MainLayout;

  @NonNull
  public final TextView SalesReportByCompanyAchieved;

  @NonNull
  public final TextView SalesReportByCompanyAchievedLastYear;

  @NonNull
  public final TextView SalesReportByCompanyCatName;

  @NonNull
  public final ImageButton SalesReportByCompanyGraphBtn;

  @NonNull
  public final TextView SalesReportByCompanyMonthsLabel;

  @NonNull
  public final TextProgressBar SalesReportByCompanyProgressGreen;

  @NonNull
  public final ImageView imageView1;

  /**
   * Private, so instances exist only after bind's checks.
   */
  private SalesReportByCompanyGroupRowBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout MainLayout, @NonNull TextView SalesReportByCompanyAchieved,
      @NonNull TextView SalesReportByCompanyAchievedLastYear,
      @NonNull TextView SalesReportByCompanyCatName,
      @NonNull ImageButton SalesReportByCompanyGraphBtn,
      @NonNull TextView SalesReportByCompanyMonthsLabel,
      @NonNull TextProgressBar SalesReportByCompanyProgressGreen, @NonNull ImageView imageView1) {
    this.rootView = rootView;
    this.MainLayout = MainLayout;
    this.SalesReportByCompanyAchieved = SalesReportByCompanyAchieved;
    this.SalesReportByCompanyAchievedLastYear = SalesReportByCompanyAchievedLastYear;
    this.SalesReportByCompanyCatName = SalesReportByCompanyCatName;
    this.SalesReportByCompanyGraphBtn = SalesReportByCompanyGraphBtn;
    this.SalesReportByCompanyMonthsLabel = SalesReportByCompanyMonthsLabel;
    this.SalesReportByCompanyProgressGreen = SalesReportByCompanyProgressGreen;
    this.imageView1 = imageView1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SalesReportByCompanyGroupRowBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is inflated without a container, so it gets no parent LayoutParams and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SalesReportByCompanyGroupRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater's attach flag is always false, so it returns this layout's root, not the
    // parent. A given parent only contributes LayoutParams. attachToParent true requires a
    // non-null parent for the addView below.
    View root = inflater.inflate(R.layout.sales_report_by_company_group_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SalesReportByCompanyGroupRowBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported.
    int id;
    missingId: {
      id = R.id.MainLayout;
      // Several IDs here (MainLayout, SalesReportByCompanyCatName, imageView1 and others) also
      // appear in the child-row binding. Lookups are confined to rootView's subtree, so each
      // binding gets its own layout's views.
      LinearLayout MainLayout = ViewBindings.findChildViewById(rootView, id);
      if (MainLayout == null) {
        break missingId;
      }

      id = R.id.SalesReportByCompanyAchieved;
      TextView SalesReportByCompanyAchieved = ViewBindings.findChildViewById(rootView, id);
      if (SalesReportByCompanyAchieved == null) {
        break missingId;
      }

      id = R.id.SalesReportByCompanyAchievedLastYear;
      TextView SalesReportByCompanyAchievedLastYear = ViewBindings.findChildViewById(rootView, id);
      if (SalesReportByCompanyAchievedLastYear == null) {
        break missingId;
      }

      id = R.id.SalesReportByCompanyCatName;
      TextView SalesReportByCompanyCatName = ViewBindings.findChildViewById(rootView, id);
      if (SalesReportByCompanyCatName == null) {
        break missingId;
      }

      id = R.id.SalesReportByCompanyGraphBtn;
      // The generic result is cast to ImageButton on assignment; a view of another class under
      // this ID throws ClassCastException rather than taking the missing-view path.
      ImageButton SalesReportByCompanyGraphBtn = ViewBindings.findChildViewById(rootView, id);
      if (SalesReportByCompanyGraphBtn == null) {
        break missingId;
      }

      id = R.id.SalesReportByCompanyMonthsLabel;
      TextView SalesReportByCompanyMonthsLabel = ViewBindings.findChildViewById(rootView, id);
      if (SalesReportByCompanyMonthsLabel == null) {
        break missingId;
      }

      id = R.id.SalesReportByCompanyProgressGreen;
      // A view with this ID that is not a TextProgressBar throws ClassCastException on assignment.
      TextProgressBar SalesReportByCompanyProgressGreen = ViewBindings.findChildViewById(rootView, id);
      if (SalesReportByCompanyProgressGreen == null) {
        break missingId;
      }

      id = R.id.imageView1;
      ImageView imageView1 = ViewBindings.findChildViewById(rootView, id);
      if (imageView1 == null) {
        break missingId;
      }

      // Every lookup succeeded; the cast throws ClassCastException if the root element is not a
      // LinearLayout.
      return new SalesReportByCompanyGroupRowBinding((LinearLayout) rootView, MainLayout,
          SalesReportByCompanyAchieved, SalesReportByCompanyAchievedLastYear,
          SalesReportByCompanyCatName, SalesReportByCompanyGraphBtn, SalesReportByCompanyMonthsLabel,
          SalesReportByCompanyProgressGreen, imageView1);
    }
    // id keeps the value of the failing lookup, because each step assigns it before searching. If
    // the first three children exist but SalesReportByCompanyCatName does not, the message names
    // SalesReportByCompanyCatName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
