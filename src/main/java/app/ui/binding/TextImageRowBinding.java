/*
 * Binds the label and icon of the text_image_row layout, throwing with the missing id's name if
 * either is absent. inflate creates the row, attaches it to parent only when asked, then binds it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;
import com.jalvavio.R;

public final class TextImageRowBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView label;

  @NonNull
  public final ImageView icon;

  private TextImageRowBinding(@NonNull ConstraintLayout rootView, @NonNull TextView label,
      @NonNull ImageView icon) {
    this.rootView = rootView;
    this.label = label;
    this.icon = icon;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TextImageRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView so the inflater returns the row rather than parent; a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.text_image_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextImageRowBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds that view's resource id.
    int id;
    missingId: {
      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      // Reached only after label was found, so a row lacking both views reports label.
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // Fails with ClassCastException if the row's root is not a ConstraintLayout.
      return new TextImageRowBinding((ConstraintLayout) rootView, label, icon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
