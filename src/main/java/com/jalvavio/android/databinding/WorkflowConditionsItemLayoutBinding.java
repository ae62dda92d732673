/*
 * Binds a layout whose FrameLayout root holds one required text view. bind reuses the root as the
 * Frame field and looks up only workflow_button_text. With a single lookup it throws directly
 * instead of breaking out of a labeled block, and both inflate overloads end there.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.android.R;

public final class WorkflowConditionsItemLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout Frame;

  @NonNull
  public final TextView workflowButtonText;

  private WorkflowConditionsItemLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout Frame, @NonNull TextView workflowButtonText) {
    this.rootView = rootView;
    this.Frame = Frame;
    this.workflowButtonText = workflowButtonText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WorkflowConditionsItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root detached and without layout parameters from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WorkflowConditionsItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is manual and conditional, so parent must be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.workflow_conditions_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WorkflowConditionsItemLayoutBinding bind(@NonNull View rootView) {
    // The cast comes before the lookup, so a root other than a FrameLayout fails with
    // ClassCastException before the text view is checked.
    FrameLayout Frame = (FrameLayout) rootView;

    int id = R.id.workflow_button_text;
    TextView workflowButtonText = ViewBindings.findChildViewById(rootView, id);
    if (workflowButtonText == null) {
      // The message uses the underscored resource name, not the field name workflowButtonText.
      throw new NullPointerException("Missing required view with ID: ".concat(
              rootView.getResources().getResourceName(id)));
    }

    return new WorkflowConditionsItemLayoutBinding((FrameLayout) rootView, Frame, workflowButtonText);
  }
}
