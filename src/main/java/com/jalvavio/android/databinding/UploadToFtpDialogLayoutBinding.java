/*
 * Holds references to the views of upload_to_ftp_dialog_layout: two buttons, the User and Password
 * edit fields, and the root as MainLayout. inflate builds the tree and delegates to bind. bind
 * finds four views by id, uses the root itself for MainLayout, and throws NullPointerException if
 * any lookup fails. getRoot and MainLayout return the same object.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.android.R;

public final class UploadToFtpDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button CancelButton;

  /**
   * Same object as the private root. bind fills it by casting the root, not by searching for an
   * id.
   */
  @NonNull
  public final LinearLayout MainLayout;

  @NonNull
  public final EditText Password;

  @NonNull
  public final Button UploadButton;

  @NonNull
  public final EditText User;

  private UploadToFtpDialogLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull Button CancelButton, @NonNull LinearLayout MainLayout, @NonNull EditText Password,
      @NonNull Button UploadButton, @NonNull EditText User) {
    this.rootView = rootView;
    this.CancelButton = CancelButton;
    this.MainLayout = MainLayout;
    this.Password = Password;
    this.UploadButton = UploadButton;
    this.User = User;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UploadToFtpDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the new root takes no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UploadToFtpDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed, so the call returns the inflated root that bind then casts.
    View root = inflater.inflate(R.layout.upload_to_ftp_dialog_layout, parent, false);
    // This branch calls addView on the parent, so a null parent combined with true is not
    // supported.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UploadToFtpDialogLayoutBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view.
    int id;
    // Four lookups by id, in the order CancelButton, Password, UploadButton, User. The first null
    // stops the rest from running.
    missingId: {
      id = R.id.CancelButton;
      Button CancelButton = ViewBindings.findChildViewById(rootView, id);
      if (CancelButton == null) {
        break missingId;
      }

      // Runs after CancelButton is found. A root that is not a LinearLayout throws
      // ClassCastException here before the later lookups.
      LinearLayout MainLayout = (LinearLayout) rootView;

      id = R.id.Password;
      EditText Password = ViewBindings.findChildViewById(rootView, id);
      if (Password == null) {
        break missingId;
      }

      id = R.id.UploadButton;
      Button UploadButton = ViewBindings.findChildViewById(rootView, id);
      if (UploadButton == null) {
        break missingId;
      }

      id = R.id.User;
      EditText User = ViewBindings.findChildViewById(rootView, id);
      if (User == null) {
        break missingId;
      }

      return new UploadToFtpDialogLayoutBinding((LinearLayout) rootView, CancelButton, MainLayout,
          Password, UploadButton, User);
    }
    // Names the view that was missing, using the id held when the break happened.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
