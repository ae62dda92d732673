/*
 * Gives typed access to the views of the login layout so callers need no id lookups of their own.
 * Either inflate overload builds the view tree and passes its root to bind. bind finds five
 * required children by id and stops at the first missing one, naming it. The fields are final, so
 * the binding reflects the tree as it was when bound.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.android.R;

public final class LoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView crmImg;

  @NonNull
  public final LinearLayout dummyLayout;

  @NonNull
  public final Button loginCancel;

  @NonNull
  public final EditText loginPassword;

  @NonNull
  public final Button loginSignin;

  private LoginBinding(@NonNull LinearLayout rootView, @NonNull ImageView crmImg,
      @NonNull LinearLayout dummyLayout, @NonNull Button loginCancel,
      @NonNull EditText loginPassword, @NonNull Button loginSignin) {
    this.rootView = rootView;
    this.crmImg = crmImg;
    this.dummyLayout = dummyLayout;
    this.loginCancel = loginCancel;
    this.loginPassword = loginPassword;
    this.loginSignin = loginSignin;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root is detached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The layout is inflated unattached and added afterwards so that the parent still supplies
    // layout params while inflate returns the layout's own root, not the parent. If attachToParent
    // is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Every failed lookup breaks out of this block to the throw below. The return inside the block
    // runs only when all five lookups succeed.
    missingId: {
      id = R.id.crm_img;
      ImageView crmImg = ViewBindings.findChildViewById(rootView, id);
      if (crmImg == null) {
        break missingId;
      }

      id = R.id.dummyLayout;
      LinearLayout dummyLayout = ViewBindings.findChildViewById(rootView, id);
      if (dummyLayout == null) {
        break missingId;
      }

      id = R.id.login_cancel;
      Button loginCancel = ViewBindings.findChildViewById(rootView, id);
      if (loginCancel == null) {
        break missingId;
      }

      id = R.id.login_password;
      EditText loginPassword = ViewBindings.findChildViewById(rootView, id);
      if (loginPassword == null) {
        break missingId;
      }

      id = R.id.login_signin;
      Button loginSignin = ViewBindings.findChildViewById(rootView, id);
      if (loginSignin == null) {
        break missingId;
      }

      // The root is cast only after every child is found, so a missing child is reported before a
      // root of the wrong type, which would throw ClassCastException here.
      return new LoginBinding((LinearLayout) rootView, crmImg, dummyLayout, loginCancel,
          loginPassword, loginSignin);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
