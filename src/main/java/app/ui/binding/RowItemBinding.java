/*
 * Wraps an already inflated row whose root is a ConstraintLayout. Unlike the other binding classes
 * here it has no inflate or getRoot, so callers create the view themselves and pass it to bind.
 * bind looks up six children by id and throws a NullPointerException naming the first missing one.
 * It also exposes the root again as container2Level.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.jalvavio.android.R;
import androidx.viewbinding.ViewBindings;

public final class RowItemBinding {
  /**
   * Set by the constructor. With no getRoot method, the same object is reachable from outside only
   * through container2Level.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView detailsTextView;

  @NonNull
  public final TextView infoTextView;

  @NonNull
  public final ImageView orderIconImageView;

  @NonNull
  public final ConstraintLayout container2Level;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final TextView subtitleTextView;

  @NonNull
  public final TextView footerTextView;

  private RowItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView detailsTextView,
      @NonNull TextView infoTextView,
      @NonNull ImageView orderIconImageView, @NonNull ConstraintLayout container2Level,
      @NonNull TextView titleTextView, @NonNull TextView subtitleTextView,
      @NonNull TextView footerTextView) {
    this.rootView = rootView;
    this.detailsTextView = detailsTextView;
    this.infoTextView = infoTextView;
    this.orderIconImageView = orderIconImageView;
    this.container2Level = container2Level;
    this.titleTextView = titleTextView;
    this.subtitleTextView = subtitleTextView;
    this.footerTextView = footerTextView;
  }

  @NonNull
  public static RowItemBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported
    int id;
    missingId: {
      id = R.id.detailsTextView;
      TextView detailsTextView = ViewBindings.findChildViewById(rootView, id);
      if (detailsTextView == null) {
        break missingId;
      }

      // The infoTextView field is bound to id infoTextView2, and titleTextView later to
      // titleTextView4; the row layout must provide these ids.
      id = R.id.infoTextView2;
      TextView infoTextView = ViewBindings.findChildViewById(rootView, id);
      if (infoTextView == null) {
        break missingId;
      }

      id = R.id.orderIconImageView;
      ImageView orderIconImageView = ViewBindings.findChildViewById(rootView, id);
      if (orderIconImageView == null) {
        break missingId;
      }

      // The cast is taken midway, so a root of another type throws ClassCastException before the
      // title, subtitle and footer lookups run.
      ConstraintLayout container2Level = (ConstraintLayout) rootView;

      id = R.id.titleTextView4;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.subtitleTextView;
      TextView subtitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleTextView == null) {
        break missingId;
      }

      id = R.id.footerTextView;
      TextView footerTextView = ViewBindings.findChildViewById(rootView, id);
      if (footerTextView == null) {
        break missingId;
      }

      return new RowItemBinding((ConstraintLayout) rootView, detailsTextView, infoTextView,
          orderIconImageView, container2Level, titleTextView, subtitleTextView, footerTextView);
    }
    // Reached only by a break; getResourceName converts the failing id to its full name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
