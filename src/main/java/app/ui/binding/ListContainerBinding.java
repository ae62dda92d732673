/*
 * Binds a LinearLayout root and one ListView found under it by ID. A missing list makes bind throw
 * a NullPointerException carrying the ID's resource name.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import app.R;

public final class ListContainerBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView listView;

  @NonNull
  public final LinearLayout container;

  private ListContainerBinding(@NonNull LinearLayout rootView, @NonNull ListView listView,
      @NonNull LinearLayout container) {
    this.rootView = rootView;
    this.listView = listView;
    this.container = container;
  }

  @NonNull
  public static ListContainerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.listView_ext;
      ListView listView = ViewBindings.findChildViewById(rootView, R.id.listView_ext);
      if (listView == null) {
        break missingId;
      }

      // The cast comes after the list lookup, so a missing list is reported before a wrong root
      // type would be. rootView and container end up as the same object.
      LinearLayout container = (LinearLayout) rootView;

      return new ListContainerBinding((LinearLayout) rootView, listView, container);
    }

    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
