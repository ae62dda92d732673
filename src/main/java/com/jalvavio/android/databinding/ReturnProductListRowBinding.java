/*
 * Wraps the return_product_list_row layout and gives typed, direct access to its three text views,
 * so callers need no repeated lookups. A row comes either from inflate, which builds the view tree
 * from the layout and passes it straight to bind, or from bind alone, for a view tree that already
 * exists. bind finds each child by id and stops at the first absent one, throwing with that view's
 * resource name. When all three are found, it passes them to the private constructor, so every
 * field of a returned binding is set.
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

public final class ReturnProductListRowBinding implements ViewBinding {
  /**
   * Held privately and exposed through getRoot. It is the same view that bind received and cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView ProductRowProductCode;

  @NonNull
  public final TextView ProductRowProductName;

  @NonNull
  public final TextView ProductRowQty;

  /**
   * Private, so bind is the only caller. bind reaches this point only after all three lookups
   * returned a view, which is what the non-null fields rely on.
   */
  private ReturnProductListRowBinding(@NonNull LinearLayout rootView,
      @NonNull TextView ProductRowProductCode, @NonNull TextView ProductRowProductName,
      @NonNull TextView ProductRowQty) {
    this.rootView = rootView;
    this.ProductRowProductCode = ProductRowProductCode;
    this.ProductRowProductName = ProductRowProductName;
    this.ProductRowQty = ProductRowQty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReturnProductListRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the root gets no layout parameters from a
    // container, and the caller adds it wherever needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReturnProductListRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout parameters suit that container, and attaching
    // is always left to the next step. If attachToParent is true, parent must be non-null or
    // addView fails.
    View root = inflater.inflate(R.layout.return_product_list_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReturnProductListRowBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Each lookup that finds nothing breaks out of this labeled block to the error path below. The
    // return inside the block is reached only when every view was found.
    missingId: {
      id = R.id.Product_row_ProductCode;
      TextView ProductRowProductCode = ViewBindings.findChildViewById(rootView, id);
      if (ProductRowProductCode == null) {
        break missingId;
      }

      id = R.id.Product_row_Product_Name;
      TextView ProductRowProductName = ViewBindings.findChildViewById(rootView, id);
      if (ProductRowProductName == null) {
        break missingId;
      }

      id = R.id.Product_row_Qty;
      TextView ProductRowQty = ViewBindings.findChildViewById(rootView, id);
      if (ProductRowQty == null) {
        break missingId;
      }

      // The cast expects the layout's root to be a LinearLayout. Any other root class throws
      // ClassCastException here rather than the missing-view error.
      return new ReturnProductListRowBinding((LinearLayout) rootView, ProductRowProductCode,
          ProductRowProductName, ProductRowQty);
    }
    // id still holds the lookup that failed. For example, if both the name and quantity views were
    // absent, the name view is checked first, so only its resource name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
