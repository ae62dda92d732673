/*
 * Binds one row of the non_visit_list_item_layout, whose root is a ChangeDirectionLinearLayout
 * holding two TextViews. inflate creates a row from the layout and passes it to bind. bind
 * resolves both TextViews by id and returns them with the root, so a list adapter can fill the row
 * without repeated view searches.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.CustomControls.ChangeDirectionLinearLayout;
import com.jalvavio.android.R;

public final class NonVisitListItemLayoutBinding implements ViewBinding {
  /**
   * Typed as ChangeDirectionLinearLayout, so getRoot returns that class directly and callers need
   * no cast.
   */
  @NonNull
  private final ChangeDirectionLinearLayout rootView;

  @NonNull
  public final TextView NonVisitListItemId;

  @NonNull
  public final TextView NonVisitListItemName;

  private NonVisitListItemLayoutBinding(@NonNull ChangeDirectionLinearLayout rootView,
      @NonNull TextView NonVisitListItemId, @NonNull TextView NonVisitListItemName) {
    this.rootView = rootView;
    this.NonVisitListItemId = NonVisitListItemId;
    this.NonVisitListItemName = NonVisitListItemName;
  }

  @Override
  @NonNull
  public ChangeDirectionLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NonVisitListItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NonVisitListItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent gives the row layout params from its container. With attachToParent true
    // the row is also added to parent, which must not be null then.
    View root = inflater.inflate(R.layout.non_visit_list_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NonVisitListItemLayoutBinding bind(@NonNull View rootView) {
    // On a missing view, break out and report the id that was last looked up.
    int id;
    missingId: {
      // The id lookup comes first, then the name; if both are absent, the exception names
      // NonVisitListItemId.
      id = R.id.NonVisitListItemId;
      TextView NonVisitListItemId = ViewBindings.findChildViewById(rootView, id);
      if (NonVisitListItemId == null) {
        break missingId;
      }

      id = R.id.NonVisitListItemName;
      TextView NonVisitListItemName = ViewBindings.findChildViewById(rootView, id);
      if (NonVisitListItemName == null) {
        break missingId;
      }

      // Casting fails with ClassCastException if the root in the layout is not a
      // ChangeDirectionLinearLayout.
      return new NonVisitListItemLayoutBinding((ChangeDirectionLinearLayout) rootView,
          NonVisitListItemId, NonVisitListItemName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
