/*
 * Binds the weighing dialog layout, rooted in a LinearLayout, to fifteen typed fields. These are
 * six text views, two ChangeDirectionLinearLayout containers, a list view, a Keyboard control, two
 * LinearLayouts, a checkbox and two buttons. Callers get an instance from an inflate overload or
 * from bind on an existing view, and both paths resolve every field once. bind looks up fourteen
 * children by ID in a fixed order and stops at the first missing one. MainLayout is taken from the
 * root itself, so MainLayout and getRoot return the same object.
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
import com.jalvavio.CustomControls.Keyboard;
import com.jalvavio.android.R;

public final class WeighingDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView AverageWeight;

  @NonNull
  public final ChangeDirectionLinearLayout AverageWeightLayout;

  @NonNull
  public final Button CancelButton;

  /**
   * This field shares its name with the Keyboard type. Inside this class, the simple name Keyboard
   * in an expression means the field, so code that needs the type there should use its fully
   * qualified name.
   */
  @NonNull
  public final Keyboard Keyboard;

  @NonNull
  public final LinearLayout KeyboardLayout;

  @NonNull
  public final ListView ListViewW;

  /**
   * Unlike the other fields, this refers to the root view, not to a separate child.
   */
  @NonNull
  public final LinearLayout MainLayout;

  @NonNull
  public final Button OkButton;

  @NonNull
  public final ChangeDirectionLinearLayout PlannedLayout;

  @NonNull
  public final TextView PlannedQty;

  @NonNull
  public final TextView ProductId;

  @NonNull
  public final TextView ProductName;

  @NonNull
  public final CheckBox ShowKeyboardCheckbox;

  @NonNull
  public final TextView TotalMessage;

  @NonNull
  public final TextView TotalWeight;

  private WeighingDialogLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView AverageWeight,
      @NonNull ChangeDirectionLinearLayout AverageWeightLayout, @NonNull Button CancelButton,
      @NonNull Keyboard Keyboard, @NonNull LinearLayout KeyboardLayout, @NonNull ListView ListViewW,
      @NonNull LinearLayout MainLayout, @NonNull Button OkButton,
      @NonNull ChangeDirectionLinearLayout PlannedLayout, @NonNull TextView PlannedQty,
      @NonNull TextView ProductId, @NonNull TextView ProductName,
      @NonNull CheckBox ShowKeyboardCheckbox, @NonNull TextView TotalMessage,
      @NonNull TextView TotalWeight) {
    this.rootView = rootView;
    this.AverageWeight = AverageWeight;
    this.AverageWeightLayout = AverageWeightLayout;
    this.CancelButton = CancelButton;
    this.Keyboard = Keyboard;
    this.KeyboardLayout = KeyboardLayout;
    this.ListViewW = ListViewW;
    this.MainLayout = MainLayout;
    this.OkButton = OkButton;
    this.PlannedLayout = PlannedLayout;
    this.PlannedQty = PlannedQty;
    this.ProductId = ProductId;
    this.ProductName = ProductName;
    this.ShowKeyboardCheckbox = ShowKeyboardCheckbox;
    this.TotalMessage = TotalMessage;
    this.TotalWeight = TotalWeight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WeighingDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root stays detached, and no parent supplies its layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WeighingDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is added by hand only when attachToParent is true, in which case parent must not be
    // null.
    View root = inflater.inflate(R.layout.weighing_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeighingDialogLayoutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.AverageWeight;
      TextView AverageWeight = ViewBindings.findChildViewById(rootView, id);
      if (AverageWeight == null) {
        break missingId;
      }

      id = R.id.AverageWeightLayout;
      // The view with this ID must be a ChangeDirectionLinearLayout, or this assignment throws
      // ClassCastException instead of the missing-view error.
      ChangeDirectionLinearLayout AverageWeightLayout = ViewBindings.findChildViewById(rootView, id);
      if (AverageWeightLayout == null) {
        break missingId;
      }

      id = R.id.CancelButton;
      Button CancelButton = ViewBindings.findChildViewById(rootView, id);
      if (CancelButton == null) {
        break missingId;
      }

      id = R.id.Keyboard;
      Keyboard Keyboard = ViewBindings.findChildViewById(rootView, id);
      if (Keyboard == null) {
        break missingId;
      }

      id = R.id.KeyboardLayout;
      LinearLayout KeyboardLayout = ViewBindings.findChildViewById(rootView, id);
      if (KeyboardLayout == null) {
        break missingId;
      }

      id = R.id.ListViewW;
      ListView ListViewW = ViewBindings.findChildViewById(rootView, id);
      if (ListViewW == null) {
        break missingId;
      }

      // No lookup happens here: the root itself serves as MainLayout, and id keeps R.id.ListViewW
      // until the next assignment, with no break in between. The cast runs before the remaining
      // lookups, so a root that is not a LinearLayout throws ClassCastException before OkButton or
      // any later child is checked.
      LinearLayout MainLayout = (LinearLayout) rootView;

      id = R.id.OkButton;
      Button OkButton = ViewBindings.findChildViewById(rootView, id);
      if (OkButton == null) {
        break missingId;
      }

      id = R.id.PlannedLayout;
      ChangeDirectionLinearLayout PlannedLayout = ViewBindings.findChildViewById(rootView, id);
      if (PlannedLayout == null) {
        break missingId;
      }

      id = R.id.PlannedQty;
      TextView PlannedQty = ViewBindings.findChildViewById(rootView, id);
      if (PlannedQty == null) {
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

      id = R.id.ShowKeyboardCheckbox;
      CheckBox ShowKeyboardCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (ShowKeyboardCheckbox == null) {
        break missingId;
      }

      id = R.id.TotalMessage;
      TextView TotalMessage = ViewBindings.findChildViewById(rootView, id);
      if (TotalMessage == null) {
        break missingId;
      }

      id = R.id.TotalWeight;
      TextView TotalWeight = ViewBindings.findChildViewById(rootView, id);
      if (TotalWeight == null) {
        break missingId;
      }

      // The same root is passed both as the view returned by getRoot and as MainLayout.
      return new WeighingDialogLayoutBinding((LinearLayout) rootView, AverageWeight,
          AverageWeightLayout, CancelButton, Keyboard, KeyboardLayout, ListViewW, MainLayout,
          OkButton, PlannedLayout, PlannedQty, ProductId, ProductName, ShowKeyboardCheckbox,
          TotalMessage, TotalWeight);
    }
    // Lookup order decides what is reported. If both Keyboard and TotalWeight are missing, the
    // block is left at Keyboard, so only that ID appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
