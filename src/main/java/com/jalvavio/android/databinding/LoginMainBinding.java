/*
 * Binds the login_main layout to typed fields. The inflate overloads create the view tree and hand
 * its root to bind. bind looks up each required child by id in a fixed order and builds the
 * binding only if all of them are present. The first missing id aborts binding with a
 * NullPointerException that carries that id's resource name. The root LinearLayout is exposed
 * twice, through getRoot and through loginMainLayoutId, and both refer to the same view object.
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

public final class LoginMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button ChangePasswordButton;

  @NonNull
  public final EditText EmloyeeNameEditText;

  @NonNull
  public final EditText EmloyeeNumberEditText;

  @NonNull
  public final Button EnterAndLoadDataButton;

  @NonNull
  public final EditText UserNameEditText;

  @NonNull
  public final ImageView crmImg;

  @NonNull
  public final LinearLayout dummyLayout;

  @NonNull
  public final Button loginClearFields;

  /**
   * This is the same object as rootView. bind takes it by casting the root rather than by a child
   * lookup, so it can never be reported as missing.
   */
  @NonNull
  public final LinearLayout loginMainLayoutId;

  @NonNull
  public final TextView loginMainTitle;

  @NonNull
  public final EditText loginPassword;

  @NonNull
  public final Button loginSignin;

  private LoginMainBinding(@NonNull LinearLayout rootView,
      @NonNull Button ChangePasswordButton, @NonNull EditText EmloyeeNameEditText,
      @NonNull EditText EmloyeeNumberEditText, @NonNull Button EnterAndLoadDataButton,
      @NonNull EditText UserNameEditText, @NonNull ImageView crmImg,
      @NonNull LinearLayout dummyLayout, @NonNull Button loginClearFields,
      @NonNull LinearLayout loginMainLayoutId, @NonNull TextView loginMainTitle,
      @NonNull EditText loginPassword, @NonNull Button loginSignin) {
    this.rootView = rootView;
    this.ChangePasswordButton = ChangePasswordButton;
    this.EmloyeeNameEditText = EmloyeeNameEditText;
    this.EmloyeeNumberEditText = EmloyeeNumberEditText;
    this.EnterAndLoadDataButton = EnterAndLoadDataButton;
    this.UserNameEditText = UserNameEditText;
    this.crmImg = crmImg;
    this.dummyLayout = dummyLayout;
    this.loginClearFields = loginClearFields;
    this.loginMainLayoutId = loginMainLayoutId;
    this.loginMainTitle = loginMainTitle;
    this.loginPassword = loginPassword;
    this.loginSignin = loginSignin;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attachment, so the returned root is detached and has no layout
    // params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns this layout's root rather than the parent,
    // while a non-null parent still supplies layout params. When attachToParent is true, a null
    // parent makes addView throw.
    View root = inflater.inflate(R.layout.login_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginMainBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The lookup order decides which id is reported when several are missing. For example, if both
    // UserNameEditText and login_password are absent, binding stops at UserNameEditText and only
    // that one is named.
    missingId: {
      id = R.id.ChangePasswordButton;
      Button ChangePasswordButton = ViewBindings.findChildViewById(rootView, id);
      if (ChangePasswordButton == null) {
        break missingId;
      }

      id = R.id.EmloyeeNameEditText;
      EditText EmloyeeNameEditText = ViewBindings.findChildViewById(rootView, id);
      if (EmloyeeNameEditText == null) {
        break missingId;
      }

      id = R.id.EmloyeeNumberEditText;
      EditText EmloyeeNumberEditText = ViewBindings.findChildViewById(rootView, id);
      if (EmloyeeNumberEditText == null) {
        break missingId;
      }

      id = R.id.EnterAndLoadDataButton;
      Button EnterAndLoadDataButton = ViewBindings.findChildViewById(rootView, id);
      if (EnterAndLoadDataButton == null) {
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

      id = R.id.login_clear_fields;
      Button loginClearFields = ViewBindings.findChildViewById(rootView, id);
      if (loginClearFields == null) {
        break missingId;
      }

      // No id is assigned for this step. A root that is not a LinearLayout therefore fails here
      // with ClassCastException, before the remaining lookups run, and the missing-id message is
      // not used.
      LinearLayout loginMainLayoutId = (LinearLayout) rootView;

      id = R.id.login_main_title;
      TextView loginMainTitle = ViewBindings.findChildViewById(rootView, id);
      if (loginMainTitle == null) {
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

      // The root is cast again for the rootView field. This cannot fail, because the same cast
      // already succeeded above.
      return new LoginMainBinding((LinearLayout) rootView, ChangePasswordButton,
          EmloyeeNameEditText, EmloyeeNumberEditText, EnterAndLoadDataButton, UserNameEditText,
          crmImg, dummyLayout, loginClearFields, loginMainLayoutId, loginMainTitle, loginPassword,
          loginSignin);
    }
    // This point is reached only through a break, so id holds the lookup that just failed. If
    // login_password is absent, the message ends with that id's full resource name, of the form
    // package:id/login_password.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
