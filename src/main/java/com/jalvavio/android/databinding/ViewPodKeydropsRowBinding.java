/*
 * Turns the row layout with an address text, a checkbox, a name text and a scan label text into
 * one holder of typed references. Both inflate overloads lead to bind, which finds each child by
 * ID once. It either builds the holder or throws at the first absent child. After that, callers
 * read and change the views through the fields with no further lookups.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.android.R;

/**
 * Every field is final and set only by the private constructor, so an instance exists only after
 * bind has found all four children.
 */
public final class ViewPodKeydropsRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView podKeydropsAddress;

  @NonNull
  public final CheckBox podKeydropsCheckbox;

  @NonNull
  public final TextView podKeydropsName;

  @NonNull
  public final TextView podKeydropsScanlabel;

  private ViewPodKeydropsRowBinding(@NonNull LinearLayout rootView,
      @NonNull TextView podKeydropsAddress, @NonNull CheckBox podKeydropsCheckbox,
      @NonNull TextView podKeydropsName, @NonNull TextView podKeydropsScanlabel) {
    this.rootView = rootView;
    this.podKeydropsAddress = podKeydropsAddress;
    this.podKeydropsCheckbox = podKeydropsCheckbox;
    this.podKeydropsName = podKeydropsName;
    this.podKeydropsScanlabel = podKeydropsScanlabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPodKeydropsRowBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater creates no layout params for the root, so its layout_
    // attributes have no effect until a caller adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPodKeydropsRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets the inflater build layout params from parent
    // without adding the view; the add, when asked for, follows separately.
    View root = inflater.inflate(R.layout.view_pod_keydrops_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPodKeydropsRowBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.pod_keydrops_address;
      TextView podKeydropsAddress = ViewBindings.findChildViewById(rootView, id);
      if (podKeydropsAddress == null) {
        break missingId;
      }

      id = R.id.pod_keydrops_checkbox;
      CheckBox podKeydropsCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (podKeydropsCheckbox == null) {
        break missingId;
      }

      id = R.id.pod_keydrops_name;
      TextView podKeydropsName = ViewBindings.findChildViewById(rootView, id);
      if (podKeydropsName == null) {
        break missingId;
      }

      id = R.id.pod_keydrops_scanlabel;
      TextView podKeydropsScanlabel = ViewBindings.findChildViewById(rootView, id);
      if (podKeydropsScanlabel == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; another root type fails here
      // with ClassCastException, not the missing-view error.
      return new ViewPodKeydropsRowBinding((LinearLayout) rootView, podKeydropsAddress,
          podKeydropsCheckbox, podKeydropsName, podKeydropsScanlabel);
    }
    // getResourceName gives "package:id/name", so a missing name view is reported as
    // "com.jalvavio.android:id/pod_keydrops_name".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
