/*
 * Binds the task layout: a RelativeLayout root with two TextViews, an ImageView and a plain view,
 * all under capitalised ids. inflate reads the layout and hands its root to bind. bind looks the
 * four children up in a fixed order and builds the instance through the private constructor. The
 * first missing child ends the lookup and is named in the thrown error.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.android.R;

public final class TaskLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Field names keep the ids' capitalisation exactly as written, so each field matches its R.id
   * constant one to one.
   */
  @NonNull
  public final TextView DescriptionTextView;

  /**
   * Despite its name, this field is an ImageView; a non-image view with this id yields a
   * ClassCastException in bind.
   */
  @NonNull
  public final ImageView IsDoneImageText;

  @NonNull
  public final TextView TaskId;

  /**
   * Typed as plain View, so no widget behaviour is assumed for it.
   */
  @NonNull
  public final View View01;

  private TaskLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView DescriptionTextView, @NonNull ImageView IsDoneImageText,
      @NonNull TextView TaskId, @NonNull View View01) {
    this.rootView = rootView;
    this.DescriptionTextView = DescriptionTextView;
    this.IsDoneImageText = IsDoneImageText;
    this.TaskId = TaskId;
    this.View01 = View01;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TaskLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TaskLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; an explicit addView performs the attach, which
    // requires parent to be non-null.
    View root = inflater.inflate(R.layout.task_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TaskLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the error.
    int id;
    // Order is description, done image, task id, then View01; whichever is the first absent child
    // becomes the reported one.
    missingId: {
      id = R.id.DescriptionTextView;
      TextView DescriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (DescriptionTextView == null) {
        break missingId;
      }

      id = R.id.IsDoneImageText;
      ImageView IsDoneImageText = ViewBindings.findChildViewById(rootView, id);
      if (IsDoneImageText == null) {
        break missingId;
      }

      id = R.id.TaskId;
      TextView TaskId = ViewBindings.findChildViewById(rootView, id);
      if (TaskId == null) {
        break missingId;
      }

      id = R.id.View01;
      View View01 = ViewBindings.findChildViewById(rootView, id);
      if (View01 == null) {
        break missingId;
      }

      // Casting to RelativeLayout happens only after all four children are found, so a wrong root
      // type surfaces as ClassCastException, not as a missing-view error.
      return new TaskLayoutBinding((RelativeLayout) rootView, DescriptionTextView, IsDoneImageText,
          TaskId, View01);
    }
    // For example, with the first three views present and View01 absent, id still holds
    // R.id.View01, and its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
