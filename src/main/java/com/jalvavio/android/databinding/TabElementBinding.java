/*
 * Binds the tab element layout: a LinearLayout root with a title TextView and an underLine view.
 * inflate reads the layout and hands the root to bind. bind finds the title first, then underLine,
 * and passes both to the private constructor. A missing child raises an error naming its resource
 * id.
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

public final class TabElementBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView title;

  /**
   * Typed only as View, so any kind of view with this id binds.
   */
  @NonNull
  public final View underLine;

  private TabElementBinding(@NonNull LinearLayout rootView, @NonNull TextView title,
      @NonNull View underLine) {
    this.rootView = rootView;
    this.title = title;
    this.underLine = underLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabElementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabElementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is built against parent for layout params but never attached by the inflater;
    // attaching, when asked, is done by the addView call below and needs a non-null parent.
    View root = inflater.inflate(R.layout.tab_element, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabElementBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the error.
    int id;
    missingId: {
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      // A missing title stops the lookup at once, so the error never mentions underLine, even if
      // it is also absent.
      if (title == null) {
        break missingId;
      }

      id = R.id.underLine;
      View underLine = ViewBindings.findChildViewById(rootView, id);
      if (underLine == null) {
        break missingId;
      }

      // The cast needs a LinearLayout root; any other type throws ClassCastException even when
      // both children exist.
      return new TabElementBinding((LinearLayout) rootView, title, underLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
