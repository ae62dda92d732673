/*
 * Wraps an inflated view tree whose root is a ConstraintLayout in typed references. bind casts the
 * root, looks up a MaterialButton and a TextView among its descendants by resource ID, and returns
 * an instance holding all three. If a lookup finds nothing, bind throws a NullPointerException
 * naming the missing resource, so a returned instance never holds a null child.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import app.R;

public final class ConstraintButtonBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final MaterialButton actionButton;

  @NonNull
  public final TextView textView;

  private ConstraintButtonBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayout, @NonNull MaterialButton actionButton,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.constraintLayout = constraintLayout;
    this.actionButton = actionButton;
    this.textView = textView;
  }

  @NonNull
  public static ConstraintButtonBinding bind(@NonNull View rootView) {
    // Holds the ID being searched at each step, so a break out of the labeled block reports
    // exactly the lookup that failed.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root of another type fails with ClassCastException
      // first. The root is then stored as both rootView and constraintLayout.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      id = R.id.action_button;
      MaterialButton actionButton = ViewBindings.findChildViewById(rootView, R.id.action_button);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.text_view_constraint;
      TextView textView = ViewBindings.findChildViewById(rootView, R.id.text_view_constraint);
      if (textView == null) {
        break missingId;
      }

      return new ConstraintButtonBinding((ConstraintLayout) rootView, constraintLayout,
          actionButton, textView);
    }

    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
