/*
 * Gives typed access to the card_item6 layout: a card, two text views and an image. inflate builds
 * the view tree and passes it to bind. bind looks up each child by id, stops at the first one that
 * is absent, and puts the results into one immutable holder whose root is a FrameLayout.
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

public final class CardItemBinding6 {
  /**
   * The root of the inflated tree is kept private and handed out through getRoot. bind casts the
   * root to FrameLayout, so a layout whose root is any other class fails with ClassCastException
   * instead of the missing-view error.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView subtitleView;

  private CardItemBinding6(@NonNull FrameLayout rootView, @NonNull CardView cardView,
      @NonNull TextView titleView, @NonNull ImageView iconView, @NonNull TextView subtitleView) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.titleView = titleView;
    this.iconView = iconView;
    this.subtitleView = subtitleView;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardItemBinding6 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false so it can supply layout params without the view
    // being attached. The attach happens below, which means bind always receives the layout's own
    // root and never the parent. When attachToParent is true, parent must not be null, because
    // addView is called on it.
    View root = inflater.inflate(R.layout.card_item6, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardItemBinding6 bind(@NonNull View rootView) {
    // Stops at the first missing view; its id names the error.
    int id;
    missingId: {
      // id is assigned before each lookup, so a break out of the block leaves it holding the id
      // that failed. For example, if titleView8 is absent, id stays at R.id.titleView8 and the
      // imageView and subtitleView5 lookups never run.
      id = R.id.cardView5;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.titleView8;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.subtitleView5;
      TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      return new CardItemBinding6((FrameLayout) rootView, cardView, titleView, iconView,
          subtitleView);
    }
    // getResourceName turns the int id into its full resource name for the message. An id unknown
    // to the resources throws Resources.NotFoundException here instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
