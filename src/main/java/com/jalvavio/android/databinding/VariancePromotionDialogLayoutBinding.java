/*
 * Binds the variance promotion dialog's views. inflate builds
 * R.layout.variance_promotion_dialog_layout and passes the tree to bind. bind collects two
 * EditText and two Button children by id, plus the root itself as MainLayout, into one holder, and
 * throws at the first child id it cannot find.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.android.R;

public final class VariancePromotionDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText AmountEditText;

  @NonNull
  public final Button CancelButton;

  @NonNull
  public final EditText CommentEditText;

  /**
   * Same object as rootView; bind assigns it from the root and never searches for it.
   */
  @NonNull
  public final LinearLayout MainLayout;

  @NonNull
  public final Button OkButton;

  private VariancePromotionDialogLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull EditText AmountEditText, @NonNull Button CancelButton,
      @NonNull EditText CommentEditText, @NonNull LinearLayout MainLayout,
      @NonNull Button OkButton) {
    this.rootView = rootView;
    this.AmountEditText = AmountEditText;
    this.CancelButton = CancelButton;
    this.CommentEditText = CommentEditText;
    this.MainLayout = MainLayout;
    this.OkButton = OkButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VariancePromotionDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VariancePromotionDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params for the root here; attaching, if requested, happens in
    // the addView that follows.
    View root = inflater.inflate(R.layout.variance_promotion_dialog_layout, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent set to true throws NullPointerException at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run AmountEditText, CancelButton, CommentEditText, then OkButton; if CommentEditText
   * is missing, the message names it and OkButton is never looked up.
   */
  @NonNull
  public static VariancePromotionDialogLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.AmountEditText;
      EditText AmountEditText = ViewBindings.findChildViewById(rootView, id);
      if (AmountEditText == null) {
        break missingId;
      }

      id = R.id.CancelButton;
      Button CancelButton = ViewBindings.findChildViewById(rootView, id);
      if (CancelButton == null) {
        break missingId;
      }

      id = R.id.CommentEditText;
      EditText CommentEditText = ViewBindings.findChildViewById(rootView, id);
      if (CommentEditText == null) {
        break missingId;
      }

      // No lookup and no null check: findChildViewById searches only below rootView and would not
      // match the root, so the root is taken directly. The cast throws ClassCastException if the
      // root is not a LinearLayout. id still holds R.id.CommentEditText at this point, which does
      // no harm because it is reassigned before the next break.
      LinearLayout MainLayout = (LinearLayout) rootView;

      id = R.id.OkButton;
      Button OkButton = ViewBindings.findChildViewById(rootView, id);
      if (OkButton == null) {
        break missingId;
      }

      return new VariancePromotionDialogLayoutBinding((LinearLayout) rootView, AmountEditText,
          CancelButton, CommentEditText, MainLayout, OkButton);
    }
    // Reached only through a break, so id here is never the one for MainLayout, which cannot be
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
