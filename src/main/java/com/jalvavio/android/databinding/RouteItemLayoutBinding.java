/*
 * Binds the route_item_layout row, whose root is a ChangeDirectionLinearLayout, to typed fields:
 * three text views for description, number and date, a status text view inside a status layout, a
 * start button, two image buttons, an image view, and the root again as MainLayout. inflate builds
 * the tree from the layout and passes it to bind, and bind also works alone on an existing row.
 * bind checks nine child ids in a fixed order and throws with the resource name of the first
 * absent one. Only a complete set produces a binding.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.CustomControls.ChangeDirectionLinearLayout;
import com.jalvavio.android.R;

public final class RouteItemLayoutBinding implements ViewBinding {
  /**
   * Private and returned by getRoot. It is the same object as MainLayout.
   */
  @NonNull
  private final ChangeDirectionLinearLayout rootView;

  @NonNull
  public final TextView DescriptionTextView;

  @NonNull
  public final ImageButton EnterImageButton;

  @NonNull
  public final ImageView IsEndedImageView;

  /**
   * Refers to the root itself, not a child, so getRoot() and MainLayout return one view.
   */
  @NonNull
  public final ChangeDirectionLinearLayout MainLayout;

  @NonNull
  public final TextView NumberTextView;

  @NonNull
  public final Button StartButton;

  /**
   * A nested layout found among the root's descendants. Unlike MainLayout, it is a separate view
   * from the root.
   */
  @NonNull
  public final ChangeDirectionLinearLayout StatusLayout;

  @NonNull
  public final TextView StatusTextView;

  @NonNull
  public final ImageButton StopImageButton;

  @NonNull
  public final TextView routeDateTV;

  /**
   * Called only from bind, once every looked-up view is known to be present.
   */
  private RouteItemLayoutBinding(@NonNull ChangeDirectionLinearLayout rootView,
      @NonNull TextView DescriptionTextView, @NonNull ImageButton EnterImageButton,
      @NonNull ImageView IsEndedImageView, @NonNull ChangeDirectionLinearLayout MainLayout,
      @NonNull TextView NumberTextView, @NonNull Button StartButton,
      @NonNull ChangeDirectionLinearLayout StatusLayout, @NonNull TextView StatusTextView,
      @NonNull ImageButton StopImageButton, @NonNull TextView routeDateTV) {
    this.rootView = rootView;
    this.DescriptionTextView = DescriptionTextView;
    this.EnterImageButton = EnterImageButton;
    this.IsEndedImageView = IsEndedImageView;
    this.MainLayout = MainLayout;
    this.NumberTextView = NumberTextView;
    this.StartButton = StartButton;
    this.StatusLayout = StatusLayout;
    this.StatusTextView = StatusTextView;
    this.StopImageButton = StopImageButton;
    this.routeDateTV = routeDateTV;
  }

  @Override
  @NonNull
  public ChangeDirectionLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RouteItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach, so the caller places the row.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RouteItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach. addView below does that when attachToParent is true,
    // and parent must then be non-null.
    View root = inflater.inflate(R.layout.route_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RouteItemLayoutBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // A lookup that finds nothing breaks here to the error path with id still naming it. The
    // return is reached only after all lookups.
    missingId: {
      id = R.id.DescriptionTextView;
      TextView DescriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (DescriptionTextView == null) {
        break missingId;
      }

      id = R.id.EnterImageButton;
      ImageButton EnterImageButton = ViewBindings.findChildViewById(rootView, id);
      if (EnterImageButton == null) {
        break missingId;
      }

      id = R.id.IsEndedImageView;
      ImageView IsEndedImageView = ViewBindings.findChildViewById(rootView, id);
      if (IsEndedImageView == null) {
        break missingId;
      }

      // findChildViewById searches only descendants and would not find the root, so MainLayout is
      // taken by casting rootView. If the root is not a ChangeDirectionLinearLayout, this throws
      // ClassCastException before the remaining six lookups run.
      ChangeDirectionLinearLayout MainLayout = (ChangeDirectionLinearLayout) rootView;

      id = R.id.NumberTextView;
      TextView NumberTextView = ViewBindings.findChildViewById(rootView, id);
      if (NumberTextView == null) {
        break missingId;
      }

      id = R.id.StartButton;
      Button StartButton = ViewBindings.findChildViewById(rootView, id);
      if (StartButton == null) {
        break missingId;
      }

      id = R.id.StatusLayout;
      // This lookup must return a ChangeDirectionLinearLayout. A view of another class with this
      // id fails at this assignment with ClassCastException.
      ChangeDirectionLinearLayout StatusLayout = ViewBindings.findChildViewById(rootView, id);
      if (StatusLayout == null) {
        break missingId;
      }

      id = R.id.StatusTextView;
      TextView StatusTextView = ViewBindings.findChildViewById(rootView, id);
      if (StatusTextView == null) {
        break missingId;
      }

      id = R.id.StopImageButton;
      ImageButton StopImageButton = ViewBindings.findChildViewById(rootView, id);
      if (StopImageButton == null) {
        break missingId;
      }

      id = R.id.routeDateTV;
      TextView routeDateTV = ViewBindings.findChildViewById(rootView, id);
      if (routeDateTV == null) {
        break missingId;
      }

      // The same root cast again; by now it cannot fail, because the cast for MainLayout already
      // succeeded.
      return new RouteItemLayoutBinding((ChangeDirectionLinearLayout) rootView, DescriptionTextView,
          EnterImageButton, IsEndedImageView, MainLayout, NumberTextView, StartButton, StatusLayout,
          StatusTextView, StopImageButton, routeDateTV);
    }
    // Example: if StartButton and routeDateTV are both absent, StartButton is checked first, so
    // the message names StartButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
