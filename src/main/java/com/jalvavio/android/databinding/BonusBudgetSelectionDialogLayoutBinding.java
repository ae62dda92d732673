/*
 * Binds the bonus budget selection dialog: an OK button, a radio group and two
 * ChangeDirectionRadioButton views, under a LinearLayout root. inflate creates the tree from
 * R.layout.bonus_budget_selection_dialog_layout and passes it to bind. bind takes MainLayout from
 * the root, looks up the other four children by id, and builds the holder only when all of them
 * exist.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.CustomControls.ChangeDirectionRadioButton;
import com.jalvavio.android.R;

public final class BonusBudgetSelectionDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the same object as rootView, because bind casts the root instead of searching below
   * it.
   */
  @NonNull
  public final LinearLayout MainLayout;

  @NonNull
  public final Button OkButton;

  @NonNull
  public final ChangeDirectionRadioButton radioBtnBonusBudgetSelectionFinancial;

  @NonNull
  public final ChangeDirectionRadioButton radioBtnBonusBudgetSelectionQuantitative;

  @NonNull
  public final RadioGroup radioGroupBonusBudgetSelection;

  private BonusBudgetSelectionDialogLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout MainLayout, @NonNull Button OkButton,
      @NonNull ChangeDirectionRadioButton radioBtnBonusBudgetSelectionFinancial,
      @NonNull ChangeDirectionRadioButton radioBtnBonusBudgetSelectionQuantitative,
      @NonNull RadioGroup radioGroupBonusBudgetSelection) {
    this.rootView = rootView;
    this.MainLayout = MainLayout;
    this.OkButton = OkButton;
    this.radioBtnBonusBudgetSelectionFinancial = radioBtnBonusBudgetSelectionFinancial;
    this.radioBtnBonusBudgetSelectionQuantitative = radioBtnBonusBudgetSelectionQuantitative;
    this.radioGroupBonusBudgetSelection = radioGroupBonusBudgetSelection;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BonusBudgetSelectionDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BonusBudgetSelectionDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout parameters only; attachToParent true adds the root through addView,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.bonus_budget_selection_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BonusBudgetSelectionDialogLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    // Each break comes after id is set, which keeps id definitely assigned for the message code
    // after the block.
    missingId: {
      // Runs before any lookup and cannot break, so a root that is not a LinearLayout throws
      // ClassCastException before OkButton is searched for, and the missing-view message cannot
      // result.
      LinearLayout MainLayout = (LinearLayout) rootView;

      id = R.id.OkButton;
      Button OkButton = ViewBindings.findChildViewById(rootView, id);
      if (OkButton == null) {
        break missingId;
      }

      id = R.id.radioBtn_bonus_budget_selection_financial;
      // The lookup result is cast to the declared type at this assignment, so a view with this id
      // but of another class throws ClassCastException instead of taking the missing-view path.
      ChangeDirectionRadioButton radioBtnBonusBudgetSelectionFinancial = ViewBindings.findChildViewById(rootView, id);
      if (radioBtnBonusBudgetSelectionFinancial == null) {
        break missingId;
      }

      id = R.id.radioBtn_bonus_budget_selection_quantitative;
      ChangeDirectionRadioButton radioBtnBonusBudgetSelectionQuantitative = ViewBindings.findChildViewById(rootView, id);
      if (radioBtnBonusBudgetSelectionQuantitative == null) {
        break missingId;
      }

      id = R.id.radioGroup_bonus_budget_selection;
      // The two radio buttons are checked before their group, so when both a button and the group
      // are missing, the button is the one reported.
      RadioGroup radioGroupBonusBudgetSelection = ViewBindings.findChildViewById(rootView, id);
      if (radioGroupBonusBudgetSelection == null) {
        break missingId;
      }

      return new BonusBudgetSelectionDialogLayoutBinding((LinearLayout) rootView, MainLayout,
          OkButton, radioBtnBonusBudgetSelectionFinancial, radioBtnBonusBudgetSelectionQuantitative,
          radioGroupBonusBudgetSelection);
    }
    // Example: with OkButton present and the financial radio button absent, id holds
    // R.id.radioBtn_bonus_budget_selection_financial and the remaining two lookups are skipped.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
