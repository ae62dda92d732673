/*
 * Binds one manager_approval_requests_summary_row tree, whose root is a
 * ChangeDirectionLinearLayout rather than a plain LinearLayout. inflate turns the row layout into
 * a view tree and passes it to bind. bind fetches each required child by id and, if one is absent,
 * stops there and throws with its resource name. Otherwise it builds an immutable holder through
 * the private constructor. Callers then reach the text, check box and image views through the
 * public final fields and place getRoot() where the row belongs.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.CustomControls.ChangeDirectionLinearLayout;
import com.jalvavio.android.R;

public final class ManagerApprovalRequestsSummaryRowBinding implements ViewBinding {
  /**
   * getRoot returns this with its custom type, so callers need no cast. bind supplies it by
   * casting its argument, which therefore must be a ChangeDirectionLinearLayout.
   */
  @NonNull
  private final ChangeDirectionLinearLayout rootView;

  @NonNull
  public final TextView CustomerId;

  /**
   * Typed as CheckBox, so bind's generic lookup casts the view with the IsChecked id and fails
   * with ClassCastException if the layout declares another widget type under it.
   */
  @NonNull
  public final CheckBox IsChecked;

  @NonNull
  public final ImageView IsNewImageView;

  @NonNull
  public final TextView TimeAndDate;

  @NonNull
  public final TextView txtManagerApprovalRequestsCustomerNameID;

  @NonNull
  public final TextView txtManagerApprovalRequestsDocTotal;

  @NonNull
  public final TextView txtManagerApprovalRequestsRemark;

  @NonNull
  public final TextView txtManagerApprovalRequestsRequesterName;

  /**
   * Keeps references only; because the fields are final, a holder built for one row view stays
   * tied to that view.
   */
  private ManagerApprovalRequestsSummaryRowBinding(@NonNull ChangeDirectionLinearLayout rootView,
      @NonNull TextView CustomerId, @NonNull CheckBox IsChecked, @NonNull ImageView IsNewImageView,
      @NonNull TextView TimeAndDate, @NonNull TextView txtManagerApprovalRequestsCustomerNameID,
      @NonNull TextView txtManagerApprovalRequestsDocTotal,
      @NonNull TextView txtManagerApprovalRequestsRemark,
      @NonNull TextView txtManagerApprovalRequestsRequesterName) {
    this.rootView = rootView;
    this.CustomerId = CustomerId;
    this.IsChecked = IsChecked;
    this.IsNewImageView = IsNewImageView;
    this.TimeAndDate = TimeAndDate;
    this.txtManagerApprovalRequestsCustomerNameID = txtManagerApprovalRequestsCustomerNameID;
    this.txtManagerApprovalRequestsDocTotal = txtManagerApprovalRequestsDocTotal;
    this.txtManagerApprovalRequestsRemark = txtManagerApprovalRequestsRemark;
    this.txtManagerApprovalRequestsRequesterName = txtManagerApprovalRequestsRequesterName;
  }

  @Override
  @NonNull
  public ChangeDirectionLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ManagerApprovalRequestsSummaryRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a detached row with no parent layout parameters. To size the root for a specific
    // container, use the overload with a parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ManagerApprovalRequestsSummaryRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so it returns the row's own root for bind. Attaching
    // with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.manager_approval_requests_summary_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ManagerApprovalRequestsSummaryRowBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its id is reported after the block.
    int id;
    missingId: {
      // Lookups follow this fixed order; if both CustomerId and TimeAndDate are absent, the break
      // happens at CustomerId and only that id is reported.
      id = R.id.CustomerId;
      TextView CustomerId = ViewBindings.findChildViewById(rootView, id);
      if (CustomerId == null) {
        break missingId;
      }

      id = R.id.IsChecked;
      CheckBox IsChecked = ViewBindings.findChildViewById(rootView, id);
      if (IsChecked == null) {
        break missingId;
      }

      id = R.id.IsNewImageView;
      ImageView IsNewImageView = ViewBindings.findChildViewById(rootView, id);
      if (IsNewImageView == null) {
        break missingId;
      }

      id = R.id.TimeAndDate;
      TextView TimeAndDate = ViewBindings.findChildViewById(rootView, id);
      if (TimeAndDate == null) {
        break missingId;
      }

      id = R.id.txt_manager_approval_requests_CustomerNameID;
      TextView txtManagerApprovalRequestsCustomerNameID = ViewBindings.findChildViewById(rootView, id);
      if (txtManagerApprovalRequestsCustomerNameID == null) {
        break missingId;
      }

      id = R.id.txt_manager_approval_requests_DocTotal;
      TextView txtManagerApprovalRequestsDocTotal = ViewBindings.findChildViewById(rootView, id);
      if (txtManagerApprovalRequestsDocTotal == null) {
        break missingId;
      }

      id = R.id.txt_manager_approval_requests_remark;
      TextView txtManagerApprovalRequestsRemark = ViewBindings.findChildViewById(rootView, id);
      if (txtManagerApprovalRequestsRemark == null) {
        break missingId;
      }

      id = R.id.txt_manager_approval_requests_RequesterName;
      TextView txtManagerApprovalRequestsRequesterName = ViewBindings.findChildViewById(rootView, id);
      if (txtManagerApprovalRequestsRequesterName == null) {
        break missingId;
      }

      // Reached only when all eight child lookups found a view.
      return new ManagerApprovalRequestsSummaryRowBinding((ChangeDirectionLinearLayout) rootView,
          CustomerId, IsChecked, IsNewImageView, TimeAndDate, txtManagerApprovalRequestsCustomerNameID,
          txtManagerApprovalRequestsDocTotal, txtManagerApprovalRequestsRemark,
          txtManagerApprovalRequestsRequesterName);
    }
    // id still holds the value set just before the failed lookup, and getResourceName renders it
    // in package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
