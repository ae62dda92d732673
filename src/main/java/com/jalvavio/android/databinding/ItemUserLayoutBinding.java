/*
 * Gives typed access to the two text views, userIdTV and userNameTV, in the item_user_layout
 * layout, whose root is a ChangeDirectionLinearLayout. inflate builds the tree and passes its root
 * to bind. bind finds both views in order, throws with the resource name of the first one missing,
 * and otherwise calls the private constructor.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.CustomControls.ChangeDirectionLinearLayout;
import com.jalvavio.android.R;

public final class ItemUserLayoutBinding implements ViewBinding {
  /**
   * bind casts the root to ChangeDirectionLinearLayout, so a layout with another root type fails
   * with a ClassCastException.
   */
  @NonNull
  private final ChangeDirectionLinearLayout rootView;

  @NonNull
  public final TextView userIdTV;

  @NonNull
  public final TextView userNameTV;

  private ItemUserLayoutBinding(@NonNull ChangeDirectionLinearLayout rootView,
      @NonNull TextView userIdTV, @NonNull TextView userNameTV) {
    this.rootView = rootView;
    this.userIdTV = userIdTV;
    this.userNameTV = userNameTV;
  }

  @Override
  @NonNull
  public ChangeDirectionLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUserLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Neither parent nor attach; the caller adds getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUserLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false so that the inflater returns the layout root; a given parent still
    // supplies layout params.
    View root = inflater.inflate(R.layout.item_user_layout, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUserLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // If userIdTV is missing, the block breaks at once with id set to R.id.userIdTV, and
    // userNameTV is never searched for.
    missingId: {
      id = R.id.userIdTV;
      TextView userIdTV = ViewBindings.findChildViewById(rootView, id);
      if (userIdTV == null) {
        break missingId;
      }

      id = R.id.userNameTV;
      TextView userNameTV = ViewBindings.findChildViewById(rootView, id);
      if (userNameTV == null) {
        break missingId;
      }

      return new ItemUserLayoutBinding((ChangeDirectionLinearLayout) rootView, userIdTV,
          userNameTV);
    }
    // Resolves the failed id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
