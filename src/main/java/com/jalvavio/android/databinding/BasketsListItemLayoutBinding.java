/*
 * Binds the views of baskets_list_item_layout to typed fields: two text views and an ImageView
 * under a ChangeDirectionLinearLayout root. inflate builds the tree and calls bind. bind returns a
 * binding holding all three views, or throws naming the first id it cannot find.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.CustomControls.ChangeDirectionLinearLayout;
import com.jalvavio.android.R;

public final class BasketsListItemLayoutBinding implements ViewBinding {
  /**
   * The layout root, returned by getRoot typed as ChangeDirectionLinearLayout, so callers need no
   * cast.
   */
  @NonNull
  private final ChangeDirectionLinearLayout rootView;

  @NonNull
  public final TextView BasketsListItemDesc;

  @NonNull
  public final TextView BasketsListItemName;

  @NonNull
  public final ImageView basketSavedIcon;

  private BasketsListItemLayoutBinding(@NonNull ChangeDirectionLinearLayout rootView,
      @NonNull TextView BasketsListItemDesc, @NonNull TextView BasketsListItemName,
      @NonNull ImageView basketSavedIcon) {
    this.rootView = rootView;
    this.BasketsListItemDesc = BasketsListItemDesc;
    this.BasketsListItemName = BasketsListItemName;
    this.basketSavedIcon = basketSavedIcon;
  }

  @Override
  @NonNull
  public ChangeDirectionLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BasketsListItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BasketsListItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the returned view is the layout root that bind needs; a true
    // attachToParent then relies on a non-null parent for addView.
    View root = inflater.inflate(R.layout.baskets_list_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BasketsListItemLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each null lookup breaks to the throw with id still naming that view; if only basketSavedIcon
    // is missing, the two text views pass and the message names basketSavedIcon.
    missingId: {
      id = R.id.BasketsListItemDesc;
      TextView BasketsListItemDesc = ViewBindings.findChildViewById(rootView, id);
      if (BasketsListItemDesc == null) {
        break missingId;
      }

      id = R.id.BasketsListItemName;
      TextView BasketsListItemName = ViewBindings.findChildViewById(rootView, id);
      if (BasketsListItemName == null) {
        break missingId;
      }

      id = R.id.basketSavedIcon;
      ImageView basketSavedIcon = ViewBindings.findChildViewById(rootView, id);
      if (basketSavedIcon == null) {
        break missingId;
      }

      // Reached only when all three views exist; the root must be a ChangeDirectionLinearLayout,
      // or the cast throws ClassCastException.
      return new BasketsListItemLayoutBinding((ChangeDirectionLinearLayout) rootView,
          BasketsListItemDesc, BasketsListItemName, basketSavedIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // No partial binding is returned; any absent view ends in this exception with its full
    // resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
