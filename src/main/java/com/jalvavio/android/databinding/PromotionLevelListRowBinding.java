/*
 * Wraps a promotion_level_list_row tree: a ChangeDirectionLinearLayout root holding two TextViews,
 * buyTV and getTV. inflate passes the new root to bind. bind requires both ids and throws a
 * NullPointerException naming the first one absent, checking buyTV before getTV.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.CustomControls.ChangeDirectionLinearLayout;
import com.jalvavio.android.R;

public final class PromotionLevelListRowBinding implements ViewBinding {
  @NonNull
  private final ChangeDirectionLinearLayout rootView;

  @NonNull
  public final TextView buyTV;

  @NonNull
  public final TextView getTV;

  private PromotionLevelListRowBinding(@NonNull ChangeDirectionLinearLayout rootView,
      @NonNull TextView buyTV, @NonNull TextView getTV) {
    this.rootView = rootView;
    this.buyTV = buyTV;
    this.getTV = getTV;
  }

  @Override
  @NonNull
  public ChangeDirectionLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PromotionLevelListRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PromotionLevelListRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the call returns the row's own root; the parent, when given,
    // only supplies layout params.
    View root = inflater.inflate(R.layout.promotion_level_list_row, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must not be null, or addView throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PromotionLevelListRowBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block; id then names the view that was not found.
    int id;
    missingId: {
      id = R.id.buyTV;
      TextView buyTV = ViewBindings.findChildViewById(rootView, id);
      if (buyTV == null) {
        break missingId;
      }

      id = R.id.getTV;
      TextView getTV = ViewBindings.findChildViewById(rootView, id);
      if (getTV == null) {
        break missingId;
      }

      // The root must be a ChangeDirectionLinearLayout; otherwise this cast throws
      // ClassCastException even though both children were found.
      return new PromotionLevelListRowBinding((ChangeDirectionLinearLayout) rootView, buyTV, getTV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
