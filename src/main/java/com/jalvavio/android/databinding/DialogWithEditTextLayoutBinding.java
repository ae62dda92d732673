/*
 * Wraps the views of the dialog_with_edit_text_layout resource in one object with a typed final
 * field per view. Both inflate overloads end in bind. bind looks up each required child by id,
 * throws on the first one that is missing, and hands all of them to the private constructor. A
 * caller therefore either gets a binding whose fields are all set or gets an exception.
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

public final class DialogWithEditTextLayoutBinding implements ViewBinding {
  /**
   * Root of the bound tree. bind casts whatever view it receives to LinearLayout, so a layout with
   * any other root type fails with ClassCastException before a binding exists.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button CancelButton;

  @NonNull
  public final EditText InputEditText;

  /**
   * Not found by id: bind stores the root view itself here, so this field and getRoot() return the
   * same object.
   */
  @NonNull
  public final LinearLayout MainLayout;

  @NonNull
  public final Button OkButton;

  @NonNull
  public final TextView Title;

  @NonNull
  public final Button barcodeBtn;

  private DialogWithEditTextLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull Button CancelButton, @NonNull EditText InputEditText,
      @NonNull LinearLayout MainLayout, @NonNull Button OkButton, @NonNull TextView Title,
      @NonNull Button barcodeBtn) {
    this.rootView = rootView;
    this.CancelButton = CancelButton;
    this.InputEditText = InputEditText;
    this.MainLayout = MainLayout;
    this.OkButton = OkButton;
    this.Title = Title;
    this.barcodeBtn = barcodeBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWithEditTextLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWithEditTextLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching, which keeps the return value the inflated
    // root rather than the parent. The parent still supplies layout params, and attachment is done
    // by hand below. When attachToParent is true, parent must be non-null because addView is
    // called on it.
    View root = inflater.inflate(R.layout.dialog_with_edit_text_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWithEditTextLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.CancelButton;
      Button CancelButton = ViewBindings.findChildViewById(rootView, id);
      if (CancelButton == null) {
        break missingId;
      }

      id = R.id.InputEditText;
      EditText InputEditText = ViewBindings.findChildViewById(rootView, id);
      if (InputEditText == null) {
        break missingId;
      }

      // The root doubles as MainLayout, so this step cannot fail and leaves id as it was.
      LinearLayout MainLayout = (LinearLayout) rootView;

      id = R.id.OkButton;
      Button OkButton = ViewBindings.findChildViewById(rootView, id);
      if (OkButton == null) {
        break missingId;
      }

      id = R.id.Title;
      TextView Title = ViewBindings.findChildViewById(rootView, id);
      if (Title == null) {
        break missingId;
      }

      id = R.id.barcodeBtn;
      Button barcodeBtn = ViewBindings.findChildViewById(rootView, id);
      if (barcodeBtn == null) {
        break missingId;
      }

      return new DialogWithEditTextLayoutBinding((LinearLayout) rootView, CancelButton,
          InputEditText, MainLayout, OkButton, Title, barcodeBtn);
    }
    // Example: if CancelButton and InputEditText are found but OkButton is not, id still holds
    // R.id.OkButton here. getResourceName turns it into the full package:id/OkButton form for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
