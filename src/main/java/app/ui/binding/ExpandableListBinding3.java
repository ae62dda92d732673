/*
 * Gives typed access to the expandable_list3 layout: an expandable list, a button, a linear
 * layout, a horizontal scroll view, an app bar and a toolbar, all inside a ConstraintLayout root.
 * inflate creates the tree and passes it to bind. bind resolves the children in order, with the
 * root cast done partway through. The first absent id produces an exception naming it; otherwise
 * everything is fixed in final fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.AppBarLayout;

import com.jalvavio.android.R;
import androidx.viewbinding.ViewBindings;

public final class ExpandableListBinding3 {
  /**
   * The root is private. contentRoot exposes the same instance publicly, because bind fills both
   * from the same rootView.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ExpandableListView expandableListView;

  @NonNull
  public final ConstraintLayout contentRoot;

  @NonNull
  public final Button button;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final HorizontalScrollView scrollView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final Toolbar toolbar;

  /**
   * The constructor is private and its only caller is bind, so every field is set once to a view
   * that was verified non-null.
   */
  private ExpandableListBinding3(@NonNull ConstraintLayout rootView,
      @NonNull ExpandableListView expandableListView, @NonNull ConstraintLayout contentRoot,
      @NonNull Button button, @NonNull LinearLayout linearLayout,
      @NonNull HorizontalScrollView scrollView, @NonNull AppBarLayout appBarLayout,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.expandableListView = expandableListView;
    this.contentRoot = contentRoot;
    this.button = button;
    this.linearLayout = linearLayout;
    this.scrollView = scrollView;
    this.appBarLayout = appBarLayout;
    this.toolbar = toolbar;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExpandableListBinding3 inflate(@NonNull LayoutInflater inflater) {
    // The null parent means no layout params are derived for the root until it is later added to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExpandableListBinding3 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params here. The explicit addView that follows needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.expandable_list3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExpandableListBinding3 bind(@NonNull View rootView) {
    // Stops at the first missing view; its id names the error.
    int id;
    missingId: {
      // id is set before each lookup, so a break leaves it naming the first child that was not
      // found. For example, if expandableListView is missing, none of the other five ids is
      // searched.
      id = R.id.expandableListView;
      ExpandableListView expandableListView = ViewBindings.findChildViewById(rootView, id);
      if (expandableListView == null) {
        break missingId;
      }

      // The cast runs after the first lookup and before the button lookup. A non-ConstraintLayout
      // root therefore throws ClassCastException only if expandableListView was found.
      ConstraintLayout contentRoot = (ConstraintLayout) rootView;

      id = R.id.button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      // linearLayout is resolved through R.id.sixthLayout, and scrollView through
      // R.id.scrollView3.
      id = R.id.sixthLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.scrollView3;
      HorizontalScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.appBar;
      // The lookup searches within rootView, so an id such as appBar only needs to be unique
      // inside this layout's tree.
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // This line is reached only after all six lookups succeeded. Here the root is cast again for
      // the private field.
      return new ExpandableListBinding3((ConstraintLayout) rootView, expandableListView,
          contentRoot, button, linearLayout, scrollView, appBarLayout, toolbar);
    }
    // Only a break reaches this point. id then holds the first missing child, which is turned into
    // its resource name for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
