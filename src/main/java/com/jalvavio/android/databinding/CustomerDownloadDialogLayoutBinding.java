/*
 * Binds the customer download dialog layout, a LinearLayout root that is also exposed as
 * MainLayout, holding a list plus a search button and search text field. bind finds ListView,
 * casts the root, then finds SearchButton and SearchEditText. It stops at the first id it cannot
 * find and throws NullPointerException with that id's resource name; both inflate overloads feed
 * their root into bind.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.android.R;

public final class CustomerDownloadDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView ListView;

  @NonNull
  public final LinearLayout MainLayout;

  @NonNull
  public final Button SearchButton;

  @NonNull
  public final EditText SearchEditText;

  private CustomerDownloadDialogLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ListView ListView, @NonNull LinearLayout MainLayout, @NonNull Button SearchButton,
      @NonNull EditText SearchEditText) {
    this.rootView = rootView;
    this.ListView = ListView;
    this.MainLayout = MainLayout;
    this.SearchButton = SearchButton;
    this.SearchEditText = SearchEditText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomerDownloadDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root comes back detached with no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomerDownloadDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation so this call returns the layout root, not parent; attachment
    // happens through addView only when attachToParent is true, and then parent must be non-null.
    View root = inflater.inflate(R.layout.customer_download_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomerDownloadDialogLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.ListView;
      ListView ListView = ViewBindings.findChildViewById(rootView, id);
      if (ListView == null) {
        break missingId;
      }

      // The root is taken by cast as MainLayout, the same object later stored in rootView. Because
      // this runs after ListView is found, a non-LinearLayout root with ListView present throws
      // ClassCastException before the search views are checked.
      LinearLayout MainLayout = (LinearLayout) rootView;

      id = R.id.SearchButton;
      Button SearchButton = ViewBindings.findChildViewById(rootView, id);
      if (SearchButton == null) {
        break missingId;
      }

      // This is the last check; reaching the return means ListView, SearchButton and
      // SearchEditText were all found under the root.
      id = R.id.SearchEditText;
      EditText SearchEditText = ViewBindings.findChildViewById(rootView, id);
      if (SearchEditText == null) {
        break missingId;
      }

      return new CustomerDownloadDialogLayoutBinding((LinearLayout) rootView, ListView, MainLayout,
          SearchButton, SearchEditText);
    }
    // Example: with SearchButton absent, id still equals R.id.SearchButton when the labelled block
    // is left, so its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
