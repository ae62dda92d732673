/*
 * Gives typed access to the two text views, Text1 and Text2, in the item_with_2_att layout, whose
 * root is a ChangeDirectionLinearLayout. inflate builds the tree and hands its root to bind. bind
 * looks up Text1 and then Text2, throws with the resource name of the first one absent, and
 * otherwise passes both to the private constructor.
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

public final class ItemWith2AttBinding implements ViewBinding {
  /**
   * bind casts the root to ChangeDirectionLinearLayout, so a layout with another root type fails
   * with a ClassCastException.
   */
  @NonNull
  private final ChangeDirectionLinearLayout rootView;

  @NonNull
  public final TextView Text1;

  @NonNull
  public final TextView Text2;

  private ItemWith2AttBinding(@NonNull ChangeDirectionLinearLayout rootView,
      @NonNull TextView Text1, @NonNull TextView Text2) {
    this.rootView = rootView;
    this.Text1 = Text1;
    this.Text2 = Text2;
  }

  @Override
  @NonNull
  public ChangeDirectionLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWith2AttBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach; the caller places getRoot() in a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWith2AttBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false so that the inflater returns the layout root; a non-null parent still
    // supplies layout params.
    View root = inflater.inflate(R.layout.item_with_2_att, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWith2AttBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // If Text1 is found but Text2 is not, the block breaks with id equal to R.id.Text2, and the
    // exception names that view.
    missingId: {
      id = R.id.Text1;
      TextView Text1 = ViewBindings.findChildViewById(rootView, id);
      if (Text1 == null) {
        break missingId;
      }

      id = R.id.Text2;
      TextView Text2 = ViewBindings.findChildViewById(rootView, id);
      if (Text2 == null) {
        break missingId;
      }

      return new ItemWith2AttBinding((ChangeDirectionLinearLayout) rootView, Text1, Text2);
    }
    // Resolves the failed id to its resource name for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
