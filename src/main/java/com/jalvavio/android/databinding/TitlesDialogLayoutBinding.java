/*
 * Wraps the titles_dialog_layout view tree, a LinearLayout root, and exposes its three title text
 * views. inflate builds the tree from the layout and calls bind, or bind can be applied to an
 * existing tree. bind finds all three titles before the private constructor runs, so every field
 * of an instance is non-null.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.android.R;

public final class TitlesDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView bottomLeftTitleTV;

  @NonNull
  public final TextView bottomRightTitleTV;

  @NonNull
  public final TextView topTitleTV;

  private TitlesDialogLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView bottomLeftTitleTV, @NonNull TextView bottomRightTitleTV,
      @NonNull TextView topTitleTV) {
    this.rootView = rootView;
    this.bottomLeftTitleTV = bottomLeftTitleTV;
    this.bottomRightTitleTV = bottomRightTitleTV;
    this.topTitleTV = topTitleTV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TitlesDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TitlesDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching. parent, when given, only shapes the layout params for root, and
    // addView below attaches it, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.titles_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TitlesDialogLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its ID can be reported below.
    int id;
    // Lookups run in the order bottomLeftTitleTV, bottomRightTitleTV, topTitleTV, and the first
    // null stops the search. If both the bottom-left and the top titles are absent, only
    // bottomLeftTitleTV is named.
    missingId: {
      id = R.id.bottomLeftTitleTV;
      TextView bottomLeftTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (bottomLeftTitleTV == null) {
        break missingId;
      }

      id = R.id.bottomRightTitleTV;
      TextView bottomRightTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (bottomRightTitleTV == null) {
        break missingId;
      }

      id = R.id.topTitleTV;
      TextView topTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (topTitleTV == null) {
        break missingId;
      }

      return new TitlesDialogLayoutBinding((LinearLayout) rootView, bottomLeftTitleTV,
          bottomRightTitleTV, topTitleTV);
    }
    // getResourceName gives the full name of the ID for the message, and the missing view is
    // reported as a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
