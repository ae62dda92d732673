/*
 * Wraps the taken image layout: a FrameLayout root holding one ImageView. inflate reads the layout
 * and passes its root to bind. bind finds the image view and builds the instance through the
 * private constructor. If the image view is missing, bind throws a NullPointerException naming its
 * resource id.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.android.R;

public final class TakenImageLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView takenImage;

  private TakenImageLayoutBinding(@NonNull FrameLayout rootView, @NonNull ImageView takenImage) {
    this.rootView = rootView;
    this.takenImage = takenImage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TakenImageLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TakenImageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching yields layout params that fit that parent;
    // attaching, when asked, needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.taken_image_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TakenImageLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the error.
    int id;
    missingId: {
      // The image view is looked up below the root, so the FrameLayout itself can never match this
      // id.
      id = R.id.takenImage;
      ImageView takenImage = ViewBindings.findChildViewById(rootView, id);
      if (takenImage == null) {
        break missingId;
      }

      // Requires the root to be a FrameLayout; any other root type throws ClassCastException.
      return new TakenImageLayoutBinding((FrameLayout) rootView, takenImage);
    }
    // Only one lookup exists, so the reported name is always that of takenImage.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
