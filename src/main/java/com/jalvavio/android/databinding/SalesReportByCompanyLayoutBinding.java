/*
 * Binds R.layout.sales_report_by_company_layout, a LinearLayout root with three TextViews, an
 * ExpandableListView and a Button, all required. inflate creates the tree and calls bind, which
 * checks each child below the root before constructing. Two fields are camel-cased from IDs that
 * contain underscores, so field and resource names differ for those two.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.android.R;

public final class SalesReportByCompanyLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView CatNameLbl;

  @NonNull
  public final TextView LastYearLbl;

  @NonNull
  public final TextView ProductRowPriceText;

  @NonNull
  public final ExpandableListView ReportLv;

  @NonNull
  public final Button buttonGoBackVisit;

  /**
   * Private; bind is the only entry point and supplies views it has already found.
   */
  private SalesReportByCompanyLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView CatNameLbl, @NonNull TextView LastYearLbl,
      @NonNull TextView ProductRowPriceText, @NonNull ExpandableListView ReportLv,
      @NonNull Button buttonGoBackVisit) {
    this.rootView = rootView;
    this.CatNameLbl = CatNameLbl;
    this.LastYearLbl = LastYearLbl;
    this.ProductRowPriceText = ProductRowPriceText;
    this.ReportLv = ReportLv;
    this.buttonGoBackVisit = buttonGoBackVisit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SalesReportByCompanyLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SalesReportByCompanyLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false to the inflater so the returned view is the root bind needs; manual
    // attaching then requires a non-null parent.
    View root = inflater.inflate(R.layout.sales_report_by_company_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SalesReportByCompanyLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported.
    int id;
    missingId: {
      id = R.id.CatNameLbl;
      TextView CatNameLbl = ViewBindings.findChildViewById(rootView, id);
      if (CatNameLbl == null) {
        break missingId;
      }

      id = R.id.LastYearLbl;
      TextView LastYearLbl = ViewBindings.findChildViewById(rootView, id);
      if (LastYearLbl == null) {
        break missingId;
      }

      // The ID is Product_row_Price_text while the field is ProductRowPriceText; renaming the ID
      // in the layout requires this constant and the field to change together.
      id = R.id.Product_row_Price_text;
      TextView ProductRowPriceText = ViewBindings.findChildViewById(rootView, id);
      if (ProductRowPriceText == null) {
        break missingId;
      }

      id = R.id.ReportLv;
      ExpandableListView ReportLv = ViewBindings.findChildViewById(rootView, id);
      if (ReportLv == null) {
        break missingId;
      }

      // The ID buttonGoBack_visit maps to the field buttonGoBackVisit.
      id = R.id.buttonGoBack_visit;
      Button buttonGoBackVisit = ViewBindings.findChildViewById(rootView, id);
      if (buttonGoBackVisit == null) {
        break missingId;
      }

      // All five children are present; the cast throws ClassCastException if the root is not a
      // LinearLayout.
      return new SalesReportByCompanyLayoutBinding((LinearLayout) rootView, CatNameLbl, LastYearLbl,
          ProductRowPriceText, ReportLv, buttonGoBackVisit);
    }
    // getResourceName reports the resource ID, so a missing price label shows up as
    // Product_row_Price_text, not as the field name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
