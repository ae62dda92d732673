/*
 * Binds the select_product_dialog_layout views to final fields: a ClearableAutoCompleteTextView,
 * two buttons and three TextViews. inflate builds the tree and optionally attaches it. bind then
 * looks up each id in field order, stopping at the first one that is absent and throwing a
 * NullPointerException that names it. MainLayout is not searched for, because it is the root view
 * itself, so it and getRoot() return the same object.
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

import com.jalvavio.CustomControls.ClearableAutoCompleteTextView;
import com.jalvavio.android.R;

public final class SelectProductDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as ClearableAutoCompleteTextView, so the view under R.id.AutoCompleteTextView must be of
   * that class, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ClearableAutoCompleteTextView AutoCompleteTextView;

  @NonNull
  public final Button CancelButton;

  /**
   * The same object as rootView. bind assigns the root here instead of looking up an id.
   */
  @NonNull
  public final LinearLayout MainLayout;

  @NonNull
  public final TextView ProductId;

  @NonNull
  public final TextView ProductName;

  @NonNull
  public final Button SelectionButton;

  @NonNull
  public final TextView Title;

  /**
   * Private: bind is its only caller and passes only views it has already checked for null.
   */
  private SelectProductDialogLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ClearableAutoCompleteTextView AutoCompleteTextView, @NonNull Button CancelButton,
      @NonNull LinearLayout MainLayout, @NonNull TextView ProductId,
      @NonNull TextView ProductName, @NonNull Button SelectionButton, @NonNull TextView Title) {
    this.rootView = rootView;
    this.AutoCompleteTextView = AutoCompleteTextView;
    this.CancelButton = CancelButton;
    this.MainLayout = MainLayout;
    this.ProductId = ProductId;
    this.ProductName = ProductName;
    this.SelectionButton = SelectionButton;
    this.Title = Title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectProductDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectProductDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams, and attaching is done by addView, so bind receives
    // the inflated root. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.select_product_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectProductDialogLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.AutoCompleteTextView;
      ClearableAutoCompleteTextView AutoCompleteTextView = ViewBindings.findChildViewById(rootView, id);
      if (AutoCompleteTextView == null) {
        break missingId;
      }

      id = R.id.CancelButton;
      Button CancelButton = ViewBindings.findChildViewById(rootView, id);
      if (CancelButton == null) {
        break missingId;
      }

      // id still holds R.id.CancelButton at this point, because the root needs no lookup and
      // cannot be reported as missing.
      LinearLayout MainLayout = (LinearLayout) rootView;

      id = R.id.ProductId;
      TextView ProductId = ViewBindings.findChildViewById(rootView, id);
      if (ProductId == null) {
        break missingId;
      }

      id = R.id.ProductName;
      TextView ProductName = ViewBindings.findChildViewById(rootView, id);
      if (ProductName == null) {
        break missingId;
      }

      id = R.id.SelectionButton;
      Button SelectionButton = ViewBindings.findChildViewById(rootView, id);
      if (SelectionButton == null) {
        break missingId;
      }

      id = R.id.Title;
      TextView Title = ViewBindings.findChildViewById(rootView, id);
      if (Title == null) {
        break missingId;
      }

      return new SelectProductDialogLayoutBinding((LinearLayout) rootView, AutoCompleteTextView,
          CancelButton, MainLayout, ProductId, ProductName, SelectionButton, Title);
    }
    // id is the first id whose lookup returned null. getResourceName converts it to its full
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
