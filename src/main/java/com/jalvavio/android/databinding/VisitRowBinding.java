/*
 * Binds the visit list row, which has three ImageViewMonoColor icons, achievement, customer name
 * and description TextViews, and an inner LinearLayout. Both inflate overloads reach bind, which
 * finds the seven children by ID in a fixed order. It builds the holder only when all are present
 * and otherwise throws with the first missing ID.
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

import com.jalvavio.CustomControls.ImageViewMonoColor;
import com.jalvavio.android.R;

/**
 * Only bind creates instances, so each holder's seven child fields and its root are non-null.
 */
public final class VisitRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The three icon fields share the ImageViewMonoColor type, so each of their lookups relies on
   * the view with that ID being that class.
   */
  @NonNull
  public final ImageViewMonoColor VisitIsVisitMessageicon;

  @NonNull
  public final TextView achievementTV;

  @NonNull
  public final ImageViewMonoColor canceledImageView;

  @NonNull
  public final ImageViewMonoColor isPerformedActivityImageView;

  @NonNull
  public final LinearLayout visitLinearLayout02;

  @NonNull
  public final TextView visitTextviewForlistCustname;

  @NonNull
  public final TextView visitTextviewForlistDescription;

  /**
   * Parameters arrive in the same order that bind looks the views up, which matches the field
   * order.
   */
  private VisitRowBinding(@NonNull LinearLayout rootView,
      @NonNull ImageViewMonoColor VisitIsVisitMessageicon, @NonNull TextView achievementTV,
      @NonNull ImageViewMonoColor canceledImageView,
      @NonNull ImageViewMonoColor isPerformedActivityImageView,
      @NonNull LinearLayout visitLinearLayout02, @NonNull TextView visitTextviewForlistCustname,
      @NonNull TextView visitTextviewForlistDescription) {
    this.rootView = rootView;
    this.VisitIsVisitMessageicon = VisitIsVisitMessageicon;
    this.achievementTV = achievementTV;
    this.canceledImageView = canceledImageView;
    this.isPerformedActivityImageView = isPerformedActivityImageView;
    this.visitLinearLayout02 = visitLinearLayout02;
    this.visitTextviewForlistCustname = visitTextviewForlistCustname;
    this.visitTextviewForlistDescription = visitTextviewForlistDescription;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VisitRowBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the row's root has no layout params until a container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VisitRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Leaving attachToRoot false makes inflate return the row root instead of parent, which bind
    // casts to LinearLayout; addView then attaches it if requested.
    View root = inflater.inflate(R.layout.visit_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VisitRowBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    int id;
    // The first null lookup ends the block, so later IDs are not searched; for example, if only
    // the description view is absent, all six earlier lookups succeed and its ID is reported.
    missingId: {
      id = R.id.Visit_isVisit__messageicon;
      // A view with this ID of another class gives ClassCastException on assignment, since
      // findChildViewById is generic and the type comes from this variable.
      ImageViewMonoColor VisitIsVisitMessageicon = ViewBindings.findChildViewById(rootView, id);
      if (VisitIsVisitMessageicon == null) {
        break missingId;
      }

      id = R.id.achievementTV;
      TextView achievementTV = ViewBindings.findChildViewById(rootView, id);
      if (achievementTV == null) {
        break missingId;
      }

      id = R.id.canceledImageView;
      ImageViewMonoColor canceledImageView = ViewBindings.findChildViewById(rootView, id);
      if (canceledImageView == null) {
        break missingId;
      }

      id = R.id.isPerformedActivityImageView;
      ImageViewMonoColor isPerformedActivityImageView = ViewBindings.findChildViewById(rootView, id);
      if (isPerformedActivityImageView == null) {
        break missingId;
      }

      id = R.id.visit_LinearLayout_02;
      LinearLayout visitLinearLayout02 = ViewBindings.findChildViewById(rootView, id);
      if (visitLinearLayout02 == null) {
        break missingId;
      }

      id = R.id.visit_textview_forlist_custname;
      TextView visitTextviewForlistCustname = ViewBindings.findChildViewById(rootView, id);
      if (visitTextviewForlistCustname == null) {
        break missingId;
      }

      id = R.id.visit_textview_forlist_description;
      TextView visitTextviewForlistDescription = ViewBindings.findChildViewById(rootView, id);
      if (visitTextviewForlistDescription == null) {
        break missingId;
      }

      // The root cast requires a LinearLayout root; it runs only after all seven children were
      // found.
      return new VisitRowBinding((LinearLayout) rootView, VisitIsVisitMessageicon, achievementTV,
          canceledImageView, isPerformedActivityImageView, visitLinearLayout02,
          visitTextviewForlistCustname, visitTextviewForlistDescription);
    }
    // The reported name keeps the resource spelling, e.g.
    // "com.jalvavio.android:id/Visit_isVisit__messageicon" with its double underscore, not the
    // field name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
