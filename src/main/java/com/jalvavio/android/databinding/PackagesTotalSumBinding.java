/*
 * Gives typed access to the package total sum layout: a list, an OK button, and the root
 * LinearLayout itself exposed as MainLayout. The inflate overloads build the tree from
 * R.layout.packages_total_sum and pass the root to bind. bind finds the list and button by id and
 * reuses the root for MainLayout rather than searching for it. A missing list or button ends in a
 * NullPointerException that names it.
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

public final class PackagesTotalSumBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The field name matches the widget class ListView, so inside this class the plain name refers
   * to the field.
   */
  @NonNull
  public final ListView ListView;

  /**
   * Same object as rootView; bind assigns it from the root instead of a child lookup.
   */
  @NonNull
  public final LinearLayout MainLayout;

  @NonNull
  public final Button OkButton;

  /**
   * Called only from bind once both looked-up views are non-null.
   */
  private PackagesTotalSumBinding(@NonNull LinearLayout rootView, @NonNull ListView ListView,
      @NonNull LinearLayout MainLayout, @NonNull Button OkButton) {
    this.rootView = rootView;
    this.ListView = ListView;
    this.MainLayout = MainLayout;
    this.OkButton = OkButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PackagesTotalSumBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PackagesTotalSumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation keeps root as the layout's own top view; it is attached below only on
    // request, which requires a non-null parent.
    View root = inflater.inflate(R.layout.packages_total_sum, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PackagesTotalSumBinding bind(@NonNull View rootView) {
    // Holds the id of the last lookup; the MainLayout step does not change it.
    int id;
    missingId: {
      id = R.id.ListView;
      ListView ListView = ViewBindings.findChildViewById(rootView, id);
      if (ListView == null) {
        break missingId;
      }

      // The root itself serves as MainLayout, so no null check is needed, but a non-LinearLayout
      // root throws ClassCastException here, before OkButton is looked up.
      LinearLayout MainLayout = (LinearLayout) rootView;

      id = R.id.OkButton;
      Button OkButton = ViewBindings.findChildViewById(rootView, id);
      if (OkButton == null) {
        break missingId;
      }

      // rootView is cast again and the same object is passed as both root and MainLayout.
      return new PackagesTotalSumBinding((LinearLayout) rootView, ListView, MainLayout, OkButton);
    }
    // Only R.id.ListView or R.id.OkButton can reach this point, since those are the only ids
    // checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
