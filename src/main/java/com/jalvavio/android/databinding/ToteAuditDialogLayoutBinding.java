/*
 * Binds the views of tote_audit_dialog_layout, which are an edit field, a label, two titles and an
 * OK button, to final fields. inflate creates the tree and delegates to bind, and bind can also be
 * given a tree built elsewhere. bind fills every field or throws, and only bind calls the private
 * constructor.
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

public final class ToteAuditDialogLayoutBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the same LinearLayout that MainLayout holds.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText EditText;

  @NonNull
  public final TextView Label;

  /**
   * Not looked up by id. bind casts the root itself into this field.
   */
  @NonNull
  public final LinearLayout MainLayout;

  @NonNull
  public final Button OkButton;

  @NonNull
  public final TextView Title;

  @NonNull
  public final TextView Title2;

  private ToteAuditDialogLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull EditText EditText, @NonNull TextView Label, @NonNull LinearLayout MainLayout,
      @NonNull Button OkButton, @NonNull TextView Title, @NonNull TextView Title2) {
    this.rootView = rootView;
    this.EditText = EditText;
    this.Label = Label;
    this.MainLayout = MainLayout;
    this.OkButton = OkButton;
    this.Title = Title;
    this.Title2 = Title2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToteAuditDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root's own layout attributes get no LayoutParams from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToteAuditDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is kept false so the call returns the layout's root. Attaching, when asked for, is
    // done separately on the next lines.
    View root = inflater.inflate(R.layout.tote_audit_dialog_layout, parent, false);
    // addView is called on parent directly, so attachToParent true with a null parent fails.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToteAuditDialogLayoutBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view.
    int id;
    // Five lookups must all succeed before the constructor runs. Any null jumps past the return to
    // the exception below.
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

      // The cast runs after EditText and Label are found. A non-LinearLayout root therefore fails
      // with ClassCastException only when those two lookups succeed.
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

      id = R.id.Title2;
      TextView Title2 = ViewBindings.findChildViewById(rootView, id);
      if (Title2 == null) {
        break missingId;
      }

      return new ToteAuditDialogLayoutBinding((LinearLayout) rootView, EditText, Label, MainLayout,
          OkButton, Title, Title2);
    }
    // The exception names the missing view by its resource name, taken from the id set last before
    // the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
