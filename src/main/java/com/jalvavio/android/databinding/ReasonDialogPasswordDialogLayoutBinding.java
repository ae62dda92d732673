/*
 * Gives typed access to the views of reason_dialog_password_dialog_layout: the LinearLayout root,
 * an ok Button, a password EditText and a title TextView. The inflate overloads build the tree and
 * hand it to bind, which also accepts a tree built elsewhere. bind resolves the three children in
 * a fixed order and throws at the first one that is missing.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.android.R;

public final class ReasonDialogPasswordDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout mainLayout;

  @NonNull
  public final Button ok;

  @NonNull
  public final EditText password;

  @NonNull
  public final TextView title;

  private ReasonDialogPasswordDialogLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout mainLayout, @NonNull Button ok, @NonNull EditText password,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.mainLayout = mainLayout;
    this.ok = ok;
    this.password = password;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReasonDialogPasswordDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached tree; no parent supplies layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReasonDialogPasswordDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that parent only supplies layout parameters; the addView below
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.reason_dialog_password_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReasonDialogPasswordDialogLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // No lookup happens here, so mainLayout can never raise the missing-view error; a root that
      // is not a LinearLayout throws ClassCastException instead.
      LinearLayout mainLayout = (LinearLayout) rootView;

      // Each id is stored before its lookup, so after a break id still holds the view that failed;
      // if ok is found but password is not, the message names password and title is never
      // searched.
      id = R.id.ok;
      Button ok = ViewBindings.findChildViewById(rootView, id);
      if (ok == null) {
        break missingId;
      }

      id = R.id.password;
      EditText password = ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ReasonDialogPasswordDialogLayoutBinding((LinearLayout) rootView, mainLayout, ok,
          password, title);
    }
    // Converts the failing id to its resource name so the exception text identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
