/*
 * Binds the views of the basket_details_list_item_layout layout to typed fields, so callers reach
 * them without repeated id lookups. Callers get an instance from inflate, which builds the view
 * tree from the layout and hands its root to bind, or from bind on a tree they already hold. bind
 * looks up sixteen child views in a fixed order and builds the object only when every one is
 * found; otherwise it throws, naming the first absent id. The root must be a
 * ChangeDirectionLinearLayout, because bind casts it after the lookups.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.CustomControls.ChangeDirectionLinearLayout;
import com.jalvavio.android.R;

public final class BasketDetailsListItemLayoutBinding implements ViewBinding {
  /**
   * Root of the layout, the same view that was passed to bind; getRoot returns it typed as
   * ChangeDirectionLinearLayout, so callers need no cast.
   */
  @NonNull
  private final ChangeDirectionLinearLayout rootView;

  /**
   * Each public field holds a view found under the root by its matching id. All are final and
   * already checked for null in bind, so they stay usable for the life of the binding.
   */
  @NonNull
  public final TextView BasketDetailsListItemId;

  @NonNull
  public final TextView BasketDetailsListItemName;

  @NonNull
  public final TextView BasketDetailsListItemPrice;

  @NonNull
  public final ImageButton DetailsButton;

  @NonNull
  public final TextView Discount;

  @NonNull
  public final ImageButton DiscountButton;

  @NonNull
  public final ChangeDirectionLinearLayout DiscountLayout;

  @NonNull
  public final TextView Factor;

  @NonNull
  public final ChangeDirectionLinearLayout FactorLayout;

  @NonNull
  public final Button btnUnits;

  @NonNull
  public final ChangeDirectionLinearLayout maximumLayout;

  @NonNull
  public final TextView maximumTV;

  @NonNull
  public final ChangeDirectionLinearLayout minimumLayout;

  @NonNull
  public final TextView minimumTV;

  @NonNull
  public final TextView totalWeight;

  @NonNull
  public final LinearLayout weightLayout;

  /**
   * Private, so instances come only from bind, which has already rejected any missing view; the
   * constructor only stores the references.
   */
  private BasketDetailsListItemLayoutBinding(@NonNull ChangeDirectionLinearLayout rootView,
      @NonNull TextView BasketDetailsListItemId, @NonNull TextView BasketDetailsListItemName,
      @NonNull TextView BasketDetailsListItemPrice, @NonNull ImageButton DetailsButton,
      @NonNull TextView Discount, @NonNull ImageButton DiscountButton,
      @NonNull ChangeDirectionLinearLayout DiscountLayout, @NonNull TextView Factor,
      @NonNull ChangeDirectionLinearLayout FactorLayout, @NonNull Button btnUnits,
      @NonNull ChangeDirectionLinearLayout maximumLayout, @NonNull TextView maximumTV,
      @NonNull ChangeDirectionLinearLayout minimumLayout, @NonNull TextView minimumTV,
      @NonNull TextView totalWeight, @NonNull LinearLayout weightLayout) {
    this.rootView = rootView;
    this.BasketDetailsListItemId = BasketDetailsListItemId;
    this.BasketDetailsListItemName = BasketDetailsListItemName;
    this.BasketDetailsListItemPrice = BasketDetailsListItemPrice;
    this.DetailsButton = DetailsButton;
    this.Discount = Discount;
    this.DiscountButton = DiscountButton;
    this.DiscountLayout = DiscountLayout;
    this.Factor = Factor;
    this.FactorLayout = FactorLayout;
    this.btnUnits = btnUnits;
    this.maximumLayout = maximumLayout;
    this.maximumTV = maximumTV;
    this.minimumLayout = minimumLayout;
    this.minimumTV = minimumTV;
    this.totalWeight = totalWeight;
    this.weightLayout = weightLayout;
  }

  /**
   * Returns the same root object on every call, ready to hand to a parent, an adapter or an
   * activity.
   */
  @Override
  @NonNull
  public ChangeDirectionLinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and stays
   * detached; the caller must add it to a hierarchy itself.
   */
  @NonNull
  public static BasketDetailsListItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BasketDetailsListItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false even when a parent is given: with attach on, the inflater would
    // return the parent instead of the layout root that bind needs. Passing the parent still lets
    // the root's layout params be built for that parent type.
    View root = inflater.inflate(R.layout.basket_details_list_item_layout, parent, false);
    // attachToParent set to true needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BasketDetailsListItemLayoutBinding bind(@NonNull View rootView) {
    // id always holds the id of the latest lookup, so after a break it names the view that was
    // missing.
    int id;
    // A failed lookup breaks out of this labeled block, skipping the return and falling through to
    // the throw below; the only normal way out of the block is the return.
    missingId: {
      // Lookups run in this order, so when several views are absent, for example both Discount and
      // Factor, the message names Discount, the earlier one.
      id = R.id.BasketDetailsListItemId;
      TextView BasketDetailsListItemId = ViewBindings.findChildViewById(rootView, id);
      if (BasketDetailsListItemId == null) {
        break missingId;
      }

      id = R.id.BasketDetailsListItemName;
      TextView BasketDetailsListItemName = ViewBindings.findChildViewById(rootView, id);
      if (BasketDetailsListItemName == null) {
        break missingId;
      }

      id = R.id.BasketDetailsListItemPrice;
      TextView BasketDetailsListItemPrice = ViewBindings.findChildViewById(rootView, id);
      if (BasketDetailsListItemPrice == null) {
        break missingId;
      }

      id = R.id.DetailsButton;
      ImageButton DetailsButton = ViewBindings.findChildViewById(rootView, id);
      if (DetailsButton == null) {
        break missingId;
      }

      id = R.id.Discount;
      TextView Discount = ViewBindings.findChildViewById(rootView, id);
      if (Discount == null) {
        break missingId;
      }

      id = R.id.DiscountButton;
      ImageButton DiscountButton = ViewBindings.findChildViewById(rootView, id);
      if (DiscountButton == null) {
        break missingId;
      }

      id = R.id.DiscountLayout;
      ChangeDirectionLinearLayout DiscountLayout = ViewBindings.findChildViewById(rootView, id);
      if (DiscountLayout == null) {
        break missingId;
      }

      id = R.id.Factor;
      TextView Factor = ViewBindings.findChildViewById(rootView, id);
      if (Factor == null) {
        break missingId;
      }

      id = R.id.FactorLayout;
      ChangeDirectionLinearLayout FactorLayout = ViewBindings.findChildViewById(rootView, id);
      if (FactorLayout == null) {
        break missingId;
      }

      id = R.id.btnUnits;
      Button btnUnits = ViewBindings.findChildViewById(rootView, id);
      if (btnUnits == null) {
        break missingId;
      }

      id = R.id.maximumLayout;
      ChangeDirectionLinearLayout maximumLayout = ViewBindings.findChildViewById(rootView, id);
      if (maximumLayout == null) {
        break missingId;
      }

      id = R.id.maximumTV;
      TextView maximumTV = ViewBindings.findChildViewById(rootView, id);
      if (maximumTV == null) {
        break missingId;
      }

      id = R.id.minimumLayout;
      ChangeDirectionLinearLayout minimumLayout = ViewBindings.findChildViewById(rootView, id);
      if (minimumLayout == null) {
        break missingId;
      }

      id = R.id.minimumTV;
      TextView minimumTV = ViewBindings.findChildViewById(rootView, id);
      if (minimumTV == null) {
        break missingId;
      }

      id = R.id.totalWeight;
      TextView totalWeight = ViewBindings.findChildViewById(rootView, id);
      if (totalWeight == null) {
        break missingId;
      }

      id = R.id.weightLayout;
      LinearLayout weightLayout = ViewBindings.findChildViewById(rootView, id);
      if (weightLayout == null) {
        break missingId;
      }

      // The cast comes only after all lookups succeed; a root of any other type fails here with
      // ClassCastException instead of the missing-view error.
      return new BasketDetailsListItemLayoutBinding((ChangeDirectionLinearLayout) rootView,
          BasketDetailsListItemId, BasketDetailsListItemName, BasketDetailsListItemPrice,
          DetailsButton, Discount, DiscountButton, DiscountLayout, Factor, FactorLayout, btnUnits,
          maximumLayout, maximumTV, minimumLayout, minimumTV, totalWeight, weightLayout);
    }
    // getResourceName gives the full name, e.g. "com.jalvavio.android:id/Factor" when the Factor
    // view is absent, so the message names the layout entry to check.
    String missingId = rootView.getResources().getResourceName(id);
    // No partial binding is ever returned; a layout missing any required view always ends in this
    // exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
