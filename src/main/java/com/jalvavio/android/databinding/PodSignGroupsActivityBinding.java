/*
 * Gives typed access to the sign-groups screen layout, which needs only one child, SignGroupsList,
 * found by id in bind. The root LinearLayout serves as both rootView and mainLayout. The inflate
 * overloads build the tree from the layout resource and pass it to bind. bind throws naming
 * SignGroupsList's id when that list is absent.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.android.R;

@SuppressWarnings("ALL")
public final class PodSignGroupsActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView SignGroupsList;

  @NonNull
  public final LinearLayout mainLayout;

  private PodSignGroupsActivityBinding(@NonNull LinearLayout rootView,
      @NonNull ListView SignGroupsList, @NonNull LinearLayout mainLayout) {
    this.rootView = rootView;
    this.SignGroupsList = SignGroupsList;
    this.mainLayout = mainLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PodSignGroupsActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and does not attach, so the caller places getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PodSignGroupsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false so the new root is returned. An attachToParent of true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.pod_sign_groups_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PodSignGroupsActivityBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      id = R.id.SignGroupsList;
      ListView SignGroupsList = ViewBindings.findChildViewById(rootView, id);
      if (SignGroupsList == null) {
        break missingId;
      }

      // Cast only after the list is found, so a missing list is reported before a wrong root type
      // raises ClassCastException.
      LinearLayout mainLayout = (LinearLayout) rootView;

      return new PodSignGroupsActivityBinding((LinearLayout) rootView, SignGroupsList, mainLayout);
    }
    // id can only be SignGroupsList's here, because that is the sole lookup that can fail.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
