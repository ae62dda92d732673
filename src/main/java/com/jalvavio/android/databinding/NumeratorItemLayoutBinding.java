/*
 * Wraps the numerator_item_layout view tree, whose root is a ChangeDirectionLinearLayout, and
 * exposes five TextViews under it: current numerator, name, numerator, prefix and suffix. inflate
 * builds the tree and bind fills the fields. getRoot returns the root with its own type, so
 * callers need no cast. bind either succeeds with every field set or throws.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.CustomControls.ChangeDirectionLinearLayout;
import com.jalvavio.android.R;

public final class NumeratorItemLayoutBinding implements ViewBinding {
  @NonNull
  private final ChangeDirectionLinearLayout rootView;

  @NonNull
  public final TextView CurrentNumeratorTextView;

  @NonNull
  public final TextView NameTextView;

  @NonNull
  public final TextView NumeratorTextView;

  @NonNull
  public final TextView PrefixTextView;

  @NonNull
  public final TextView SuffixTextView;

  /**
   * Private, so bind is the only way in, and every field is known to be non-null once an instance
   * exists.
   */
  private NumeratorItemLayoutBinding(@NonNull ChangeDirectionLinearLayout rootView,
      @NonNull TextView CurrentNumeratorTextView, @NonNull TextView NameTextView,
      @NonNull TextView NumeratorTextView, @NonNull TextView PrefixTextView,
      @NonNull TextView SuffixTextView) {
    this.rootView = rootView;
    this.CurrentNumeratorTextView = CurrentNumeratorTextView;
    this.NameTextView = NameTextView;
    this.NumeratorTextView = NumeratorTextView;
    this.PrefixTextView = PrefixTextView;
    this.SuffixTextView = SuffixTextView;
  }

  @Override
  @NonNull
  public ChangeDirectionLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NumeratorItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NumeratorItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached even when attachToParent is true. addView below does the
    // attaching, which needs a non-null parent.
    View root = inflater.inflate(R.layout.numerator_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NumeratorItemLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in this fixed order and stop at the first miss, so the reported id is the
      // earliest absent one of the five.
      id = R.id.CurrentNumeratorTextView;
      TextView CurrentNumeratorTextView = ViewBindings.findChildViewById(rootView, id);
      if (CurrentNumeratorTextView == null) {
        break missingId;
      }

      id = R.id.NameTextView;
      TextView NameTextView = ViewBindings.findChildViewById(rootView, id);
      if (NameTextView == null) {
        break missingId;
      }

      id = R.id.NumeratorTextView;
      TextView NumeratorTextView = ViewBindings.findChildViewById(rootView, id);
      if (NumeratorTextView == null) {
        break missingId;
      }

      id = R.id.PrefixTextView;
      TextView PrefixTextView = ViewBindings.findChildViewById(rootView, id);
      if (PrefixTextView == null) {
        break missingId;
      }

      id = R.id.SuffixTextView;
      TextView SuffixTextView = ViewBindings.findChildViewById(rootView, id);
      if (SuffixTextView == null) {
        break missingId;
      }

      // The cast to ChangeDirectionLinearLayout runs only after all five children are found. A
      // root of another class passes the lookups and fails here with ClassCastException.
      return new NumeratorItemLayoutBinding((ChangeDirectionLinearLayout) rootView,
          CurrentNumeratorTextView, NameTextView, NumeratorTextView, PrefixTextView,
          SuffixTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
