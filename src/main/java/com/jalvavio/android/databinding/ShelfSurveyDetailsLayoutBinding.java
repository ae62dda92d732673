/*
 * Binds the shelf_survey_details_layout resource to eight typed child fields plus its LinearLayout
 * root. The inflate overloads create the view tree and defer to bind, which looks up each child by
 * id in a fixed order. A binding is built only if all eight exist; otherwise the first missing id
 * is named in a thrown exception. Fields are final and set once by the private constructor, so the
 * binding keeps the same view objects for its lifetime.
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

import com.jalvavio.CustomControls.ChangeDirectionCheckBox;
import com.jalvavio.android.R;

public final class ShelfSurveyDetailsLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button ContinueToQuestionnaireButton;

  @NonNull
  public final TextView DescriptionTextView;

  @NonNull
  public final ListView DetailsListView;

  /**
   * If the view with this id is of another class, the assignment in bind throws
   * ClassCastException, since the generic lookup casts to this type.
   */
  @NonNull
  public final ChangeDirectionCheckBox DontShowAgainCheckBox;

  @NonNull
  public final TextView InstructionsTextView;

  /**
   * Looked up as R.id.buttonGoBack_visit, so the field name and the id differ in form.
   */
  @NonNull
  public final Button buttonGoBackVisit;

  @NonNull
  public final TextView mandatortTV1;

  @NonNull
  public final TextView mandatortTV2;

  private ShelfSurveyDetailsLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull Button ContinueToQuestionnaireButton, @NonNull TextView DescriptionTextView,
      @NonNull ListView DetailsListView, @NonNull ChangeDirectionCheckBox DontShowAgainCheckBox,
      @NonNull TextView InstructionsTextView, @NonNull Button buttonGoBackVisit,
      @NonNull TextView mandatortTV1, @NonNull TextView mandatortTV2) {
    this.rootView = rootView;
    this.ContinueToQuestionnaireButton = ContinueToQuestionnaireButton;
    this.DescriptionTextView = DescriptionTextView;
    this.DetailsListView = DetailsListView;
    this.DontShowAgainCheckBox = DontShowAgainCheckBox;
    this.InstructionsTextView = InstructionsTextView;
    this.buttonGoBackVisit = buttonGoBackVisit;
    this.mandatortTV1 = mandatortTV1;
    this.mandatortTV2 = mandatortTV2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShelfSurveyDetailsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the caller adds getRoot to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShelfSurveyDetailsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the layout root that bind expects. Attaching
    // follows only when requested, and then parent must not be null.
    View root = inflater.inflate(R.layout.shelf_survey_details_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShelfSurveyDetailsLayoutBinding bind(@NonNull View rootView) {
    // Any missing view breaks out so its resource name can be reported.
    int id;
    // Each lookup assigns id first, so a break leaves the failing id in place. Example: if
    // DescriptionTextView is found but DetailsListView is not, the block exits with id set to
    // R.id.DetailsListView and the last five lookups are skipped.
    missingId: {
      id = R.id.ContinueToQuestionnaireButton;
      Button ContinueToQuestionnaireButton = ViewBindings.findChildViewById(rootView, id);
      if (ContinueToQuestionnaireButton == null) {
        break missingId;
      }

      id = R.id.DescriptionTextView;
      TextView DescriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (DescriptionTextView == null) {
        break missingId;
      }

      id = R.id.DetailsListView;
      ListView DetailsListView = ViewBindings.findChildViewById(rootView, id);
      if (DetailsListView == null) {
        break missingId;
      }

      id = R.id.DontShowAgainCheckBox;
      ChangeDirectionCheckBox DontShowAgainCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (DontShowAgainCheckBox == null) {
        break missingId;
      }

      id = R.id.InstructionsTextView;
      TextView InstructionsTextView = ViewBindings.findChildViewById(rootView, id);
      if (InstructionsTextView == null) {
        break missingId;
      }

      id = R.id.buttonGoBack_visit;
      Button buttonGoBackVisit = ViewBindings.findChildViewById(rootView, id);
      if (buttonGoBackVisit == null) {
        break missingId;
      }

      id = R.id.mandatortTV1;
      TextView mandatortTV1 = ViewBindings.findChildViewById(rootView, id);
      if (mandatortTV1 == null) {
        break missingId;
      }

      id = R.id.mandatortTV2;
      TextView mandatortTV2 = ViewBindings.findChildViewById(rootView, id);
      if (mandatortTV2 == null) {
        break missingId;
      }

      // All eight children were found. The root cast throws ClassCastException if the top view is
      // not a LinearLayout.
      return new ShelfSurveyDetailsLayoutBinding((LinearLayout) rootView,
          ContinueToQuestionnaireButton, DescriptionTextView, DetailsListView,
          DontShowAgainCheckBox, InstructionsTextView, buttonGoBackVisit, mandatortTV1, mandatortTV2);
    }
    // Turns the int id into its package-qualified name so the message names the XML id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
