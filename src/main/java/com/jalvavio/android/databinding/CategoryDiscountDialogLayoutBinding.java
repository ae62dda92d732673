/*
 * Binds a small dialog layout with a LinearLayout root: an edit field, two text views and OK and
 * Cancel buttons. inflate builds the view from category_discount_dialog_layout and passes it to
 * bind. bind looks up the children in field order, treats the root itself as MainLayout, and
 * throws naming the first child it cannot find.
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

public final class CategoryDiscountDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button CancelButton;

  /**
   * The field shares its name with the EditText type; inside bind the local of the same name
   * shadows the type only after its declaration.
   */
  @NonNull
  public final EditText EditText;

  @NonNull
  public final TextView Id;

  @NonNull
  public final LinearLayout MainLayout;

  @NonNull
  public final TextView Name;

  @NonNull
  public final Button OkButton;

  /**
   * Private; instances are built only by bind after every child lookup has succeeded.
   */
  private CategoryDiscountDialogLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull Button CancelButton, @NonNull EditText EditText, @NonNull TextView Id,
      @NonNull LinearLayout MainLayout, @NonNull TextView Name, @NonNull Button OkButton) {
    this.rootView = rootView;
    this.CancelButton = CancelButton;
    this.EditText = EditText;
    this.Id = Id;
    this.MainLayout = MainLayout;
    this.Name = Name;
    this.OkButton = OkButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CategoryDiscountDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CategoryDiscountDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params during inflation; attaching needs attachToParent
    // true and a non-null parent.
    View root = inflater.inflate(R.layout.category_discount_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CategoryDiscountDialogLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in the order CancelButton, EditText, Id, Name, OkButton; the first null ends
      // the block with id set to that view.
      id = R.id.CancelButton;
      Button CancelButton = ViewBindings.findChildViewById(rootView, id);
      if (CancelButton == null) {
        break missingId;
      }

      id = R.id.EditText;
      EditText EditText = ViewBindings.findChildViewById(rootView, id);
      if (EditText == null) {
        break missingId;
      }

      id = R.id.Id;
      TextView Id = ViewBindings.findChildViewById(rootView, id);
      if (Id == null) {
        break missingId;
      }

      // This cast sets no id, so a root of the wrong type throws ClassCastException here rather
      // than the missing-view error, and MainLayout is the same object as rootView.
      LinearLayout MainLayout = (LinearLayout) rootView;

      id = R.id.Name;
      TextView Name = ViewBindings.findChildViewById(rootView, id);
      if (Name == null) {
        break missingId;
      }

      // If only OkButton is absent, the four earlier lookups succeed and the message names
      // OkButton.
      id = R.id.OkButton;
      Button OkButton = ViewBindings.findChildViewById(rootView, id);
      if (OkButton == null) {
        break missingId;
      }

      return new CategoryDiscountDialogLayoutBinding((LinearLayout) rootView, CancelButton,
          EditText, Id, MainLayout, Name, OkButton);
    }
    // Only reached by a break, so id always holds a value that was actually searched for.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
