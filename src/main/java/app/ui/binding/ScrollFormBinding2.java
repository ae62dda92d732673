/*
 * Builds the scroll_form2 binding by inflating the layout, optionally attaching its root to a
 * parent, and resolving the child views beneath the ScrollView root. bind runs one lookup per
 * public field, each preceded by setting id and followed by a null check. The first absent view
 * sends control to a single exit that throws with that view's resource name. Only when every
 * lookup succeeds does bind pass all references, positionally, to the private constructor. No
 * state is shared between instances; each call to bind or inflate yields a new object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import androidx.viewbinding.ViewBindings;
import com.jalvavio.R;

/**
 * Holds direct references to every view in the scroll_form2 layout, so callers use fields instead
 * of repeated id lookups. Every field is required: an instance exists only after bind has found
 * all of them.
 */
public final class ScrollFormBinding2 {
  /**
   * Kept private and reached through getRoot. Unlike the other bindings here, the root is a
   * ScrollView, so the form's children sit inside a scrolling container.
   */
  private final ScrollView rootScrollView;

  /**
   * Dropdown, edit and layout fields are numbered separately, so thirdInputLayout need not wrap
   * thirdInputEdit. This class records no pairing between an input and its layout; only the ids
   * tie each field to a view.
   */
  public final AutoCompleteTextView firstDropdown;

  public final TextInputLayout firstInputLayout;

  public final TextInputEditText firstInputEdit;

  public final TextInputLayout secondInputLayout;

  public final TextInputEditText secondInputEdit;

  public final TextInputLayout thirdInputLayout;

  public final AutoCompleteTextView secondDropdown;

  public final TextInputLayout fourthInputLayout;

  public final TextInputLayout fifthInputLayout;

  public final AutoCompleteTextView thirdDropdown;

  public final TextInputEditText fourthInputEdit;

  public final TextInputLayout sixthInputLayout;

  public final TextInputEditText fifthInputEdit;

  public final TextInputLayout seventhInputLayout;

  public final ImageButton actionButton;

  public final ProgressBar progressBar;

  public final Guideline startGuideline;

  public final Guideline endGuideline;

  public final TextView firstLabel;

  public final TextView secondLabel;

  public final TextInputEditText sixthInputEdit;

  public final TextInputLayout eighthInputLayout;

  public final TextInputEditText seventhInputEdit;

  public final TextInputLayout ninthInputLayout;

  public final TextInputEditText eighthInputEdit;

  public final TextInputLayout tenthInputLayout;

  public final TextInputEditText ninthInputEdit;

  public final TextInputLayout eleventhInputLayout;

  public final AutoCompleteTextView fourthDropdown;

  public final TextInputLayout twelfthInputLayout;

  public final AutoCompleteTextView fifthDropdown;

  public final TextInputLayout thirteenthInputLayout;

  public final AutoCompleteTextView sixthDropdown;

  public final TextInputLayout fourteenthInputLayout;

  public final AutoCompleteTextView seventhDropdown;

  public final TextInputLayout fifteenthInputLayout;

  public final TextInputEditText tenthInputEdit;

  public final TextInputLayout sixteenthInputLayout;

  /**
   * Parameters are positional and many share a type. Swapping two TextInputLayout or two
   * TextInputEditText arguments, here or in the call in bind, still compiles but points fields at
   * the wrong views. Keep the parameter list, the assignments and that call in the same order.
   */
  private ScrollFormBinding2(ScrollView rootScrollView, AutoCompleteTextView firstDropdown,
      TextInputLayout firstInputLayout, TextInputEditText firstInputEdit,
      TextInputLayout secondInputLayout, TextInputEditText secondInputEdit,
      TextInputLayout thirdInputLayout, AutoCompleteTextView secondDropdown,
      TextInputLayout fourthInputLayout, TextInputLayout fifthInputLayout,
      AutoCompleteTextView thirdDropdown, TextInputEditText fourthInputEdit,
      TextInputLayout sixthInputLayout, TextInputEditText fifthInputEdit,
      TextInputLayout seventhInputLayout, ImageButton actionButton, ProgressBar progressBar,
      Guideline startGuideline, Guideline endGuideline, TextView firstLabel, TextView secondLabel,
      TextInputEditText sixthInputEdit, TextInputLayout eighthInputLayout,
      TextInputEditText seventhInputEdit, TextInputLayout ninthInputLayout,
      TextInputEditText eighthInputEdit, TextInputLayout tenthInputLayout,
      TextInputEditText ninthInputEdit, TextInputLayout eleventhInputLayout,
      AutoCompleteTextView fourthDropdown, TextInputLayout twelfthInputLayout,
      AutoCompleteTextView fifthDropdown, TextInputLayout thirteenthInputLayout,
      AutoCompleteTextView sixthDropdown, TextInputLayout fourteenthInputLayout,
      AutoCompleteTextView seventhDropdown, TextInputLayout fifteenthInputLayout,
      TextInputEditText tenthInputEdit, TextInputLayout sixteenthInputLayout) {
    this.rootScrollView = rootScrollView;
    this.firstDropdown = firstDropdown;
    this.firstInputLayout = firstInputLayout;
    this.firstInputEdit = firstInputEdit;
    this.secondInputLayout = secondInputLayout;
    this.secondInputEdit = secondInputEdit;
    this.thirdInputLayout = thirdInputLayout;
    this.secondDropdown = secondDropdown;
    this.fourthInputLayout = fourthInputLayout;
    this.fifthInputLayout = fifthInputLayout;
    this.thirdDropdown = thirdDropdown;
    this.fourthInputEdit = fourthInputEdit;
    this.sixthInputLayout = sixthInputLayout;
    this.fifthInputEdit = fifthInputEdit;
    this.seventhInputLayout = seventhInputLayout;
    this.actionButton = actionButton;
    this.progressBar = progressBar;
    this.startGuideline = startGuideline;
    this.endGuideline = endGuideline;
    this.firstLabel = firstLabel;
    this.secondLabel = secondLabel;
    this.sixthInputEdit = sixthInputEdit;
    this.eighthInputLayout = eighthInputLayout;
    this.seventhInputEdit = seventhInputEdit;
    this.ninthInputLayout = ninthInputLayout;
    this.eighthInputEdit = eighthInputEdit;
    this.tenthInputLayout = tenthInputLayout;
    this.ninthInputEdit = ninthInputEdit;
    this.eleventhInputLayout = eleventhInputLayout;
    this.fourthDropdown = fourthDropdown;
    this.twelfthInputLayout = twelfthInputLayout;
    this.fifthDropdown = fifthDropdown;
    this.thirteenthInputLayout = thirteenthInputLayout;
    this.sixthDropdown = sixthDropdown;
    this.fourteenthInputLayout = fourteenthInputLayout;
    this.seventhDropdown = seventhDropdown;
    this.fifteenthInputLayout = fifteenthInputLayout;
    this.tenthInputEdit = tenthInputEdit;
    this.sixteenthInputLayout = sixteenthInputLayout;
  }

  /**
   * Returns the ScrollView root. When inflate ran without attaching, this is the view the caller
   * must add to a container.
   */
  public ScrollView getRoot() {
    return rootScrollView;
  }

  /**
   * With no parent, the root's layout params are not resolved against any container, and the form
   * is attached nowhere.
   */
  public static ScrollFormBinding2 inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ScrollFormBinding2 inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is always false, so the inflater returns the ScrollView root rather than the
    // parent, and bind receives exactly that root. A non-null parent still supplies layout params.
    // When attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.scroll_form2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Nothing is cached: calling bind twice on one root returns two separate bindings that refer to
   * the same view objects.
   */
  public static ScrollFormBinding2 bind(View rootView) {
    int id;
    // Breaking out of this labeled block is the only way to reach the throw; completing every
    // lookup returns from inside it.
    missingId: {
      // id is overwritten before each lookup, so at any break it names the lookup that just
      // failed. Views found earlier in the same call are simply discarded.
      id = R.id.firstDropdown;
      AutoCompleteTextView firstDropdown =
          ViewBindings.findChildViewById(rootView, id);
      if (firstDropdown == null) {
        break missingId;
      }

      id = R.id.firstInputLayout;
      TextInputLayout firstInputLayout =
          ViewBindings.findChildViewById(rootView, id);
      if (firstInputLayout == null) {
        break missingId;
      }

      id = R.id.firstInputEdit;
      TextInputEditText firstInputEdit =
          ViewBindings.findChildViewById(rootView, id);
      if (firstInputEdit == null) {
        break missingId;
      }

      id = R.id.secondInputLayout;
      TextInputLayout secondInputLayout =
          ViewBindings.findChildViewById(rootView, id);
      if (secondInputLayout == null) {
        break missingId;
      }

      id = R.id.secondInputEdit;
      TextInputEditText secondInputEdit =
          ViewBindings.findChildViewById(rootView, id);
      if (secondInputEdit == null) {
        break missingId;
      }

      id = R.id.thirdInputLayout;
      TextInputLayout thirdInputLayout =
          ViewBindings.findChildViewById(rootView, id);
      if (thirdInputLayout == null) {
        break missingId;
      }

      id = R.id.secondDropdown;
      AutoCompleteTextView secondDropdown =
          ViewBindings.findChildViewById(rootView, id);
      if (secondDropdown == null) {
        break missingId;
      }

      id = R.id.fourthInputLayout;
      TextInputLayout fourthInputLayout =
          ViewBindings.findChildViewById(rootView, id);
      if (fourthInputLayout == null) {
        break missingId;
      }

      id = R.id.fifthInputLayout;
      TextInputLayout fifthInputLayout =
          ViewBindings.findChildViewById(rootView, id);
      if (fifthInputLayout == null) {
        break missingId;
      }

      id = R.id.thirdDropdown;
      AutoCompleteTextView thirdDropdown =
          ViewBindings.findChildViewById(rootView, id);
      if (thirdDropdown == null) {
        break missingId;
      }

      id = R.id.fourthInputEdit;
      TextInputEditText fourthInputEdit =
          ViewBindings.findChildViewById(rootView, id);
      if (fourthInputEdit == null) {
        break missingId;
      }

      id = R.id.sixthInputLayout;
      TextInputLayout sixthInputLayout =
          ViewBindings.findChildViewById(rootView, id);
      if (sixthInputLayout == null) {
        break missingId;
      }

      id = R.id.fifthInputEdit;
      TextInputEditText fifthInputEdit =
          ViewBindings.findChildViewById(rootView, id);
      if (fifthInputEdit == null) {
        break missingId;
      }

      id = R.id.seventhInputLayout;
      TextInputLayout seventhInputLayout =
          ViewBindings.findChildViewById(rootView, id);
      if (seventhInputLayout == null) {
        break missingId;
      }

      // The result's type comes from the assignment target. A view that has this id but a
      // different class therefore fails with ClassCastException rather than producing null.
      id = R.id.actionButton;
      ImageButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // Guidelines are ConstraintLayout helpers. They are found below the ScrollView root like any
      // other child, so they must sit inside some container in the form.
      id = R.id.startGuideline;
      Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      id = R.id.endGuideline;
      Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = R.id.firstLabel;
      TextView firstLabel = ViewBindings.findChildViewById(rootView, id);
      if (firstLabel == null) {
        break missingId;
      }

      id = R.id.secondLabel;
      TextView secondLabel = ViewBindings.findChildViewById(rootView, id);
      if (secondLabel == null) {
        break missingId;
      }

      id = R.id.sixthInputEdit;
      TextInputEditText sixthInputEdit =
          ViewBindings.findChildViewById(rootView, id);
      if (sixthInputEdit == null) {
        break missingId;
      }

      id = R.id.eighthInputLayout;
      TextInputLayout eighthInputLayout =
          ViewBindings.findChildViewById(rootView, id);
      if (eighthInputLayout == null) {
        break missingId;
      }

      id = R.id.seventhInputEdit;
      TextInputEditText seventhInputEdit =
          ViewBindings.findChildViewById(rootView, id);
      if (seventhInputEdit == null) {
        break missingId;
      }

      id = R.id.ninthInputLayout;
      TextInputLayout ninthInputLayout =
          ViewBindings.findChildViewById(rootView, id);
      if (ninthInputLayout == null) {
        break missingId;
      }

      id = R.id.eighthInputEdit;
      TextInputEditText eighthInputEdit =
          ViewBindings.findChildViewById(rootView, id);
      if (eighthInputEdit == null) {
        break missingId;
      }

      id = R.id.tenthInputLayout;
      TextInputLayout tenthInputLayout =
          ViewBindings.findChildViewById(rootView, id);
      if (tenthInputLayout == null) {
        break missingId;
      }

      id = R.id.ninthInputEdit;
      TextInputEditText ninthInputEdit =
          ViewBindings.findChildViewById(rootView, id);
      if (ninthInputEdit == null) {
        break missingId;
      }

      id = R.id.eleventhInputLayout;
      TextInputLayout eleventhInputLayout =
          ViewBindings.findChildViewById(rootView, id);
      if (eleventhInputLayout == null) {
        break missingId;
      }

      id = R.id.fourthDropdown;
      AutoCompleteTextView fourthDropdown =
          ViewBindings.findChildViewById(rootView, id);
      if (fourthDropdown == null) {
        break missingId;
      }

      id = R.id.twelfthInputLayout;
      TextInputLayout twelfthInputLayout =
          ViewBindings.findChildViewById(rootView, id);
      if (twelfthInputLayout == null) {
        break missingId;
      }

      id = R.id.fifthDropdown;
      AutoCompleteTextView fifthDropdown =
          ViewBindings.findChildViewById(rootView, id);
      if (fifthDropdown == null) {
        break missingId;
      }

      id = R.id.thirteenthInputLayout;
      TextInputLayout thirteenthInputLayout =
          ViewBindings.findChildViewById(rootView, id);
      if (thirteenthInputLayout == null) {
        break missingId;
      }

      id = R.id.sixthDropdown;
      AutoCompleteTextView sixthDropdown =
          ViewBindings.findChildViewById(rootView, id);
      if (sixthDropdown == null) {
        break missingId;
      }

      id = R.id.fourteenthInputLayout;
      TextInputLayout fourteenthInputLayout =
          ViewBindings.findChildViewById(rootView, id);
      if (fourteenthInputLayout == null) {
        break missingId;
      }

      id = R.id.seventhDropdown;
      AutoCompleteTextView seventhDropdown =
          ViewBindings.findChildViewById(rootView, id);
      if (seventhDropdown == null) {
        break missingId;
      }

      id = R.id.fifteenthInputLayout;
      TextInputLayout fifteenthInputLayout =
          ViewBindings.findChildViewById(rootView, id);
      if (fifteenthInputLayout == null) {
        break missingId;
      }

      id = R.id.tenthInputEdit;
      TextInputEditText tenthInputEdit =
          ViewBindings.findChildViewById(rootView, id);
      if (tenthInputEdit == null) {
        break missingId;
      }

      // This is the last check. Only after it passes is a binding created, so a partly filled
      // binding never exists.
      id = R.id.sixteenthInputLayout;
      TextInputLayout sixteenthInputLayout =
          ViewBindings.findChildViewById(rootView, id);
      if (sixteenthInputLayout == null) {
        break missingId;
      }

      // The cast requires the scroll_form2 root to be a ScrollView. Another root type throws
      // ClassCastException here, after all lookups have already succeeded.
      return new ScrollFormBinding2((ScrollView) rootView, firstDropdown, firstInputLayout,
          firstInputEdit, secondInputLayout, secondInputEdit, thirdInputLayout, secondDropdown,
          fourthInputLayout, fifthInputLayout, thirdDropdown, fourthInputEdit, sixthInputLayout,
          fifthInputEdit, seventhInputLayout, actionButton, progressBar, startGuideline,
          endGuideline, firstLabel, secondLabel, sixthInputEdit, eighthInputLayout,
          seventhInputEdit, ninthInputLayout, eighthInputEdit, tenthInputLayout, ninthInputEdit,
          eleventhInputLayout, fourthDropdown, twelfthInputLayout, fifthDropdown,
          thirteenthInputLayout, sixthDropdown, fourteenthInputLayout, seventhDropdown,
          fifteenthInputLayout, tenthInputEdit, sixteenthInputLayout);
    }
    // Reached only through a break. getResourceName turns the failed id into its package:type/name
    // form for the message. The error type is NullPointerException even though no null was
    // dereferenced, so code that handles a missing view must catch that type.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
