/*
 * Binds the layout R.layout.promotion_get_product_layout and exposes two buttons, two text views
 * and an ExpandableListView under its LinearLayout root as typed final fields. inflate builds the
 * tree and passes the root to bind. bind finds each id in order and either returns a binding with
 * every field set or throws an exception naming the first view it could not find.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.android.R;

public final class PromotionGetProductLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Like the other fields, this is set only when bind found R.id.BackButton with a class
   * assignable to Button. A mismatched class throws ClassCastException in bind.
   */
  @NonNull
  public final Button BackButton;

  @NonNull
  public final TextView PromotionNameTextView;

  @NonNull
  public final TextView PromotionNumberTextView;

  @NonNull
  public final Button SaveButton;

  @NonNull
  public final ExpandableListView expandableListView;

  private PromotionGetProductLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull Button BackButton, @NonNull TextView PromotionNameTextView,
      @NonNull TextView PromotionNumberTextView, @NonNull Button SaveButton,
      @NonNull ExpandableListView expandableListView) {
    this.rootView = rootView;
    this.BackButton = BackButton;
    this.PromotionNameTextView = PromotionNameTextView;
    this.PromotionNumberTextView = PromotionNumberTextView;
    this.SaveButton = SaveButton;
    this.expandableListView = expandableListView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PromotionGetProductLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, no LayoutParams are built from the root's attributes, and the caller must
    // attach the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PromotionGetProductLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, and the parent is used only for layout parameters.
    // addView attaches the view when asked, and it throws if true is paired with a null parent.
    View root = inflater.inflate(R.layout.promotion_get_product_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PromotionGetProductLayoutBinding bind(@NonNull View rootView) {
    // Keeps the id of the current lookup, which is still the missing one after a break.
    int id;
    // A break from any step jumps to the exception. For example, if R.id.SaveButton were absent,
    // expandableListView would not be searched, and the message would name SaveButton.
    missingId: {
      id = R.id.BackButton;
      Button BackButton = ViewBindings.findChildViewById(rootView, id);
      if (BackButton == null) {
        break missingId;
      }

      id = R.id.PromotionNameTextView;
      TextView PromotionNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (PromotionNameTextView == null) {
        break missingId;
      }

      id = R.id.PromotionNumberTextView;
      TextView PromotionNumberTextView = ViewBindings.findChildViewById(rootView, id);
      if (PromotionNumberTextView == null) {
        break missingId;
      }

      id = R.id.SaveButton;
      Button SaveButton = ViewBindings.findChildViewById(rootView, id);
      if (SaveButton == null) {
        break missingId;
      }

      id = R.id.expandableListView;
      ExpandableListView expandableListView = ViewBindings.findChildViewById(rootView, id);
      if (expandableListView == null) {
        break missingId;
      }

      // Reached only after all five views were found. The root must be a LinearLayout, or this
      // cast throws.
      return new PromotionGetProductLayoutBinding((LinearLayout) rootView, BackButton,
          PromotionNameTextView, PromotionNumberTextView, SaveButton, expandableListView);
    }
    // Resolves the failed id to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
