/*
 * Connects the checkout_deals_products_ativity layout to typed fields in the same way. inflate
 * builds the tree and passes its root to bind, which requires a LinearLayout root and eight
 * descendants: a Keyboard, a TabLayout, a ChangeDirectionLinearLayout, a LinearLayout, two Buttons
 * and two TextViews. bind throws naming the first id it cannot find, so an instance only ever
 * holds a fully found set of views.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.CustomControls.ChangeDirectionLinearLayout;
import com.jalvavio.CustomControls.Keyboard;
import com.jalvavio.CustomControls.TabLayout;
import com.jalvavio.android.R;

public final class CheckoutDealsProductsAtivityBinding implements ViewBinding {
  /**
   * Returned by getRoot; the cast to LinearLayout in bind means the layout's root must be of that
   * class.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Keyboard MyKeyboard;

  @NonNull
  public final LinearLayout ProductListListViewKLayout2;

  @NonNull
  public final TextView TotalCheckoutProductsAmount;

  @NonNull
  public final TextView TotalCheckoutProductsAmountCap;

  @NonNull
  public final ChangeDirectionLinearLayout TotalCheckoutProductsAmountTableRow;

  @NonNull
  public final Button buttonGoBack;

  @NonNull
  public final Button buttonNext;

  @NonNull
  public final TabLayout tabLayout;

  /**
   * Called only from bind, once all eight views are found.
   */
  private CheckoutDealsProductsAtivityBinding(@NonNull LinearLayout rootView,
      @NonNull Keyboard MyKeyboard, @NonNull LinearLayout ProductListListViewKLayout2,
      @NonNull TextView TotalCheckoutProductsAmount,
      @NonNull TextView TotalCheckoutProductsAmountCap,
      @NonNull ChangeDirectionLinearLayout TotalCheckoutProductsAmountTableRow,
      @NonNull Button buttonGoBack, @NonNull Button buttonNext, @NonNull TabLayout tabLayout) {
    this.rootView = rootView;
    this.MyKeyboard = MyKeyboard;
    this.ProductListListViewKLayout2 = ProductListListViewKLayout2;
    this.TotalCheckoutProductsAmount = TotalCheckoutProductsAmount;
    this.TotalCheckoutProductsAmountCap = TotalCheckoutProductsAmountCap;
    this.TotalCheckoutProductsAmountTableRow = TotalCheckoutProductsAmountTableRow;
    this.buttonGoBack = buttonGoBack;
    this.buttonNext = buttonNext;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CheckoutDealsProductsAtivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CheckoutDealsProductsAtivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only to build the root's LayoutParams. Attaching happens below, so the view
    // returned here is always the layout's root and not the parent.
    View root = inflater.inflate(R.layout.checkout_deals_products_ativity, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CheckoutDealsProductsAtivityBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress so the throw after the block can report which one
    // failed.
    int id;
    missingId: {
      id = R.id.MyKeyboard;
      Keyboard MyKeyboard = ViewBindings.findChildViewById(rootView, id);
      if (MyKeyboard == null) {
        break missingId;
      }

      // Resource ids with underscores become camel-case fields: ProductList_ListViewK_Layout2 is
      // stored in ProductListListViewKLayout2, while a failure message shows the underscored
      // resource name.
      id = R.id.ProductList_ListViewK_Layout2;
      LinearLayout ProductListListViewKLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (ProductListListViewKLayout2 == null) {
        break missingId;
      }

      id = R.id.TotalCheckoutProductsAmount;
      TextView TotalCheckoutProductsAmount = ViewBindings.findChildViewById(rootView, id);
      if (TotalCheckoutProductsAmount == null) {
        break missingId;
      }

      id = R.id.TotalCheckoutProductsAmountCap;
      TextView TotalCheckoutProductsAmountCap = ViewBindings.findChildViewById(rootView, id);
      if (TotalCheckoutProductsAmountCap == null) {
        break missingId;
      }

      id = R.id.TotalCheckoutProductsAmountTableRow;
      // The lookup result is cast to the declared type on assignment, so a view with this id that
      // is not a ChangeDirectionLinearLayout raises ClassCastException here rather than yielding
      // null.
      ChangeDirectionLinearLayout TotalCheckoutProductsAmountTableRow = ViewBindings.findChildViewById(rootView, id);
      if (TotalCheckoutProductsAmountTableRow == null) {
        break missingId;
      }

      id = R.id.buttonGoBack;
      Button buttonGoBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonGoBack == null) {
        break missingId;
      }

      id = R.id.buttonNext;
      Button buttonNext = ViewBindings.findChildViewById(rootView, id);
      if (buttonNext == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      return new CheckoutDealsProductsAtivityBinding((LinearLayout) rootView, MyKeyboard,
          ProductListListViewKLayout2, TotalCheckoutProductsAmount,
          TotalCheckoutProductsAmountCap, TotalCheckoutProductsAmountTableRow, buttonGoBack,
          buttonNext, tabLayout);
    }
    // Reached only through a break. getResourceName gives the id's full name, for example one
    // ending in id/buttonNext if that button is missing and the six ids before it were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
