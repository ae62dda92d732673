/*
 * Binds the pending_orders_childs_list_row layout to typed view references. inflate turns the
 * layout resource into a view tree and hands it to bind. bind looks up each required child by
 * resource id, and the private constructor stores the results in final fields. Callers either
 * inflate a fresh row or bind an existing root view. Either way the result holds one reference per
 * required view, and getRoot returns the LinearLayout the row was built on.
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

/**
 * Instances come only from bind, because the constructor is private. Once construction succeeds,
 * every public field refers to a view that was found under the root.
 */
public final class PendingOrdersChildsListRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView Amount;

  @NonNull
  public final TextView Disc;

  @NonNull
  public final TextView InvId;

  @NonNull
  public final ChangeDirectionTableRow StatusTableRow;

  @NonNull
  public final TextView StatusTextView;

  @NonNull
  public final TextView comment;

  @NonNull
  public final TextView duedate;

  @NonNull
  public final TextView issuedate;

  @NonNull
  public final TableLayout tableLayout1;

  @NonNull
  public final ChangeDirectionTableRow tableRow1;

  private PendingOrdersChildsListRowBinding(@NonNull LinearLayout rootView,
      @NonNull TextView Amount, @NonNull TextView Disc, @NonNull TextView InvId,
      @NonNull ChangeDirectionTableRow StatusTableRow, @NonNull TextView StatusTextView,
      @NonNull TextView comment, @NonNull TextView duedate, @NonNull TextView issuedate,
      @NonNull TableLayout tableLayout1, @NonNull ChangeDirectionTableRow tableRow1) {
    this.rootView = rootView;
    this.Amount = Amount;
    this.Disc = Disc;
    this.InvId = InvId;
    this.StatusTableRow = StatusTableRow;
    this.StatusTextView = StatusTextView;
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
  public static PendingOrdersChildsListRowBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the row is created detached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PendingOrdersChildsListRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the inflater return the row's own root rather than
    // the parent. The parent only supplies layout params here, and any attaching is done by hand
    // below.
    View root = inflater.inflate(R.layout.pending_orders_childs_list_row, parent, false);
    // Here parent must be non-null, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PendingOrdersChildsListRowBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required view that is missing.
    int id;
    missingId: {
      // id is assigned before each lookup, so after a break it still holds the id that failed. For
      // example, if Disc and duedate are both missing, the checks stop at Disc and only Disc is
      // reported.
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

      id = R.id.StatusTableRow;
      ChangeDirectionTableRow StatusTableRow = ViewBindings.findChildViewById(rootView, id);
      if (StatusTableRow == null) {
        break missingId;
      }

      id = R.id.StatusTextView;
      TextView StatusTextView = ViewBindings.findChildViewById(rootView, id);
      if (StatusTextView == null) {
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
      ChangeDirectionTableRow tableRow1 = ViewBindings.findChildViewById(rootView, id);
      if (tableRow1 == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned a view.
      return new PendingOrdersChildsListRowBinding((LinearLayout) rootView, Amount, Disc, InvId,
          StatusTableRow, StatusTextView, comment, duedate, issuedate, tableLayout1, tableRow1);
    }
    // getResourceName gives the full name in package:type/entry form, so the message shows the
    // id's name rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
