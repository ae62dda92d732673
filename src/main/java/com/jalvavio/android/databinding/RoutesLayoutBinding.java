/*
 * Binds R.layout.routes_layout to a LinearLayout root with two required children, a Button and a
 * ListView. inflate builds the tree and defers to bind, which looks up both children below the
 * root and constructs the binding only if both exist. If either is missing, bind throws
 * NullPointerException naming its resource.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.android.R;

public final class RoutesLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button BackButton;

  @NonNull
  public final ListView LinesListView;

  private RoutesLayoutBinding(@NonNull LinearLayout rootView, @NonNull Button BackButton,
      @NonNull ListView LinesListView) {
    this.rootView = rootView;
    this.BackButton = BackButton;
    this.LinesListView = LinesListView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoutesLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoutesLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the new root itself, which bind needs; attaching,
    // if asked, happens by hand afterwards.
    View root = inflater.inflate(R.layout.routes_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoutesLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported.
    int id;
    missingId: {
      id = R.id.BackButton;
      Button BackButton = ViewBindings.findChildViewById(rootView, id);
      if (BackButton == null) {
        break missingId;
      }

      id = R.id.LinesListView;
      ListView LinesListView = ViewBindings.findChildViewById(rootView, id);
      if (LinesListView == null) {
        break missingId;
      }

      // Both children are non-null here; the cast throws ClassCastException if the layout's root
      // is not a LinearLayout.
      return new RoutesLayoutBinding((LinearLayout) rootView, BackButton, LinesListView);
    }
    // Names the first absent ID in lookup order, so a tree lacking both children reports
    // BackButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
