/*
 * Binds the views of baskets_layout to typed fields: a ListView and two buttons under a
 * LinearLayout root. inflate creates the tree and calls bind. bind finds the three children by id
 * in order and throws, naming the first one absent.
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

public final class BasketsLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView BasketsList;

  @NonNull
  public final Button Filter;

  @NonNull
  public final Button buttonGoBack;

  private BasketsLayoutBinding(@NonNull LinearLayout rootView, @NonNull ListView BasketsList,
      @NonNull Button Filter, @NonNull Button buttonGoBack) {
    this.rootView = rootView;
    this.BasketsList = BasketsList;
    this.Filter = Filter;
    this.buttonGoBack = buttonGoBack;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BasketsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the root detached and without container layout params; the
    // caller attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BasketsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the inflater returns the layout root; with attachToParent set, the parent
    // is used for addView and must not be null.
    View root = inflater.inflate(R.layout.baskets_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BasketsLayoutBinding bind(@NonNull View rootView) {
    int id;
    // A missing view breaks here with id set to it; for example, if Filter is absent, BasketsList
    // has passed and the message names Filter.
    missingId: {
      id = R.id.BasketsList;
      ListView BasketsList = ViewBindings.findChildViewById(rootView, id);
      if (BasketsList == null) {
        break missingId;
      }

      id = R.id.Filter;
      Button Filter = ViewBindings.findChildViewById(rootView, id);
      if (Filter == null) {
        break missingId;
      }

      id = R.id.buttonGoBack;
      Button buttonGoBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonGoBack == null) {
        break missingId;
      }

      // Built only when all three lookups succeed; a root that is not a LinearLayout makes the
      // cast throw ClassCastException.
      return new BasketsLayoutBinding((LinearLayout) rootView, BasketsList, Filter, buttonGoBack);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
