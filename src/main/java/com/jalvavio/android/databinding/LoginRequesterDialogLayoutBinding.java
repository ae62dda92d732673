/*
 * Binds the login_requester_dialog_layout tree to typed fields. The inflate overloads build the
 * tree and pass its root to bind. bind first takes the root itself as MainLayout, then finds nine
 * children by id in order. Binding succeeds only if all nine exist. Otherwise bind throws a
 * NullPointerException naming the first id that was not found. Each bind call creates a new
 * binding object over whatever views the root currently holds.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.android.R;

public final class LoginRequesterDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is the same object as rootView and as the result of getRoot. It is obtained by casting
   * the root, not by an id lookup.
   */
  @NonNull
  public final LinearLayout MainLayout;

  @NonNull
  public final TextView MessageTextView;

  @NonNull
  public final TextView TitleTextView;

  @NonNull
  public final EditText UserNameEditText;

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

  @NonNull
  public final EditText loginUser;

  private LoginRequesterDialogLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout MainLayout, @NonNull TextView MessageTextView,
      @NonNull TextView TitleTextView, @NonNull EditText UserNameEditText,
      @NonNull ImageView crmImg, @NonNull LinearLayout dummyLayout, @NonNull Button loginCancel,
      @NonNull EditText loginPassword, @NonNull Button loginSignin, @NonNull EditText loginUser) {
    this.rootView = rootView;
    this.MainLayout = MainLayout;
    this.MessageTextView = MessageTextView;
    this.TitleTextView = TitleTextView;
    this.UserNameEditText = UserNameEditText;
    this.crmImg = crmImg;
    this.dummyLayout = dummyLayout;
    this.loginCancel = loginCancel;
    this.loginPassword = loginPassword;
    this.loginSignin = loginSignin;
    this.loginUser = loginUser;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginRequesterDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root detached and without layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginRequesterDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached and then calling addView lets inflate return this layout's root while
    // the parent, if given, still shapes its layout params. attachToParent true with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.login_requester_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginRequesterDialogLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // The root cast runs first and records no id. A root of the wrong type therefore throws
      // ClassCastException before any child lookup and never reaches the missing-id message.
      LinearLayout MainLayout = (LinearLayout) rootView;

      id = R.id.MessageTextView;
      TextView MessageTextView = ViewBindings.findChildViewById(rootView, id);
      if (MessageTextView == null) {
        break missingId;
      }

      id = R.id.TitleTextView;
      TextView TitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (TitleTextView == null) {
        break missingId;
      }

      id = R.id.UserNameEditText;
      EditText UserNameEditText = ViewBindings.findChildViewById(rootView, id);
      if (UserNameEditText == null) {
        break missingId;
      }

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

      id = R.id.login_user;
      EditText loginUser = ViewBindings.findChildViewById(rootView, id);
      if (loginUser == null) {
        break missingId;
      }

      // This second cast of the root repeats the one at the top of the block, so it cannot fail at
      // this point.
      return new LoginRequesterDialogLayoutBinding((LinearLayout) rootView, MainLayout,
          MessageTextView, TitleTextView, UserNameEditText, crmImg, dummyLayout, loginCancel,
          loginPassword, loginSignin, loginUser);
    }
    // Only a break reaches here, so id holds the failed lookup. If TitleTextView and login_user
    // were both absent, TitleTextView is the one named, because it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
