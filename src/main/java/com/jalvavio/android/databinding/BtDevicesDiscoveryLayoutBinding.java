/*
 * Holds the device ListView and progress bar of the Bluetooth devices discovery layout, under a
 * LinearLayout root. inflate creates the tree from R.layout.bt_devices_discovery_layout and passes
 * it to bind. bind looks up both children by id and throws NullPointerException naming the first
 * one it cannot find.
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

public final class BtDevicesDiscoveryLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView devices;

  @NonNull
  public final ProgressBar devicesPB;

  private BtDevicesDiscoveryLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ListView devices, @NonNull ProgressBar devicesPB) {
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
  public static BtDevicesDiscoveryLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BtDevicesDiscoveryLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout parameters; attaching happens via addView, and true with a
    // null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.bt_devices_discovery_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BtDevicesDiscoveryLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    // id is set before each break so the code after this block can name the missing view.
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

      // Reached only when both children exist; the cast fails with ClassCastException for a
      // non-LinearLayout root.
      return new BtDevicesDiscoveryLayoutBinding((LinearLayout) rootView, devices, devicesPB);
    }
    // Example: when devices is present but devicesPB is absent, id holds R.id.devicesPB and the
    // message ends with that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
