/*
 * Gives typed access to a group header row of the orders list: group labels, amount, discount and
 * id text views, a total, and a column titles container. inflate builds the row from
 * R.layout.orders_groups_list_row and passes it to bind. bind finds seven children by id in fixed
 * order and throws a NullPointerException naming the first one absent. Only a complete set reaches
 * the constructor, so fields never hold null.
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

public final class OrdersGroupsListRowBinding implements ViewBinding {
  /**
   * Row root returned by getRoot; bind casts it to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView Amount;

  @NonNull
  public final LinearLayout ColumnTitlesLayout;

  @NonNull
  public final TextView Disc;

  @NonNull
  public final TextView InvId;

  @NonNull
  public final TextView TotalSum;

  @NonNull
  public final TextView tvGroup;

  @NonNull
  public final TextView tvGroup2;

  /**
   * Called solely by bind with views it has already checked for null.
   */
  private OrdersGroupsListRowBinding(@NonNull LinearLayout rootView, @NonNull TextView Amount,
      @NonNull LinearLayout ColumnTitlesLayout, @NonNull TextView Disc, @NonNull TextView InvId,
      @NonNull TextView TotalSum, @NonNull TextView tvGroup, @NonNull TextView tvGroup2) {
    this.rootView = rootView;
    this.Amount = Amount;
    this.ColumnTitlesLayout = ColumnTitlesLayout;
    this.Disc = Disc;
    this.InvId = InvId;
    this.TotalSum = TotalSum;
    this.tvGroup = tvGroup;
    this.tvGroup2 = tvGroup2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrdersGroupsListRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces an unattached row without parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrdersGroupsListRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false keeps its layout parameters while returning the row root
    // itself.
    View root = inflater.inflate(R.layout.orders_groups_list_row, parent, false);
    // parent must be non-null here, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrdersGroupsListRowBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup, used for the message if it fails.
    int id;
    // A break leaves the block early and skips the constructor.
    missingId: {
      // Checks run in order; for example, when ColumnTitlesLayout is absent, id is
      // R.id.ColumnTitlesLayout at the break and the message names it.
      id = R.id.Amount;
      TextView Amount = ViewBindings.findChildViewById(rootView, id);
      if (Amount == null) {
        break missingId;
      }

      id = R.id.ColumnTitlesLayout;
      LinearLayout ColumnTitlesLayout = ViewBindings.findChildViewById(rootView, id);
      if (ColumnTitlesLayout == null) {
        break missingId;
      }

      id = R.id.Disc;
      TextView Disc = ViewBindings.findChildViewById(rootView, id);
      if (Disc == null) {
        break missingId;
      }

      id = R.id.InvId;
      TextView InvId = ViewBindings.findChildViewById(rootView, id);
      if (InvId == null) {
        break missingId;
      }

      id = R.id.TotalSum;
      TextView TotalSum = ViewBindings.findChildViewById(rootView, id);
      if (TotalSum == null) {
        break missingId;
      }

      id = R.id.tvGroup;
      TextView tvGroup = ViewBindings.findChildViewById(rootView, id);
      if (tvGroup == null) {
        break missingId;
      }

      id = R.id.tvGroup2;
      TextView tvGroup2 = ViewBindings.findChildViewById(rootView, id);
      if (tvGroup2 == null) {
        break missingId;
      }

      // ClassCastException arises here if the root is not a LinearLayout.
      return new OrdersGroupsListRowBinding((LinearLayout) rootView, Amount, ColumnTitlesLayout,
          Disc, InvId, TotalSum, tvGroup, tvGroup2);
    }
    // Converts the failing id into a resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
