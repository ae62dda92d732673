/*
 * Binds the credit-amount screen. inflate builds the tree from credit_amount_layout, and bind
 * searches it for fifteen required child views. These are two ChangeDirectionLinearLayout sections
 * with a radio button each, two list views, an edit field, an autocomplete field, a spinner, six
 * buttons and an inner LinearLayout. Lookups run in a fixed order and stop at the first view that
 * is absent, so an object exists only with every field set. The binding keeps no other state.
 * Callers read the fields and attach listeners to them, and they show the tree through getRoot().
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.CustomControls.ChangeDirectionLinearLayout;
import com.jalvavio.android.R;

public final class CreditAmountLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ChangeDirectionLinearLayout ByDatesLayout;

  @NonNull
  public final RadioButton ByDatesRB;

  @NonNull
  public final ChangeDirectionLinearLayout ByInvoiceLayout;

  @NonNull
  public final RadioButton ByInvoiceRB;

  @NonNull
  public final ListView CategoryList;

  @NonNull
  public final EditText CreditValueET;

  @NonNull
  public final ListView DiscountGroupsList;

  @NonNull
  public final Button FromSelectBtn;

  @NonNull
  public final AutoCompleteTextView InvoiceIDTextView;

  @NonNull
  public final LinearLayout MainLayout;

  @NonNull
  public final Spinner ReturnReasonSpinner;

  @NonNull
  public final Button SaveBtn;

  @NonNull
  public final Button SelectServiceDateBtn;

  @NonNull
  public final Button ToSelectBtn;

  @NonNull
  public final Button buttonGoBackVisit;

  /**
   * The constructor is private, so the only path to an instance is bind, which reaches it only
   * after every lookup has returned non-null.
   */
  private CreditAmountLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ChangeDirectionLinearLayout ByDatesLayout, @NonNull RadioButton ByDatesRB,
      @NonNull ChangeDirectionLinearLayout ByInvoiceLayout, @NonNull RadioButton ByInvoiceRB,
      @NonNull ListView CategoryList, @NonNull EditText CreditValueET,
      @NonNull ListView DiscountGroupsList, @NonNull Button FromSelectBtn,
      @NonNull AutoCompleteTextView InvoiceIDTextView, @NonNull LinearLayout MainLayout,
      @NonNull Spinner ReturnReasonSpinner, @NonNull Button SaveBtn,
      @NonNull Button SelectServiceDateBtn, @NonNull Button ToSelectBtn,
      @NonNull Button buttonGoBackVisit) {
    this.rootView = rootView;
    this.ByDatesLayout = ByDatesLayout;
    this.ByDatesRB = ByDatesRB;
    this.ByInvoiceLayout = ByInvoiceLayout;
    this.ByInvoiceRB = ByInvoiceRB;
    this.CategoryList = CategoryList;
    this.CreditValueET = CreditValueET;
    this.DiscountGroupsList = DiscountGroupsList;
    this.FromSelectBtn = FromSelectBtn;
    this.InvoiceIDTextView = InvoiceIDTextView;
    this.MainLayout = MainLayout;
    this.ReturnReasonSpinner = ReturnReasonSpinner;
    this.SaveBtn = SaveBtn;
    this.SelectServiceDateBtn = SelectServiceDateBtn;
    this.ToSelectBtn = ToSelectBtn;
    this.buttonGoBackVisit = buttonGoBackVisit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CreditAmountLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CreditAmountLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent's layout parameters apply, but the view is added by hand only when attachToParent
    // is true. Passing true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.credit_amount_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CreditAmountLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups follow field declaration order. Each one overwrites id, so when a null triggers the
    // break, id names the view that stopped the search and later views are never checked.
    missingId: {
      id = R.id.ByDatesLayout;
      // findChildViewById searches the root's children and their subtrees, not the root itself,
      // and casts the result to the declared type.
      ChangeDirectionLinearLayout ByDatesLayout = ViewBindings.findChildViewById(rootView, id);
      if (ByDatesLayout == null) {
        break missingId;
      }

      id = R.id.ByDatesRB;
      RadioButton ByDatesRB = ViewBindings.findChildViewById(rootView, id);
      if (ByDatesRB == null) {
        break missingId;
      }

      id = R.id.ByInvoiceLayout;
      ChangeDirectionLinearLayout ByInvoiceLayout = ViewBindings.findChildViewById(rootView, id);
      if (ByInvoiceLayout == null) {
        break missingId;
      }

      id = R.id.ByInvoiceRB;
      RadioButton ByInvoiceRB = ViewBindings.findChildViewById(rootView, id);
      if (ByInvoiceRB == null) {
        break missingId;
      }

      id = R.id.CategoryList;
      ListView CategoryList = ViewBindings.findChildViewById(rootView, id);
      if (CategoryList == null) {
        break missingId;
      }

      id = R.id.CreditValueET;
      EditText CreditValueET = ViewBindings.findChildViewById(rootView, id);
      if (CreditValueET == null) {
        break missingId;
      }

      id = R.id.DiscountGroupsList;
      ListView DiscountGroupsList = ViewBindings.findChildViewById(rootView, id);
      if (DiscountGroupsList == null) {
        break missingId;
      }

      id = R.id.FromSelectBtn;
      Button FromSelectBtn = ViewBindings.findChildViewById(rootView, id);
      if (FromSelectBtn == null) {
        break missingId;
      }

      id = R.id.InvoiceIDTextView;
      AutoCompleteTextView InvoiceIDTextView = ViewBindings.findChildViewById(rootView, id);
      if (InvoiceIDTextView == null) {
        break missingId;
      }

      // MainLayout is searched for here, unlike the bundle dialog binding, which casts its root.
      // Moving the MainLayout id onto the root element would make this lookup return null and bind
      // would throw.
      id = R.id.MainLayout;
      LinearLayout MainLayout = ViewBindings.findChildViewById(rootView, id);
      if (MainLayout == null) {
        break missingId;
      }

      id = R.id.ReturnReasonSpinner;
      Spinner ReturnReasonSpinner = ViewBindings.findChildViewById(rootView, id);
      if (ReturnReasonSpinner == null) {
        break missingId;
      }

      id = R.id.SaveBtn;
      Button SaveBtn = ViewBindings.findChildViewById(rootView, id);
      if (SaveBtn == null) {
        break missingId;
      }

      id = R.id.SelectServiceDateBtn;
      Button SelectServiceDateBtn = ViewBindings.findChildViewById(rootView, id);
      if (SelectServiceDateBtn == null) {
        break missingId;
      }

      id = R.id.ToSelectBtn;
      Button ToSelectBtn = ViewBindings.findChildViewById(rootView, id);
      if (ToSelectBtn == null) {
        break missingId;
      }

      // The id keeps the underscore form used in the layout. If the layout id is renamed, this
      // reference and the field name both change with it.
      id = R.id.buttonGoBack_visit;
      Button buttonGoBackVisit = ViewBindings.findChildViewById(rootView, id);
      if (buttonGoBackVisit == null) {
        break missingId;
      }

      // The root is cast last. A root that is not a LinearLayout throws ClassCastException only
      // after all fifteen children have been found.
      return new CreditAmountLayoutBinding((LinearLayout) rootView, ByDatesLayout, ByDatesRB,
          ByInvoiceLayout, ByInvoiceRB, CategoryList, CreditValueET, DiscountGroupsList,
          FromSelectBtn, InvoiceIDTextView, MainLayout, ReturnReasonSpinner, SaveBtn,
          SelectServiceDateBtn, ToSelectBtn, buttonGoBackVisit);
    }
    // The message holds the full resource name of the first missing id. For example, a layout
    // without SaveBtn gives "Missing required view with ID: " followed by a name of the form
    // package:id/SaveBtn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
