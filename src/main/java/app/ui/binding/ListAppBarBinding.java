/*
 * Gives typed access to the list_app_bar_layout layout: a list view, an app bar, a toolbar and one
 * included sub-layout. inflate builds the tree and passes it to bind. bind finds each child by id
 * in order and wraps the included view in its own binding. The first absent id throws with that
 * id's name; otherwise the results go into final fields on a holder with a ConstraintLayout root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.AppBarLayout;

import com.jalvavio.android.R;
import androidx.viewbinding.ViewBindings;

public final class ListAppBarBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ListView listView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final Toolbar toolbar;

  /**
   * This field holds the nested binding that bind builds from the view with id includedBinding,
   * not that view.
   */
  @NonNull
  public final HeaderMotionBinding includedBinding;

  private ListAppBarBinding(@NonNull ConstraintLayout rootView, @NonNull ListView listView,
      @NonNull AppBarLayout appBarLayout, @NonNull Toolbar toolbar,
      @NonNull HeaderMotionBinding includedBinding) {
    this.rootView = rootView;
    this.listView = listView;
    this.appBarLayout = appBarLayout;
    this.toolbar = toolbar;
    this.includedBinding = includedBinding;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListAppBarBinding inflate(@NonNull LayoutInflater inflater) {
    // The null parent leaves the inflated root without parent-derived layout params until it is
    // added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListAppBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching during inflation means bind receives the layout's own root. A later addView
    // needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.list_app_bar_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListAppBarBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its id names the error.
    int id;
    missingId: {
      // Each lookup first records its id, so a miss leaves id pointing at the child that failed.
      // For example, a missing listView means appBar, toolbar and the include are never searched.
      id = R.id.listView;
      ListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.appBar;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.includedBinding;
      // The include must exist as a View before its binding is built from it. Any failure inside
      // that nested bind is not caught here, so it propagates out of this method.
      View includedBinding = ViewBindings.findChildViewById(rootView, id);
      if (includedBinding == null) {
        break missingId;
      }
      HeaderMotionBinding bindingIncludedBinding = HeaderMotionBinding.bind(includedBinding);

      return new ListAppBarBinding((ConstraintLayout) rootView, listView, appBarLayout, toolbar,
          bindingIncludedBinding);
    }
    // Reached only through a break, so id names the earliest absent child. getResourceName gives
    // its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
