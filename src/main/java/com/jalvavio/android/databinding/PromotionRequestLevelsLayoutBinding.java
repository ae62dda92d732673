/*
 * Binds promotion_request_levels_layout: a LinearLayout root with six required children, namely a
 * ChangeDirectionLinearLayout, a Button, a CheckBox, a ListView and two TextViews. inflate
 * produces the tree and hands its root to bind. bind looks up the children by id in a fixed order
 * and throws a NullPointerException naming the first one not found. Otherwise it casts the root
 * and stores all the views in final fields, so each binding refers to exactly one tree.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.CustomControls.ChangeDirectionLinearLayout;
import com.jalvavio.android.R;

public final class PromotionRequestLevelsLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as ChangeDirectionLinearLayout, so the view with this id must be that class, or bind
   * throws ClassCastException at its lookup.
   */
  @NonNull
  public final ChangeDirectionLinearLayout AddLevelsLayout;

  @NonNull
  public final Button CancelButton;

  @NonNull
  public final CheckBox InGroupCheckBox;

  /**
   * The field and the id R.id.Listview share this spelling, and bind uses the id to find the view.
   */
  @NonNull
  public final ListView Listview;

  @NonNull
  public final TextView ProductId;

  @NonNull
  public final TextView ProductName;

  private PromotionRequestLevelsLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ChangeDirectionLinearLayout AddLevelsLayout, @NonNull Button CancelButton,
      @NonNull CheckBox InGroupCheckBox, @NonNull ListView Listview, @NonNull TextView ProductId,
      @NonNull TextView ProductName) {
    this.rootView = rootView;
    this.AddLevelsLayout = AddLevelsLayout;
    this.CancelButton = CancelButton;
    this.InGroupCheckBox = InGroupCheckBox;
    this.Listview = Listview;
    this.ProductId = ProductId;
    this.ProductName = ProductName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PromotionRequestLevelsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PromotionRequestLevelsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the call return this layout's root, not the parent, so bind gets
    // the view it expects.
    View root = inflater.inflate(R.layout.promotion_request_levels_layout, parent, false);
    // A null parent combined with attachToParent true makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Example: in a tree that lacks only ProductName, the first five lookups succeed and the sixth
   * breaks with id equal to R.id.ProductName, which the exception then names.
   */
  @NonNull
  public static PromotionRequestLevelsLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block; id then names the view that was not found.
    int id;
    missingId: {
      id = R.id.AddLevelsLayout;
      ChangeDirectionLinearLayout AddLevelsLayout = ViewBindings.findChildViewById(rootView, id);
      if (AddLevelsLayout == null) {
        break missingId;
      }

      id = R.id.CancelButton;
      Button CancelButton = ViewBindings.findChildViewById(rootView, id);
      if (CancelButton == null) {
        break missingId;
      }

      id = R.id.InGroupCheckBox;
      CheckBox InGroupCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (InGroupCheckBox == null) {
        break missingId;
      }

      id = R.id.Listview;
      ListView Listview = ViewBindings.findChildViewById(rootView, id);
      if (Listview == null) {
        break missingId;
      }

      id = R.id.ProductId;
      TextView ProductId = ViewBindings.findChildViewById(rootView, id);
      if (ProductId == null) {
        break missingId;
      }

      id = R.id.ProductName;
      TextView ProductName = ViewBindings.findChildViewById(rootView, id);
      if (ProductName == null) {
        break missingId;
      }

      // This cast needs the root to be a LinearLayout; any other root class throws
      // ClassCastException after all six lookups have passed.
      return new PromotionRequestLevelsLayoutBinding((LinearLayout) rootView, AddLevelsLayout,
          CancelButton, InGroupCheckBox, Listview, ProductId, ProductName);
    }
    // getResourceName gives the package:type/name form of the failing id for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
