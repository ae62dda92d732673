/*
 * Gives typed access to a row layout whose root is a ChangeDirectionLinearLayout holding a
 * CheckBox and a TextView. inflate builds the tree and passes the root to bind; bind looks up both
 * children and throws if either is absent. Callers can also pass an existing root straight to
 * bind, which suits reused list rows.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.CustomControls.ChangeDirectionLinearLayout;
import com.jalvavio.android.R;

public final class RelatedProdRowBinding implements ViewBinding {
  @NonNull
  private final ChangeDirectionLinearLayout rootView;

  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final TextView custName;

  private RelatedProdRowBinding(@NonNull ChangeDirectionLinearLayout rootView,
      @NonNull CheckBox checkbox, @NonNull TextView custName) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.custName = custName;
  }

  @Override
  @NonNull
  public ChangeDirectionLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RelatedProdRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RelatedProdRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the inflated row, not the parent, is returned; attaching
    // happens separately below.
    View root = inflater.inflate(R.layout.related_prod_row, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RelatedProdRowBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so when the block is left early it names the child that was
    // missing; checkbox is checked before cust_name.
    missingId: {
      id = R.id.checkbox;
      CheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.cust_name;
      TextView custName = ViewBindings.findChildViewById(rootView, id);
      if (custName == null) {
        break missingId;
      }

      // The root is cast only here, after both lookups succeed; a root of another type throws a
      // ClassCastException.
      return new RelatedProdRowBinding((ChangeDirectionLinearLayout) rootView, checkbox, custName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
