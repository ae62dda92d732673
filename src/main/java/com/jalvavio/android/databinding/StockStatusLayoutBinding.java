/*
 * Binds the stock_status_layout views: two list views, a print button, a search field and two
 * spinners. inflate creates the tree and hands its root to bind, which finds the six child views
 * by ID and builds the binding only when all are present; otherwise it throws a
 * NullPointerException naming the first missing ID.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.CustomControls.CloseableSpinner;
import com.jalvavio.android.R;

public final class StockStatusLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Field and type share the name ExpandableListView; Java still resolves it as the widget class
   * wherever a type is expected, so declarations like the one in bind compile.
   */
  @NonNull
  public final ExpandableListView ExpandableListView;

  @NonNull
  public final ListView LinesListView;

  @NonNull
  public final Button PrintButton;

  @NonNull
  public final EditText SearchEditText;

  /**
   * Declared as the CustomControls CloseableSpinner, while StockSpinner is a plain Spinner; the
   * lookup assigns each view to its declared type, so a view of another class under this ID would
   * throw ClassCastException.
   */
  @NonNull
  public final CloseableSpinner SortSpinner;

  @NonNull
  public final Spinner StockSpinner;

  private StockStatusLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ExpandableListView ExpandableListView, @NonNull ListView LinesListView,
      @NonNull Button PrintButton, @NonNull EditText SearchEditText,
      @NonNull CloseableSpinner SortSpinner, @NonNull Spinner StockSpinner) {
    this.rootView = rootView;
    this.ExpandableListView = ExpandableListView;
    this.LinesListView = LinesListView;
    this.PrintButton = PrintButton;
    this.SearchEditText = SearchEditText;
    this.SortSpinner = SortSpinner;
    this.StockSpinner = StockSpinner;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StockStatusLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attaches nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StockStatusLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the following lines so the returned view is the layout root, not the
    // parent; a non-null parent is needed when attachToParent is true.
    View root = inflater.inflate(R.layout.stock_status_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StockStatusLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    int id;
    // A null lookup jumps to the throw below with id still set to the ID being searched; lookups
    // run in field order, starting with ExpandableListView.
    missingId: {
      id = R.id.ExpandableListView;
      ExpandableListView ExpandableListView = ViewBindings.findChildViewById(rootView, id);
      if (ExpandableListView == null) {
        break missingId;
      }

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

      id = R.id.SortSpinner;
      CloseableSpinner SortSpinner = ViewBindings.findChildViewById(rootView, id);
      if (SortSpinner == null) {
        break missingId;
      }

      id = R.id.StockSpinner;
      Spinner StockSpinner = ViewBindings.findChildViewById(rootView, id);
      if (StockSpinner == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all six lookups succeed.
      return new StockStatusLayoutBinding((LinearLayout) rootView, ExpandableListView, LinesListView,
          PrintButton, SearchEditText, SortSpinner, StockSpinner);
    }
    // getResourceName yields package:type/entry, so a missing PrintButton gives a message ending
    // in id/PrintButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
