/*
 * Ties the views of the past-invoices report layout to typed fields. inflate builds the view tree
 * from R.layout.past_invoices_report_layout and hands it to bind. bind looks up ten child views by
 * id and passes them, with the root cast to LinearLayout, to the private constructor. Callers then
 * use the public final fields and getRoot, whichever entry point they used. A binding exists only
 * if every view was found, so no field is ever null.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.CustomControls.ButtonWithDate;
import com.jalvavio.CustomControls.ChangeDirectionRadioButton;
import com.jalvavio.CustomControls.CloseableSpinner;
import com.jalvavio.android.R;

public final class PastInvoicesReportLayoutBinding implements ViewBinding {
  /**
   * Root of the inflated tree. getRoot exposes it so callers can set it as content or add it to a
   * container.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioGroup DateTypeRadioGroup;

  @NonNull
  public final EditText FilterEditText;

  @NonNull
  public final ButtonWithDate FromDateButton;

  @NonNull
  public final ListView ListView;

  @NonNull
  public final CloseableSpinner PrintSpinner;

  /**
   * Bound from R.id.Radio_DueDate; the field name drops the underscore, as RadioInvoiceDate does
   * for R.id.Radio_InvoiceDate.
   */
  @NonNull
  public final ChangeDirectionRadioButton RadioDueDate;

  @NonNull
  public final ChangeDirectionRadioButton RadioInvoiceDate;

  @NonNull
  public final ButtonWithDate ToDateButton;

  @NonNull
  public final TextView TotalAmount;

  @NonNull
  public final TextView TotalCount;

  /**
   * Private so that instances come only from bind, which has already checked that every argument
   * was found.
   */
  private PastInvoicesReportLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull RadioGroup DateTypeRadioGroup, @NonNull EditText FilterEditText,
      @NonNull ButtonWithDate FromDateButton, @NonNull ListView ListView,
      @NonNull CloseableSpinner PrintSpinner, @NonNull ChangeDirectionRadioButton RadioDueDate,
      @NonNull ChangeDirectionRadioButton RadioInvoiceDate, @NonNull ButtonWithDate ToDateButton,
      @NonNull TextView TotalAmount, @NonNull TextView TotalCount) {
    this.rootView = rootView;
    this.DateTypeRadioGroup = DateTypeRadioGroup;
    this.FilterEditText = FilterEditText;
    this.FromDateButton = FromDateButton;
    this.ListView = ListView;
    this.PrintSpinner = PrintSpinner;
    this.RadioDueDate = RadioDueDate;
    this.RadioInvoiceDate = RadioInvoiceDate;
    this.ToDateButton = ToDateButton;
    this.TotalAmount = TotalAmount;
    this.TotalCount = TotalCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PastInvoicesReportLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand with no parent, so the inflater has no container to derive layout parameters from
    // and the root is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PastInvoicesReportLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching is requested, so the returned view is
    // the layout's own root rather than the parent. Passing parent still lets the inflater build
    // matching layout parameters.
    View root = inflater.inflate(R.layout.past_invoices_report_layout, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PastInvoicesReportLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // id is updated before each lookup, so after a break it holds the id that failed. Reaching the
    // return means all ten lookups succeeded.
    missingId: {
      id = R.id.DateTypeRadioGroup;
      RadioGroup DateTypeRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (DateTypeRadioGroup == null) {
        break missingId;
      }

      id = R.id.FilterEditText;
      EditText FilterEditText = ViewBindings.findChildViewById(rootView, id);
      if (FilterEditText == null) {
        break missingId;
      }

      id = R.id.FromDateButton;
      ButtonWithDate FromDateButton = ViewBindings.findChildViewById(rootView, id);
      if (FromDateButton == null) {
        break missingId;
      }

      id = R.id.ListView;
      ListView ListView = ViewBindings.findChildViewById(rootView, id);
      if (ListView == null) {
        break missingId;
      }

      id = R.id.PrintSpinner;
      CloseableSpinner PrintSpinner = ViewBindings.findChildViewById(rootView, id);
      if (PrintSpinner == null) {
        break missingId;
      }

      id = R.id.Radio_DueDate;
      ChangeDirectionRadioButton RadioDueDate = ViewBindings.findChildViewById(rootView, id);
      if (RadioDueDate == null) {
        break missingId;
      }

      id = R.id.Radio_InvoiceDate;
      ChangeDirectionRadioButton RadioInvoiceDate = ViewBindings.findChildViewById(rootView, id);
      if (RadioInvoiceDate == null) {
        break missingId;
      }

      id = R.id.ToDateButton;
      ButtonWithDate ToDateButton = ViewBindings.findChildViewById(rootView, id);
      if (ToDateButton == null) {
        break missingId;
      }

      id = R.id.TotalAmount;
      TextView TotalAmount = ViewBindings.findChildViewById(rootView, id);
      if (TotalAmount == null) {
        break missingId;
      }

      id = R.id.TotalCount;
      TextView TotalCount = ViewBindings.findChildViewById(rootView, id);
      if (TotalCount == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type throws
      // ClassCastException here.
      return new PastInvoicesReportLayoutBinding((LinearLayout) rootView, DateTypeRadioGroup,
          FilterEditText, FromDateButton, ListView, PrintSpinner, RadioDueDate, RadioInvoiceDate,
          ToDateButton, TotalAmount, TotalCount);
    }
    // Turns the numeric id into its resource name, so the message names the view in the layout.
    // For example, when the FilterEditText lookup fails, the name ends in id/FilterEditText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
