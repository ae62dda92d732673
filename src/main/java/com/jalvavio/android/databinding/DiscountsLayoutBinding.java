/*
 * Binds the discounts_layout resource to typed final fields: buttons, text views, an image, a
 * list, nested layouts and a ChangeDirectionLinearLayout, plus the root, which is also exposed as
 * MainLayout. Callers reach it through inflate or bind, and inflate always finishes in bind. bind
 * resolves ten children by id in a fixed order and throws on the first gap, so every public field
 * is non-null once construction returns.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.CustomControls.ChangeDirectionLinearLayout;
import com.jalvavio.android.R;

@SuppressWarnings("ALL")
public final class DiscountsLayoutBinding implements ViewBinding {
  /**
   * Cast from the bound view to LinearLayout, so the layout's root element must be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button CloseBtn;

  @NonNull
  public final ChangeDirectionLinearLayout DiscountLimitCanceled;

  @NonNull
  public final ImageView ItemDiscCancel;

  @NonNull
  public final LinearLayout LevelsLayout;

  @NonNull
  public final ListView LevelsList;

  /**
   * Not looked up; it is the root view, identical to what getRoot() returns.
   */
  @NonNull
  public final LinearLayout MainLayout;

  @NonNull
  public final TextView QuantityInCurrentGroup;

  @NonNull
  public final Button SetCurrentDiscountToGroup;

  /**
   * Filled from the id customer_discount_Val; the underscores in the id are dropped in the field
   * name, so searching for the field name in the layout file will not find it.
   */
  @NonNull
  public final TextView customerDiscountVal;

  @NonNull
  public final TextView discountVal;

  @NonNull
  public final TextView manualDiscountVal;

  private DiscountsLayoutBinding(@NonNull LinearLayout rootView, @NonNull Button CloseBtn,
      @NonNull ChangeDirectionLinearLayout DiscountLimitCanceled, @NonNull ImageView ItemDiscCancel,
      @NonNull LinearLayout LevelsLayout, @NonNull ListView LevelsList,
      @NonNull LinearLayout MainLayout, @NonNull TextView QuantityInCurrentGroup,
      @NonNull Button SetCurrentDiscountToGroup, @NonNull TextView customerDiscountVal,
      @NonNull TextView discountVal, @NonNull TextView manualDiscountVal) {
    this.rootView = rootView;
    this.CloseBtn = CloseBtn;
    this.DiscountLimitCanceled = DiscountLimitCanceled;
    this.ItemDiscCancel = ItemDiscCancel;
    this.LevelsLayout = LevelsLayout;
    this.LevelsList = LevelsList;
    this.MainLayout = MainLayout;
    this.QuantityInCurrentGroup = QuantityInCurrentGroup;
    this.SetCurrentDiscountToGroup = SetCurrentDiscountToGroup;
    this.customerDiscountVal = customerDiscountVal;
    this.discountVal = discountVal;
    this.manualDiscountVal = manualDiscountVal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiscountsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with no parent; the caller must add the root to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiscountsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false so the returned view is the root that bind casts;
    // attaching, if asked for, happens by hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.discounts_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiscountsLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Lookups run from CloseBtn to manual_discount_Val; reordering them changes which id is
    // reported when more than one view is missing.
    missingId: {
      id = R.id.CloseBtn;
      Button CloseBtn = ViewBindings.findChildViewById(rootView, id);
      if (CloseBtn == null) {
        break missingId;
      }

      id = R.id.DiscountLimitCanceled;
      // findChildViewById is generic, so the assignment casts to ChangeDirectionLinearLayout; a
      // view of another class under this id throws ClassCastException here instead of reaching the
      // missing-view path.
      ChangeDirectionLinearLayout DiscountLimitCanceled = ViewBindings.findChildViewById(rootView, id);
      if (DiscountLimitCanceled == null) {
        break missingId;
      }

      id = R.id.ItemDiscCancel;
      ImageView ItemDiscCancel = ViewBindings.findChildViewById(rootView, id);
      if (ItemDiscCancel == null) {
        break missingId;
      }

      id = R.id.LevelsLayout;
      LinearLayout LevelsLayout = ViewBindings.findChildViewById(rootView, id);
      if (LevelsLayout == null) {
        break missingId;
      }

      id = R.id.LevelsList;
      ListView LevelsList = ViewBindings.findChildViewById(rootView, id);
      if (LevelsList == null) {
        break missingId;
      }

      // The root itself, taken without a search, so it cannot trigger the missing-id exit.
      LinearLayout MainLayout = (LinearLayout) rootView;

      id = R.id.QuantityInCurrentGroup;
      TextView QuantityInCurrentGroup = ViewBindings.findChildViewById(rootView, id);
      if (QuantityInCurrentGroup == null) {
        break missingId;
      }

      id = R.id.SetCurrentDiscountToGroup;
      Button SetCurrentDiscountToGroup = ViewBindings.findChildViewById(rootView, id);
      if (SetCurrentDiscountToGroup == null) {
        break missingId;
      }

      // The ids from here on use underscores while the fields use camel case; a lookup for
      // customer_discount_Val fills customerDiscountVal.
      id = R.id.customer_discount_Val;
      TextView customerDiscountVal = ViewBindings.findChildViewById(rootView, id);
      if (customerDiscountVal == null) {
        break missingId;
      }

      id = R.id.discount_Val;
      TextView discountVal = ViewBindings.findChildViewById(rootView, id);
      if (discountVal == null) {
        break missingId;
      }

      id = R.id.manual_discount_Val;
      TextView manualDiscountVal = ViewBindings.findChildViewById(rootView, id);
      if (manualDiscountVal == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter list exactly, since several
      // parameters share the TextView or LinearLayout type and a swap would still compile.
      return new DiscountsLayoutBinding((LinearLayout) rootView, CloseBtn, DiscountLimitCanceled,
          ItemDiscCancel, LevelsLayout, LevelsList, MainLayout, QuantityInCurrentGroup,
          SetCurrentDiscountToGroup, customerDiscountVal, discountVal, manualDiscountVal);
    }
    // Example: if ItemDiscCancel is the first absent view, id holds R.id.ItemDiscCancel here and
    // none of the later views were looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
