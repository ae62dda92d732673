/*
 * Wraps the tech_details_list_row view tree, whose root is a TableLayout, and keeps typed
 * references to six of its child views. inflate builds the tree from the layout resource and
 * passes it to bind, and bind can also be called on an existing tree. bind finds each child before
 * it calls the private constructor, so an instance exists only when all six were found, and every
 * public field is then non-null.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.CustomControls.ChangeDirectionLinearLayout;
import com.jalvavio.CustomControls.ChangeDirectionTableRow;
import com.jalvavio.android.R;

public final class TechDetailsListRowBinding implements ViewBinding {
  @NonNull
  private final TableLayout rootView;

  @NonNull
  public final TextView activityNameTV;

  @NonNull
  public final TextView debitStatusTV;

  @NonNull
  public final ChangeDirectionTableRow detailsTableRow;

  @NonNull
  public final TextView itemStatusTV;

  @NonNull
  public final TextView priceTV;

  /**
   * The view with this ID must be a ChangeDirectionLinearLayout, because bind assigns it to that
   * type and a view of another class throws ClassCastException there.
   */
  @NonNull
  public final ChangeDirectionLinearLayout priceTableRow;

  private TechDetailsListRowBinding(@NonNull TableLayout rootView,
      @NonNull TextView activityNameTV, @NonNull TextView debitStatusTV,
      @NonNull ChangeDirectionTableRow detailsTableRow, @NonNull TextView itemStatusTV,
      @NonNull TextView priceTV, @NonNull ChangeDirectionLinearLayout priceTableRow) {
    this.rootView = rootView;
    this.activityNameTV = activityNameTV;
    this.debitStatusTV = debitStatusTV;
    this.detailsTableRow = detailsTableRow;
    this.itemStatusTV = itemStatusTV;
    this.priceTV = priceTV;
    this.priceTableRow = priceTableRow;
  }

  @Override
  @NonNull
  public TableLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TechDetailsListRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TechDetailsListRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build layout params for root. Attaching, if asked
    // for, is done by addView, which throws NullPointerException when attachToParent is true and
    // parent is null.
    View root = inflater.inflate(R.layout.tech_details_list_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TechDetailsListRowBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its ID can be reported below.
    int id;
    // id is updated before each lookup, so once a lookup returns null and breaks out, id names the
    // missing view. Later views are not checked, so only the first gap in the order from
    // activityNameTV to priceTableRow is reported.
    missingId: {
      id = R.id.activityNameTV;
      TextView activityNameTV = ViewBindings.findChildViewById(rootView, id);
      if (activityNameTV == null) {
        break missingId;
      }

      id = R.id.debitStatusTV;
      TextView debitStatusTV = ViewBindings.findChildViewById(rootView, id);
      if (debitStatusTV == null) {
        break missingId;
      }

      id = R.id.detailsTableRow;
      ChangeDirectionTableRow detailsTableRow = ViewBindings.findChildViewById(rootView, id);
      if (detailsTableRow == null) {
        break missingId;
      }

      id = R.id.itemStatusTV;
      TextView itemStatusTV = ViewBindings.findChildViewById(rootView, id);
      if (itemStatusTV == null) {
        break missingId;
      }

      id = R.id.priceTV;
      TextView priceTV = ViewBindings.findChildViewById(rootView, id);
      if (priceTV == null) {
        break missingId;
      }

      id = R.id.priceTableRow;
      ChangeDirectionLinearLayout priceTableRow = ViewBindings.findChildViewById(rootView, id);
      if (priceTableRow == null) {
        break missingId;
      }

      return new TechDetailsListRowBinding((TableLayout) rootView, activityNameTV, debitStatusTV,
          detailsTableRow, itemStatusTV, priceTV, priceTableRow);
    }
    // The numeric ID is turned into its resource name, such as package:id/priceTV, before it goes
    // into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
