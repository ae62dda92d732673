/*
 * Binds the new_customer_financial_details_tab_layout to its nine child views: four EditTexts for
 * account, bank code, branch code and credit number, three CloseableSpinners, a TextView and a
 * LinearLayout. inflate builds the tree and hands it to bind. bind checks each id in order and
 * throws a NullPointerException naming the first one missing, or else builds the instance through
 * the private constructor.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.CustomControls.CloseableSpinner;
import com.jalvavio.android.R;

public final class NewCustomerFinancialDetailsTabLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText AccountNumber;

  @NonNull
  public final EditText BankCodeEditText;

  @NonNull
  public final CloseableSpinner BankSpinner;

  @NonNull
  public final EditText BranchCodeEditText;

  @NonNull
  public final CloseableSpinner BranchSpinner;

  @NonNull
  public final EditText CreditNumber;

  @NonNull
  public final CloseableSpinner CreditTermsSpinner;

  @NonNull
  public final TextView custDetailtName;

  @NonNull
  public final LinearLayout custDummyLayout;

  /**
   * Private and reached only from bind once all nine views are found. The four EditText and three
   * CloseableSpinner parameters share types, so their order must match the call in bind.
   */
  private NewCustomerFinancialDetailsTabLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull EditText AccountNumber, @NonNull EditText BankCodeEditText,
      @NonNull CloseableSpinner BankSpinner, @NonNull EditText BranchCodeEditText,
      @NonNull CloseableSpinner BranchSpinner, @NonNull EditText CreditNumber,
      @NonNull CloseableSpinner CreditTermsSpinner, @NonNull TextView custDetailtName,
      @NonNull LinearLayout custDummyLayout) {
    this.rootView = rootView;
    this.AccountNumber = AccountNumber;
    this.BankCodeEditText = BankCodeEditText;
    this.BankSpinner = BankSpinner;
    this.BranchCodeEditText = BranchCodeEditText;
    this.BranchSpinner = BranchSpinner;
    this.CreditNumber = CreditNumber;
    this.CreditTermsSpinner = CreditTermsSpinner;
    this.custDetailtName = custDetailtName;
    this.custDummyLayout = custDummyLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent, so the layout_ attributes on the root stay unresolved until the caller
   * attaches the view.
   */
  @NonNull
  public static NewCustomerFinancialDetailsTabLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewCustomerFinancialDetailsTabLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that the returned view is this layout's root, which bind
    // needs. Attaching is done by hand below.
    View root = inflater.inflate(R.layout.new_customer_financial_details_tab_layout, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout, or the final cast throws a ClassCastException. Each id below
   * must be found under it.
   */
  @NonNull
  public static NewCustomerFinancialDetailsTabLayoutBinding bind(@NonNull View rootView) {
    // On the first missing view, leaves the block with its id set.
    int id;
    // With both BankSpinner and CreditNumber missing, the message names BankSpinner, the first one
    // reached.
    missingId: {
      id = R.id.AccountNumber;
      EditText AccountNumber = ViewBindings.findChildViewById(rootView, id);
      if (AccountNumber == null) {
        break missingId;
      }

      id = R.id.BankCodeEditText;
      EditText BankCodeEditText = ViewBindings.findChildViewById(rootView, id);
      if (BankCodeEditText == null) {
        break missingId;
      }

      id = R.id.BankSpinner;
      CloseableSpinner BankSpinner = ViewBindings.findChildViewById(rootView, id);
      if (BankSpinner == null) {
        break missingId;
      }

      id = R.id.BranchCodeEditText;
      EditText BranchCodeEditText = ViewBindings.findChildViewById(rootView, id);
      if (BranchCodeEditText == null) {
        break missingId;
      }

      id = R.id.BranchSpinner;
      CloseableSpinner BranchSpinner = ViewBindings.findChildViewById(rootView, id);
      if (BranchSpinner == null) {
        break missingId;
      }

      id = R.id.CreditNumber;
      EditText CreditNumber = ViewBindings.findChildViewById(rootView, id);
      if (CreditNumber == null) {
        break missingId;
      }

      id = R.id.CreditTermsSpinner;
      CloseableSpinner CreditTermsSpinner = ViewBindings.findChildViewById(rootView, id);
      if (CreditTermsSpinner == null) {
        break missingId;
      }

      // custDetailtName and cust_dummy_layout are also bound by NewCustomerDetailsBinding. Each
      // lookup searches only within its own rootView, so the same id in both layouts resolves
      // separately.
      id = R.id.custDetailtName;
      TextView custDetailtName = ViewBindings.findChildViewById(rootView, id);
      if (custDetailtName == null) {
        break missingId;
      }

      id = R.id.cust_dummy_layout;
      LinearLayout custDummyLayout = ViewBindings.findChildViewById(rootView, id);
      if (custDummyLayout == null) {
        break missingId;
      }

      // Runs only when every lookup succeeded, so no field of the result is null.
      return new NewCustomerFinancialDetailsTabLayoutBinding((LinearLayout) rootView, AccountNumber,
          BankCodeEditText, BankSpinner, BranchCodeEditText, BranchSpinner, CreditNumber,
          CreditTermsSpinner, custDetailtName, custDummyLayout);
    }
    // getResourceName gives the full resource name of the failing id, so the exception message
    // points to the view to restore in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
