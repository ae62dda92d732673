/*
 * Binds the tech_call_serial_verification_dialog layout: a LinearLayout root, three buttons, an
 * EditText and a text view. inflate turns the layout into views and always ends in bind, which
 * searches for each child by id in field order and either returns a complete binding or throws
 * naming the first absent id. MainLayout is not searched for; it is the root itself.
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

import com.jalvavio.android.R;

public final class TechCallSerialVerificationDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button BarcodeButton;

  @NonNull
  public final Button CancelButton;

  @NonNull
  public final LinearLayout MainLayout;

  @NonNull
  public final Button OkButton;

  @NonNull
  public final EditText barcodeET;

  @NonNull
  public final TextView descriptionTV;

  /**
   * Private, called only from bind with six non-null views, so the public fields never hold null.
   */
  private TechCallSerialVerificationDialogBinding(@NonNull LinearLayout rootView,
      @NonNull Button BarcodeButton, @NonNull Button CancelButton,
      @NonNull LinearLayout MainLayout, @NonNull Button OkButton, @NonNull EditText barcodeET,
      @NonNull TextView descriptionTV) {
    this.rootView = rootView;
    this.BarcodeButton = BarcodeButton;
    this.CancelButton = CancelButton;
    this.MainLayout = MainLayout;
    this.OkButton = OkButton;
    this.barcodeET = barcodeET;
    this.descriptionTV = descriptionTV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TechCallSerialVerificationDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TechCallSerialVerificationDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true with a null parent throws a NullPointerException at addView, since the
    // only guard is the flag.
    View root = inflater.inflate(R.layout.tech_call_serial_verification_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TechCallSerialVerificationDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.BarcodeButton;
      Button BarcodeButton = ViewBindings.findChildViewById(rootView, id);
      if (BarcodeButton == null) {
        break missingId;
      }

      id = R.id.CancelButton;
      Button CancelButton = ViewBindings.findChildViewById(rootView, id);
      if (CancelButton == null) {
        break missingId;
      }

      // Sits between two lookups but leaves id alone, so if OkButton is missing the id reported is
      // R.id.OkButton, set just before its own lookup, not CancelButton's.
      LinearLayout MainLayout = (LinearLayout) rootView;

      id = R.id.OkButton;
      Button OkButton = ViewBindings.findChildViewById(rootView, id);
      if (OkButton == null) {
        break missingId;
      }

      // Example: with BarcodeButton, CancelButton and OkButton found but barcodeET absent, id is
      // R.id.barcodeET at the break, the found buttons are dropped, and descriptionTV is never
      // searched for.
      id = R.id.barcodeET;
      EditText barcodeET = ViewBindings.findChildViewById(rootView, id);
      if (barcodeET == null) {
        break missingId;
      }

      id = R.id.descriptionTV;
      TextView descriptionTV = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTV == null) {
        break missingId;
      }

      return new TechCallSerialVerificationDialogBinding((LinearLayout) rootView, BarcodeButton,
          CancelButton, MainLayout, OkButton, barcodeET, descriptionTV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
