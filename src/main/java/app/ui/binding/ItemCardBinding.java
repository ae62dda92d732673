/*
 * Binds item_card, a FrameLayout root containing a CardView, an ImageView and seven TextViews.
 * inflate inflates without attaching, adds the root to parent if asked, and calls bind. bind
 * searches for the nine children by id, exits at the first null, and throws a NullPointerException
 * with that view's resource name. Only bind builds an instance.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.jalvavio.android.R;
import androidx.viewbinding.ViewBindings;

public final class ItemCardBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView iconImageView;

  @NonNull
  public final TextView subtitleTextView;

  @NonNull
  public final TextView timeTextView;

  @NonNull
  public final TextView countTextView;

  @NonNull
  public final TextView dateTextView;

  @NonNull
  public final TextView priceTextView;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final TextView statusTextView;

  /**
   * Seven parameters share the TextView type, so the compiler cannot detect an argument in the
   * wrong slot; the call in bind must stay aligned with this order.
   */
  private ItemCardBinding(@NonNull FrameLayout rootView, @NonNull CardView cardView,
      @NonNull ImageView iconImageView, @NonNull TextView subtitleTextView,
      @NonNull TextView timeTextView, @NonNull TextView countTextView, @NonNull TextView dateTextView,
      @NonNull TextView priceTextView, @NonNull TextView titleTextView,
      @NonNull TextView statusTextView) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.iconImageView = iconImageView;
    this.subtitleTextView = subtitleTextView;
    this.timeTextView = timeTextView;
    this.countTextView = countTextView;
    this.dateTextView = dateTextView;
    this.priceTextView = priceTextView;
    this.titleTextView = titleTextView;
    this.statusTextView = statusTextView;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Requires a non-null parent when attachToParent is true, since addView is called on it.
    View root = inflater.inflate(R.layout.item_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCardBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported
    int id;
    // Lookup order decides which missing view is reported: with both statusTextView and imageView
    // absent, the block breaks at statusTextView and never searches for imageView.
    missingId: {
      // Ids and field names differ: titleView feeds subtitleTextView, valueText feeds timeTextView
      // and titleText feeds priceTextView, so layout edits must keep these ids.
      id = R.id.titleView;
      TextView subtitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleTextView == null) {
        break missingId;
      }

      id = R.id.valueText;
      TextView timeTextView = ViewBindings.findChildViewById(rootView, id);
      if (timeTextView == null) {
        break missingId;
      }

      id = R.id.countTextView;
      TextView countTextView = ViewBindings.findChildViewById(rootView, id);
      if (countTextView == null) {
        break missingId;
      }

      id = R.id.dateTextView;
      TextView dateTextView = ViewBindings.findChildViewById(rootView, id);
      if (dateTextView == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView priceTextView = ViewBindings.findChildViewById(rootView, id);
      if (priceTextView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.statusTextView;
      TextView statusTextView = ViewBindings.findChildViewById(rootView, id);
      if (statusTextView == null) {
        break missingId;
      }

      id = R.id.cardView4;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      // CardItemBinding4 also looks up R.id.imageView; each search is confined to the given
      // rootView, so both layouts can reuse the id.
      id = R.id.imageView;
      ImageView iconImageView = ViewBindings.findChildViewById(rootView, id);
      if (iconImageView == null) {
        break missingId;
      }

      // The FrameLayout cast runs only after all nine lookups succeed.
      return new ItemCardBinding((FrameLayout) rootView, cardView, iconImageView, subtitleTextView,
          timeTextView, countTextView, dateTextView, priceTextView, titleTextView, statusTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
