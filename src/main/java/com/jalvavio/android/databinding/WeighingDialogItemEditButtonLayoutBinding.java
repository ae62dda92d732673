/*
 * Binds an item layout, rooted in a LinearLayout, to five typed children: a delete image button,
 * an edit button, an inner LinearLayout and two text views. Both inflate overloads go through
 * bind. bind looks up the children in a fixed order and throws at the first one that is absent.
 * Layout is resolved by ID like the other children, while getRoot returns the view that was passed
 * to bind.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.android.R;

public final class WeighingDialogItemEditButtonLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton DeleteImageButton;

  @NonNull
  public final Button EditButton;

  @NonNull
  public final LinearLayout Layout;

  @NonNull
  public final TextView Title;

  @NonNull
  public final TextView weightErrorTV;

  /**
   * The constructor is private, so only bind creates instances, and only after every child has
   * been found.
   */
  private WeighingDialogItemEditButtonLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton DeleteImageButton, @NonNull Button EditButton,
      @NonNull LinearLayout Layout, @NonNull TextView Title, @NonNull TextView weightErrorTV) {
    this.rootView = rootView;
    this.DeleteImageButton = DeleteImageButton;
    this.EditButton = EditButton;
    this.Layout = Layout;
    this.Title = Title;
    this.weightErrorTV = weightErrorTV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WeighingDialogItemEditButtonLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root is left detached, and no parent supplies its layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WeighingDialogItemEditButtonLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is attached by hand only when asked, and parent must then be non-null or addView
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.weighing_dialog_item_edit_button_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeighingDialogItemEditButtonLayoutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.DeleteImageButton;
      ImageButton DeleteImageButton = ViewBindings.findChildViewById(rootView, id);
      if (DeleteImageButton == null) {
        break missingId;
      }

      id = R.id.EditButton;
      Button EditButton = ViewBindings.findChildViewById(rootView, id);
      if (EditButton == null) {
        break missingId;
      }

      // The result is assigned to a LinearLayout. If the view with this ID has another type, this
      // assignment throws ClassCastException rather than the missing-view error.
      id = R.id.Layout;
      LinearLayout Layout = ViewBindings.findChildViewById(rootView, id);
      if (Layout == null) {
        break missingId;
      }

      id = R.id.Title;
      TextView Title = ViewBindings.findChildViewById(rootView, id);
      if (Title == null) {
        break missingId;
      }

      id = R.id.weightErrorTV;
      TextView weightErrorTV = ViewBindings.findChildViewById(rootView, id);
      if (weightErrorTV == null) {
        break missingId;
      }

      return new WeighingDialogItemEditButtonLayoutBinding((LinearLayout) rootView,
          DeleteImageButton, EditButton, Layout, Title, weightErrorTV);
    }
    // With the first four children present and weightErrorTV absent, id equals R.id.weightErrorTV
    // here, and that resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
