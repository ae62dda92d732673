/*
 * Wraps a layout whose root is itself a single TextView, so the holder has no child fields and
 * getRoot returns that text view directly; bind only checks for null and casts.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalvavio.android.R;

public final class ViewSimpleTextviewBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private ViewSimpleTextviewBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSimpleTextviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSimpleTextviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_simple_textview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSimpleTextviewBinding bind(@NonNull View rootView) {
    // A null root fails here with the message "rootView" rather than later inside the cast or in a
    // caller.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookups are needed; a root that is not a TextView throws ClassCastException.
    return new ViewSimpleTextviewBinding((TextView) rootView);
  }
}
