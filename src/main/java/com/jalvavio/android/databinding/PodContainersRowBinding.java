/*
 * Binds one row layout, R.layout.pod_containers_row, holding a name TextView and the
 * podContainersIn and podContainersOut Buttons under a LinearLayout root. inflate builds the row
 * and passes its root to bind. bind looks up the three ids and throws on the first absent, so each
 * instance has all three views.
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

import com.jalvavio.android.R;

@SuppressWarnings({"ConstantConditions", "RedundantSuppression", "unused"})
public final class PodContainersRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  // Ids use underscores, as in pod_containers_in, while fields are camel case, as in
  // podContainersIn; the same holds for the name and out views.
  @NonNull
  public final Button podContainersIn;

  @NonNull
  public final TextView podContainersName;

  @NonNull
  public final Button podContainersOut;

  private PodContainersRowBinding(@NonNull LinearLayout rootView, @NonNull Button podContainersIn,
      @NonNull TextView podContainersName, @NonNull Button podContainersOut) {
    this.rootView = rootView;
    this.podContainersIn = podContainersIn;
    this.podContainersName = podContainersName;
    this.podContainersOut = podContainersOut;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PodContainersRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PodContainersRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the inflater returns the row root for bind. When attachToParent is
    // true, addView attaches it, and parent must not be null.
    View root = inflater.inflate(R.layout.pod_containers_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PodContainersRowBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Lookups run in, name, out. With in and out both absent, the message names pod_containers_in.
    missingId: {
      id = R.id.pod_containers_in;
      Button podContainersIn = ViewBindings.findChildViewById(rootView, id);
      if (podContainersIn == null) {
        break missingId;
      }

      id = R.id.pod_containers_name;
      TextView podContainersName = ViewBindings.findChildViewById(rootView, id);
      if (podContainersName == null) {
        break missingId;
      }

      id = R.id.pod_containers_out;
      Button podContainersOut = ViewBindings.findChildViewById(rootView, id);
      if (podContainersOut == null) {
        break missingId;
      }

      return new PodContainersRowBinding((LinearLayout) rootView, podContainersIn, podContainersName,
          podContainersOut);
    }
    // id is whichever lookup failed; getResourceName turns it into a readable name for the
    // exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
