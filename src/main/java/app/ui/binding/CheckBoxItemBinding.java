/*
 * Binds the item_checkbox_item layout, exposing its check box, its label and its LinearLayout
 * root. The one-argument inflate delegates with no parent, and bind finds the two children in
 * order and throws at the first one missing, naming its id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.R;
import androidx.viewbinding.ViewBindings;

public final class CheckBoxItemBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final TextView label;

  private CheckBoxItemBinding(@NonNull LinearLayout rootView, @NonNull CheckBox checkBox,
      @NonNull TextView label) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.label = label;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CheckBoxItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CheckBoxItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies only layout params here; attaching happens separately, so attachToParent
    // true requires a non-null parent.
    View root = inflater.inflate(R.layout.item_checkbox_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CheckBoxItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The check box is looked up under R.id.check_box before the label, so if both are absent
      // only the check box id is reported.
      id = R.id.check_box;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      return new CheckBoxItemBinding((LinearLayout) rootView, checkBox, label);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The exception carries the full resource name of the id tried last; when only the check box
    // was found, that is the label's id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
