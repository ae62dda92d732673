/*
 * Binds the requester_approval_request_send_summary_layout resource, a LinearLayout root with an
 * ExpandableListView, three buttons and a remark EditText, to typed fields. inflate builds the
 * tree and calls bind; bind looks up the five children in a fixed order and throws a
 * NullPointerException naming the first absent one. A successful bind returns an object whose
 * fields are fixed, and getRoot gives the root for placing on screen.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.android.R;

public final class RequesterApprovalRequestSendSummaryLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A field named like its type: in expression context within this class, ExpandableListView means
   * this field, so the widget class's static members need the qualified name.
   */
  @NonNull
  public final ExpandableListView ExpandableListView;

  @NonNull
  public final Button btnApprovalRequestSummeryBackToProducts;

  @NonNull
  public final Button btnApprovalRequestSummeryFilterByProduct;

  @NonNull
  public final Button btnApprovalRequestSummerySendRequest;

  @NonNull
  public final EditText etApprovalRequestSummeryRemark;

  /**
   * Private; instances come only from bind, after all five lookups succeed.
   */
  private RequesterApprovalRequestSendSummaryLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ExpandableListView ExpandableListView,
      @NonNull Button btnApprovalRequestSummeryBackToProducts,
      @NonNull Button btnApprovalRequestSummeryFilterByProduct,
      @NonNull Button btnApprovalRequestSummerySendRequest,
      @NonNull EditText etApprovalRequestSummeryRemark) {
    this.rootView = rootView;
    this.ExpandableListView = ExpandableListView;
    this.btnApprovalRequestSummeryBackToProducts = btnApprovalRequestSummeryBackToProducts;
    this.btnApprovalRequestSummeryFilterByProduct = btnApprovalRequestSummeryFilterByProduct;
    this.btnApprovalRequestSummerySendRequest = btnApprovalRequestSummerySendRequest;
    this.etApprovalRequestSummeryRemark = etApprovalRequestSummeryRemark;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RequesterApprovalRequestSendSummaryLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent and no attachment, so the root carries no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RequesterApprovalRequestSendSummaryLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the return value stays the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.requester_approval_request_send_summary_layout, parent, false);
    if (attachToParent) {
      // If attachToParent is true, parent must not be null or this throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Only switches off the ResourceType lint check for this method; the lookups run exactly as in
   * the other bind methods.
   */
  @SuppressWarnings("ResourceType")
  @NonNull
  public static RequesterApprovalRequestSendSummaryLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup so the break passes the missing one on to the message
    // below.
    missingId: {
      id = R.id.ExpandableListView;
      // The local variable shadows the type name from here on, so later uses of ExpandableListView
      // in this block mean the found view.
      ExpandableListView ExpandableListView = ViewBindings.findChildViewById(rootView, id);
      if (ExpandableListView == null) {
        break missingId;
      }

      id = R.id.btn_approvalRequestSummery_backToProducts;
      Button btnApprovalRequestSummeryBackToProducts = ViewBindings.findChildViewById(rootView, id);
      if (btnApprovalRequestSummeryBackToProducts == null) {
        break missingId;
      }

      id = R.id.btn_approvalRequestSummery_filterByProduct;
      Button btnApprovalRequestSummeryFilterByProduct = ViewBindings.findChildViewById(rootView, id);
      if (btnApprovalRequestSummeryFilterByProduct == null) {
        break missingId;
      }

      id = R.id.btn_approvalRequestSummery_sendRequest;
      Button btnApprovalRequestSummerySendRequest = ViewBindings.findChildViewById(rootView, id);
      if (btnApprovalRequestSummerySendRequest == null) {
        break missingId;
      }

      id = R.id.et_approvalRequestSummery_remark;
      EditText etApprovalRequestSummeryRemark = ViewBindings.findChildViewById(rootView, id);
      if (etApprovalRequestSummeryRemark == null) {
        break missingId;
      }

      // The root cast happens only here; a root that is not a LinearLayout throws a
      // ClassCastException after all lookups pass.
      return new RequesterApprovalRequestSendSummaryLayoutBinding((LinearLayout) rootView,
          ExpandableListView, btnApprovalRequestSummeryBackToProducts,
          btnApprovalRequestSummeryFilterByProduct, btnApprovalRequestSummerySendRequest,
          etApprovalRequestSummeryRemark);
    }
    // Example: if the send-request button and the remark field are both absent, the block breaks
    // at btn_approvalRequestSummery_sendRequest, and the message ends with
    // package:id/btn_approvalRequestSummery_sendRequest.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
