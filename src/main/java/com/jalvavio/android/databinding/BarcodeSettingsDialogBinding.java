/*
 * Binds the views of the barcode settings dialog layout to typed final fields, so callers reach
 * them without their own id lookups. Either inflate overload builds the view tree and hands its
 * root to bind. bind looks up each required child by id and constructs the binding only when every
 * one is found. The first absent id stops the lookup and becomes a NullPointerException naming
 * that id's resource.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.android.R;

public final class BarcodeSettingsDialogBinding implements ViewBinding {
  /**
   * Held as the layout's root type, so getRoot returns it without a cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView Instructions;

  @NonNull
  public final ImageButton barcodeButton;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final TextView connectionDetails;

  /**
   * Refers to the same object as rootView: bind casts the root instead of searching for a child
   * with this name.
   */
  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final Button save;

  private BarcodeSettingsDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView Instructions, @NonNull ImageButton barcodeButton,
      @NonNull ImageButton closeButton, @NonNull TextView connectionDetails,
      @NonNull ConstraintLayout layout, @NonNull Button save) {
    this.rootView = rootView;
    this.Instructions = Instructions;
    this.barcodeButton = barcodeButton;
    this.closeButton = closeButton;
    this.connectionDetails = connectionDetails;
    this.layout = layout;
    this.save = save;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BarcodeSettingsDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and with no parent to derive layout params from; the caller must add the
    // returned root to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BarcodeSettingsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent but false lets the inflater build the root's layout params from parent
    // without attaching it. When attachToParent is true, parent must be non-null because addView
    // is called on it next.
    View root = inflater.inflate(R.layout.barcode_settings_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BarcodeSettingsDialogBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.Instructions;
      TextView Instructions = ViewBindings.findChildViewById(rootView, id);
      if (Instructions == null) {
        break missingId;
      }

      id = R.id.barcodeButton;
      ImageButton barcodeButton = ViewBindings.findChildViewById(rootView, id);
      if (barcodeButton == null) {
        break missingId;
      }

      id = R.id.closeButton;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.connectionDetails;
      TextView connectionDetails = ViewBindings.findChildViewById(rootView, id);
      if (connectionDetails == null) {
        break missingId;
      }

      ConstraintLayout layout = (ConstraintLayout) rootView;

      id = R.id.save;
      Button save = ViewBindings.findChildViewById(rootView, id);
      if (save == null) {
        break missingId;
      }

      return new BarcodeSettingsDialogBinding((ConstraintLayout) rootView, Instructions,
          barcodeButton, closeButton, connectionDetails, layout, save);
    }
    // Reached only through a break, with id still holding the failed lookup. A missing save
    // button, for example, gives a message ending in its resource name of the form
    // package:id/save.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
