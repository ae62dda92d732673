/*
 * Binds the fragment_list_screen layout, a ConstraintLayout with back, menu and refresh buttons
 * around a title and a subtitle, a RecyclerView, an empty-state text, a retry button and a
 * progress bar. inflate builds the tree and passes it to bind. bind resolves all nine children in
 * a fixed order and throws at the first one missing, so every public field is non-null once a
 * binding exists.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.R;
import androidx.viewbinding.ViewBindings;

public final class ListScreenBinding5 {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton backButton;

  /**
   * Filled from R.id.screenTitleText, not R.id.titleText, so the field name and the id differ.
   */
  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageButton menuButton;

  /**
   * Filled from R.id.screenSubtitleText, so the field name and the id differ.
   */
  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final ImageButton refreshButton;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final Button retryButton;

  @NonNull
  public final ProgressBar progressBar;

  private ListScreenBinding5(@NonNull ConstraintLayout rootView, @NonNull ImageButton backButton,
      @NonNull TextView titleText, @NonNull ImageButton menuButton,
      @NonNull TextView subtitleText, @NonNull ImageButton refreshButton,
      @NonNull RecyclerView recyclerView, @NonNull TextView emptyText,
      @NonNull Button retryButton, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.titleText = titleText;
    this.menuButton = menuButton;
    this.subtitleText = subtitleText;
    this.refreshButton = refreshButton;
    this.recyclerView = recyclerView;
    this.emptyText = emptyText;
    this.retryButton = retryButton;
    this.progressBar = progressBar;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListScreenBinding5 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListScreenBinding5 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies only layout params; attaching is explicit, so attachToParent true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_list_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListScreenBinding5 bind(@NonNull View rootView) {
    // id always names the lookup in progress. If backButton, the title and menuButton are found
    // but R.id.screenSubtitleText is absent, the exception names that id and the later views are
    // never searched.
    int id;
    missingId: {
      id = R.id.backButton;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.screenTitleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.menuButton;
      ImageButton menuButton = ViewBindings.findChildViewById(rootView, id);
      if (menuButton == null) {
        break missingId;
      }

      id = R.id.screenSubtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.refreshButton;
      ImageButton refreshButton = ViewBindings.findChildViewById(rootView, id);
      if (refreshButton == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.emptyText;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.retryButton;
      Button retryButton = ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The cast runs only after all nine lookups succeed; a root that is not a ConstraintLayout
      // throws ClassCastException.
      return new ListScreenBinding5((ConstraintLayout) rootView, backButton, titleText, menuButton,
          subtitleText, refreshButton, recyclerView, emptyText, retryButton, progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view raises NullPointerException, and its message joins the fixed prefix to the
    // resource name, for example one ending in id/retryButton.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
