/*
 * Holds typed references to the views of the product_property_dialog_layout resource, whose root
 * must be a LinearLayout. Both inflate overloads inflate that layout and pass the root to bind.
 * bind looks up an ExpandableListView, a Button and a TextView by ID, then either builds the
 * binding or throws, naming the first ID it could not find. MainLayout is not looked up, because
 * it is the root itself, the same object getRoot returns.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.android.R;

public final class ProductPropertyDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ExpandableListView ExpandableListView;

  @NonNull
  public final LinearLayout MainLayout;

  @NonNull
  public final Button OkButton;

  @NonNull
  public final TextView Title;

  /**
   * Private, so bind is the only way to build an instance, and it calls this only after every
   * lookup has returned non-null.
   */
  private ProductPropertyDialogLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ExpandableListView ExpandableListView, @NonNull LinearLayout MainLayout,
      @NonNull Button OkButton, @NonNull TextView Title) {
    this.rootView = rootView;
    this.ExpandableListView = ExpandableListView;
    this.MainLayout = MainLayout;
    this.OkButton = OkButton;
    this.Title = Title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductPropertyDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes have no container to build params from, and
    // the returned view is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProductPropertyDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build the root's layout params. Attaching is done
    // by hand below, so attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.product_property_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductPropertyDialogLayoutBinding bind(@NonNull View rootView) {
    // Each lookup stores its ID first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.ExpandableListView;
      ExpandableListView ExpandableListView = ViewBindings.findChildViewById(rootView, id);
      if (ExpandableListView == null) {
        break missingId;
      }

      // The root cast doubles as this field and throws ClassCastException if the layout's root is
      // not a LinearLayout.
      LinearLayout MainLayout = (LinearLayout) rootView;

      id = R.id.OkButton;
      Button OkButton = ViewBindings.findChildViewById(rootView, id);
      if (OkButton == null) {
        break missingId;
      }

      id = R.id.Title;
      TextView Title = ViewBindings.findChildViewById(rootView, id);
      if (Title == null) {
        break missingId;
      }

      return new ProductPropertyDialogLayoutBinding((LinearLayout) rootView, ExpandableListView,
          MainLayout, OkButton, Title);
    }
    // id still holds the ID that failed. If ExpandableListView and OkButton are found but Title is
    // not, the message ends with R.id.Title's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
