/*
 * Binds a layout holding one AskiEditButtonHor and three TextViews under a LinearLayout root. The
 * inflate overloads create the views and delegate to bind, which finds the four children by ID in
 * a fixed order. If all four are present, the binding keeps them in final fields. Otherwise no
 * binding is made, and a NullPointerException names the first absent ID by its resource name.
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

import com.jalvavio.CustomControls.AskiEditButtonHor;
import com.jalvavio.android.R;

public final class PodDeliveryItemDiscountDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AskiEditButtonHor discountButton;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView priceIncludingDiscount;

  @NonNull
  public final TextView productName;

  private PodDeliveryItemDiscountDialogBinding(@NonNull LinearLayout rootView,
      @NonNull AskiEditButtonHor discountButton, @NonNull TextView price,
      @NonNull TextView priceIncludingDiscount, @NonNull TextView productName) {
    this.rootView = rootView;
    this.discountButton = discountButton;
    this.price = price;
    this.priceIncludingDiscount = priceIncludingDiscount;
    this.productName = productName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PodDeliveryItemDiscountDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PodDeliveryItemDiscountDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, so the parent only supplies layout parameters. The addView
    // below attaches only on request and needs a non-null parent.
    View root = inflater.inflate(R.layout.pod_delivery_item_discount_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PodDeliveryItemDiscountDialogBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // This is looked up first, so it is the ID reported whenever it is absent, whatever else is
      // missing. If it is present but price and productName are both absent, price is reported.
      AskiEditButtonHor discountButton = ViewBindings.findChildViewById(rootView, R.id.discountButton);
      if (discountButton == null) {
        id = R.id.discountButton;
        break missingId;
      }

      TextView price = ViewBindings.findChildViewById(rootView, R.id.price);
      if (price == null) {
        id = R.id.price;
        break missingId;
      }

      TextView priceIncludingDiscount = ViewBindings.findChildViewById(rootView, R.id.priceIncludingDiscount);
      if (priceIncludingDiscount == null) {
        id = R.id.priceIncludingDiscount;
        break missingId;
      }

      TextView productName = ViewBindings.findChildViewById(rootView, R.id.productName);
      if (productName == null) {
        id = R.id.productName;
        break missingId;
      }

      return new PodDeliveryItemDiscountDialogBinding((LinearLayout) rootView, discountButton, price,
          priceIncludingDiscount, productName);
    }
    // This runs only after a break, when id holds the absent ID. getResourceName turns that ID
    // into the package:type/entry form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
