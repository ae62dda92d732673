/*
 * Binds a filter-group row: a clear-button image and a title text view are looked up beneath the
 * root, while the root itself is exposed a second time as MainLayout. Both inflate overloads call
 * bind, which throws on the first missing id and otherwise builds the binding through the private
 * constructor.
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

public final class ViewMultiFilterGroupRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView FilterGroupCleanButton;

  /**
   * The same object as rootView, not a separate child; changing its layout changes the whole row.
   */
  @NonNull
  public final LinearLayout MainLayout;

  @NonNull
  public final TextView titleTextView;

  private ViewMultiFilterGroupRowBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView FilterGroupCleanButton, @NonNull LinearLayout MainLayout,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.FilterGroupCleanButton = FilterGroupCleanButton;
    this.MainLayout = MainLayout;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMultiFilterGroupRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMultiFilterGroupRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching happens solely through the addView below,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_multi_filter_group_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMultiFilterGroupRowBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // id always names the lookup in progress, so the first null result breaks out with the id to
    // report.
    missingId: {
      id = R.id.FilterGroupCleanButton;
      ImageView FilterGroupCleanButton = ViewBindings.findChildViewById(rootView, id);
      if (FilterGroupCleanButton == null) {
        break missingId;
      }

      // findChildViewById searches only descendants and would never return the root, so MainLayout
      // comes from casting the root instead; id is not updated here, so a non-LinearLayout root
      // fails with ClassCastException rather than the missing-view message.
      LinearLayout MainLayout = (LinearLayout) rootView;

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // rootView and MainLayout are passed as the same reference.
      return new ViewMultiFilterGroupRowBinding((LinearLayout) rootView, FilterGroupCleanButton,
          MainLayout, titleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
