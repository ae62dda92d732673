/*
 * Binds the stock-differences report screen: a LinearLayout root holding the lines list, a print
 * button, a search edit text, and an extra-stock title container with its text. inflate builds the
 * tree from the layout resource and hands it to bind. bind resolves the five children by id in
 * order and wraps them, with the root, in an immutable holder. A missing child ends the lookups
 * with a NullPointerException naming the first absent id.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.CustomControls.ChangeDirectionLinearLayout;
import com.jalvavio.android.R;

public final class StockDifferencesReportLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView LinesListView;

  @NonNull
  public final Button PrintButton;

  @NonNull
  public final EditText SearchEditText;

  /**
   * The field name drops the underscore of its resource id, extraStockTitle_ll, so lookups by id
   * must use that spelling.
   */
  @NonNull
  public final ChangeDirectionLinearLayout extraStockTitleLl;

  @NonNull
  public final TextView extraStockTitleName;

  /**
   * Only bind calls this constructor, after all five lookups succeed.
   */
  private StockDifferencesReportLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ListView LinesListView, @NonNull Button PrintButton,
      @NonNull EditText SearchEditText, @NonNull ChangeDirectionLinearLayout extraStockTitleLl,
      @NonNull TextView extraStockTitleName) {
    this.rootView = rootView;
    this.LinesListView = LinesListView;
    this.PrintButton = PrintButton;
    this.SearchEditText = SearchEditText;
    this.extraStockTitleLl = extraStockTitleLl;
    this.extraStockTitleName = extraStockTitleName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StockDifferencesReportLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_* attributes are dropped and the view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StockDifferencesReportLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the parent only supplies layout params; attaching happens below.
    View root = inflater.inflate(R.layout.stock_differences_report_layout, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StockDifferencesReportLayoutBinding bind(@NonNull View rootView) {
    // Each missing child view breaks out of the block to report its id.
    int id;
    missingId: {
      id = R.id.LinesListView;
      ListView LinesListView = ViewBindings.findChildViewById(rootView, id);
      if (LinesListView == null) {
        break missingId;
      }

      id = R.id.PrintButton;
      Button PrintButton = ViewBindings.findChildViewById(rootView, id);
      if (PrintButton == null) {
        break missingId;
      }

      id = R.id.SearchEditText;
      EditText SearchEditText = ViewBindings.findChildViewById(rootView, id);
      if (SearchEditText == null) {
        break missingId;
      }

      id = R.id.extraStockTitle_ll;
      // The view under this id must be a ChangeDirectionLinearLayout or a subclass, or the
      // assignment throws ClassCastException.
      ChangeDirectionLinearLayout extraStockTitleLl = ViewBindings.findChildViewById(rootView, id);
      if (extraStockTitleLl == null) {
        break missingId;
      }

      id = R.id.extraStockTitleName;
      TextView extraStockTitleName = ViewBindings.findChildViewById(rootView, id);
      if (extraStockTitleName == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws.
      return new StockDifferencesReportLayoutBinding((LinearLayout) rootView, LinesListView,
          PrintButton, SearchEditText, extraStockTitleLl, extraStockTitleName);
    }
    // For example, if PrintButton is missing, id is R.id.PrintButton, and getResourceName gives
    // its full name in package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
