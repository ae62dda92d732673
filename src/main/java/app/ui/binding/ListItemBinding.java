/*
 * Binds a ConstraintLayout list row with a title, an icon, a subtitle and a time text. Only bind
 * is offered, so the caller supplies an already inflated view, and with no getRoot the root is
 * reached through itemRoot. bind checks the four children in order and throws naming the first
 * missing id.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.R;
import androidx.viewbinding.ViewBindings;

public final class ListItemBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView titleText;

  /**
   * Always the same object as rootView, which has no getter here, so this field is the only public
   * way to reach the root.
   */
  @NonNull
  public final ConstraintLayout itemRoot;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView timeText;

  private ListItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView titleText,
      @NonNull ConstraintLayout itemRoot, @NonNull ImageView iconView,
      @NonNull TextView subtitleText, @NonNull TextView timeText) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.itemRoot = itemRoot;
    this.iconView = iconView;
    this.subtitleText = subtitleText;
    this.timeText = timeText;
  }

  @NonNull
  public static ListItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The title is checked before the root is cast, so a root with no title child fails with the
      // missing-view error even when it is not a ConstraintLayout.
      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root view itself is also exposed as the item container.
      ConstraintLayout itemRoot = (ConstraintLayout) rootView;

      id = R.id.icon_view;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.time_text;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      // itemRoot is passed twice, filling both rootView and itemRoot with the one root view.
      return new ListItemBinding(itemRoot, titleText, itemRoot, iconView,
          subtitleText, timeText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
