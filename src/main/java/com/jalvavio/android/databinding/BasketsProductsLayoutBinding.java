/*
 * Binds the views of baskets_products_layout to typed fields: a ListView and a go-back button
 * under a LinearLayout root. inflate builds the tree and calls bind. bind checks both children by
 * id in order and throws, naming the first one absent.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.android.R;

public final class BasketsProductsLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView BasketsProductsList;

  @NonNull
  public final Button buttonGoBack;

  private BasketsProductsLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ListView BasketsProductsList, @NonNull Button buttonGoBack) {
    this.rootView = rootView;
    this.BasketsProductsList = BasketsProductsList;
    this.buttonGoBack = buttonGoBack;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BasketsProductsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root stays detached and the caller must attach it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BasketsProductsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the layout root, not the parent, is returned; with attachToParent set,
    // the parent must be non-null for addView.
    View root = inflater.inflate(R.layout.baskets_products_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BasketsProductsLayoutBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks to the throw with id set to that view; if both are absent,
    // BasketsProductsList is named because it is checked first.
    missingId: {
      id = R.id.BasketsProductsList;
      ListView BasketsProductsList = ViewBindings.findChildViewById(rootView, id);
      if (BasketsProductsList == null) {
        break missingId;
      }

      id = R.id.buttonGoBack;
      Button buttonGoBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonGoBack == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException after both lookups
      // have passed.
      return new BasketsProductsLayoutBinding((LinearLayout) rootView, BasketsProductsList,
          buttonGoBack);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
