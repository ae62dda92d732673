/*
 * Binds a list item layout whose root is itself a TextView with no children, so ItemTextView and
 * getRoot() return the same object. inflate passes the inflated root to bind, which only checks it
 * for null and casts it.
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

public final class SimpleListItemLayoutBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView ItemTextView;

  private SimpleListItemLayoutBinding(@NonNull TextView rootView,
      @NonNull TextView ItemTextView) {
    this.rootView = rootView;
    this.ItemTextView = ItemTextView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static SimpleListItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the text view detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SimpleListItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters; addView below attaches when asked and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.simple_list_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SimpleListItemLayoutBinding bind(@NonNull View rootView) {
    // No child lookup runs here, so this check is what turns a null root into a
    // NullPointerException naming the argument.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the inflated root is not a TextView.
    TextView ItemTextView = (TextView) rootView;

    return new SimpleListItemLayoutBinding((TextView) rootView, ItemTextView);
  }
}
