/*
 * Holds typed references to the views of one fragment_product_verification_item card: three
 * TextViews and a nested RecyclerView, with the CardView itself as root. inflate builds the tree
 * and gives its root to bind, and bind can also be used on a tree inflated elsewhere. bind returns
 * a binding only when all four views are found. Otherwise it throws a NullPointerException naming
 * the first missing id.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.android.R;

public final class FragmentProductVerificationItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView productCodeTV;

  @NonNull
  public final TextView productNameTV;

  @NonNull
  public final TextView quantityTV;

  /**
   * bind only locates this nested list; it sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView serialRecyclerView;

  private FragmentProductVerificationItemBinding(@NonNull CardView rootView,
      @NonNull TextView productCodeTV, @NonNull TextView productNameTV,
      @NonNull TextView quantityTV, @NonNull RecyclerView serialRecyclerView) {
    this.rootView = rootView;
    this.productCodeTV = productCodeTV;
    this.productNameTV = productNameTV;
    this.quantityTV = quantityTV;
    this.serialRecyclerView = serialRecyclerView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProductVerificationItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent, if given, supplies layout params for the card, while the returned view stays the
   * card rather than the parent. addView then attaches the card when asked. A true flag with a
   * null parent throws a NullPointerException there.
   */
  @NonNull
  public static FragmentProductVerificationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_product_verification_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProductVerificationItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so that a missing view can be reported by name.
    int id;
    // A null result at any step breaks out of this block with id set to that step's id, which the
    // message below reports.
    missingId: {
      id = R.id.productCodeTV;
      TextView productCodeTV = ViewBindings.findChildViewById(rootView, id);
      if (productCodeTV == null) {
        break missingId;
      }

      id = R.id.productNameTV;
      TextView productNameTV = ViewBindings.findChildViewById(rootView, id);
      if (productNameTV == null) {
        break missingId;
      }

      id = R.id.quantityTV;
      TextView quantityTV = ViewBindings.findChildViewById(rootView, id);
      if (quantityTV == null) {
        break missingId;
      }

      id = R.id.serialRecyclerView;
      RecyclerView serialRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (serialRecyclerView == null) {
        break missingId;
      }

      // Throws ClassCastException if the root passed in is not a CardView.
      return new FragmentProductVerificationItemBinding((CardView) rootView, productCodeTV,
          productNameTV, quantityTV, serialRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
