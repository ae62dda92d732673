/*
 * Connects the content_gifts layout, a ConstraintLayout root with a FrameLayout and a Guideline,
 * to typed fields. inflate creates the tree, and bind finds both views by id, either returning an
 * instance or throwing with the first missing id's name.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.android.R;

public final class ContentGiftsBinding implements ViewBinding {
  /**
   * Returned by getRoot typed as ConstraintLayout; the cast in bind makes that root class a
   * requirement of the layout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout giftFragmentContent;

  /**
   * A Guideline is a view in the ConstraintLayout hierarchy, so bind finds and requires it like
   * any other child.
   */
  @NonNull
  public final Guideline guideline3;

  private ContentGiftsBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout giftFragmentContent, @NonNull Guideline guideline3) {
    this.rootView = rootView;
    this.giftFragmentContent = giftFragmentContent;
    this.guideline3 = guideline3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentGiftsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentGiftsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so bind receives the layout's root; parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.content_gifts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentGiftsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.giftFragmentContent;
      FrameLayout giftFragmentContent = ViewBindings.findChildViewById(rootView, id);
      if (giftFragmentContent == null) {
        break missingId;
      }

      id = R.id.guideline3;
      Guideline guideline3 = ViewBindings.findChildViewById(rootView, id);
      if (guideline3 == null) {
        break missingId;
      }

      // Cast to ConstraintLayout here, unlike the LinearLayout roots of the neighbouring bindings.
      return new ContentGiftsBinding((ConstraintLayout) rootView, giftFragmentContent, guideline3);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
