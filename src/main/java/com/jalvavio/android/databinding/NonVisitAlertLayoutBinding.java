/*
 * Gives typed access to the non_visit_alert_layout tree: a go-back Button and a ListView under a
 * LinearLayout root. inflate creates the tree and always finishes in bind, which resolves the two
 * children by id and fails fast if either is absent.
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

public final class NonVisitAlertLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonGoBack;

  @NonNull
  public final ListView custList;

  /**
   * Same object as the private rootView; bind fills it from the root, not from a child lookup.
   */
  @NonNull
  public final LinearLayout mainLayout;

  private NonVisitAlertLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull Button buttonGoBack, @NonNull ListView custList,
      @NonNull LinearLayout mainLayout) {
    this.rootView = rootView;
    this.buttonGoBack = buttonGoBack;
    this.custList = custList;
    this.mainLayout = mainLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NonVisitAlertLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NonVisitAlertLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding afterwards keeps parent-derived layout params while
    // making the attach step explicit. Pass a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.non_visit_alert_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NonVisitAlertLayoutBinding bind(@NonNull View rootView) {
    // On a missing view, break out and report the id that was last looked up.
    int id;
    missingId: {
      // buttonGoBack is checked before custList, so when both are missing only buttonGoBack is
      // reported.
      id = R.id.buttonGoBack;
      Button buttonGoBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonGoBack == null) {
        break missingId;
      }

      id = R.id.custList;
      ListView custList = ViewBindings.findChildViewById(rootView, id);
      if (custList == null) {
        break missingId;
      }

      LinearLayout mainLayout = (LinearLayout) rootView;

      // The cast throws ClassCastException if the bound root is not a LinearLayout, even though
      // both children were found.
      return new NonVisitAlertLayoutBinding((LinearLayout) rootView, buttonGoBack, custList,
          mainLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
