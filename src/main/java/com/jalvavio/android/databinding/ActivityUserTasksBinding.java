/*
 * Binds the activity_user_tasks layout, a RelativeLayout root with a single required
 * ExpandableListView. inflate builds the tree and passes it to bind, which finds the list by id
 * and either wraps both views or throws naming the missing id.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.android.R;

public final class ActivityUserTasksBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ExpandableListView userTasksExpandableListView;

  private ActivityUserTasksBinding(@NonNull RelativeLayout rootView,
      @NonNull ExpandableListView userTasksExpandableListView) {
    this.rootView = rootView;
    this.userTasksExpandableListView = userTasksExpandableListView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserTasksBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserTasksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; with attachToParent true a null parent
    // throws at addView.
    View root = inflater.inflate(R.layout.activity_user_tasks, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserTasksBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      // A single lookup, so the only id a failure can report is R.id.userTasksExpandableListView.
      id = R.id.userTasksExpandableListView;
      ExpandableListView userTasksExpandableListView = ViewBindings.findChildViewById(rootView, id);
      if (userTasksExpandableListView == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new ActivityUserTasksBinding((RelativeLayout) rootView, userTasksExpandableListView);
    }
    // Converts the id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
