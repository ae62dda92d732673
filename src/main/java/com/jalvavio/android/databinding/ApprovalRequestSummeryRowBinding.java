/*
 * Inflates the approval_request_summery_row layout and binds seven child views, among them a
 * TableLayout named DetailsTable, into public final fields. The inflate overloads produce the view
 * tree and pass it to bind. bind looks up each child in a set order and either builds the binding
 * through the private constructor or throws with the name of the first absent id.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.android.R;

public final class ApprovalRequestSummeryRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView Balance;

  /**
   * bind expects the view carrying R.id.DetailsTable to be a TableLayout; findChildViewById
   * returns it under that type without checking, so a different view type fails with
   * ClassCastException at the assignment.
   */
  @NonNull
  public final TableLayout DetailsTable;

  @NonNull
  public final TextView Remark;

  @NonNull
  public final TextView Requested;

  @NonNull
  public final TextView approvalRequestName;

  @NonNull
  public final TextView archiveRowDcoLabel;

  @NonNull
  public final ImageView isPerformedActivityImageView;

  private ApprovalRequestSummeryRowBinding(@NonNull LinearLayout rootView,
      @NonNull TextView Balance, @NonNull TableLayout DetailsTable, @NonNull TextView Remark,
      @NonNull TextView Requested, @NonNull TextView approvalRequestName,
      @NonNull TextView archiveRowDcoLabel, @NonNull ImageView isPerformedActivityImageView) {
    this.rootView = rootView;
    this.Balance = Balance;
    this.DetailsTable = DetailsTable;
    this.Remark = Remark;
    this.Requested = Requested;
    this.approvalRequestName = approvalRequestName;
    this.archiveRowDcoLabel = archiveRowDcoLabel;
    this.isPerformedActivityImageView = isPerformedActivityImageView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ApprovalRequestSummeryRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent, leaving placement to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ApprovalRequestSummeryRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout parameters here; attachment happens afterwards
    // under the flag, so the layout root is what gets bound.
    View root = inflater.inflate(R.layout.approval_request_summery_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ApprovalRequestSummeryRowBinding bind(@NonNull View rootView) {
    // Looks up each required child view and stops at the first one that is missing.
    int id;
    // Each null result breaks out of this block to the error path, so the constructor is reached
    // only with all seven views found.
    missingId: {
      id = R.id.Balance;
      TextView Balance = ViewBindings.findChildViewById(rootView, id);
      if (Balance == null) {
        break missingId;
      }

      id = R.id.DetailsTable;
      TableLayout DetailsTable = ViewBindings.findChildViewById(rootView, id);
      if (DetailsTable == null) {
        break missingId;
      }

      id = R.id.Remark;
      TextView Remark = ViewBindings.findChildViewById(rootView, id);
      if (Remark == null) {
        break missingId;
      }

      id = R.id.Requested;
      TextView Requested = ViewBindings.findChildViewById(rootView, id);
      if (Requested == null) {
        break missingId;
      }

      // A snake_case id bound to a camel-case field; renaming the id in the layout makes this
      // check fail.
      id = R.id.approval_request_name;
      TextView approvalRequestName = ViewBindings.findChildViewById(rootView, id);
      if (approvalRequestName == null) {
        break missingId;
      }

      id = R.id.archive_row_dco_label;
      TextView archiveRowDcoLabel = ViewBindings.findChildViewById(rootView, id);
      if (archiveRowDcoLabel == null) {
        break missingId;
      }

      id = R.id.isPerformedActivityImageView;
      ImageView isPerformedActivityImageView = ViewBindings.findChildViewById(rootView, id);
      if (isPerformedActivityImageView == null) {
        break missingId;
      }

      return new ApprovalRequestSummeryRowBinding((LinearLayout) rootView, Balance, DetailsTable,
          Remark, Requested, approvalRequestName, archiveRowDcoLabel, isPerformedActivityImageView);
    }
    // If, say, only Requested is missing, then Balance, DetailsTable and Remark pass, id is left
    // at R.id.Requested, and that resource name is put in the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
