/*
 * Wraps the tech_equipment_list_item view tree, whose root is a TableLayout, and exposes its two
 * text views and its spinner as typed fields. inflate builds the tree and passes it to bind. bind
 * finds all three children and only then constructs the binding, so no instance ever holds a null
 * field.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.android.R;

public final class TechEquipmentListItemBinding implements ViewBinding {
  /**
   * Set from bind's argument after a cast to TableLayout; a root of any other type throws
   * ClassCastException there.
   */
  @NonNull
  private final TableLayout rootView;

  @NonNull
  public final TextView productTV;

  @NonNull
  public final TextView serialTV;

  @NonNull
  public final Spinner versionSP;

  private TechEquipmentListItemBinding(@NonNull TableLayout rootView, @NonNull TextView productTV,
      @NonNull TextView serialTV, @NonNull Spinner versionSP) {
    this.rootView = rootView;
    this.productTV = productTV;
    this.serialTV = serialTV;
    this.versionSP = versionSP;
  }

  @Override
  @NonNull
  public TableLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TechEquipmentListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TechEquipmentListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here. parent only supplies the layout params for root, and
    // attaching happens below when asked for, which needs a non-null parent.
    View root = inflater.inflate(R.layout.tech_equipment_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TechEquipmentListItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its ID can be reported below.
    int id;
    // Checks productTV, serialTV and versionSP in that order. The first view not found leaves its
    // ID in id and skips the rest, and the code after the block throws a NullPointerException
    // naming it.
    missingId: {
      id = R.id.productTV;
      TextView productTV = ViewBindings.findChildViewById(rootView, id);
      if (productTV == null) {
        break missingId;
      }

      id = R.id.serialTV;
      TextView serialTV = ViewBindings.findChildViewById(rootView, id);
      if (serialTV == null) {
        break missingId;
      }

      id = R.id.versionSP;
      Spinner versionSP = ViewBindings.findChildViewById(rootView, id);
      if (versionSP == null) {
        break missingId;
      }

      return new TechEquipmentListItemBinding((TableLayout) rootView, productTV, serialTV,
          versionSP);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
