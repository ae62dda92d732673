/*
 * Wraps the bundle-creation dialog layout in one immutable object. inflate turns the layout
 * resource into a view tree and passes its root to bind. bind finds the cancel and save buttons,
 * the name field and the list, and stores them with the root. Callers either inflate a fresh tree
 * or bind one that already exists, then read the public fields and hand getRoot() to whatever
 * shows the dialog. The root also serves as MainLayout, so the top of the tree must be a
 * LinearLayout.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.android.R;

public final class CreateBundleDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button Cancel;

  @NonNull
  public final LinearLayout MainLayout;

  @NonNull
  public final EditText NameEditText;

  @NonNull
  public final Button Save;

  @NonNull
  public final ListView listView;

  private CreateBundleDialogLayoutBinding(@NonNull LinearLayout rootView, @NonNull Button Cancel,
      @NonNull LinearLayout MainLayout, @NonNull EditText NameEditText, @NonNull Button Save,
      @NonNull ListView listView) {
    this.rootView = rootView;
    this.Cancel = Cancel;
    this.MainLayout = MainLayout;
    this.NameEditText = NameEditText;
    this.Save = Save;
    this.listView = listView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CreateBundleDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CreateBundleDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater take its layout parameters. Passing false keeps the return
    // value the inflated root rather than the parent, and attaching is done by hand below. If
    // attachToParent is true and parent is null, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.create_bundle_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CreateBundleDialogLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.Cancel;
      Button Cancel = ViewBindings.findChildViewById(rootView, id);
      if (Cancel == null) {
        break missingId;
      }

      // MainLayout is the root itself, so it is cast rather than searched for. A root that is not
      // a LinearLayout throws ClassCastException here, after Cancel has been found but before the
      // later lookups.
      LinearLayout MainLayout = (LinearLayout) rootView;

      id = R.id.NameEditText;
      EditText NameEditText = ViewBindings.findChildViewById(rootView, id);
      if (NameEditText == null) {
        break missingId;
      }

      id = R.id.Save;
      Button Save = ViewBindings.findChildViewById(rootView, id);
      if (Save == null) {
        break missingId;
      }

      id = R.id.listView;
      ListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      return new CreateBundleDialogLayoutBinding((LinearLayout) rootView, Cancel, MainLayout,
          NameEditText, Save, listView);
    }
    // id still holds the last id requested, so the message names the first view that was absent.
    // For example, a layout without Save gives "Missing required view with ID: " followed by a
    // name of the form package:id/Save.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
