/*
 * Binds the stock_loading_item_layout tree, whose root is a ChangeDirectionLinearLayout, to an ID
 * text view and a radio button. inflate builds the tree detached, adds it to the parent only when
 * attachToParent is set, then passes it to bind. bind finds IdTextView and then RadioButton, and
 * throws naming the first one that is missing.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.CustomControls.ChangeDirectionLinearLayout;
import com.jalvavio.android.R;

public final class StockLoadingItemLayoutBinding implements ViewBinding {
  /**
   * Root kept private and returned by getRoot with its own class rather than as a plain
   * LinearLayout.
   */
  @NonNull
  private final ChangeDirectionLinearLayout rootView;

  @NonNull
  public final TextView IdTextView;

  @NonNull
  public final RadioButton RadioButton;

  private StockLoadingItemLayoutBinding(@NonNull ChangeDirectionLinearLayout rootView,
      @NonNull TextView IdTextView, @NonNull RadioButton RadioButton) {
    this.rootView = rootView;
    this.IdTextView = IdTextView;
    this.RadioButton = RadioButton;
  }

  @Override
  @NonNull
  public ChangeDirectionLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StockLoadingItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StockLoadingItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.stock_loading_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a ChangeDirectionLinearLayout, or the cast in the return throws
   * ClassCastException; both children must exist somewhere below it.
   */
  @NonNull
  public static StockLoadingItemLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.IdTextView;
      TextView IdTextView = ViewBindings.findChildViewById(rootView, id);
      if (IdTextView == null) {
        break missingId;
      }

      id = R.id.RadioButton;
      RadioButton RadioButton = ViewBindings.findChildViewById(rootView, id);
      if (RadioButton == null) {
        break missingId;
      }

      return new StockLoadingItemLayoutBinding((ChangeDirectionLinearLayout) rootView, IdTextView,
          RadioButton);
    }
    // Reached only after a break; id still holds the missing view's ID, so a tree without
    // RadioButton reports a name ending in id/RadioButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
