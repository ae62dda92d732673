/*
 * Binds the tax report screen layout: a LinearLayout root with four Buttons (create report, end
 * date, start date, verify report) and three TextViews (business id, business name, path). Either
 * inflate overload reads the layout and hands its root to bind. bind looks up all seven children
 * in a fixed order and passes them to the private constructor. The first child that cannot be
 * found ends binding with a NullPointerException naming its resource id. Once built, every public
 * field refers to a found view, and the binding holds no other state.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.android.R;

public final class TaxReportLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The four buttons are declared first, then the three text views, and the constructor and bind
   * keep that same order.
   */
  @NonNull
  public final Button btnTaxReportCreateReport;

  @NonNull
  public final Button btnTaxReportEndDate;

  @NonNull
  public final Button btnTaxReportStartDate;

  @NonNull
  public final Button btnTaxReportVerifyReport;

  @NonNull
  public final TextView txtTaxReportBusinessId;

  @NonNull
  public final TextView txtTaxReportBusinessName;

  @NonNull
  public final TextView txtTaxReportPath;

  /**
   * Seven child views plus the root are required; there is no partial binding when some of them
   * are absent.
   */
  private TaxReportLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnTaxReportCreateReport, @NonNull Button btnTaxReportEndDate,
      @NonNull Button btnTaxReportStartDate, @NonNull Button btnTaxReportVerifyReport,
      @NonNull TextView txtTaxReportBusinessId, @NonNull TextView txtTaxReportBusinessName,
      @NonNull TextView txtTaxReportPath) {
    this.rootView = rootView;
    this.btnTaxReportCreateReport = btnTaxReportCreateReport;
    this.btnTaxReportEndDate = btnTaxReportEndDate;
    this.btnTaxReportStartDate = btnTaxReportStartDate;
    this.btnTaxReportVerifyReport = btnTaxReportVerifyReport;
    this.txtTaxReportBusinessId = txtTaxReportBusinessId;
    this.txtTaxReportBusinessName = txtTaxReportBusinessName;
    this.txtTaxReportPath = txtTaxReportPath;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TaxReportLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root gets no parent-based layout params and is left unattached; the
    // caller must add it to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TaxReportLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; when attachToParent is true, the explicit addView below
    // attaches the root and needs a non-null parent.
    View root = inflater.inflate(R.layout.tax_report_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TaxReportLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the error.
    int id;
    // Each lookup either stores its view or breaks out with id set to its own constant; later
    // lookups are skipped after the first failure.
    missingId: {
      id = R.id.btn_tax_report_create_report;
      Button btnTaxReportCreateReport = ViewBindings.findChildViewById(rootView, id);
      if (btnTaxReportCreateReport == null) {
        break missingId;
      }

      // The end date button is looked up before the start date button, so if both are missing the
      // error names the end date id.
      id = R.id.btn_tax_report_end_date;
      Button btnTaxReportEndDate = ViewBindings.findChildViewById(rootView, id);
      if (btnTaxReportEndDate == null) {
        break missingId;
      }

      id = R.id.btn_tax_report_start_date;
      Button btnTaxReportStartDate = ViewBindings.findChildViewById(rootView, id);
      if (btnTaxReportStartDate == null) {
        break missingId;
      }

      id = R.id.btn_tax_report_verify_report;
      Button btnTaxReportVerifyReport = ViewBindings.findChildViewById(rootView, id);
      if (btnTaxReportVerifyReport == null) {
        break missingId;
      }

      // Text view lookups start only after all four buttons have been found.
      id = R.id.txt_tax_report_business_id;
      TextView txtTaxReportBusinessId = ViewBindings.findChildViewById(rootView, id);
      if (txtTaxReportBusinessId == null) {
        break missingId;
      }

      id = R.id.txt_tax_report_business_name;
      TextView txtTaxReportBusinessName = ViewBindings.findChildViewById(rootView, id);
      if (txtTaxReportBusinessName == null) {
        break missingId;
      }

      // The path view is checked last, so its absence is reported only when the other six views
      // are present.
      id = R.id.txt_tax_report_path;
      TextView txtTaxReportPath = ViewBindings.findChildViewById(rootView, id);
      if (txtTaxReportPath == null) {
        break missingId;
      }

      // Casting the root to LinearLayout comes after all seven lookups; any other root type throws
      // ClassCastException instead of the missing-view error.
      return new TaxReportLayoutBinding((LinearLayout) rootView, btnTaxReportCreateReport,
          btnTaxReportEndDate, btnTaxReportStartDate, btnTaxReportVerifyReport,
          txtTaxReportBusinessId, txtTaxReportBusinessName, txtTaxReportPath);
    }
    // For example, if only the verify button is absent, the first three lookups pass, id stays at
    // R.id.btn_tax_report_verify_report, and its full resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
