/*
 * Holds typed references to the views of the customerdetail layout, so callers reach them without
 * repeated id lookups. The two inflate overloads build the view tree from R.layout.customerdetail
 * and hand its root to bind. bind can also be called directly on a tree inflated elsewhere. It
 * finds each of the 29 required children by id and passes them all to the private constructor. If
 * any lookup fails, no binding is created and a NullPointerException names the missing id. All
 * fields are final and set once, so a binding keeps pointing at the views that existed when it was
 * bound.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.CustomControls.ChangeDirectionLinearLayout;
import com.jalvavio.CustomControls.ChangeDirectionTableRow;
import com.jalvavio.CustomControls.ClearableAutoCompleteTextView;
import com.jalvavio.android.R;

/**
 * Meets the ViewBinding contract by returning the LinearLayout root from getRoot. Because the
 * constructor is private, instances come only from the static factories.
 */
public final class CustomerdetailBinding implements ViewBinding {
  /**
   * The top-level view of the layout, which bind casts to LinearLayout. A root of any other type
   * ends in a ClassCastException, but only after every child lookup has succeeded.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ClearableAutoCompleteTextView AutoCompleteCity;

  @NonNull
  public final ClearableAutoCompleteTextView AutoCompleteStreet;

  @NonNull
  public final Button ButtonGetGPS;

  @NonNull
  public final EditText CustomerName;

  @NonNull
  public final TextView LabelGPS;

  @NonNull
  public final ChangeDirectionLinearLayout LabelGPSLay;

  @NonNull
  public final TextView Latitude;

  @NonNull
  public final EditText LicensedDealer;

  @NonNull
  public final ChangeDirectionTableRow LicensedDealerTableTow;

  @NonNull
  public final TableRow LocationEditRow;

  @NonNull
  public final TableRow LocationViewRow;

  @NonNull
  public final TextView Longtitude;

  @NonNull
  public final ChangeDirectionTableRow NameTableTow;

  @NonNull
  public final EditText NumberInStreet;

  @NonNull
  public final Spinner chainSpinner;

  @NonNull
  public final EditText custDetailApart;

  @NonNull
  public final EditText custDetailEmail;

  @NonNull
  public final EditText custDetailFax;

  @NonNull
  public final EditText custDetailLatitude;

  @NonNull
  public final EditText custDetailLongtitude;

  @NonNull
  public final EditText custDetailName;

  @NonNull
  public final EditText custDetailPhone;

  @NonNull
  public final EditText custDetailZip;

  @NonNull
  public final TextView custDetailtName;

  /**
   * Bound from R.id.cust_dummy_layout, whose id name differs from this field's name; every other
   * field here shares its id's name.
   */
  @NonNull
  public final LinearLayout custDummyLayout;

  @NonNull
  public final Spinner segmentSpinner;

  @NonNull
  public final Spinner stateSpinner;

  @NonNull
  public final Spinner typeSpinner;

  @NonNull
  public final Spinner userSpinner;

  /**
   * Only stores references. All lookups and null checks happen in bind before this runs, so every
   * argument is already non-null here.
   */
  private CustomerdetailBinding(@NonNull LinearLayout rootView,
      @NonNull ClearableAutoCompleteTextView AutoCompleteCity,
      @NonNull ClearableAutoCompleteTextView AutoCompleteStreet, @NonNull Button ButtonGetGPS,
      @NonNull EditText CustomerName, @NonNull TextView LabelGPS,
      @NonNull ChangeDirectionLinearLayout LabelGPSLay, @NonNull TextView Latitude,
      @NonNull EditText LicensedDealer, @NonNull ChangeDirectionTableRow LicensedDealerTableTow,
      @NonNull TableRow LocationEditRow, @NonNull TableRow LocationViewRow,
      @NonNull TextView Longtitude, @NonNull ChangeDirectionTableRow NameTableTow,
      @NonNull EditText NumberInStreet, @NonNull Spinner chainSpinner,
      @NonNull EditText custDetailApart, @NonNull EditText custDetailEmail,
      @NonNull EditText custDetailFax, @NonNull EditText custDetailLatitude,
      @NonNull EditText custDetailLongtitude, @NonNull EditText custDetailName,
      @NonNull EditText custDetailPhone, @NonNull EditText custDetailZip,
      @NonNull TextView custDetailtName, @NonNull LinearLayout custDummyLayout,
      @NonNull Spinner segmentSpinner, @NonNull Spinner stateSpinner, @NonNull Spinner typeSpinner,
      @NonNull Spinner userSpinner) {
    this.rootView = rootView;
    this.AutoCompleteCity = AutoCompleteCity;
    this.AutoCompleteStreet = AutoCompleteStreet;
    this.ButtonGetGPS = ButtonGetGPS;
    this.CustomerName = CustomerName;
    this.LabelGPS = LabelGPS;
    this.LabelGPSLay = LabelGPSLay;
    this.Latitude = Latitude;
    this.LicensedDealer = LicensedDealer;
    this.LicensedDealerTableTow = LicensedDealerTableTow;
    this.LocationEditRow = LocationEditRow;
    this.LocationViewRow = LocationViewRow;
    this.Longtitude = Longtitude;
    this.NameTableTow = NameTableTow;
    this.NumberInStreet = NumberInStreet;
    this.chainSpinner = chainSpinner;
    this.custDetailApart = custDetailApart;
    this.custDetailEmail = custDetailEmail;
    this.custDetailFax = custDetailFax;
    this.custDetailLatitude = custDetailLatitude;
    this.custDetailLongtitude = custDetailLongtitude;
    this.custDetailName = custDetailName;
    this.custDetailPhone = custDetailPhone;
    this.custDetailZip = custDetailZip;
    this.custDetailtName = custDetailtName;
    this.custDummyLayout = custDummyLayout;
    this.segmentSpinner = segmentSpinner;
    this.stateSpinner = stateSpinner;
    this.typeSpinner = typeSpinner;
    this.userSpinner = userSpinner;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent and no attachment, so the root gets no layout params from a parent view and
   * the caller must add it somewhere itself.
   */
  @NonNull
  public static CustomerdetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomerdetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and the view is added afterwards. A given parent
    // therefore only supplies layout params for the root. When attachToParent is true, parent must
    // be non-null because addView is called on it directly.
    View root = inflater.inflate(R.layout.customerdetail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attachment, so a failed lookup throws when the root is already inside
    // parent.
    return bind(root);
  }

  @NonNull
  public static CustomerdetailBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    // The labeled block lets each failed lookup jump straight to the error code below while id
    // still holds the id that was not found. A successful run leaves the block only through its
    // return.
    missingId: {
      id = R.id.AutoCompleteCity;
      // findChildViewById searches rootView's descendants and returns null when no view has this
      // id. The result's type is inferred from the variable, so a view of the wrong class under
      // this id fails with ClassCastException instead of the missing-view error.
      ClearableAutoCompleteTextView AutoCompleteCity = ViewBindings.findChildViewById(rootView, id);
      if (AutoCompleteCity == null) {
        break missingId;
      }

      id = R.id.AutoCompleteStreet;
      ClearableAutoCompleteTextView AutoCompleteStreet = ViewBindings.findChildViewById(rootView, id);
      if (AutoCompleteStreet == null) {
        break missingId;
      }

      id = R.id.ButtonGetGPS;
      Button ButtonGetGPS = ViewBindings.findChildViewById(rootView, id);
      if (ButtonGetGPS == null) {
        break missingId;
      }

      id = R.id.CustomerName;
      EditText CustomerName = ViewBindings.findChildViewById(rootView, id);
      if (CustomerName == null) {
        break missingId;
      }

      id = R.id.LabelGPS;
      TextView LabelGPS = ViewBindings.findChildViewById(rootView, id);
      if (LabelGPS == null) {
        break missingId;
      }

      id = R.id.LabelGPSLay;
      ChangeDirectionLinearLayout LabelGPSLay = ViewBindings.findChildViewById(rootView, id);
      if (LabelGPSLay == null) {
        break missingId;
      }

      id = R.id.Latitude;
      TextView Latitude = ViewBindings.findChildViewById(rootView, id);
      if (Latitude == null) {
        break missingId;
      }

      id = R.id.LicensedDealer;
      EditText LicensedDealer = ViewBindings.findChildViewById(rootView, id);
      if (LicensedDealer == null) {
        break missingId;
      }

      id = R.id.LicensedDealerTableTow;
      ChangeDirectionTableRow LicensedDealerTableTow = ViewBindings.findChildViewById(rootView, id);
      if (LicensedDealerTableTow == null) {
        break missingId;
      }

      id = R.id.LocationEditRow;
      TableRow LocationEditRow = ViewBindings.findChildViewById(rootView, id);
      if (LocationEditRow == null) {
        break missingId;
      }

      id = R.id.LocationViewRow;
      TableRow LocationViewRow = ViewBindings.findChildViewById(rootView, id);
      if (LocationViewRow == null) {
        break missingId;
      }

      id = R.id.Longtitude;
      TextView Longtitude = ViewBindings.findChildViewById(rootView, id);
      if (Longtitude == null) {
        break missingId;
      }

      id = R.id.NameTableTow;
      ChangeDirectionTableRow NameTableTow = ViewBindings.findChildViewById(rootView, id);
      if (NameTableTow == null) {
        break missingId;
      }

      id = R.id.NumberInStreet;
      EditText NumberInStreet = ViewBindings.findChildViewById(rootView, id);
      if (NumberInStreet == null) {
        break missingId;
      }

      id = R.id.chainSpinner;
      Spinner chainSpinner = ViewBindings.findChildViewById(rootView, id);
      if (chainSpinner == null) {
        break missingId;
      }

      id = R.id.custDetailApart;
      EditText custDetailApart = ViewBindings.findChildViewById(rootView, id);
      if (custDetailApart == null) {
        break missingId;
      }

      id = R.id.custDetailEmail;
      EditText custDetailEmail = ViewBindings.findChildViewById(rootView, id);
      if (custDetailEmail == null) {
        break missingId;
      }

      id = R.id.custDetailFax;
      EditText custDetailFax = ViewBindings.findChildViewById(rootView, id);
      if (custDetailFax == null) {
        break missingId;
      }

      id = R.id.custDetailLatitude;
      EditText custDetailLatitude = ViewBindings.findChildViewById(rootView, id);
      if (custDetailLatitude == null) {
        break missingId;
      }

      id = R.id.custDetailLongtitude;
      EditText custDetailLongtitude = ViewBindings.findChildViewById(rootView, id);
      if (custDetailLongtitude == null) {
        break missingId;
      }

      id = R.id.custDetailName;
      EditText custDetailName = ViewBindings.findChildViewById(rootView, id);
      if (custDetailName == null) {
        break missingId;
      }

      id = R.id.custDetailPhone;
      EditText custDetailPhone = ViewBindings.findChildViewById(rootView, id);
      if (custDetailPhone == null) {
        break missingId;
      }

      id = R.id.custDetailZip;
      EditText custDetailZip = ViewBindings.findChildViewById(rootView, id);
      if (custDetailZip == null) {
        break missingId;
      }

      id = R.id.custDetailtName;
      TextView custDetailtName = ViewBindings.findChildViewById(rootView, id);
      if (custDetailtName == null) {
        break missingId;
      }

      // The id is cust_dummy_layout, not the field name, and this id name is what appears in the
      // error message if the view is absent.
      id = R.id.cust_dummy_layout;
      LinearLayout custDummyLayout = ViewBindings.findChildViewById(rootView, id);
      if (custDummyLayout == null) {
        break missingId;
      }

      id = R.id.segmentSpinner;
      Spinner segmentSpinner = ViewBindings.findChildViewById(rootView, id);
      if (segmentSpinner == null) {
        break missingId;
      }

      id = R.id.stateSpinner;
      Spinner stateSpinner = ViewBindings.findChildViewById(rootView, id);
      if (stateSpinner == null) {
        break missingId;
      }

      id = R.id.typeSpinner;
      Spinner typeSpinner = ViewBindings.findChildViewById(rootView, id);
      if (typeSpinner == null) {
        break missingId;
      }

      // Last lookup; reaching the return below means all 29 children were found.
      id = R.id.userSpinner;
      Spinner userSpinner = ViewBindings.findChildViewById(rootView, id);
      if (userSpinner == null) {
        break missingId;
      }

      // The root is cast only here, after all lookups, so a missing child is reported before a
      // root of the wrong type.
      return new CustomerdetailBinding((LinearLayout) rootView, AutoCompleteCity,
          AutoCompleteStreet, ButtonGetGPS, CustomerName, LabelGPS, LabelGPSLay, Latitude,
          LicensedDealer, LicensedDealerTableTow, LocationEditRow, LocationViewRow, Longtitude,
          NameTableTow, NumberInStreet, chainSpinner, custDetailApart, custDetailEmail,
          custDetailFax, custDetailLatitude, custDetailLongtitude, custDetailName, custDetailPhone,
          custDetailZip, custDetailtName, custDummyLayout, segmentSpinner, stateSpinner, typeSpinner,
          userSpinner);
    }
    // getResourceName turns the numeric id into its full name in the form package:id/entry. For
    // example, a missing custDetailZip yields a message ending in id/custDetailZip. If the id has
    // no resource name, this call itself throws Resources.NotFoundException.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException, so callers catching that type also catch a layout that
    // lacks a required view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
