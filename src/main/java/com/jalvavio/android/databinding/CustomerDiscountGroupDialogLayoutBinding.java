/*
 * Binds the discount group dialog layout, a LinearLayout root that is also exposed as MainLayout
 * and contains a list, an OK button and a title text. bind looks up ListView, OkButton and
 * TitleTextView in that order, with the root cast in between. It throws NullPointerException
 * naming the first id it cannot find, and both inflate overloads end in bind.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.android.R;

public final class CustomerDiscountGroupDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView ListView;

  @NonNull
  public final LinearLayout MainLayout;

  @NonNull
  public final Button OkButton;

  @NonNull
  public final TextView TitleTextView;

  private CustomerDiscountGroupDialogLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ListView ListView, @NonNull LinearLayout MainLayout, @NonNull Button OkButton,
      @NonNull TextView TitleTextView) {
    this.rootView = rootView;
    this.ListView = ListView;
    this.MainLayout = MainLayout;
    this.OkButton = OkButton;
    this.TitleTextView = TitleTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomerDiscountGroupDialogLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Detached inflation, with no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomerDiscountGroupDialogLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the layout root rather than parent because the inflater is told not to attach;
    // addView below does that on request and needs a non-null parent.
    View root = inflater.inflate(R.layout.customer_discount_group_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomerDiscountGroupDialogLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.ListView;
      ListView ListView = ViewBindings.findChildViewById(rootView, id);
      if (ListView == null) {
        break missingId;
      }

      // The root doubles as MainLayout and is taken by cast, since the child lookup does not match
      // the root itself. A root of another type fails here with ClassCastException after ListView
      // was already found.
      LinearLayout MainLayout = (LinearLayout) rootView;

      id = R.id.OkButton;
      Button OkButton = ViewBindings.findChildViewById(rootView, id);
      if (OkButton == null) {
        break missingId;
      }

      id = R.id.TitleTextView;
      TextView TitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (TitleTextView == null) {
        break missingId;
      }

      // rootView and MainLayout reference one object.
      return new CustomerDiscountGroupDialogLayoutBinding((LinearLayout) rootView, ListView,
          MainLayout, OkButton, TitleTextView);
    }
    // If only TitleTextView is absent, the first two checks pass and id still holds
    // R.id.TitleTextView when the block is left, so that name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
