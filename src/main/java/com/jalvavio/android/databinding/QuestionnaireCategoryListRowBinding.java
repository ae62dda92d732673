/*
 * Binds a questionnaire category list row with two ChangeDirectionLinearLayout sections, three
 * text views and two images. inflate inflates questionnaire_category_list_row, attaches it to the
 * parent only on request, and passes the root to bind. bind looks up the seven children in a fixed
 * order. It builds the binding only if each one is found, and otherwise throws, naming the first
 * absent id.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.CustomControls.ChangeDirectionLinearLayout;
import com.jalvavio.android.R;

public final class QuestionnaireCategoryListRowBinding implements ViewBinding
{
  private final LinearLayout rootView;

  public final TextView categoryNameTV;

  public final ImageView deleteIV;

  public final ImageView doneIV;

  public final TextView mandatoryTV;

  public final TextView nameTV;

  /**
   * Both row sections are looked up as children even though the root is itself a LinearLayout. A
   * row needs both sections present to bind.
   */
  public final ChangeDirectionLinearLayout questionnaireRow;

  public final ChangeDirectionLinearLayout sectionRow;

  private QuestionnaireCategoryListRowBinding(LinearLayout rootView, TextView categoryNameTV,
      ImageView deleteIV, ImageView doneIV, TextView mandatoryTV, TextView nameTV,
      ChangeDirectionLinearLayout questionnaireRow, ChangeDirectionLinearLayout sectionRow)
  {
    this.rootView = rootView;
    this.categoryNameTV = categoryNameTV;
    this.deleteIV = deleteIV;
    this.doneIV = doneIV;
    this.mandatoryTV = mandatoryTV;
    this.nameTV = nameTV;
    this.questionnaireRow = questionnaireRow;
    this.sectionRow = sectionRow;
  }

  @Override
  public LinearLayout getRoot()
  {
    return rootView;
  }

  public static QuestionnaireCategoryListRowBinding inflate(LayoutInflater inflater)
  {
    return inflate(inflater, null, false);
  }

  public static QuestionnaireCategoryListRowBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent)
  {
    // For list rows, passing the list as parent with attachToParent false gives the row proper
    // layout params without adding it to the list.
    View root = inflater.inflate(R.layout.questionnaire_category_list_row, parent, false);
    if(attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static QuestionnaireCategoryListRowBinding bind(View view)
  {
    // Looks up each required child in turn; the first one missing is reported by its id.
    int id;
    missingId: {
      id = R.id.categoryNameTV;
      TextView categoryNameTV = ViewBindings.findChildViewById(view, id);
      if (categoryNameTV == null) {
        break missingId;
      }

      id = R.id.deleteIV;
      ImageView deleteIV = ViewBindings.findChildViewById(view, id);
      if (deleteIV == null) {
        break missingId;
      }

      id = R.id.doneIV;
      ImageView doneIV = ViewBindings.findChildViewById(view, id);
      if (doneIV == null) {
        break missingId;
      }

      id = R.id.mandatoryTV;
      TextView mandatoryTV = ViewBindings.findChildViewById(view, id);
      if (mandatoryTV == null) {
        break missingId;
      }

      id = R.id.nameTV;
      TextView nameTV = ViewBindings.findChildViewById(view, id);
      if (nameTV == null) {
        break missingId;
      }

      id = R.id.questionnaireRow;
      ChangeDirectionLinearLayout questionnaireRow = ViewBindings.findChildViewById(view, id);
      if (questionnaireRow == null) {
        break missingId;
      }

      id = R.id.sectionRow;
      ChangeDirectionLinearLayout sectionRow = ViewBindings.findChildViewById(view, id);
      if (sectionRow == null) {
        break missingId;
      }

      // Reached with all seven children non-null; the root view is cast to LinearLayout for
      // getRoot.
      return new QuestionnaireCategoryListRowBinding((LinearLayout) view, categoryNameTV, deleteIV,
          doneIV, mandatoryTV, nameTV, questionnaireRow, sectionRow);
    }
    // A row missing only sectionRow passes the first six checks and reports the sectionRow id.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
