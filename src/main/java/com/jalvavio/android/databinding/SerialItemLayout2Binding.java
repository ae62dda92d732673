/*
 * Binds the serial_item_layout2 resource. inflate creates the view tree and passes it to bind,
 * which looks up DeleteImageButton, ItemTextView and Remark by id and hands them to the private
 * constructor. The LinearLayout root serves as both getRoot and MainLayout.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.android.R;

public final class SerialItemLayout2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton DeleteImageButton;

  @NonNull
  public final TextView ItemTextView;

  /**
   * Same object as rootView: bind fills it by casting the root, not by an id lookup.
   */
  @NonNull
  public final LinearLayout MainLayout;

  @NonNull
  public final TextView Remark;

  private SerialItemLayout2Binding(@NonNull LinearLayout rootView,
      @NonNull ImageButton DeleteImageButton, @NonNull TextView ItemTextView,
      @NonNull LinearLayout MainLayout, @NonNull TextView Remark) {
    this.rootView = rootView;
    this.DeleteImageButton = DeleteImageButton;
    this.ItemTextView = ItemTextView;
    this.MainLayout = MainLayout;
    this.Remark = Remark;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SerialItemLayout2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SerialItemLayout2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the layout's own root comes back for bind. The parent only
    // shapes that root's layout params, and a true attachToParent with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.serial_item_layout2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SerialItemLayout2Binding bind(@NonNull View rootView) {
    // Any missing view breaks out so its resource name can be reported.
    int id;
    missingId: {
      id = R.id.DeleteImageButton;
      ImageButton DeleteImageButton = ViewBindings.findChildViewById(rootView, id);
      if (DeleteImageButton == null) {
        break missingId;
      }

      id = R.id.ItemTextView;
      TextView ItemTextView = ViewBindings.findChildViewById(rootView, id);
      if (ItemTextView == null) {
        break missingId;
      }

      // The cast sits between lookups, so a root that is not a LinearLayout throws
      // ClassCastException before Remark is checked.
      LinearLayout MainLayout = (LinearLayout) rootView;

      id = R.id.Remark;
      TextView Remark = ViewBindings.findChildViewById(rootView, id);
      if (Remark == null) {
        break missingId;
      }

      return new SerialItemLayout2Binding((LinearLayout) rootView, DeleteImageButton, ItemTextView,
          MainLayout, Remark);
    }
    // id still holds the failing lookup's id. For a missing Remark, the message ends in the
    // qualified name of R.id.Remark.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
