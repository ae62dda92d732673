/*
 * Binds the change_route_worker_type_dialog resource, holding two ClearableAutoCompleteTextView
 * fields, two TextViews and a button. The inflate overloads inflate without attaching, optionally
 * add the root to a parent, then call bind. bind resolves each child by id in order and constructs
 * the binding only after every lookup succeeds; a missing view throws a NullPointerException
 * naming its resource id.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.CustomControls.ClearableAutoCompleteTextView;
import com.jalvavio.android.R;

public final class ChangeRouteWorkerTypeDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as the custom ClearableAutoCompleteTextView, so the layout must declare that class under
   * this id or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ClearableAutoCompleteTextView HelperAutoCompleteTextView;

  @NonNull
  public final ClearableAutoCompleteTextView MajorAutoCompleteTextView;

  @NonNull
  public final TextView routeTV;

  @NonNull
  public final Button save;

  @NonNull
  public final TextView workerNameTV;

  /**
   * Private and called only from bind after every lookup has succeeded, so each field is non-null
   * once a binding exists.
   */
  private ChangeRouteWorkerTypeDialogBinding(@NonNull LinearLayout rootView,
      @NonNull ClearableAutoCompleteTextView HelperAutoCompleteTextView,
      @NonNull ClearableAutoCompleteTextView MajorAutoCompleteTextView, @NonNull TextView routeTV,
      @NonNull Button save, @NonNull TextView workerNameTV) {
    this.rootView = rootView;
    this.HelperAutoCompleteTextView = HelperAutoCompleteTextView;
    this.MajorAutoCompleteTextView = MajorAutoCompleteTextView;
    this.routeTV = routeTV;
    this.save = save;
    this.workerNameTV = workerNameTV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChangeRouteWorkerTypeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChangeRouteWorkerTypeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root rather than the parent; bind
    // relies on that root for its LinearLayout cast.
    View root = inflater.inflate(R.layout.change_route_worker_type_dialog, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChangeRouteWorkerTypeDialogBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, reported below.
    int id;
    // id is assigned before each lookup, so a break leaves it naming the first absent view. For
    // example, if HelperAutoCompleteTextView is found but MajorAutoCompleteTextView is not, id
    // equals R.id.MajorAutoCompleteTextView.
    missingId: {
      id = R.id.HelperAutoCompleteTextView;
      // findChildViewById searches only the descendants of rootView, not the root itself.
      ClearableAutoCompleteTextView HelperAutoCompleteTextView = ViewBindings.findChildViewById(rootView, id);
      if (HelperAutoCompleteTextView == null) {
        break missingId;
      }

      id = R.id.MajorAutoCompleteTextView;
      ClearableAutoCompleteTextView MajorAutoCompleteTextView = ViewBindings.findChildViewById(rootView, id);
      if (MajorAutoCompleteTextView == null) {
        break missingId;
      }

      id = R.id.routeTV;
      TextView routeTV = ViewBindings.findChildViewById(rootView, id);
      if (routeTV == null) {
        break missingId;
      }

      id = R.id.save;
      Button save = ViewBindings.findChildViewById(rootView, id);
      if (save == null) {
        break missingId;
      }

      id = R.id.workerNameTV;
      TextView workerNameTV = ViewBindings.findChildViewById(rootView, id);
      if (workerNameTV == null) {
        break missingId;
      }

      // Reached only when all five lookups returned non-null. The cast assumes the root element is
      // a LinearLayout.
      return new ChangeRouteWorkerTypeDialogBinding((LinearLayout) rootView,
          HelperAutoCompleteTextView, MajorAutoCompleteTextView, routeTV, save, workerNameTV);
    }
    // Converts the numeric id into its package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
