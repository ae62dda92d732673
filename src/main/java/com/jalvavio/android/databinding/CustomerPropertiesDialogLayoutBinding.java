/*
 * Binds the customer_properties_dialog_layout tree: a LinearLayout root, an ExpandableListView and
 * a Title TextView. MainLayout is not a separate child but the root itself, so getRoot() and
 * MainLayout return the same object. inflate creates the views and bind resolves them, throwing if
 * either looked-up child is missing.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.android.R;

public final class CustomerPropertiesDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ExpandableListView ExpandableListView;

  /**
   * Same object as rootView, so changes made through either reference affect one view.
   */
  @NonNull
  public final LinearLayout MainLayout;

  @NonNull
  public final TextView Title;

  private CustomerPropertiesDialogLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ExpandableListView ExpandableListView, @NonNull LinearLayout MainLayout,
      @NonNull TextView Title) {
    this.rootView = rootView;
    this.ExpandableListView = ExpandableListView;
    this.MainLayout = MainLayout;
    this.Title = Title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomerPropertiesDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomerPropertiesDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.customer_properties_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomerPropertiesDialogLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ExpandableListView;
      ExpandableListView ExpandableListView = ViewBindings.findChildViewById(rootView, id);
      if (ExpandableListView == null) {
        break missingId;
      }

      // The root view itself is the main layout.
      LinearLayout MainLayout = (LinearLayout) rootView;

      // MainLayout takes the root directly because findChildViewById looks only at descendants,
      // where the root's own ID never appears. Its cast can throw ClassCastException but never
      // breaks the block, so id is reassigned only here, for Title.
      id = R.id.Title;
      TextView Title = ViewBindings.findChildViewById(rootView, id);
      if (Title == null) {
        break missingId;
      }

      // The root goes in twice: once as rootView and once, already cast, as MainLayout.
      return new CustomerPropertiesDialogLayoutBinding((LinearLayout) rootView, ExpandableListView,
          MainLayout, Title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
