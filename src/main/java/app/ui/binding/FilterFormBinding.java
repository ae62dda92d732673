/*
 * Binds filter_form, a ConstraintLayout root that holds an AutoCompleteTextView and a
 * TextInputEditText, each inside a TextInputLayout. It also holds two Guidelines, a Button, and an
 * AppBarLayout with a Toolbar. Either inflate form ends in bind, which fetches nine children by id
 * in a fixed order and throws a NullPointerException with the resource name of the first absent
 * one. The root is exposed both by getRoot() and as container2Level, and instances come only from
 * bind because the constructor is private.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import com.jalvavio.android.R;
import androidx.viewbinding.ViewBindings;

public final class FilterFormBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AutoCompleteTextView autoCompleteTextView;

  @NonNull
  public final TextInputLayout autoCompleteTextViewLayout;

  /**
   * Same object as rootView; bind takes it from the root rather than looking it up.
   */
  @NonNull
  public final ConstraintLayout container2Level;

  @NonNull
  public final TextInputEditText inputDataTextInputEditText;

  @NonNull
  public final TextInputLayout inputDataTextInputLayout;

  @NonNull
  public final Guideline startGuide;

  @NonNull
  public final Guideline endGuide;

  /**
   * Bound to the view with id submitButton2.
   */
  @NonNull
  public final Button button3_1;

  @NonNull
  public final Toolbar toolbarLeftRight;

  @NonNull
  public final AppBarLayout toolbarLayout;

  private FilterFormBinding(@NonNull ConstraintLayout rootView,
      @NonNull AutoCompleteTextView autoCompleteTextView,
      @NonNull TextInputLayout autoCompleteTextViewLayout,
      @NonNull ConstraintLayout container2Level,
      @NonNull TextInputEditText inputDataTextInputEditText,
      @NonNull TextInputLayout inputDataTextInputLayout, @NonNull Guideline startGuide,
      @NonNull Guideline endGuide, @NonNull Button button3_1,
      @NonNull Toolbar toolbarLeftRight, @NonNull AppBarLayout toolbarLayout) {
    this.rootView = rootView;
    this.autoCompleteTextView = autoCompleteTextView;
    this.autoCompleteTextViewLayout = autoCompleteTextViewLayout;
    this.container2Level = container2Level;
    this.inputDataTextInputEditText = inputDataTextInputEditText;
    this.inputDataTextInputLayout = inputDataTextInputLayout;
    this.startGuide = startGuide;
    this.endGuide = endGuide;
    this.button3_1 = button3_1;
    this.toolbarLeftRight = toolbarLeftRight;
    this.toolbarLayout = toolbarLayout;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FilterFormBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilterFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used only for layout parameters during inflation; attaching happens by hand
    // afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.filter_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilterFormBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported
    int id;
    // A failure exits this block by its label, and since id is set before each search, the error
    // names exactly the view whose search returned null, for example R.id.submitButton2 when only
    // the button is missing.
    missingId: {
      id = R.id.autoCompleteTextView;
      AutoCompleteTextView autoCompleteTextView =
          ViewBindings.findChildViewById(rootView, id);
      if (autoCompleteTextView == null) {
        break missingId;
      }

      id = R.id.autoCompleteTextViewLayout;
      TextInputLayout autoCompleteTextViewLayout =
          ViewBindings.findChildViewById(rootView, id);
      if (autoCompleteTextViewLayout == null) {
        break missingId;
      }

      id = R.id.startGuide;
      Guideline startGuide = ViewBindings.findChildViewById(rootView, id);
      if (startGuide == null) {
        break missingId;
      }

      id = R.id.endGuide;
      Guideline endGuide = ViewBindings.findChildViewById(rootView, id);
      if (endGuide == null) {
        break missingId;
      }

      // The cast comes after the guidelines but before the app bar, so a root that is not a
      // ConstraintLayout fails with ClassCastException ahead of any later missing view.
      ConstraintLayout container2Level = (ConstraintLayout) rootView;

      id = R.id.appBar;
      AppBarLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }

      id = R.id.inputDataTextInputEditText;
      TextInputEditText inputDataTextInputEditText =
          ViewBindings.findChildViewById(rootView, id);
      if (inputDataTextInputEditText == null) {
        break missingId;
      }

      id = R.id.inputDataTextInputLayout;
      TextInputLayout inputDataTextInputLayout =
          ViewBindings.findChildViewById(rootView, id);
      if (inputDataTextInputLayout == null) {
        break missingId;
      }

      id = R.id.submitButton2;
      Button button3_1 = ViewBindings.findChildViewById(rootView, id);
      if (button3_1 == null) {
        break missingId;
      }

      // Stored into the toolbarLeftRight field by constructor position.
      id = R.id.toolbar;
      Toolbar toolbarLeftRight3Buttons = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLeftRight3Buttons == null) {
        break missingId;
      }

      // Arguments follow constructor order, unlike the lookup order. The two Guidelines share a
      // type, and so do the two TextInputLayouts, so swapping either pair would still compile.
      return new FilterFormBinding((ConstraintLayout) rootView, autoCompleteTextView,
          autoCompleteTextViewLayout, container2Level, inputDataTextInputEditText,
          inputDataTextInputLayout, startGuide, endGuide, button3_1, toolbarLeftRight3Buttons,
          toolbarLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
