/*
 * Gives typed, final access to the two buttons, the select-all check box and the list view in the
 * incomplete_visits_layout layout. inflate builds the tree and passes its root to bind. bind finds
 * the four children in order and stops with an exception naming the first one that is absent; only
 * then does the private constructor store them. mainLayout is not looked up but is the root
 * itself, so it and getRoot() return the same LinearLayout.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.CustomControls.ChangeDirectionCheckBox;
import com.jalvavio.android.R;

public final class IncompleteVisitsLayoutBinding implements ViewBinding {
  /**
   * The layout root that getRoot returns; it is the same object as mainLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnIncompleteVisitsCancel;

  @NonNull
  public final Button btnIncompleteVisitsNonVisit;

  @NonNull
  public final ChangeDirectionCheckBox chkboxIncompleteVisitsSelectAll;

  @NonNull
  public final ListView listviewIncompleteVisits;

  @NonNull
  public final LinearLayout mainLayout;

  /**
   * Private, so only bind creates instances, and only after every lookup has returned a view.
   */
  private IncompleteVisitsLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnIncompleteVisitsCancel, @NonNull Button btnIncompleteVisitsNonVisit,
      @NonNull ChangeDirectionCheckBox chkboxIncompleteVisitsSelectAll,
      @NonNull ListView listviewIncompleteVisits, @NonNull LinearLayout mainLayout) {
    this.rootView = rootView;
    this.btnIncompleteVisitsCancel = btnIncompleteVisitsCancel;
    this.btnIncompleteVisitsNonVisit = btnIncompleteVisitsNonVisit;
    this.chkboxIncompleteVisitsSelectAll = chkboxIncompleteVisitsSelectAll;
    this.listviewIncompleteVisits = listviewIncompleteVisits;
    this.mainLayout = mainLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncompleteVisitsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching; the caller places getRoot() in a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncompleteVisitsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false so that the inflater returns the layout root rather than the parent;
    // a given parent still supplies layout params.
    View root = inflater.inflate(R.layout.incomplete_visits_layout, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncompleteVisitsLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups stop at the first null. For example, if both buttons are found but the check box is
    // not, id stays R.id.chkbox_incomplete_visits_select_all when the block breaks, and the list
    // view is never searched for.
    missingId: {
      id = R.id.btn_incomplete_visits_cancel;
      Button btnIncompleteVisitsCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnIncompleteVisitsCancel == null) {
        break missingId;
      }

      id = R.id.btn_incomplete_visits_non_visit;
      Button btnIncompleteVisitsNonVisit = ViewBindings.findChildViewById(rootView, id);
      if (btnIncompleteVisitsNonVisit == null) {
        break missingId;
      }

      id = R.id.chkbox_incomplete_visits_select_all;
      ChangeDirectionCheckBox chkboxIncompleteVisitsSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (chkboxIncompleteVisitsSelectAll == null) {
        break missingId;
      }

      id = R.id.listview_incomplete_visits;
      ListView listviewIncompleteVisits = ViewBindings.findChildViewById(rootView, id);
      if (listviewIncompleteVisits == null) {
        break missingId;
      }

      // Taken from the root by cast, which throws ClassCastException if the layout root is not a
      // LinearLayout.
      LinearLayout mainLayout = (LinearLayout) rootView;

      return new IncompleteVisitsLayoutBinding((LinearLayout) rootView, btnIncompleteVisitsCancel,
          btnIncompleteVisitsNonVisit, chkboxIncompleteVisitsSelectAll, listviewIncompleteVisits,
          mainLayout);
    }
    // Turns the id left by the failed lookup into its full resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
