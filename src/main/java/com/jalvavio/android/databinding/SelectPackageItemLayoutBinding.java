/*
 * Binds one package item layout, whose root is a ChangeDirectionLinearLayout holding three
 * ChangeDirectionTextViews and a RadioButton. inflate builds the tree and hands the root to bind.
 * bind finds the four children by id in a fixed order and throws, naming the first one missing. A
 * returned instance has all four child fields non-null.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.CustomControls.ChangeDirectionLinearLayout;
import com.jalvavio.CustomControls.ChangeDirectionTextView;
import com.jalvavio.android.R;

public final class SelectPackageItemLayoutBinding implements ViewBinding {
  /**
   * Typed as the custom layout rather than a plain LinearLayout, so getRoot returns it without a
   * cast by callers. bind casts rootView to this type, so the layout's root element must be one.
   */
  @NonNull
  private final ChangeDirectionLinearLayout rootView;

  @NonNull
  public final ChangeDirectionTextView BaseOrderIdTextView;

  @NonNull
  public final ChangeDirectionTextView PercentageTextView;

  @NonNull
  public final ChangeDirectionTextView QuantityTextView;

  @NonNull
  public final RadioButton RadioButton;

  /**
   * Private; bind calls it only after each of the four lookups has found a view.
   */
  private SelectPackageItemLayoutBinding(@NonNull ChangeDirectionLinearLayout rootView,
      @NonNull ChangeDirectionTextView BaseOrderIdTextView,
      @NonNull ChangeDirectionTextView PercentageTextView,
      @NonNull ChangeDirectionTextView QuantityTextView, @NonNull RadioButton RadioButton) {
    this.rootView = rootView;
    this.BaseOrderIdTextView = BaseOrderIdTextView;
    this.PercentageTextView = PercentageTextView;
    this.QuantityTextView = QuantityTextView;
    this.RadioButton = RadioButton;
  }

  @Override
  @NonNull
  public ChangeDirectionLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectPackageItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout parameters from the XML are not resolved against a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectPackageItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout parameters, but attach stays false, so the inflated row
    // view, not the parent, is what bind receives.
    View root = inflater.inflate(R.layout.select_package_item_layout, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectPackageItemLayoutBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.BaseOrderIdTextView;
      // findChildViewById searches only below rootView; if several views are absent, only the
      // first in this order is named.
      ChangeDirectionTextView BaseOrderIdTextView = ViewBindings.findChildViewById(rootView, id);
      if (BaseOrderIdTextView == null) {
        break missingId;
      }

      id = R.id.PercentageTextView;
      ChangeDirectionTextView PercentageTextView = ViewBindings.findChildViewById(rootView, id);
      if (PercentageTextView == null) {
        break missingId;
      }

      id = R.id.QuantityTextView;
      ChangeDirectionTextView QuantityTextView = ViewBindings.findChildViewById(rootView, id);
      if (QuantityTextView == null) {
        break missingId;
      }

      id = R.id.RadioButton;
      // Both local and field share their type's name. Java still reads the first RadioButton here
      // as the type, since a declaration expects a type.
      RadioButton RadioButton = ViewBindings.findChildViewById(rootView, id);
      if (RadioButton == null) {
        break missingId;
      }

      // A root that is not a ChangeDirectionLinearLayout fails with ClassCastException, not with
      // the missing-view error.
      return new SelectPackageItemLayoutBinding((ChangeDirectionLinearLayout) rootView,
          BaseOrderIdTextView, PercentageTextView, QuantityTextView, RadioButton);
    }
    // Resolves the failing id to its full resource name for the message, so the missing view is
    // named rather than shown as a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
