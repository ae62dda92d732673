/*
 * Binds the numerators_layout tree. inflate creates it, and bind finds its single ListView child,
 * NumeratorsListView, then either returns a binding pairing it with the LinearLayout root or
 * throws if the list is absent.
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

public final class NumeratorsLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView NumeratorsListView;

  private NumeratorsLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ListView NumeratorsListView) {
    this.rootView = rootView;
    this.NumeratorsListView = NumeratorsListView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NumeratorsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NumeratorsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below so bind receives the inflated root itself, rather than
    // the parent the inflater returns when it attaches.
    View root = inflater.inflate(R.layout.numerators_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NumeratorsLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // findChildViewById searches below the root, so the list may sit at any depth, but the root
      // itself is never a candidate.
      id = R.id.NumeratorsListView;
      ListView NumeratorsListView = ViewBindings.findChildViewById(rootView, id);
      if (NumeratorsListView == null) {
        break missingId;
      }

      return new NumeratorsLayoutBinding((LinearLayout) rootView, NumeratorsListView);
    }
    // The thrown NullPointerException carries the resolved resource name, one ending in
    // id/NumeratorsListView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
