/*
 * Binds one item row of the stock-differences report: a LinearLayout root with text views named
 * for product name and number, calculated and counted stock, and damaged and extra quantities,
 * plus an extra-stock container and its title. inflate creates the row from the layout resource
 * and passes it to bind. bind resolves all ten children by id in declaration order and returns
 * them in an immutable holder. The first child not found stops the lookups and raises a
 * NullPointerException naming its id, so every id must exist in the layout.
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

import com.jalvavio.CustomControls.ChangeDirectionLinearLayout;
import com.jalvavio.android.R;

public final class StockDifferencesReportItemLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView CalculatedDamagedStock;

  @NonNull
  public final TextView CalculatedExtraStock;

  @NonNull
  public final TextView CalculatedStock;

  @NonNull
  public final TextView CountedDamagedStock;

  @NonNull
  public final TextView CountedExtraStock;

  @NonNull
  public final TextView CountedStock;

  @NonNull
  public final TextView ProductName;

  @NonNull
  public final TextView ProductNumber;

  /**
   * The only field with a custom type; the view under this id must be a
   * ChangeDirectionLinearLayout or a subclass, or bind throws ClassCastException.
   */
  @NonNull
  public final ChangeDirectionLinearLayout extraStockItem;

  @NonNull
  public final TextView extraStockItemTitle;

  /**
   * The first eight view arguments are all TextViews, so swapping two of them still compiles but
   * would show values in the wrong views; bind passes them in the same order as the parameters.
   */
  private StockDifferencesReportItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView CalculatedDamagedStock, @NonNull TextView CalculatedExtraStock,
      @NonNull TextView CalculatedStock, @NonNull TextView CountedDamagedStock,
      @NonNull TextView CountedExtraStock, @NonNull TextView CountedStock,
      @NonNull TextView ProductName, @NonNull TextView ProductNumber,
      @NonNull ChangeDirectionLinearLayout extraStockItem, @NonNull TextView extraStockItemTitle) {
    this.rootView = rootView;
    this.CalculatedDamagedStock = CalculatedDamagedStock;
    this.CalculatedExtraStock = CalculatedExtraStock;
    this.CalculatedStock = CalculatedStock;
    this.CountedDamagedStock = CountedDamagedStock;
    this.CountedExtraStock = CountedExtraStock;
    this.CountedStock = CountedStock;
    this.ProductName = ProductName;
    this.ProductNumber = ProductNumber;
    this.extraStockItem = extraStockItem;
    this.extraStockItemTitle = extraStockItemTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StockDifferencesReportItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_* attributes are dropped; the three-argument form with a
    // parent and false keeps them without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StockDifferencesReportItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached; the parent only supplies layout params until the addView below.
    View root = inflater.inflate(R.layout.stock_differences_report_item_layout, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StockDifferencesReportItemLayoutBinding bind(@NonNull View rootView) {
    // Each missing child view breaks out of the block to report its id.
    int id;
    missingId: {
      id = R.id.CalculatedDamagedStock;
      // Lookups follow a fixed order, so with several ids missing only the earliest one in this
      // sequence is reported.
      TextView CalculatedDamagedStock = ViewBindings.findChildViewById(rootView, id);
      if (CalculatedDamagedStock == null) {
        break missingId;
      }

      id = R.id.CalculatedExtraStock;
      TextView CalculatedExtraStock = ViewBindings.findChildViewById(rootView, id);
      if (CalculatedExtraStock == null) {
        break missingId;
      }

      id = R.id.CalculatedStock;
      TextView CalculatedStock = ViewBindings.findChildViewById(rootView, id);
      if (CalculatedStock == null) {
        break missingId;
      }

      id = R.id.CountedDamagedStock;
      TextView CountedDamagedStock = ViewBindings.findChildViewById(rootView, id);
      if (CountedDamagedStock == null) {
        break missingId;
      }

      id = R.id.CountedExtraStock;
      TextView CountedExtraStock = ViewBindings.findChildViewById(rootView, id);
      if (CountedExtraStock == null) {
        break missingId;
      }

      id = R.id.CountedStock;
      TextView CountedStock = ViewBindings.findChildViewById(rootView, id);
      if (CountedStock == null) {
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

      id = R.id.extraStockItem;
      // The generic lookup's result is cast to the declared type on assignment, so a plain
      // LinearLayout under this id would throw ClassCastException rather than be reported as
      // missing.
      ChangeDirectionLinearLayout extraStockItem = ViewBindings.findChildViewById(rootView, id);
      if (extraStockItem == null) {
        break missingId;
      }

      id = R.id.extraStockItemTitle;
      TextView extraStockItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (extraStockItemTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws after all ten lookups have passed.
      return new StockDifferencesReportItemLayoutBinding((LinearLayout) rootView,
          CalculatedDamagedStock, CalculatedExtraStock, CalculatedStock, CountedDamagedStock,
          CountedExtraStock, CountedStock, ProductName, ProductNumber, extraStockItem,
          extraStockItemTitle);
    }
    // For example, if only ProductName is missing, the six lookups before it pass and id is
    // R.id.ProductName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
