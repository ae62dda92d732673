/*
 * Binds a list item layout whose LinearLayout root holds one required text view, Text1. inflate
 * leads to bind, which throws if Text1 is absent, so a returned binding always has both the root
 * and Text1.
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

public final class SimpleListItemLayout2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView Text1;

  private SimpleListItemLayout2Binding(@NonNull LinearLayout rootView, @NonNull TextView Text1) {
    this.rootView = rootView;
    this.Text1 = Text1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SimpleListItemLayout2Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is detached and has no container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SimpleListItemLayout2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached by the inflater; addView below does so on request, and parent
    // must then be non-null.
    View root = inflater.inflate(R.layout.simple_list_item_layout2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SimpleListItemLayout2Binding bind(@NonNull View rootView) {
    // A missing required view breaks out with its ID and ends in an exception.
    int id;
    missingId: {
      // With only one lookup, id can only hold R.id.Text1 when the exception is built.
      id = R.id.Text1;
      TextView Text1 = ViewBindings.findChildViewById(rootView, id);
      if (Text1 == null) {
        break missingId;
      }

      // The root is cast only after Text1 was found; a root that is not a LinearLayout throws
      // ClassCastException here.
      return new SimpleListItemLayout2Binding((LinearLayout) rootView, Text1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
