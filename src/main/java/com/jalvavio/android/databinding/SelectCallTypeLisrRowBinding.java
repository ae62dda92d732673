/*
 * Binds the select_call_type_lisr_row layout to its LinearLayout root and one text view,
 * startDateTv; inflate produces the tree and bind finds the text view by id, throwing with its
 * resource name when it is absent.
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

import com.jalvavio.android.R;

public final class SelectCallTypeLisrRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView startDateTv;

  private SelectCallTypeLisrRowBinding(@NonNull LinearLayout rootView,
      @NonNull TextView startDateTv) {
    this.rootView = rootView;
    this.startDateTv = startDateTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectCallTypeLisrRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectCallTypeLisrRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.select_call_type_lisr_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectCallTypeLisrRowBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // With a single lookup the exception, when thrown, always names startDateTv, since that is the
    // only value id ever takes.
    missingId: {
      id = R.id.startDateTv;
      TextView startDateTv = ViewBindings.findChildViewById(rootView, id);
      if (startDateTv == null) {
        break missingId;
      }

      // Reached only after startDateTv is found, so the binding never holds a null field; a
      // non-LinearLayout root still fails at this cast.
      return new SelectCallTypeLisrRowBinding((LinearLayout) rootView, startDateTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
