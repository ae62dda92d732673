/*
 * Binds a title bar layout that holds a select-all check box and a title TextView, with a
 * ChangeDirectionLinearLayout as its root. The inflate overloads and a direct bind call all end in
 * the same lookup. That lookup resolves the check box and then the title, and it throws with the
 * missing id's name if either is absent. Both fields are therefore non-null on any returned
 * instance.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.CustomControls.ChangeDirectionLinearLayout;
import com.jalvavio.android.R;

public final class DialogCheckboxTitleLayoutBinding implements ViewBinding {
  /**
   * The root is typed as ChangeDirectionLinearLayout, so bind's cast requires the layout's root
   * element to be that class or a subclass of it. Otherwise bind throws ClassCastException.
   */
  @NonNull
  private final ChangeDirectionLinearLayout rootView;

  @NonNull
  public final CheckBox dialogSelectallCheckbox;

  @NonNull
  public final TextView dialogTitle;

  private DialogCheckboxTitleLayoutBinding(@NonNull ChangeDirectionLinearLayout rootView,
      @NonNull CheckBox dialogSelectallCheckbox, @NonNull TextView dialogTitle) {
    this.rootView = rootView;
    this.dialogSelectallCheckbox = dialogSelectallCheckbox;
    this.dialogTitle = dialogTitle;
  }

  @Override
  @NonNull
  public ChangeDirectionLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCheckboxTitleLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCheckboxTitleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and adds the view manually when requested. parent must be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_checkbox_title_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCheckboxTitleLayoutBinding bind(@NonNull View rootView) {
    // The check box is looked up before the title. If both are missing, the message names
    // dialog_selectall_checkbox.
    int id;
    missingId: {
      id = R.id.dialog_selectall_checkbox;
      CheckBox dialogSelectallCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (dialogSelectallCheckbox == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      return new DialogCheckboxTitleLayoutBinding((ChangeDirectionLinearLayout) rootView,
          dialogSelectallCheckbox, dialogTitle);
    }
    // Builds the error text from the id that failed. getResourceName throws
    // Resources.NotFoundException if that id cannot be resolved.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
