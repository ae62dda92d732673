/*
 * Wraps the textview2 layout, whose root is one TextView. bind exposes that root both through
 * getRoot() and through the public TextView field. Both inflate overloads end in bind, which
 * checks only for null before casting.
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

public final class Textview2Binding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView TextView;

  private Textview2Binding(@NonNull TextView rootView, @NonNull TextView TextView) {
    this.rootView = rootView;
    this.TextView = TextView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static Textview2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Textview2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the TextView root rather than the parent.
    View root = inflater.inflate(R.layout.textview2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Textview2Binding bind(@NonNull View rootView) {
    // The root is the only view, so no id lookups follow and a null root is the only failure
    // checked before the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The field is the root itself, cast once, so TextView and getRoot() refer to the same object.
    TextView TextView = (TextView) rootView;

    return new Textview2Binding((TextView) rootView, TextView);
  }
}
