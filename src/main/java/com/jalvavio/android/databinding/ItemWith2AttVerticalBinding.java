/*
 * Gives typed access to Text1 and Text2 in the item_with_2_att_vertical layout, whose root is a
 * plain LinearLayout. inflate builds the tree and passes its root to bind. bind finds Text1 and
 * then Text2 and throws with the resource name of the first one missing. When both are present,
 * the private constructor stores them with the root.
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

public final class ItemWith2AttVerticalBinding implements ViewBinding {
  /**
   * bind casts the root to LinearLayout, so a layout whose root is another type fails with a
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView Text1;

  @NonNull
  public final TextView Text2;

  private ItemWith2AttVerticalBinding(@NonNull LinearLayout rootView, @NonNull TextView Text1,
      @NonNull TextView Text2) {
    this.rootView = rootView;
    this.Text1 = Text1;
    this.Text2 = Text2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWith2AttVerticalBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach; the caller adds getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWith2AttVerticalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false so that the inflater returns the layout root; a non-null parent still
    // supplies layout params.
    View root = inflater.inflate(R.layout.item_with_2_att_vertical, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWith2AttVerticalBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // A missing Text1 breaks the block at once with id equal to R.id.Text1; Text2 is searched for
    // only after Text1 is found.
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

      return new ItemWith2AttVerticalBinding((LinearLayout) rootView, Text1, Text2);
    }
    // Resolves the remaining id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
