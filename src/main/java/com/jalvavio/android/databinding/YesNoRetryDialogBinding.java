/*
 * Wraps the yes_no_retry_dialog view tree, exposing its message text view, its Yes, No and Retry
 * buttons and the root LinearLayout as typed fields. inflate creates the views from the layout and
 * hands them to bind. bind resolves every child by ID and returns a binding only if each one is
 * found. bind can also be called on a root inflated elsewhere.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.android.R;

public final class YesNoRetryDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout MainLayout;

  @NonNull
  public final TextView MessageTextView;

  @NonNull
  public final Button NoButton;

  @NonNull
  public final Button RetryButton;

  @NonNull
  public final Button YesButton;

  private YesNoRetryDialogBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout MainLayout, @NonNull TextView MessageTextView,
      @NonNull Button NoButton, @NonNull Button RetryButton, @NonNull Button YesButton) {
    this.rootView = rootView;
    this.MainLayout = MainLayout;
    this.MessageTextView = MessageTextView;
    this.NoButton = NoButton;
    this.RetryButton = RetryButton;
    this.YesButton = YesButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static YesNoRetryDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static YesNoRetryDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false and adding the view afterwards lets the parent's layout
    // params apply while keeping attachment under the caller's flag.
    View root = inflater.inflate(R.layout.yes_no_retry_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YesNoRetryDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Breaking out of this labelled block on the first null lookup skips the constructor. id then
    // still holds that view's ID, which is turned into a resource name for the
    // NullPointerException thrown below.
    missingId: {
      // The root itself serves as MainLayout, so this cast fails with a ClassCastException if the
      // root is not a LinearLayout.
      LinearLayout MainLayout = (LinearLayout) rootView;

      id = R.id.MessageTextView;
      TextView MessageTextView = ViewBindings.findChildViewById(rootView, id);
      if (MessageTextView == null) {
        break missingId;
      }

      id = R.id.NoButton;
      Button NoButton = ViewBindings.findChildViewById(rootView, id);
      if (NoButton == null) {
        break missingId;
      }

      id = R.id.RetryButton;
      Button RetryButton = ViewBindings.findChildViewById(rootView, id);
      if (RetryButton == null) {
        break missingId;
      }

      id = R.id.YesButton;
      Button YesButton = ViewBindings.findChildViewById(rootView, id);
      if (YesButton == null) {
        break missingId;
      }

      return new YesNoRetryDialogBinding((LinearLayout) rootView, MainLayout, MessageTextView,
          NoButton, RetryButton, YesButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
