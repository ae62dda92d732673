/*
 * Binds the flow_form layout into one object whose final fields reach its input fields, Flow
 * helper, guidelines, dropdown and an included toolbar row. The inflate overloads create the tree
 * and always finish in bind. bind resolves every child by id in a fixed order, wraps the included
 * row in its own nested binding, and returns an instance only when nothing is missing. Otherwise
 * it throws, naming the first absent id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;

import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import androidx.viewbinding.ViewBindings;
import com.jalvavio.R;

public final class FlowFormBinding {
  private final ConstraintLayout rootLayout;

  public final TextInputEditText nameInputEdit;

  public final TextInputLayout nameInputLayout;

  public final Flow fieldFlow;

  public final Guideline startGuideline;

  public final Guideline endGuideline;

  public final ToolbarRowBinding includedLayout;

  public final AutoCompleteTextView dropdown;

  public final TextInputLayout dropdownLayout;

  private FlowFormBinding(ConstraintLayout rootLayout, TextInputEditText nameInputEdit,
      TextInputLayout nameInputLayout, Flow fieldFlow, Guideline startGuideline,
      Guideline endGuideline, ToolbarRowBinding includedLayout, AutoCompleteTextView dropdown,
      TextInputLayout dropdownLayout) {
    this.rootLayout = rootLayout;
    this.nameInputEdit = nameInputEdit;
    this.nameInputLayout = nameInputLayout;
    this.fieldFlow = fieldFlow;
    this.startGuideline = startGuideline;
    this.endGuideline = endGuideline;
    this.includedLayout = includedLayout;
    this.dropdown = dropdown;
    this.dropdownLayout = dropdownLayout;
  }

  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  /**
   * Convenience form with no parent: the root gets no layout params from a parent and is attached
   * nowhere, so the caller must add getRoot() to a view tree itself.
   */
  public static FlowFormBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FlowFormBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is always false here, so the call returns the form's own root rather than the
    // parent. Attaching happens separately so that bind always receives that root.
    View root = inflater.inflate(R.layout.flow_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FlowFormBinding bind(View rootView) {
    int id;
    // Leaving this labeled block is the only path to the throw below; each successful lookup falls
    // through to the next, and finishing them all returns from inside the block.
    missingId: {
      id = R.id.nameInputEdit;
      TextInputEditText nameInputEdit =
          ViewBindings.findChildViewById(rootView, id);
      if (nameInputEdit == null) {
        break missingId;
      }

      id = R.id.nameInputLayout;
      TextInputLayout nameInputLayout =
          ViewBindings.findChildViewById(rootView, id);
      if (nameInputLayout == null) {
        break missingId;
      }

      id = R.id.fieldFlow;
      Flow fieldFlow = ViewBindings.findChildViewById(rootView, id);
      if (fieldFlow == null) {
        break missingId;
      }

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

      id = R.id.includedLayout;
      // The included layout is fetched as a plain View and then wrapped by ToolbarRowBinding.bind,
      // so callers reach its children through includedLayout, not through fields of this class.
      // Any exception that bind throws leaves this method before the dropdown lookups run.
      View includedLayout = ViewBindings.findChildViewById(rootView, id);
      if (includedLayout == null) {
        break missingId;
      }
      ToolbarRowBinding binding_includedLayout = ToolbarRowBinding.bind(includedLayout);

      id = R.id.dropdown;
      AutoCompleteTextView dropdown =
          ViewBindings.findChildViewById(rootView, id);
      if (dropdown == null) {
        break missingId;
      }

      id = R.id.dropdownLayout;
      TextInputLayout dropdownLayout =
          ViewBindings.findChildViewById(rootView, id);
      if (dropdownLayout == null) {
        break missingId;
      }

      // The cast assumes the flow_form root is a ConstraintLayout. A different root type fails
      // here with ClassCastException even though every child was found.
      return new FlowFormBinding((ConstraintLayout) rootView, nameInputEdit, nameInputLayout,
          fieldFlow, startGuideline, endGuideline, binding_includedLayout, dropdown,
          dropdownLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
