/*
 * Gives typed access to the views of the search dialog layout: a search text field with barcode,
 * search and cancel buttons. The inflate overloads build the tree from the layout resource and
 * pass it to bind. bind looks up five children by id in a fixed order and uses the root
 * LinearLayout as MainLayout. It returns a binding, or throws naming the first absent id.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.android.R;

@SuppressWarnings("ALL")
public final class PodSearchDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton BarcodeButton;

  @NonNull
  public final Button CancelButton;

  /**
   * The root itself, so it is the same object that getRoot() returns.
   */
  @NonNull
  public final LinearLayout MainLayout;

  @NonNull
  public final Button SearchInAllButton;

  @NonNull
  public final Button SearchInViewButton;

  /**
   * Found by id as an AutoCompleteTextView. If a view of another type has this id, bind throws
   * ClassCastException.
   */
  @NonNull
  public final AutoCompleteTextView searchText;

  private PodSearchDialogBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton BarcodeButton, @NonNull Button CancelButton,
      @NonNull LinearLayout MainLayout, @NonNull Button SearchInAllButton,
      @NonNull Button SearchInViewButton, @NonNull AutoCompleteTextView searchText) {
    this.rootView = rootView;
    this.BarcodeButton = BarcodeButton;
    this.CancelButton = CancelButton;
    this.MainLayout = MainLayout;
    this.SearchInAllButton = SearchInAllButton;
    this.SearchInViewButton = SearchInViewButton;
    this.searchText = searchText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PodSearchDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's XML layout params are not applied and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PodSearchDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that the new root comes back rather than parent. An
    // attachToParent of true needs a non-null parent below.
    View root = inflater.inflate(R.layout.pod_search_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PodSearchDialogBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      id = R.id.BarcodeButton;
      ImageButton BarcodeButton = ViewBindings.findChildViewById(rootView, id);
      if (BarcodeButton == null) {
        break missingId;
      }

      id = R.id.CancelButton;
      Button CancelButton = ViewBindings.findChildViewById(rootView, id);
      if (CancelButton == null) {
        break missingId;
      }

      // Runs after two lookups. If BarcodeButton and CancelButton exist but the root is not a
      // LinearLayout, this throws ClassCastException.
      LinearLayout MainLayout = (LinearLayout) rootView;

      id = R.id.SearchInAllButton;
      Button SearchInAllButton = ViewBindings.findChildViewById(rootView, id);
      if (SearchInAllButton == null) {
        break missingId;
      }

      id = R.id.SearchInViewButton;
      Button SearchInViewButton = ViewBindings.findChildViewById(rootView, id);
      if (SearchInViewButton == null) {
        break missingId;
      }

      id = R.id.searchText;
      AutoCompleteTextView searchText = ViewBindings.findChildViewById(rootView, id);
      if (searchText == null) {
        break missingId;
      }

      return new PodSearchDialogBinding((LinearLayout) rootView, BarcodeButton, CancelButton,
          MainLayout, SearchInAllButton, SearchInViewButton, searchText);
    }
    // id holds the failing lookup's id, and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
