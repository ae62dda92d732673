/*
 * Binds one message row layout: a root LinearLayout with six text views, two image views and a
 * checkbox. inflate creates the row from R.layout.message_item_layout and bind resolves the nine
 * ids in order. bind returns a binding holding every view, or throws naming the first id it could
 * not find.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.android.R;

/**
 * Each inflate or bind call creates a new instance that references one view tree. The instance
 * holds no state besides those final references, so one binding belongs to exactly one row's
 * views.
 */
public final class MessageItemLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView ForTextView;

  @NonNull
  public final TextView IdTextView;

  @NonNull
  public final TextView MessageTextView;

  @NonNull
  public final TextView NameTextView;

  @NonNull
  public final ImageView StarImageView;

  @NonNull
  public final TextView TimeTextView;

  @NonNull
  public final TextView TitleTextView;

  @NonNull
  public final CheckBox ToDeleteCheckBox;

  @NonNull
  public final ImageView VImageView;

  /**
   * The parameter order mirrors the call in bind. Seven of the nine child parameters are TextView
   * or ImageView, so a swap would compile silently.
   */
  private MessageItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView ForTextView, @NonNull TextView IdTextView,
      @NonNull TextView MessageTextView, @NonNull TextView NameTextView,
      @NonNull ImageView StarImageView, @NonNull TextView TimeTextView,
      @NonNull TextView TitleTextView, @NonNull CheckBox ToDeleteCheckBox,
      @NonNull ImageView VImageView) {
    this.rootView = rootView;
    this.ForTextView = ForTextView;
    this.IdTextView = IdTextView;
    this.MessageTextView = MessageTextView;
    this.NameTextView = NameTextView;
    this.StarImageView = StarImageView;
    this.TimeTextView = TimeTextView;
    this.TitleTextView = TitleTextView;
    this.ToDeleteCheckBox = ToDeleteCheckBox;
    this.VImageView = VImageView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent lends LayoutParams to the row without attaching it; addView runs only when
   * attachToParent is true, and then parent must be non-null.
   */
  @NonNull
  public static MessageItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.message_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageItemLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in a fixed order and stop at the first gap. id always holds the value last
    // tried, which is the one reported if this block is left by break.
    missingId: {
      id = R.id.ForTextView;
      TextView ForTextView = ViewBindings.findChildViewById(rootView, id);
      if (ForTextView == null) {
        break missingId;
      }

      id = R.id.IdTextView;
      TextView IdTextView = ViewBindings.findChildViewById(rootView, id);
      if (IdTextView == null) {
        break missingId;
      }

      id = R.id.MessageTextView;
      TextView MessageTextView = ViewBindings.findChildViewById(rootView, id);
      if (MessageTextView == null) {
        break missingId;
      }

      id = R.id.NameTextView;
      TextView NameTextView = ViewBindings.findChildViewById(rootView, id);
      if (NameTextView == null) {
        break missingId;
      }

      id = R.id.StarImageView;
      ImageView StarImageView = ViewBindings.findChildViewById(rootView, id);
      if (StarImageView == null) {
        break missingId;
      }

      id = R.id.TimeTextView;
      TextView TimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (TimeTextView == null) {
        break missingId;
      }

      id = R.id.TitleTextView;
      TextView TitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (TitleTextView == null) {
        break missingId;
      }

      id = R.id.ToDeleteCheckBox;
      // The generic lookup casts to the declared type, so a view with this id that is not a
      // CheckBox throws ClassCastException instead of reaching the null check.
      CheckBox ToDeleteCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (ToDeleteCheckBox == null) {
        break missingId;
      }

      id = R.id.VImageView;
      ImageView VImageView = ViewBindings.findChildViewById(rootView, id);
      if (VImageView == null) {
        break missingId;
      }

      // The root cast comes last; a root that is not a LinearLayout fails only after all nine
      // child ids have been found.
      return new MessageItemLayoutBinding((LinearLayout) rootView, ForTextView, IdTextView,
          MessageTextView, NameTextView, StarImageView, TimeTextView, TitleTextView,
          ToDeleteCheckBox, VImageView);
    }
    // With both StarImageView and VImageView absent, the message names StarImageView, since its
    // lookup runs first.
    String missingId = rootView.getResources().getResourceName(id);
    // Missing views surface as a NullPointerException whose message ends in the missing entry
    // name, never as a binding with null fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
