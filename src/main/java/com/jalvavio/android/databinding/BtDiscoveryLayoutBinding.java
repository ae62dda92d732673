/*
 * Binds the Bluetooth discovery layout, R.layout.bt_discovery_layout, reading the same two ids,
 * devices and devicesPB, as BtDevicesDiscoveryLayoutBinding under a LinearLayout root. inflate
 * builds the tree and hands it to bind. bind verifies both children and builds the holder through
 * the private constructor.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.android.R;

public final class BtDiscoveryLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView devices;

  @NonNull
  public final ProgressBar devicesPB;

  private BtDiscoveryLayoutBinding(@NonNull LinearLayout rootView, @NonNull ListView devices,
      @NonNull ProgressBar devicesPB) {
    this.rootView = rootView;
    this.devices = devices;
    this.devicesPB = devicesPB;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BtDiscoveryLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BtDiscoveryLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; the parent lends layout parameters, and addView below attaches
    // only when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.bt_discovery_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BtDiscoveryLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    // Each lookup stores its id first, so a break leaves id naming the missing child.
    missingId: {
      id = R.id.devices;
      ListView devices = ViewBindings.findChildViewById(rootView, id);
      if (devices == null) {
        break missingId;
      }

      id = R.id.devicesPB;
      ProgressBar devicesPB = ViewBindings.findChildViewById(rootView, id);
      if (devicesPB == null) {
        break missingId;
      }

      // Runs only when both lookups succeed; a root that is not a LinearLayout throws
      // ClassCastException here.
      return new BtDiscoveryLayoutBinding((LinearLayout) rootView, devices, devicesPB);
    }
    // Example: when the layout lacks the devices list, id holds R.id.devices, devicesPB is never
    // looked up, and that id's resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
