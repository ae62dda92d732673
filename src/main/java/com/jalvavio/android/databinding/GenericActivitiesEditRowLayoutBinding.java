/*
 * Wraps one inflated row layout and keeps typed references to its Date, Time and TransmitMode text
 * views, its ChangeDirectionLinearLayout and its QuestionnaireLayout container. Callers either
 * inflate the layout through one of the two inflate overloads or pass an existing view to bind.
 * Both paths end in bind, which looks up each required child in a fixed order and builds the
 * object only when every one is found. The references are final and set once in the private
 * constructor, so a binding keeps pointing at the view tree it was built from.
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

import com.jalvavio.CustomControls.ChangeDirectionLinearLayout;
import com.jalvavio.android.R;

public final class GenericActivitiesEditRowLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView Date;

  @NonNull
  public final ChangeDirectionLinearLayout FirstLineLayout;

  /**
   * Not looked up by id: bind assigns the root view itself here, so this field and getRoot()
   * return the same object.
   */
  @NonNull
  public final LinearLayout ParentLayout;

  @NonNull
  public final LinearLayout QuestionnaireLayout;

  @NonNull
  public final TextView Time;

  @NonNull
  public final TextView TransmitMode;

  private GenericActivitiesEditRowLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView Date, @NonNull ChangeDirectionLinearLayout FirstLineLayout,
      @NonNull LinearLayout ParentLayout, @NonNull LinearLayout QuestionnaireLayout,
      @NonNull TextView Time, @NonNull TextView TransmitMode) {
    this.rootView = rootView;
    this.Date = Date;
    this.FirstLineLayout = FirstLineLayout;
    this.ParentLayout = ParentLayout;
    this.QuestionnaireLayout = QuestionnaireLayout;
    this.Time = Time;
    this.TransmitMode = TransmitMode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GenericActivitiesEditRowLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null when attachToParent is true, because addView is called
   * on it.
   */
  @NonNull
  public static GenericActivitiesEditRowLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while keeping attach false lets the inflater build layout params for that
    // parent. The view is added to it separately, and only when asked.
    View root = inflater.inflate(R.layout.generic_activities_edit_row_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GenericActivitiesEditRowLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so a break leaves id naming the first missing
    // view, and later views are not checked.
    missingId: {
      id = R.id.Date;
      TextView Date = ViewBindings.findChildViewById(rootView, id);
      if (Date == null) {
        break missingId;
      }

      id = R.id.FirstLineLayout;
      // The result type is inferred from the variable, so a view with this id but of another class
      // throws ClassCastException at this assignment instead of failing the null check.
      ChangeDirectionLinearLayout FirstLineLayout = ViewBindings.findChildViewById(rootView, id);
      if (FirstLineLayout == null) {
        break missingId;
      }

      // The cast runs after the Date and FirstLineLayout lookups, so a root that is not a
      // LinearLayout throws ClassCastException only once those two were found.
      LinearLayout ParentLayout = (LinearLayout) rootView;

      id = R.id.QuestionnaireLayout;
      LinearLayout QuestionnaireLayout = ViewBindings.findChildViewById(rootView, id);
      if (QuestionnaireLayout == null) {
        break missingId;
      }

      id = R.id.Time;
      TextView Time = ViewBindings.findChildViewById(rootView, id);
      if (Time == null) {
        break missingId;
      }

      id = R.id.TransmitMode;
      TextView TransmitMode = ViewBindings.findChildViewById(rootView, id);
      if (TransmitMode == null) {
        break missingId;
      }

      return new GenericActivitiesEditRowLayoutBinding((LinearLayout) rootView, Date,
          FirstLineLayout, ParentLayout, QuestionnaireLayout, Time, TransmitMode);
    }
    // Example: if only Time is missing, id holds R.id.Time and the message ends with its full
    // resource name in package:id/Time form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
