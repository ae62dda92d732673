/*
 * Gives typed access to the views of shelf_survey_title_layout: a root LinearLayout holding six
 * buttons, a ClearableEditText and a TextView. inflate creates the tree and hands it to bind. bind
 * checks each required id in a fixed order and builds the binding only when all eight are present;
 * otherwise it throws with the resource name of the first missing one. Since the constructor is
 * private, bind is the only way to get an instance, and each child field of a returned binding is
 * non-null. Callers keep the binding and read its final fields instead of repeating lookups.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.CustomControls.ClearableEditText;
import com.jalvavio.android.R;

public final class ShelfSurveyTitleLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button ImportLastPrintButton;

  @NonNull
  public final Button PrintButton;

  @NonNull
  public final Button RestoreButton;

  @NonNull
  public final Button SaveOrEditButton;

  /**
   * Declared as the custom ClearableEditText, so the layout must give this id to a view of that
   * class or a subclass; otherwise bind throws ClassCastException when it assigns the lookup
   * result.
   */
  @NonNull
  public final ClearableEditText SearchProductEditText;

  @NonNull
  public final TextView SelectedItemDescription;

  /**
   * This field name does not match the id exactly: it is read from R.id.buttonGoBack_visit, with
   * the underscore dropped and the next letter capitalised.
   */
  @NonNull
  public final Button buttonGoBackVisit;

  @NonNull
  public final Button prevButton;

  /**
   * The argument order must match the call in bind, because most parameters share the type Button;
   * swapping two of them would still compile but bind the wrong views.
   */
  private ShelfSurveyTitleLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull Button ImportLastPrintButton, @NonNull Button PrintButton,
      @NonNull Button RestoreButton, @NonNull Button SaveOrEditButton,
      @NonNull ClearableEditText SearchProductEditText,
      @NonNull TextView SelectedItemDescription, @NonNull Button buttonGoBackVisit,
      @NonNull Button prevButton) {
    this.rootView = rootView;
    this.ImportLastPrintButton = ImportLastPrintButton;
    this.PrintButton = PrintButton;
    this.RestoreButton = RestoreButton;
    this.SaveOrEditButton = SaveOrEditButton;
    this.SearchProductEditText = SearchProductEditText;
    this.SelectedItemDescription = SelectedItemDescription;
    this.buttonGoBackVisit = buttonGoBackVisit;
    this.prevButton = prevButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShelfSurveyTitleLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShelfSurveyTitleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the root take that parent's layout params
    // while the method still gets back the root itself; a null parent with attachToParent true
    // throws at addView.
    View root = inflater.inflate(R.layout.shelf_survey_title_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShelfSurveyTitleLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // Lookups run in the order shown. If both PrintButton and prevButton are missing, only
    // PrintButton is named, because the block is left at the first null and the later ids are
    // never checked.
    missingId: {
      id = R.id.ImportLastPrintButton;
      Button ImportLastPrintButton = ViewBindings.findChildViewById(rootView, id);
      if (ImportLastPrintButton == null) {
        break missingId;
      }

      id = R.id.PrintButton;
      Button PrintButton = ViewBindings.findChildViewById(rootView, id);
      if (PrintButton == null) {
        break missingId;
      }

      id = R.id.RestoreButton;
      Button RestoreButton = ViewBindings.findChildViewById(rootView, id);
      if (RestoreButton == null) {
        break missingId;
      }

      id = R.id.SaveOrEditButton;
      Button SaveOrEditButton = ViewBindings.findChildViewById(rootView, id);
      if (SaveOrEditButton == null) {
        break missingId;
      }

      id = R.id.SearchProductEditText;
      ClearableEditText SearchProductEditText = ViewBindings.findChildViewById(rootView, id);
      if (SearchProductEditText == null) {
        break missingId;
      }

      id = R.id.SelectedItemDescription;
      TextView SelectedItemDescription = ViewBindings.findChildViewById(rootView, id);
      if (SelectedItemDescription == null) {
        break missingId;
      }

      id = R.id.buttonGoBack_visit;
      Button buttonGoBackVisit = ViewBindings.findChildViewById(rootView, id);
      if (buttonGoBackVisit == null) {
        break missingId;
      }

      id = R.id.prevButton;
      Button prevButton = ViewBindings.findChildViewById(rootView, id);
      if (prevButton == null) {
        break missingId;
      }

      // The root is cast only here, after every child was found, so a layout whose root is not a
      // LinearLayout throws ClassCastException at this point rather than the missing-view error.
      return new ShelfSurveyTitleLayoutBinding((LinearLayout) rootView, ImportLastPrintButton,
          PrintButton, RestoreButton, SaveOrEditButton, SearchProductEditText,
          SelectedItemDescription, buttonGoBackVisit, prevButton);
    }
    // getResourceName gives the full "package:id/name" form, so the message uses the id spelling,
    // for example ending in ":id/buttonGoBack_visit" rather than the field name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
