/*
 * Binds daily_sails_report_details_layout: a ListView, three text views, a filter
 * AutoCompleteTextView and the layouts around them. The inflate overloads produce the root and
 * hand it to bind. bind looks up the seven children in declaration order, then either constructs
 * the binding with all of them or throws, naming the first ID it could not find. totalLayout uses
 * ChangeDirectionLinearLayout from the app's CustomControls package, so the view with that ID must
 * be of that type for the assignment in bind to succeed.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.CustomControls.ChangeDirectionLinearLayout;
import com.jalvavio.android.R;

public final class DailySailsReportDetailsLayoutBinding implements ViewBinding {
  /**
   * Typed LinearLayout to match the cast in bind, and returned with that narrower type by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout FilteredLayoutReportDummyLayout;

  @NonNull
  public final ListView ListViewSailsReport;

  /**
   * Here the field names equal their R.id names exactly, SailsReportCases11 and
   * SailsReportUintsTotalId included, so renaming an ID in the layout means changing both bind and
   * every caller that reads the field.
   */
  @NonNull
  public final TextView SailsReportCases11;

  @NonNull
  public final TextView SailsReportSumTotalId;

  @NonNull
  public final TextView SailsReportUintsTotalId;

  @NonNull
  public final AutoCompleteTextView autoCompleteTextViewSalesResultsFilter;

  @NonNull
  public final ChangeDirectionLinearLayout totalLayout;

  private DailySailsReportDetailsLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout FilteredLayoutReportDummyLayout,
      @NonNull ListView ListViewSailsReport, @NonNull TextView SailsReportCases11,
      @NonNull TextView SailsReportSumTotalId, @NonNull TextView SailsReportUintsTotalId,
      @NonNull AutoCompleteTextView autoCompleteTextViewSalesResultsFilter,
      @NonNull ChangeDirectionLinearLayout totalLayout) {
    this.rootView = rootView;
    this.FilteredLayoutReportDummyLayout = FilteredLayoutReportDummyLayout;
    this.ListViewSailsReport = ListViewSailsReport;
    this.SailsReportCases11 = SailsReportCases11;
    this.SailsReportSumTotalId = SailsReportSumTotalId;
    this.SailsReportUintsTotalId = SailsReportUintsTotalId;
    this.autoCompleteTextViewSalesResultsFilter = autoCompleteTextViewSalesResultsFilter;
    this.totalLayout = totalLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DailySailsReportDetailsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with false gives a detached root whose layout_ attributes are not applied; the
    // caller must add getRoot() somewhere to show it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DailySailsReportDetailsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated detached, so the layout's own root comes back rather than parent; parent
    // only shapes its layout params.
    View root = inflater.inflate(R.layout.daily_sails_report_details_layout, parent, false);
    // attachToParent true needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DailySailsReportDetailsLayoutBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    // At a break, id holds the ID of the lookup that returned null. For example, a missing
    // SailsReportSumTotalId leaves id set to it, skips the last three lookups, and lands on the
    // throw.
    missingId: {
      id = R.id.FilteredLayoutReportDummyLayout;
      LinearLayout FilteredLayoutReportDummyLayout = ViewBindings.findChildViewById(rootView, id);
      if (FilteredLayoutReportDummyLayout == null) {
        break missingId;
      }

      id = R.id.ListViewSailsReport;
      ListView ListViewSailsReport = ViewBindings.findChildViewById(rootView, id);
      if (ListViewSailsReport == null) {
        break missingId;
      }

      id = R.id.SailsReportCases11;
      TextView SailsReportCases11 = ViewBindings.findChildViewById(rootView, id);
      if (SailsReportCases11 == null) {
        break missingId;
      }

      id = R.id.SailsReportSumTotalId;
      TextView SailsReportSumTotalId = ViewBindings.findChildViewById(rootView, id);
      if (SailsReportSumTotalId == null) {
        break missingId;
      }

      id = R.id.SailsReportUintsTotalId;
      TextView SailsReportUintsTotalId = ViewBindings.findChildViewById(rootView, id);
      if (SailsReportUintsTotalId == null) {
        break missingId;
      }

      id = R.id.autoCompleteTextViewSalesResultsFilter;
      // An AutoCompleteTextView is required here; a plain EditText under this ID would fail the
      // assignment with ClassCastException rather than produce a null.
      AutoCompleteTextView autoCompleteTextViewSalesResultsFilter = ViewBindings.findChildViewById(rootView, id);
      if (autoCompleteTextViewSalesResultsFilter == null) {
        break missingId;
      }

      id = R.id.totalLayout;
      ChangeDirectionLinearLayout totalLayout = ViewBindings.findChildViewById(rootView, id);
      if (totalLayout == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded; rootView must also be a LinearLayout, or
      // this cast throws ClassCastException.
      return new DailySailsReportDetailsLayoutBinding((LinearLayout) rootView,
          FilteredLayoutReportDummyLayout, ListViewSailsReport, SailsReportCases11,
          SailsReportSumTotalId, SailsReportUintsTotalId, autoCompleteTextViewSalesResultsFilter,
          totalLayout);
    }
    // The resource name comes from rootView's own Resources, so the message shows the full
    // package:type/entry name of the missing ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
