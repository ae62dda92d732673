/*
 * Binds one document_total_line layout, a ChangeDirectionLinearLayout root holding five text
 * views, to typed final fields, with the root also exposed as documentTotalLine. inflate always
 * finishes in bind. bind checks the children in a fixed order and throws naming the first absent
 * id, so a returned binding has every field set.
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
public final class DocumentTotalLineBinding implements ViewBinding {
  /**
   * Typed as ChangeDirectionLinearLayout, so bind's cast fails for any other root class.
   */
  @NonNull
  private final ChangeDirectionLinearLayout rootView;

  @NonNull
  public final TextView FactorWeight;

  @NonNull
  public final TextView cases;

  @NonNull
  public final TextView casesBonus;

  /**
   * Not found by id; bind stores the root view itself, so this is the same object as getRoot().
   */
  @NonNull
  public final ChangeDirectionLinearLayout documentTotalLine;

  @NonNull
  public final TextView units;

  @NonNull
  public final TextView unitsBonus;

  private DocumentTotalLineBinding(@NonNull ChangeDirectionLinearLayout rootView,
      @NonNull TextView FactorWeight, @NonNull TextView cases, @NonNull TextView casesBonus,
      @NonNull ChangeDirectionLinearLayout documentTotalLine, @NonNull TextView units,
      @NonNull TextView unitsBonus) {
    this.rootView = rootView;
    this.FactorWeight = FactorWeight;
    this.cases = cases;
    this.casesBonus = casesBonus;
    this.documentTotalLine = documentTotalLine;
    this.units = units;
    this.unitsBonus = unitsBonus;
  }

  @Override
  @NonNull
  public ChangeDirectionLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocumentTotalLineBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocumentTotalLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach off so bind receives the line's root; when attachToParent is true,
    // parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.document_total_line, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocumentTotalLineBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // FactorWeight is checked first and units_bonus last; that order picks the id reported when
    // several are absent.
    missingId: {
      id = R.id.FactorWeight;
      TextView FactorWeight = ViewBindings.findChildViewById(rootView, id);
      if (FactorWeight == null) {
        break missingId;
      }

      id = R.id.cases;
      TextView cases = ViewBindings.findChildViewById(rootView, id);
      if (cases == null) {
        break missingId;
      }

      // The id cases_bonus fills the field casesBonus; units_bonus maps the same way to
      // unitsBonus.
      id = R.id.cases_bonus;
      TextView casesBonus = ViewBindings.findChildViewById(rootView, id);
      if (casesBonus == null) {
        break missingId;
      }

      // The root is reused here without a lookup, so this step cannot fail and id keeps the last
      // value checked.
      ChangeDirectionLinearLayout documentTotalLine = (ChangeDirectionLinearLayout) rootView;

      id = R.id.units;
      TextView units = ViewBindings.findChildViewById(rootView, id);
      if (units == null) {
        break missingId;
      }

      id = R.id.units_bonus;
      TextView unitsBonus = ViewBindings.findChildViewById(rootView, id);
      if (unitsBonus == null) {
        break missingId;
      }

      // cases, casesBonus, units and unitsBonus are all TextView, so the argument order must match
      // the constructor or values land in the wrong fields without a compile error.
      return new DocumentTotalLineBinding((ChangeDirectionLinearLayout) rootView, FactorWeight,
          cases, casesBonus, documentTotalLine, units, unitsBonus);
    }
    // Example: with FactorWeight and cases present but cases_bonus absent, id holds
    // R.id.cases_bonus and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
