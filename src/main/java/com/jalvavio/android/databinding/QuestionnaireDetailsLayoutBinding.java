/*
 * Inflates or wraps the questionnaire details layout and holds ten of its child views in final
 * public fields, so callers use them directly instead of searching by id. Both inflate overloads
 * end in bind, and bind is the only caller of the private constructor. bind looks the views up in
 * a fixed order and throws NullPointerException naming the first one it cannot find, so every
 * binding object it returns has all ten fields non-null. The root view must be a LinearLayout, and
 * getRoot returns that same view.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.CustomControls.ChangeDirectionCheckBox;
import com.jalvavio.CustomControls.ChangeDirectionTableRow;
import com.jalvavio.android.R;

public final class QuestionnaireDetailsLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button ContinueToQuestionnaireButton;

  @NonNull
  public final TextView DescriptionTextView;

  @NonNull
  public final ChangeDirectionCheckBox DontShowAgainCheckBox;

  @NonNull
  public final TextView InstructionsTextView;

  @NonNull
  public final ChangeDirectionTableRow RecommendedAgeTableRow;

  @NonNull
  public final TextView RecommendedAgeTextView;

  @NonNull
  public final ChangeDirectionTableRow RecommendedGenderTableRow;

  @NonNull
  public final TextView RecommendedGenderTextView;

  @NonNull
  public final TextView TargetTypeTextView;

  /**
   * Filled from the resource id buttonGoBack_visit; the field name differs from the id, so search
   * for the id form in layouts.
   */
  @NonNull
  public final Button buttonGoBackVisit;

  /**
   * Only stores references and does no checks of its own; it relies on bind having already
   * rejected any null view.
   */
  private QuestionnaireDetailsLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull Button ContinueToQuestionnaireButton, @NonNull TextView DescriptionTextView,
      @NonNull ChangeDirectionCheckBox DontShowAgainCheckBox,
      @NonNull TextView InstructionsTextView,
      @NonNull ChangeDirectionTableRow RecommendedAgeTableRow,
      @NonNull TextView RecommendedAgeTextView,
      @NonNull ChangeDirectionTableRow RecommendedGenderTableRow,
      @NonNull TextView RecommendedGenderTextView, @NonNull TextView TargetTypeTextView,
      @NonNull Button buttonGoBackVisit) {
    this.rootView = rootView;
    this.ContinueToQuestionnaireButton = ContinueToQuestionnaireButton;
    this.DescriptionTextView = DescriptionTextView;
    this.DontShowAgainCheckBox = DontShowAgainCheckBox;
    this.InstructionsTextView = InstructionsTextView;
    this.RecommendedAgeTableRow = RecommendedAgeTableRow;
    this.RecommendedAgeTextView = RecommendedAgeTextView;
    this.RecommendedGenderTableRow = RecommendedGenderTableRow;
    this.RecommendedGenderTextView = RecommendedGenderTextView;
    this.TargetTypeTextView = TargetTypeTextView;
    this.buttonGoBackVisit = buttonGoBackVisit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuestionnaireDetailsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attaching, so the root's layout_ attributes are not resolved against
    // any container here.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuestionnaireDetailsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so LayoutParams are built from the XML, but attaching is always false
    // because inflate would then return the parent instead of the new root, and bind needs the
    // root; attaching is done by hand below.
    View root = inflater.inflate(R.layout.questionnaire_details_layout, parent, false);
    // attachToParent true with a null parent throws NullPointerException here, so that combination
    // needs a real parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuestionnaireDetailsLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds its resource id.
    int id;
    missingId: {
      // The order of these lookups decides the reported id: with both DescriptionTextView and
      // TargetTypeTextView absent, the loop stops at DescriptionTextView and the message names it.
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

      id = R.id.RecommendedAgeTableRow;
      ChangeDirectionTableRow RecommendedAgeTableRow = ViewBindings.findChildViewById(rootView, id);
      if (RecommendedAgeTableRow == null) {
        break missingId;
      }

      id = R.id.RecommendedAgeTextView;
      TextView RecommendedAgeTextView = ViewBindings.findChildViewById(rootView, id);
      if (RecommendedAgeTextView == null) {
        break missingId;
      }

      id = R.id.RecommendedGenderTableRow;
      ChangeDirectionTableRow RecommendedGenderTableRow = ViewBindings.findChildViewById(rootView, id);
      if (RecommendedGenderTableRow == null) {
        break missingId;
      }

      id = R.id.RecommendedGenderTextView;
      TextView RecommendedGenderTextView = ViewBindings.findChildViewById(rootView, id);
      if (RecommendedGenderTextView == null) {
        break missingId;
      }

      id = R.id.TargetTypeTextView;
      TextView TargetTypeTextView = ViewBindings.findChildViewById(rootView, id);
      if (TargetTypeTextView == null) {
        break missingId;
      }

      id = R.id.buttonGoBack_visit;
      Button buttonGoBackVisit = ViewBindings.findChildViewById(rootView, id);
      if (buttonGoBackVisit == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeed; if rootView is not a LinearLayout the cast
      // throws ClassCastException rather than the NullPointerException below.
      return new QuestionnaireDetailsLayoutBinding((LinearLayout) rootView,
          ContinueToQuestionnaireButton, DescriptionTextView, DontShowAgainCheckBox,
          InstructionsTextView, RecommendedAgeTableRow, RecommendedAgeTextView,
          RecommendedGenderTableRow, RecommendedGenderTextView, TargetTypeTextView,
          buttonGoBackVisit);
    }
    // Turns the id kept from the failed step into its full name of the form package:id/entry, so
    // the message reads for example ...:id/InstructionsTextView instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
