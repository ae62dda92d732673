/*
 * Binds the list_shelf_question_dialog_layout resource, a LinearLayout root holding two buttons, a
 * title and a ListView, to typed fields. inflate builds the tree and passes it to bind, which
 * looks up the children in field order and throws a NullPointerException naming the first ID not
 * found. MainLayout is not a child but the root itself, so getRoot() and MainLayout return the
 * same view.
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

public final class ListShelfQuestionDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button CancelButton;

  /**
   * Holds the root view, stored once as rootView and again under this name.
   */
  @NonNull
  public final LinearLayout MainLayout;

  @NonNull
  public final Button OkButton;

  @NonNull
  public final TextView Title;

  @NonNull
  public final ListView answersList;

  private ListShelfQuestionDialogLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull Button CancelButton, @NonNull LinearLayout MainLayout, @NonNull Button OkButton,
      @NonNull TextView Title, @NonNull ListView answersList) {
    this.rootView = rootView;
    this.CancelButton = CancelButton;
    this.MainLayout = MainLayout;
    this.OkButton = OkButton;
    this.Title = Title;
    this.answersList = answersList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListShelfQuestionDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListShelfQuestionDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters; attachToParent true needs a non-null parent
    // because addView below does the attaching.
    View root = inflater.inflate(R.layout.list_shelf_question_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListShelfQuestionDialogLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Field order decides which ID is reported: if both Title and answersList are missing, the
    // lookup for Title fails first and the message names it.
    missingId: {
      id = R.id.CancelButton;
      Button CancelButton = ViewBindings.findChildViewById(rootView, id);
      if (CancelButton == null) {
        break missingId;
      }

      // Cast from the root instead of looked up, placed between lookups only because it follows
      // field order; a root of another type fails here with ClassCastException before OkButton is
      // searched for.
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

      id = R.id.answersList;
      ListView answersList = ViewBindings.findChildViewById(rootView, id);
      if (answersList == null) {
        break missingId;
      }

      return new ListShelfQuestionDialogLayoutBinding((LinearLayout) rootView, CancelButton,
          MainLayout, OkButton, Title, answersList);
    }
    // id holds the last ID assigned before the break, the one whose lookup returned null, and
    // getResourceName gives its package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
