/*
 * Binds the manager_approval_requests_layout tree. inflate produces the view tree from the layout
 * resource, and bind checks that its four required children exist before handing them to the
 * private constructor, which stores them as final fields. Lookups run in declaration order and
 * stop at the first absent id, whose resource name goes into the thrown NullPointerException.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.android.R;

public final class ManagerApprovalRequestsLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout DeleteLayout;

  @NonNull
  public final Button btnManagerApprovalRequestsTreatedRequests;

  @NonNull
  public final Button btnManagerApprovalRequestsUntreatedRequests;

  @NonNull
  public final ListView lvManagerApprovalRequests;

  private ManagerApprovalRequestsLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout DeleteLayout, @NonNull Button btnManagerApprovalRequestsTreatedRequests,
      @NonNull Button btnManagerApprovalRequestsUntreatedRequests,
      @NonNull ListView lvManagerApprovalRequests) {
    this.rootView = rootView;
    this.DeleteLayout = DeleteLayout;
    this.btnManagerApprovalRequestsTreatedRequests = btnManagerApprovalRequestsTreatedRequests;
    this.btnManagerApprovalRequestsUntreatedRequests = btnManagerApprovalRequestsUntreatedRequests;
    this.lvManagerApprovalRequests = lvManagerApprovalRequests;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ManagerApprovalRequestsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root receives no container layout parameters and the caller must
    // attach it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ManagerApprovalRequestsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so this call returns the layout's own root. When attachToParent is
    // true, the addView below does the attaching and needs a non-null parent.
    View root = inflater.inflate(R.layout.manager_approval_requests_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ManagerApprovalRequestsLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its id is reported after the block.
    int id;
    missingId: {
      // For example, if only lv_managerApprovalRequests is absent, three lookups succeed, the
      // fourth breaks out with id set to that list view's id, and the exception names it.
      id = R.id.DeleteLayout;
      LinearLayout DeleteLayout = ViewBindings.findChildViewById(rootView, id);
      if (DeleteLayout == null) {
        break missingId;
      }

      id = R.id.btn_managerApprovalRequests_TreatedRequests;
      Button btnManagerApprovalRequestsTreatedRequests = ViewBindings.findChildViewById(rootView, id);
      if (btnManagerApprovalRequestsTreatedRequests == null) {
        break missingId;
      }

      id = R.id.btn_managerApprovalRequests_UntreatedRequests;
      Button btnManagerApprovalRequestsUntreatedRequests = ViewBindings.findChildViewById(rootView, id);
      if (btnManagerApprovalRequestsUntreatedRequests == null) {
        break missingId;
      }

      id = R.id.lv_managerApprovalRequests;
      ListView lvManagerApprovalRequests = ViewBindings.findChildViewById(rootView, id);
      if (lvManagerApprovalRequests == null) {
        break missingId;
      }

      // The root is cast to LinearLayout here, after all four lookups, so a root of another type
      // raises ClassCastException instead of the missing-view error.
      return new ManagerApprovalRequestsLayoutBinding((LinearLayout) rootView, DeleteLayout,
          btnManagerApprovalRequestsTreatedRequests, btnManagerApprovalRequestsUntreatedRequests,
          lvManagerApprovalRequests);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
