/*
 * Wraps the tabs background layout: a LinearLayout root around one TextView. inflate reads the
 * layout and forwards its root to bind. bind checks for the single child and builds the instance
 * through the private constructor. If the text view is absent, bind throws with the resource name
 * of tabsText.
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

public final class TabsBgBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tabsText;

  private TabsBgBinding(@NonNull LinearLayout rootView, @NonNull TextView tabsText) {
    this.rootView = rootView;
    this.tabsText = tabsText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabsBgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabsBgBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToParent is applied after inflation, through addView, so a true value requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.tabs_bg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabsBgBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the error.
    int id;
    missingId: {
      id = R.id.tabsText;
      TextView tabsText = ViewBindings.findChildViewById(rootView, id);
      if (tabsText == null) {
        break missingId;
      }

      // Only after the child is found is the root cast; a root that is not a LinearLayout throws
      // ClassCastException.
      return new TabsBgBinding((LinearLayout) rootView, tabsText);
    }
    // With a single lookup, id can only hold R.id.tabsText at this point.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
