/*
 * Gives typed access to the image_viewer layout: a zoomable image in a frame, a title, primary,
 * close and share buttons, and a ConstraintLayout Group. inflate creates the view tree, with or
 * without a parent, and hands the root to bind. bind resolves each child by id and builds the
 * binding only after every lookup has succeeded. The binding holds no state beyond these final
 * references, so it can be rebuilt from the same root at any time.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.google.android.material.button.MaterialButton;
import com.ortiz.touchview.TouchImageView;

import androidx.viewbinding.ViewBindings;
import com.jalvavio.R;

public final class ImageViewerBinding2 {
  private final ConstraintLayout rootLayout;

  public final MaterialButton primaryButton;

  public final ImageButton closeButton;

  public final Group controlGroup;

  public final TouchImageView imageView;

  public final FrameLayout imageContainer;

  public final ImageButton shareButton;

  public final TextView titleView;

  private ImageViewerBinding2(ConstraintLayout rootLayout, MaterialButton primaryButton,
      ImageButton closeButton, Group controlGroup, TouchImageView imageView,
      FrameLayout imageContainer, ImageButton shareButton, TextView titleView) {
    this.rootLayout = rootLayout;
    this.primaryButton = primaryButton;
    this.closeButton = closeButton;
    this.controlGroup = controlGroup;
    this.imageView = imageView;
    this.imageContainer = imageContainer;
    this.shareButton = shareButton;
    this.titleView = titleView;
  }

  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  /**
   * With a null parent and no attaching, the root's layout params are not resolved against any
   * parent; the caller places getRoot() in a container later.
   */
  public static ImageViewerBinding2 inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ImageViewerBinding2 inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToRoot false makes the inflater return the image_viewer root itself,
    // which bind needs. addView then attaches it only on request.
    View root = inflater.inflate(R.layout.image_viewer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in field order, so with several ids absent only the first one reached appears in
   * the exception. For example, if closeButton and titleView are both missing, the message names
   * closeButton.
   */
  public static ImageViewerBinding2 bind(View rootView) {
    int id;
    missingId: {
      id = R.id.primaryButton;
      MaterialButton primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.closeButton;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.controlGroup;
      // Group is a ConstraintLayout helper, but it is located and null-checked exactly like the
      // visible children.
      Group controlGroup = ViewBindings.findChildViewById(rootView, id);
      if (controlGroup == null) {
        break missingId;
      }

      id = R.id.imageView;
      TouchImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.imageContainer;
      FrameLayout imageContainer = ViewBindings.findChildViewById(rootView, id);
      if (imageContainer == null) {
        break missingId;
      }

      id = R.id.shareButton;
      ImageButton shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      id = R.id.titleView;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // Every child was found, but the cast still throws ClassCastException if the layout's root
      // is not a ConstraintLayout.
      return new ImageViewerBinding2((ConstraintLayout) rootView, primaryButton, closeButton,
          controlGroup, imageView, imageContainer, shareButton, titleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
