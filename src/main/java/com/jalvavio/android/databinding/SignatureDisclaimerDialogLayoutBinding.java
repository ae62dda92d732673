/*
 * Gives typed access to a dialog layout whose LinearLayout root holds an OK button and two text
 * views, ProductName and Text. Both inflate overloads end in bind, which looks up each child by ID
 * and builds the binding only when all of them are found, so every public field of a returned
 * instance is non-null. MainLayout and getRoot() return the same root object.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.android.R;

public final class SignatureDisclaimerDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout MainLayout;

  @NonNull
  public final Button OkButton;

  @NonNull
  public final TextView ProductName;

  @NonNull
  public final TextView Text;

  private SignatureDisclaimerDialogLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout MainLayout, @NonNull Button OkButton, @NonNull TextView ProductName,
      @NonNull TextView Text) {
    this.rootView = rootView;
    this.MainLayout = MainLayout;
    this.OkButton = OkButton;
    this.ProductName = ProductName;
    this.Text = Text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SignatureDisclaimerDialogLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container and is not
    // attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SignatureDisclaimerDialogLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here: the parent only supplies layout parameters, and attaching
    // is left to the addView below. A true attachToParent needs a non-null parent, because addView
    // is called on it.
    View root = inflater.inflate(R.layout.signature_disclaimer_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SignatureDisclaimerDialogLayoutBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its ID and ends in an exception.
    int id;
    missingId: {
      // The root doubles as MainLayout, so this cast throws ClassCastException if the layout's
      // root is not a LinearLayout.
      LinearLayout MainLayout = (LinearLayout) rootView;

      id = R.id.OkButton;
      Button OkButton = ViewBindings.findChildViewById(rootView, id);
      if (OkButton == null) {
        break missingId;
      }

      id = R.id.ProductName;
      TextView ProductName = ViewBindings.findChildViewById(rootView, id);
      if (ProductName == null) {
        break missingId;
      }

      id = R.id.Text;
      TextView Text = ViewBindings.findChildViewById(rootView, id);
      if (Text == null) {
        break missingId;
      }

      return new SignatureDisclaimerDialogLayoutBinding((LinearLayout) rootView, MainLayout,
          OkButton, ProductName, Text);
    }
    // Each lookup stores its ID in id before the null check, so after a break id names the missing
    // view; a layout without Text produces a resource name ending in id/Text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
