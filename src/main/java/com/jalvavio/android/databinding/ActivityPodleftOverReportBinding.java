/*
 * Gives typed access to the views of the activity_podleft_over_report layout. Both inflate
 * overloads end in bind, which looks up each required child by id in field order, casts the root
 * to LinearLayout and stores every view in a final field, so a binding exists only when all were
 * found. getRoot returns that root for the caller to display.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.android.R;

public final class ActivityPodleftOverReportBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button deleteCancelBTN;

  @NonNull
  public final Button deleteDoneBTN;

  @NonNull
  public final LinearLayout deleteLayout;

  @NonNull
  public final Button deleteModeBTN;

  @NonNull
  public final FrameLayout inputLayout;

  @NonNull
  public final ListView listView;

  @NonNull
  public final Button newBTN;

  /**
   * Holds the same object as the root view: bind fills it from a cast of rootView rather than a
   * lookup, so getRoot() and rootLayout refer to one view.
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final Button saveBTN;

  private ActivityPodleftOverReportBinding(@NonNull LinearLayout rootView,
      @NonNull Button deleteCancelBTN, @NonNull Button deleteDoneBTN,
      @NonNull LinearLayout deleteLayout, @NonNull Button deleteModeBTN,
      @NonNull FrameLayout inputLayout, @NonNull ListView listView, @NonNull Button newBTN,
      @NonNull LinearLayout rootLayout, @NonNull Button saveBTN) {
    this.rootView = rootView;
    this.deleteCancelBTN = deleteCancelBTN;
    this.deleteDoneBTN = deleteDoneBTN;
    this.deleteLayout = deleteLayout;
    this.deleteModeBTN = deleteModeBTN;
    this.inputLayout = inputLayout;
    this.listView = listView;
    this.newBTN = newBTN;
    this.rootLayout = rootLayout;
    this.saveBTN = saveBTN;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPodleftOverReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPodleftOverReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout parameters here; attaching happens separately
    // below, and asking for it with a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_podleft_over_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPodleftOverReportBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      // Lookups run in field order and stop at the first miss; for example, if deleteCancelBTN is
      // found but deleteDoneBTN is not, id still holds R.id.deleteDoneBTN at the break and the
      // exception names that resource.
      id = R.id.deleteCancelBTN;
      Button deleteCancelBTN = ViewBindings.findChildViewById(rootView, id);
      if (deleteCancelBTN == null) {
        break missingId;
      }

      id = R.id.deleteDoneBTN;
      Button deleteDoneBTN = ViewBindings.findChildViewById(rootView, id);
      if (deleteDoneBTN == null) {
        break missingId;
      }

      id = R.id.deleteLayout;
      LinearLayout deleteLayout = ViewBindings.findChildViewById(rootView, id);
      if (deleteLayout == null) {
        break missingId;
      }

      id = R.id.deleteModeBTN;
      Button deleteModeBTN = ViewBindings.findChildViewById(rootView, id);
      if (deleteModeBTN == null) {
        break missingId;
      }

      id = R.id.inputLayout;
      FrameLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      id = R.id.listView;
      ListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.newBTN;
      Button newBTN = ViewBindings.findChildViewById(rootView, id);
      if (newBTN == null) {
        break missingId;
      }

      // No lookup or null check for rootLayout because it is the root itself, so a root that is
      // not a LinearLayout fails here with a ClassCastException rather than the missing-view
      // error.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.saveBTN;
      Button saveBTN = ViewBindings.findChildViewById(rootView, id);
      if (saveBTN == null) {
        break missingId;
      }

      return new ActivityPodleftOverReportBinding((LinearLayout) rootView, deleteCancelBTN,
          deleteDoneBTN, deleteLayout, deleteModeBTN, inputLayout, listView, newBTN, rootLayout,
          saveBTN);
    }
    // Reached only through a break; getResourceName turns the numeric id into its resource name so
    // the message names the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
