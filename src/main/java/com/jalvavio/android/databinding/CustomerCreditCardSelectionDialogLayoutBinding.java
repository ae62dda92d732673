/*
 * Binds the credit card selection dialog layout, a LinearLayout root holding two buttons and a
 * list; the root itself is also exposed as MainLayout. bind resolves CreateNewButton, ListView and
 * OkButton in that order, and casts the root for MainLayout between the second and third lookups.
 * It throws NullPointerException for the first id not found, and both inflate overloads end in
 * bind.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.android.R;

public final class CustomerCreditCardSelectionDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button CreateNewButton;

  @NonNull
  public final ListView ListView;

  @NonNull
  public final LinearLayout MainLayout;

  @NonNull
  public final Button OkButton;

  private CustomerCreditCardSelectionDialogLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull Button CreateNewButton, @NonNull ListView ListView,
      @NonNull LinearLayout MainLayout, @NonNull Button OkButton) {
    this.rootView = rootView;
    this.CreateNewButton = CreateNewButton;
    this.ListView = ListView;
    this.MainLayout = MainLayout;
    this.OkButton = OkButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomerCreditCardSelectionDialogLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomerCreditCardSelectionDialogLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the returned view is always the layout root that bind casts.
    View root = inflater.inflate(R.layout.customer_credit_card_selection_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomerCreditCardSelectionDialogLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.CreateNewButton;
      Button CreateNewButton = ViewBindings.findChildViewById(rootView, id);
      if (CreateNewButton == null) {
        break missingId;
      }

      id = R.id.ListView;
      ListView ListView = ViewBindings.findChildViewById(rootView, id);
      if (ListView == null) {
        break missingId;
      }

      // MainLayout is the root itself, the same object as rootView. This cast runs before OkButton
      // is looked up, so a root of another type throws ClassCastException even when OkButton is
      // also absent.
      LinearLayout MainLayout = (LinearLayout) rootView;

      id = R.id.OkButton;
      Button OkButton = ViewBindings.findChildViewById(rootView, id);
      if (OkButton == null) {
        break missingId;
      }

      return new CustomerCreditCardSelectionDialogLayoutBinding((LinearLayout) rootView,
          CreateNewButton, ListView, MainLayout, OkButton);
    }
    // Example: if CreateNewButton and OkButton are both absent, id still holds CreateNewButton's
    // value when the block is left, so only that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
