/*
 * Binds the customers_color_filter_dialog layout. The inflate overloads build the tree and pass
 * its root to bind, which looks up the list and the OK button by id. The root LinearLayout is
 * exposed both by getRoot and by CustomersColorFilterDialogLayout, which hold the same object.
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

public final class CustomersColorFilterDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same instance as rootView: bind takes it from the root itself rather than looking it up by id.
   */
  @NonNull
  public final LinearLayout CustomersColorFilterDialogLayout;

  @NonNull
  public final ListView listView;

  @NonNull
  public final Button okButton;

  private CustomersColorFilterDialogBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout CustomersColorFilterDialogLayout, @NonNull ListView listView,
      @NonNull Button okButton) {
    this.rootView = rootView;
    this.CustomersColorFilterDialogLayout = CustomersColorFilterDialogLayout;
    this.listView = listView;
    this.okButton = okButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomersColorFilterDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomersColorFilterDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only informs the root's layout params here. addView below does the attaching and
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.customers_color_filter_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomersColorFilterDialogBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      // This cast runs before any lookup, so a non-LinearLayout root throws ClassCastException
      // even when both children exist. id is unset at this point, but no break can occur before
      // its first assignment.
      LinearLayout CustomersColorFilterDialog = (LinearLayout) rootView;

      id = R.id.listView;
      ListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.okButton;
      Button okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      return new CustomersColorFilterDialogBinding((LinearLayout) rootView,
          CustomersColorFilterDialog, listView, okButton);
    }
    // id holds listView or okButton, whichever lookup returned null first; listView is checked
    // first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
