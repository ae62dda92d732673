/*
 * Holds references to two EditTexts, an OK Button and the root LinearLayout of the
 * temperature_tracking_dialog_layout layout. The inflate overloads inflate the layout and pass its
 * root to bind. bind looks up three children by id and throws with the name of the first one
 * missing. MainLayout is not a child: it is the root itself.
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

public final class TemperatureTrackingDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText CoolerEditText;

  @NonNull
  public final EditText FreezerEditText;

  @NonNull
  public final LinearLayout MainLayout;

  @NonNull
  public final Button OkButton;

  private TemperatureTrackingDialogLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull EditText CoolerEditText, @NonNull EditText FreezerEditText,
      @NonNull LinearLayout MainLayout, @NonNull Button OkButton) {
    this.rootView = rootView;
    this.CoolerEditText = CoolerEditText;
    this.FreezerEditText = FreezerEditText;
    this.MainLayout = MainLayout;
    this.OkButton = OkButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TemperatureTrackingDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TemperatureTrackingDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returning the inflated root, not the parent, depends on attachToRoot being false here.
    View root = inflater.inflate(R.layout.temperature_tracking_dialog_layout, parent, false);
    // When attachToParent is true, a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TemperatureTrackingDialogLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.CoolerEditText;
      EditText CoolerEditText = ViewBindings.findChildViewById(rootView, id);
      if (CoolerEditText == null) {
        break missingId;
      }

      // This lookup is only reached when CoolerEditText was found; a missing CoolerEditText leaves
      // the block before it.
      id = R.id.FreezerEditText;
      EditText FreezerEditText = ViewBindings.findChildViewById(rootView, id);
      if (FreezerEditText == null) {
        break missingId;
      }

      // MainLayout is the root cast directly, not looked up, so it can never be missing and id is
      // not changed for it.
      LinearLayout MainLayout = (LinearLayout) rootView;

      id = R.id.OkButton;
      Button OkButton = ViewBindings.findChildViewById(rootView, id);
      if (OkButton == null) {
        break missingId;
      }

      // The root is passed twice, so getRoot() and MainLayout return the same object.
      return new TemperatureTrackingDialogLayoutBinding((LinearLayout) rootView, CoolerEditText,
          FreezerEditText, MainLayout, OkButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
