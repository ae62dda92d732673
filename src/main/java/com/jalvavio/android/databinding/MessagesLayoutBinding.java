/*
 * Binds the messages screen: a root LinearLayout with a search box, a delete button, an image
 * button and their container, both an expandable list and a plain list, and a layout named
 * dummyLayout. inflate builds the tree and bind resolves the seven ids in a fixed order. bind
 * returns a complete binding or throws with the resource name of the first missing id. Every field
 * is final and set once by the private constructor.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.android.R;

public final class MessagesLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button DeleteButton;

  @NonNull
  public final ImageButton DeleteImageButton;

  @NonNull
  public final LinearLayout DeleteLinearLayout;

  /**
   * Both this ExpandableListView and the plain ListView below are required; bind throws if either
   * is absent from the layout.
   */
  @NonNull
  public final ExpandableListView MessagesesExpandableListView;

  @NonNull
  public final ListView MessagesesListView;

  @NonNull
  public final EditText SearchEditText;

  /**
   * This view is bound like the rest, so the layout must contain a view with the id dummyLayout or
   * bind fails.
   */
  @NonNull
  public final LinearLayout dummyLayout;

  /**
   * Called only from bind, with arguments in this exact order. The two LinearLayout parameters
   * could be swapped without a compile error.
   */
  private MessagesLayoutBinding(@NonNull LinearLayout rootView, @NonNull Button DeleteButton,
      @NonNull ImageButton DeleteImageButton, @NonNull LinearLayout DeleteLinearLayout,
      @NonNull ExpandableListView MessagesesExpandableListView,
      @NonNull ListView MessagesesListView, @NonNull EditText SearchEditText,
      @NonNull LinearLayout dummyLayout) {
    this.rootView = rootView;
    this.DeleteButton = DeleteButton;
    this.DeleteImageButton = DeleteImageButton;
    this.DeleteLinearLayout = DeleteLinearLayout;
    this.MessagesesExpandableListView = MessagesesExpandableListView;
    this.MessagesesListView = MessagesesListView;
    this.SearchEditText = SearchEditText;
    this.dummyLayout = dummyLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessagesLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessagesLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false makes the inflater build LayoutParams from the parent without
    // attaching. The manual addView then attaches the root only when requested, and it needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.messages_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessagesLayoutBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves this labelled block with id set to the first lookup that returned null. For
    // example, a layout missing both SearchEditText and dummyLayout reports SearchEditText.
    missingId: {
      id = R.id.DeleteButton;
      Button DeleteButton = ViewBindings.findChildViewById(rootView, id);
      if (DeleteButton == null) {
        break missingId;
      }

      id = R.id.DeleteImageButton;
      ImageButton DeleteImageButton = ViewBindings.findChildViewById(rootView, id);
      if (DeleteImageButton == null) {
        break missingId;
      }

      id = R.id.DeleteLinearLayout;
      LinearLayout DeleteLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (DeleteLinearLayout == null) {
        break missingId;
      }

      id = R.id.MessagesesExpandableListView;
      ExpandableListView MessagesesExpandableListView = ViewBindings.findChildViewById(rootView, id);
      if (MessagesesExpandableListView == null) {
        break missingId;
      }

      id = R.id.MessagesesListView;
      ListView MessagesesListView = ViewBindings.findChildViewById(rootView, id);
      if (MessagesesListView == null) {
        break missingId;
      }

      id = R.id.SearchEditText;
      EditText SearchEditText = ViewBindings.findChildViewById(rootView, id);
      if (SearchEditText == null) {
        break missingId;
      }

      id = R.id.dummyLayout;
      LinearLayout dummyLayout = ViewBindings.findChildViewById(rootView, id);
      if (dummyLayout == null) {
        break missingId;
      }

      // The root is cast only after all seven lookups succeed, so a root that is not a
      // LinearLayout surfaces as ClassCastException here rather than as the missing-view message.
      return new MessagesLayoutBinding((LinearLayout) rootView, DeleteButton, DeleteImageButton,
          DeleteLinearLayout, MessagesesExpandableListView, MessagesesListView, SearchEditText,
          dummyLayout);
    }
    // getResourceName converts the failing id to its package:type/entry name, for example one
    // ending in id/DeleteButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
