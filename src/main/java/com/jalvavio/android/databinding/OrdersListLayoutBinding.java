/*
 * Holds typed references to the orders list screen: an expandable list, a search box, a total,
 * expand and collapse image buttons, a back button and a further layout. The inflate overloads
 * build the tree from R.layout.orders_list_layout and pass its root to bind. bind resolves seven
 * children by id in a fixed order and throws at the first one missing, naming it. Instances exist
 * only after every lookup succeeds, so all fields are non-null and getRoot returns the
 * LinearLayout root.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.android.R;

public final class OrdersListLayoutBinding implements ViewBinding {
  /**
   * Screen root, private and reachable through getRoot; bind casts it to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout ARDummyLayout;

  @NonNull
  public final TextView TotalSum;

  @NonNull
  public final Button buttonGoBackVisit;

  @NonNull
  public final ImageView collapseallBtn;

  @NonNull
  public final ImageView expandallBtn;

  /**
   * Typed as ExpandableListView, so the view under R.id.listView must be that class or the lookup
   * fails with ClassCastException.
   */
  @NonNull
  public final ExpandableListView listView;

  @NonNull
  public final AutoCompleteTextView searchText;

  /**
   * Only bind builds instances, after confirming each view exists.
   */
  private OrdersListLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout ARDummyLayout, @NonNull TextView TotalSum,
      @NonNull Button buttonGoBackVisit, @NonNull ImageView collapseallBtn,
      @NonNull ImageView expandallBtn, @NonNull ExpandableListView listView,
      @NonNull AutoCompleteTextView searchText) {
    this.rootView = rootView;
    this.ARDummyLayout = ARDummyLayout;
    this.TotalSum = TotalSum;
    this.buttonGoBackVisit = buttonGoBackVisit;
    this.collapseallBtn = collapseallBtn;
    this.expandallBtn = expandallBtn;
    this.listView = listView;
    this.searchText = searchText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrdersListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent; the caller attaches getRoot() later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrdersListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation returns the layout root itself, which is then optionally attached so bind
    // searches the right tree.
    View root = inflater.inflate(R.layout.orders_list_layout, parent, false);
    // A null parent with attachToParent true throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrdersListLayoutBinding bind(@NonNull View rootView) {
    // Set before each lookup; after a break it still holds the id that failed.
    int id;
    // Every miss breaks out here, bypassing the return and reaching the throw.
    missingId: {
      // The XML id AR_dummyLayout maps to the field ARDummyLayout; lookups use the resource id,
      // not the field name.
      id = R.id.AR_dummyLayout;
      LinearLayout ARDummyLayout = ViewBindings.findChildViewById(rootView, id);
      if (ARDummyLayout == null) {
        break missingId;
      }

      id = R.id.TotalSum;
      TextView TotalSum = ViewBindings.findChildViewById(rootView, id);
      if (TotalSum == null) {
        break missingId;
      }

      id = R.id.buttonGoBack_visit;
      Button buttonGoBackVisit = ViewBindings.findChildViewById(rootView, id);
      if (buttonGoBackVisit == null) {
        break missingId;
      }

      id = R.id.collapseallBtn;
      ImageView collapseallBtn = ViewBindings.findChildViewById(rootView, id);
      if (collapseallBtn == null) {
        break missingId;
      }

      id = R.id.expandallBtn;
      ImageView expandallBtn = ViewBindings.findChildViewById(rootView, id);
      if (expandallBtn == null) {
        break missingId;
      }

      id = R.id.listView;
      ExpandableListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.searchText;
      AutoCompleteTextView searchText = ViewBindings.findChildViewById(rootView, id);
      if (searchText == null) {
        break missingId;
      }

      // Casting the root to LinearLayout can still fail here after all lookups pass.
      return new OrdersListLayoutBinding((LinearLayout) rootView, ARDummyLayout, TotalSum,
          buttonGoBackVisit, collapseallBtn, expandallBtn, listView, searchText);
    }
    // The message uses the resource name of the first missing id, such as one ending in searchText
    // if that is the only view absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
