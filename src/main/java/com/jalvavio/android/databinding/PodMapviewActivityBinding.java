/*
 * Binds the map view screen: a ConstraintLayout root, also exposed as linearLayout2, with a
 * progress bar, a ConstraintLayout Group, a status text and a plain status view. inflate builds
 * pod_mapview_activity and passes its root to bind. bind casts the root, then finds four children
 * by id in field order. The first absent id causes a NullPointerException carrying its resource
 * name.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.android.R;

public final class PodMapviewActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout linearLayout2;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Group statusGroup;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final View statusView;

  private PodMapviewActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout linearLayout2, @NonNull ProgressBar progressBar,
      @NonNull Group statusGroup, @NonNull TextView statusText, @NonNull View statusView) {
    this.rootView = rootView;
    this.linearLayout2 = linearLayout2;
    this.progressBar = progressBar;
    this.statusGroup = statusGroup;
    this.statusText = statusText;
    this.statusView = statusView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PodMapviewActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives a detached root with no container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PodMapviewActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the returned view is the ConstraintLayout root; a parent only
    // shapes its layout parameters.
    View root = inflater.inflate(R.layout.pod_mapview_activity, parent, false);
    // A true attachToParent with a null parent throws a NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PodMapviewActivityBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The root cast comes first, so a non-ConstraintLayout root throws ClassCastException before
    // any child is looked up.
    missingId: {
      ConstraintLayout linearLayout2 = (ConstraintLayout) rootView;

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.statusGroup;
      Group statusGroup = ViewBindings.findChildViewById(rootView, id);
      if (statusGroup == null) {
        break missingId;
      }

      id = R.id.statusText;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.statusView;
      // A plain View lookup succeeds for any view type that has this id; only its absence causes a
      // break.
      View statusView = ViewBindings.findChildViewById(rootView, id);
      if (statusView == null) {
        break missingId;
      }

      // linearLayout2 and rootView are the same reference.
      return new PodMapviewActivityBinding((ConstraintLayout) rootView, linearLayout2, progressBar,
          statusGroup, statusText, statusView);
    }
    // Only reached through a break, so id holds the last lookup, which is the one that returned
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
