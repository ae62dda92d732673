/*
 * Inflates or wraps a LinearLayout-rooted layout and keeps its single ListView in the field List;
 * bind throws NullPointerException if that list is absent.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.android.R;

public final class QuestionnaireViewLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView List;

  private QuestionnaireViewLayoutBinding(@NonNull LinearLayout rootView, @NonNull ListView List) {
    this.rootView = rootView;
    this.List = List;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuestionnaireViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuestionnaireViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.questionnaire_view_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuestionnaireViewLayoutBinding bind(@NonNull View rootView) {
    int id;
    // With only one view, the block either returns a binding or breaks with id still set to
    // R.id.List.
    missingId: {
      id = R.id.List;
      ListView List = ViewBindings.findChildViewById(rootView, id);
      if (List == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new QuestionnaireViewLayoutBinding((LinearLayout) rootView, List);
    }
    // Only R.id.List can reach here, so the message always ends with its id/List resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
