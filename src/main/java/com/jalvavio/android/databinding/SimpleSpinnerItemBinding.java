/*
 * Binds a spinner item layout whose root is one TextView, so textView and getRoot() refer to the
 * same object. Both inflate overloads pass the inflated root to bind, which checks it for null and
 * casts it.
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

public final class SimpleSpinnerItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView textView;

  private SimpleSpinnerItemBinding(@NonNull TextView rootView, @NonNull TextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static SimpleSpinnerItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the view detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SimpleSpinnerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters; attaching is done by addView below, which needs
    // parent to be non-null.
    View root = inflater.inflate(R.layout.simple_spinner_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SimpleSpinnerItemBinding bind(@NonNull View rootView) {
    // No lookup follows, so this is where a null root is reported, with the argument name as the
    // message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other view class throws ClassCastException here.
    TextView textView = (TextView) rootView;

    return new SimpleSpinnerItemBinding((TextView) rootView, textView);
  }
}
