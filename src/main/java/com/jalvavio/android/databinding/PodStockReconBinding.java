/*
 * Binds the pod_stock_recon layout to typed references, so callers reach its widgets through
 * fields instead of repeated lookups. Either inflate overload builds the tree from
 * R.layout.pod_stock_recon and passes the root to bind. bind can also be called directly on a tree
 * inflated elsewhere. It finds every required child by id, in a fixed order, and passes all of
 * them to the private constructor. The binding holds only final references and never re-reads the
 * tree, so it always points at the views it was built from. The root must be a LinearLayout, and
 * if any child id is missing, bind throws before a binding exists.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.CustomControls.ClearableAutoCompleteTextView;
import com.jalvavio.CustomControls.CloseableSpinner;
import com.jalvavio.CustomControls.Keyboard;
import com.jalvavio.android.R;

public final class PodStockReconBinding implements ViewBinding {
  /**
   * Top-level view of the layout: returned by getRoot and shared with mainLayout. bind casts it to
   * LinearLayout, so a tree whose root has another class fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Like every public field here, this is final and non-null, because bind only constructs the
   * binding after each of these views has been found.
   */
  @NonNull
  public final TextView ActualBCTextView;

  @NonNull
  public final TextView ActualCSTextView;

  @NonNull
  public final ClearableAutoCompleteTextView AutoCompleteTextView;

  @NonNull
  public final TextView CalculatedBCTextView;

  @NonNull
  public final TextView CalculatedCSTextView;

  @NonNull
  public final TextView DifferenceBCTextView;

  @NonNull
  public final TextView DifferenceCSTextView;

  @NonNull
  public final CloseableSpinner DocumentFilerSpinner;

  @NonNull
  public final LinearLayout DummyLayout;

  @NonNull
  public final ListView ListView;

  @NonNull
  public final Keyboard MyKeyboard;

  @NonNull
  public final LinearLayout ProductListListViewKLayout2;

  @NonNull
  public final Button buttonAllItems;

  @NonNull
  public final Button buttonAllReturns;

  @NonNull
  public final Button buttonDifference;

  @NonNull
  public final Button buttonDone;

  @NonNull
  public final Button buttonSearch;

  @NonNull
  public final Button buttonSign;

  /**
   * Same object as rootView. bind takes it from the cast root rather than from a child lookup, so
   * it has no presence check of its own.
   */
  @NonNull
  public final LinearLayout mainLayout;

  private PodStockReconBinding(@NonNull LinearLayout rootView, @NonNull TextView ActualBCTextView,
      @NonNull TextView ActualCSTextView, @NonNull ClearableAutoCompleteTextView AutoCompleteTextView,
      @NonNull TextView CalculatedBCTextView, @NonNull TextView CalculatedCSTextView,
      @NonNull TextView DifferenceBCTextView, @NonNull TextView DifferenceCSTextView,
      @NonNull CloseableSpinner DocumentFilerSpinner, @NonNull LinearLayout DummyLayout,
      @NonNull ListView ListView, @NonNull Keyboard MyKeyboard,
      @NonNull LinearLayout ProductListListViewKLayout2, @NonNull Button buttonAllItems,
      @NonNull Button buttonAllReturns, @NonNull Button buttonDifference, @NonNull Button buttonDone,
      @NonNull Button buttonSearch, @NonNull Button buttonSign, @NonNull LinearLayout mainLayout) {
    this.rootView = rootView;
    this.ActualBCTextView = ActualBCTextView;
    this.ActualCSTextView = ActualCSTextView;
    this.AutoCompleteTextView = AutoCompleteTextView;
    this.CalculatedBCTextView = CalculatedBCTextView;
    this.CalculatedCSTextView = CalculatedCSTextView;
    this.DifferenceBCTextView = DifferenceBCTextView;
    this.DifferenceCSTextView = DifferenceCSTextView;
    this.DocumentFilerSpinner = DocumentFilerSpinner;
    this.DummyLayout = DummyLayout;
    this.ListView = ListView;
    this.MyKeyboard = MyKeyboard;
    this.ProductListListViewKLayout2 = ProductListListViewKLayout2;
    this.buttonAllItems = buttonAllItems;
    this.buttonAllReturns = buttonAllReturns;
    this.buttonDifference = buttonDifference;
    this.buttonDone = buttonDone;
    this.buttonSearch = buttonSearch;
    this.buttonSign = buttonSign;
    this.mainLayout = mainLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the stored root rather than doing a new lookup, so every call gives the same
    // instance for the binding's lifetime.
    return rootView;
  }

  @NonNull
  public static PodStockReconBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is left detached and its layout parameters are not resolved
    // against any container. The caller attaches it later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PodStockReconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is forced to false here even when the caller wants attachment. The parent is
    // used only to resolve the root's layout parameters, and attaching happens below, so the
    // returned view is the layout's own root (what bind needs) and not the parent.
    View root = inflater.inflate(R.layout.pod_stock_recon, parent, false);
    if (attachToParent) {
      // Precondition: parent must be non-null when attachToParent is true, or this call throws
      // NullPointerException. With attachToParent false, a null parent is accepted.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PodStockReconBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress. Each step sets it before searching, so when a search
    // fails and the block is left, id still names the missing view.
    int id;
    // Labelled block used as an early exit. Any failed lookup breaks out to the throw after the
    // block, and only a complete set of views reaches the return inside it.
    missingId: {
      // Lookups run in this fixed order, so when several ids are absent, the one reported is the
      // first in this sequence.
      id = R.id.ActualBCTextView;
      // findChildViewById searches beneath rootView and returns null when no view has the id. The
      // result is cast to the declared type, so a view with the right id but an incompatible class
      // throws ClassCastException here instead of being reported missing.
      TextView ActualBCTextView = ViewBindings.findChildViewById(rootView, id);
      if (ActualBCTextView == null) {
        break missingId;
      }

      id = R.id.ActualCSTextView;
      TextView ActualCSTextView = ViewBindings.findChildViewById(rootView, id);
      if (ActualCSTextView == null) {
        break missingId;
      }

      id = R.id.AutoCompleteTextView;
      ClearableAutoCompleteTextView AutoCompleteTextView = ViewBindings.findChildViewById(rootView, id);
      if (AutoCompleteTextView == null) {
        break missingId;
      }

      id = R.id.CalculatedBCTextView;
      TextView CalculatedBCTextView = ViewBindings.findChildViewById(rootView, id);
      if (CalculatedBCTextView == null) {
        break missingId;
      }

      id = R.id.CalculatedCSTextView;
      TextView CalculatedCSTextView = ViewBindings.findChildViewById(rootView, id);
      if (CalculatedCSTextView == null) {
        break missingId;
      }

      id = R.id.DifferenceBCTextView;
      TextView DifferenceBCTextView = ViewBindings.findChildViewById(rootView, id);
      if (DifferenceBCTextView == null) {
        break missingId;
      }

      id = R.id.DifferenceCSTextView;
      TextView DifferenceCSTextView = ViewBindings.findChildViewById(rootView, id);
      if (DifferenceCSTextView == null) {
        break missingId;
      }

      id = R.id.DocumentFilerSpinner;
      CloseableSpinner DocumentFilerSpinner = ViewBindings.findChildViewById(rootView, id);
      if (DocumentFilerSpinner == null) {
        break missingId;
      }

      id = R.id.DummyLayout;
      LinearLayout DummyLayout = ViewBindings.findChildViewById(rootView, id);
      if (DummyLayout == null) {
        break missingId;
      }

      id = R.id.ListView;
      ListView ListView = ViewBindings.findChildViewById(rootView, id);
      if (ListView == null) {
        break missingId;
      }

      id = R.id.MyKeyboard;
      Keyboard MyKeyboard = ViewBindings.findChildViewById(rootView, id);
      if (MyKeyboard == null) {
        break missingId;
      }

      id = R.id.ProductList_ListViewK_Layout2;
      LinearLayout ProductListListViewKLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (ProductListListViewKLayout2 == null) {
        break missingId;
      }

      id = R.id.buttonAllItems;
      Button buttonAllItems = ViewBindings.findChildViewById(rootView, id);
      if (buttonAllItems == null) {
        break missingId;
      }

      id = R.id.buttonAllReturns;
      Button buttonAllReturns = ViewBindings.findChildViewById(rootView, id);
      if (buttonAllReturns == null) {
        break missingId;
      }

      id = R.id.buttonDifference;
      Button buttonDifference = ViewBindings.findChildViewById(rootView, id);
      if (buttonDifference == null) {
        break missingId;
      }

      id = R.id.buttonDone;
      Button buttonDone = ViewBindings.findChildViewById(rootView, id);
      if (buttonDone == null) {
        break missingId;
      }

      id = R.id.buttonSearch;
      Button buttonSearch = ViewBindings.findChildViewById(rootView, id);
      if (buttonSearch == null) {
        break missingId;
      }

      id = R.id.buttonSign;
      Button buttonSign = ViewBindings.findChildViewById(rootView, id);
      if (buttonSign == null) {
        break missingId;
      }

      // No lookup is needed because mainLayout is the root view itself. The cast throws
      // ClassCastException if the root is not a LinearLayout.
      LinearLayout mainLayout = (LinearLayout) rootView;

      // Reached only after every lookup above returned a non-null view. The root is passed twice,
      // once as rootView and once as mainLayout.
      return new PodStockReconBinding((LinearLayout) rootView, ActualBCTextView, ActualCSTextView,
          AutoCompleteTextView, CalculatedBCTextView, CalculatedCSTextView, DifferenceBCTextView,
          DifferenceCSTextView, DocumentFilerSpinner, DummyLayout, ListView, MyKeyboard,
          ProductListListViewKLayout2, buttonAllItems, buttonAllReturns, buttonDifference,
          buttonDone, buttonSearch, buttonSign, mainLayout);
    }
    // Converts the stored numeric id into its full resource name, in "package:type/entry" form,
    // for the message. getResourceName throws Resources.NotFoundException if these resources do
    // not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // Example: if the tree has every view except buttonSign, each earlier lookup succeeds and id
    // is left at R.id.buttonSign, so the message ends with that entry's resource name and no
    // partial binding is returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
