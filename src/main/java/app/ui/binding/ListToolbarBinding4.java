/*
 * Binds the list_toolbar4 layout, which has a list, two buttons, an app bar with a toolbar and a
 * toggle group under a ConstraintLayout root. inflate creates the tree and delegates to bind. bind
 * resolves six child ids in turn and stops at the first one that is absent, raising a
 * NullPointerException that names it. container is not looked up: it is the root itself, so
 * container and getRoot() return the same object.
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

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButtonToggleGroup;

import com.jalvavio.android.R;
import androidx.viewbinding.ViewBindings;

public final class ListToolbarBinding4 {
  @NonNull
  public final Button button;

  @NonNull
  public final Button secondButton;

  @NonNull
  public final AppBarLayout appBar;

  /**
   * Same object as root; bind assigns the cast root view here instead of searching for a child.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ListView listView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final MaterialButtonToggleGroup toggleGroup;

  @NonNull
  private final ConstraintLayout root;

  private ListToolbarBinding4(@NonNull ConstraintLayout root, @NonNull ListView listView,
      @NonNull Button button, @NonNull ConstraintLayout container, @NonNull AppBarLayout appBar,
      @NonNull Button secondButton, @NonNull Toolbar toolbar,
      @NonNull MaterialButtonToggleGroup toggleGroup) {
    this.root = root;
    this.button = button;
    this.secondButton = secondButton;
    this.appBar = appBar;
    this.container = container;
    this.listView = listView;
    this.toolbar = toolbar;
    this.toggleGroup = toggleGroup;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ListToolbarBinding4 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListToolbarBinding4 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root; false leaves
    // attaching to the addView call below.
    View root = inflater.inflate(R.layout.list_toolbar4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListToolbarBinding4 bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.listView8;
      ListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.button3;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      // The cast sits mid-sequence, so a root that is not a ConstraintLayout throws
      // ClassCastException only after listView8 and button3 were found. If either of those is
      // missing, the NullPointerException is thrown first.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.secondButton6;
      Button secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Last lookup. If both secondButton6 and toggleGroupThree are missing, the message names
      // secondButton6, because the search breaks out at the first null.
      id = R.id.toggleGroupThree;
      MaterialButtonToggleGroup toggleGroup =
          ViewBindings.findChildViewById(rootView, id);
      if (toggleGroup == null) {
        break missingId;
      }

      return new ListToolbarBinding4((ConstraintLayout) rootView, listView, button, container,
          appBar, secondButton, toolbar, toggleGroup);
    }
    // Reached only by a break, with id still set to the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
