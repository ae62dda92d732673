/*
 * Wraps the system tab host layout, whose root is itself a TabHost holding a FrameLayout and a
 * TabWidget. inflate reads the layout and passes the root to bind. bind finds the two children by
 * framework ids and casts the root for the tabhost field. It then builds the instance through the
 * private constructor, so tabhost and getRoot return the same object.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TabHost;
import android.widget.TabWidget;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.android.R;

public final class SystemTabHostLayoutBinding implements ViewBinding {
  @NonNull
  private final TabHost rootView;

  @NonNull
  public final FrameLayout tabcontent;

  @NonNull
  public final TabHost tabhost;

  @NonNull
  public final TabWidget tabs;

  private SystemTabHostLayoutBinding(@NonNull TabHost rootView, @NonNull FrameLayout tabcontent,
      @NonNull TabHost tabhost, @NonNull TabWidget tabs) {
    this.rootView = rootView;
    this.tabcontent = tabcontent;
    this.tabhost = tabhost;
    this.tabs = tabs;
  }

  @Override
  @NonNull
  public TabHost getRoot() {
    return rootView;
  }

  @NonNull
  public static SystemTabHostLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SystemTabHostLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.system_tab_host_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SystemTabHostLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the error.
    int id;
    missingId: {
      // These are the platform ids (android.R.id), not the app's own R.id; TabHost.setup looks up
      // its tab strip and content frame by exactly these ids.
      id = android.R.id.tabcontent;
      FrameLayout tabcontent = ViewBindings.findChildViewById(rootView, id);
      if (tabcontent == null) {
        break missingId;
      }

      // ViewBindings.findChildViewById only searches below the root, so the root's own view is
      // taken by cast rather than by lookup. A root that is not a TabHost throws
      // ClassCastException here.
      TabHost tabhost = (TabHost) rootView;

      id = android.R.id.tabs;
      TabWidget tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      // The root is passed twice on purpose: as the private rootView and as the public tabhost
      // field.
      return new SystemTabHostLayoutBinding((TabHost) rootView, tabcontent, tabhost, tabs);
    }
    // Reached only through a break, so id names the child lookup that failed: tabcontent or tabs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
