/*
 * Gives typed access to one order detail row: a comment area plus six column text views. The
 * inflate overloads create the row from R.layout.order_detail_row and pass it to bind, which finds
 * eight children by id in a fixed order. The first id that finds nothing is reported in a
 * NullPointerException, so a returned binding always has every field filled. Adapters can bind a
 * recycled row view again through bind without inflating it.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.android.R;

public final class OrderDetailRowBinding implements ViewBinding {
  /**
   * The row's top-level view, cast from the view given to bind and returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout CommentLayout;

  @NonNull
  public final TextView CommentText;

  @NonNull
  public final TextView col1;

  @NonNull
  public final TextView col2;

  @NonNull
  public final TextView col3;

  @NonNull
  public final TextView col4;

  @NonNull
  public final TextView col5;

  @NonNull
  public final TextView col6;

  /**
   * Reached only from bind once every lookup has returned non-null, which is why the fields can be
   * marked NonNull.
   */
  private OrderDetailRowBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout CommentLayout, @NonNull TextView CommentText, @NonNull TextView col1,
      @NonNull TextView col2, @NonNull TextView col3, @NonNull TextView col4, @NonNull TextView col5,
      @NonNull TextView col6) {
    this.rootView = rootView;
    this.CommentLayout = CommentLayout;
    this.CommentText = CommentText;
    this.col1 = col1;
    this.col2 = col2;
    this.col3 = col3;
    this.col4 = col4;
    this.col5 = col5;
    this.col6 = col6;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderDetailRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a detached row with no parent layout parameters; the caller decides where it goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderDetailRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and added afterwards, so bind always receives the row itself
    // and not the parent container.
    View root = inflater.inflate(R.layout.order_detail_row, parent, false);
    // Requires parent to be non-null whenever attachToParent is true, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderDetailRowBinding bind(@NonNull View rootView) {
    // Updated before each lookup so the error path can name the id that failed.
    int id;
    // Falling out of this block by break means some view was missing; the return inside it is the
    // only success path.
    missingId: {
      // If CommentLayout is found but CommentText is not, id has moved on to R.id.CommentText and
      // that name appears in the exception.
      id = R.id.CommentLayout;
      LinearLayout CommentLayout = ViewBindings.findChildViewById(rootView, id);
      if (CommentLayout == null) {
        break missingId;
      }

      id = R.id.CommentText;
      TextView CommentText = ViewBindings.findChildViewById(rootView, id);
      if (CommentText == null) {
        break missingId;
      }

      id = R.id.col1;
      TextView col1 = ViewBindings.findChildViewById(rootView, id);
      if (col1 == null) {
        break missingId;
      }

      id = R.id.col2;
      TextView col2 = ViewBindings.findChildViewById(rootView, id);
      if (col2 == null) {
        break missingId;
      }

      id = R.id.col3;
      TextView col3 = ViewBindings.findChildViewById(rootView, id);
      if (col3 == null) {
        break missingId;
      }

      id = R.id.col4;
      TextView col4 = ViewBindings.findChildViewById(rootView, id);
      if (col4 == null) {
        break missingId;
      }

      id = R.id.col5;
      TextView col5 = ViewBindings.findChildViewById(rootView, id);
      if (col5 == null) {
        break missingId;
      }

      id = R.id.col6;
      TextView col6 = ViewBindings.findChildViewById(rootView, id);
      if (col6 == null) {
        break missingId;
      }

      // Throws ClassCastException if the row root is not a LinearLayout.
      return new OrderDetailRowBinding((LinearLayout) rootView, CommentLayout, CommentText, col1,
          col2, col3, col4, col5, col6);
    }
    // Resolves the failing id to its resource name; an id unknown to the resources makes
    // getResourceName throw its own exception instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
