/*
 * Binds the customer download item layout, a LinearLayout root with three required TextViews:
 * CustomerIdTextView, CustomerNameTextView and ExtraDetailTextView. Both inflate overloads produce
 * the root and pass it to bind. bind looks up the three ids in that order and either constructs
 * the binding or throws NullPointerException naming the first one missing.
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

public final class CustomerDownloadItemLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView CustomerIdTextView;

  @NonNull
  public final TextView CustomerNameTextView;

  @NonNull
  public final TextView ExtraDetailTextView;

  private CustomerDownloadItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView CustomerIdTextView, @NonNull TextView CustomerNameTextView,
      @NonNull TextView ExtraDetailTextView) {
    this.rootView = rootView;
    this.CustomerIdTextView = CustomerIdTextView;
    this.CustomerNameTextView = CustomerNameTextView;
    this.ExtraDetailTextView = ExtraDetailTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomerDownloadItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomerDownloadItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the inflated root rather than parent, so bind casts the
    // right view; parent, when given, only supplies layout params until addView runs.
    View root = inflater.inflate(R.layout.customer_download_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomerDownloadItemLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Each lookup searches only below rootView and assigns id first, so when the block is left
      // id names the view that failed.
      id = R.id.CustomerIdTextView;
      TextView CustomerIdTextView = ViewBindings.findChildViewById(rootView, id);
      if (CustomerIdTextView == null) {
        break missingId;
      }

      id = R.id.CustomerNameTextView;
      TextView CustomerNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (CustomerNameTextView == null) {
        break missingId;
      }

      id = R.id.ExtraDetailTextView;
      TextView ExtraDetailTextView = ViewBindings.findChildViewById(rootView, id);
      if (ExtraDetailTextView == null) {
        break missingId;
      }

      // The root is cast only after all three views are found; a root of another type throws
      // ClassCastException here.
      return new CustomerDownloadItemLayoutBinding((LinearLayout) rootView, CustomerIdTextView,
          CustomerNameTextView, ExtraDetailTextView);
    }
    // With CustomerNameTextView and ExtraDetailTextView both absent, the block is left at the
    // second check, so only CustomerNameTextView's name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
