/*
 * Binds a login form whose root is a TableLayout holding an AutoCompleteTextView for the user name
 * and an EditText for the password. Inflation and direct binding meet in bind. bind resolves the
 * name field first and then the password field, and it throws naming the first missing id, so both
 * fields are non-null on a returned instance.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TableLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.android.R;

public final class DialogUserLoginBinding implements ViewBinding {
  @NonNull
  private final TableLayout rootView;

  @NonNull
  public final AutoCompleteTextView userLoginName;

  @NonNull
  public final EditText userLoginPassword;

  private DialogUserLoginBinding(@NonNull TableLayout rootView,
      @NonNull AutoCompleteTextView userLoginName, @NonNull EditText userLoginPassword) {
    this.rootView = rootView;
    this.userLoginName = userLoginName;
    this.userLoginPassword = userLoginPassword;
  }

  @Override
  @NonNull
  public TableLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUserLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUserLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the table itself is returned and bound. It is added to parent
    // afterwards only if asked, and then parent must be non-null.
    View root = inflater.inflate(R.layout.dialog_user_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUserLoginBinding bind(@NonNull View rootView) {
    // The name field is checked first. If both views are absent, the exception names
    // user_login_name.
    int id;
    missingId: {
      id = R.id.user_login_name;
      AutoCompleteTextView userLoginName = ViewBindings.findChildViewById(rootView, id);
      if (userLoginName == null) {
        break missingId;
      }

      id = R.id.user_login_password;
      EditText userLoginPassword = ViewBindings.findChildViewById(rootView, id);
      if (userLoginPassword == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a TableLayout.
      return new DialogUserLoginBinding((TableLayout) rootView, userLoginName, userLoginPassword);
    }
    // Resolves the failing id to its full resource name. It throws Resources.NotFoundException if
    // the id cannot be resolved.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
