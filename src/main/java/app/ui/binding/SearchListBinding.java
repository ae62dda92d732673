/*
 * Binds search_list, a ConstraintLayout screen holding a RecyclerView, a SearchView, a TextView
 * and four Buttons. Both inflate forms end in bind, which checks for all seven children by id.
 * bind throws a NullPointerException naming the first absent child. After construction the binding
 * only hands out these references and the root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvavio.android.R;
import androidx.viewbinding.ViewBindings;

public final class SearchListBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound to the view with id recyclerView.
   */
  @NonNull
  public final RecyclerView customProgressHorizontalListRecyclerView;

  /**
   * Bound to the view with id footerText.
   */
  @NonNull
  public final TextView statusTextView;

  @NonNull
  public final Button firstFloatingActionButton;

  @NonNull
  public final Button fourthFloatingActionButton;

  @NonNull
  public final Button secondFloatingActionButton;

  @NonNull
  public final SearchView songSearchView;

  @NonNull
  public final Button thirdFloatingActionButton;

  /**
   * The four Button parameters come in a different order from their lookups in bind (first,
   * fourth, second, third), and same-type arguments in the wrong slot would still compile.
   */
  private SearchListBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView customProgressHorizontalListRecyclerView,
      @NonNull TextView statusTextView, @NonNull Button firstFloatingActionButton,
      @NonNull Button fourthFloatingActionButton, @NonNull Button secondFloatingActionButton,
      @NonNull SearchView songSearchView, @NonNull Button thirdFloatingActionButton) {
    this.rootView = rootView;
    this.customProgressHorizontalListRecyclerView = customProgressHorizontalListRecyclerView;
    this.statusTextView = statusTextView;
    this.firstFloatingActionButton = firstFloatingActionButton;
    this.fourthFloatingActionButton = fourthFloatingActionButton;
    this.secondFloatingActionButton = secondFloatingActionButton;
    this.songSearchView = songSearchView;
    this.thirdFloatingActionButton = thirdFloatingActionButton;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and never attaches.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null because addView is called on it after
    // inflation.
    View root = inflater.inflate(R.layout.search_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchListBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported
    int id;
    // The buttons are searched first, so a layout missing both a button and the search view
    // reports the button.
    missingId: {
      id = R.id.firstFloatingActionButton;
      Button firstFloatingActionButton = ViewBindings.findChildViewById(rootView, id);
      if (firstFloatingActionButton == null) {
        break missingId;
      }

      id = R.id.secondFloatingActionButton;
      Button secondFloatingActionButton = ViewBindings.findChildViewById(rootView, id);
      if (secondFloatingActionButton == null) {
        break missingId;
      }

      id = R.id.thirdFloatingActionButton;
      Button thirdFloatingActionButton = ViewBindings.findChildViewById(rootView, id);
      if (thirdFloatingActionButton == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView customProgressHorizontalListRecyclerView =
          ViewBindings.findChildViewById(rootView, id);
      if (customProgressHorizontalListRecyclerView == null) {
        break missingId;
      }

      id = R.id.songSearchView;
      SearchView songSearchView = ViewBindings.findChildViewById(rootView, id);
      if (songSearchView == null) {
        break missingId;
      }

      id = R.id.footerText;
      TextView statusTextView = ViewBindings.findChildViewById(rootView, id);
      if (statusTextView == null) {
        break missingId;
      }

      // The fourth button is searched last, after the list and search views, so it is reported
      // only when every earlier view exists.
      id = R.id.fourthFloatingActionButton;
      Button fourthFloatingActionButton = ViewBindings.findChildViewById(rootView, id);
      if (fourthFloatingActionButton == null) {
        break missingId;
      }

      // The root cast comes after all seven lookups, so a wrong root type surfaces as
      // ClassCastException only when every child was found.
      return new SearchListBinding((ConstraintLayout) rootView,
          customProgressHorizontalListRecyclerView, statusTextView, firstFloatingActionButton,
          fourthFloatingActionButton, secondFloatingActionButton, songSearchView, thirdFloatingActionButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
