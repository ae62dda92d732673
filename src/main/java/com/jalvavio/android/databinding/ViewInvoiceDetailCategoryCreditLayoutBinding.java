/*
 * Binds the view_invoice_detail_category_credit_layout screen, whose ConstraintLayout root holds
 * fifteen typed references, among them a Keyboard, an ExpandableListView and an
 * AutoCompleteTextView. bind looks up fourteen of them by id in field order, stops at the first
 * absent one and throws NullPointerException with that id's resource name. mainLayout is not
 * looked up; it is the root itself. Both inflate overloads funnel into bind, and the private
 * constructor means every field of a finished binding is non-null.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.CustomControls.ChangeDirectionLinearLayout;
import com.jalvavio.CustomControls.Keyboard;
import com.jalvavio.android.R;

public final class ViewInvoiceDetailCategoryCreditLayoutBinding implements ViewBinding {
  /**
   * Points at the same object as mainLayout, since bind passes the cast root for both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout ContentLayout;

  @NonNull
  public final TextView TotalTextView;

  @NonNull
  public final Button buttonGoBackVisit;

  @NonNull
  public final ChangeDirectionLinearLayout headerLayout;

  @NonNull
  public final ChangeDirectionLinearLayout invoiceDataLayout;

  @NonNull
  public final TextView invoiceDate;

  @NonNull
  public final TextView invoiceId;

  @NonNull
  public final Keyboard keyboard;

  @NonNull
  public final LinearLayout keyboardLayout;

  @NonNull
  public final TextView level;

  @NonNull
  public final ExpandableListView listView;

  /**
   * Not searched by id. bind assigns the cast root here, so no missing-view check applies to this
   * field.
   */
  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final Button saveBtn;

  @NonNull
  public final AutoCompleteTextView searchText;

  @NonNull
  public final LinearLayout topButtonLayout;

  private ViewInvoiceDetailCategoryCreditLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout ContentLayout, @NonNull TextView TotalTextView,
      @NonNull Button buttonGoBackVisit, @NonNull ChangeDirectionLinearLayout headerLayout,
      @NonNull ChangeDirectionLinearLayout invoiceDataLayout, @NonNull TextView invoiceDate,
      @NonNull TextView invoiceId, @NonNull Keyboard keyboard, @NonNull LinearLayout keyboardLayout,
      @NonNull TextView level, @NonNull ExpandableListView listView,
      @NonNull ConstraintLayout mainLayout, @NonNull Button saveBtn,
      @NonNull AutoCompleteTextView searchText, @NonNull LinearLayout topButtonLayout) {
    this.rootView = rootView;
    this.ContentLayout = ContentLayout;
    this.TotalTextView = TotalTextView;
    this.buttonGoBackVisit = buttonGoBackVisit;
    this.headerLayout = headerLayout;
    this.invoiceDataLayout = invoiceDataLayout;
    this.invoiceDate = invoiceDate;
    this.invoiceId = invoiceId;
    this.keyboard = keyboard;
    this.keyboardLayout = keyboardLayout;
    this.level = level;
    this.listView = listView;
    this.mainLayout = mainLayout;
    this.saveBtn = saveBtn;
    this.searchText = searchText;
    this.topButtonLayout = topButtonLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewInvoiceDetailCategoryCreditLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is detached and has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewInvoiceDetailCategoryCreditLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false yields the layout's own root, which bind needs, while
    // still deriving layout params from parent.
    View root = inflater.inflate(R.layout.view_invoice_detail_category_credit_layout, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewInvoiceDetailCategoryCreditLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each null result breaks here with id naming the view that failed, so the lookups after it
    // are skipped.
    missingId: {
      id = R.id.ContentLayout;
      LinearLayout ContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (ContentLayout == null) {
        break missingId;
      }

      id = R.id.TotalTextView;
      TextView TotalTextView = ViewBindings.findChildViewById(rootView, id);
      if (TotalTextView == null) {
        break missingId;
      }

      // The layout id keeps its underscore while the field drops it. Renaming the id in the layout
      // removes this R.id constant and stops this line from compiling.
      id = R.id.buttonGoBack_visit;
      Button buttonGoBackVisit = ViewBindings.findChildViewById(rootView, id);
      if (buttonGoBackVisit == null) {
        break missingId;
      }

      id = R.id.headerLayout;
      ChangeDirectionLinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.invoiceDataLayout;
      ChangeDirectionLinearLayout invoiceDataLayout = ViewBindings.findChildViewById(rootView, id);
      if (invoiceDataLayout == null) {
        break missingId;
      }

      id = R.id.invoiceDate;
      TextView invoiceDate = ViewBindings.findChildViewById(rootView, id);
      if (invoiceDate == null) {
        break missingId;
      }

      id = R.id.invoiceId;
      TextView invoiceId = ViewBindings.findChildViewById(rootView, id);
      if (invoiceId == null) {
        break missingId;
      }

      id = R.id.keyboard;
      Keyboard keyboard = ViewBindings.findChildViewById(rootView, id);
      if (keyboard == null) {
        break missingId;
      }

      id = R.id.keyboardLayout;
      LinearLayout keyboardLayout = ViewBindings.findChildViewById(rootView, id);
      if (keyboardLayout == null) {
        break missingId;
      }

      id = R.id.level;
      TextView level = ViewBindings.findChildViewById(rootView, id);
      if (level == null) {
        break missingId;
      }

      id = R.id.listView;
      ExpandableListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      // Taken from the root rather than found by id. This cast runs before the saveBtn lookup, so
      // a root that is not a ConstraintLayout throws ClassCastException here even if later views
      // are missing.
      ConstraintLayout mainLayout = (ConstraintLayout) rootView;

      id = R.id.saveBtn;
      Button saveBtn = ViewBindings.findChildViewById(rootView, id);
      if (saveBtn == null) {
        break missingId;
      }

      id = R.id.searchText;
      AutoCompleteTextView searchText = ViewBindings.findChildViewById(rootView, id);
      if (searchText == null) {
        break missingId;
      }

      id = R.id.topButtonLayout;
      LinearLayout topButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (topButtonLayout == null) {
        break missingId;
      }

      // Reached only after all fourteen lookups succeed. mainLayout and the first argument are the
      // same object.
      return new ViewInvoiceDetailCategoryCreditLayoutBinding((ConstraintLayout) rootView,
          ContentLayout, TotalTextView, buttonGoBackVisit, headerLayout, invoiceDataLayout,
          invoiceDate, invoiceId, keyboard, keyboardLayout, level, listView, mainLayout, saveBtn,
          searchText, topButtonLayout);
    }
    // getResourceName gives package:type/entry. A missing keyboard view, for example, produces a
    // message ending in :id/keyboard.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
