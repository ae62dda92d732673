/*
 * Binds the questionnaire dialog layout, a RelativeLayout root with a title text, a comment row
 * and text, and a questionnaire list view. inflate builds the view from
 * category_quesionnaire_dialog_layout and delegates to bind. bind uses the root as MainLayout and
 * looks up the four children in order, throwing with the first missing one's name.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.CustomControls.ChangeDirectionLinearLayout;
import com.jalvavio.android.R;

public final class CategoryQuesionnaireDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Refers to the same RelativeLayout object as rootView, since bind takes it from the root
   * instead of searching for it.
   */
  @NonNull
  public final RelativeLayout MainLayout;

  @NonNull
  public final ChangeDirectionLinearLayout commentLayout;

  @NonNull
  public final TextView commentTV;

  @NonNull
  public final ListView questionnaireLV;

  @NonNull
  public final TextView titleTV;

  private CategoryQuesionnaireDialogLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout MainLayout, @NonNull ChangeDirectionLinearLayout commentLayout,
      @NonNull TextView commentTV, @NonNull ListView questionnaireLV, @NonNull TextView titleTV) {
    this.rootView = rootView;
    this.MainLayout = MainLayout;
    this.commentLayout = commentLayout;
    this.commentTV = commentTV;
    this.questionnaireLV = questionnaireLV;
    this.titleTV = titleTV;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CategoryQuesionnaireDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CategoryQuesionnaireDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is added to parent manually only when attachToParent is true, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.category_quesionnaire_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CategoryQuesionnaireDialogLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Cast first, before any id is set; a root that is not a RelativeLayout throws
      // ClassCastException here and no child is searched.
      RelativeLayout MainLayout = (RelativeLayout) rootView;

      // Each id is assigned before its search, so every break leaves id on the lookup that
      // returned null.
      id = R.id.commentLayout;
      ChangeDirectionLinearLayout commentLayout = ViewBindings.findChildViewById(rootView, id);
      if (commentLayout == null) {
        break missingId;
      }

      id = R.id.commentTV;
      TextView commentTV = ViewBindings.findChildViewById(rootView, id);
      if (commentTV == null) {
        break missingId;
      }

      id = R.id.questionnaireLV;
      ListView questionnaireLV = ViewBindings.findChildViewById(rootView, id);
      if (questionnaireLV == null) {
        break missingId;
      }

      // With titleTV missing, all three earlier lookups succeed and the message names titleTV.
      id = R.id.titleTV;
      TextView titleTV = ViewBindings.findChildViewById(rootView, id);
      if (titleTV == null) {
        break missingId;
      }

      return new CategoryQuesionnaireDialogLayoutBinding((RelativeLayout) rootView, MainLayout,
          commentLayout, commentTV, questionnaireLV, titleTV);
    }
    // getResourceName turns the failed numeric id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
