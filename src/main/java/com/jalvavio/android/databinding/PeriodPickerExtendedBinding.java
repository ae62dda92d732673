/*
 * Binds the period_picker_extended layout to typed fields for its check boxes, buttons, image
 * buttons and root layout. inflate builds the view tree and delegates to bind. bind resolves ten
 * required children by id in a fixed order and builds the binding through the private constructor,
 * and the first absent child aborts with an exception naming its id. MainLayout is not looked up:
 * it is the root view itself, so it and getRoot() refer to the same LinearLayout.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.android.R;

/**
 * Instances exist only through bind. Every public field is non-null once the binding is built.
 */
public final class PeriodPickerExtendedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox AllCheckBox;

  @NonNull
  public final Button ApprovePeriodButton;

  @NonNull
  public final Button BackButton;

  @NonNull
  public final CheckBox DailyCheckBox;

  @NonNull
  public final CheckBox DamagedCheckBox;

  @NonNull
  public final ImageButton DeleteFromImageButton;

  @NonNull
  public final ImageButton DeleteToImageButton;

  @NonNull
  public final Button FromDateButton;

  @NonNull
  public final LinearLayout MainLayout;

  @NonNull
  public final CheckBox PeriodCheckBox;

  @NonNull
  public final Button ToDateButton;

  private PeriodPickerExtendedBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox AllCheckBox, @NonNull Button ApprovePeriodButton,
      @NonNull Button BackButton, @NonNull CheckBox DailyCheckBox,
      @NonNull CheckBox DamagedCheckBox, @NonNull ImageButton DeleteFromImageButton,
      @NonNull ImageButton DeleteToImageButton, @NonNull Button FromDateButton,
      @NonNull LinearLayout MainLayout, @NonNull CheckBox PeriodCheckBox,
      @NonNull Button ToDateButton) {
    this.rootView = rootView;
    this.AllCheckBox = AllCheckBox;
    this.ApprovePeriodButton = ApprovePeriodButton;
    this.BackButton = BackButton;
    this.DailyCheckBox = DailyCheckBox;
    this.DamagedCheckBox = DamagedCheckBox;
    this.DeleteFromImageButton = DeleteFromImageButton;
    this.DeleteToImageButton = DeleteToImageButton;
    this.FromDateButton = FromDateButton;
    this.MainLayout = MainLayout;
    this.PeriodCheckBox = PeriodCheckBox;
    this.ToDateButton = ToDateButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PeriodPickerExtendedBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeriodPickerExtendedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the inflater derive layout params while
    // still returning the layout's own root. bind requires that root, and any attaching is done
    // separately.
    View root = inflater.inflate(R.layout.period_picker_extended, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeriodPickerExtendedBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required view that is missing.
    int id;
    missingId: {
      // The lookups run in alphabetical order of id. id is set before each one, so a break leaves
      // it on the view that was missing.
      id = R.id.AllCheckBox;
      CheckBox AllCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (AllCheckBox == null) {
        break missingId;
      }

      id = R.id.ApprovePeriodButton;
      Button ApprovePeriodButton = ViewBindings.findChildViewById(rootView, id);
      if (ApprovePeriodButton == null) {
        break missingId;
      }

      id = R.id.BackButton;
      Button BackButton = ViewBindings.findChildViewById(rootView, id);
      if (BackButton == null) {
        break missingId;
      }

      id = R.id.DailyCheckBox;
      CheckBox DailyCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (DailyCheckBox == null) {
        break missingId;
      }

      id = R.id.DamagedCheckBox;
      CheckBox DamagedCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (DamagedCheckBox == null) {
        break missingId;
      }

      id = R.id.DeleteFromImageButton;
      ImageButton DeleteFromImageButton = ViewBindings.findChildViewById(rootView, id);
      if (DeleteFromImageButton == null) {
        break missingId;
      }

      id = R.id.DeleteToImageButton;
      ImageButton DeleteToImageButton = ViewBindings.findChildViewById(rootView, id);
      if (DeleteToImageButton == null) {
        break missingId;
      }

      id = R.id.FromDateButton;
      Button FromDateButton = ViewBindings.findChildViewById(rootView, id);
      if (FromDateButton == null) {
        break missingId;
      }

      // Its place among the lookups has no effect on the result. It involves no lookup, so it
      // cannot trigger the missing-view path, but the cast throws a ClassCastException if rootView
      // is not a LinearLayout.
      LinearLayout MainLayout = (LinearLayout) rootView;

      id = R.id.PeriodCheckBox;
      CheckBox PeriodCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (PeriodCheckBox == null) {
        break missingId;
      }

      id = R.id.ToDateButton;
      Button ToDateButton = ViewBindings.findChildViewById(rootView, id);
      if (ToDateButton == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded. The same root object is passed as both
      // rootView and MainLayout.
      return new PeriodPickerExtendedBinding((LinearLayout) rootView, AllCheckBox,
          ApprovePeriodButton, BackButton, DailyCheckBox, DamagedCheckBox, DeleteFromImageButton,
          DeleteToImageButton, FromDateButton, MainLayout, PeriodCheckBox, ToDateButton);
    }
    // For example, a layout lacking DailyCheckBox and ToDateButton reports DailyCheckBox, since
    // the lookups stop at the first failure and ToDateButton is never tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
