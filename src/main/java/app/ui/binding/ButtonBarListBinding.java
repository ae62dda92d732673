/*
 * Wraps the views of the button_bar_list layout so callers get typed references instead of
 * repeated id lookups. inflate builds the view tree without attaching it, adds it to the parent
 * only when asked, then hands it to bind. bind finds each required child by id in a fixed order
 * and either returns a binding holding them all or throws, naming the first one it could not find.
 * Every field is final and set once in the private constructor, so a binding keeps pointing at the
 * tree it was built from.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButtonToggleGroup;

import androidx.viewbinding.ViewBindings;
import com.jalvavio.R;

public final class ButtonBarListBinding {
  /**
   * The view passed to bind, cast to ConstraintLayout; getRoot returns it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Group buttonGroup;

  @NonNull
  public final Button firstButton;

  @NonNull
  public final Button thirdButton;

  @NonNull
  public final Button bottomButton;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ListView listView;

  @NonNull
  public final Button lastButton;

  /**
   * Looked up by the sort_toggle id, so the field name does not match the layout id.
   */
  @NonNull
  public final MaterialButtonToggleGroup toggleGroup;

  @NonNull
  public final Button secondButton;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Not looked up: bind assigns the root itself here, so container and getRoot() return the same
   * view.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final Button fourthButton;

  private ButtonBarListBinding(@NonNull ConstraintLayout rootView, @NonNull Button firstButton,
      @NonNull Button secondButton, @NonNull Button thirdButton, @NonNull Button fourthButton,
      @NonNull Group buttonGroup, @NonNull ConstraintLayout container, @NonNull ListView listView,
      @NonNull AppBarLayout appBar, @NonNull MaterialButtonToggleGroup toggleGroup,
      @NonNull Toolbar toolbar, @NonNull Button bottomButton, @NonNull Button lastButton) {
    this.rootView = rootView;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.thirdButton = thirdButton;
    this.fourthButton = fourthButton;
    this.buttonGroup = buttonGroup;
    this.container = container;
    this.listView = listView;
    this.appBar = appBar;
    this.toggleGroup = toggleGroup;
    this.toolbar = toolbar;
    this.bottomButton = bottomButton;
    this.lastButton = lastButton;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as passing a null parent and no attach, so the root comes back detached with no
   * parent-derived layout parameters and the caller must add it.
   */
  @NonNull
  public static ButtonBarListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ButtonBarListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to true would return parent rather than the new view, which bind
    // needs. So parent here only supplies layout parameters, and the add happens below. With
    // attachToParent true, parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.button_bar_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ButtonBarListBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds that view's resource id.
    int id;
    // The labelled block ends in a return, so control reaches the throw only through a break.
    missingId: {
      id = R.id.first_button;
      Button firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = R.id.second_button;
      Button secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = R.id.third_button;
      Button thirdButton = ViewBindings.findChildViewById(rootView, id);
      if (thirdButton == null) {
        break missingId;
      }

      id = R.id.fourth_button;
      Button fourthButton = ViewBindings.findChildViewById(rootView, id);
      if (fourthButton == null) {
        break missingId;
      }

      id = R.id.button_group;
      Group buttonGroup = ViewBindings.findChildViewById(rootView, id);
      if (buttonGroup == null) {
        break missingId;
      }

      // The root is cast rather than searched for; a root that is not a ConstraintLayout fails
      // here with ClassCastException instead of the missing-view error.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.list_view;
      ListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.sort_toggle;
      MaterialButtonToggleGroup toggleGroup = ViewBindings.findChildViewById(rootView, id);
      if (toggleGroup == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.bottom_button;
      Button bottomButton = ViewBindings.findChildViewById(rootView, id);
      if (bottomButton == null) {
        break missingId;
      }

      id = R.id.last_button;
      Button lastButton = ViewBindings.findChildViewById(rootView, id);
      if (lastButton == null) {
        break missingId;
      }

      return new ButtonBarListBinding((ConstraintLayout) rootView, firstButton, secondButton,
          thirdButton, fourthButton, buttonGroup, container, listView, appBar, toggleGroup,
          toolbar, bottomButton, lastButton);
    }
    // Example: if first_button through button_group are found but list_view is not, id still holds
    // R.id.list_view. The message then ends in id/list_view, and appBar and the views after it are
    // never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
