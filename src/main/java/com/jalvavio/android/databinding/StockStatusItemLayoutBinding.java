/*
 * Binds the stock_status_item_layout views: a details button, an extra detail row, and text views
 * for the product and its quantities. inflate builds the tree and passes the root to bind, which
 * finds eleven child views by ID and, if all exist, creates the binding through the private
 * constructor. A missing view makes bind throw a NullPointerException naming the first missing ID
 * in lookup order.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.CustomControls.ChangeDirectionTableRow;
import com.jalvavio.android.R;

/**
 * Fields are final and public, and the class keeps no other state, so a binding is just a fixed
 * set of view references.
 */
public final class StockStatusItemLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton DetailsButton;

  /**
   * A custom table row; its field and ID are both spelled ExtendeDetailRow, and the lookup uses
   * that ID.
   */
  @NonNull
  public final ChangeDirectionTableRow ExtendeDetailRow;

  @NonNull
  public final TextView PackageName;

  @NonNull
  public final TextView ProductName;

  @NonNull
  public final TextView ProductNumber;

  /**
   * Named as their R.id entries, in lower case, unlike the fields above.
   */
  @NonNull
  public final TextView availableQty;

  @NonNull
  public final TextView damagedQty;

  @NonNull
  public final TextView loadedQty;

  @NonNull
  public final TextView qthQty;

  @NonNull
  public final TextView returnedQty;

  @NonNull
  public final TextView soldQty;

  /**
   * Receives only views that bind has already found; parameters of the same TextView type must
   * stay in the order bind passes them.
   */
  private StockStatusItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton DetailsButton, @NonNull ChangeDirectionTableRow ExtendeDetailRow,
      @NonNull TextView PackageName, @NonNull TextView ProductName, @NonNull TextView ProductNumber,
      @NonNull TextView availableQty, @NonNull TextView damagedQty, @NonNull TextView loadedQty,
      @NonNull TextView qthQty, @NonNull TextView returnedQty, @NonNull TextView soldQty) {
    this.rootView = rootView;
    this.DetailsButton = DetailsButton;
    this.ExtendeDetailRow = ExtendeDetailRow;
    this.PackageName = PackageName;
    this.ProductName = ProductName;
    this.ProductNumber = ProductNumber;
    this.availableQty = availableQty;
    this.damagedQty = damagedQty;
    this.loadedQty = loadedQty;
    this.qthQty = qthQty;
    this.returnedQty = returnedQty;
    this.soldQty = soldQty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StockStatusItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StockStatusItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation, so root is the layout's own top view, which bind needs;
    // attaching, when asked, happens on the next lines and requires a non-null parent.
    View root = inflater.inflate(R.layout.stock_status_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StockStatusItemLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    int id;
    // A null from any lookup breaks out to the throw after this block; id then holds the ID that
    // was not found.
    missingId: {
      // Lookups run in field order, so with both DetailsButton and soldQty absent, only
      // DetailsButton is reported.
      id = R.id.DetailsButton;
      // The search covers rootView's descendants but not rootView itself.
      ImageButton DetailsButton = ViewBindings.findChildViewById(rootView, id);
      if (DetailsButton == null) {
        break missingId;
      }

      id = R.id.ExtendeDetailRow;
      ChangeDirectionTableRow ExtendeDetailRow = ViewBindings.findChildViewById(rootView, id);
      if (ExtendeDetailRow == null) {
        break missingId;
      }

      id = R.id.PackageName;
      TextView PackageName = ViewBindings.findChildViewById(rootView, id);
      if (PackageName == null) {
        break missingId;
      }

      id = R.id.ProductName;
      TextView ProductName = ViewBindings.findChildViewById(rootView, id);
      if (ProductName == null) {
        break missingId;
      }

      id = R.id.ProductNumber;
      TextView ProductNumber = ViewBindings.findChildViewById(rootView, id);
      if (ProductNumber == null) {
        break missingId;
      }

      id = R.id.availableQty;
      TextView availableQty = ViewBindings.findChildViewById(rootView, id);
      if (availableQty == null) {
        break missingId;
      }

      id = R.id.damagedQty;
      TextView damagedQty = ViewBindings.findChildViewById(rootView, id);
      if (damagedQty == null) {
        break missingId;
      }

      id = R.id.loadedQty;
      TextView loadedQty = ViewBindings.findChildViewById(rootView, id);
      if (loadedQty == null) {
        break missingId;
      }

      id = R.id.qthQty;
      TextView qthQty = ViewBindings.findChildViewById(rootView, id);
      if (qthQty == null) {
        break missingId;
      }

      id = R.id.returnedQty;
      TextView returnedQty = ViewBindings.findChildViewById(rootView, id);
      if (returnedQty == null) {
        break missingId;
      }

      id = R.id.soldQty;
      TextView soldQty = ViewBindings.findChildViewById(rootView, id);
      if (soldQty == null) {
        break missingId;
      }

      // The root is cast only here, so a root that is not a LinearLayout throws ClassCastException
      // after all eleven lookups succeed.
      return new StockStatusItemLayoutBinding((LinearLayout) rootView, DetailsButton,
          ExtendeDetailRow, PackageName, ProductName, ProductNumber, availableQty, damagedQty,
          loadedQty, qthQty, returnedQty, soldQty);
    }
    // For a missing soldQty the message ends in id/soldQty, as getResourceName returns
    // package:type/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
