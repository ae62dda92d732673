/*
 * Binds the remark_picker layout, a LinearLayout with a remark list, two text inputs, a date
 * button, two buttons, two labels and grouping layouts, to typed fields. inflate creates the tree
 * and calls bind; bind checks eleven children by id in a fixed order and then wraps them with the
 * root. The first absent child in that order is named in the NullPointerException it throws. The
 * root is both rootView and MainLayout, and no field changes after construction.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.CustomControls.ButtonWithDate;
import com.jalvavio.android.R;

public final class RemarkPickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText BatchEditText;

  /**
   * Inside this class a bare EditText in an expression means this field, not the widget type,
   * because Java lets a variable obscure a type of the same name; use the qualified name for the
   * widget class's static members.
   */
  @NonNull
  public final EditText EditText;

  /**
   * A ButtonWithDate, not a plain Button, so a view with this id of another class fails the typed
   * lookup in bind.
   */
  @NonNull
  public final ButtonWithDate ExpiredButton;

  @NonNull
  public final LinearLayout ExpiredDateLayout;

  @NonNull
  public final LinearLayout ListLayout;

  @NonNull
  public final LinearLayout MainLayout;

  @NonNull
  public final Button NextBtn;

  @NonNull
  public final ListView Remarklistview;

  @NonNull
  public final LinearLayout TxtBoxLayout;

  @NonNull
  public final Button buttonGoBack;

  @NonNull
  public final TextView editTextCommentOrPercentage;

  @NonNull
  public final TextView selectLbl;

  /**
   * Private: bind is the only way to get an instance, so every field is non-null once built.
   */
  private RemarkPickerBinding(@NonNull LinearLayout rootView, @NonNull EditText BatchEditText,
      @NonNull EditText EditText, @NonNull ButtonWithDate ExpiredButton,
      @NonNull LinearLayout ExpiredDateLayout, @NonNull LinearLayout ListLayout,
      @NonNull LinearLayout MainLayout, @NonNull Button NextBtn, @NonNull ListView Remarklistview,
      @NonNull LinearLayout TxtBoxLayout, @NonNull Button buttonGoBack,
      @NonNull TextView editTextCommentOrPercentage, @NonNull TextView selectLbl) {
    this.rootView = rootView;
    this.BatchEditText = BatchEditText;
    this.EditText = EditText;
    this.ExpiredButton = ExpiredButton;
    this.ExpiredDateLayout = ExpiredDateLayout;
    this.ListLayout = ListLayout;
    this.MainLayout = MainLayout;
    this.NextBtn = NextBtn;
    this.Remarklistview = Remarklistview;
    this.TxtBoxLayout = TxtBoxLayout;
    this.buttonGoBack = buttonGoBack;
    this.editTextCommentOrPercentage = editTextCommentOrPercentage;
    this.selectLbl = selectLbl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RemarkPickerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment; the caller must add getRoot to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RemarkPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value the inflated root; the parent, if given, only shapes
    // its layout params.
    View root = inflater.inflate(R.layout.remark_picker, parent, false);
    if (attachToParent) {
      // Throws a NullPointerException when attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RemarkPickerBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its lookup so a break carries it to the error message; the labeled
    // block replaces eleven separate throws.
    missingId: {
      id = R.id.BatchEditText;
      EditText BatchEditText = ViewBindings.findChildViewById(rootView, id);
      if (BatchEditText == null) {
        break missingId;
      }

      id = R.id.EditText;
      EditText EditText = ViewBindings.findChildViewById(rootView, id);
      if (EditText == null) {
        break missingId;
      }

      id = R.id.ExpiredButton;
      // The lookup is generic, so a view with this id that is not a ButtonWithDate throws a
      // ClassCastException here rather than breaking out.
      ButtonWithDate ExpiredButton = ViewBindings.findChildViewById(rootView, id);
      if (ExpiredButton == null) {
        break missingId;
      }

      id = R.id.ExpiredDateLayout;
      LinearLayout ExpiredDateLayout = ViewBindings.findChildViewById(rootView, id);
      if (ExpiredDateLayout == null) {
        break missingId;
      }

      id = R.id.ListLayout;
      LinearLayout ListLayout = ViewBindings.findChildViewById(rootView, id);
      if (ListLayout == null) {
        break missingId;
      }

      // The root is cast here, between the ListLayout and NextBtn lookups: a root that is not a
      // LinearLayout throws a ClassCastException, but a missing BatchEditText, EditText,
      // ExpiredButton, ExpiredDateLayout or ListLayout is reported first.
      LinearLayout MainLayout = (LinearLayout) rootView;

      id = R.id.NextBtn;
      Button NextBtn = ViewBindings.findChildViewById(rootView, id);
      if (NextBtn == null) {
        break missingId;
      }

      id = R.id.Remarklistview;
      ListView Remarklistview = ViewBindings.findChildViewById(rootView, id);
      if (Remarklistview == null) {
        break missingId;
      }

      id = R.id.TxtBoxLayout;
      LinearLayout TxtBoxLayout = ViewBindings.findChildViewById(rootView, id);
      if (TxtBoxLayout == null) {
        break missingId;
      }

      id = R.id.buttonGoBack;
      Button buttonGoBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonGoBack == null) {
        break missingId;
      }

      id = R.id.editTextCommentOrPercentage;
      TextView editTextCommentOrPercentage = ViewBindings.findChildViewById(rootView, id);
      if (editTextCommentOrPercentage == null) {
        break missingId;
      }

      id = R.id.selectLbl;
      TextView selectLbl = ViewBindings.findChildViewById(rootView, id);
      if (selectLbl == null) {
        break missingId;
      }

      return new RemarkPickerBinding((LinearLayout) rootView, BatchEditText, EditText,
          ExpiredButton, ExpiredDateLayout, ListLayout, MainLayout, NextBtn, Remarklistview,
          TxtBoxLayout, buttonGoBack, editTextCommentOrPercentage, selectLbl);
    }
    // Example: if Remarklistview and selectLbl are both absent, the block breaks at
    // Remarklistview, so the message ends with package:id/Remarklistview.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
