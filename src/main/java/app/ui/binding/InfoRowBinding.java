/*
 * Gives typed access to the info_row_layout layout: five text views and an image under a
 * ConstraintLayout root. inflate creates the tree and calls bind. bind looks up the six children
 * in order, stops at the first absent id with an exception naming it, and otherwise stores all of
 * them in a single holder of final fields.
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

import com.jalvavio.android.R;
import androidx.viewbinding.ViewBindings;

public final class InfoRowBinding {
  /**
   * The root is private and only reachable through getRoot. bind casts it to ConstraintLayout
   * after all the children are found.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final TextView valueView;

  @NonNull
  public final TextView dateView;

  @NonNull
  public final TextView statusView;

  @NonNull
  public final ImageView iconView;

  /**
   * The constructor is private and called only from bind. Four of its parameters are TextView, so
   * the argument order in bind decides which view each field holds.
   */
  private InfoRowBinding(@NonNull ConstraintLayout rootView, @NonNull TextView titleView,
      @NonNull TextView subtitleView, @NonNull TextView valueView, @NonNull TextView dateView,
      @NonNull TextView statusView, @NonNull ImageView iconView) {
    this.rootView = rootView;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.valueView = valueView;
    this.dateView = dateView;
    this.statusView = statusView;
    this.iconView = iconView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InfoRowBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload passes a null parent and no attach, so the returned root has no parent and no
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InfoRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating against parent without attaching keeps the returned view as the layout root. An
    // attach request with a null parent fails at addView.
    View root = inflater.inflate(R.layout.info_row_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InfoRowBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its id names the error.
    int id;
    missingId: {
      // titleView comes from R.id.titleView2, while subtitleView uses the unsuffixed
      // R.id.subtitleView. The remaining ids carry their own suffixes, so match them exactly when
      // editing the layout.
      id = R.id.titleView2;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.subtitleView;
      TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = R.id.valueView3;
      TextView valueView = ViewBindings.findChildViewById(rootView, id);
      if (valueView == null) {
        break missingId;
      }

      id = R.id.dateView2;
      TextView dateView = ViewBindings.findChildViewById(rootView, id);
      if (dateView == null) {
        break missingId;
      }

      id = R.id.statusView3;
      TextView statusView = ViewBindings.findChildViewById(rootView, id);
      if (statusView == null) {
        break missingId;
      }

      id = R.id.imageView;
      // iconView is resolved through R.id.imageView. A view with that id but another class fails
      // the implicit cast with ClassCastException.
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      // The root cast happens only after every child was found. A root that is not a
      // ConstraintLayout therefore throws here rather than at the first lookup.
      return new InfoRowBinding((ConstraintLayout) rootView, titleView, subtitleView, valueView,
          dateView, statusView, iconView);
    }
    // The labeled block leaves by break only on a miss. The id still set at that point is the one
    // reported in the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
