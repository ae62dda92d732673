/*
 * Binds the two-number dialog layout: two buttons, two edit texts and two text views, under a
 * LinearLayout root. The inflate overloads create the view tree from
 * R.layout.between_two_numbers_dialog and pass it to bind. bind checks each required child by id
 * and builds the holder through the private constructor.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.android.R;

public final class BetweenTwoNumbersDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button CancelButton;

  @NonNull
  public final Button OkButton;

  @NonNull
  public final EditText editText1;

  @NonNull
  public final EditText editText2;

  /**
   * This is the same object as rootView, because bind takes it from the root itself instead of
   * finding a child.
   */
  @NonNull
  public final LinearLayout mainLinearLayout;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textView2;

  private BetweenTwoNumbersDialogBinding(@NonNull LinearLayout rootView,
      @NonNull Button CancelButton, @NonNull Button OkButton, @NonNull EditText editText1,
      @NonNull EditText editText2, @NonNull LinearLayout mainLinearLayout,
      @NonNull TextView textView1, @NonNull TextView textView2) {
    this.rootView = rootView;
    this.CancelButton = CancelButton;
    this.OkButton = OkButton;
    this.editText1 = editText1;
    this.editText2 = editText2;
    this.mainLinearLayout = mainLinearLayout;
    this.textView1 = textView1;
    this.textView2 = textView2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BetweenTwoNumbersDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BetweenTwoNumbersDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by addView rather than by the inflater, so the parent here only
    // shapes layout parameters; true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.between_two_numbers_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BetweenTwoNumbersDialogBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    // id must be set before each break, because the message built after this block reads it.
    missingId: {
      id = R.id.CancelButton;
      Button CancelButton = ViewBindings.findChildViewById(rootView, id);
      if (CancelButton == null) {
        break missingId;
      }

      id = R.id.OkButton;
      Button OkButton = ViewBindings.findChildViewById(rootView, id);
      if (OkButton == null) {
        break missingId;
      }

      id = R.id.editText1;
      EditText editText1 = ViewBindings.findChildViewById(rootView, id);
      if (editText1 == null) {
        break missingId;
      }

      id = R.id.editText2;
      EditText editText2 = ViewBindings.findChildViewById(rootView, id);
      if (editText2 == null) {
        break missingId;
      }

      // This step does no lookup and cannot break; if the root is not a LinearLayout, the cast
      // throws ClassCastException before textView1 is searched for.
      LinearLayout mainLinearLayout = (LinearLayout) rootView;

      id = R.id.textView1;
      TextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      return new BetweenTwoNumbersDialogBinding((LinearLayout) rootView, CancelButton, OkButton,
          editText1, editText2, mainLinearLayout, textView1, textView2);
    }
    // Example: when only editText2 is missing, the lookups for the two buttons and editText1
    // succeed, then id holds R.id.editText2 and neither text view is looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
