/*
 * Binds the select address dialog layout: two clearable auto-complete fields, three edit texts,
 * two table rows, two text views and two buttons, plus the root layout. Callers get an instance
 * from inflate, which inflates the layout and forwards its root, or from bind on a root they
 * already hold. bind resolves each child by id in a fixed order and throws on the first absent
 * one, so every looked-up field of a returned binding is non-null. MainLayout is the root itself
 * and is taken by a cast, not found by id.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.CustomControls.ChangeDirectionTableRow;
import com.jalvavio.CustomControls.ClearableAutoCompleteTextView;
import com.jalvavio.android.R;

public final class SelectAddressDialogBinding implements ViewBinding {
  /**
   * Holds the same object as MainLayout, since both are set from the one view passed to bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ClearableAutoCompleteTextView AutoCompleteCity;

  @NonNull
  public final ClearableAutoCompleteTextView AutoCompleteStreet;

  @NonNull
  public final Button CancelButton;

  @NonNull
  public final EditText CustomerName;

  @NonNull
  public final TextView Instructions;

  @NonNull
  public final EditText LicensedDealer;

  @NonNull
  public final ChangeDirectionTableRow LicensedDealerTableTow;

  /**
   * Refers to the root view, not a child; this field and getRoot give the same LinearLayout.
   */
  @NonNull
  public final LinearLayout MainLayout;

  @NonNull
  public final ChangeDirectionTableRow NameTableTow;

  @NonNull
  public final EditText NumberInStreet;

  @NonNull
  public final Button OkButton;

  @NonNull
  public final TextView Title;

  /**
   * Private so that bind is the only way to build an instance, and only after every id lookup has
   * succeeded.
   */
  private SelectAddressDialogBinding(@NonNull LinearLayout rootView,
      @NonNull ClearableAutoCompleteTextView AutoCompleteCity,
      @NonNull ClearableAutoCompleteTextView AutoCompleteStreet, @NonNull Button CancelButton,
      @NonNull EditText CustomerName, @NonNull TextView Instructions,
      @NonNull EditText LicensedDealer,
      @NonNull ChangeDirectionTableRow LicensedDealerTableTow, @NonNull LinearLayout MainLayout,
      @NonNull ChangeDirectionTableRow NameTableTow, @NonNull EditText NumberInStreet,
      @NonNull Button OkButton, @NonNull TextView Title) {
    this.rootView = rootView;
    this.AutoCompleteCity = AutoCompleteCity;
    this.AutoCompleteStreet = AutoCompleteStreet;
    this.CancelButton = CancelButton;
    this.CustomerName = CustomerName;
    this.Instructions = Instructions;
    this.LicensedDealer = LicensedDealer;
    this.LicensedDealerTableTow = LicensedDealerTableTow;
    this.MainLayout = MainLayout;
    this.NameTableTow = NameTableTow;
    this.NumberInStreet = NumberInStreet;
    this.OkButton = OkButton;
    this.Title = Title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Gives back the view passed to bind, which contains all the other bound views.
    return rootView;
  }

  @NonNull
  public static SelectAddressDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, layout parameters on the XML root are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectAddressDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is fixed at false, so inflate returns the inflated view and not the parent. The
    // parent is still passed so the root gets layout parameters suited to it.
    View root = inflater.inflate(R.layout.select_address_dialog, parent, false);
    if (attachToParent) {
      // parent must be non-null on this path. Adding here instead of inside inflate keeps the view
      // handed to bind as the dialog's own root.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectAddressDialogBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.AutoCompleteCity;
      // The search covers only the descendants of rootView; a view with the same id elsewhere in
      // the window is not seen.
      ClearableAutoCompleteTextView AutoCompleteCity = ViewBindings.findChildViewById(rootView, id);
      if (AutoCompleteCity == null) {
        break missingId;
      }

      id = R.id.AutoCompleteStreet;
      ClearableAutoCompleteTextView AutoCompleteStreet = ViewBindings.findChildViewById(rootView, id);
      if (AutoCompleteStreet == null) {
        break missingId;
      }

      id = R.id.CancelButton;
      Button CancelButton = ViewBindings.findChildViewById(rootView, id);
      if (CancelButton == null) {
        break missingId;
      }

      id = R.id.CustomerName;
      EditText CustomerName = ViewBindings.findChildViewById(rootView, id);
      if (CustomerName == null) {
        break missingId;
      }

      id = R.id.Instructions;
      TextView Instructions = ViewBindings.findChildViewById(rootView, id);
      if (Instructions == null) {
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

      // findChildViewById never tests rootView itself, so the root cannot be found by its own id.
      // No check is done here, so id still holds the previous id until the next lookup reassigns
      // it. A root that is not a LinearLayout fails with ClassCastException instead.
      LinearLayout MainLayout = (LinearLayout) rootView;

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

      id = R.id.OkButton;
      Button OkButton = ViewBindings.findChildViewById(rootView, id);
      if (OkButton == null) {
        break missingId;
      }

      id = R.id.Title;
      TextView Title = ViewBindings.findChildViewById(rootView, id);
      if (Title == null) {
        break missingId;
      }

      // rootView is cast a second time for the root field, so rootView and MainLayout end up as
      // one object.
      return new SelectAddressDialogBinding((LinearLayout) rootView, AutoCompleteCity,
          AutoCompleteStreet, CancelButton, CustomerName, Instructions, LicensedDealer,
          LicensedDealerTableTow, MainLayout, NameTableTow, NumberInStreet, OkButton, Title);
    }
    // Turns the int id into its resource name, such as "com.jalvavio.android:id/OkButton", so the
    // message says which view was absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked, so it passes out of inflate as well as bind to whatever code is building the
    // dialog.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
