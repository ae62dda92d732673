/*
 * Gives typed access to the views of the customers_layout resource, so callers reach the customer
 * list, search box, spinners, progress bars and buttons without doing their own ID lookups. Both
 * inflate overloads build the view tree and pass its root to bind. bind finds each child by ID and
 * calls the private constructor only after all of them are found, so every field of an instance is
 * non-null. The root must be a LinearLayout because bind casts it, and a missing child fails
 * inside bind with an exception that names its resource ID, not later at first use.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.CustomControls.ChangeDirectionTableRow;
import com.jalvavio.CustomControls.CloseableSpinner;
import com.jalvavio.CustomControls.TextProgressBar;
import com.jalvavio.android.R;

/**
 * Every field is final and set once by the private constructor, so a binding stays tied to the one
 * view tree it was built from; inflating again needs a new binding.
 */
public final class CustomersLayoutBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; typed LinearLayout to match the cast in bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton BarcodeButton;

  /**
   * Bound to the ID Cust_ListView, with the underscore dropped in the field name; the same holds
   * for GoalProgressGreen, GoalTextView, RankValue and the button fields below.
   */
  @NonNull
  public final ListView CustListView;

  @NonNull
  public final TextView DebtTextView;

  @NonNull
  public final LinearLayout DebtTotalLinearLayout;

  @NonNull
  public final ChangeDirectionTableRow DoneVisitsProgressLayout;

  @NonNull
  public final TableRow FilterCustomersTableRow;

  @NonNull
  public final TextProgressBar GoalProgressGreen;

  @NonNull
  public final TextView GoalTextView;

  @NonNull
  public final TextView RankValue;

  @NonNull
  public final CloseableSpinner SortCustomerSpinner;

  @NonNull
  public final TextProgressBar VisitsProgressBar;

  @NonNull
  public final Button buttonSelectAll;

  @NonNull
  public final Button buttonSync;

  @NonNull
  public final Button buttonSync2;

  @NonNull
  public final ChangeDirectionTableRow customersGoalLayout;

  @NonNull
  public final LinearLayout dummyLayout;

  @NonNull
  public final LinearLayout mainSyncLayout;

  @NonNull
  public final Button pickDate;

  @NonNull
  public final AutoCompleteTextView searchText;

  @NonNull
  public final ImageButton sortOrder;

  @NonNull
  public final CloseableSpinner spinner1;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null;
   * the constructor makes no checks of its own and only stores the references.
   */
  private CustomersLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton BarcodeButton, @NonNull ListView CustListView,
      @NonNull TextView DebtTextView, @NonNull LinearLayout DebtTotalLinearLayout,
      @NonNull ChangeDirectionTableRow DoneVisitsProgressLayout,
      @NonNull TableRow FilterCustomersTableRow, @NonNull TextProgressBar GoalProgressGreen,
      @NonNull TextView GoalTextView, @NonNull TextView RankValue,
      @NonNull CloseableSpinner SortCustomerSpinner, @NonNull TextProgressBar VisitsProgressBar,
      @NonNull Button buttonSelectAll, @NonNull Button buttonSync, @NonNull Button buttonSync2,
      @NonNull ChangeDirectionTableRow customersGoalLayout, @NonNull LinearLayout dummyLayout,
      @NonNull LinearLayout mainSyncLayout, @NonNull Button pickDate,
      @NonNull AutoCompleteTextView searchText, @NonNull ImageButton sortOrder,
      @NonNull CloseableSpinner spinner1) {
    this.rootView = rootView;
    this.BarcodeButton = BarcodeButton;
    this.CustListView = CustListView;
    this.DebtTextView = DebtTextView;
    this.DebtTotalLinearLayout = DebtTotalLinearLayout;
    this.DoneVisitsProgressLayout = DoneVisitsProgressLayout;
    this.FilterCustomersTableRow = FilterCustomersTableRow;
    this.GoalProgressGreen = GoalProgressGreen;
    this.GoalTextView = GoalTextView;
    this.RankValue = RankValue;
    this.SortCustomerSpinner = SortCustomerSpinner;
    this.VisitsProgressBar = VisitsProgressBar;
    this.buttonSelectAll = buttonSelectAll;
    this.buttonSync = buttonSync;
    this.buttonSync2 = buttonSync2;
    this.customersGoalLayout = customersGoalLayout;
    this.dummyLayout = dummyLayout;
    this.mainSyncLayout = mainSyncLayout;
    this.pickDate = pickDate;
    this.searchText = searchText;
    this.sortOrder = sortOrder;
    this.spinner1 = spinner1;
  }

  /**
   * Narrows ViewBinding's View return type to LinearLayout, so callers can use LinearLayout
   * methods on the root without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomersLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root's layout_ attributes are not resolved against any
    // container, and the result is not attached; the caller places getRoot() wherever it is to be
    // shown.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomersLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's own root rather than
    // parent; a non-null parent still lets the root get layout params suited to that container.
    View root = inflater.inflate(R.layout.customers_layout, parent, false);
    // With attachToParent true, parent must be non-null, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional addView, so a missing child still throws even though the root
    // has already been added to parent.
    return bind(root);
  }

  /**
   * Accepts any view inflated from customers_layout, whether by inflate above or elsewhere;
   * rootView must be a LinearLayout or the cast in the return throws ClassCastException.
   */
  @NonNull
  public static CustomersLayoutBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    // id is set before each lookup, so at a break it still holds the ID that failed, and break
    // missingId skips the return and falls through to the throw. Example: if both BarcodeButton
    // and spinner1 are absent, the search stops at BarcodeButton, the later lookups never run, and
    // only BarcodeButton is named.
    missingId: {
      id = R.id.BarcodeButton;
      // findChildViewById searches the views beneath rootView; a null result means no view with
      // that ID exists there.
      ImageButton BarcodeButton = ViewBindings.findChildViewById(rootView, id);
      if (BarcodeButton == null) {
        break missingId;
      }

      id = R.id.Cust_ListView;
      ListView CustListView = ViewBindings.findChildViewById(rootView, id);
      if (CustListView == null) {
        break missingId;
      }

      id = R.id.DebtTextView;
      TextView DebtTextView = ViewBindings.findChildViewById(rootView, id);
      if (DebtTextView == null) {
        break missingId;
      }

      id = R.id.DebtTotalLinearLayout;
      LinearLayout DebtTotalLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (DebtTotalLinearLayout == null) {
        break missingId;
      }

      id = R.id.DoneVisitsProgressLayout;
      ChangeDirectionTableRow DoneVisitsProgressLayout = ViewBindings.findChildViewById(rootView, id);
      if (DoneVisitsProgressLayout == null) {
        break missingId;
      }

      id = R.id.FilterCustomersTableRow;
      TableRow FilterCustomersTableRow = ViewBindings.findChildViewById(rootView, id);
      if (FilterCustomersTableRow == null) {
        break missingId;
      }

      id = R.id.Goal_progress_green;
      TextProgressBar GoalProgressGreen = ViewBindings.findChildViewById(rootView, id);
      if (GoalProgressGreen == null) {
        break missingId;
      }

      id = R.id.Goal_TextView;
      TextView GoalTextView = ViewBindings.findChildViewById(rootView, id);
      if (GoalTextView == null) {
        break missingId;
      }

      id = R.id.Rank_Value;
      TextView RankValue = ViewBindings.findChildViewById(rootView, id);
      if (RankValue == null) {
        break missingId;
      }

      id = R.id.SortCustomerSpinner;
      CloseableSpinner SortCustomerSpinner = ViewBindings.findChildViewById(rootView, id);
      if (SortCustomerSpinner == null) {
        break missingId;
      }

      id = R.id.VisitsProgressBar;
      TextProgressBar VisitsProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (VisitsProgressBar == null) {
        break missingId;
      }

      id = R.id.button_selectAll;
      Button buttonSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (buttonSelectAll == null) {
        break missingId;
      }

      id = R.id.button_sync;
      Button buttonSync = ViewBindings.findChildViewById(rootView, id);
      if (buttonSync == null) {
        break missingId;
      }

      id = R.id.button_sync2;
      Button buttonSync2 = ViewBindings.findChildViewById(rootView, id);
      if (buttonSync2 == null) {
        break missingId;
      }

      id = R.id.customersGoalLayout;
      ChangeDirectionTableRow customersGoalLayout = ViewBindings.findChildViewById(rootView, id);
      if (customersGoalLayout == null) {
        break missingId;
      }

      id = R.id.dummyLayout;
      LinearLayout dummyLayout = ViewBindings.findChildViewById(rootView, id);
      if (dummyLayout == null) {
        break missingId;
      }

      id = R.id.mainSyncLayout;
      LinearLayout mainSyncLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainSyncLayout == null) {
        break missingId;
      }

      id = R.id.pickDate;
      Button pickDate = ViewBindings.findChildViewById(rootView, id);
      if (pickDate == null) {
        break missingId;
      }

      id = R.id.searchText;
      AutoCompleteTextView searchText = ViewBindings.findChildViewById(rootView, id);
      if (searchText == null) {
        break missingId;
      }

      id = R.id.sortOrder;
      ImageButton sortOrder = ViewBindings.findChildViewById(rootView, id);
      if (sortOrder == null) {
        break missingId;
      }

      id = R.id.spinner1;
      CloseableSpinner spinner1 = ViewBindings.findChildViewById(rootView, id);
      if (spinner1 == null) {
        break missingId;
      }

      // Reached only when all 21 lookups succeeded. Arguments follow the constructor's parameter
      // order, so swapping two of the same type, such as buttonSync and buttonSync2, would still
      // compile but bind the wrong views.
      return new CustomersLayoutBinding((LinearLayout) rootView, BarcodeButton, CustListView,
          DebtTextView, DebtTotalLinearLayout, DoneVisitsProgressLayout, FilterCustomersTableRow,
          GoalProgressGreen, GoalTextView, RankValue, SortCustomerSpinner, VisitsProgressBar,
          buttonSelectAll, buttonSync, buttonSync2, customersGoalLayout, dummyLayout,
          mainSyncLayout, pickDate, searchText, sortOrder, spinner1);
    }
    // getResourceName returns the full package:type/entry form, so a missing Cust_ListView is
    // reported by a name ending in id/Cust_ListView, which points straight at the layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
