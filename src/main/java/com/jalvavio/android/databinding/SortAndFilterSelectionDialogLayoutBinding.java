/*
 * Binds the sort-and-filter dialog layout to typed fields. The inflate methods build the view tree
 * from the layout resource and pass it to bind, which looks up each required child by id and wraps
 * the children, with the root, in an immutable holder. Callers show the view from getRoot and
 * reach the buttons, both list views, the title, the check box and the inner layout through the
 * public final fields. If the layout lacks any looked-up id, bind throws a NullPointerException
 * naming that id, so the layout and this class must change together.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.CustomControls.ChangeDirectionCheckBox;
import com.jalvavio.android.R;

public final class SortAndFilterSelectionDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button CancelButton;

  @NonNull
  public final TextView FilterTitleTxt;

  @NonNull
  public final ListView FiltersListView;

  /**
   * Not a separate child: bind stores the root view here, so this field and rootView refer to the
   * same object.
   */
  @NonNull
  public final LinearLayout MainLayout;

  @NonNull
  public final Button OkButton;

  /**
   * Declared with this custom type, so the view under this id must be that class or a subclass;
   * otherwise the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ChangeDirectionCheckBox SearchProductsOptionsCheckBox;

  @NonNull
  public final LinearLayout SearchResultsFromFilterOnlyLayout;

  @NonNull
  public final ListView SortersListView;

  /**
   * Only bind calls this constructor, and only after every lookup has succeeded, so every field of
   * an existing instance is non-null.
   */
  private SortAndFilterSelectionDialogLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull Button CancelButton, @NonNull TextView FilterTitleTxt,
      @NonNull ListView FiltersListView, @NonNull LinearLayout MainLayout,
      @NonNull Button OkButton, @NonNull ChangeDirectionCheckBox SearchProductsOptionsCheckBox,
      @NonNull LinearLayout SearchResultsFromFilterOnlyLayout, @NonNull ListView SortersListView) {
    this.rootView = rootView;
    this.CancelButton = CancelButton;
    this.FilterTitleTxt = FilterTitleTxt;
    this.FiltersListView = FiltersListView;
    this.MainLayout = MainLayout;
    this.OkButton = OkButton;
    this.SearchProductsOptionsCheckBox = SearchProductsOptionsCheckBox;
    this.SearchResultsFromFilterOnlyLayout = SearchResultsFromFilterOnlyLayout;
    this.SortersListView = SortersListView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SortAndFilterSelectionDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_* attributes are not turned into layout params, and
    // the view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SortAndFilterSelectionDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached, so the parent only supplies layout params; any attaching happens
    // on the next lines.
    View root = inflater.inflate(R.layout.sort_and_filter_selection_dialog_layout, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SortAndFilterSelectionDialogLayoutBinding bind(@NonNull View rootView) {
    // Each missing child view breaks out of the block to report its id.
    int id;
    missingId: {
      id = R.id.CancelButton;
      // Lookups run in this fixed order, so when several views are missing only the first in this
      // order is reported.
      Button CancelButton = ViewBindings.findChildViewById(rootView, id);
      if (CancelButton == null) {
        break missingId;
      }

      id = R.id.FilterTitleTxt;
      TextView FilterTitleTxt = ViewBindings.findChildViewById(rootView, id);
      if (FilterTitleTxt == null) {
        break missingId;
      }

      id = R.id.FiltersListView;
      ListView FiltersListView = ViewBindings.findChildViewById(rootView, id);
      if (FiltersListView == null) {
        break missingId;
      }

      // The root is cast rather than looked up; a root that is not a LinearLayout throws
      // ClassCastException here, before OkButton is checked.
      LinearLayout MainLayout = (LinearLayout) rootView;

      id = R.id.OkButton;
      Button OkButton = ViewBindings.findChildViewById(rootView, id);
      if (OkButton == null) {
        break missingId;
      }

      id = R.id.SearchProductsOptionsCheckBox;
      ChangeDirectionCheckBox SearchProductsOptionsCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (SearchProductsOptionsCheckBox == null) {
        break missingId;
      }

      id = R.id.SearchResultsFromFilterOnlyLayout;
      LinearLayout SearchResultsFromFilterOnlyLayout = ViewBindings.findChildViewById(rootView, id);
      if (SearchResultsFromFilterOnlyLayout == null) {
        break missingId;
      }

      id = R.id.SortersListView;
      ListView SortersListView = ViewBindings.findChildViewById(rootView, id);
      if (SortersListView == null) {
        break missingId;
      }

      return new SortAndFilterSelectionDialogLayoutBinding((LinearLayout) rootView, CancelButton,
          FilterTitleTxt, FiltersListView, MainLayout, OkButton, SearchProductsOptionsCheckBox,
          SearchResultsFromFilterOnlyLayout, SortersListView);
    }
    // id still holds the id whose lookup returned null. For example, if FiltersListView is absent,
    // CancelButton and FilterTitleTxt pass and id is R.id.FiltersListView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
