/*
 * Gives a zone row layout typed access to its name, done, not-done and shipped texts and a
 * TextProgressBar. inflate creates the row, optionally adds it to a parent, and hands it to bind.
 * bind checks each child in a fixed order and returns a holder whose final fields point at the
 * same views for its lifetime.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.CustomControls.TextProgressBar;
import com.jalvavio.android.R;

/**
 * Instances come only from bind, which ensures all five fields are non-null.
 */
public final class ViewPodTruckZoneRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView podTruckZoneDone;

  @NonNull
  public final TextView podTruckZoneName;

  @NonNull
  public final TextView podTruckZoneNotDone;

  @NonNull
  public final TextProgressBar podTruckZoneProgressView;

  @NonNull
  public final TextView podTruckZoneShipped;

  private ViewPodTruckZoneRowBinding(@NonNull LinearLayout rootView,
      @NonNull TextView podTruckZoneDone, @NonNull TextView podTruckZoneName,
      @NonNull TextView podTruckZoneNotDone, @NonNull TextProgressBar podTruckZoneProgressView,
      @NonNull TextView podTruckZoneShipped) {
    this.rootView = rootView;
    this.podTruckZoneDone = podTruckZoneDone;
    this.podTruckZoneName = podTruckZoneName;
    this.podTruckZoneNotDone = podTruckZoneNotDone;
    this.podTruckZoneProgressView = podTruckZoneProgressView;
    this.podTruckZoneShipped = podTruckZoneShipped;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPodTruckZoneRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached row; the root's layout_ attributes are dropped because no parent
    // supplies layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPodTruckZoneRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so inflate returns the row root itself rather
    // than parent, which bind needs; parent.addView then does the attach.
    View root = inflater.inflate(R.layout.view_pod_truck_zone_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPodTruckZoneRowBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    int id;
    // Order matters for the error: if both the done and shipped views are absent, the done view's
    // ID is reported because it is checked first.
    missingId: {
      id = R.id.pod_truck_zone_done;
      TextView podTruckZoneDone = ViewBindings.findChildViewById(rootView, id);
      if (podTruckZoneDone == null) {
        break missingId;
      }

      id = R.id.pod_truck_zone_name;
      TextView podTruckZoneName = ViewBindings.findChildViewById(rootView, id);
      if (podTruckZoneName == null) {
        break missingId;
      }

      id = R.id.pod_truck_zone_not_done;
      TextView podTruckZoneNotDone = ViewBindings.findChildViewById(rootView, id);
      if (podTruckZoneNotDone == null) {
        break missingId;
      }

      id = R.id.pod_truck_zone_progress_view;
      // findChildViewById is generic, so the type comes from this variable; a view with this ID
      // that is not a TextProgressBar throws ClassCastException here instead of being reported as
      // missing.
      TextProgressBar podTruckZoneProgressView = ViewBindings.findChildViewById(rootView, id);
      if (podTruckZoneProgressView == null) {
        break missingId;
      }

      id = R.id.pod_truck_zone_shipped;
      TextView podTruckZoneShipped = ViewBindings.findChildViewById(rootView, id);
      if (podTruckZoneShipped == null) {
        break missingId;
      }

      return new ViewPodTruckZoneRowBinding((LinearLayout) rootView, podTruckZoneDone,
          podTruckZoneName, podTruckZoneNotDone, podTruckZoneProgressView, podTruckZoneShipped);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // id holds the ID of the lookup that just failed, since each step assigns it before searching.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
