/*
 * Inflates the approve_picture_dialog_layout and binds an ImageView, two buttons and a FrameLayout
 * found under its root, plus the root itself exposed a second time as MainLayout. The inflate
 * overloads feed bind, which throws with the missing resource name if a required child is absent.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.android.R;

public final class ApprovePictureDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ImageView;

  /**
   * The same object as the root returned by getRoot; bind assigns it from the root rather than
   * searching for it.
   */
  @NonNull
  public final LinearLayout MainLayout;

  @NonNull
  public final Button OkButton;

  @NonNull
  public final Button TakePictureButton;

  @NonNull
  public final FrameLayout preview;

  private ApprovePictureDialogLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ImageView, @NonNull LinearLayout MainLayout, @NonNull Button OkButton,
      @NonNull Button TakePictureButton, @NonNull FrameLayout preview) {
    this.rootView = rootView;
    this.ImageView = ImageView;
    this.MainLayout = MainLayout;
    this.OkButton = OkButton;
    this.TakePictureButton = TakePictureButton;
    this.preview = preview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent and without attaching; the caller places the returned root.
   */
  @NonNull
  public static ApprovePictureDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ApprovePictureDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root, so bind receives the LinearLayout
    // it casts.
    View root = inflater.inflate(R.layout.approve_picture_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ApprovePictureDialogLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child view and stops at the first one that is missing.
    int id;
    missingId: {
      id = R.id.ImageView;
      ImageView ImageView = ViewBindings.findChildViewById(rootView, id);
      if (ImageView == null) {
        break missingId;
      }

      // MainLayout is taken by casting rootView rather than searched for, since findChildViewById
      // only looks at the root's descendants; no id is set for it, so it can never be the reported
      // missing view.
      LinearLayout MainLayout = (LinearLayout) rootView;

      id = R.id.OkButton;
      Button OkButton = ViewBindings.findChildViewById(rootView, id);
      if (OkButton == null) {
        break missingId;
      }

      id = R.id.TakePictureButton;
      Button TakePictureButton = ViewBindings.findChildViewById(rootView, id);
      if (TakePictureButton == null) {
        break missingId;
      }

      id = R.id.preview;
      FrameLayout preview = ViewBindings.findChildViewById(rootView, id);
      if (preview == null) {
        break missingId;
      }

      return new ApprovePictureDialogLayoutBinding((LinearLayout) rootView, ImageView, MainLayout,
          OkButton, TakePictureButton, preview);
    }
    // For instance, if preview is missing, ImageView, OkButton and TakePictureButton pass, and the
    // message carries the resource name of R.id.preview.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
