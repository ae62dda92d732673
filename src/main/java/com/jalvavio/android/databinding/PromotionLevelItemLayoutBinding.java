/*
 * Binds the eight required child views of promotion_level_item_layout, under a
 * ChangeDirectionLinearLayout root, to public final fields. inflate builds the tree and passes its
 * root to bind. bind looks up each child by id in a fixed order and stops at the first one absent
 * with a NullPointerException that names it. When all are present, it casts the root and builds
 * the binding. The root is kept private and returned by getRoot with its concrete type.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.CustomControls.ChangeDirectionLinearLayout;
import com.jalvavio.android.R;

public final class PromotionLevelItemLayoutBinding implements ViewBinding {
  /**
   * bind casts the view it receives to ChangeDirectionLinearLayout, so binding a tree with another
   * root class throws ClassCastException after the lookups succeed.
   */
  @NonNull
  private final ChangeDirectionLinearLayout rootView;

  @NonNull
  public final TextView Buy;

  @NonNull
  public final ImageButton CancelImageButton;

  @NonNull
  public final TextView Comment;

  @NonNull
  public final TextView Get;

  @NonNull
  public final LinearLayout ItemLayout;

  @NonNull
  public final TextView Message;

  @NonNull
  public final TextView MessageGet;

  @NonNull
  public final ImageView StatusImage;

  private PromotionLevelItemLayoutBinding(@NonNull ChangeDirectionLinearLayout rootView,
      @NonNull TextView Buy, @NonNull ImageButton CancelImageButton, @NonNull TextView Comment,
      @NonNull TextView Get, @NonNull LinearLayout ItemLayout, @NonNull TextView Message,
      @NonNull TextView MessageGet, @NonNull ImageView StatusImage) {
    this.rootView = rootView;
    this.Buy = Buy;
    this.CancelImageButton = CancelImageButton;
    this.Comment = Comment;
    this.Get = Get;
    this.ItemLayout = ItemLayout;
    this.Message = Message;
    this.MessageGet = MessageGet;
    this.StatusImage = StatusImage;
  }

  @Override
  @NonNull
  public ChangeDirectionLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PromotionLevelItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PromotionLevelItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the returned view is the layout's own root, which bind needs.
    // A non-null parent only supplies the root's layout params.
    View root = inflater.inflate(R.layout.promotion_level_item_layout, parent, false);
    // A null parent with attachToParent true makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Example: for a tree missing only Get, the checks pass Buy, CancelImageButton and Comment, then
   * break with id equal to R.id.Get, and the exception message names that id.
   */
  @NonNull
  public static PromotionLevelItemLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block; id then names the view that was not found.
    int id;
    missingId: {
      id = R.id.Buy;
      // Returns null when no view below rootView has this id. The generic result is cast on
      // assignment, so a view of a different class throws ClassCastException rather than breaking.
      TextView Buy = ViewBindings.findChildViewById(rootView, id);
      if (Buy == null) {
        break missingId;
      }

      id = R.id.CancelImageButton;
      ImageButton CancelImageButton = ViewBindings.findChildViewById(rootView, id);
      if (CancelImageButton == null) {
        break missingId;
      }

      id = R.id.Comment;
      TextView Comment = ViewBindings.findChildViewById(rootView, id);
      if (Comment == null) {
        break missingId;
      }

      id = R.id.Get;
      TextView Get = ViewBindings.findChildViewById(rootView, id);
      if (Get == null) {
        break missingId;
      }

      id = R.id.ItemLayout;
      LinearLayout ItemLayout = ViewBindings.findChildViewById(rootView, id);
      if (ItemLayout == null) {
        break missingId;
      }

      id = R.id.Message;
      TextView Message = ViewBindings.findChildViewById(rootView, id);
      if (Message == null) {
        break missingId;
      }

      id = R.id.MessageGet;
      TextView MessageGet = ViewBindings.findChildViewById(rootView, id);
      if (MessageGet == null) {
        break missingId;
      }

      id = R.id.StatusImage;
      ImageView StatusImage = ViewBindings.findChildViewById(rootView, id);
      if (StatusImage == null) {
        break missingId;
      }

      return new PromotionLevelItemLayoutBinding((ChangeDirectionLinearLayout) rootView, Buy,
          CancelImageButton, Comment, Get, ItemLayout, Message, MessageGet, StatusImage);
    }
    // getResourceName converts the id of the failing view into its package:type/name form for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
