/*
 * Binds one inflated main_screen_activity_row tree to typed fields. The inflate overloads create a
 * fresh tree on each call and pass its root to bind. bind finds ten required children by id, then
 * casts the root to LinearLayout. Calling bind twice on the same root yields two binding objects
 * that refer to the same views. If any child is absent, bind throws a NullPointerException naming
 * the first one missing.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.android.R;

public final class MainScreenActivityRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout LayoutCol1;

  @NonNull
  public final TextView NumTextView;

  @NonNull
  public final TextView NumeratorTextView;

  @NonNull
  public final TextView col1;

  @NonNull
  public final TextView col2;

  @NonNull
  public final TextView col3;

  @NonNull
  public final ImageView crmImg;

  @NonNull
  public final ImageView notsyncedImg;

  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final RelativeLayout row1;

  private MainScreenActivityRowBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout LayoutCol1, @NonNull TextView NumTextView,
      @NonNull TextView NumeratorTextView, @NonNull TextView col1, @NonNull TextView col2,
      @NonNull TextView col3, @NonNull ImageView crmImg, @NonNull ImageView notsyncedImg,
      @NonNull RelativeLayout relativeLayout, @NonNull RelativeLayout row1) {
    this.rootView = rootView;
    this.LayoutCol1 = LayoutCol1;
    this.NumTextView = NumTextView;
    this.NumeratorTextView = NumeratorTextView;
    this.col1 = col1;
    this.col2 = col2;
    this.col3 = col3;
    this.crmImg = crmImg;
    this.notsyncedImg = notsyncedImg;
    this.relativeLayout = relativeLayout;
    this.row1 = row1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainScreenActivityRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the row root is detached and has no layout params from a container, which
    // matters if it is later placed into a list or other container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainScreenActivityRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the row's own root. A non-null parent still
    // supplies layout params, and the row is added to it only when attachToParent is true. In that
    // case parent must not be null.
    View root = inflater.inflate(R.layout.main_screen_activity_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainScreenActivityRowBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookups run in declaration order and stop at the first gap. For example, with col2 and row1
    // both absent, binding breaks at col2 and only col2 appears in the message.
    missingId: {
      id = R.id.Layout_col_1;
      RelativeLayout LayoutCol1 = ViewBindings.findChildViewById(rootView, id);
      if (LayoutCol1 == null) {
        break missingId;
      }

      id = R.id.NumTextView;
      TextView NumTextView = ViewBindings.findChildViewById(rootView, id);
      if (NumTextView == null) {
        break missingId;
      }

      id = R.id.NumeratorTextView;
      TextView NumeratorTextView = ViewBindings.findChildViewById(rootView, id);
      if (NumeratorTextView == null) {
        break missingId;
      }

      id = R.id.col1;
      TextView col1 = ViewBindings.findChildViewById(rootView, id);
      if (col1 == null) {
        break missingId;
      }

      id = R.id.col2;
      TextView col2 = ViewBindings.findChildViewById(rootView, id);
      if (col2 == null) {
        break missingId;
      }

      id = R.id.col3;
      TextView col3 = ViewBindings.findChildViewById(rootView, id);
      if (col3 == null) {
        break missingId;
      }

      id = R.id.crm_img;
      ImageView crmImg = ViewBindings.findChildViewById(rootView, id);
      if (crmImg == null) {
        break missingId;
      }

      id = R.id.notsynced_img;
      ImageView notsyncedImg = ViewBindings.findChildViewById(rootView, id);
      if (notsyncedImg == null) {
        break missingId;
      }

      id = R.id.relative_layout;
      RelativeLayout relativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout == null) {
        break missingId;
      }

      id = R.id.row1;
      RelativeLayout row1 = ViewBindings.findChildViewById(rootView, id);
      if (row1 == null) {
        break missingId;
      }

      // The root is cast only after all ten lookups succeed, so a missing child is reported ahead
      // of a root of the wrong type, which would throw ClassCastException here.
      return new MainScreenActivityRowBinding((LinearLayout) rootView, LayoutCol1, NumTextView,
          NumeratorTextView, col1, col2, col3, crmImg, notsyncedImg, relativeLayout, row1);
    }
    // This line is reached only through a break, so id is the lookup that failed. The message uses
    // the resource name, for example the one for Layout_col_1, not the field name LayoutCol1.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
