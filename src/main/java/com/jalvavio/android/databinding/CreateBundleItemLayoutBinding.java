/*
 * Binds one row of the bundle-creation list. inflate builds the row from its layout, and bind
 * looks up two text views and a checkbox and keeps them beside the LinearLayout root. A row is
 * either inflated new or bound to a view that already exists. After that the fields stay fixed for
 * the life of the object, so reusing a row view means rebinding it or keeping its binding.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.android.R;

public final class CreateBundleItemLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView GroupName;

  @NonNull
  public final TextView MaxDiscount;

  @NonNull
  public final CheckBox checkbox;

  private CreateBundleItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView GroupName, @NonNull TextView MaxDiscount, @NonNull CheckBox checkbox) {
    this.rootView = rootView;
    this.GroupName = GroupName;
    this.MaxDiscount = MaxDiscount;
    this.checkbox = checkbox;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CreateBundleItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CreateBundleItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters, and the row is attached by hand below. If
    // attachToParent is true and there is no parent, the call fails with NullPointerException.
    View root = inflater.inflate(R.layout.create_bundle_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CreateBundleItemLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step sets id before it searches. On the first null, the break carries that id to the
    // error below and the remaining lookups are skipped. If a view exists under the right id but
    // has a different class, the assignment fails with ClassCastException instead of this error.
    missingId: {
      id = R.id.GroupName;
      TextView GroupName = ViewBindings.findChildViewById(rootView, id);
      if (GroupName == null) {
        break missingId;
      }

      id = R.id.MaxDiscount;
      TextView MaxDiscount = ViewBindings.findChildViewById(rootView, id);
      if (MaxDiscount == null) {
        break missingId;
      }

      id = R.id.checkbox;
      CheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      // The root is cast only after all three children are found, so a root that is not a
      // LinearLayout fails with ClassCastException even when every child exists.
      return new CreateBundleItemLayoutBinding((LinearLayout) rootView, GroupName, MaxDiscount,
          checkbox);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
