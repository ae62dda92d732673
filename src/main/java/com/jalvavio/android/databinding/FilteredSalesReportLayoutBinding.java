/*
 * Wraps an inflated sales-report view tree and exposes twenty-four of its descendant views as
 * final fields, so callers reach them without repeated lookups. Callers get an instance in one of
 * two ways: from an inflate method, which inflates R.layout.filtered_sales_report_layout and
 * passes the result to bind, or by calling bind directly on a tree they already hold. bind looks
 * up every id in a fixed order and builds the object only when all of them are found. Otherwise it
 * throws, naming the first id it could not find. All fields are set once in the private
 * constructor and are final, so they keep pointing at the views found at bind time.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.CustomControls.ChangeDirectionLinearLayout;
import com.jalvavio.CustomControls.ChangeDirectionRadioButton;
import com.jalvavio.android.R;

public final class FilteredSalesReportLayoutBinding implements ViewBinding {
  /**
   * The top-level view of the layout, reachable only through getRoot; bind casts whatever view it
   * was given to LinearLayout before storing it here.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Every public field below is non-null because bind builds the object only after each lookup
   * succeeded. They refer to the live views inside the tree, so changes made through them show
   * directly on screen.
   */
  @NonNull
  public final ChangeDirectionLinearLayout DateTypeLayout;

  @NonNull
  public final LinearLayout FilteredLayoutReportDummyLayout;

  @NonNull
  public final ListView ListViewSailsReport;

  @NonNull
  public final TextView NumberOfDocuments;

  @NonNull
  public final TextView SailsReportSumCases1;

  @NonNull
  public final TextView SailsReportSumTotalId;

  @NonNull
  public final TextView SailsReportUintsTotalId;

  @NonNull
  public final AutoCompleteTextView autoCompleteTextViewSalesResultsFilter;

  @NonNull
  public final Button buttonDocTypes;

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

  /**
   * Declared as ChangeDirectionRadioButton, so bind only succeeds if the view under this id is of
   * that class (or a subclass); any other view class fails with ClassCastException rather than
   * with the missing-view exception.
   */
  @NonNull
  public final ChangeDirectionRadioButton radioDateByDocumentDate;

  @NonNull
  public final ChangeDirectionRadioButton radioDateByDueDate;

  @NonNull
  public final ChangeDirectionRadioButton radioDateBySupply;

  @NonNull
  public final RadioGroup radioGroupSelectDateType;

  @NonNull
  public final RadioGroup radioGroupSelectFilter;

  @NonNull
  public final ChangeDirectionRadioButton radioSalesGroupByCategory;

  @NonNull
  public final ChangeDirectionRadioButton radioSalesGroupByCustomer;

  @NonNull
  public final ChangeDirectionRadioButton radioSalesGroupByItem;

  @NonNull
  public final ChangeDirectionRadioButton radioSalesGroupBySupplier;

  @NonNull
  public final LinearLayout totalLayout;

  /**
   * Private, so instances come only from bind, which has already checked every argument; the
   * constructor just stores the references.
   */
  private FilteredSalesReportLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ChangeDirectionLinearLayout DateTypeLayout,
      @NonNull LinearLayout FilteredLayoutReportDummyLayout, @NonNull ListView ListViewSailsReport,
      @NonNull TextView NumberOfDocuments, @NonNull TextView SailsReportSumCases1,
      @NonNull TextView SailsReportSumTotalId, @NonNull TextView SailsReportUintsTotalId,
      @NonNull AutoCompleteTextView autoCompleteTextViewSalesResultsFilter,
      @NonNull Button buttonDocTypes, @NonNull Button buttonSalesFromDate,
      @NonNull Button buttonSalesThisMounth, @NonNull Button buttonSalesThisWeek,
      @NonNull Button buttonSalesToDate, @NonNull Button buttonSalesToday,
      @NonNull ChangeDirectionRadioButton radioDateByDocumentDate,
      @NonNull ChangeDirectionRadioButton radioDateByDueDate,
      @NonNull ChangeDirectionRadioButton radioDateBySupply,
      @NonNull RadioGroup radioGroupSelectDateType, @NonNull RadioGroup radioGroupSelectFilter,
      @NonNull ChangeDirectionRadioButton radioSalesGroupByCategory,
      @NonNull ChangeDirectionRadioButton radioSalesGroupByCustomer,
      @NonNull ChangeDirectionRadioButton radioSalesGroupByItem,
      @NonNull ChangeDirectionRadioButton radioSalesGroupBySupplier,
      @NonNull LinearLayout totalLayout) {
    this.rootView = rootView;
    this.DateTypeLayout = DateTypeLayout;
    this.FilteredLayoutReportDummyLayout = FilteredLayoutReportDummyLayout;
    this.ListViewSailsReport = ListViewSailsReport;
    this.NumberOfDocuments = NumberOfDocuments;
    this.SailsReportSumCases1 = SailsReportSumCases1;
    this.SailsReportSumTotalId = SailsReportSumTotalId;
    this.SailsReportUintsTotalId = SailsReportUintsTotalId;
    this.autoCompleteTextViewSalesResultsFilter = autoCompleteTextViewSalesResultsFilter;
    this.buttonDocTypes = buttonDocTypes;
    this.buttonSalesFromDate = buttonSalesFromDate;
    this.buttonSalesThisMounth = buttonSalesThisMounth;
    this.buttonSalesThisWeek = buttonSalesThisWeek;
    this.buttonSalesToDate = buttonSalesToDate;
    this.buttonSalesToday = buttonSalesToday;
    this.radioDateByDocumentDate = radioDateByDocumentDate;
    this.radioDateByDueDate = radioDateByDueDate;
    this.radioDateBySupply = radioDateBySupply;
    this.radioGroupSelectDateType = radioGroupSelectDateType;
    this.radioGroupSelectFilter = radioGroupSelectFilter;
    this.radioSalesGroupByCategory = radioSalesGroupByCategory;
    this.radioSalesGroupByCustomer = radioSalesGroupByCustomer;
    this.radioSalesGroupByItem = radioSalesGroupByItem;
    this.radioSalesGroupBySupplier = radioSalesGroupBySupplier;
    this.totalLayout = totalLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // The same view object that was passed to bind; on the inflate paths this is the freshly
    // inflated layout root, never the parent.
    return rootView;
  }

  @NonNull
  public static FilteredSalesReportLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and attachToParent false, so the returned tree is detached and its
    // root gets no layout params built from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilteredSalesReportLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build matching LayoutParams for the root.
    // attachToRoot is always false, so the returned View is the layout root itself rather than
    // parent, which is the view bind has to search under.
    View root = inflater.inflate(R.layout.filtered_sales_report_layout, parent, false);
    // Attaching is done by hand after inflating; with attachToParent true and a null parent,
    // addView throws NullPointerException before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so if a view is missing, the exception comes only after the
    // root has already been added to parent.
    return bind(root);
  }

  @NonNull
  public static FilteredSalesReportLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported below.
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the id that
    // failed, while success returns from inside the block. Control therefore reaches the code
    // after the block only when a view is missing. Example: if buttonDocTypes is absent, the eight
    // earlier lookups succeed, id is R.id.buttonDocTypes, and the later ids are never looked up.
    missingId: {
      id = R.id.DateTypeLayout;
      // findChildViewById searches among rootView's children rather than rootView itself, and
      // because it is generic its result is cast to the variable's declared type at this
      // assignment; a view of another class under this id throws ClassCastException here.
      ChangeDirectionLinearLayout DateTypeLayout = ViewBindings.findChildViewById(rootView, id);
      if (DateTypeLayout == null) {
        break missingId;
      }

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

      id = R.id.NumberOfDocuments;
      TextView NumberOfDocuments = ViewBindings.findChildViewById(rootView, id);
      if (NumberOfDocuments == null) {
        break missingId;
      }

      id = R.id.SailsReportSumCases1;
      TextView SailsReportSumCases1 = ViewBindings.findChildViewById(rootView, id);
      if (SailsReportSumCases1 == null) {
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
      AutoCompleteTextView autoCompleteTextViewSalesResultsFilter = ViewBindings.findChildViewById(rootView, id);
      if (autoCompleteTextViewSalesResultsFilter == null) {
        break missingId;
      }

      id = R.id.buttonDocTypes;
      Button buttonDocTypes = ViewBindings.findChildViewById(rootView, id);
      if (buttonDocTypes == null) {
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

      id = R.id.radioDateByDocumentDate;
      ChangeDirectionRadioButton radioDateByDocumentDate = ViewBindings.findChildViewById(rootView, id);
      if (radioDateByDocumentDate == null) {
        break missingId;
      }

      id = R.id.radioDateByDueDate;
      ChangeDirectionRadioButton radioDateByDueDate = ViewBindings.findChildViewById(rootView, id);
      if (radioDateByDueDate == null) {
        break missingId;
      }

      id = R.id.radioDateBySupply;
      ChangeDirectionRadioButton radioDateBySupply = ViewBindings.findChildViewById(rootView, id);
      if (radioDateBySupply == null) {
        break missingId;
      }

      // The two RadioGroup lookups are ordinary required views like the rest; nothing here ties
      // the radio buttons found above or below to either group.
      id = R.id.radioGroupSelectDateType;
      RadioGroup radioGroupSelectDateType = ViewBindings.findChildViewById(rootView, id);
      if (radioGroupSelectDateType == null) {
        break missingId;
      }

      id = R.id.radioGroupSelectFilter;
      RadioGroup radioGroupSelectFilter = ViewBindings.findChildViewById(rootView, id);
      if (radioGroupSelectFilter == null) {
        break missingId;
      }

      id = R.id.radioSalesGroupByCategory;
      ChangeDirectionRadioButton radioSalesGroupByCategory = ViewBindings.findChildViewById(rootView, id);
      if (radioSalesGroupByCategory == null) {
        break missingId;
      }

      id = R.id.radioSalesGroupByCustomer;
      ChangeDirectionRadioButton radioSalesGroupByCustomer = ViewBindings.findChildViewById(rootView, id);
      if (radioSalesGroupByCustomer == null) {
        break missingId;
      }

      id = R.id.radioSalesGroupByItem;
      ChangeDirectionRadioButton radioSalesGroupByItem = ViewBindings.findChildViewById(rootView, id);
      if (radioSalesGroupByItem == null) {
        break missingId;
      }

      id = R.id.radioSalesGroupBySupplier;
      ChangeDirectionRadioButton radioSalesGroupBySupplier = ViewBindings.findChildViewById(rootView, id);
      if (radioSalesGroupBySupplier == null) {
        break missingId;
      }

      // Last lookup; reaching the return below means all twenty-four ids resolved.
      id = R.id.totalLayout;
      LinearLayout totalLayout = ViewBindings.findChildViewById(rootView, id);
      if (totalLayout == null) {
        break missingId;
      }

      // The root is cast only here, after every lookup, so a root of another class still passes
      // all lookups and then fails with ClassCastException instead of the missing-view message.
      return new FilteredSalesReportLayoutBinding((LinearLayout) rootView, DateTypeLayout,
          FilteredLayoutReportDummyLayout, ListViewSailsReport, NumberOfDocuments,
          SailsReportSumCases1, SailsReportSumTotalId, SailsReportUintsTotalId,
          autoCompleteTextViewSalesResultsFilter, buttonDocTypes, buttonSalesFromDate,
          buttonSalesThisMounth, buttonSalesThisWeek, buttonSalesToDate, buttonSalesToday,
          radioDateByDocumentDate, radioDateByDueDate, radioDateBySupply, radioGroupSelectDateType,
          radioGroupSelectFilter, radioSalesGroupByCategory, radioSalesGroupByCustomer,
          radioSalesGroupByItem, radioSalesGroupBySupplier, totalLayout);
    }
    // getResourceName returns the full "package:type/entry" form, for example
    // "com.jalvavio.android:id/totalLayout". Every missing view gives the same exception type, so
    // the message is the only way to tell which id failed.
    String missingId = rootView.getResources().getResourceName(id);
    // If getResourceName cannot resolve id, it throws Resources.NotFoundException itself and this
    // line is never reached.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
