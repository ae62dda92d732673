/*
 * Wraps the card layout's view tree in one object with a final field for each required child view.
 * inflate builds the tree from R.layout.card and passes its root to bind. bind looks each child up
 * by id in a fixed order and either returns a fully populated binding or throws, naming the first
 * id it could not find. Unlike the other bindings here, this class offers only the three-argument
 * inflate.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;
import com.jalvavio.R;

public final class CardBinding3 {
  private final ConstraintLayout rootLayout;

  public final TextView titleView;

  public final ConstraintLayout cardContainer;

  public final ImageView iconView;

  public final TextView subtitleView;

  public final TextView detailView;

  public final TextView footerView;

  private CardBinding3(ConstraintLayout rootLayout, TextView titleView,
      ConstraintLayout cardContainer, ImageView iconView, TextView subtitleView,
      TextView detailView, TextView footerView) {
    this.rootLayout = rootLayout;
    this.titleView = titleView;
    this.cardContainer = cardContainer;
    this.iconView = iconView;
    this.subtitleView = subtitleView;
    this.detailView = detailView;
    this.footerView = footerView;
  }

  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  /**
   * The inflater always gets attachToRoot false, so it returns the new card root rather than the
   * parent, while a non-null parent still supplies the root's layout params. The root is added by
   * hand only when attachToParent is true, and then parent must not be null or addView throws a
   * NullPointerException.
   */
  public static CardBinding3 inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CardBinding3 bind(View rootView) {
    int id;
    // id is set before each lookup, so when a null result leaves this block, id still holds the
    // missing view's id for the message after it.
    missingId: {
      id = R.id.cardTitleView;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // The root view itself serves as the card container.
      ConstraintLayout cardContainer = (ConstraintLayout) rootView;

      id = R.id.iconView;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.subtitleView;
      TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = R.id.detailView;
      TextView detailView = ViewBindings.findChildViewById(rootView, id);
      if (detailView == null) {
        break missingId;
      }

      id = R.id.footerView;
      TextView footerView = ViewBindings.findChildViewById(rootView, id);
      if (footerView == null) {
        break missingId;
      }

      return new CardBinding3((ConstraintLayout) rootView, titleView, cardContainer, iconView,
          subtitleView, detailView, footerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
