/*
 * Connects the checkout_deals_products_tab layout, whose root is a LinearLayout, to three
 * TextViews and a ListView found by id. inflate creates the tree, and bind either returns an
 * instance with all four views or throws naming the first missing id.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.android.R;

public final class CheckoutDealsProductsTabBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView PriceTitle;

  @NonNull
  public final TextView ProductTitle;

  @NonNull
  public final TextView levelTitle;

  @NonNull
  public final ListView listView;

  /**
   * Only bind calls this, after all four lookups succeed.
   */
  private CheckoutDealsProductsTabBinding(@NonNull LinearLayout rootView,
      @NonNull TextView PriceTitle, @NonNull TextView ProductTitle, @NonNull TextView levelTitle,
      @NonNull ListView listView) {
    this.rootView = rootView;
    this.PriceTitle = PriceTitle;
    this.ProductTitle = ProductTitle;
    this.levelTitle = levelTitle;
    this.listView = listView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CheckoutDealsProductsTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CheckoutDealsProductsTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that the layout's root, not parent, reaches bind; parent, if
    // given, only shapes the LayoutParams.
    View root = inflater.inflate(R.layout.checkout_deals_products_tab, parent, false);
    // parent must be non-null when this is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CheckoutDealsProductsTabBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in declaration order and each miss breaks out with id still set to that lookup,
    // so a missing levelTitle is reported even if listView is missing too.
    missingId: {
      id = R.id.PriceTitle;
      TextView PriceTitle = ViewBindings.findChildViewById(rootView, id);
      if (PriceTitle == null) {
        break missingId;
      }

      id = R.id.ProductTitle;
      TextView ProductTitle = ViewBindings.findChildViewById(rootView, id);
      if (ProductTitle == null) {
        break missingId;
      }

      id = R.id.levelTitle;
      TextView levelTitle = ViewBindings.findChildViewById(rootView, id);
      if (levelTitle == null) {
        break missingId;
      }

      id = R.id.listView;
      ListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      // Casting rootView assumes the layout's root is a LinearLayout.
      return new CheckoutDealsProductsTabBinding((LinearLayout) rootView, PriceTitle,
          ProductTitle, levelTitle, listView);
    }
    // Builds the message from the resource name of the id whose lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
