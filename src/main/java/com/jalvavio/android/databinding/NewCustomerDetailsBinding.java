/*
 * Binds the new_customer_details layout to typed, non-null references to its text fields,
 * spinners, table rows and GPS button, so callers need no lookups of their own. Either inflate
 * overload builds the view tree and hands it to bind. bind looks up each required child by id in a
 * fixed order, and only when all are found does it call the private constructor that stores them.
 * A missing child ends the build with a NullPointerException naming its id, so no instance ever
 * holds a null field. The root view must be a LinearLayout.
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

import com.jalvavio.CustomControls.ChangeDirectionTableRow;
import com.jalvavio.android.R;

public final class NewCustomerDetailsBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. It is the same object passed to bind, cast to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button ButtonGetGPS;

  @NonNull
  public final EditText CustomerName;

  @NonNull
  public final TextView LabelGPS;

  /**
   * Latitude and Longtitude are TextViews, while custDetailLatitude and custDetailLongtitude are
   * EditTexts. All four are required, so removing any of them from the layout makes bind throw.
   */
  @NonNull
  public final TextView Latitude;

  @NonNull
  public final EditText LicensedDealer;

  /**
   * Typed as ChangeDirectionTableRow, so the element in the layout must be that class or a
   * subclass, not a plain TableRow.
   */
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
  public final Spinner chainSpinner;

  @NonNull
  public final Spinner citySpinner;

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
  public final EditText custDetailStreet;

  @NonNull
  public final EditText custDetailZip;

  @NonNull
  public final TextView custDetailtName;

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
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null. Many parameters share a type, for example 13 EditTexts and six Spinners. Swapping
   * two of them in the call in bind would still compile and silently bind the wrong views, so the
   * argument order there must match this list exactly.
   */
  private NewCustomerDetailsBinding(@NonNull LinearLayout rootView, @NonNull Button ButtonGetGPS,
      @NonNull EditText CustomerName, @NonNull TextView LabelGPS, @NonNull TextView Latitude,
      @NonNull EditText LicensedDealer, @NonNull ChangeDirectionTableRow LicensedDealerTableTow,
      @NonNull TableRow LocationEditRow, @NonNull TableRow LocationViewRow,
      @NonNull TextView Longtitude, @NonNull ChangeDirectionTableRow NameTableTow,
      @NonNull Spinner chainSpinner, @NonNull Spinner citySpinner, @NonNull EditText custDetailApart,
      @NonNull EditText custDetailEmail, @NonNull EditText custDetailFax,
      @NonNull EditText custDetailLatitude, @NonNull EditText custDetailLongtitude,
      @NonNull EditText custDetailName, @NonNull EditText custDetailPhone,
      @NonNull EditText custDetailStreet, @NonNull EditText custDetailZip,
      @NonNull TextView custDetailtName, @NonNull LinearLayout custDummyLayout,
      @NonNull Spinner segmentSpinner, @NonNull Spinner stateSpinner, @NonNull Spinner typeSpinner,
      @NonNull Spinner userSpinner) {
    this.rootView = rootView;
    this.ButtonGetGPS = ButtonGetGPS;
    this.CustomerName = CustomerName;
    this.LabelGPS = LabelGPS;
    this.Latitude = Latitude;
    this.LicensedDealer = LicensedDealer;
    this.LicensedDealerTableTow = LicensedDealerTableTow;
    this.LocationEditRow = LocationEditRow;
    this.LocationViewRow = LocationViewRow;
    this.Longtitude = Longtitude;
    this.NameTableTow = NameTableTow;
    this.chainSpinner = chainSpinner;
    this.citySpinner = citySpinner;
    this.custDetailApart = custDetailApart;
    this.custDetailEmail = custDetailEmail;
    this.custDetailFax = custDetailFax;
    this.custDetailLatitude = custDetailLatitude;
    this.custDetailLongtitude = custDetailLongtitude;
    this.custDetailName = custDetailName;
    this.custDetailPhone = custDetailPhone;
    this.custDetailStreet = custDetailStreet;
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
   * Passes a null parent, so the layout_ attributes on the XML root have no container to resolve
   * against until the caller adds the view somewhere.
   */
  @NonNull
  public static NewCustomerDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewCustomerDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so that the root's layout params are generated for it, while
    // attachToRoot is always false. With true, inflate would return the parent instead of the
    // inflated root, and bind needs the root itself.
    View root = inflater.inflate(R.layout.new_customer_details, parent, false);
    // If attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Does not inflate anything. It works on a view tree that already exists, and every id below
   * must be found under rootView.
   */
  @NonNull
  public static NewCustomerDetailsBinding bind(@NonNull View rootView) {
    // On the first missing view, leaves the block with its id set.
    int id;
    // Lookups run in this fixed order, so only the first gap is reported. If both LabelGPS and
    // Latitude were missing, the exception would name LabelGPS, and Latitude would only show up
    // after that one is restored.
    missingId: {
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
      // findChildViewById is generic, so a view with this id but the wrong class fails here with a
      // ClassCastException rather than the missing-view error.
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

      id = R.id.chainSpinner;
      Spinner chainSpinner = ViewBindings.findChildViewById(rootView, id);
      if (chainSpinner == null) {
        break missingId;
      }

      id = R.id.citySpinner;
      Spinner citySpinner = ViewBindings.findChildViewById(rootView, id);
      if (citySpinner == null) {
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

      id = R.id.custDetailStreet;
      EditText custDetailStreet = ViewBindings.findChildViewById(rootView, id);
      if (custDetailStreet == null) {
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

      // The resource id is cust_dummy_layout, while the local and field use camelCase. The lookup
      // goes by the id, so renaming the field does not change which view is found.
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

      id = R.id.userSpinner;
      Spinner userSpinner = ViewBindings.findChildViewById(rootView, id);
      if (userSpinner == null) {
        break missingId;
      }

      // Reached only when all 27 lookups returned non-null. A root that is not a LinearLayout
      // fails at this cast with a ClassCastException, after every child has already been found.
      return new NewCustomerDetailsBinding((LinearLayout) rootView, ButtonGetGPS, CustomerName,
          LabelGPS, Latitude, LicensedDealer, LicensedDealerTableTow, LocationEditRow,
          LocationViewRow, Longtitude, NameTableTow, chainSpinner, citySpinner, custDetailApart,
          custDetailEmail, custDetailFax, custDetailLatitude, custDetailLongtitude, custDetailName,
          custDetailPhone, custDetailStreet, custDetailZip, custDetailtName, custDummyLayout,
          segmentSpinner, stateSpinner, typeSpinner, userSpinner);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, for example
    // com.jalvavio.android:id/citySpinner, so the message names the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // No binding is returned on this path. The layout file and this class must change together
    // whenever a required view is removed or renamed.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
