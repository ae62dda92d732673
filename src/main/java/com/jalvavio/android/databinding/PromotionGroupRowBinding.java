/*
 * Binds R.layout.promotion_group_row, whose whole tree is one ChangeDirectionTextView that serves
 * both as the root and as groupNameTV, so there is no child lookup. inflate builds the view and
 * bind casts it into both fields.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalvavio.CustomControls.ChangeDirectionTextView;
import com.jalvavio.android.R;

public final class PromotionGroupRowBinding implements ViewBinding {
  @NonNull
  private final ChangeDirectionTextView rootView;

  @NonNull
  public final ChangeDirectionTextView groupNameTV;

  private PromotionGroupRowBinding(@NonNull ChangeDirectionTextView rootView,
      @NonNull ChangeDirectionTextView groupNameTV) {
    this.rootView = rootView;
    this.groupNameTV = groupNameTV;
  }

  @Override
  @NonNull
  public ChangeDirectionTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static PromotionGroupRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PromotionGroupRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters, and addView attaches the view. Passing true with
    // a null parent throws there.
    View root = inflater.inflate(R.layout.promotion_group_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PromotionGroupRowBinding bind(@NonNull View rootView) {
    // With no child lookup to fail, this check is what rejects null. Without it, casting null
    // would succeed and the binding would hold null in its @NonNull fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The same object as the root. A root of any other class throws ClassCastException at this
    // cast.
    ChangeDirectionTextView groupNameTV = (ChangeDirectionTextView) rootView;

    return new PromotionGroupRowBinding((ChangeDirectionTextView) rootView, groupNameTV);
  }
}
