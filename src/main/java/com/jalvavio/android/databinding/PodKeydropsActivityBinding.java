/*
 * Binds the key-drops screen: a root LinearLayout, also exposed as mainLayout, a list and a finish
 * button. inflate builds pod_keydrops_activity and passes the root to bind. bind finds the button
 * and list by id and casts the root. A missing child ends binding with a NullPointerException that
 * names its id.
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

public final class PodKeydropsActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button FinishButton;

  @NonNull
  public final LinearLayout mainLayout;

  /**
   * Looked up through the resource id pod_keydrops_list, whose name differs from this field's
   * name.
   */
  @NonNull
  public final ListView podKeydropsList;

  private PodKeydropsActivityBinding(@NonNull LinearLayout rootView, @NonNull Button FinishButton,
      @NonNull LinearLayout mainLayout, @NonNull ListView podKeydropsList) {
    this.rootView = rootView;
    this.FinishButton = FinishButton;
    this.mainLayout = mainLayout;
    this.podKeydropsList = podKeydropsList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PodKeydropsActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached root without container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PodKeydropsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only supplies layout parameters here; it is attached below only if
    // attachToParent is true, and then it must be non-null.
    View root = inflater.inflate(R.layout.pod_keydrops_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PodKeydropsActivityBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, so a break leaves the id of the first missing child for the
    // message after the block.
    missingId: {
      id = R.id.FinishButton;
      Button FinishButton = ViewBindings.findChildViewById(rootView, id);
      if (FinishButton == null) {
        break missingId;
      }

      // The root cannot be found among its own descendants, so it is cast; a root that is not a
      // LinearLayout throws ClassCastException.
      LinearLayout mainLayout = (LinearLayout) rootView;

      id = R.id.pod_keydrops_list;
      ListView podKeydropsList = ViewBindings.findChildViewById(rootView, id);
      if (podKeydropsList == null) {
        break missingId;
      }

      // rootView and mainLayout are passed the same object.
      return new PodKeydropsActivityBinding((LinearLayout) rootView, FinishButton, mainLayout,
          podKeydropsList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
