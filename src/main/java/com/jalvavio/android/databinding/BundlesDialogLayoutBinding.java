/*
 * Binds the bundles dialog layout, a LinearLayout root holding an add button and a list view, to
 * typed fields. inflate builds the view from bundles_dialog_layout and passes it to bind, which
 * checks the two required children in order and throws on the first one absent.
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

public final class BundlesDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button AddButton;

  @NonNull
  public final LinearLayout MainLayout;

  @NonNull
  public final ListView listView;

  private BundlesDialogLayoutBinding(@NonNull LinearLayout rootView, @NonNull Button AddButton,
      @NonNull LinearLayout MainLayout, @NonNull ListView listView) {
    this.rootView = rootView;
    this.AddButton = AddButton;
    this.MainLayout = MainLayout;
    this.listView = listView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BundlesDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BundlesDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled after inflation, so a true value with a null parent throws from
    // addView.
    View root = inflater.inflate(R.layout.bundles_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BundlesDialogLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.AddButton;
      Button AddButton = ViewBindings.findChildViewById(rootView, id);
      if (AddButton == null) {
        break missingId;
      }

      // MainLayout is the root itself, not a child, so it needs no lookup, cannot be missing and
      // is the same object getRoot returns.
      LinearLayout MainLayout = (LinearLayout) rootView;

      id = R.id.listView;
      ListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      return new BundlesDialogLayoutBinding((LinearLayout) rootView, AddButton, MainLayout,
          listView);
    }
    // Reached only by a break, with id still naming the failed lookup; getResourceName turns that
    // number into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
