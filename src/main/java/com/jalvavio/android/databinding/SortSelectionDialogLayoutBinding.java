/*
 * Binds the sort-selection dialog layout, holding its LinearLayout root and one list view. inflate
 * builds the tree from the layout resource and hands it to bind. bind resolves the list by id or
 * throws a NullPointerException naming that id.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.android.R;

public final class SortSelectionDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView SortersListView;

  /**
   * Only bind calls this constructor, after the list lookup has succeeded.
   */
  private SortSelectionDialogLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ListView SortersListView) {
    this.rootView = rootView;
    this.SortersListView = SortersListView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SortSelectionDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_* attributes are dropped and the view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SortSelectionDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the parent only supplies layout params; attaching follows and requires
    // a non-null parent.
    View root = inflater.inflate(R.layout.sort_selection_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SortSelectionDialogLayoutBinding bind(@NonNull View rootView) {
    // Each missing child view breaks out of the block to report its id.
    int id;
    missingId: {
      id = R.id.SortersListView;
      // The view under this id must be a ListView or a subclass, or the assignment throws
      // ClassCastException.
      ListView SortersListView = ViewBindings.findChildViewById(rootView, id);
      if (SortersListView == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws.
      return new SortSelectionDialogLayoutBinding((LinearLayout) rootView, SortersListView);
    }
    // There is a single lookup, so id is always R.id.SortersListView here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
