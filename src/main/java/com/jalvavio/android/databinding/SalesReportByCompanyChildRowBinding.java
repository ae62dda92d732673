/*
 * Binds R.layout.sales_report_by_company_child_row, a LinearLayout root with nine required
 * children: two LinearLayouts, a ListView, a Spinner, three TextViews, a TextProgressBar and an
 * ImageView. The inflate overloads inflate the layout and delegate to bind. bind resolves each
 * child below the given root in a fixed order, then builds the binding through the private
 * constructor. The first child not found stops the sequence and raises NullPointerException
 * carrying its resource name.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.CustomControls.TextProgressBar;
import com.jalvavio.android.R;

public final class SalesReportByCompanyChildRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout GraphLayout;

  @NonNull
  public final LinearLayout MainLayout;

  @NonNull
  public final ListView MonthLV;

  @NonNull
  public final Spinner MonthSpinner;

  @NonNull
  public final TextView SalesReportByCompanyAchieved;

  @NonNull
  public final TextView SalesReportByCompanyAchievedLastYear;

  @NonNull
  public final TextView SalesReportByCompanyCatName;

  @NonNull
  public final TextProgressBar SalesReportByCompanyProgressGreen;

  @NonNull
  public final ImageView imageView1;

  /**
   * Private; bind is the only caller and passes only views it actually found.
   */
  private SalesReportByCompanyChildRowBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout GraphLayout, @NonNull LinearLayout MainLayout,
      @NonNull ListView MonthLV, @NonNull Spinner MonthSpinner,
      @NonNull TextView SalesReportByCompanyAchieved,
      @NonNull TextView SalesReportByCompanyAchievedLastYear,
      @NonNull TextView SalesReportByCompanyCatName,
      @NonNull TextProgressBar SalesReportByCompanyProgressGreen, @NonNull ImageView imageView1) {
    this.rootView = rootView;
    this.GraphLayout = GraphLayout;
    this.MainLayout = MainLayout;
    this.MonthLV = MonthLV;
    this.MonthSpinner = MonthSpinner;
    this.SalesReportByCompanyAchieved = SalesReportByCompanyAchieved;
    this.SalesReportByCompanyAchievedLastYear = SalesReportByCompanyAchievedLastYear;
    this.SalesReportByCompanyCatName = SalesReportByCompanyCatName;
    this.SalesReportByCompanyProgressGreen = SalesReportByCompanyProgressGreen;
    this.imageView1 = imageView1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SalesReportByCompanyChildRowBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root keeps no LayoutParams from a container and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SalesReportByCompanyChildRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed to the inflater as false so the returned view is this layout's root, which
    // bind needs. A non-null parent only provides LayoutParams, and attaching is done afterwards
    // by hand; attachToParent true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.sales_report_by_company_child_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SalesReportByCompanyChildRowBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported.
    int id;
    missingId: {
      id = R.id.GraphLayout;
      // Lookups search only below rootView, so IDs such as MainLayout or imageView1 that other
      // layouts also use resolve to this tree's views.
      LinearLayout GraphLayout = ViewBindings.findChildViewById(rootView, id);
      if (GraphLayout == null) {
        break missingId;
      }

      id = R.id.MainLayout;
      LinearLayout MainLayout = ViewBindings.findChildViewById(rootView, id);
      if (MainLayout == null) {
        break missingId;
      }

      id = R.id.MonthLV;
      // MonthLV is looked up before MonthSpinner because the order is ASCII by ID name. If both
      // are absent, MonthLV is the one reported.
      ListView MonthLV = ViewBindings.findChildViewById(rootView, id);
      if (MonthLV == null) {
        break missingId;
      }

      id = R.id.MonthSpinner;
      Spinner MonthSpinner = ViewBindings.findChildViewById(rootView, id);
      if (MonthSpinner == null) {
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

      id = R.id.SalesReportByCompanyProgressGreen;
      // TextProgressBar is a project control; the unchecked generic result is cast to it on
      // assignment, and a view of another class throws ClassCastException.
      TextProgressBar SalesReportByCompanyProgressGreen = ViewBindings.findChildViewById(rootView, id);
      if (SalesReportByCompanyProgressGreen == null) {
        break missingId;
      }

      id = R.id.imageView1;
      ImageView imageView1 = ViewBindings.findChildViewById(rootView, id);
      if (imageView1 == null) {
        break missingId;
      }

      // Only reached with all nine views non-null; a root that is not a LinearLayout throws
      // ClassCastException.
      return new SalesReportByCompanyChildRowBinding((LinearLayout) rootView, GraphLayout,
          MainLayout, MonthLV, MonthSpinner, SalesReportByCompanyAchieved,
          SalesReportByCompanyAchievedLastYear, SalesReportByCompanyCatName,
          SalesReportByCompanyProgressGreen, imageView1);
    }
    // The message names the ID of the lookup that broke out. For example, a tree missing only
    // imageView1 passes eight checks and reports imageView1.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
