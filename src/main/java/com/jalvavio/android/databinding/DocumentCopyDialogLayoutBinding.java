/*
 * Binds the document_copy_dialog_layout resource: an auto-complete field, two buttons, a list, a
 * spinner and two text views as typed final fields, with the root also exposed as MainLayout. Both
 * inflate overloads end in bind. bind resolves every child by id in a fixed order and throws,
 * naming the first missing one, instead of returning a partial binding.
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

import com.jalvavio.CustomControls.ClearableAutoCompleteTextView;
import com.jalvavio.CustomControls.CloseableSpinner;
import com.jalvavio.android.R;

@SuppressWarnings("ALL")
public final class DocumentCopyDialogLayoutBinding implements ViewBinding {
  /**
   * Taken from the view passed to bind and cast to LinearLayout, so the layout root must be that
   * type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ClearableAutoCompleteTextView AutoCompleteTextView;

  @NonNull
  public final Button BackButton;

  /**
   * The field shares its name with the ListView class; in expression context the field name wins,
   * so code inside this class that means the type in an expression must qualify it as
   * android.widget.ListView.
   */
  @NonNull
  public final ListView ListView;

  /**
   * Same object as rootView; bind assigns it without a lookup.
   */
  @NonNull
  public final LinearLayout MainLayout;

  @NonNull
  public final Button OkButton;

  @NonNull
  public final TextView SelectDocument;

  @NonNull
  public final CloseableSpinner Spinner;

  @NonNull
  public final TextView Title;

  private DocumentCopyDialogLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ClearableAutoCompleteTextView AutoCompleteTextView, @NonNull Button BackButton,
      @NonNull ListView ListView, @NonNull LinearLayout MainLayout, @NonNull Button OkButton,
      @NonNull TextView SelectDocument, @NonNull CloseableSpinner Spinner, @NonNull TextView Title) {
    this.rootView = rootView;
    this.AutoCompleteTextView = AutoCompleteTextView;
    this.BackButton = BackButton;
    this.ListView = ListView;
    this.MainLayout = MainLayout;
    this.OkButton = OkButton;
    this.SelectDocument = SelectDocument;
    this.Spinner = Spinner;
    this.Title = Title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocumentCopyDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation; the caller supplies no parent and must attach the root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocumentCopyDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the root view is returned for bind; if attachToParent is true,
    // parent must not be null because addView is called on it.
    View root = inflater.inflate(R.layout.document_copy_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocumentCopyDialogLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Lookups run from AutoCompleteTextView to Title; the first one that returns null decides the
    // id in the message.
    missingId: {
      id = R.id.AutoCompleteTextView;
      ClearableAutoCompleteTextView AutoCompleteTextView = ViewBindings.findChildViewById(rootView, id);
      if (AutoCompleteTextView == null) {
        break missingId;
      }

      id = R.id.BackButton;
      Button BackButton = ViewBindings.findChildViewById(rootView, id);
      if (BackButton == null) {
        break missingId;
      }

      id = R.id.ListView;
      // From here on the simple name ListView in an expression means this local, not the class,
      // until the block ends.
      ListView ListView = ViewBindings.findChildViewById(rootView, id);
      if (ListView == null) {
        break missingId;
      }

      // Reused root, so no lookup and no chance of leaving the block at this step.
      LinearLayout MainLayout = (LinearLayout) rootView;

      id = R.id.OkButton;
      Button OkButton = ViewBindings.findChildViewById(rootView, id);
      if (OkButton == null) {
        break missingId;
      }

      id = R.id.SelectDocument;
      TextView SelectDocument = ViewBindings.findChildViewById(rootView, id);
      if (SelectDocument == null) {
        break missingId;
      }

      id = R.id.Spinner;
      // The generic lookup casts to CloseableSpinner, so a plain Spinner under this id throws
      // ClassCastException here.
      CloseableSpinner Spinner = ViewBindings.findChildViewById(rootView, id);
      if (Spinner == null) {
        break missingId;
      }

      id = R.id.Title;
      TextView Title = ViewBindings.findChildViewById(rootView, id);
      if (Title == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all seven children are found.
      return new DocumentCopyDialogLayoutBinding((LinearLayout) rootView, AutoCompleteTextView,
          BackButton, ListView, MainLayout, OkButton, SelectDocument, Spinner, Title);
    }
    // Example: if BackButton is absent, AutoCompleteTextView was found, id holds R.id.BackButton,
    // and the later lookups never ran.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
