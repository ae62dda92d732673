/*
 * Binds the pod_stock_status_item_layout layout to final references for its TextViews and its
 * LinearLayout root. Both inflate overloads inflate that layout and pass its root to bind. bind
 * finds each TextView by id and, if one is missing, throws with that id's resource name. The root
 * is exposed twice: through getRoot and through the MainLayout field.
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

public final class PodStockStatusItemLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView Delivered;

  /**
   * Same object as rootView. bind assigns it by casting the root, not through a child lookup.
   */
  @NonNull
  public final LinearLayout MainLayout;

  @NonNull
  public final TextView OnTruck;

  @NonNull
  public final TextView Pickuped;

  @NonNull
  public final TextView ProductComment;

  @NonNull
  public final TextView ProductId;

  @NonNull
  public final TextView ProductName;

  @NonNull
  public final TextView Shipped;

  private PodStockStatusItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView Delivered, @NonNull LinearLayout MainLayout, @NonNull TextView OnTruck,
      @NonNull TextView Pickuped, @NonNull TextView ProductComment, @NonNull TextView ProductId,
      @NonNull TextView ProductName, @NonNull TextView Shipped) {
    this.rootView = rootView;
    this.Delivered = Delivered;
    this.MainLayout = MainLayout;
    this.OnTruck = OnTruck;
    this.Pickuped = Pickuped;
    this.ProductComment = ProductComment;
    this.ProductId = ProductId;
    this.ProductName = ProductName;
    this.Shipped = Shipped;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PodStockStatusItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is left detached with unresolved layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PodStockStatusItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is the layout's root. Attachment, when requested,
    // happens next and needs a non-null parent.
    View root = inflater.inflate(R.layout.pod_stock_status_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PodStockStatusItemLayoutBinding bind(@NonNull View rootView) {
    // After a failed lookup, this holds the id that was not found, for the error message.
    int id;
    missingId: {
      id = R.id.Delivered;
      TextView Delivered = ViewBindings.findChildViewById(rootView, id);
      if (Delivered == null) {
        break missingId;
      }

      // Sits between lookups but cannot cause a break: the root is used as MainLayout directly,
      // and the cast throws ClassCastException if the root is not a LinearLayout. id still holds
      // R.id.Delivered here, but the next step overwrites it before searching.
      LinearLayout MainLayout = (LinearLayout) rootView;

      id = R.id.OnTruck;
      TextView OnTruck = ViewBindings.findChildViewById(rootView, id);
      if (OnTruck == null) {
        break missingId;
      }

      id = R.id.Pickuped;
      TextView Pickuped = ViewBindings.findChildViewById(rootView, id);
      if (Pickuped == null) {
        break missingId;
      }

      id = R.id.ProductComment;
      TextView ProductComment = ViewBindings.findChildViewById(rootView, id);
      if (ProductComment == null) {
        break missingId;
      }

      id = R.id.ProductId;
      TextView ProductId = ViewBindings.findChildViewById(rootView, id);
      if (ProductId == null) {
        break missingId;
      }

      id = R.id.ProductName;
      TextView ProductName = ViewBindings.findChildViewById(rootView, id);
      if (ProductName == null) {
        break missingId;
      }

      id = R.id.Shipped;
      TextView Shipped = ViewBindings.findChildViewById(rootView, id);
      if (Shipped == null) {
        break missingId;
      }

      // Reached only when every TextView lookup returned non-null. rootView appears both as the
      // root and as MainLayout.
      return new PodStockStatusItemLayoutBinding((LinearLayout) rootView, Delivered, MainLayout,
          OnTruck, Pickuped, ProductComment, ProductId, ProductName, Shipped);
    }
    // Turns the failing id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
