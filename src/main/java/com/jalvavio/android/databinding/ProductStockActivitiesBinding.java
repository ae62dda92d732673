/*
 * Binds the product stock activities screen: a LinearLayout root with damaged, extra and regular
 * quantity labels and a ListView. inflate builds the root from its layout resource and hands it to
 * bind. bind finds the four children by id and constructs the binding only when all exist;
 * otherwise it throws with the resource name of the first missing id.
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

public final class ProductStockActivitiesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView DamagedQuantity;

  @NonNull
  public final TextView ExtraQuantity;

  /**
   * Named after its own type, as is the local in bind; Java tells type from variable by context,
   * so declarations like ListView ListView compile.
   */
  @NonNull
  public final ListView ListView;

  @NonNull
  public final TextView RegularQuantity;

  private ProductStockActivitiesBinding(@NonNull LinearLayout rootView,
      @NonNull TextView DamagedQuantity, @NonNull TextView ExtraQuantity,
      @NonNull ListView ListView, @NonNull TextView RegularQuantity) {
    this.rootView = rootView;
    this.DamagedQuantity = DamagedQuantity;
    this.ExtraQuantity = ExtraQuantity;
    this.ListView = ListView;
    this.RegularQuantity = RegularQuantity;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductStockActivitiesBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attachment; the caller adds the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProductStockActivitiesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.product_stock_activities, parent, false);
    // attachToParent true needs a non-null parent, since the view is added to it here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductStockActivitiesBinding bind(@NonNull View rootView) {
    // Leaves the block with id holding the first required view that was not found.
    int id;
    missingId: {
      id = R.id.DamagedQuantity;
      TextView DamagedQuantity = ViewBindings.findChildViewById(rootView, id);
      if (DamagedQuantity == null) {
        break missingId;
      }

      id = R.id.ExtraQuantity;
      TextView ExtraQuantity = ViewBindings.findChildViewById(rootView, id);
      if (ExtraQuantity == null) {
        break missingId;
      }

      id = R.id.ListView;
      ListView ListView = ViewBindings.findChildViewById(rootView, id);
      if (ListView == null) {
        break missingId;
      }

      id = R.id.RegularQuantity;
      TextView RegularQuantity = ViewBindings.findChildViewById(rootView, id);
      if (RegularQuantity == null) {
        break missingId;
      }

      // The root must be a LinearLayout; this cast runs only after all four lookups succeed.
      return new ProductStockActivitiesBinding((LinearLayout) rootView, DamagedQuantity,
          ExtraQuantity, ListView, RegularQuantity);
    }
    // getResourceName gives package:id/entry text, for example ending in :id/ListView when the
    // list is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
