/*
 * Binds expandable_list_layout, whose ConstraintLayout root holds an ExpandableListView, an
 * AppBarLayout and a Toolbar. Both inflate forms call bind, which looks up those three by id. bind
 * also exposes the root a second time as waiterListLayout and throws a NullPointerException naming
 * the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.AppBarLayout;

import com.jalvavio.android.R;
import androidx.viewbinding.ViewBindings;

public final class ExpandableListBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ExpandableListView genericExpandableListView1;

  @NonNull
  public final Toolbar toolbarLeftRight;

  @NonNull
  public final AppBarLayout toolbarLayout;

  /**
   * Same object as the root returned by getRoot(); bind assigns it without a lookup.
   */
  @NonNull
  public final ConstraintLayout waiterListLayout;

  private ExpandableListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ExpandableListView genericExpandableListView1,
      @NonNull Toolbar toolbarLeftRight, @NonNull AppBarLayout toolbarLayout,
      @NonNull ConstraintLayout waiterListLayout) {
    this.rootView = rootView;
    this.genericExpandableListView1 = genericExpandableListView1;
    this.toolbarLeftRight = toolbarLeftRight;
    this.toolbarLayout = toolbarLayout;
    this.waiterListLayout = waiterListLayout;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExpandableListBinding inflate(@NonNull LayoutInflater inflater) {
    // One-argument form: with no parent, nothing is attached and no container supplies layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExpandableListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.expandable_list_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExpandableListBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported
    int id;
    missingId: {
      id = R.id.genericExpandableListView1;
      ExpandableListView genericExpandableListView1 =
          ViewBindings.findChildViewById(rootView, id);
      if (genericExpandableListView1 == null) {
        break missingId;
      }

      // The cast comes before the toolbar lookups, so a root that is not a ConstraintLayout throws
      // ClassCastException before any later missing view is reported.
      ConstraintLayout waiterListLayout = (ConstraintLayout) rootView;

      id = R.id.appBar;
      AppBarLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }

      // The local toolbarLeftRight3Buttons ends up in the toolbarLeftRight field, because the
      // constructor matches arguments by position.
      id = R.id.toolbar;
      Toolbar toolbarLeftRight3Buttons = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLeftRight3Buttons == null) {
        break missingId;
      }

      return new ExpandableListBinding((ConstraintLayout) rootView, genericExpandableListView1,
          toolbarLeftRight3Buttons, toolbarLayout, waiterListLayout);
    }
    // Reached only through a break, with id still set to the view whose search returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
