/*
 * Binds a list row layout, a LinearLayout holding a date text view and a delete image button, to
 * typed fields. Both inflate overloads end in bind. bind looks up the two children and throws a
 * NullPointerException naming the first absent one, so a binding it returns always has non-null
 * fields.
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

public final class VisitsScheduleDialogListViewRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dateTV;

  @NonNull
  public final ImageButton deleteIB;

  /**
   * The constructor is private, so instances come only from bind, after both children have been
   * found.
   */
  private VisitsScheduleDialogListViewRowBinding(@NonNull LinearLayout rootView,
      @NonNull TextView dateTV, @NonNull ImageButton deleteIB) {
    this.rootView = rootView;
    this.dateTV = dateTV;
    this.deleteIB = deleteIB;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VisitsScheduleDialogListViewRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root is not attached and gets no layout parameters from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VisitsScheduleDialogListViewRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflation, and parent must be non-null when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.visits_schedule_dialog_list_view_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VisitsScheduleDialogListViewRowBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.dateTV;
      TextView dateTV = ViewBindings.findChildViewById(rootView, id);
      if (dateTV == null) {
        break missingId;
      }

      id = R.id.deleteIB;
      ImageButton deleteIB = ViewBindings.findChildViewById(rootView, id);
      if (deleteIB == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new VisitsScheduleDialogListViewRowBinding((LinearLayout) rootView, dateTV, deleteIB);
    }
    // If dateTV is present but deleteIB is not, id is R.id.deleteIB when the block is left, so the
    // message names deleteIB.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
