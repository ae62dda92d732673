/*
 * Binds the creation dialog layout: a root LinearLayout holding two buttons and three edit fields,
 * resolved once into final fields. inflate builds the view tree and hands it to bind, and bind can
 * also be called on a tree inflated elsewhere. The root is also exposed as MainLayout, so
 * MainLayout and getRoot return the same object. bind checks the five children in a fixed order
 * and fails on the first one that is absent.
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

public final class EdiCreationDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView. It is public, while rootView is reached only through getRoot.
   */
  @NonNull
  public final LinearLayout MainLayout;

  @NonNull
  public final Button btnEdiCreationCancel;

  @NonNull
  public final Button btnEdiCreationOk;

  @NonNull
  public final EditText packLocationET;

  @NonNull
  public final EditText packQtyET;

  @NonNull
  public final EditText txtEdiCreationReference;

  private EdiCreationDialogLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout MainLayout, @NonNull Button btnEdiCreationCancel,
      @NonNull Button btnEdiCreationOk, @NonNull EditText packLocationET,
      @NonNull EditText packQtyET, @NonNull EditText txtEdiCreationReference) {
    this.rootView = rootView;
    this.MainLayout = MainLayout;
    this.btnEdiCreationCancel = btnEdiCreationCancel;
    this.btnEdiCreationOk = btnEdiCreationOk;
    this.packLocationET = packLocationET;
    this.packQtyET = packQtyET;
    this.txtEdiCreationReference = txtEdiCreationReference;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EdiCreationDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EdiCreationDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false gives the root parent-derived layout params, and the
    // returned view is still the inflated root, which is what bind expects.
    View root = inflater.inflate(R.layout.edi_creation_dialog_layout, parent, false);
    // With attachToParent true and a null parent, addView throws a NullPointerException, so
    // callers attaching must supply a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EdiCreationDialogLayoutBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id, so the exception can name it.
    int id;
    missingId: {
      // The root is taken by cast rather than looked up, because findChildViewById searches only
      // below rootView and never matches the root itself. A root of another type throws
      // ClassCastException here, before any child is checked.
      LinearLayout MainLayout = (LinearLayout) rootView;

      // Lookup order decides which id gets reported. With both buttons missing, the exception
      // names btn_edi_creation_cancel.
      id = R.id.btn_edi_creation_cancel;
      Button btnEdiCreationCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnEdiCreationCancel == null) {
        break missingId;
      }

      id = R.id.btn_edi_creation_ok;
      Button btnEdiCreationOk = ViewBindings.findChildViewById(rootView, id);
      if (btnEdiCreationOk == null) {
        break missingId;
      }

      id = R.id.packLocationET;
      EditText packLocationET = ViewBindings.findChildViewById(rootView, id);
      if (packLocationET == null) {
        break missingId;
      }

      id = R.id.packQtyET;
      EditText packQtyET = ViewBindings.findChildViewById(rootView, id);
      if (packQtyET == null) {
        break missingId;
      }

      id = R.id.txt_edi_creation_reference;
      EditText txtEdiCreationReference = ViewBindings.findChildViewById(rootView, id);
      if (txtEdiCreationReference == null) {
        break missingId;
      }

      return new EdiCreationDialogLayoutBinding((LinearLayout) rootView, MainLayout,
          btnEdiCreationCancel, btnEdiCreationOk, packLocationET, packQtyET,
          txtEdiCreationReference);
    }
    // Reached only through a break, so id still holds the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
