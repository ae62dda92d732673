/*
 * Binds one legend_row item: its ChangeDirectionLinearLayout root and one TextView child, txt1.
 * ly1 is the root itself rather than a child, so bind performs only one ID lookup and throws a
 * NullPointerException naming txt1 if it is missing.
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

public final class LegendRowBinding implements ViewBinding {
  @NonNull
  private final ChangeDirectionLinearLayout rootView;

  /**
   * Same object as rootView; getRoot() and ly1 return one view.
   */
  @NonNull
  public final ChangeDirectionLinearLayout ly1;

  @NonNull
  public final TextView txt1;

  private LegendRowBinding(@NonNull ChangeDirectionLinearLayout rootView,
      @NonNull ChangeDirectionLinearLayout ly1, @NonNull TextView txt1) {
    this.rootView = rootView;
    this.ly1 = ly1;
    this.txt1 = txt1;
  }

  @Override
  @NonNull
  public ChangeDirectionLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LegendRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LegendRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.legend_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LegendRowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast runs before id is assigned, which the compiler allows because no break can be
      // reached until id is set; a root of another type fails here with ClassCastException.
      ChangeDirectionLinearLayout ly1 = (ChangeDirectionLinearLayout) rootView;

      id = R.id.txt1;
      TextView txt1 = ViewBindings.findChildViewById(rootView, id);
      if (txt1 == null) {
        break missingId;
      }

      return new LegendRowBinding((ChangeDirectionLinearLayout) rootView, ly1, txt1);
    }
    // Only txt1 can be missing, so id here is always R.id.txt1.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
