/*
 * Binds one item of the list_shelf_question_dialog_item_layout resource: a
 * ChangeDirectionLinearLayout root holding a CheckBox and a TextView. inflate creates the item and
 * passes it to bind, which looks up the checkbox first and then the name text, throwing a
 * NullPointerException naming whichever is missing first. A returned binding always holds both
 * children.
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

public final class ListShelfQuestionDialogItemLayoutBinding implements ViewBinding {
  @NonNull
  private final ChangeDirectionLinearLayout rootView;

  @NonNull
  public final CheckBox ListSurveyAnswerItemChk;

  @NonNull
  public final TextView ListSurveyAnswerItemName;

  private ListShelfQuestionDialogItemLayoutBinding(
      @NonNull ChangeDirectionLinearLayout rootView, @NonNull CheckBox ListSurveyAnswerItemChk,
      @NonNull TextView ListSurveyAnswerItemName) {
    this.rootView = rootView;
    this.ListSurveyAnswerItemChk = ListSurveyAnswerItemChk;
    this.ListSurveyAnswerItemName = ListSurveyAnswerItemName;
  }

  @Override
  @NonNull
  public ChangeDirectionLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListShelfQuestionDialogItemLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListShelfQuestionDialogItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters; attaching is done afterwards by addView, so a
    // null parent with attachToParent true fails there.
    View root = inflater.inflate(R.layout.list_shelf_question_dialog_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListShelfQuestionDialogItemLayoutBinding bind(@NonNull View rootView) {
    int id;
    // A break from either lookup skips the return; id then holds R.id.ListSurveyAnswerItemChk or
    // R.id.ListSurveyAnswerItemName, whichever lookup returned null.
    missingId: {
      id = R.id.ListSurveyAnswerItemChk;
      CheckBox ListSurveyAnswerItemChk = ViewBindings.findChildViewById(rootView, id);
      if (ListSurveyAnswerItemChk == null) {
        break missingId;
      }

      id = R.id.ListSurveyAnswerItemName;
      TextView ListSurveyAnswerItemName = ViewBindings.findChildViewById(rootView, id);
      if (ListSurveyAnswerItemName == null) {
        break missingId;
      }

      // The root is cast only after both children are found, so a root of another type surfaces as
      // ClassCastException rather than the missing-view message.
      return new ListShelfQuestionDialogItemLayoutBinding((ChangeDirectionLinearLayout) rootView,
          ListSurveyAnswerItemChk, ListSurveyAnswerItemName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
