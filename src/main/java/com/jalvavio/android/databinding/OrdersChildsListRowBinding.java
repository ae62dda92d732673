/*
 * Wraps one child row of the orders list, exposing its amount, discount, id, comment and date text
 * views plus the table that lays them out. inflate creates the row from
 * R.layout.orders_childs_list_row and passes it to bind. bind resolves eight views by id in a set
 * order, stopping with a NullPointerException at the first one absent. Only when all are present
 * does it build the object, so each field is non-null. One of the looked-up views has the
 * project's own ChangeDirectionTableRow type rather than a platform widget.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.CustomControls.ChangeDirectionTableRow;
import com.jalvavio.android.R;

public final class OrdersChildsListRowBinding implements ViewBinding {
  /**
   * Root of the row, returned by getRoot; bind requires it to be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView Amount;

  @NonNull
  public final TextView Disc;

  @NonNull
  public final TextView InvId;

  @NonNull
  public final TextView comment;

  @NonNull
  public final TextView duedate;

  @NonNull
  public final TextView issuedate;

  @NonNull
  public final TableLayout tableLayout1;

  /**
   * Declared with the custom row class, so the view found under R.id.tableRow1 must be of that
   * class or assignment from findChildViewById fails at runtime.
   */
  @NonNull
  public final ChangeDirectionTableRow tableRow1;

  /**
   * Private so that instances come only from bind, after every view was found.
   */
  private OrdersChildsListRowBinding(@NonNull LinearLayout rootView, @NonNull TextView Amount,
      @NonNull TextView Disc, @NonNull TextView InvId, @NonNull TextView comment,
      @NonNull TextView duedate, @NonNull TextView issuedate, @NonNull TableLayout tableLayout1,
      @NonNull ChangeDirectionTableRow tableRow1) {
    this.rootView = rootView;
    this.Amount = Amount;
    this.Disc = Disc;
    this.InvId = InvId;
    this.comment = comment;
    this.duedate = duedate;
    this.issuedate = issuedate;
    this.tableLayout1 = tableLayout1;
    this.tableRow1 = tableRow1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrdersChildsListRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the row with no parent and does not attach it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrdersChildsListRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached and then adding the root to parent keeps root as the row itself, which
    // bind needs as its search root and cast target.
    View root = inflater.inflate(R.layout.orders_childs_list_row, parent, false);
    // A true flag with a null parent ends in NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrdersChildsListRowBinding bind(@NonNull View rootView) {
    // Tracks the id being resolved; after a break it is the first one that was missing.
    int id;
    // Every failed lookup jumps past the return to the error code after this block.
    missingId: {
      // Order matters only for which missing view is reported: if both Amount and Disc are absent,
      // the message names Amount because it is checked first.
      id = R.id.Amount;
      TextView Amount = ViewBindings.findChildViewById(rootView, id);
      if (Amount == null) {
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

      id = R.id.comment;
      TextView comment = ViewBindings.findChildViewById(rootView, id);
      if (comment == null) {
        break missingId;
      }

      id = R.id.duedate;
      TextView duedate = ViewBindings.findChildViewById(rootView, id);
      if (duedate == null) {
        break missingId;
      }

      id = R.id.issuedate;
      TextView issuedate = ViewBindings.findChildViewById(rootView, id);
      if (issuedate == null) {
        break missingId;
      }

      id = R.id.tableLayout1;
      TableLayout tableLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (tableLayout1 == null) {
        break missingId;
      }

      id = R.id.tableRow1;
      // findChildViewById infers its generic type from this declaration, so a view of another
      // class under this id raises ClassCastException here.
      ChangeDirectionTableRow tableRow1 = ViewBindings.findChildViewById(rootView, id);
      if (tableRow1 == null) {
        break missingId;
      }

      // The cast of the root to LinearLayout happens here, after all child lookups.
      return new OrdersChildsListRowBinding((LinearLayout) rootView, Amount, Disc, InvId, comment,
          duedate, issuedate, tableLayout1, tableRow1);
    }
    // Builds the message from the resource name of the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
