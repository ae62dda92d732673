/*
 * Wraps the inflated custom_window_layout tree, whose root is a DrawerLayout, and gives typed
 * references to its drawer list, drawer pane and back layout. Both inflate overloads build the
 * view tree and pass its root to bind. bind looks up each required child by id, and throws naming
 * the first one it cannot find; otherwise it calls the private constructor. The root is stored
 * twice, as rootView behind getRoot() and as the public mainDrawerLayout, and both hold the same
 * cast object.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.android.R;

public final class CustomWindowLayoutBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final ListView drawerListView;

  @NonNull
  public final RelativeLayout drawerPane;

  @NonNull
  public final LinearLayout drawerPaneBackLayout;

  /**
   * Same object as rootView; it is taken by casting the root, not by an id lookup.
   */
  @NonNull
  public final DrawerLayout mainDrawerLayout;

  private CustomWindowLayoutBinding(@NonNull DrawerLayout rootView,
      @NonNull ListView drawerListView, @NonNull RelativeLayout drawerPane,
      @NonNull LinearLayout drawerPaneBackLayout, @NonNull DrawerLayout mainDrawerLayout) {
    this.rootView = rootView;
    this.drawerListView = drawerListView;
    this.drawerPane = drawerPane;
    this.drawerPaneBackLayout = drawerPaneBackLayout;
    this.mainDrawerLayout = mainDrawerLayout;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomWindowLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root is returned detached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomWindowLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the new layout root rather than parent, so bind always
    // receives the root it casts; a given parent still supplies layout params. attachToParent true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.custom_window_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomWindowLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.drawerListView;
      ListView drawerListView = ViewBindings.findChildViewById(rootView, id);
      if (drawerListView == null) {
        break missingId;
      }

      id = R.id.drawerPane;
      RelativeLayout drawerPane = ViewBindings.findChildViewById(rootView, id);
      if (drawerPane == null) {
        break missingId;
      }

      id = R.id.drawerPaneBackLayout;
      LinearLayout drawerPaneBackLayout = ViewBindings.findChildViewById(rootView, id);
      if (drawerPaneBackLayout == null) {
        break missingId;
      }

      // ViewBindings.findChildViewById searches only below rootView, so the root's own view is
      // taken by cast; a root that is not a DrawerLayout throws ClassCastException here.
      DrawerLayout mainDrawerLayout = (DrawerLayout) rootView;

      return new CustomWindowLayoutBinding((DrawerLayout) rootView, drawerListView, drawerPane,
          drawerPaneBackLayout, mainDrawerLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
