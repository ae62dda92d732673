/*
 * Holds typed references to the views of the promotion_item_layout resource so callers can reach
 * each child without their own lookups. Either inflate overload builds the view tree and passes
 * its root to bind. bind finds each required child by id and hands all of them, with the root cast
 * to LinearLayout, to the private constructor. bind can also be called directly on a tree inflated
 * elsewhere. Every child is required: the first one not found stops binding with a
 * NullPointerException, so no instance ever holds a null field.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.CustomControls.ChangeDirectionLinearLayout;
import com.jalvavio.android.R;

/**
 * Instances come only from bind, because the constructor is private. The fields are final and set
 * once, so a binding refers to the same views for its whole life.
 */
public final class PromotionItemLayoutBinding implements ViewBinding {
  /**
   * Root of the inflated tree. getRoot exposes it as a LinearLayout, which matches the cast bind
   * applies to the view it is given.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton AbortImageButton;

  @NonNull
  public final LinearLayout ButtonsLayout;

  @NonNull
  public final Button BuyProductsButton;

  /**
   * Typed as ChangeDirectionLinearLayout, so the view with this id in the layout must be that
   * class or a subclass. Otherwise the assignment in bind throws ClassCastException instead of
   * taking the missing-view path.
   */
  @NonNull
  public final ChangeDirectionLinearLayout DiscountLinearLayout;

  @NonNull
  public final TextView DiscountTextView;

  @NonNull
  public final TextView FromDateTextView;

  @NonNull
  public final Button GetProductsButton;

  @NonNull
  public final TextView PromotionCodeTextView;

  @NonNull
  public final TextView PromotionDetailsTextView;

  @NonNull
  public final TextView PromotionNameTextView;

  @NonNull
  public final TextView PromotionTypeDescriptionTextView;

  @NonNull
  public final CheckBox SelectPromotionCheck;

  @NonNull
  public final LinearLayout SelectPromotionLy;

  @NonNull
  public final TextView ToDateTextView;

  /**
   * Only bind calls this, after every argument has been checked for null. The references are
   * stored exactly as passed.
   */
  private PromotionItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton AbortImageButton, @NonNull LinearLayout ButtonsLayout,
      @NonNull Button BuyProductsButton, @NonNull ChangeDirectionLinearLayout DiscountLinearLayout,
      @NonNull TextView DiscountTextView, @NonNull TextView FromDateTextView,
      @NonNull Button GetProductsButton, @NonNull TextView PromotionCodeTextView,
      @NonNull TextView PromotionDetailsTextView, @NonNull TextView PromotionNameTextView,
      @NonNull TextView PromotionTypeDescriptionTextView, @NonNull CheckBox SelectPromotionCheck,
      @NonNull LinearLayout SelectPromotionLy, @NonNull TextView ToDateTextView) {
    this.rootView = rootView;
    this.AbortImageButton = AbortImageButton;
    this.ButtonsLayout = ButtonsLayout;
    this.BuyProductsButton = BuyProductsButton;
    this.DiscountLinearLayout = DiscountLinearLayout;
    this.DiscountTextView = DiscountTextView;
    this.FromDateTextView = FromDateTextView;
    this.GetProductsButton = GetProductsButton;
    this.PromotionCodeTextView = PromotionCodeTextView;
    this.PromotionDetailsTextView = PromotionDetailsTextView;
    this.PromotionNameTextView = PromotionNameTextView;
    this.PromotionTypeDescriptionTextView = PromotionTypeDescriptionTextView;
    this.SelectPromotionCheck = SelectPromotionCheck;
    this.SelectPromotionLy = SelectPromotionLy;
    this.ToDateTextView = ToDateTextView;
  }

  /**
   * Returns the view bind received. It is attached to a parent only if inflate ran with
   * attachToParent true, or if the caller adds it later.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PromotionItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PromotionItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets LayoutInflater build layout params for the root
    // from the parent without adding it. The call then returns the layout's own root, not the
    // parent, and bind needs that root.
    View root = inflater.inflate(R.layout.promotion_item_layout, parent, false);
    // attachToParent true needs a non-null parent; with a null parent, addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any tree whose root is a LinearLayout and that contains all fourteen ids below it.
   * Lookups run in the fixed order below, so when several views are missing only the first in that
   * order is reported.
   */
  @NonNull
  public static PromotionItemLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block; id then names the view that was not found.
    int id;
    missingId: {
      // id is set before each lookup so that after a break it holds the id just tried. For
      // example, if only ButtonsLayout is absent, AbortImageButton passes and the second check
      // breaks with id equal to R.id.ButtonsLayout.
      id = R.id.AbortImageButton;
      // findChildViewById searches the subtrees of rootView's children and returns null when none
      // has the id. If rootView is not a ViewGroup, every lookup returns null, so the first id is
      // the one reported.
      ImageButton AbortImageButton = ViewBindings.findChildViewById(rootView, id);
      if (AbortImageButton == null) {
        break missingId;
      }

      id = R.id.ButtonsLayout;
      LinearLayout ButtonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (ButtonsLayout == null) {
        break missingId;
      }

      id = R.id.BuyProductsButton;
      Button BuyProductsButton = ViewBindings.findChildViewById(rootView, id);
      if (BuyProductsButton == null) {
        break missingId;
      }

      id = R.id.DiscountLinearLayout;
      ChangeDirectionLinearLayout DiscountLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (DiscountLinearLayout == null) {
        break missingId;
      }

      id = R.id.DiscountTextView;
      TextView DiscountTextView = ViewBindings.findChildViewById(rootView, id);
      if (DiscountTextView == null) {
        break missingId;
      }

      id = R.id.FromDateTextView;
      TextView FromDateTextView = ViewBindings.findChildViewById(rootView, id);
      if (FromDateTextView == null) {
        break missingId;
      }

      id = R.id.GetProductsButton;
      Button GetProductsButton = ViewBindings.findChildViewById(rootView, id);
      if (GetProductsButton == null) {
        break missingId;
      }

      id = R.id.PromotionCodeTextView;
      TextView PromotionCodeTextView = ViewBindings.findChildViewById(rootView, id);
      if (PromotionCodeTextView == null) {
        break missingId;
      }

      id = R.id.PromotionDetailsTextView;
      TextView PromotionDetailsTextView = ViewBindings.findChildViewById(rootView, id);
      if (PromotionDetailsTextView == null) {
        break missingId;
      }

      id = R.id.PromotionNameTextView;
      TextView PromotionNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (PromotionNameTextView == null) {
        break missingId;
      }

      id = R.id.PromotionTypeDescriptionTextView;
      TextView PromotionTypeDescriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (PromotionTypeDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.SelectPromotionCheck;
      CheckBox SelectPromotionCheck = ViewBindings.findChildViewById(rootView, id);
      if (SelectPromotionCheck == null) {
        break missingId;
      }

      id = R.id.SelectPromotionLy;
      LinearLayout SelectPromotionLy = ViewBindings.findChildViewById(rootView, id);
      if (SelectPromotionLy == null) {
        break missingId;
      }

      id = R.id.ToDateTextView;
      TextView ToDateTextView = ViewBindings.findChildViewById(rootView, id);
      if (ToDateTextView == null) {
        break missingId;
      }

      // The cast runs only after all lookups pass. A tree with every id present but a root that is
      // not a LinearLayout throws ClassCastException here.
      return new PromotionItemLayoutBinding((LinearLayout) rootView, AbortImageButton,
          ButtonsLayout, BuyProductsButton, DiscountLinearLayout, DiscountTextView,
          FromDateTextView, GetProductsButton, PromotionCodeTextView, PromotionDetailsTextView,
          PromotionNameTextView, PromotionTypeDescriptionTextView, SelectPromotionCheck,
          SelectPromotionLy, ToDateTextView);
    }
    // This is reached only through a break, so id holds the resource id of the first view not
    // found. getResourceName turns it into package:type/name form for the message, for example
    // "com.jalvavio.android:id/ToDateTextView".
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing, rather than returning null, means a caller never receives a binding for an
    // incomplete layout.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
