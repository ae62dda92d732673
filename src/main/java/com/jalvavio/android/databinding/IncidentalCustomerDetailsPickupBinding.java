/*
 * Gives typed, final access to the views of the incidental_customer_details_pickup layout, so
 * callers do not have to look up ids themselves. Each inflate overload builds the layout and
 * passes its root to bind. bind looks up every required child in a fixed order and calls the
 * private constructor only after all of them are found. The first missing child ends the process
 * with an exception that names its resource. MainLayout is not looked up at all; it is the root
 * view itself.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.CustomControls.ChangeDirectionTableRow;
import com.jalvavio.CustomControls.CloseableSpinner;
import com.jalvavio.android.R;

public final class IncidentalCustomerDetailsPickupBinding implements ViewBinding {
  /**
   * The layout root that getRoot returns; bind casts the root to LinearLayout, so a layout whose
   * root is some other type fails with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText Address1;

  @NonNull
  public final EditText City;

  @NonNull
  public final Button ClearImageButton;

  @NonNull
  public final CloseableSpinner CreditTerms;

  @NonNull
  public final ChangeDirectionTableRow CreditTermsTableRow;

  @NonNull
  public final EditText CustomerName;

  @NonNull
  public final EditText LicensedDealer;

  @NonNull
  public final ChangeDirectionTableRow LicensedDealerLayout;

  /**
   * Holds the same object as rootView, because bind takes it from the root by cast instead of
   * searching for a child with this id.
   */
  @NonNull
  public final LinearLayout MainLayout;

  @NonNull
  public final EditText Phone;

  @NonNull
  public final EditText State;

  @NonNull
  public final EditText Zip;

  @NonNull
  public final Button saveButton;

  /**
   * Private, so instances come only from bind, which supplies a non-null view for every field once
   * all lookups have succeeded.
   */
  private IncidentalCustomerDetailsPickupBinding(@NonNull LinearLayout rootView,
      @NonNull EditText Address1, @NonNull EditText City, @NonNull Button ClearImageButton,
      @NonNull CloseableSpinner CreditTerms, @NonNull ChangeDirectionTableRow CreditTermsTableRow,
      @NonNull EditText CustomerName, @NonNull EditText LicensedDealer,
      @NonNull ChangeDirectionTableRow LicensedDealerLayout, @NonNull LinearLayout MainLayout,
      @NonNull EditText Phone, @NonNull EditText State, @NonNull EditText Zip,
      @NonNull Button saveButton) {
    this.rootView = rootView;
    this.Address1 = Address1;
    this.City = City;
    this.ClearImageButton = ClearImageButton;
    this.CreditTerms = CreditTerms;
    this.CreditTermsTableRow = CreditTermsTableRow;
    this.CustomerName = CustomerName;
    this.LicensedDealer = LicensedDealer;
    this.LicensedDealerLayout = LicensedDealerLayout;
    this.MainLayout = MainLayout;
    this.Phone = Phone;
    this.State = State;
    this.Zip = Zip;
    this.saveButton = saveButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncidentalCustomerDetailsPickupBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the layout root gets no layout params from a container and is not
    // attached, so the caller must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncidentalCustomerDetailsPickupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so that the inflater returns the layout's own root rather than
    // the parent; when parent is given, it still supplies layout params for that root.
    View root = inflater.inflate(R.layout.incidental_customer_details_pickup, parent, false);
    // Attaching is done by hand, so parent must be non-null whenever attachToParent is true, since
    // addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Passing the new tree through bind means a layout that lacks any required id throws here, at
    // inflation time.
    return bind(root);
  }

  @NonNull
  public static IncidentalCustomerDetailsPickupBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The lookups run in field order, and each failure breaks out with id still holding the view
    // just sought. For example, if Address1 and City are found but ClearImageButton is not, id
    // stays R.id.ClearImageButton and no later lookup runs.
    missingId: {
      id = R.id.Address1;
      // findChildViewById searches the root's children and their descendants, not the root itself,
      // and returns null when the id is absent.
      EditText Address1 = ViewBindings.findChildViewById(rootView, id);
      if (Address1 == null) {
        break missingId;
      }

      id = R.id.City;
      EditText City = ViewBindings.findChildViewById(rootView, id);
      if (City == null) {
        break missingId;
      }

      id = R.id.ClearImageButton;
      Button ClearImageButton = ViewBindings.findChildViewById(rootView, id);
      if (ClearImageButton == null) {
        break missingId;
      }

      id = R.id.CreditTerms;
      CloseableSpinner CreditTerms = ViewBindings.findChildViewById(rootView, id);
      if (CreditTerms == null) {
        break missingId;
      }

      id = R.id.CreditTermsTableRow;
      ChangeDirectionTableRow CreditTermsTableRow = ViewBindings.findChildViewById(rootView, id);
      if (CreditTermsTableRow == null) {
        break missingId;
      }

      id = R.id.CustomerName;
      EditText CustomerName = ViewBindings.findChildViewById(rootView, id);
      if (CustomerName == null) {
        break missingId;
      }

      id = R.id.LicensedDealer;
      EditText LicensedDealer = ViewBindings.findChildViewById(rootView, id);
      if (LicensedDealer == null) {
        break missingId;
      }

      id = R.id.LicensedDealerLayout;
      ChangeDirectionTableRow LicensedDealerLayout = ViewBindings.findChildViewById(rootView, id);
      if (LicensedDealerLayout == null) {
        break missingId;
      }

      // A cast cannot produce the missing-view error, so this step needs no null check between the
      // id lookups.
      LinearLayout MainLayout = (LinearLayout) rootView;

      id = R.id.Phone;
      EditText Phone = ViewBindings.findChildViewById(rootView, id);
      if (Phone == null) {
        break missingId;
      }

      id = R.id.State;
      EditText State = ViewBindings.findChildViewById(rootView, id);
      if (State == null) {
        break missingId;
      }

      id = R.id.Zip;
      EditText Zip = ViewBindings.findChildViewById(rootView, id);
      if (Zip == null) {
        break missingId;
      }

      id = R.id.saveButton;
      Button saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null, which is what lets every public field be
      // marked NonNull.
      return new IncidentalCustomerDetailsPickupBinding((LinearLayout) rootView, Address1, City,
          ClearImageButton, CreditTerms, CreditTermsTableRow, CustomerName, LicensedDealer,
          LicensedDealerLayout, MainLayout, Phone, State, Zip, saveButton);
    }
    // Turns the numeric id left by the failed lookup into its full resource name in
    // package:type/entry form, so the message points at the layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
