/*
 * Binds the search settings picker layout to typed fields, so callers reach its checkboxes, radio
 * buttons, button and label without their own lookups. A caller either uses one of the inflate
 * methods, which hand the new root to bind, or passes an already inflated root straight to bind.
 * bind looks up all eleven children by resource id and builds the binding only when every one is
 * found. Otherwise it throws, naming the first id that was missing. Once built, the instance only
 * holds these references and does no further work.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.CustomControls.ChangeDirectionRadioButton;
import com.jalvavio.android.R;

public final class SearchSettingsPickerBinding implements ViewBinding {
  /**
   * The top-level view that was passed to bind. It is kept apart from the child fields and handed
   * out through getRoot. bind casts it to LinearLayout, so the layout's root element must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox BarcodeChk;

  @NonNull
  public final ChangeDirectionRadioButton ContainsRd;

  @NonNull
  public final LinearLayout ListLayout;

  @NonNull
  public final CheckBox ProdIdChk;

  @NonNull
  public final CheckBox ProdNameChk;

  @NonNull
  public final CheckBox ShortCodeChk;

  @NonNull
  public final LinearLayout TxtBoxLayout;

  @NonNull
  public final ChangeDirectionRadioButton beginRd;

  @NonNull
  public final Button buttonOKClck;

  @NonNull
  public final RadioGroup radioGroup1;

  @NonNull
  public final TextView selectLbl;

  /**
   * Private so that instances come only from bind, after each argument has been checked as a
   * found, non-null view.
   */
  private SearchSettingsPickerBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox BarcodeChk, @NonNull ChangeDirectionRadioButton ContainsRd,
      @NonNull LinearLayout ListLayout, @NonNull CheckBox ProdIdChk,
      @NonNull CheckBox ProdNameChk, @NonNull CheckBox ShortCodeChk,
      @NonNull LinearLayout TxtBoxLayout, @NonNull ChangeDirectionRadioButton beginRd,
      @NonNull Button buttonOKClck, @NonNull RadioGroup radioGroup1, @NonNull TextView selectLbl) {
    this.rootView = rootView;
    this.BarcodeChk = BarcodeChk;
    this.ContainsRd = ContainsRd;
    this.ListLayout = ListLayout;
    this.ProdIdChk = ProdIdChk;
    this.ProdNameChk = ProdNameChk;
    this.ShortCodeChk = ShortCodeChk;
    this.TxtBoxLayout = TxtBoxLayout;
    this.beginRd = beginRd;
    this.buttonOKClck = buttonOKClck;
    this.radioGroup1 = radioGroup1;
    this.selectLbl = selectLbl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same view given to bind, so putting it on screen shows all the bound children
    // with it.
    return rootView;
  }

  @NonNull
  public static SearchSettingsPickerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout parameters from the XML have no container to be resolved
    // against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchSettingsPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root's layout parameters are built for it, but attach is fixed
    // at false. That way inflate returns the inflated view rather than the parent, and bind
    // receives the right root.
    View root = inflater.inflate(R.layout.search_settings_picker, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing view is reported only once the root is already in
    // the parent.
    return bind(root);
  }

  @NonNull
  public static SearchSettingsPickerBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.BarcodeChk;
      // findChildViewById searches below rootView and not rootView itself. The lookups run in a
      // fixed order, so if both BarcodeChk and beginRd were absent, only BarcodeChk would be
      // named.
      CheckBox BarcodeChk = ViewBindings.findChildViewById(rootView, id);
      if (BarcodeChk == null) {
        break missingId;
      }

      id = R.id.ContainsRd;
      ChangeDirectionRadioButton ContainsRd = ViewBindings.findChildViewById(rootView, id);
      if (ContainsRd == null) {
        break missingId;
      }

      id = R.id.ListLayout;
      LinearLayout ListLayout = ViewBindings.findChildViewById(rootView, id);
      if (ListLayout == null) {
        break missingId;
      }

      id = R.id.ProdIdChk;
      CheckBox ProdIdChk = ViewBindings.findChildViewById(rootView, id);
      if (ProdIdChk == null) {
        break missingId;
      }

      id = R.id.ProdNameChk;
      CheckBox ProdNameChk = ViewBindings.findChildViewById(rootView, id);
      if (ProdNameChk == null) {
        break missingId;
      }

      id = R.id.ShortCodeChk;
      CheckBox ShortCodeChk = ViewBindings.findChildViewById(rootView, id);
      if (ShortCodeChk == null) {
        break missingId;
      }

      id = R.id.TxtBoxLayout;
      LinearLayout TxtBoxLayout = ViewBindings.findChildViewById(rootView, id);
      if (TxtBoxLayout == null) {
        break missingId;
      }

      id = R.id.beginRd;
      ChangeDirectionRadioButton beginRd = ViewBindings.findChildViewById(rootView, id);
      if (beginRd == null) {
        break missingId;
      }

      id = R.id.buttonOKClck;
      Button buttonOKClck = ViewBindings.findChildViewById(rootView, id);
      if (buttonOKClck == null) {
        break missingId;
      }

      id = R.id.radioGroup1;
      RadioGroup radioGroup1 = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup1 == null) {
        break missingId;
      }

      id = R.id.selectLbl;
      TextView selectLbl = ViewBindings.findChildViewById(rootView, id);
      if (selectLbl == null) {
        break missingId;
      }

      // Reached only when all eleven lookups found a view. A root that is not a LinearLayout fails
      // here with ClassCastException instead of the missing-view error.
      return new SearchSettingsPickerBinding((LinearLayout) rootView, BarcodeChk, ContainsRd,
          ListLayout, ProdIdChk, ProdNameChk, ShortCodeChk, TxtBoxLayout, beginRd, buttonOKClck,
          radioGroup1, selectLbl);
    }
    // Reports the id by name in package:type/entry form, for example
    // "com.jalvavio.android:id/beginRd", not as a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // This unchecked exception reaches callers of both bind and inflate; neither method ever
    // returns null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
