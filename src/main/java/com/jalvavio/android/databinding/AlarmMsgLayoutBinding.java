/*
 * Wraps the views of the alarm_msg_layout resource in one object with a typed field per view, so
 * callers skip repeated lookups and casts. Callers either call inflate, which inflates the
 * resource and passes the root to bind, or call bind on a root they already inflated. bind checks
 * every required child before the private constructor runs, so a built instance never holds a null
 * field. The root view is a LinearLayout, and MainLayout is that same root rather than a separate
 * child.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.android.R;

/**
 * Binding for the {@code alarm_msg_layout.xml} layout resource.
 */
public final class AlarmMsgLayoutBinding implements ViewBinding {

  /**
   * Kept private and exposed through getRoot; it holds the same object as MainLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView CustTxt;

  @NonNull
  public final LinearLayout MainLayout;

  @NonNull
  public final Button TakePictureGobackButton;

  @NonNull
  public final Button dismissAllButton;

  @NonNull
  public final Button dismissButton;

  @NonNull
  public final ListView listView1;

  private AlarmMsgLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView CustTxt,
      @NonNull LinearLayout MainLayout, @NonNull Button TakePictureGobackButton,
      @NonNull Button dismissAllButton, @NonNull Button dismissButton, @NonNull ListView listView1) {
    this.rootView = rootView;
    this.CustTxt = CustTxt;
    this.MainLayout = MainLayout;
    this.TakePictureGobackButton = TakePictureGobackButton;
    this.dismissAllButton = dismissAllButton;
    this.dismissButton = dismissButton;
    this.listView1 = listView1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlarmMsgLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached tree: with no parent, no parent-derived layout parameters are applied and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlarmMsgLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater even when attaching, so the parent is still used to build
    // layout parameters while the explicit addView below does the attaching; if attachToParent is
    // true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.alarm_msg_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlarmMsgLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each lookup stores its id before searching, so on a break id still names the view that
    // failed; checks run in field order, so with both dismissAll_button and listView1 absent, the
    // message names dismissAll_button.
    missingId: {
      id = R.id.CustTxt;
      TextView CustTxt = ViewBindings.findChildViewById(rootView, id);
      if (CustTxt == null) {
        break missingId;
      }

      // Taken from the root by cast with no id lookup, so it cannot be reported missing, but a
      // root that is not a LinearLayout throws ClassCastException here.
      LinearLayout MainLayout = (LinearLayout) rootView;

      id = R.id.TakePicture_Goback_button;
      Button TakePictureGobackButton = ViewBindings.findChildViewById(rootView, id);
      if (TakePictureGobackButton == null) {
        break missingId;
      }

      id = R.id.dismissAll_button;
      Button dismissAllButton = ViewBindings.findChildViewById(rootView, id);
      if (dismissAllButton == null) {
        break missingId;
      }

      id = R.id.dismiss_button;
      Button dismissButton = ViewBindings.findChildViewById(rootView, id);
      if (dismissButton == null) {
        break missingId;
      }

      id = R.id.listView1;
      ListView listView1 = ViewBindings.findChildViewById(rootView, id);
      if (listView1 == null) {
        break missingId;
      }

      return new AlarmMsgLayoutBinding((LinearLayout) rootView, CustTxt, MainLayout,
          TakePictureGobackButton, dismissAllButton, dismissButton, listView1);
    }
    // Turns the numeric id into its resource name so the error says which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
