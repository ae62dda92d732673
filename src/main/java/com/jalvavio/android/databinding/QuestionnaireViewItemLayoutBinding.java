/*
 * Inflates or wraps one questionnaire list item, whose root is a ChangeDirectionLinearLayout. The
 * item's answer text, picture, question text and number view are held in four fields. bind
 * resolves those four by id in order and throws NullPointerException naming the first one absent,
 * so a returned binding never holds a null view.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.CustomControls.ChangeDirectionLinearLayout;
import com.jalvavio.android.R;

public final class QuestionnaireViewItemLayoutBinding implements ViewBinding {
  @NonNull
  private final ChangeDirectionLinearLayout rootView;

  @NonNull
  public final TextView Answer;

  @NonNull
  public final ImageView PictureImageView;

  @NonNull
  public final TextView Question;

  @NonNull
  public final TextView QuestionNumber1;

  /**
   * Stores the references only; bind is its sole caller and has already checked each view.
   */
  private QuestionnaireViewItemLayoutBinding(@NonNull ChangeDirectionLinearLayout rootView,
      @NonNull TextView Answer, @NonNull ImageView PictureImageView, @NonNull TextView Question,
      @NonNull TextView QuestionNumber1) {
    this.rootView = rootView;
    this.Answer = Answer;
    this.PictureImageView = PictureImageView;
    this.Question = Question;
    this.QuestionNumber1 = QuestionNumber1;
  }

  @Override
  @NonNull
  public ChangeDirectionLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuestionnaireViewItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuestionnaireViewItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always false here so that bind receives the item root rather than the parent;
    // the next lines attach it by hand, and a null parent with attachToParent true throws
    // NullPointerException there.
    View root = inflater.inflate(R.layout.questionnaire_view_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuestionnaireViewItemLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds its resource id.
    int id;
    missingId: {
      // Checked first, so if both Answer and QuestionNumber1 are absent the message names Answer.
      id = R.id.Answer;
      TextView Answer = ViewBindings.findChildViewById(rootView, id);
      if (Answer == null) {
        break missingId;
      }

      id = R.id.PictureImageView;
      ImageView PictureImageView = ViewBindings.findChildViewById(rootView, id);
      if (PictureImageView == null) {
        break missingId;
      }

      id = R.id.Question;
      TextView Question = ViewBindings.findChildViewById(rootView, id);
      if (Question == null) {
        break missingId;
      }

      id = R.id.QuestionNumber1;
      TextView QuestionNumber1 = ViewBindings.findChildViewById(rootView, id);
      if (QuestionNumber1 == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ChangeDirectionLinearLayout, even though
      // all four children were found.
      return new QuestionnaireViewItemLayoutBinding((ChangeDirectionLinearLayout) rootView, Answer,
          PictureImageView, Question, QuestionNumber1);
    }
    // Resolves the failed id to its package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
