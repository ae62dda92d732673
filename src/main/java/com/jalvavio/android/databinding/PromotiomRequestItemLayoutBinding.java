/*
 * Wraps a request item layout with a LinearLayout root and exposes seven of its child views as
 * typed final fields. inflate builds the tree from R.layout.promotiom_request_item_layout and
 * passes the root to bind. bind looks up each id in order and throws at the first one absent, so a
 * returned binding has every field set.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.android.R;

public final class PromotiomRequestItemLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as a plain View, so the layout may declare any view class under R.id.BorderView without
   * the assignment failing on a cast.
   */
  @NonNull
  public final View BorderView;

  @NonNull
  public final TextView Comment;

  @NonNull
  public final TextView CustomerName;

  @NonNull
  public final TextView DateCreated;

  @NonNull
  public final Button EditButton;

  @NonNull
  public final TextView Status;

  @NonNull
  public final ImageView StatusImage;

  private PromotiomRequestItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull View BorderView, @NonNull TextView Comment, @NonNull TextView CustomerName,
      @NonNull TextView DateCreated, @NonNull Button EditButton, @NonNull TextView Status,
      @NonNull ImageView StatusImage) {
    this.rootView = rootView;
    this.BorderView = BorderView;
    this.Comment = Comment;
    this.CustomerName = CustomerName;
    this.DateCreated = DateCreated;
    this.EditButton = EditButton;
    this.Status = Status;
    this.StatusImage = StatusImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PromotiomRequestItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout attributes produce no LayoutParams, and the caller
    // attaches the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PromotiomRequestItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here, and addView attaches the view when asked.
    // If attachToParent is true and parent is null, addView throws.
    View root = inflater.inflate(R.layout.promotiom_request_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PromotiomRequestItemLayoutBinding bind(@NonNull View rootView) {
    // After a break this still holds the id of the view that was not found.
    int id;
    // Any break jumps past the return to the exception below. For example, if R.id.EditButton were
    // absent, Status and StatusImage would never be searched, and the message would name
    // EditButton.
    missingId: {
      id = R.id.BorderView;
      View BorderView = ViewBindings.findChildViewById(rootView, id);
      if (BorderView == null) {
        break missingId;
      }

      id = R.id.Comment;
      TextView Comment = ViewBindings.findChildViewById(rootView, id);
      if (Comment == null) {
        break missingId;
      }

      id = R.id.CustomerName;
      TextView CustomerName = ViewBindings.findChildViewById(rootView, id);
      if (CustomerName == null) {
        break missingId;
      }

      id = R.id.DateCreated;
      TextView DateCreated = ViewBindings.findChildViewById(rootView, id);
      if (DateCreated == null) {
        break missingId;
      }

      id = R.id.EditButton;
      Button EditButton = ViewBindings.findChildViewById(rootView, id);
      if (EditButton == null) {
        break missingId;
      }

      id = R.id.Status;
      TextView Status = ViewBindings.findChildViewById(rootView, id);
      if (Status == null) {
        break missingId;
      }

      id = R.id.StatusImage;
      ImageView StatusImage = ViewBindings.findChildViewById(rootView, id);
      if (StatusImage == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed. A root that is not a LinearLayout throws
      // ClassCastException here.
      return new PromotiomRequestItemLayoutBinding((LinearLayout) rootView, BorderView, Comment,
          CustomerName, DateCreated, EditButton, Status, StatusImage);
    }
    // Converts the id that failed into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
