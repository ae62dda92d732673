/*
 * Holds typed references to the views of the generic_activities_edit_layout layout: a ListView and
 * two Buttons under a LinearLayout root. inflate builds the tree and hands its root to bind, which
 * can also wrap an existing tree. bind returns a binding only when all three lookups succeed.
 * Otherwise it throws a NullPointerException naming the first missing id.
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

import com.jalvavio.android.R;

public final class GenericActivitiesEditLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView ListView;

  /**
   * Looked up with the same R.id.buttonGoBack_visit constant that GeneralActivityLayoutBinding
   * uses, and ListView shares R.id.ListView in the same way. A change to either id affects both
   * bindings.
   */
  @NonNull
  public final Button buttonGoBackVisit;

  @NonNull
  public final Button nextBTN;

  private GenericActivitiesEditLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ListView ListView, @NonNull Button buttonGoBackVisit, @NonNull Button nextBTN) {
    this.rootView = rootView;
    this.ListView = ListView;
    this.buttonGoBackVisit = buttonGoBackVisit;
    this.nextBTN = nextBTN;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GenericActivitiesEditLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GenericActivitiesEditLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout params, so the result stays the layout root.
    // Attaching is done next and needs a non-null parent.
    View root = inflater.inflate(R.layout.generic_activities_edit_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GenericActivitiesEditLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so that a missing view can be reported by name.
    int id;
    // Each null lookup breaks out of this block, leaving id at the failing view's id for the
    // message below.
    missingId: {
      id = R.id.ListView;
      ListView ListView = ViewBindings.findChildViewById(rootView, id);
      if (ListView == null) {
        break missingId;
      }

      id = R.id.buttonGoBack_visit;
      Button buttonGoBackVisit = ViewBindings.findChildViewById(rootView, id);
      if (buttonGoBackVisit == null) {
        break missingId;
      }

      id = R.id.nextBTN;
      Button nextBTN = ViewBindings.findChildViewById(rootView, id);
      if (nextBTN == null) {
        break missingId;
      }

      // Reached only when all three views were found. The cast requires a LinearLayout root and
      // throws ClassCastException otherwise.
      return new GenericActivitiesEditLayoutBinding((LinearLayout) rootView, ListView,
          buttonGoBackVisit, nextBTN);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
