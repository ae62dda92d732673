/*
 * Wraps the yes_no_dialog_layout view tree, giving typed fields for its three buttons, its text
 * view and its root LinearLayout. Callers either inflate the layout through inflate, which then
 * calls bind, or pass an already inflated root to bind directly. Either way, bind looks up each
 * child by ID and builds the instance only when all of them are present.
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

public final class YesNoDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button BackButton;

  @NonNull
  public final Button CancelButton;

  @NonNull
  public final LinearLayout MainLayout;

  @NonNull
  public final Button OkButton;

  @NonNull
  public final TextView Text;

  private YesNoDialogLayoutBinding(@NonNull LinearLayout rootView, @NonNull Button BackButton,
      @NonNull Button CancelButton, @NonNull LinearLayout MainLayout, @NonNull Button OkButton,
      @NonNull TextView Text) {
    this.rootView = rootView;
    this.BackButton = BackButton;
    this.CancelButton = CancelButton;
    this.MainLayout = MainLayout;
    this.OkButton = OkButton;
    this.Text = Text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static YesNoDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static YesNoDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated with attachToParent false so the parent can still supply layout params,
    // and it is added by hand below only when the caller asked for it.
    View root = inflater.inflate(R.layout.yes_no_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YesNoDialogLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each step stores the ID in id before the lookup, so a break out of this block leaves id
    // holding the first missing view, which the code after the block turns into a resource name
    // for the exception message.
    missingId: {
      id = R.id.BackButton;
      Button BackButton = ViewBindings.findChildViewById(rootView, id);
      if (BackButton == null) {
        break missingId;
      }

      id = R.id.CancelButton;
      Button CancelButton = ViewBindings.findChildViewById(rootView, id);
      if (CancelButton == null) {
        break missingId;
      }

      // MainLayout is the root view itself rather than a child, so bind needs a LinearLayout root
      // and fails with a ClassCastException otherwise.
      LinearLayout MainLayout = (LinearLayout) rootView;

      id = R.id.OkButton;
      Button OkButton = ViewBindings.findChildViewById(rootView, id);
      if (OkButton == null) {
        break missingId;
      }

      id = R.id.Text;
      TextView Text = ViewBindings.findChildViewById(rootView, id);
      if (Text == null) {
        break missingId;
      }

      return new YesNoDialogLayoutBinding((LinearLayout) rootView, BackButton, CancelButton,
          MainLayout, OkButton, Text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
