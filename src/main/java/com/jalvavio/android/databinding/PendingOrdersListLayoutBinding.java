/*
 * Binds the pending_orders_list_layout layout to typed fields for its expandable list, search box,
 * buttons, image buttons and text views. inflate builds the view tree from the layout resource and
 * hands it to bind. bind resolves ten required children by id in a fixed order. It then either
 * builds the binding through the private constructor or throws an exception naming the first
 * missing id. The fields are final, so binding a different view tree takes a new call to bind.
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

/**
 * Created only by bind. Each public field is non-null once construction succeeds.
 */
public final class PendingOrdersListLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The field name differs from its resource id: code working with resources uses
   * R.id.AR_dummyLayout, while Java callers use ARDummyLayout.
   */
  @NonNull
  public final LinearLayout ARDummyLayout;

  @NonNull
  public final TextView Amount;

  @NonNull
  public final TextView Disc;

  @NonNull
  public final TextView InvId;

  @NonNull
  public final Button buttonGoBackVisit;

  @NonNull
  public final ImageView collapseallBtn;

  @NonNull
  public final ImageView expandallBtn;

  @NonNull
  public final ExpandableListView listView;

  @NonNull
  public final Button printAll;

  @NonNull
  public final AutoCompleteTextView searchText;

  private PendingOrdersListLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout ARDummyLayout, @NonNull TextView Amount, @NonNull TextView Disc,
      @NonNull TextView InvId, @NonNull Button buttonGoBackVisit, @NonNull ImageView collapseallBtn,
      @NonNull ImageView expandallBtn, @NonNull ExpandableListView listView,
      @NonNull Button printAll, @NonNull AutoCompleteTextView searchText) {
    this.rootView = rootView;
    this.ARDummyLayout = ARDummyLayout;
    this.Amount = Amount;
    this.Disc = Disc;
    this.InvId = InvId;
    this.buttonGoBackVisit = buttonGoBackVisit;
    this.collapseallBtn = collapseallBtn;
    this.expandallBtn = expandallBtn;
    this.listView = listView;
    this.printAll = printAll;
    this.searchText = searchText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PendingOrdersListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling inflate(inflater, null, false): the view is detached and has no parent
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PendingOrdersListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when a parent is supplied, so the inflater returns the layout's
    // own root. That root is what bind must receive.
    View root = inflater.inflate(R.layout.pending_orders_list_layout, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PendingOrdersListLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required view that is missing.
    int id;
    // Each break leaves id at the resource id that failed. For example, if listView is absent but
    // every view before it is present, the exception names listView, and later views such as
    // printAll are never looked up.
    missingId: {
      id = R.id.AR_dummyLayout;
      LinearLayout ARDummyLayout = ViewBindings.findChildViewById(rootView, id);
      if (ARDummyLayout == null) {
        break missingId;
      }

      id = R.id.Amount;
      TextView Amount = ViewBindings.findChildViewById(rootView, id);
      if (Amount == null) {
        break missingId;
      }

      id = R.id.Disc;
      TextView Disc = ViewBindings.findChildViewById(rootView, id);
      if (Disc == null) {
        break missingId;
      }

      id = R.id.InvId;
      TextView InvId = ViewBindings.findChildViewById(rootView, id);
      if (InvId == null) {
        break missingId;
      }

      // The resource id buttonGoBack_visit maps to the field buttonGoBackVisit, so a search for
      // one name will not match the other.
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

      id = R.id.printAll;
      Button printAll = ViewBindings.findChildViewById(rootView, id);
      if (printAll == null) {
        break missingId;
      }

      id = R.id.searchText;
      AutoCompleteTextView searchText = ViewBindings.findChildViewById(rootView, id);
      if (searchText == null) {
        break missingId;
      }

      // Reached only if all ten views were found. rootView must be a LinearLayout, or the cast
      // throws a ClassCastException.
      return new PendingOrdersListLayoutBinding((LinearLayout) rootView, ARDummyLayout, Amount,
          Disc, InvId, buttonGoBackVisit, collapseallBtn, expandallBtn, listView, printAll,
          searchText);
    }
    // The name comes from the view's resources, so the message reads as a full resource name
    // rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
