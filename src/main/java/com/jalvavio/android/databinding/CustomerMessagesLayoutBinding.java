/*
 * Wraps the customer_messages_layout tree, rooted at a LinearLayout, in typed references to an
 * ExpandableListView, two nested LinearLayouts, a Button and an AutoCompleteTextView. Callers
 * either call inflate, which creates the views and then calls bind, or call bind on a tree they
 * already hold. Both paths yield a binding only if all five children are present.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.android.R;

public final class CustomerMessagesLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This field has the same name as its widget class, so inside bind the identifier means the
   * local variable and hides the type for the null check.
   */
  @NonNull
  public final ExpandableListView ExpandableListView;

  @NonNull
  public final LinearLayout ProductListListViewLayout;

  @NonNull
  public final Button buttonGoBackVisit;

  @NonNull
  public final LinearLayout customerPictureGalleryDummyLayout;

  @NonNull
  public final AutoCompleteTextView searchText;

  private CustomerMessagesLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ExpandableListView ExpandableListView,
      @NonNull LinearLayout ProductListListViewLayout, @NonNull Button buttonGoBackVisit,
      @NonNull LinearLayout customerPictureGalleryDummyLayout,
      @NonNull AutoCompleteTextView searchText) {
    this.rootView = rootView;
    this.ExpandableListView = ExpandableListView;
    this.ProductListListViewLayout = ProductListListViewLayout;
    this.buttonGoBackVisit = buttonGoBackVisit;
    this.customerPictureGalleryDummyLayout = customerPictureGalleryDummyLayout;
    this.searchText = searchText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomerMessagesLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomerMessagesLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is decided here rather than by the inflater, so the returned root is always the
    // inflated LinearLayout, never the parent.
    View root = inflater.inflate(R.layout.customer_messages_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomerMessagesLayoutBinding bind(@NonNull View rootView) {
    int id;
    // On any null lookup, control skips to the throw with id naming that view. For example, a
    // layout lacking only searchText gets past the first four checks and reports R.id.searchText.
    missingId: {
      id = R.id.ExpandableListView;
      ExpandableListView ExpandableListView = ViewBindings.findChildViewById(rootView, id);
      if (ExpandableListView == null) {
        break missingId;
      }

      id = R.id.ProductList_ListView_Layout;
      LinearLayout ProductListListViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (ProductListListViewLayout == null) {
        break missingId;
      }

      id = R.id.buttonGoBack_visit;
      Button buttonGoBackVisit = ViewBindings.findChildViewById(rootView, id);
      if (buttonGoBackVisit == null) {
        break missingId;
      }

      id = R.id.customer_picture_gallery_dummyLayout;
      LinearLayout customerPictureGalleryDummyLayout = ViewBindings.findChildViewById(rootView, id);
      if (customerPictureGalleryDummyLayout == null) {
        break missingId;
      }

      id = R.id.searchText;
      AutoCompleteTextView searchText = ViewBindings.findChildViewById(rootView, id);
      if (searchText == null) {
        break missingId;
      }

      // All five children exist at this point, and the root cast is the last way bind can fail.
      return new CustomerMessagesLayoutBinding((LinearLayout) rootView, ExpandableListView,
          ProductListListViewLayout, buttonGoBackVisit, customerPictureGalleryDummyLayout,
          searchText);
    }
    // getResourceName gives the full package:type/entry name, which is more useful in a crash log
    // than the raw integer ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
