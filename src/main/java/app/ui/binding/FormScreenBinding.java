/*
 * Binds the item_form_screen layout: a LinearLayout with email, phone, zip and note fields and
 * country, city and state dropdowns, each paired with its TextInputLayout, plus icons, a submit
 * button and ConstraintLayout helpers such as a Flow, two Guidelines and a Group. bind resolves
 * all twenty-four children in a fixed order and stops at the first one missing. The divider child
 * is wrapped in a nested ToolbarRowBinding instead of being kept as a plain view. inflate only
 * creates the tree and defers to bind, so both entry points end either with every field set or
 * with an exception.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.R;
import androidx.viewbinding.ViewBindings;

public final class FormScreenBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputEditText emailInput;

  @NonNull
  public final TextInputLayout emailLayout;

  @NonNull
  public final AutoCompleteTextView countryDropdown;

  @NonNull
  public final TextInputLayout countryLayout;

  @NonNull
  public final TextInputEditText phoneInput;

  @NonNull
  public final TextInputLayout phoneLayout;

  @NonNull
  public final AutoCompleteTextView cityDropdown;

  @NonNull
  public final TextInputLayout cityLayout;

  @NonNull
  public final AutoCompleteTextView stateDropdown;

  @NonNull
  public final TextInputLayout stateLayout;

  @NonNull
  public final TextInputEditText zipInput;

  @NonNull
  public final TextInputLayout zipLayout;

  @NonNull
  public final ImageView infoIcon;

  @NonNull
  public final MaterialButton submitButton;

  /**
   * A ConstraintLayout Flow helper. It is a View in the hierarchy but positions the views it
   * references instead of drawing its own content, and bind still treats it as a required child.
   */
  @NonNull
  public final Flow chipFlow;

  /**
   * Guidelines are invisible ConstraintLayout anchors. They are bound like any other child, so
   * taking one out of the layout makes bind fail.
   */
  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final Guideline guidelineEnd;

  /**
   * Held as a nested binding built from the view with R.id.divider, not as a plain View.
   */
  @NonNull
  public final ToolbarRowBinding divider;

  @NonNull
  public final TextInputEditText noteInput;

  @NonNull
  public final TextInputLayout noteLayout;

  @NonNull
  public final ImageView noteIcon;

  @NonNull
  public final View separator;

  /**
   * A ConstraintLayout Group sets the visibility of the views it references. It is still a
   * required child, so bind fails without it.
   */
  @NonNull
  public final Group group;

  @NonNull
  public final TextView statusText;

  private FormScreenBinding(@NonNull LinearLayout rootView, @NonNull TextInputEditText emailInput,
      @NonNull TextInputLayout emailLayout, @NonNull AutoCompleteTextView countryDropdown,
      @NonNull TextInputLayout countryLayout, @NonNull TextInputEditText phoneInput,
      @NonNull TextInputLayout phoneLayout, @NonNull AutoCompleteTextView cityDropdown,
      @NonNull TextInputLayout cityLayout, @NonNull AutoCompleteTextView stateDropdown,
      @NonNull TextInputLayout stateLayout, @NonNull TextInputEditText zipInput,
      @NonNull TextInputLayout zipLayout, @NonNull ImageView infoIcon,
      @NonNull MaterialButton submitButton, @NonNull Flow chipFlow,
      @NonNull Guideline guidelineStart, @NonNull Guideline guidelineEnd,
      @NonNull ToolbarRowBinding divider, @NonNull TextInputEditText noteInput,
      @NonNull TextInputLayout noteLayout, @NonNull ImageView noteIcon, @NonNull View separator,
      @NonNull Group group, @NonNull TextView statusText) {
    this.rootView = rootView;
    this.emailInput = emailInput;
    this.emailLayout = emailLayout;
    this.countryDropdown = countryDropdown;
    this.countryLayout = countryLayout;
    this.phoneInput = phoneInput;
    this.phoneLayout = phoneLayout;
    this.cityDropdown = cityDropdown;
    this.cityLayout = cityLayout;
    this.stateDropdown = stateDropdown;
    this.stateLayout = stateLayout;
    this.zipInput = zipInput;
    this.zipLayout = zipLayout;
    this.infoIcon = infoIcon;
    this.submitButton = submitButton;
    this.chipFlow = chipFlow;
    this.guidelineStart = guidelineStart;
    this.guidelineEnd = guidelineEnd;
    this.divider = divider;
    this.noteInput = noteInput;
    this.noteLayout = noteLayout;
    this.noteIcon = noteIcon;
    this.separator = separator;
    this.group = group;
    this.statusText = statusText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies only layout params; attaching is done separately, so attachToParent true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.item_form_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormScreenBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress, so the error at the end names the first missing child in
    // the order below. For example, with emailInput and emailLayout present but countryDropdown
    // absent, the message names R.id.countryDropdown and no later id is searched.
    int id;
    missingId: {
      id = R.id.emailInput;
      TextInputEditText emailInput = ViewBindings.findChildViewById(rootView, id);
      if (emailInput == null) {
        break missingId;
      }

      id = R.id.emailLayout;
      TextInputLayout emailLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailLayout == null) {
        break missingId;
      }

      id = R.id.countryDropdown;
      AutoCompleteTextView countryDropdown =
          ViewBindings.findChildViewById(rootView, id);
      if (countryDropdown == null) {
        break missingId;
      }

      id = R.id.countryLayout;
      TextInputLayout countryLayout = ViewBindings.findChildViewById(rootView, id);
      if (countryLayout == null) {
        break missingId;
      }

      // The phone field is found under the ids R.id.input_edit_text and R.id.input_layout, which
      // InputFieldBinding also uses. Each lookup returns the first matching view in search order,
      // so the phone views must be the first views with these ids under this root.
      id = R.id.input_edit_text;
      TextInputEditText phoneInput = ViewBindings.findChildViewById(rootView, id);
      if (phoneInput == null) {
        break missingId;
      }

      id = R.id.input_layout;
      TextInputLayout phoneLayout = ViewBindings.findChildViewById(rootView, id);
      if (phoneLayout == null) {
        break missingId;
      }

      id = R.id.cityDropdown;
      AutoCompleteTextView cityDropdown =
          ViewBindings.findChildViewById(rootView, id);
      if (cityDropdown == null) {
        break missingId;
      }

      id = R.id.cityLayout;
      TextInputLayout cityLayout = ViewBindings.findChildViewById(rootView, id);
      if (cityLayout == null) {
        break missingId;
      }

      id = R.id.stateDropdown;
      AutoCompleteTextView stateDropdown =
          ViewBindings.findChildViewById(rootView, id);
      if (stateDropdown == null) {
        break missingId;
      }

      id = R.id.stateLayout;
      TextInputLayout stateLayout = ViewBindings.findChildViewById(rootView, id);
      if (stateLayout == null) {
        break missingId;
      }

      id = R.id.zipInput;
      TextInputEditText zipInput = ViewBindings.findChildViewById(rootView, id);
      if (zipInput == null) {
        break missingId;
      }

      id = R.id.zipLayout;
      TextInputLayout zipLayout = ViewBindings.findChildViewById(rootView, id);
      if (zipLayout == null) {
        break missingId;
      }

      id = R.id.infoIcon;
      ImageView infoIcon = ViewBindings.findChildViewById(rootView, id);
      if (infoIcon == null) {
        break missingId;
      }

      id = R.id.submitButton;
      MaterialButton submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.chipFlow;
      Flow chipFlow = ViewBindings.findChildViewById(rootView, id);
      if (chipFlow == null) {
        break missingId;
      }

      id = R.id.guidelineStart;
      Guideline guidelineStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineStart == null) {
        break missingId;
      }

      id = R.id.guidelineEnd;
      Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineEnd == null) {
        break missingId;
      }

      // The divider is found as a plain View and passed to ToolbarRowBinding.bind before noteInput
      // and the later ids are checked, so anything that call raises comes ahead of a missing note
      // field.
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }
      ToolbarRowBinding binding_divider = ToolbarRowBinding.bind(divider);

      id = R.id.noteInput;
      TextInputEditText noteInput = ViewBindings.findChildViewById(rootView, id);
      if (noteInput == null) {
        break missingId;
      }

      id = R.id.noteLayout;
      TextInputLayout noteLayout = ViewBindings.findChildViewById(rootView, id);
      if (noteLayout == null) {
        break missingId;
      }

      id = R.id.noteIcon;
      ImageView noteIcon = ViewBindings.findChildViewById(rootView, id);
      if (noteIcon == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.group;
      Group group = ViewBindings.findChildViewById(rootView, id);
      if (group == null) {
        break missingId;
      }

      id = R.id.statusText;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all twenty-four lookups succeed; any other
      // root type throws ClassCastException here.
      return new FormScreenBinding((LinearLayout) rootView, emailInput, emailLayout, countryDropdown,
          countryLayout, phoneInput, phoneLayout, cityDropdown, cityLayout, stateDropdown,
          stateLayout, zipInput, zipLayout, infoIcon, submitButton, chipFlow, guidelineStart,
          guidelineEnd, binding_divider, noteInput, noteLayout, noteIcon, separator, group,
          statusText);
    }
    // getResourceName turns the numeric id into its full package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
