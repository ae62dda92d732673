/*
 * Binds the add_item_to_listview_row layout, which exposes no child views: the binding only wraps
 * its ChangeDirectionLinearLayout root. inflate creates the view, adds it to a parent when asked,
 * and passes it to bind, which just checks for null and casts.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalvavio.CustomControls.ChangeDirectionLinearLayout;
import com.jalvavio.android.R;

public final class AddItemToListviewRowBinding implements ViewBinding {
  @NonNull
  private final ChangeDirectionLinearLayout rootView;

  private AddItemToListviewRowBinding(@NonNull ChangeDirectionLinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ChangeDirectionLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddItemToListviewRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddItemToListviewRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.add_item_to_listview_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddItemToListviewRowBinding bind(@NonNull View rootView) {
    // With no children to look up there is no missing-id path; a null root is reported as a
    // NullPointerException carrying the text rootView, and a root of another type fails at the
    // cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new AddItemToListviewRowBinding((ChangeDirectionLinearLayout) rootView);
  }
}
