/*
 * Inflates the sales_report_dialog_layout resource and collects typed references to its views in
 * one immutable object. Both inflate overloads end in bind, which is also public, so a view that
 * is already inflated can be wrapped directly. bind looks up each required view in a fixed order.
 * It then either passes them all to the private constructor or throws, naming the first view it
 * could not find, so an instance never holds a null view.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.CustomControls.ChangeDirectionLinearLayout;
import com.jalvavio.CustomControls.ChangeDirectionRadioButton;
import com.jalvavio.CustomControls.ChangeDirectionRadioGroup;
import com.jalvavio.CustomControls.CloseableSpinner;
import com.jalvavio.android.R;

public final class SalesReportDialogLayoutBinding implements ViewBinding {
  /**
   * Root of the inflated hierarchy, returned by getRoot; bind stores the same object in
   * MainLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ChangeDirectionRadioButton CumulativeRadioButton;

  @NonNull
  public final ListView ListView;

  /**
   * This view is not looked up by id: bind casts the root into it, because the child search never
   * matches the root view itself.
   */
  @NonNull
  public final LinearLayout MainLayout;

  @NonNull
  public final Button OkButton;

  @NonNull
  public final ChangeDirectionLinearLayout ReportTypeLayout;

  @NonNull
  public final CloseableSpinner ReportTypeSpinner;

  @NonNull
  public final ChangeDirectionRadioGroup radioGroup2;

  @NonNull
  public final LinearLayout tableLayout1;

  @NonNull
  public final LinearLayout tableRow1;

  /**
   * Private, so bind is the only way to build an instance, and bind calls it only after every
   * lookup has returned non-null.
   */
  private SalesReportDialogLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ChangeDirectionRadioButton CumulativeRadioButton, @NonNull ListView ListView,
      @NonNull LinearLayout MainLayout, @NonNull Button OkButton,
      @NonNull ChangeDirectionLinearLayout ReportTypeLayout,
      @NonNull CloseableSpinner ReportTypeSpinner, @NonNull ChangeDirectionRadioGroup radioGroup2,
      @NonNull LinearLayout tableLayout1, @NonNull LinearLayout tableRow1) {
    this.rootView = rootView;
    this.CumulativeRadioButton = CumulativeRadioButton;
    this.ListView = ListView;
    this.MainLayout = MainLayout;
    this.OkButton = OkButton;
    this.ReportTypeLayout = ReportTypeLayout;
    this.ReportTypeSpinner = ReportTypeSpinner;
    this.radioGroup2 = radioGroup2;
    this.tableLayout1 = tableLayout1;
    this.tableRow1 = tableRow1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SalesReportDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SalesReportDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false in this call, so inflate returns the new root rather than the
    // parent. The parent is still used to give the root its layout params.
    View root = inflater.inflate(R.layout.sales_report_dialog_layout, parent, false);
    // The view is attached by hand; parent must be non-null whenever attachToParent is true, since
    // addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SalesReportDialogLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each step stores its id before searching, so after a break, id still holds the missing
    // view's id. For example, if the radio button is found but ListView is not, the second check
    // breaks and the message names ListView.
    missingId: {
      id = R.id.CumulativeRadioButton;
      // findChildViewById searches only the descendants of rootView and returns null when nothing
      // matches.
      ChangeDirectionRadioButton CumulativeRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (CumulativeRadioButton == null) {
        break missingId;
      }

      id = R.id.ListView;
      ListView ListView = ViewBindings.findChildViewById(rootView, id);
      if (ListView == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the view given to bind is not a LinearLayout.
      LinearLayout MainLayout = (LinearLayout) rootView;

      id = R.id.OkButton;
      Button OkButton = ViewBindings.findChildViewById(rootView, id);
      if (OkButton == null) {
        break missingId;
      }

      id = R.id.ReportTypeLayout;
      ChangeDirectionLinearLayout ReportTypeLayout = ViewBindings.findChildViewById(rootView, id);
      if (ReportTypeLayout == null) {
        break missingId;
      }

      id = R.id.ReportTypeSpinner;
      CloseableSpinner ReportTypeSpinner = ViewBindings.findChildViewById(rootView, id);
      if (ReportTypeSpinner == null) {
        break missingId;
      }

      id = R.id.radioGroup2;
      ChangeDirectionRadioGroup radioGroup2 = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup2 == null) {
        break missingId;
      }

      id = R.id.tableLayout1;
      LinearLayout tableLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (tableLayout1 == null) {
        break missingId;
      }

      id = R.id.tableRow1;
      LinearLayout tableRow1 = ViewBindings.findChildViewById(rootView, id);
      if (tableRow1 == null) {
        break missingId;
      }

      return new SalesReportDialogLayoutBinding((LinearLayout) rootView, CumulativeRadioButton,
          ListView, MainLayout, OkButton, ReportTypeLayout, ReportTypeSpinner, radioGroup2,
          tableLayout1, tableRow1);
    }
    // The numeric id is turned into its resource name so that the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
