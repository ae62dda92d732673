/*
 * Binds an item layout whose root is a ChangeDirectionLinearLayout and exposes four of its child
 * views as typed final fields. inflate builds the tree from
 * R.layout.promotion_get_product_item_layout and delegates to bind. bind resolves the ids in order
 * and throws an exception naming the first absent view, so a returned binding never holds a null
 * field.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.CustomControls.ChangeDirectionLinearLayout;
import com.jalvavio.CustomControls.ChangeDirectionTextView;
import com.jalvavio.android.R;

public final class PromotionGetProductItemLayoutBinding implements ViewBinding {
  /**
   * Unlike a plain LinearLayout root, getRoot returns the custom ChangeDirectionLinearLayout type
   * directly. bind's cast requires the layout's root to be that class.
   */
  @NonNull
  private final ChangeDirectionLinearLayout rootView;

  @NonNull
  public final CheckBox SelectedProductCheckBox;

  @NonNull
  public final LinearLayout promotionSubCategoryLayout;

  @NonNull
  public final ListView subCategotyItemsListView;

  /**
   * Must match the class declared for R.id.subCategotyTV, or the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final ChangeDirectionTextView subCategotyTV;

  private PromotionGetProductItemLayoutBinding(@NonNull ChangeDirectionLinearLayout rootView,
      @NonNull CheckBox SelectedProductCheckBox,
      @NonNull LinearLayout promotionSubCategoryLayout, @NonNull ListView subCategotyItemsListView,
      @NonNull ChangeDirectionTextView subCategotyTV) {
    this.rootView = rootView;
    this.SelectedProductCheckBox = SelectedProductCheckBox;
    this.promotionSubCategoryLayout = promotionSubCategoryLayout;
    this.subCategotyItemsListView = subCategotyItemsListView;
    this.subCategotyTV = subCategotyTV;
  }

  @Override
  @NonNull
  public ChangeDirectionLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PromotionGetProductItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PromotionGetProductItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters, and addView below attaches the view. Passing
    // true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.promotion_get_product_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PromotionGetProductItemLayoutBinding bind(@NonNull View rootView) {
    // Assigned before each search, so after a break it identifies the missing view.
    int id;
    // Any break skips to the exception. For example, if R.id.subCategotyItemsListView were absent,
    // subCategotyTV would not be searched, and the message would name subCategotyItemsListView.
    missingId: {
      id = R.id.SelectedProductCheckBox;
      CheckBox SelectedProductCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (SelectedProductCheckBox == null) {
        break missingId;
      }

      id = R.id.promotionSubCategoryLayout;
      LinearLayout promotionSubCategoryLayout = ViewBindings.findChildViewById(rootView, id);
      if (promotionSubCategoryLayout == null) {
        break missingId;
      }

      id = R.id.subCategotyItemsListView;
      ListView subCategotyItemsListView = ViewBindings.findChildViewById(rootView, id);
      if (subCategotyItemsListView == null) {
        break missingId;
      }

      id = R.id.subCategotyTV;
      ChangeDirectionTextView subCategotyTV = ViewBindings.findChildViewById(rootView, id);
      if (subCategotyTV == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded. A root of another class fails here with
      // ClassCastException.
      return new PromotionGetProductItemLayoutBinding((ChangeDirectionLinearLayout) rootView,
          SelectedProductCheckBox, promotionSubCategoryLayout, subCategotyItemsListView,
          subCategotyTV);
    }
    // Turns the failed id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
