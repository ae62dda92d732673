/*
 * Binds the activity_log_layout layout, a LinearLayout root holding a ListView and a
 * ChangeDirectionCheckBox, to typed fields. inflate creates the tree and hands the root to bind.
 * bind finds both children by ID and throws a NullPointerException naming the first one it cannot
 * find.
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

import com.jalvavio.CustomControls.ChangeDirectionCheckBox;
import com.jalvavio.android.R;

public final class ActivityLogLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The field ActivityLog comes from the ID Activity_log; code that refers to this view by ID must
   * use R.id.Activity_log.
   */
  @NonNull
  public final ListView ActivityLog;

  @NonNull
  public final ChangeDirectionCheckBox ShowStartOrEndVisitCheckBox;

  private ActivityLogLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ListView ActivityLog,
      @NonNull ChangeDirectionCheckBox ShowStartOrEndVisitCheckBox) {
    this.rootView = rootView;
    this.ActivityLog = ActivityLog;
    this.ShowStartOrEndVisitCheckBox = ShowStartOrEndVisitCheckBox;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflated LinearLayout as the returned view; addView below does the
    // attaching when it is requested.
    View root = inflater.inflate(R.layout.activity_log_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLogLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's ID.
    int id;
    missingId: {
      id = R.id.Activity_log;
      ListView ActivityLog = ViewBindings.findChildViewById(rootView, id);
      if (ActivityLog == null) {
        break missingId;
      }

      id = R.id.ShowStartOrEndVisitCheckBox;
      ChangeDirectionCheckBox ShowStartOrEndVisitCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (ShowStartOrEndVisitCheckBox == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, after both lookups have succeeded; another
      // root type throws ClassCastException instead of the missing-view error.
      return new ActivityLogLayoutBinding((LinearLayout) rootView, ActivityLog,
          ShowStartOrEndVisitCheckBox);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
