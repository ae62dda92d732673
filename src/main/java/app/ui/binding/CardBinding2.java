/*
 * Binds the charts_card2 layout: a card plus a footer whose own views are wrapped by a nested
 * ProgressInfoBinding. inflate builds the tree, optionally attaches it to parent, and passes it to
 * bind, which throws naming the first of the two ids it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import androidx.viewbinding.ViewBindings;
import com.jalvavio.R;

public final class CardBinding2 {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CardView cardView;

  /**
   * Wraps the view found by the footer id; it is built during bind, not inflated separately.
   */
  @NonNull
  public final ProgressInfoBinding footerBinding;

  private CardBinding2(@NonNull FrameLayout rootView, @NonNull CardView cardView,
      @NonNull ProgressInfoBinding footerBinding) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.footerBinding = footerBinding;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.charts_card2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardBinding2 bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds that view's resource id.
    int id;
    missingId: {
      id = R.id.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.footer;
      View footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }
      // The footer was null-checked just above, so a missing footer is reported by this class's
      // own message before ProgressInfoBinding.bind ever receives it.
      ProgressInfoBinding footerBinding = ProgressInfoBinding.bind(footer);

      return new CardBinding2((FrameLayout) rootView, cardView, footerBinding);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
