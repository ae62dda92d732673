/*
 * Gives typed access to the views of the card_item4 layout. inflate builds the view tree and
 * passes it to bind. bind looks up five required children by id, stops at the first one that is
 * missing, and reports that view's resource name in a NullPointerException. After construction the
 * binding only holds references, and getRoot returns the FrameLayout root so callers can place it
 * on screen.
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

public final class CardItemBinding4 {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final TextView subtitleTextView;

  @NonNull
  public final TextView secondTitleTextView;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final ImageView imageView;

  private CardItemBinding4(@NonNull FrameLayout rootView, @NonNull CardView cardView,
      @NonNull TextView subtitleTextView, @NonNull TextView secondTitleTextView,
      @NonNull TextView titleTextView, @NonNull ImageView imageView) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.subtitleTextView = subtitleTextView;
    this.secondTitleTextView = secondTitleTextView;
    this.titleTextView = titleTextView;
    this.imageView = imageView;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardItemBinding4 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater take layout parameters from parent without
    // adding the view to it, and attaching is then done by hand. When attachToParent is true,
    // parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.card_item4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardItemBinding4 bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported
    int id;
    // Each step sets id before searching, so when a break leaves this block, id names the view
    // that was not found; if only the image view is absent, id is R.id.imageView when the message
    // is built.
    missingId: {
      id = R.id.titleView2;
      // The view with id titleView2 is exposed as subtitleTextView, subtitleView as
      // secondTitleTextView and titleTextView2 as titleTextView, so layout edits must keep these
      // ids.
      TextView subtitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleTextView == null) {
        break missingId;
      }

      id = R.id.subtitleView;
      TextView secondTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (secondTitleTextView == null) {
        break missingId;
      }

      id = R.id.titleTextView2;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.cardView2;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // The root cast runs only after every child was found, so a root that is not a FrameLayout
      // shows up as ClassCastException.
      return new CardItemBinding4((FrameLayout) rootView, cardView, subtitleTextView, secondTitleTextView,
          titleTextView, imageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
