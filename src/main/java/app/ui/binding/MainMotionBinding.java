/*
 * Binds activity_main_motion, whose root is a MotionLayout holding an app bar, a toolbar, a
 * coordinator layout, a fragment container and two nested sections. bind looks up the six children
 * in order and hands the header and search_bar views straight to LoginFormBinding.bind and
 * MotionDetailBinding.bind. The binding therefore stores those nested bindings rather than the
 * views. A missing child throws an exception naming its id, and the root cast at the end requires
 * a MotionLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;

import com.google.android.material.appbar.AppBarLayout;

import app.R;
import androidx.viewbinding.ViewBindings;

public final class MainMotionBinding {
  @NonNull
  private final MotionLayout rootView;

  /**
   * A nested binding built from the view with R.id.header, not a plain View.
   */
  @NonNull
  public final LoginFormBinding header;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Built from the view with R.id.search_bar, so the field name differs from the id.
   */
  @NonNull
  public final MotionDetailBinding searchBar;

  private MainMotionBinding(@NonNull MotionLayout rootView, @NonNull LoginFormBinding header,
      @NonNull AppBarLayout appBar, @NonNull FragmentContainerView fragmentContainer,
      @NonNull CoordinatorLayout coordinator, @NonNull Toolbar toolbar,
      @NonNull MotionDetailBinding searchBar) {
    this.rootView = rootView;
    this.header = header;
    this.appBar = appBar;
    this.fragmentContainer = fragmentContainer;
    this.coordinator = coordinator;
    this.toolbar = toolbar;
    this.searchBar = searchBar;
  }

  @NonNull
  public MotionLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainMotionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainMotionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies only layout params; it is attached below, so attachToParent true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_main_motion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainMotionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // The nested header binding is built before appBar is searched, so anything
      // LoginFormBinding.bind raises comes before a missing app bar is reported.
      LoginFormBinding binding_header = LoginFormBinding.bind(header);

      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.fragmentContainer;
      // The container is only located here; this binding does not add or manage any fragment in
      // it.
      FragmentContainerView fragmentContainer =
          ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.coordinator;
      CoordinatorLayout coordinator = ViewBindings.findChildViewById(rootView, id);
      if (coordinator == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.search_bar;
      View searchBar = ViewBindings.findChildViewById(rootView, id);
      if (searchBar == null) {
        break missingId;
      }
      MotionDetailBinding binding_searchBar = MotionDetailBinding.bind(searchBar);

      // The root is cast to MotionLayout only after every lookup and nested bind has passed; any
      // other root type throws ClassCastException.
      return new MainMotionBinding((MotionLayout) rootView, binding_header, appBar,
          fragmentContainer, coordinator, toolbar, binding_searchBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
