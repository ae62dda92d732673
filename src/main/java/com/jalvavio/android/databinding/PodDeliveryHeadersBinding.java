/*
 * Binds a layout that exposes no child views, only its LinearLayout root through getRoot. Both
 * inflate overloads inflate without attaching, add the root to the parent when asked, and call
 * bind.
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

public final class PodDeliveryHeadersBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private PodDeliveryHeadersBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PodDeliveryHeadersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PodDeliveryHeadersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pod_delivery_headers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PodDeliveryHeadersBinding bind(@NonNull View rootView) {
    // With no child lookups there is no missing-ID path, so this explicit null test is the only
    // check. A root of any type other than LinearLayout fails at the cast below instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new PodDeliveryHeadersBinding((LinearLayout) rootView);
  }
}
