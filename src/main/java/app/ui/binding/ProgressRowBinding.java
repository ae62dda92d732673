/*
 * Binds the nine child views of the progress_row layout into final fields: several texts, an
 * image, a progress bar and plain divider views. bind fetches each one by id in a set order and
 * throws with the name of the first absent id. inflate creates the row, optionally adds it to
 * parent, then calls bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;
import com.jalvavio.R;

public final class ProgressRowBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final View separator;

  /**
   * Bound to the progressBar4 id.
   */
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView valueText;

  /**
   * Set from the view with id bottomDivider.
   */
  @NonNull
  public final View topDivider;

  /**
   * Set from the view with id topDivider.
   */
  @NonNull
  public final View bottomDivider;

  /**
   * Taken from the order_description id. subtitleText comes from order_property, iconView from
   * product_image, valueText from product_status and statusText from order_status_text.
   */
  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView statusText;

  /**
   * Arguments arrive in bind's lookup order, which differs from the field declaration order, so
   * match by name when adding one.
   */
  private ProgressRowBinding(@NonNull ConstraintLayout rootView, @NonNull View topDivider,
      @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull ImageView iconView,
      @NonNull View separator, @NonNull TextView valueText, @NonNull ProgressBar progressBar,
      @NonNull TextView statusText, @NonNull View bottomDivider) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.separator = separator;
    this.progressBar = progressBar;
    this.subtitleText = subtitleText;
    this.valueText = valueText;
    this.topDivider = topDivider;
    this.bottomDivider = bottomDivider;
    this.titleText = titleText;
    this.statusText = statusText;
  }

  @NonNull
  public static ProgressRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true and a null parent, addView throws NullPointerException; otherwise
    // the row stays detached.
    View root = inflater.inflate(R.layout.progress_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressRowBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds that view's resource id.
    int id;
    missingId: {
      id = R.id.bottomDivider;
      View topDivider = ViewBindings.findChildViewById(rootView, id);
      if (topDivider == null) {
        break missingId;
      }

      id = R.id.order_description;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.order_property;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.product_image;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.product_status;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = R.id.progressBar4;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.order_status_text;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.topDivider;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      // The cast requires the row's root to be a ConstraintLayout.
      return new ProgressRowBinding((ConstraintLayout) rootView, topDivider, titleText,
          subtitleText, iconView, separator, valueText, progressBar, statusText, bottomDivider);
    }
    // If, say, separator is missing, id is R.id.separator here, and valueText onward are not
    // searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
