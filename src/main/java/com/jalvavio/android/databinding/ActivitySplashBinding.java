/*
 * Binds the activity_splash layout: a ConstraintLayout root with a version text view, two image
 * views and a ChangeDirectionLinearLayout from the app's CustomControls package. inflate creates
 * the views and delegates to bind, which resolves the four children by id in declaration order,
 * fails on the first one missing, and only then builds the binding with the root cast to
 * ConstraintLayout.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.CustomControls.ChangeDirectionLinearLayout;
import com.jalvavio.android.R;

public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Named exactly like its id, R.id.VersionTextView, including the leading capital.
   */
  @NonNull
  public final TextView VersionTextView;

  @NonNull
  public final ImageView askiLogo;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ChangeDirectionLinearLayout versionLayout;

  private ActivitySplashBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView VersionTextView, @NonNull ImageView askiLogo, @NonNull ImageView imageView,
      @NonNull ChangeDirectionLinearLayout versionLayout) {
    this.rootView = rootView;
    this.VersionTextView = VersionTextView;
    this.askiLogo = askiLogo;
    this.imageView = imageView;
    this.versionLayout = versionLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching lets the parent shape the layout parameters
    // while bind still gets a detached tree; attachToParent true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    missingId: {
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

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.versionLayout;
      // The lookup result is assigned to a ChangeDirectionLinearLayout, so the view with this id
      // must be that class or a subclass, or the assignment fails with a ClassCastException.
      ChangeDirectionLinearLayout versionLayout = ViewBindings.findChildViewById(rootView, id);
      if (versionLayout == null) {
        break missingId;
      }

      return new ActivitySplashBinding((ConstraintLayout) rootView, VersionTextView, askiLogo,
          imageView, versionLayout);
    }
    // Runs only after a break, when id still holds the first id that could not be found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
