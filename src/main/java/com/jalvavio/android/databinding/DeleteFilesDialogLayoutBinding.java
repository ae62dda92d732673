/*
 * Gives typed access to the views of R.layout.delete_files_dialog_layout: three buttons, a
 * CloseableSpinner and the root LinearLayout. A caller either calls inflate, which builds the view
 * tree and passes its root to bind, or calls bind on a view it already holds. bind looks up each
 * required child once and throws a NullPointerException naming the first one it cannot find. A
 * binding that is returned therefore has every field set.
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

import com.jalvavio.CustomControls.CloseableSpinner;
import com.jalvavio.android.R;

/**
 * The constructor is private, so bind is the only way to get an instance, and every view field is
 * final and set once.
 */
public final class DeleteFilesDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button CancelButton;

  @NonNull
  public final Button DateButton;

  @NonNull
  public final Button DeleteButton;

  @NonNull
  public final CloseableSpinner FoldersDialog;

  /**
   * This is the same object as rootView, not a separate child, because bind fills both from one
   * cast of the root.
   */
  @NonNull
  public final LinearLayout MainLayout;

  private DeleteFilesDialogLayoutBinding(@NonNull LinearLayout rootView, @NonNull Button CancelButton,
      @NonNull Button DateButton, @NonNull Button DeleteButton,
      @NonNull CloseableSpinner FoldersDialog, @NonNull LinearLayout MainLayout) {
    this.rootView = rootView;
    this.CancelButton = CancelButton;
    this.DateButton = DateButton;
    this.DeleteButton = DeleteButton;
    this.FoldersDialog = FoldersDialog;
    this.MainLayout = MainLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeleteFilesDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is always inflated with attachToRoot false, so parent only supplies layout
   * parameters and attaching is done later by addView. When attachToParent is true, parent must
   * not be null or addView throws.
   */
  @NonNull
  public static DeleteFilesDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.delete_files_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeleteFilesDialogLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The lookups stop at the first view that is not found and leave id set to that view's id. For
    // example, if CancelButton is found but DateButton is not, the block exits with id equal to
    // R.id.DateButton and FoldersDialog is never searched.
    missingId: {
      id = R.id.CancelButton;
      Button CancelButton = ViewBindings.findChildViewById(rootView, id);
      if (CancelButton == null) {
        break missingId;
      }

      id = R.id.DateButton;
      Button DateButton = ViewBindings.findChildViewById(rootView, id);
      if (DateButton == null) {
        break missingId;
      }

      id = R.id.DeleteButton;
      Button DeleteButton = ViewBindings.findChildViewById(rootView, id);
      if (DeleteButton == null) {
        break missingId;
      }

      id = R.id.FoldersDialog;
      CloseableSpinner FoldersDialog = ViewBindings.findChildViewById(rootView, id);
      if (FoldersDialog == null) {
        break missingId;
      }

      // rootView must be a LinearLayout, or this cast throws ClassCastException before any binding
      // is built.
      LinearLayout MainLayout = (LinearLayout) rootView;

      return new DeleteFilesDialogLayoutBinding((LinearLayout) rootView, CancelButton, DateButton,
          DeleteButton, FoldersDialog, MainLayout);
    }
    // getResourceName turns the numeric id into a readable name of the form package:id/DateButton
    // for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
