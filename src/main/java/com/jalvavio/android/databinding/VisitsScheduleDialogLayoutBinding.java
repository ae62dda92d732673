/*
 * Binds the visits schedule dialog layout, whose root is a LinearLayout, to typed references for
 * its seven required children: three buttons, a text field, two text views and a list view.
 * Callers get an instance from one of the two inflate overloads, which both end in bind, or by
 * calling bind on a view they already inflated. bind resolves every child once, so later code
 * reads the public fields without further lookups. If the layout lacks any child, bind fails at
 * once with the missing resource's name.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.android.R;

public final class VisitsScheduleDialogLayoutBinding implements ViewBinding {
  /**
   * This is the view getRoot returns: the same object that was passed to bind, cast to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button CancelButton;

  @NonNull
  public final Button addBTN;

  @NonNull
  public final EditText commentET;

  @NonNull
  public final TextView hintTV;

  @NonNull
  public final ListView listView;

  @NonNull
  public final Button saveButton;

  @NonNull
  public final TextView titleTV;

  private VisitsScheduleDialogLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull Button CancelButton, @NonNull Button addBTN, @NonNull EditText commentET,
      @NonNull TextView hintTV, @NonNull ListView listView, @NonNull Button saveButton,
      @NonNull TextView titleTV) {
    this.rootView = rootView;
    this.CancelButton = CancelButton;
    this.addBTN = addBTN;
    this.commentET = commentET;
    this.hintTV = hintTV;
    this.listView = listView;
    this.saveButton = saveButton;
    this.titleTV = titleTV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VisitsScheduleDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent to take layout parameters from, and the root
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VisitsScheduleDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, so a given parent still supplies layout parameters and the
    // root is added only when asked. When attachToParent is true, parent must be non-null or
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.visits_schedule_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VisitsScheduleDialogLayoutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.CancelButton;
      // findChildViewById searches beneath rootView, and a null result means no view with this ID
      // was found there.
      Button CancelButton = ViewBindings.findChildViewById(rootView, id);
      if (CancelButton == null) {
        break missingId;
      }

      id = R.id.addBTN;
      Button addBTN = ViewBindings.findChildViewById(rootView, id);
      if (addBTN == null) {
        break missingId;
      }

      id = R.id.commentET;
      EditText commentET = ViewBindings.findChildViewById(rootView, id);
      if (commentET == null) {
        break missingId;
      }

      id = R.id.hintTV;
      TextView hintTV = ViewBindings.findChildViewById(rootView, id);
      if (hintTV == null) {
        break missingId;
      }

      id = R.id.listView;
      ListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.saveButton;
      Button saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.titleTV;
      TextView titleTV = ViewBindings.findChildViewById(rootView, id);
      if (titleTV == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the bound root is not a LinearLayout.
      return new VisitsScheduleDialogLayoutBinding((LinearLayout) rootView, CancelButton, addBTN,
          commentET, hintTV, listView, saveButton, titleTV);
    }
    // id still holds the ID that failed. If addBTN is absent, the message ends with that
    // resource's name in the package:id/addBTN form that getResourceName returns.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
