/*
 * Binds the not_supply_line_layout tree: an ExpandableListView, a go-back Button, a nested
 * dummyLayout and an AutoCompleteTextView search field under a LinearLayout root. inflate builds
 * the tree and always finishes in bind. bind finds all four children by id in a fixed order and
 * throws on the first one that is missing. Unlike the other layouts here, no field is the root
 * itself; all four are descendants.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.android.R;

public final class NotSupplyLineLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as ExpandableListView, so a view with this id that is a plain ListView would not match
   * this field's type.
   */
  @NonNull
  public final ExpandableListView ReportLv;

  @NonNull
  public final Button buttonGoBackVisit;

  @NonNull
  public final LinearLayout dummyLayout;

  @NonNull
  public final AutoCompleteTextView searchText;

  private NotSupplyLineLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ExpandableListView ReportLv, @NonNull Button buttonGoBackVisit,
      @NonNull LinearLayout dummyLayout, @NonNull AutoCompleteTextView searchText) {
    this.rootView = rootView;
    this.ReportLv = ReportLv;
    this.buttonGoBackVisit = buttonGoBackVisit;
    this.dummyLayout = dummyLayout;
    this.searchText = searchText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotSupplyLineLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotSupplyLineLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false the parent, if any, only shapes the root's layout params. With it
    // true, parent must be non-null for the addView call.
    View root = inflater.inflate(R.layout.not_supply_line_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotSupplyLineLayoutBinding bind(@NonNull View rootView) {
    // On a missing view, break out and report the id that was last looked up.
    int id;
    missingId: {
      // Lookups go ReportLv, buttonGoBack_visit, dummyLayout, searchText. If the list and the
      // search field are both absent, the error names ReportLv.
      id = R.id.ReportLv;
      ExpandableListView ReportLv = ViewBindings.findChildViewById(rootView, id);
      if (ReportLv == null) {
        break missingId;
      }

      // The id keeps its underscore, while the field drops it and capitalizes the next letter as
      // buttonGoBackVisit.
      id = R.id.buttonGoBack_visit;
      Button buttonGoBackVisit = ViewBindings.findChildViewById(rootView, id);
      if (buttonGoBackVisit == null) {
        break missingId;
      }

      id = R.id.dummyLayout;
      LinearLayout dummyLayout = ViewBindings.findChildViewById(rootView, id);
      if (dummyLayout == null) {
        break missingId;
      }

      id = R.id.searchText;
      AutoCompleteTextView searchText = ViewBindings.findChildViewById(rootView, id);
      if (searchText == null) {
        break missingId;
      }

      // Cast only after every child is found, so a non-LinearLayout root throws ClassCastException
      // at the end, not the start.
      return new NotSupplyLineLayoutBinding((LinearLayout) rootView, ReportLv, buttonGoBackVisit,
          dummyLayout, searchText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
