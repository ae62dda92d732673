/*
 * Resolves the twenty-three required child views of the inflated
 * filtered_daily_payment_report_layout into final typed fields. These are a mix of layouts, check
 * boxes, buttons, text views, a list view and an auto-complete text view. Control runs from either
 * inflate overload, which creates the root and passes it to bind, or straight into bind with an
 * existing root. bind looks the ids up one at a time in the order the fields are declared and
 * builds the holder once every lookup has succeeded. Otherwise it stops at the first absent id and
 * throws with its resource name.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.CustomControls.ChangeDirectionCheckBox;
import com.jalvavio.CustomControls.ChangeDirectionLinearLayout;
import com.jalvavio.android.R;

public final class FilteredDailyPaymentReportLayoutBinding implements ViewBinding {
  /**
   * The root that bind received, held as a LinearLayout after a cast; getRoot hands back this same
   * object.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Every public field from here on is assigned once in the constructor and was confirmed non-null
   * in bind, so callers may dereference these fields right away.
   */
  @NonNull
  public final ChangeDirectionLinearLayout CashLayoutId;

  @NonNull
  public final ChangeDirectionLinearLayout CheckLayoutId;

  @NonNull
  public final ChangeDirectionCheckBox CreditCheckBox;

  @NonNull
  public final ChangeDirectionLinearLayout CreditLayoutId;

  @NonNull
  public final LinearLayout FilteredLayoutReportDummyLayout;

  @NonNull
  public final ListView ListViewPaymentReport;

  @NonNull
  public final TextView SailsReportSumTotalId;

  @NonNull
  public final TextView SailsReportUintsTotalId;

  @NonNull
  public final TextView TotalCreditTextView;

  @NonNull
  public final TextView TotalId;

  @NonNull
  public final ChangeDirectionLinearLayout TotalLayoutId;

  @NonNull
  public final AutoCompleteTextView autoCompleteTextViewSalesResultsFilter;

  @NonNull
  public final ChangeDirectionCheckBox bankTransferCheckBox;

  @NonNull
  public final Button buttonSalesFromDate;

  @NonNull
  public final Button buttonSalesThisMounth;

  @NonNull
  public final Button buttonSalesThisWeek;

  @NonNull
  public final Button buttonSalesToDate;

  @NonNull
  public final Button buttonSalesToday;

  @NonNull
  public final ChangeDirectionLinearLayout firstRowTotals;

  @NonNull
  public final ChangeDirectionCheckBox toggleButtonCash;

  @NonNull
  public final ChangeDirectionCheckBox toggleButtonCheck;

  @NonNull
  public final ChangeDirectionLinearLayout transferLayout;

  @NonNull
  public final TextView transferTotal;

  /**
   * Private and called only from bind, so no instance can hold a null field. Parameter order must
   * match the single call in bind, because several neighbouring parameters share a type and a swap
   * would still compile.
   */
  private FilteredDailyPaymentReportLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ChangeDirectionLinearLayout CashLayoutId,
      @NonNull ChangeDirectionLinearLayout CheckLayoutId,
      @NonNull ChangeDirectionCheckBox CreditCheckBox,
      @NonNull ChangeDirectionLinearLayout CreditLayoutId,
      @NonNull LinearLayout FilteredLayoutReportDummyLayout,
      @NonNull ListView ListViewPaymentReport, @NonNull TextView SailsReportSumTotalId,
      @NonNull TextView SailsReportUintsTotalId, @NonNull TextView TotalCreditTextView,
      @NonNull TextView TotalId, @NonNull ChangeDirectionLinearLayout TotalLayoutId,
      @NonNull AutoCompleteTextView autoCompleteTextViewSalesResultsFilter,
      @NonNull ChangeDirectionCheckBox bankTransferCheckBox, @NonNull Button buttonSalesFromDate,
      @NonNull Button buttonSalesThisMounth, @NonNull Button buttonSalesThisWeek,
      @NonNull Button buttonSalesToDate, @NonNull Button buttonSalesToday,
      @NonNull ChangeDirectionLinearLayout firstRowTotals,
      @NonNull ChangeDirectionCheckBox toggleButtonCash,
      @NonNull ChangeDirectionCheckBox toggleButtonCheck,
      @NonNull ChangeDirectionLinearLayout transferLayout, @NonNull TextView transferTotal) {
    this.rootView = rootView;
    this.CashLayoutId = CashLayoutId;
    this.CheckLayoutId = CheckLayoutId;
    this.CreditCheckBox = CreditCheckBox;
    this.CreditLayoutId = CreditLayoutId;
    this.FilteredLayoutReportDummyLayout = FilteredLayoutReportDummyLayout;
    this.ListViewPaymentReport = ListViewPaymentReport;
    this.SailsReportSumTotalId = SailsReportSumTotalId;
    this.SailsReportUintsTotalId = SailsReportUintsTotalId;
    this.TotalCreditTextView = TotalCreditTextView;
    this.TotalId = TotalId;
    this.TotalLayoutId = TotalLayoutId;
    this.autoCompleteTextViewSalesResultsFilter = autoCompleteTextViewSalesResultsFilter;
    this.bankTransferCheckBox = bankTransferCheckBox;
    this.buttonSalesFromDate = buttonSalesFromDate;
    this.buttonSalesThisMounth = buttonSalesThisMounth;
    this.buttonSalesThisWeek = buttonSalesThisWeek;
    this.buttonSalesToDate = buttonSalesToDate;
    this.buttonSalesToday = buttonSalesToday;
    this.firstRowTotals = firstRowTotals;
    this.toggleButtonCash = toggleButtonCash;
    this.toggleButtonCheck = toggleButtonCheck;
    this.transferLayout = transferLayout;
    this.transferTotal = transferTotal;
  }

  /**
   * Returns the LinearLayout passed through bind; after the one-argument inflate it is attached to
   * nothing until the caller adds it.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with a null parent and no attaching, so the root gets no
   * parent-specific layout parameters.
   */
  @NonNull
  public static FilteredDailyPaymentReportLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates and binds in one step; parent may be null only when attachToParent is false, because
   * attaching calls addView on it.
   */
  @NonNull
  public static FilteredDailyPaymentReportLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so the addView below is the one place that does; the
    // parent still lets it create layout parameters of the parent's kind for the root.
    View root = inflater.inflate(R.layout.filtered_daily_payment_report_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // If bind throws here after an attach, the root stays added to parent and no holder is
    // returned.
    return bind(root);
  }

  /**
   * Accepts any view whose subtree holds all twenty-three ids, for example a root inflated
   * elsewhere; id is updated before each lookup so that, after an early exit, it names the view
   * that was not found.
   */
  @NonNull
  public static FilteredDailyPaymentReportLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.CashLayoutId;
      // findChildViewById returns null when no view with the id lies beneath rootView, which is
      // the case the break handles; a view of the wrong class instead fails at the assignment with
      // ClassCastException.
      ChangeDirectionLinearLayout CashLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (CashLayoutId == null) {
        break missingId;
      }

      id = R.id.CheckLayoutId;
      ChangeDirectionLinearLayout CheckLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (CheckLayoutId == null) {
        break missingId;
      }

      id = R.id.CreditCheckBox;
      ChangeDirectionCheckBox CreditCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (CreditCheckBox == null) {
        break missingId;
      }

      id = R.id.CreditLayoutId;
      ChangeDirectionLinearLayout CreditLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (CreditLayoutId == null) {
        break missingId;
      }

      id = R.id.FilteredLayoutReportDummyLayout;
      LinearLayout FilteredLayoutReportDummyLayout = ViewBindings.findChildViewById(rootView, id);
      if (FilteredLayoutReportDummyLayout == null) {
        break missingId;
      }

      id = R.id.ListViewPaymentReport;
      ListView ListViewPaymentReport = ViewBindings.findChildViewById(rootView, id);
      if (ListViewPaymentReport == null) {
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

      id = R.id.TotalCreditTextView;
      TextView TotalCreditTextView = ViewBindings.findChildViewById(rootView, id);
      if (TotalCreditTextView == null) {
        break missingId;
      }

      id = R.id.TotalId;
      TextView TotalId = ViewBindings.findChildViewById(rootView, id);
      if (TotalId == null) {
        break missingId;
      }

      id = R.id.TotalLayoutId;
      ChangeDirectionLinearLayout TotalLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (TotalLayoutId == null) {
        break missingId;
      }

      // If this view and toggleButtonCash are both absent, the exception names
      // autoCompleteTextViewSalesResultsFilter, because it is checked earlier, and
      // toggleButtonCash is never looked up.
      id = R.id.autoCompleteTextViewSalesResultsFilter;
      AutoCompleteTextView autoCompleteTextViewSalesResultsFilter = ViewBindings.findChildViewById(rootView, id);
      if (autoCompleteTextViewSalesResultsFilter == null) {
        break missingId;
      }

      id = R.id.bankTransferCheckBox;
      ChangeDirectionCheckBox bankTransferCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (bankTransferCheckBox == null) {
        break missingId;
      }

      id = R.id.buttonSalesFromDate;
      Button buttonSalesFromDate = ViewBindings.findChildViewById(rootView, id);
      if (buttonSalesFromDate == null) {
        break missingId;
      }

      id = R.id.buttonSalesThisMounth;
      Button buttonSalesThisMounth = ViewBindings.findChildViewById(rootView, id);
      if (buttonSalesThisMounth == null) {
        break missingId;
      }

      id = R.id.buttonSalesThisWeek;
      Button buttonSalesThisWeek = ViewBindings.findChildViewById(rootView, id);
      if (buttonSalesThisWeek == null) {
        break missingId;
      }

      id = R.id.buttonSalesToDate;
      Button buttonSalesToDate = ViewBindings.findChildViewById(rootView, id);
      if (buttonSalesToDate == null) {
        break missingId;
      }

      id = R.id.buttonSalesToday;
      Button buttonSalesToday = ViewBindings.findChildViewById(rootView, id);
      if (buttonSalesToday == null) {
        break missingId;
      }

      id = R.id.firstRowTotals;
      ChangeDirectionLinearLayout firstRowTotals = ViewBindings.findChildViewById(rootView, id);
      if (firstRowTotals == null) {
        break missingId;
      }

      id = R.id.toggleButtonCash;
      ChangeDirectionCheckBox toggleButtonCash = ViewBindings.findChildViewById(rootView, id);
      if (toggleButtonCash == null) {
        break missingId;
      }

      id = R.id.toggleButtonCheck;
      ChangeDirectionCheckBox toggleButtonCheck = ViewBindings.findChildViewById(rootView, id);
      if (toggleButtonCheck == null) {
        break missingId;
      }

      id = R.id.transferLayout;
      ChangeDirectionLinearLayout transferLayout = ViewBindings.findChildViewById(rootView, id);
      if (transferLayout == null) {
        break missingId;
      }

      // This is the last lookup; reaching the return below means all twenty-three views were
      // found.
      id = R.id.transferTotal;
      TextView transferTotal = ViewBindings.findChildViewById(rootView, id);
      if (transferTotal == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a LinearLayout, even when every
      // child was found.
      return new FilteredDailyPaymentReportLayoutBinding((LinearLayout) rootView, CashLayoutId,
          CheckLayoutId, CreditCheckBox, CreditLayoutId, FilteredLayoutReportDummyLayout,
          ListViewPaymentReport, SailsReportSumTotalId, SailsReportUintsTotalId, TotalCreditTextView,
          TotalId, TotalLayoutId, autoCompleteTextViewSalesResultsFilter, bankTransferCheckBox,
          buttonSalesFromDate, buttonSalesThisMounth, buttonSalesThisWeek, buttonSalesToDate,
          buttonSalesToday, firstRowTotals, toggleButtonCash, toggleButtonCheck, transferLayout,
          transferTotal);
    }
    // The resource name gives package, type and entry of the missing id; for example, when only
    // transferTotal is absent, the message ends in id/transferTotal.
    String missingId = rootView.getResources().getResourceName(id);
    // bind throws instead of returning null, so callers never receive a partly filled holder.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
