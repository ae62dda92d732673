/*
 * Binds the discount_level_item layout, a ChangeDirectionLinearLayout root holding two required
 * text views, to typed final fields. The inflate overloads feed bind. bind finds both text views
 * by id and builds the binding, or throws naming whichever one it could not find first.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.CustomControls.ChangeDirectionLinearLayout;
import com.jalvavio.android.R;

@SuppressWarnings("ALL")
public final class DiscountLevelItemBinding implements ViewBinding {
  /**
   * Typed as ChangeDirectionLinearLayout, so bind's cast fails with ClassCastException if the
   * layout root is a plain LinearLayout or any other class.
   */
  @NonNull
  private final ChangeDirectionLinearLayout rootView;

  @NonNull
  public final TextView FromQuantity;

  @NonNull
  public final TextView MaxDiscount;

  private DiscountLevelItemBinding(@NonNull ChangeDirectionLinearLayout rootView,
      @NonNull TextView FromQuantity, @NonNull TextView MaxDiscount) {
    this.rootView = rootView;
    this.FromQuantity = FromQuantity;
    this.MaxDiscount = MaxDiscount;
  }

  @Override
  @NonNull
  public ChangeDirectionLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiscountLevelItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiscountLevelItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the layout root, not the parent, is what bind receives; parent must be
    // non-null when attachToParent is true, since addView is called on it.
    View root = inflater.inflate(R.layout.discount_level_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiscountLevelItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // FromQuantity is checked before MaxDiscount, so if both are absent the message names
    // FromQuantity.
    missingId: {
      id = R.id.FromQuantity;
      TextView FromQuantity = ViewBindings.findChildViewById(rootView, id);
      if (FromQuantity == null) {
        break missingId;
      }

      id = R.id.MaxDiscount;
      TextView MaxDiscount = ViewBindings.findChildViewById(rootView, id);
      if (MaxDiscount == null) {
        break missingId;
      }

      // The cast happens only after both lookups succeed, so a missing child is reported before a
      // wrong root type would surface.
      return new DiscountLevelItemBinding((ChangeDirectionLinearLayout) rootView, FromQuantity,
          MaxDiscount);
    }
    // Example: with FromQuantity present and MaxDiscount absent, id holds R.id.MaxDiscount and the
    // exception text ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
