/*
 * Binds the mispick dialog layout: Cancel and Ok buttons, two product code text views, a UPC text
 * input, a layout named DummyLayout, and the root LinearLayout exposed again as MainLayout.
 * inflate builds pod_mispick_dialog and passes the root to bind. bind resolves the six child ids
 * in field order, casts the root, and stores everything in final fields. If one of the ids is
 * absent, bind stops at the first gap and throws a NullPointerException naming that id, so the
 * dialog never gets a partial binding.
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

public final class PodMispickDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button CancelButton;

  @NonNull
  public final LinearLayout DummyLayout;

  @NonNull
  public final LinearLayout MainLayout;

  @NonNull
  public final Button OkButton;

  @NonNull
  public final TextView ProductCodeTextView;

  @NonNull
  public final TextView ProductCodeTextView2;

  @NonNull
  public final EditText UPCTxt;

  private PodMispickDialogBinding(@NonNull LinearLayout rootView, @NonNull Button CancelButton,
      @NonNull LinearLayout DummyLayout, @NonNull LinearLayout MainLayout,
      @NonNull Button OkButton, @NonNull TextView ProductCodeTextView,
      @NonNull TextView ProductCodeTextView2, @NonNull EditText UPCTxt) {
    this.rootView = rootView;
    this.CancelButton = CancelButton;
    this.DummyLayout = DummyLayout;
    this.MainLayout = MainLayout;
    this.OkButton = OkButton;
    this.ProductCodeTextView = ProductCodeTextView;
    this.ProductCodeTextView2 = ProductCodeTextView2;
    this.UPCTxt = UPCTxt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PodMispickDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a detached dialog root without container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PodMispickDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the dialog root even when a parent is passed;
    // the parent only supplies layout parameters.
    View root = inflater.inflate(R.layout.pod_mispick_dialog, parent, false);
    // When the flag is true the parent must be non-null, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PodMispickDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The six lookups run in field order, and each stores its id first. For example, if
    // ProductCodeTextView2 and UPCTxt are both missing, the break leaves id at
    // ProductCodeTextView2, and only that one is reported.
    missingId: {
      id = R.id.CancelButton;
      Button CancelButton = ViewBindings.findChildViewById(rootView, id);
      if (CancelButton == null) {
        break missingId;
      }

      id = R.id.DummyLayout;
      LinearLayout DummyLayout = ViewBindings.findChildViewById(rootView, id);
      if (DummyLayout == null) {
        break missingId;
      }

      // findChildViewById searches only descendants, so the root is cast instead; a
      // non-LinearLayout root throws ClassCastException here.
      LinearLayout MainLayout = (LinearLayout) rootView;

      id = R.id.OkButton;
      Button OkButton = ViewBindings.findChildViewById(rootView, id);
      if (OkButton == null) {
        break missingId;
      }

      id = R.id.ProductCodeTextView;
      TextView ProductCodeTextView = ViewBindings.findChildViewById(rootView, id);
      if (ProductCodeTextView == null) {
        break missingId;
      }

      id = R.id.ProductCodeTextView2;
      TextView ProductCodeTextView2 = ViewBindings.findChildViewById(rootView, id);
      if (ProductCodeTextView2 == null) {
        break missingId;
      }

      id = R.id.UPCTxt;
      EditText UPCTxt = ViewBindings.findChildViewById(rootView, id);
      if (UPCTxt == null) {
        break missingId;
      }

      // Both the rootView and MainLayout arguments are the same root object.
      return new PodMispickDialogBinding((LinearLayout) rootView, CancelButton, DummyLayout,
          MainLayout, OkButton, ProductCodeTextView, ProductCodeTextView2, UPCTxt);
    }
    // Resolves the failing id to its resource name so the exception message says which view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
