/*
 * Binds the inflated filled_questionnaire_layout to a holder with three required text views:
 * DateTextView, QNumberTextView and TimeTextView. The inflate overloads produce the root and pass
 * it to bind, which resolves the three ids in that order. All three must be present, or bind
 * throws a NullPointerException whose message carries the resource name of the first one missing.
 * The fields are final and assigned once, so a holder keeps the same views for as long as it is
 * held.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.android.R;

public final class FilledQuestionnaireLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView DateTextView;

  @NonNull
  public final TextView QNumberTextView;

  @NonNull
  public final TextView TimeTextView;

  private FilledQuestionnaireLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView DateTextView, @NonNull TextView QNumberTextView,
      @NonNull TextView TimeTextView) {
    this.rootView = rootView;
    this.DateTextView = DateTextView;
    this.QNumberTextView = QNumberTextView;
    this.TimeTextView = TimeTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FilledQuestionnaireLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only with attachToParent false, since otherwise parent.addView throws. A
   * non-null parent shapes the root's layout parameters even when the root is not attached.
   */
  @NonNull
  public static FilledQuestionnaireLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.filled_questionnaire_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilledQuestionnaireLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // For example, if QNumberTextView and TimeTextView are both gone, the block exits at the
    // second lookup with id set to QNumberTextView, and the third lookup never runs.
    missingId: {
      id = R.id.DateTextView;
      TextView DateTextView = ViewBindings.findChildViewById(rootView, id);
      if (DateTextView == null) {
        break missingId;
      }

      id = R.id.QNumberTextView;
      TextView QNumberTextView = ViewBindings.findChildViewById(rootView, id);
      if (QNumberTextView == null) {
        break missingId;
      }

      id = R.id.TimeTextView;
      TextView TimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (TimeTextView == null) {
        break missingId;
      }

      return new FilledQuestionnaireLayoutBinding((LinearLayout) rootView, DateTextView,
          QNumberTextView, TimeTextView);
    }
    // getResourceName gives the full package, type and entry name for id, and that name goes into
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
