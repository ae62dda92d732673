/*
 * Binds the add-customer dialog layout, which holds a list view and an edit text under a
 * LinearLayout root. inflate builds the tree from the layout resource and passes it to bind. bind
 * resolves both children by id and throws a NullPointerException naming the first one that is
 * absent.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.android.R;

public final class SortRouteAddCustomerDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView addCustomerLV;

  @NonNull
  public final EditText filterCustomersET;

  /**
   * Only bind calls this constructor, after both lookups succeed, so neither field is null.
   */
  private SortRouteAddCustomerDialogBinding(@NonNull LinearLayout rootView,
      @NonNull ListView addCustomerLV, @NonNull EditText filterCustomersET) {
    this.rootView = rootView;
    this.addCustomerLV = addCustomerLV;
    this.filterCustomersET = filterCustomersET;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SortRouteAddCustomerDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root stays detached and its layout_* attributes are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SortRouteAddCustomerDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the parent only supplies layout params; the next lines attach it, and
    // they require a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.sort_route_add_customer_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SortRouteAddCustomerDialogBinding bind(@NonNull View rootView) {
    // Each missing child view breaks out of the block to report its id.
    int id;
    missingId: {
      id = R.id.addCustomerLV;
      // The list is looked up first, so if both children are missing the error names the list's
      // id.
      ListView addCustomerLV = ViewBindings.findChildViewById(rootView, id);
      if (addCustomerLV == null) {
        break missingId;
      }

      id = R.id.filterCustomersET;
      EditText filterCustomersET = ViewBindings.findChildViewById(rootView, id);
      if (filterCustomersET == null) {
        break missingId;
      }

      // Even with both children found, a root that is not a LinearLayout throws ClassCastException
      // here.
      return new SortRouteAddCustomerDialogBinding((LinearLayout) rootView, addCustomerLV,
          filterCustomersET);
    }
    // If only the edit text is missing, id is R.id.filterCustomersET at this point.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
