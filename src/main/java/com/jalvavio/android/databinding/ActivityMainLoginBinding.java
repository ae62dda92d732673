/*
 * Binds the activity_main_login layout to seventeen typed view fields under a ConstraintLayout
 * root. inflate creates the tree and passes its root to bind. bind looks up sixteen children by ID
 * in field order and takes the remaining field, activityMainConstraintLayout, from the root
 * itself. It builds the binding only when every lookup succeeds. A missing child ends binding with
 * a NullPointerException naming its ID, so any binding that exists has all fields set.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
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

public final class ActivityMainLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView LockImageView;

  @NonNull
  public final ImageView PersonImageView;

  @NonNull
  public final TextView VersionTextView;

  /**
   * Not looked up by ID: it is the root view itself, so bind fills it by casting rootView.
   */
  @NonNull
  public final ConstraintLayout activityMainConstraintLayout;

  @NonNull
  public final ImageView askiLogo;

  @NonNull
  public final ImageView companyLogo;

  @NonNull
  public final TextView levelTypeTV;

  @NonNull
  public final Button loginBTN;

  @NonNull
  public final TextInputEditText passwordET;

  @NonNull
  public final ChangeDirectionLinearLayout passwordLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ImageButton settingsIB;

  @NonNull
  public final TextView stam1;

  @NonNull
  public final TextInputEditText userNameET;

  @NonNull
  public final ChangeDirectionLinearLayout userNameLayout;

  @NonNull
  public final TextInputLayout userNameLayout1;

  @NonNull
  public final ChangeDirectionLinearLayout versionLayout;

  /**
   * Only bind calls this, and only after every view has been found, so the non-null annotations
   * hold for each field.
   */
  private ActivityMainLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView LockImageView, @NonNull ImageView PersonImageView,
      @NonNull TextView VersionTextView, @NonNull ConstraintLayout activityMainConstraintLayout,
      @NonNull ImageView askiLogo, @NonNull ImageView companyLogo, @NonNull TextView levelTypeTV,
      @NonNull Button loginBTN, @NonNull TextInputEditText passwordET,
      @NonNull ChangeDirectionLinearLayout passwordLayout, @NonNull ProgressBar progressBar,
      @NonNull ImageButton settingsIB, @NonNull TextView stam1,
      @NonNull TextInputEditText userNameET, @NonNull ChangeDirectionLinearLayout userNameLayout,
      @NonNull TextInputLayout userNameLayout1, @NonNull ChangeDirectionLinearLayout versionLayout) {
    this.rootView = rootView;
    this.LockImageView = LockImageView;
    this.PersonImageView = PersonImageView;
    this.VersionTextView = VersionTextView;
    this.activityMainConstraintLayout = activityMainConstraintLayout;
    this.askiLogo = askiLogo;
    this.companyLogo = companyLogo;
    this.levelTypeTV = levelTypeTV;
    this.loginBTN = loginBTN;
    this.passwordET = passwordET;
    this.passwordLayout = passwordLayout;
    this.progressBar = progressBar;
    this.settingsIB = settingsIB;
    this.stam1 = stam1;
    this.userNameET = userNameET;
    this.userNameLayout = userNameLayout;
    this.userNameLayout1 = userNameLayout1;
    this.versionLayout = versionLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no parent and no attachment; the returned root stays detached
    // until the caller adds it to a view hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the ConstraintLayout root, which bind needs
    // to cast; a given parent still applies its layout params to that root.
    View root = inflater.inflate(R.layout.activity_main_login, parent, false);
    if (attachToParent) {
      // Needs a non-null parent; attachToParent true with parent null throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainLoginBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's ID.
    int id;
    missingId: {
      // Each step assigns id before its lookup, and that order is what lets the error below report
      // the failing view.
      id = R.id.LockImageView;
      ImageView LockImageView = ViewBindings.findChildViewById(rootView, id);
      if (LockImageView == null) {
        break missingId;
      }

      id = R.id.PersonImageView;
      ImageView PersonImageView = ViewBindings.findChildViewById(rootView, id);
      if (PersonImageView == null) {
        break missingId;
      }

      id = R.id.VersionTextView;
      TextView VersionTextView = ViewBindings.findChildViewById(rootView, id);
      if (VersionTextView == null) {
        break missingId;
      }

      // The root is cast here, in the middle of the lookups. A root that is not a ConstraintLayout
      // throws ClassCastException at this point, so a missing askiLogo or any later missing view
      // is never reported. No null check is needed because rootView is the argument itself.
      ConstraintLayout activityMainConstraintLayout = (ConstraintLayout) rootView;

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

      id = R.id.levelTypeTV;
      TextView levelTypeTV = ViewBindings.findChildViewById(rootView, id);
      if (levelTypeTV == null) {
        break missingId;
      }

      id = R.id.loginBTN;
      Button loginBTN = ViewBindings.findChildViewById(rootView, id);
      if (loginBTN == null) {
        break missingId;
      }

      id = R.id.passwordET;
      TextInputEditText passwordET = ViewBindings.findChildViewById(rootView, id);
      if (passwordET == null) {
        break missingId;
      }

      id = R.id.passwordLayout;
      ChangeDirectionLinearLayout passwordLayout = ViewBindings.findChildViewById(rootView, id);
      if (passwordLayout == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.settingsIB;
      ImageButton settingsIB = ViewBindings.findChildViewById(rootView, id);
      if (settingsIB == null) {
        break missingId;
      }

      id = R.id.stam1;
      TextView stam1 = ViewBindings.findChildViewById(rootView, id);
      if (stam1 == null) {
        break missingId;
      }

      id = R.id.userNameET;
      TextInputEditText userNameET = ViewBindings.findChildViewById(rootView, id);
      if (userNameET == null) {
        break missingId;
      }

      id = R.id.userNameLayout;
      ChangeDirectionLinearLayout userNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (userNameLayout == null) {
        break missingId;
      }

      // userNameLayout1 is a TextInputLayout looked up under its own ID, separately from the
      // ChangeDirectionLinearLayout userNameLayout.
      id = R.id.userNameLayout1;
      TextInputLayout userNameLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (userNameLayout1 == null) {
        break missingId;
      }

      id = R.id.versionLayout;
      ChangeDirectionLinearLayout versionLayout = ViewBindings.findChildViewById(rootView, id);
      if (versionLayout == null) {
        break missingId;
      }

      // rootView is cast again here for the root field, which gives the same object as
      // activityMainConstraintLayout.
      return new ActivityMainLoginBinding((ConstraintLayout) rootView, LockImageView,
          PersonImageView, VersionTextView, activityMainConstraintLayout, askiLogo, companyLogo,
          levelTypeTV, loginBTN, passwordET, passwordLayout, progressBar, settingsIB, stam1,
          userNameET, userNameLayout, userNameLayout1, versionLayout);
    }
    // Example: a tree with every view except stam1 reaches this line with id equal to R.id.stam1,
    // and the message ends with that ID's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
