/*
 * Binds five text views, extraCharge0 through extraCharge4, that pod_extracharges_total_layout
 * adds into a container supplied by the caller. There is only one inflate, and it requires a
 * parent. The layout is inflated straight into that parent, and bind then searches the parent for
 * the five ids, so the binding's root is the parent itself rather than a view of its own. bind
 * reports the first absent id through a NullPointerException.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.android.R;

public final class PodExtrachargesTotalLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView extraCharge0;

  @NonNull
  public final TextView extraCharge1;

  @NonNull
  public final TextView extraCharge2;

  @NonNull
  public final TextView extraCharge3;

  @NonNull
  public final TextView extraCharge4;

  private PodExtrachargesTotalLayoutBinding(@NonNull View rootView,
      @NonNull TextView extraCharge0, @NonNull TextView extraCharge1, @NonNull TextView extraCharge2,
      @NonNull TextView extraCharge3, @NonNull TextView extraCharge4) {
    this.rootView = rootView;
    this.extraCharge0 = extraCharge0;
    this.extraCharge1 = extraCharge1;
    this.extraCharge2 = extraCharge2;
    this.extraCharge3 = extraCharge3;
    this.extraCharge4 = extraCharge4;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PodExtrachargesTotalLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The explicit check makes a null parent fail at once with the message "parent", instead of
    // failing later inside the inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root argument, this inflate overload attaches the new views to parent. The
    // returned view is not kept, because bind works on the parent.
    inflater.inflate(R.layout.pod_extracharges_total_layout, parent);
    // Binding against the parent searches all of its children, so if the parent already held a
    // view with one of these ids, the first match in child order is the one bound.
    return bind(parent);
  }

  @NonNull
  public static PodExtrachargesTotalLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id tracks the current lookup so that a break leaves the id of the first missing text view
    // for the error message.
    missingId: {
      id = R.id.extraCharge0;
      TextView extraCharge0 = ViewBindings.findChildViewById(rootView, id);
      if (extraCharge0 == null) {
        break missingId;
      }

      id = R.id.extraCharge1;
      TextView extraCharge1 = ViewBindings.findChildViewById(rootView, id);
      if (extraCharge1 == null) {
        break missingId;
      }

      id = R.id.extraCharge2;
      TextView extraCharge2 = ViewBindings.findChildViewById(rootView, id);
      if (extraCharge2 == null) {
        break missingId;
      }

      id = R.id.extraCharge3;
      TextView extraCharge3 = ViewBindings.findChildViewById(rootView, id);
      if (extraCharge3 == null) {
        break missingId;
      }

      id = R.id.extraCharge4;
      TextView extraCharge4 = ViewBindings.findChildViewById(rootView, id);
      if (extraCharge4 == null) {
        break missingId;
      }

      // The root is passed as a plain View without a cast, so any container type works here.
      return new PodExtrachargesTotalLayoutBinding(rootView, extraCharge0, extraCharge1,
          extraCharge2, extraCharge3, extraCharge4);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
