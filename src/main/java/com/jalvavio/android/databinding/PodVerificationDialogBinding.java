/*
 * Binds pod_verification_dialog, whose LinearLayout root holds two buttons and an EditText.
 * inflate builds the tree and passes the root to bind, which collects those three children in a
 * fixed order. bind returns a binding, or throws naming the first missing id. MainLayout and the
 * root are the same view object, so the binding has five fields but needs only three lookups.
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

public final class PodVerificationDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button CancelButton;

  @NonNull
  public final LinearLayout MainLayout;

  @NonNull
  public final Button OkButton;

  @NonNull
  public final EditText barcodeET;

  /**
   * Only bind calls this, after every lookup has succeeded, so rootView and MainLayout receive the
   * same LinearLayout and no field is null.
   */
  private PodVerificationDialogBinding(@NonNull LinearLayout rootView,
      @NonNull Button CancelButton, @NonNull LinearLayout MainLayout, @NonNull Button OkButton,
      @NonNull EditText barcodeET) {
    this.rootView = rootView;
    this.CancelButton = CancelButton;
    this.MainLayout = MainLayout;
    this.OkButton = OkButton;
    this.barcodeET = barcodeET;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PodVerificationDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PodVerificationDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes the root's LayoutParams here, so bind always receives
    // the inflated root and not the parent; with attachToParent true, a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.pod_verification_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PodVerificationDialogBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's id.
    int id;
    missingId: {
      id = R.id.CancelButton;
      Button CancelButton = ViewBindings.findChildViewById(rootView, id);
      if (CancelButton == null) {
        break missingId;
      }

      // MainLayout is the root itself, so it takes no lookup or null check; the cast throws
      // ClassCastException if the root is not a LinearLayout.
      LinearLayout MainLayout = (LinearLayout) rootView;

      id = R.id.OkButton;
      Button OkButton = ViewBindings.findChildViewById(rootView, id);
      if (OkButton == null) {
        break missingId;
      }

      id = R.id.barcodeET;
      EditText barcodeET = ViewBindings.findChildViewById(rootView, id);
      if (barcodeET == null) {
        break missingId;
      }

      return new PodVerificationDialogBinding((LinearLayout) rootView, CancelButton, MainLayout,
          OkButton, barcodeET);
    }
    // Example: if CancelButton is found but OkButton is not, id still holds R.id.OkButton, the
    // message ends with that id's full resource name, and barcodeET is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
