/*
 * Binds the list layout, whose root is a ConstraintLayout holding a single ListView. inflate
 * creates the tree and hands it to bind, which either returns a binding with itemList set or
 * throws, naming the missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;
import com.jalvavio.R;

public final class ListBinding2 {
  private final ConstraintLayout rootLayout;

  public final ListView itemList;

  private ListBinding2(ConstraintLayout rootLayout, ListView itemList) {
    this.rootLayout = rootLayout;
    this.itemList = itemList;
  }

  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  public static ListBinding2 inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ListBinding2 inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so the ListView's root is returned rather than the parent; it is
    // attached separately only when asked.
    View root = inflater.inflate(R.layout.list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ListBinding2 bind(View rootView) {
    int id;
    missingId: {
      id = R.id.itemList;
      ListView itemList = ViewBindings.findChildViewById(rootView, id);
      if (itemList == null) {
        break missingId;
      }

      // Reached only when itemList was found. The root cast throws ClassCastException if the list
      // layout's root is not a ConstraintLayout.
      return new ListBinding2((ConstraintLayout) rootView, itemList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
