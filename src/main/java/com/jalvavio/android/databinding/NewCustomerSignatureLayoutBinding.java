/*
 * Holds typed references to the views of the new_customer_signature_layout tree: its LinearLayout
 * root, a nested SignatureLinearLayout and textView2. Both inflate overloads end in bind, and a
 * root that is already inflated can go straight to bind. bind resolves each child by id once, so
 * later code reads the final fields instead of searching the tree again.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.android.R;

public final class NewCustomerSignatureLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout SignatureLinearLayout;

  /**
   * This is the same object as rootView, because bind assigns the root itself here instead of
   * looking up a child.
   */
  @NonNull
  public final LinearLayout mainLayout;

  @NonNull
  public final TextView textView2;

  private NewCustomerSignatureLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout SignatureLinearLayout, @NonNull LinearLayout mainLayout,
      @NonNull TextView textView2) {
    this.rootView = rootView;
    this.SignatureLinearLayout = SignatureLinearLayout;
    this.mainLayout = mainLayout;
    this.textView2 = textView2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewCustomerSignatureLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewCustomerSignatureLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent only supplies layout params, and attaching is left to addView below.
    // attachToParent true therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.new_customer_signature_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewCustomerSignatureLayoutBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this labelled block with id still holding the view that was
    // not found, so the throw below names it. For example, a missing textView2 leaves id at
    // R.id.textView2.
    missingId: {
      id = R.id.SignatureLinearLayout;
      LinearLayout SignatureLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (SignatureLinearLayout == null) {
        break missingId;
      }

      // The root is cast, not searched for, so a root that is not a LinearLayout throws
      // ClassCastException. That happens only after SignatureLinearLayout was found.
      LinearLayout mainLayout = (LinearLayout) rootView;

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      return new NewCustomerSignatureLayoutBinding((LinearLayout) rootView,
          SignatureLinearLayout, mainLayout, textView2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
