/*
 * Wraps a layout whose root is a LinearLayout holding a single list view, so callers can reach the
 * root and the list as typed fields. inflate builds the view tree and passes it to bind, which
 * looks the list up by id and throws if it is absent.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.android.R;

public final class ManagerApprovalResponesLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView lvManagerApprovalRequests;

  private ManagerApprovalResponesLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ListView lvManagerApprovalRequests) {
    this.rootView = rootView;
    this.lvManagerApprovalRequests = lvManagerApprovalRequests;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ManagerApprovalResponesLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ManagerApprovalResponesLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater give the root LayoutParams from the parent
    // without attaching it. Attaching happens on the next line only when asked, so attachToParent
    // true requires a non-null parent.
    View root = inflater.inflate(R.layout.manager_approval_respones_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ManagerApprovalResponesLayoutBinding bind(@NonNull View rootView) {
    int id;
    // If the list is not found, the code breaks out of this block with id still set, so the
    // exception below names that resource, for example one ending in
    // id/lv_managerApprovalRequests.
    missingId: {
      id = R.id.lv_managerApprovalRequests;
      ListView lvManagerApprovalRequests = ViewBindings.findChildViewById(rootView, id);
      if (lvManagerApprovalRequests == null) {
        break missingId;
      }

      return new ManagerApprovalResponesLayoutBinding((LinearLayout) rootView,
          lvManagerApprovalRequests);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
