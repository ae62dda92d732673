/*
 * Wraps the root of the fragment_product_verification_total layout, a ConstraintLayout, with its
 * single CustomProgressView, so callers reach that view without a lookup. inflate builds the tree
 * and passes the root to bind. bind returns the binding, or throws a NullPointerException naming
 * the id when the view is missing.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.CustomControls.CustomProgressView;
import com.jalvavio.android.R;

public final class FragmentProductVerificationTotalBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as the project's CustomProgressView. If the view under this id is of another class, bind
   * fails with a ClassCastException rather than the missing-view exception.
   */
  @NonNull
  public final CustomProgressView customProgressView;

  private FragmentProductVerificationTotalBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomProgressView customProgressView) {
    this.rootView = rootView;
    this.customProgressView = customProgressView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProductVerificationTotalBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProductVerificationTotalBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout params, so the result stays the layout root.
    // Attaching happens next and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_product_verification_total, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProductVerificationTotalBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.customProgressView;
      CustomProgressView customProgressView = ViewBindings.findChildViewById(rootView, id);
      if (customProgressView == null) {
        break missingId;
      }

      return new FragmentProductVerificationTotalBinding((ConstraintLayout) rootView,
          customProgressView);
    }
    // Reached only when the single lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
