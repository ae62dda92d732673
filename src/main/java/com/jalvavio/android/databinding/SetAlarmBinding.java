/*
 * Binds the set_alarm resource, whose LinearLayout root holds a Button, a DatePicker and a
 * TimePicker, to three final fields. inflate builds the view tree and calls bind. bind finds each
 * child by id and throws if any is absent, so a returned binding always has all three.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.android.R;

public final class SetAlarmBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The id looked up for this field is R.id.TakePicture_Goback_button, so its form differs from
   * the field name.
   */
  @NonNull
  public final Button TakePictureGobackButton;

  @NonNull
  public final DatePicker datePicker1;

  @NonNull
  public final TimePicker timePicker1;

  private SetAlarmBinding(@NonNull LinearLayout rootView,
      @NonNull Button TakePictureGobackButton, @NonNull DatePicker datePicker1,
      @NonNull TimePicker timePicker1) {
    this.rootView = rootView;
    this.TakePictureGobackButton = TakePictureGobackButton;
    this.datePicker1 = datePicker1;
    this.timePicker1 = timePicker1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SetAlarmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SetAlarmBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The returned view is the layout's root, not the parent, because attachToRoot is false.
    // addView then attaches only on request and needs a non-null parent.
    View root = inflater.inflate(R.layout.set_alarm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SetAlarmBinding bind(@NonNull View rootView) {
    // Any missing view breaks out so its resource name can be reported.
    int id;
    missingId: {
      id = R.id.TakePicture_Goback_button;
      Button TakePictureGobackButton = ViewBindings.findChildViewById(rootView, id);
      if (TakePictureGobackButton == null) {
        break missingId;
      }

      id = R.id.datePicker1;
      DatePicker datePicker1 = ViewBindings.findChildViewById(rootView, id);
      if (datePicker1 == null) {
        break missingId;
      }

      id = R.id.timePicker1;
      TimePicker timePicker1 = ViewBindings.findChildViewById(rootView, id);
      if (timePicker1 == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's top view is not a LinearLayout.
      return new SetAlarmBinding((LinearLayout) rootView, TakePictureGobackButton, datePicker1,
          timePicker1);
    }
    // id holds whichever of the three lookups failed first. For example, it is R.id.datePicker1 if
    // the button was found but the date picker was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
