package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.android.R;

/**
 * Binding for support_layout: the backup and restore buttons of the support screen.
 */
public final class SupportLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button supportBackupButton;

  @NonNull
  public final Button supportRestoreButton;

  private SupportLayoutBinding(@NonNull LinearLayout rootView, @NonNull Button supportBackupButton,
      @NonNull Button supportRestoreButton) {
    this.rootView = rootView;
    this.supportBackupButton = supportBackupButton;
    this.supportRestoreButton = supportRestoreButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SupportLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SupportLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.support_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SupportLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.supportBackupButton;
      Button supportBackupButton = ViewBindings.findChildViewById(rootView, id);
      if (supportBackupButton == null) {
        break missingId;
      }

      id = R.id.supportRestoreButton;
      Button supportRestoreButton = ViewBindings.findChildViewById(rootView, id);
      if (supportRestoreButton == null) {
        break missingId;
      }

      return new SupportLayoutBinding((LinearLayout) rootView, supportBackupButton,
          supportRestoreButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
