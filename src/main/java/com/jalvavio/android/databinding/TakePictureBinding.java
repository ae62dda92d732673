/*
 * Binds the take picture layout: a LinearLayout root with a photo Button and a SurfaceView
 * preview. Either inflate overload reads the layout and hands the root to bind. bind finds the
 * button first, then the preview, and passes both to the private constructor. bind also accepts a
 * root inflated elsewhere, as long as it is a LinearLayout holding both children.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.android.R;

public final class TakePictureBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonTakePhoto;

  /**
   * Held as a SurfaceView, so callers can draw to it through its surface holder without casting.
   */
  @NonNull
  public final SurfaceView preview;

  private TakePictureBinding(@NonNull LinearLayout rootView, @NonNull Button buttonTakePhoto,
      @NonNull SurfaceView preview) {
    this.rootView = rootView;
    this.buttonTakePhoto = buttonTakePhoto;
    this.preview = preview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TakePictureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TakePictureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; the real attach, when requested, is the
    // explicit addView below.
    View root = inflater.inflate(R.layout.take_picture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TakePictureBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the error.
    int id;
    missingId: {
      id = R.id.buttonTakePhoto;
      Button buttonTakePhoto = ViewBindings.findChildViewById(rootView, id);
      if (buttonTakePhoto == null) {
        break missingId;
      }

      id = R.id.preview;
      // Reached only when the button was found, so a failure here reports preview.
      SurfaceView preview = ViewBindings.findChildViewById(rootView, id);
      if (preview == null) {
        break missingId;
      }

      // The root cast runs last; a root that is not a LinearLayout throws ClassCastException
      // rather than the missing-view error.
      return new TakePictureBinding((LinearLayout) rootView, buttonTakePhoto, preview);
    }
    // For example, if the button exists but the preview does not, id holds R.id.preview and the
    // message ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
