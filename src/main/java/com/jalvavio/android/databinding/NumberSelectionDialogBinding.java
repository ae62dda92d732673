/*
 * Binds the number_selection_dialog layout to typed fields. inflate creates the tree, and bind
 * looks up the EditText, Label, OkButton and Title children under its root in that order.
 * MainLayout is not a separate child but the root LinearLayout, so it and getRoot refer to one
 * view. bind returns a binding only when all four lookups succeed; otherwise it throws naming the
 * missing id.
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

public final class NumberSelectionDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText EditText;

  @NonNull
  public final TextView Label;

  @NonNull
  public final LinearLayout MainLayout;

  @NonNull
  public final Button OkButton;

  @NonNull
  public final TextView Title;

  private NumberSelectionDialogBinding(@NonNull LinearLayout rootView,
      @NonNull EditText EditText, @NonNull TextView Label, @NonNull LinearLayout MainLayout,
      @NonNull Button OkButton, @NonNull TextView Title) {
    this.rootView = rootView;
    this.EditText = EditText;
    this.Label = Label;
    this.MainLayout = MainLayout;
    this.OkButton = OkButton;
    this.Title = Title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NumberSelectionDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a container and is returned
    // unattached, so the caller adds it wherever it goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NumberSelectionDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.number_selection_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NumberSelectionDialogBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.EditText;
      EditText EditText = ViewBindings.findChildViewById(rootView, id);
      if (EditText == null) {
        break missingId;
      }

      id = R.id.Label;
      TextView Label = ViewBindings.findChildViewById(rootView, id);
      if (Label == null) {
        break missingId;
      }

      // The root is cast here, after EditText and Label were found. A root missing EditText
      // reports the missing view, whereas one holding both children but not being a LinearLayout
      // fails this cast.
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

      return new NumberSelectionDialogBinding((LinearLayout) rootView, EditText, Label, MainLayout,
          OkButton, Title);
    }
    // getResourceName turns the numeric id into its full package:type/entry name so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
