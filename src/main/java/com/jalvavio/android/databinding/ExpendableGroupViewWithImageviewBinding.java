/*
 * Gives typed access to the two required children, ImageView and titleTextView, of the inflated
 * expendable_group_view_with_imageview layout. Either inflate overload inflates the root and calls
 * bind. bind looks up the children in order and builds the holder only if both exist; otherwise it
 * throws with the name of the first absent id. The root is stored as a LinearLayout and returned
 * unchanged by getRoot.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.android.R;

public final class ExpendableGroupViewWithImageviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ImageView;

  @NonNull
  public final TextView titleTextView;

  private ExpendableGroupViewWithImageviewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ImageView, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.ImageView = ImageView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExpendableGroupViewWithImageviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExpendableGroupViewWithImageviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so the addView below is the only place that does; a
    // non-null parent still shapes the root's layout parameters, and attaching with a null parent
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.expendable_group_view_with_imageview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExpendableGroupViewWithImageviewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // ImageView is checked before titleTextView, so if both are absent the exception names
      // ImageView and the second lookup never runs.
      id = R.id.ImageView;
      ImageView ImageView = ViewBindings.findChildViewById(rootView, id);
      if (ImageView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded; the cast throws ClassCastException if the root
      // is not a LinearLayout.
      return new ExpendableGroupViewWithImageviewBinding((LinearLayout) rootView, ImageView,
          titleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
