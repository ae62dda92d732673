/*
 * Wraps the maintenance_layout root in a binding that holds no child views. inflate builds the
 * tree and bind only checks that the root is non-null and casts it to LinearLayout.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalvavio.android.R;

public final class MaintenanceLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private MaintenanceLayoutBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MaintenanceLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MaintenanceLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.maintenance_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MaintenanceLayoutBinding bind(@NonNull View rootView) {
    // There are no child lookups here that could fail, so the only NullPointerException comes from
    // a null root. Its message is just "rootView", with no resource name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a LinearLayout throws ClassCastException here.
    return new MaintenanceLayoutBinding((LinearLayout) rootView);
  }
}
