/*
 * Wraps the discount_and_price_change_dialog_layout resource: two buttons, two edit texts and two
 * text views as typed final fields, with the root also exposed as MainLayout. inflate always
 * routes through bind. bind resolves the children one at a time in a fixed order and either
 * returns a fully populated binding or throws, naming the first id it could not find, so no
 * partial binding is ever returned.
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

@SuppressWarnings("ALL")
public final class DiscountAndPriceChangeDialogLayoutBinding implements ViewBinding {
  /**
   * Set from the view passed to bind after a cast to LinearLayout, so the layout's root must be
   * that type or binding fails.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button CancelButton;

  @NonNull
  public final EditText DiscountEditText;

  @NonNull
  public final TextView Id;

  /**
   * Same object as rootView; bind assigns it without a lookup.
   */
  @NonNull
  public final LinearLayout MainLayout;

  @NonNull
  public final TextView Name;

  @NonNull
  public final Button OkButton;

  @NonNull
  public final EditText PriceEditText;

  private DiscountAndPriceChangeDialogLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull Button CancelButton, @NonNull EditText DiscountEditText, @NonNull TextView Id,
      @NonNull LinearLayout MainLayout, @NonNull TextView Name, @NonNull Button OkButton,
      @NonNull EditText PriceEditText) {
    this.rootView = rootView;
    this.CancelButton = CancelButton;
    this.DiscountEditText = DiscountEditText;
    this.Id = Id;
    this.MainLayout = MainLayout;
    this.Name = Name;
    this.OkButton = OkButton;
    this.PriceEditText = PriceEditText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiscountAndPriceChangeDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating detached, with no parent to take layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiscountAndPriceChangeDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned view is the layout root that bind expects. The
    // manual addView below then needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.discount_and_price_change_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiscountAndPriceChangeDialogLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The order of checks decides which id is reported when several views are absent: CancelButton
    // is tested first and PriceEditText last.
    missingId: {
      id = R.id.CancelButton;
      Button CancelButton = ViewBindings.findChildViewById(rootView, id);
      if (CancelButton == null) {
        break missingId;
      }

      id = R.id.DiscountEditText;
      EditText DiscountEditText = ViewBindings.findChildViewById(rootView, id);
      if (DiscountEditText == null) {
        break missingId;
      }

      id = R.id.Id;
      TextView Id = ViewBindings.findChildViewById(rootView, id);
      if (Id == null) {
        break missingId;
      }

      // Reuses the root instead of searching for it, so this view can never be the one reported
      // missing.
      LinearLayout MainLayout = (LinearLayout) rootView;

      id = R.id.Name;
      TextView Name = ViewBindings.findChildViewById(rootView, id);
      if (Name == null) {
        break missingId;
      }

      id = R.id.OkButton;
      Button OkButton = ViewBindings.findChildViewById(rootView, id);
      if (OkButton == null) {
        break missingId;
      }

      id = R.id.PriceEditText;
      EditText PriceEditText = ViewBindings.findChildViewById(rootView, id);
      if (PriceEditText == null) {
        break missingId;
      }

      return new DiscountAndPriceChangeDialogLayoutBinding((LinearLayout) rootView, CancelButton,
          DiscountEditText, Id, MainLayout, Name, OkButton, PriceEditText);
    }
    // Example: if DiscountEditText and Name are both absent, the walk stops at DiscountEditText,
    // so only that name reaches the message and Name is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
