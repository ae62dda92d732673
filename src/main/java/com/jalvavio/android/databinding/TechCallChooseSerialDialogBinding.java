/*
 * Binds the tech_call_choose_serial_dialog layout to its LinearLayout root, two buttons and a
 * spinner. inflate creates the tree and hands its root to bind, which looks each child up by id
 * and throws, naming the id, as soon as one is missing. The root is exposed twice: through getRoot
 * and through the MainLayout field.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.android.R;

public final class TechCallChooseSerialDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button CancelButton;

  /**
   * Refers to the same object as rootView, since bind assigns the root to it instead of searching
   * for a child.
   */
  @NonNull
  public final LinearLayout MainLayout;

  @NonNull
  public final Button OkButton;

  @NonNull
  public final Spinner serialSpinner;

  private TechCallChooseSerialDialogBinding(@NonNull LinearLayout rootView,
      @NonNull Button CancelButton, @NonNull LinearLayout MainLayout, @NonNull Button OkButton,
      @NonNull Spinner serialSpinner) {
    this.rootView = rootView;
    this.CancelButton = CancelButton;
    this.MainLayout = MainLayout;
    this.OkButton = OkButton;
    this.serialSpinner = serialSpinner;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TechCallChooseSerialDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TechCallChooseSerialDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tech_call_choose_serial_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TechCallChooseSerialDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.CancelButton;
      Button CancelButton = ViewBindings.findChildViewById(rootView, id);
      if (CancelButton == null) {
        break missingId;
      }

      // No lookup and no update of id: MainLayout is the root itself, so it can never be missing;
      // a root that is not a LinearLayout fails at this cast with a ClassCastException, before
      // OkButton is looked up.
      LinearLayout MainLayout = (LinearLayout) rootView;

      id = R.id.OkButton;
      Button OkButton = ViewBindings.findChildViewById(rootView, id);
      if (OkButton == null) {
        break missingId;
      }

      // If CancelButton and OkButton exist but serialSpinner does not, the message names
      // serialSpinner, the last id assigned.
      id = R.id.serialSpinner;
      Spinner serialSpinner = ViewBindings.findChildViewById(rootView, id);
      if (serialSpinner == null) {
        break missingId;
      }

      return new TechCallChooseSerialDialogBinding((LinearLayout) rootView, CancelButton,
          MainLayout, OkButton, serialSpinner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
