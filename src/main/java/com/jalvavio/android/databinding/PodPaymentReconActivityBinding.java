/*
 * Holds typed references to the views of the pod_payment_recon_activity layout, including the
 * project's Keyboard and ChangeDirectionCheckBox controls, so callers skip their own id lookups.
 * Both inflate methods funnel into bind, which can also wrap a tree inflated elsewhere. bind looks
 * up each required child in a fixed order, stops at the first missing one and throws with its
 * resource name. On success it passes every reference to the private constructor. The root must be
 * a LinearLayout and serves both as getRoot() and as mainLayout.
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
import com.jalvavio.CustomControls.Keyboard;
import com.jalvavio.android.R;

public final class PodPaymentReconActivityBinding implements ViewBinding {
  /**
   * Same object as mainLayout; bind casts the given root to LinearLayout for both.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView ActualCashAmountTextView;

  @NonNull
  public final TextView ActualCheckAmountTextView;

  @NonNull
  public final TextView DifferenceCashAmountTextView;

  @NonNull
  public final TextView DifferenceCheckAmountTextView;

  @NonNull
  public final ListView ListViewPaymentReport;

  /**
   * Typed as the project's Keyboard class, so the view under R.id.MyKeyboard must be that class or
   * a subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final Keyboard MyKeyboard;

  /**
   * Named from the id ProductList_ListViewK_Layout2 with the underscores dropped and the parts
   * joined; bind still looks it up by the underscored id.
   */
  @NonNull
  public final LinearLayout ProductListListViewKLayout2;

  @NonNull
  public final TextView TotalCashAmountTextView;

  @NonNull
  public final TextView TotalCheckAmountTextView;

  @NonNull
  public final AutoCompleteTextView autoCompleteTextViewSalesResultsFilter;

  @NonNull
  public final Button buttonSign;

  @NonNull
  public final LinearLayout dummyLayout;

  @NonNull
  public final LinearLayout mainLayout;

  @NonNull
  public final TextView textView4;

  /**
   * Both toggle fields use ChangeDirectionCheckBox, so the views under R.id.toggleButtonCash and
   * R.id.toggleButtonCheck must be of that type for bind to succeed.
   */
  @NonNull
  public final ChangeDirectionCheckBox toggleButtonCash;

  @NonNull
  public final ChangeDirectionCheckBox toggleButtonCheck;

  /**
   * Reached only from bind, once each lookup has returned non-null. Argument order follows the
   * field order, so a new view needs a new parameter here and a matching argument in bind.
   */
  private PodPaymentReconActivityBinding(@NonNull LinearLayout rootView,
      @NonNull TextView ActualCashAmountTextView, @NonNull TextView ActualCheckAmountTextView,
      @NonNull TextView DifferenceCashAmountTextView,
      @NonNull TextView DifferenceCheckAmountTextView, @NonNull ListView ListViewPaymentReport,
      @NonNull Keyboard MyKeyboard, @NonNull LinearLayout ProductListListViewKLayout2,
      @NonNull TextView TotalCashAmountTextView, @NonNull TextView TotalCheckAmountTextView,
      @NonNull AutoCompleteTextView autoCompleteTextViewSalesResultsFilter,
      @NonNull Button buttonSign, @NonNull LinearLayout dummyLayout,
      @NonNull LinearLayout mainLayout, @NonNull TextView textView4,
      @NonNull ChangeDirectionCheckBox toggleButtonCash,
      @NonNull ChangeDirectionCheckBox toggleButtonCheck) {
    this.rootView = rootView;
    this.ActualCashAmountTextView = ActualCashAmountTextView;
    this.ActualCheckAmountTextView = ActualCheckAmountTextView;
    this.DifferenceCashAmountTextView = DifferenceCashAmountTextView;
    this.DifferenceCheckAmountTextView = DifferenceCheckAmountTextView;
    this.ListViewPaymentReport = ListViewPaymentReport;
    this.MyKeyboard = MyKeyboard;
    this.ProductListListViewKLayout2 = ProductListListViewKLayout2;
    this.TotalCashAmountTextView = TotalCashAmountTextView;
    this.TotalCheckAmountTextView = TotalCheckAmountTextView;
    this.autoCompleteTextViewSalesResultsFilter = autoCompleteTextViewSalesResultsFilter;
    this.buttonSign = buttonSign;
    this.dummyLayout = dummyLayout;
    this.mainLayout = mainLayout;
    this.textView4 = textView4;
    this.toggleButtonCash = toggleButtonCash;
    this.toggleButtonCheck = toggleButtonCheck;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment; the caller places getRoot() itself, for example via
   * setContentView.
   */
  @NonNull
  public static PodPaymentReconActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PodPaymentReconActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed regardless of attachToParent. With a parent, the inflater only derives
    // layout params, and because attaching happens below, root stays the inflated layout rather
    // than the parent that inflate returns when attaching.
    View root = inflater.inflate(R.layout.pod_payment_recon_activity, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true, since addView is called on it
      // directly.
      parent.addView(root);
    }
    // Running bind on the fresh tree makes a layout missing any required id fail at inflation time
    // rather than at first use.
    return bind(root);
  }

  /**
   * Lookups run in field order except for mainLayout. A null from any of them breaks out with id
   * still set to that view's id: for example, if the sign button is absent, id is R.id.buttonSign
   * and later ids such as R.id.dummyLayout are not checked.
   */
  @NonNull
  public static PodPaymentReconActivityBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds that view's resource id.
    int id;
    missingId: {
      id = R.id.ActualCashAmountTextView;
      TextView ActualCashAmountTextView = ViewBindings.findChildViewById(rootView, id);
      if (ActualCashAmountTextView == null) {
        break missingId;
      }

      id = R.id.ActualCheckAmountTextView;
      TextView ActualCheckAmountTextView = ViewBindings.findChildViewById(rootView, id);
      if (ActualCheckAmountTextView == null) {
        break missingId;
      }

      id = R.id.DifferenceCashAmountTextView;
      TextView DifferenceCashAmountTextView = ViewBindings.findChildViewById(rootView, id);
      if (DifferenceCashAmountTextView == null) {
        break missingId;
      }

      id = R.id.DifferenceCheckAmountTextView;
      TextView DifferenceCheckAmountTextView = ViewBindings.findChildViewById(rootView, id);
      if (DifferenceCheckAmountTextView == null) {
        break missingId;
      }

      id = R.id.ListViewPaymentReport;
      ListView ListViewPaymentReport = ViewBindings.findChildViewById(rootView, id);
      if (ListViewPaymentReport == null) {
        break missingId;
      }

      id = R.id.MyKeyboard;
      Keyboard MyKeyboard = ViewBindings.findChildViewById(rootView, id);
      if (MyKeyboard == null) {
        break missingId;
      }

      id = R.id.ProductList_ListViewK_Layout2;
      LinearLayout ProductListListViewKLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (ProductListListViewKLayout2 == null) {
        break missingId;
      }

      id = R.id.TotalCashAmountTextView;
      TextView TotalCashAmountTextView = ViewBindings.findChildViewById(rootView, id);
      if (TotalCashAmountTextView == null) {
        break missingId;
      }

      id = R.id.TotalCheckAmountTextView;
      TextView TotalCheckAmountTextView = ViewBindings.findChildViewById(rootView, id);
      if (TotalCheckAmountTextView == null) {
        break missingId;
      }

      id = R.id.autoCompleteTextViewSalesResultsFilter;
      AutoCompleteTextView autoCompleteTextViewSalesResultsFilter = ViewBindings.findChildViewById(rootView, id);
      if (autoCompleteTextViewSalesResultsFilter == null) {
        break missingId;
      }

      id = R.id.buttonSign;
      Button buttonSign = ViewBindings.findChildViewById(rootView, id);
      if (buttonSign == null) {
        break missingId;
      }

      id = R.id.dummyLayout;
      LinearLayout dummyLayout = ViewBindings.findChildViewById(rootView, id);
      if (dummyLayout == null) {
        break missingId;
      }

      // The cast sits between the dummyLayout and textView4 lookups. A root that is not a
      // LinearLayout therefore throws ClassCastException only once the lookups above succeed, and
      // textView4 and the toggles are then never checked.
      LinearLayout mainLayout = (LinearLayout) rootView;

      id = R.id.textView4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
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

      return new PodPaymentReconActivityBinding((LinearLayout) rootView, ActualCashAmountTextView,
          ActualCheckAmountTextView, DifferenceCashAmountTextView, DifferenceCheckAmountTextView,
          ListViewPaymentReport, MyKeyboard, ProductListListViewKLayout2, TotalCashAmountTextView,
          TotalCheckAmountTextView, autoCompleteTextViewSalesResultsFilter, buttonSign, dummyLayout,
          mainLayout, textView4, toggleButtonCash, toggleButtonCheck);
    }
    // Only the break path reaches here; the id is turned into its resource name, of the form
    // package:id/entry, so the exception names the view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
