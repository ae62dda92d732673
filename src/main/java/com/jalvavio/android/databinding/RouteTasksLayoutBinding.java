/*
 * Wraps the view tree of R.layout.route_tasks_layout so callers get its eight required children as
 * typed final fields. Both inflate overloads end in bind, which can also be called on a tree
 * inflated elsewhere. bind resolves every child once and passes them to the private constructor,
 * so every instance holds all of them non-null. getRoot returns the LinearLayout those children
 * were found under.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.CustomControls.AskiTask;
import com.jalvavio.android.R;

public final class RouteTasksLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button BackButton;

  @NonNull
  public final Button EndButton;

  @NonNull
  public final Button PrintStockStatusButton;

  @NonNull
  public final AskiTask Task1;

  @NonNull
  public final AskiTask Task2;

  @NonNull
  public final AskiTask Task3;

  @NonNull
  public final AskiTask Task4;

  @NonNull
  public final Button changeWorkerType;

  /**
   * Private, so instances come only from bind, which calls this only after every lookup returned a
   * view.
   */
  private RouteTasksLayoutBinding(@NonNull LinearLayout rootView, @NonNull Button BackButton,
      @NonNull Button EndButton, @NonNull Button PrintStockStatusButton,
      @NonNull AskiTask Task1, @NonNull AskiTask Task2, @NonNull AskiTask Task3,
      @NonNull AskiTask Task4, @NonNull Button changeWorkerType) {
    this.rootView = rootView;
    this.BackButton = BackButton;
    this.EndButton = EndButton;
    this.PrintStockStatusButton = PrintStockStatusButton;
    this.Task1 = Task1;
    this.Task2 = Task2;
    this.Task3 = Task3;
    this.Task4 = Task4;
    this.changeWorkerType = changeWorkerType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RouteTasksLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means the root gets no LayoutParams from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RouteTasksLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the new root rather than the
    // parent; parent, when given, only supplies LayoutParams. With attachToParent true, parent
    // must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.route_tasks_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RouteTasksLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported.
    int id;
    missingId: {
      id = R.id.BackButton;
      // findChildViewById returns an unchecked generic result, so a view with this ID but another
      // class throws ClassCastException here instead of breaking out.
      Button BackButton = ViewBindings.findChildViewById(rootView, id);
      if (BackButton == null) {
        break missingId;
      }

      id = R.id.EndButton;
      Button EndButton = ViewBindings.findChildViewById(rootView, id);
      if (EndButton == null) {
        break missingId;
      }

      id = R.id.PrintStockStatusButton;
      Button PrintStockStatusButton = ViewBindings.findChildViewById(rootView, id);
      if (PrintStockStatusButton == null) {
        break missingId;
      }

      id = R.id.Task1;
      AskiTask Task1 = ViewBindings.findChildViewById(rootView, id);
      if (Task1 == null) {
        break missingId;
      }

      id = R.id.Task2;
      AskiTask Task2 = ViewBindings.findChildViewById(rootView, id);
      if (Task2 == null) {
        break missingId;
      }

      id = R.id.Task3;
      AskiTask Task3 = ViewBindings.findChildViewById(rootView, id);
      if (Task3 == null) {
        break missingId;
      }

      id = R.id.Task4;
      AskiTask Task4 = ViewBindings.findChildViewById(rootView, id);
      if (Task4 == null) {
        break missingId;
      }

      id = R.id.changeWorkerType;
      Button changeWorkerType = ViewBindings.findChildViewById(rootView, id);
      if (changeWorkerType == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded; a root that is not a LinearLayout throws
      // ClassCastException at this cast.
      return new RouteTasksLayoutBinding((LinearLayout) rootView, BackButton, EndButton,
          PrintStockStatusButton, Task1, Task2, Task3, Task4, changeWorkerType);
    }
    // id still holds the failed lookup's ID. For example, if BackButton is found and EndButton is
    // absent, the message ends in the resource name for R.id.EndButton, in the form
    // package:id/EndButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
