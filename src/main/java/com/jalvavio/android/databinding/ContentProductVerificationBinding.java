/*
 * Connects the content_product_verification layout, a ConstraintLayout root with one FrameLayout,
 * to a typed field. inflate creates the tree, and bind finds the FrameLayout by id or throws
 * naming it.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.android.R;

public final class ContentProductVerificationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Non-null in every instance, because bind throws before construction if the lookup fails.
   */
  @NonNull
  public final FrameLayout productVerificationFragmentContent;

  private ContentProductVerificationBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout productVerificationFragmentContent) {
    this.rootView = rootView;
    this.productVerificationFragmentContent = productVerificationFragmentContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentProductVerificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentProductVerificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater only uses parent for LayoutParams; addView below attaches when asked and needs
    // parent to be non-null.
    View root = inflater.inflate(R.layout.content_product_verification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentProductVerificationBinding bind(@NonNull View rootView) {
    // Kept even with a single lookup so the throw after the block can resolve the id's name.
    int id;
    missingId: {
      id = R.id.productVerificationFragmentContent;
      FrameLayout productVerificationFragmentContent = ViewBindings.findChildViewById(rootView, id);
      if (productVerificationFragmentContent == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout.
      return new ContentProductVerificationBinding((ConstraintLayout) rootView,
          productVerificationFragmentContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
