/*
 * Binds the edit_form layout: three TextInputEditText fields, each with a TextInputLayout, plus an
 * AppBarLayout and a Toolbar. A one-argument inflate inflates with no parent and no attachment,
 * and both forms end in bind. bind looks up eight children by id and throws a NullPointerException
 * with the resource name of the first one missing. garnishLayout is not looked up; it is the root
 * ConstraintLayout itself, so it and getRoot() return the same object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import com.jalvavio.android.R;
import androidx.viewbinding.ViewBindings;

public final class EditFormBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextInputEditText firstEditText;

  @NonNull
  public final TextInputLayout firstTextInputLayout;

  /**
   * Same object as rootView; bind sets it from the root rather than by id lookup.
   */
  @NonNull
  public final ConstraintLayout garnishLayout;

  @NonNull
  public final TextInputEditText secondEditText;

  @NonNull
  public final TextInputLayout secondTextInputLayout;

  @NonNull
  public final TextInputEditText thirdEditText;

  @NonNull
  public final TextInputLayout thirdTextInputLayout;

  @NonNull
  public final Toolbar toolbarLeftRight3Buttons;

  @NonNull
  public final AppBarLayout toolbarLayout;

  private EditFormBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputEditText firstEditText, @NonNull TextInputLayout firstTextInputLayout,
      @NonNull TextInputEditText secondEditText, @NonNull TextInputLayout secondTextInputLayout,
      @NonNull ConstraintLayout garnishLayout, @NonNull TextInputEditText thirdEditText,
      @NonNull TextInputLayout thirdTextInputLayout,
      @NonNull Toolbar toolbarLeftRight3Buttons, @NonNull AppBarLayout toolbarLayout) {
    this.rootView = rootView;
    this.firstEditText = firstEditText;
    this.firstTextInputLayout = firstTextInputLayout;
    this.secondEditText = secondEditText;
    this.secondTextInputLayout = secondTextInputLayout;
    this.garnishLayout = garnishLayout;
    this.thirdEditText = thirdEditText;
    this.thirdTextInputLayout = thirdTextInputLayout;
    this.toolbarLeftRight3Buttons = toolbarLeftRight3Buttons;
    this.toolbarLayout = toolbarLayout;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditFormBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, no container supplies layout parameters for the root, and passing false
    // keeps inflate from calling addView on null.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null because addView is called on it after
    // inflation.
    View root = inflater.inflate(R.layout.edit_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditFormBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported
    int id;
    missingId: {
      id = R.id.firstEditText;
      TextInputEditText firstEditText = ViewBindings.findChildViewById(rootView, id);
      if (firstEditText == null) {
        break missingId;
      }

      id = R.id.firstTextInputLayout;
      TextInputLayout firstTextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstTextInputLayout == null) {
        break missingId;
      }

      id = R.id.secondEditText;
      TextInputEditText secondEditText = ViewBindings.findChildViewById(rootView, id);
      if (secondEditText == null) {
        break missingId;
      }

      id = R.id.secondTextInputLayout;
      TextInputLayout secondTextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondTextInputLayout == null) {
        break missingId;
      }

      // The root is cast here, before the remaining lookups, so a root of another type fails with
      // ClassCastException even if later views are also missing.
      ConstraintLayout garnishLayout = (ConstraintLayout) rootView;

      // The app bar is searched before the third field and the toolbar, so it is the one reported
      // when several of these are absent.
      id = R.id.appBar;
      AppBarLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }

      id = R.id.thirdEditText;
      TextInputEditText thirdEditText = ViewBindings.findChildViewById(rootView, id);
      if (thirdEditText == null) {
        break missingId;
      }

      id = R.id.thirdTextInputLayout;
      TextInputLayout thirdTextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (thirdTextInputLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbarLeftRight3Buttons = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLeftRight3Buttons == null) {
        break missingId;
      }

      // Arguments follow constructor order, not lookup order, and the three edit texts share one
      // type, so putting them in the wrong slots would still compile.
      return new EditFormBinding((ConstraintLayout) rootView, firstEditText, firstTextInputLayout,
          secondEditText, secondTextInputLayout, garnishLayout, thirdEditText,
          thirdTextInputLayout, toolbarLeftRight3Buttons, toolbarLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
