/*
 * Binds the reset_password_activity_layout resource to typed fields: three password inputs with
 * their TextInputLayout wrappers, a button, two images, a progress bar and a version label inside
 * a ChangeDirectionLinearLayout, all under a ConstraintLayout root. inflate builds the tree and
 * calls bind; bind checks twelve children by id in a fixed order and throws a NullPointerException
 * naming the first absent one. The root is cast to ConstraintLayout only after every child is
 * found, and all fields are set once and never reassigned.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.CustomControls.ChangeDirectionLinearLayout;
import com.jalvavio.android.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class ResetPasswordActivityLayoutBinding implements ViewBinding {
  /**
   * The root is a ConstraintLayout; unlike the other screens, no field exposes it except through
   * getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The password inputs are TextInputEditText views, so a plain EditText with the same id would
   * fail the typed lookup in bind with a ClassCastException.
   */
  @NonNull
  public final TextInputEditText ConfirmPassword;

  @NonNull
  public final TextInputEditText NewPassword;

  @NonNull
  public final TextView VersionTextView;

  @NonNull
  public final ImageView askiLogo;

  @NonNull
  public final ImageView companyLogo;

  @NonNull
  public final Button loginBTN;

  @NonNull
  public final TextInputEditText oldPassword;

  /**
   * The three TextInputLayout fields are looked up on their own and are not tied to the inputs by
   * this class.
   */
  @NonNull
  public final TextInputLayout password2Layout;

  @NonNull
  public final TextInputLayout passwordLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextInputLayout userNameLayout;

  /**
   * A ChangeDirectionLinearLayout; this is looked up by id even though VersionTextView is found
   * separately.
   */
  @NonNull
  public final ChangeDirectionLinearLayout versionLayout;

  /**
   * Private; bind is the only caller, so each argument is already non-null.
   */
  private ResetPasswordActivityLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputEditText ConfirmPassword, @NonNull TextInputEditText NewPassword,
      @NonNull TextView VersionTextView, @NonNull ImageView askiLogo, @NonNull ImageView companyLogo,
      @NonNull Button loginBTN, @NonNull TextInputEditText oldPassword,
      @NonNull TextInputLayout password2Layout, @NonNull TextInputLayout passwordLayout,
      @NonNull ProgressBar progressBar, @NonNull TextInputLayout userNameLayout,
      @NonNull ChangeDirectionLinearLayout versionLayout) {
    this.rootView = rootView;
    this.ConfirmPassword = ConfirmPassword;
    this.NewPassword = NewPassword;
    this.VersionTextView = VersionTextView;
    this.askiLogo = askiLogo;
    this.companyLogo = companyLogo;
    this.loginBTN = loginBTN;
    this.oldPassword = oldPassword;
    this.password2Layout = password2Layout;
    this.passwordLayout = passwordLayout;
    this.progressBar = progressBar;
    this.userNameLayout = userNameLayout;
    this.versionLayout = versionLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ResetPasswordActivityLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, leaving the root detached and without container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ResetPasswordActivityLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the method returns the layout root; if the parent were attached
    // here, inflate would return the parent instead.
    View root = inflater.inflate(R.layout.reset_password_activity_layout, parent, false);
    if (attachToParent) {
      // Throws a NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ResetPasswordActivityLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Twelve lookups share one exit: each sets id first, so a break leaves id on the view that was
    // absent.
    missingId: {
      id = R.id.ConfirmPassword;
      // The generic lookup casts to the declared type, so a view with this id of another class
      // throws a ClassCastException, not the missing-id error.
      TextInputEditText ConfirmPassword = ViewBindings.findChildViewById(rootView, id);
      if (ConfirmPassword == null) {
        break missingId;
      }

      id = R.id.NewPassword;
      TextInputEditText NewPassword = ViewBindings.findChildViewById(rootView, id);
      if (NewPassword == null) {
        break missingId;
      }

      id = R.id.VersionTextView;
      TextView VersionTextView = ViewBindings.findChildViewById(rootView, id);
      if (VersionTextView == null) {
        break missingId;
      }

      id = R.id.askiLogo;
      ImageView askiLogo = ViewBindings.findChildViewById(rootView, id);
      if (askiLogo == null) {
        break missingId;
      }

      id = R.id.companyLogo;
      ImageView companyLogo = ViewBindings.findChildViewById(rootView, id);
      if (companyLogo == null) {
        break missingId;
      }

      id = R.id.loginBTN;
      Button loginBTN = ViewBindings.findChildViewById(rootView, id);
      if (loginBTN == null) {
        break missingId;
      }

      id = R.id.oldPassword;
      TextInputEditText oldPassword = ViewBindings.findChildViewById(rootView, id);
      if (oldPassword == null) {
        break missingId;
      }

      id = R.id.password2Layout;
      TextInputLayout password2Layout = ViewBindings.findChildViewById(rootView, id);
      if (password2Layout == null) {
        break missingId;
      }

      id = R.id.passwordLayout;
      TextInputLayout passwordLayout = ViewBindings.findChildViewById(rootView, id);
      if (passwordLayout == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.userNameLayout;
      TextInputLayout userNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (userNameLayout == null) {
        break missingId;
      }

      id = R.id.versionLayout;
      // Checked last: a missing versionLayout is reported only if every earlier view was found.
      ChangeDirectionLinearLayout versionLayout = ViewBindings.findChildViewById(rootView, id);
      if (versionLayout == null) {
        break missingId;
      }

      // The root cast comes after all twelve lookups, so a root that is not a ConstraintLayout
      // throws a ClassCastException only when every child is present.
      return new ResetPasswordActivityLayoutBinding((ConstraintLayout) rootView, ConfirmPassword,
          NewPassword, VersionTextView, askiLogo, companyLogo, loginBTN, oldPassword,
          password2Layout, passwordLayout, progressBar, userNameLayout, versionLayout);
    }
    // Example: with askiLogo and progressBar both absent, the break happens at askiLogo, which
    // comes first in the order, so the message ends with package:id/askiLogo.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
