/*
 * Gives typed access to the views of the shelf_survey_layout resource. inflate builds the view
 * tree and passes it to bind. bind looks up each required child by id and returns a binding
 * holding the five views and the root LinearLayout, or throws naming the first id it could not
 * find. The constructor is private, so each instance comes from bind and each child field points
 * into the same inflated tree. The fields are final, so a binding stays tied to that one tree.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.CustomControls.Keyboard;
import com.jalvavio.android.R;

public final class ShelfSurveyLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Keyboard Keyboard1;

  @NonNull
  public final ListView ListView1;

  @NonNull
  public final LinearLayout ParentLayout;

  @NonNull
  public final LinearLayout TitleLinearLayout;

  @NonNull
  public final HorizontalScrollView scrollview;

  /**
   * Only bind calls this, and only after each of the five lookups has returned non-null.
   */
  private ShelfSurveyLayoutBinding(@NonNull LinearLayout rootView, @NonNull Keyboard Keyboard1,
      @NonNull ListView ListView1, @NonNull LinearLayout ParentLayout,
      @NonNull LinearLayout TitleLinearLayout, @NonNull HorizontalScrollView scrollview) {
    this.rootView = rootView;
    this.Keyboard1 = Keyboard1;
    this.ListView1 = ListView1;
    this.ParentLayout = ParentLayout;
    this.TitleLinearLayout = TitleLinearLayout;
    this.scrollview = scrollview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShelfSurveyLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShelfSurveyLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater take layout params from the parent
    // while still returning the inflated root rather than the parent; parent must be non-null when
    // attachToParent is true, or addView throws.
    View root = inflater.inflate(R.layout.shelf_survey_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShelfSurveyLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // If Keyboard1 is found but ListView1 is not, the block is left at the ListView1 check with id
    // still holding R.id.ListView1, and the message ends in ":id/ListView1"; a view of the wrong
    // class under an id fails with ClassCastException at the assignment instead.
    missingId: {
      id = R.id.Keyboard1;
      Keyboard Keyboard1 = ViewBindings.findChildViewById(rootView, id);
      if (Keyboard1 == null) {
        break missingId;
      }

      id = R.id.ListView1;
      ListView ListView1 = ViewBindings.findChildViewById(rootView, id);
      if (ListView1 == null) {
        break missingId;
      }

      id = R.id.ParentLayout;
      LinearLayout ParentLayout = ViewBindings.findChildViewById(rootView, id);
      if (ParentLayout == null) {
        break missingId;
      }

      id = R.id.TitleLinearLayout;
      LinearLayout TitleLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (TitleLinearLayout == null) {
        break missingId;
      }

      id = R.id.scrollview;
      HorizontalScrollView scrollview = ViewBindings.findChildViewById(rootView, id);
      if (scrollview == null) {
        break missingId;
      }

      // The root is cast only after all five children were found, so a layout whose root is not a
      // LinearLayout passes every lookup and then throws ClassCastException here.
      return new ShelfSurveyLayoutBinding((LinearLayout) rootView, Keyboard1, ListView1,
          ParentLayout, TitleLinearLayout, scrollview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
