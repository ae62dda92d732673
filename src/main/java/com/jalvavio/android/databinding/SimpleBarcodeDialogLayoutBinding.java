/*
 * Gives typed access to a barcode dialog layout: a LinearLayout root holding a message text view,
 * a barcode input field and an OK button. Both inflate overloads end in bind, which finds each
 * child by ID and only constructs the binding when all three exist. MainLayout is the root itself.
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

public final class SimpleBarcodeDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout MainLayout;

  @NonNull
  public final Button OkButton;

  @NonNull
  public final EditText barcodeET;

  @NonNull
  public final TextView messageTV;

  private SimpleBarcodeDialogLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout MainLayout, @NonNull Button OkButton, @NonNull EditText barcodeET,
      @NonNull TextView messageTV) {
    this.rootView = rootView;
    this.MainLayout = MainLayout;
    this.OkButton = OkButton;
    this.barcodeET = barcodeET;
    this.messageTV = messageTV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SimpleBarcodeDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the root detached and without container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SimpleBarcodeDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so parent only supplies layout parameters; addView below does any
    // attaching and needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.simple_barcode_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SimpleBarcodeDialogLayoutBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its ID and ends in an exception.
    int id;
    missingId: {
      // The root is reused as MainLayout; the cast throws ClassCastException if the layout's root
      // is not a LinearLayout.
      LinearLayout MainLayout = (LinearLayout) rootView;

      id = R.id.OkButton;
      Button OkButton = ViewBindings.findChildViewById(rootView, id);
      if (OkButton == null) {
        break missingId;
      }

      // Checked after OkButton, so a layout lacking both OkButton and barcodeET reports OkButton.
      id = R.id.barcodeET;
      EditText barcodeET = ViewBindings.findChildViewById(rootView, id);
      if (barcodeET == null) {
        break missingId;
      }

      id = R.id.messageTV;
      TextView messageTV = ViewBindings.findChildViewById(rootView, id);
      if (messageTV == null) {
        break missingId;
      }

      return new SimpleBarcodeDialogLayoutBinding((LinearLayout) rootView, MainLayout, OkButton,
          barcodeET, messageTV);
    }
    // id still holds the ID whose lookup returned null; its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
