/*
 * Holds typed references to the five text views of the baskets products list item layout, whose
 * root is a LinearLayout. Both inflate overloads build the view tree from
 * R.layout.baskets_products_list_item_layout and pass it to bind. bind finds each child by id and
 * then calls the private constructor, so every instance comes from bind with all fields set.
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

public final class BasketsProductsListItemLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView BasketsProductsListItemBuy;

  @NonNull
  public final TextView BasketsProductsListItemGet;

  @NonNull
  public final TextView BasketsProductsListItemID;

  @NonNull
  public final TextView BasketsProductsListItemName;

  @NonNull
  public final TextView BasketsProductsListItemTotal;

  private BasketsProductsListItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView BasketsProductsListItemBuy, @NonNull TextView BasketsProductsListItemGet,
      @NonNull TextView BasketsProductsListItemID, @NonNull TextView BasketsProductsListItemName,
      @NonNull TextView BasketsProductsListItemTotal) {
    this.rootView = rootView;
    this.BasketsProductsListItemBuy = BasketsProductsListItemBuy;
    this.BasketsProductsListItemGet = BasketsProductsListItemGet;
    this.BasketsProductsListItemID = BasketsProductsListItemID;
    this.BasketsProductsListItemName = BasketsProductsListItemName;
    this.BasketsProductsListItemTotal = BasketsProductsListItemTotal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BasketsProductsListItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent, so the root gets no layout parameters from a container and
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BasketsProductsListItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, so the parent only supplies layout parameters and the addView
    // below does the attaching; attachToParent true with a null parent throws NullPointerException
    // at addView.
    View root = inflater.inflate(R.layout.baskets_products_list_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The checks run in the order Buy, Get, ID, Name, Total, so when several children are absent
   * only the first of them is reported.
   */
  @NonNull
  public static BasketsProductsListItemLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    // Each break comes after an assignment to id, so id is definitely assigned when the code after
    // this block reads it; a new lookup must keep that order.
    missingId: {
      id = R.id.BasketsProductsListItemBuy;
      TextView BasketsProductsListItemBuy = ViewBindings.findChildViewById(rootView, id);
      if (BasketsProductsListItemBuy == null) {
        break missingId;
      }

      id = R.id.BasketsProductsListItemGet;
      TextView BasketsProductsListItemGet = ViewBindings.findChildViewById(rootView, id);
      if (BasketsProductsListItemGet == null) {
        break missingId;
      }

      id = R.id.BasketsProductsListItemID;
      TextView BasketsProductsListItemID = ViewBindings.findChildViewById(rootView, id);
      if (BasketsProductsListItemID == null) {
        break missingId;
      }

      id = R.id.BasketsProductsListItemName;
      TextView BasketsProductsListItemName = ViewBindings.findChildViewById(rootView, id);
      if (BasketsProductsListItemName == null) {
        break missingId;
      }

      id = R.id.BasketsProductsListItemTotal;
      TextView BasketsProductsListItemTotal = ViewBindings.findChildViewById(rootView, id);
      if (BasketsProductsListItemTotal == null) {
        break missingId;
      }

      return new BasketsProductsListItemLayoutBinding((LinearLayout) rootView,
          BasketsProductsListItemBuy, BasketsProductsListItemGet, BasketsProductsListItemID,
          BasketsProductsListItemName, BasketsProductsListItemTotal);
    }
    // Example: Buy and Get are found but ID is absent, so id still holds
    // R.id.BasketsProductsListItemID, Name and Total are never looked up, and the message ends
    // with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
