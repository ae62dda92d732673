/*
 * Binds the route-sorting layout, whose only looked-up child is a DragSortListView under a
 * LinearLayout root. inflate builds the tree from the layout resource and hands it to bind. bind
 * throws a NullPointerException naming the id if that list is absent.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.android.R;
import com.mobeta.android.dslv.DragSortListView;

public final class SortRouteLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The view under this id must be a DragSortListView or a subclass; otherwise the assignment in
   * bind throws ClassCastException.
   */
  @NonNull
  public final DragSortListView dragList;

  private SortRouteLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull DragSortListView dragList) {
    this.rootView = rootView;
    this.dragList = dragList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SortRouteLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_* attributes are dropped and the view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SortRouteLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the parent only supplies layout params; the next lines attach it and
    // need a non-null parent.
    View root = inflater.inflate(R.layout.sort_route_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SortRouteLayoutBinding bind(@NonNull View rootView) {
    // Each missing child view breaks out of the block to report its id.
    int id;
    missingId: {
      id = R.id.dragList;
      DragSortListView dragList = ViewBindings.findChildViewById(rootView, id);
      if (dragList == null) {
        break missingId;
      }

      // The root itself must be a LinearLayout, or this cast throws.
      return new SortRouteLayoutBinding((LinearLayout) rootView, dragList);
    }
    // There is only one lookup, so id here is always R.id.dragList.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
