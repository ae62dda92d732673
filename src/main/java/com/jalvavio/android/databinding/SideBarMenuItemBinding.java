/*
 * Binds side_bar_menu_item, a layout whose root is itself a TextView, so bind needs no child
 * lookup and exposes that one view twice: as the root and as sideBarMenuItem.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalvavio.android.R;

public final class SideBarMenuItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView sideBarMenuItem;

  private SideBarMenuItemBinding(@NonNull TextView rootView, @NonNull TextView sideBarMenuItem) {
    this.rootView = rootView;
    this.sideBarMenuItem = sideBarMenuItem;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static SideBarMenuItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SideBarMenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // As in the other inflate paths, parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.side_bar_menu_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SideBarMenuItemBinding bind(@NonNull View rootView) {
    // Explicit check because there is no child lookup to fail first; a null view throws with the
    // message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Casts rather than searching, so a root of another class throws ClassCastException here;
    // rootView and sideBarMenuItem end up as the same object.
    TextView sideBarMenuItem = (TextView) rootView;

    return new SideBarMenuItemBinding((TextView) rootView, sideBarMenuItem);
  }
}
