/*
 * Wraps the tech_select_call_type_dialog view tree, a LinearLayout root, and exposes its single
 * ListView, selectCallLV. inflate builds the tree and calls bind. bind looks up the list and
 * throws a NullPointerException naming its ID when it is absent.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.android.R;

public final class TechSelectCallTypeDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView selectCallLV;

  private TechSelectCallTypeDialogBinding(@NonNull LinearLayout rootView,
      @NonNull ListView selectCallLV) {
    this.rootView = rootView;
    this.selectCallLV = selectCallLV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TechSelectCallTypeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TechSelectCallTypeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so a non-null parent only sets the layout params for
    // root. Attaching is done by addView when attachToParent is true, and that needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.tech_select_call_type_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TechSelectCallTypeDialogBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its ID can be reported below.
    int id;
    // There is a single lookup, so a break here always reports selectCallLV.
    missingId: {
      id = R.id.selectCallLV;
      ListView selectCallLV = ViewBindings.findChildViewById(rootView, id);
      if (selectCallLV == null) {
        break missingId;
      }

      return new TechSelectCallTypeDialogBinding((LinearLayout) rootView, selectCallLV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
