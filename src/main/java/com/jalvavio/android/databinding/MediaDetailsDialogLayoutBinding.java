/*
 * Binds a small media details dialog whose root LinearLayout also serves as the main layout,
 * holding an OK button and two text views for file and picture counts. inflate produces the tree
 * and bind checks the three child ids in order, either building the binding or throwing with the
 * name of the first id that is missing.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.android.R;

public final class MediaDetailsDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout MainLayout;

  @NonNull
  public final Button OkButton;

  @NonNull
  public final TextView QuantityOfFiles;

  @NonNull
  public final TextView QuantityOfPictures;

  private MediaDetailsDialogLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout MainLayout, @NonNull Button OkButton,
      @NonNull TextView QuantityOfFiles, @NonNull TextView QuantityOfPictures) {
    this.rootView = rootView;
    this.MainLayout = MainLayout;
    this.OkButton = OkButton;
    this.QuantityOfFiles = QuantityOfFiles;
    this.QuantityOfPictures = QuantityOfPictures;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaDetailsDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaDetailsDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams here; attaching is left to the next step, which needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.media_details_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaDetailsDialogLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // MainLayout is the root itself, cast before any id is checked, so a root of another type
      // fails with ClassCastException before lookups start. MainLayout and getRoot() refer to the
      // same object.
      LinearLayout MainLayout = (LinearLayout) rootView;

      id = R.id.OkButton;
      Button OkButton = ViewBindings.findChildViewById(rootView, id);
      if (OkButton == null) {
        break missingId;
      }

      id = R.id.QuantityOfFiles;
      TextView QuantityOfFiles = ViewBindings.findChildViewById(rootView, id);
      if (QuantityOfFiles == null) {
        break missingId;
      }

      id = R.id.QuantityOfPictures;
      TextView QuantityOfPictures = ViewBindings.findChildViewById(rootView, id);
      if (QuantityOfPictures == null) {
        break missingId;
      }

      return new MediaDetailsDialogLayoutBinding((LinearLayout) rootView, MainLayout, OkButton,
          QuantityOfFiles, QuantityOfPictures);
    }
    // Only the first missing id is reported. If both OkButton and QuantityOfFiles are absent, the
    // message names OkButton, because its lookup runs first and breaks out of the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
