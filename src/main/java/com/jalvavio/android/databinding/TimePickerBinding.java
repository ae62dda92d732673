/*
 * Holds the root LinearLayout of the time_picker layout, four Buttons (BtnminusHours,
 * BtnminusMinutes, BtnplusHours, BtnplusMinutes) and two EditTexts (btnToEditHours,
 * btnToEditMinutes). Both inflate overloads inflate the layout and pass its root to bind. bind
 * looks up the six children one after another and stops at the first missing one, throwing with
 * that id's name. A binding is therefore built only when all six views exist.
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

import com.jalvavio.android.R;

public final class TimePickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button BtnminusHours;

  @NonNull
  public final Button BtnminusMinutes;

  @NonNull
  public final Button BtnplusHours;

  @NonNull
  public final Button BtnplusMinutes;

  @NonNull
  public final EditText btnToEditHours;

  @NonNull
  public final EditText btnToEditMinutes;

  private TimePickerBinding(@NonNull LinearLayout rootView, @NonNull Button BtnminusHours,
      @NonNull Button BtnminusMinutes, @NonNull Button BtnplusHours,
      @NonNull Button BtnplusMinutes, @NonNull EditText btnToEditHours,
      @NonNull EditText btnToEditMinutes) {
    this.rootView = rootView;
    this.BtnminusHours = BtnminusHours;
    this.BtnminusMinutes = BtnminusMinutes;
    this.BtnplusHours = BtnplusHours;
    this.BtnplusMinutes = BtnplusMinutes;
    this.btnToEditHours = btnToEditHours;
    this.btnToEditMinutes = btnToEditMinutes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimePickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the time_picker root instead of the parent.
    View root = inflater.inflate(R.layout.time_picker, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimePickerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.BtnminusHours;
      // The lookups run Buttons first, then EditTexts, so with BtnplusHours and btnToEditHours
      // both absent, the message names BtnplusHours.
      Button BtnminusHours = ViewBindings.findChildViewById(rootView, id);
      if (BtnminusHours == null) {
        break missingId;
      }

      id = R.id.BtnminusMinutes;
      Button BtnminusMinutes = ViewBindings.findChildViewById(rootView, id);
      if (BtnminusMinutes == null) {
        break missingId;
      }

      id = R.id.BtnplusHours;
      Button BtnplusHours = ViewBindings.findChildViewById(rootView, id);
      if (BtnplusHours == null) {
        break missingId;
      }

      id = R.id.BtnplusMinutes;
      Button BtnplusMinutes = ViewBindings.findChildViewById(rootView, id);
      if (BtnplusMinutes == null) {
        break missingId;
      }

      id = R.id.btnToEditHours;
      // btnToEditHours and btnToEditMinutes are typed EditText; ViewBindings.findChildViewById
      // casts the found view to the variable's type.
      EditText btnToEditHours = ViewBindings.findChildViewById(rootView, id);
      if (btnToEditHours == null) {
        break missingId;
      }

      id = R.id.btnToEditMinutes;
      EditText btnToEditMinutes = ViewBindings.findChildViewById(rootView, id);
      if (btnToEditMinutes == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the layout root is not a LinearLayout.
      return new TimePickerBinding((LinearLayout) rootView, BtnminusHours, BtnminusMinutes,
          BtnplusHours, BtnplusMinutes, btnToEditHours, btnToEditMinutes);
    }
    // id holds the last id that was tried, which is the missing one, and getResourceName gives its
    // readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
