/*
 * Holds typed references to the five child views of the alarm_msg_row resource, with a
 * LinearLayout as root. inflate creates the tree from the resource and hands its root to bind.
 * bind finds each child by id, fails on the first one absent, and only then calls the private
 * constructor, so every public field is non-null once an instance exists.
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

/**
 * Binding for the {@code alarm_msg_row.xml} layout resource.
 */
public final class AlarmMsgRowBinding implements ViewBinding {

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView CommentTxt;

  @NonNull
  public final TextView CustTxt;

  @NonNull
  public final TextView DateTxt;

  @NonNull
  public final TextView SubjectTxt;

  @NonNull
  public final CheckBox checkboxAlarm;

  private AlarmMsgRowBinding(@NonNull LinearLayout rootView, @NonNull TextView CommentTxt,
      @NonNull TextView CustTxt, @NonNull TextView DateTxt, @NonNull TextView SubjectTxt,
      @NonNull CheckBox checkboxAlarm) {
    this.rootView = rootView;
    this.CommentTxt = CommentTxt;
    this.CustTxt = CustTxt;
    this.DateTxt = DateTxt;
    this.SubjectTxt = SubjectTxt;
    this.checkboxAlarm = checkboxAlarm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlarmMsgRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a row that is not placed in any parent; the caller attaches getRoot itself if
    // needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlarmMsgRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but attach false lets the parent shape the layout parameters,
    // while the addView below decides attachment; a null parent with attachToParent true throws at
    // addView.
    View root = inflater.inflate(R.layout.alarm_msg_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlarmMsgRowBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Lookups run CommentTxt, CustTxt, DateTxt, SubjectTxt, checkboxAlarm; the first null breaks
    // out with id still holding that view's id, so only one missing view is reported per call.
    missingId: {
      id = R.id.CommentTxt;
      TextView CommentTxt = ViewBindings.findChildViewById(rootView, id);
      if (CommentTxt == null) {
        break missingId;
      }

      id = R.id.CustTxt;
      TextView CustTxt = ViewBindings.findChildViewById(rootView, id);
      if (CustTxt == null) {
        break missingId;
      }

      id = R.id.DateTxt;
      TextView DateTxt = ViewBindings.findChildViewById(rootView, id);
      if (DateTxt == null) {
        break missingId;
      }

      id = R.id.SubjectTxt;
      TextView SubjectTxt = ViewBindings.findChildViewById(rootView, id);
      if (SubjectTxt == null) {
        break missingId;
      }

      id = R.id.checkboxAlarm;
      CheckBox checkboxAlarm = ViewBindings.findChildViewById(rootView, id);
      if (checkboxAlarm == null) {
        break missingId;
      }

      // The root is cast only here, so a row whose root is not a LinearLayout passes every lookup
      // and then throws ClassCastException.
      return new AlarmMsgRowBinding((LinearLayout) rootView, CommentTxt, CustTxt, DateTxt,
          SubjectTxt, checkboxAlarm);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Reported as NullPointerException, with the resource name of the missing view appended to the
    // message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
