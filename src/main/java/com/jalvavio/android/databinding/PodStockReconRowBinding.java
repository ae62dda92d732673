/*
 * Binds the pod_stock_recon_row layout, whose root is an UnpressableLinearLayout, to final typed
 * references for each of its id-bearing child views. Inflation goes through
 * R.layout.pod_stock_recon_row and then bind. bind looks up every child in a fixed order and
 * constructs the binding only when all of them are present; otherwise it throws with the name of
 * the first missing id. Every view field comes from a lookup, and the root is exposed only through
 * getRoot. Because bind takes any already-inflated view, it can also wrap a tree created
 * elsewhere.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.CustomControls.ChangeDirectionLinearLayout;
import com.jalvavio.CustomControls.UnpressableLinearLayout;
import com.jalvavio.android.R;

public final class PodStockReconRowBinding implements ViewBinding {
  /**
   * The root, typed as the custom UnpressableLinearLayout. bind casts the given view to that
   * class, so binding a tree with a different root class throws ClassCastException.
   */
  @NonNull
  private final UnpressableLinearLayout rootView;

  /**
   * Each public field is final and set once by the constructor, from a lookup whose result bind
   * has already checked for null.
   */
  @NonNull
  public final Button ActualBCButton;

  @NonNull
  public final Button ActualCSButton;

  @NonNull
  public final TextView ActualTitle;

  @NonNull
  public final Button ActualWeightButton;

  @NonNull
  public final TextView BCDifferenceTextView;

  @NonNull
  public final TextView CSDifferenceTextView;

  @NonNull
  public final TextView CalculatedBCTextView;

  @NonNull
  public final TextView CalculatedCSTextView;

  @NonNull
  public final TextView CalculatedTitle;

  @NonNull
  public final TextView CalculatedWeightTextView;

  @NonNull
  public final CheckBox ConfirmCheckBox;

  @NonNull
  public final Button CreditButton;

  /**
   * Declared with its custom layout class. A view carrying the CreditRowLayout id but of another
   * class fails the cast in bind rather than being reported as missing.
   */
  @NonNull
  public final ChangeDirectionLinearLayout CreditRowLayout;

  @NonNull
  public final TextView CreditTextView;

  @NonNull
  public final TextView DifferenceTitleTextView;

  @NonNull
  public final TextView ProductCodeTextView;

  @NonNull
  public final TextView ProductIdTextView;

  @NonNull
  public final TextView SerialCodeTextView;

  @NonNull
  public final TextView weightDifferenceTextView;

  /**
   * Private constructor whose only caller is bind, which calls it after every argument has passed
   * its null check.
   */
  private PodStockReconRowBinding(@NonNull UnpressableLinearLayout rootView,
      @NonNull Button ActualBCButton, @NonNull Button ActualCSButton, @NonNull TextView ActualTitle,
      @NonNull Button ActualWeightButton, @NonNull TextView BCDifferenceTextView,
      @NonNull TextView CSDifferenceTextView, @NonNull TextView CalculatedBCTextView,
      @NonNull TextView CalculatedCSTextView, @NonNull TextView CalculatedTitle,
      @NonNull TextView CalculatedWeightTextView, @NonNull CheckBox ConfirmCheckBox,
      @NonNull Button CreditButton, @NonNull ChangeDirectionLinearLayout CreditRowLayout,
      @NonNull TextView CreditTextView, @NonNull TextView DifferenceTitleTextView,
      @NonNull TextView ProductCodeTextView, @NonNull TextView ProductIdTextView,
      @NonNull TextView SerialCodeTextView, @NonNull TextView weightDifferenceTextView) {
    this.rootView = rootView;
    this.ActualBCButton = ActualBCButton;
    this.ActualCSButton = ActualCSButton;
    this.ActualTitle = ActualTitle;
    this.ActualWeightButton = ActualWeightButton;
    this.BCDifferenceTextView = BCDifferenceTextView;
    this.CSDifferenceTextView = CSDifferenceTextView;
    this.CalculatedBCTextView = CalculatedBCTextView;
    this.CalculatedCSTextView = CalculatedCSTextView;
    this.CalculatedTitle = CalculatedTitle;
    this.CalculatedWeightTextView = CalculatedWeightTextView;
    this.ConfirmCheckBox = ConfirmCheckBox;
    this.CreditButton = CreditButton;
    this.CreditRowLayout = CreditRowLayout;
    this.CreditTextView = CreditTextView;
    this.DifferenceTitleTextView = DifferenceTitleTextView;
    this.ProductCodeTextView = ProductCodeTextView;
    this.ProductIdTextView = ProductIdTextView;
    this.SerialCodeTextView = SerialCodeTextView;
    this.weightDifferenceTextView = weightDifferenceTextView;
  }

  @Override
  @NonNull
  public UnpressableLinearLayout getRoot() {
    // Returns the same instance on every call, typed as UnpressableLinearLayout so callers need no
    // cast.
    return rootView;
  }

  @NonNull
  public static PodStockReconRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent: nothing is attached, and the root's layout parameters are not
    // resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PodStockReconRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is supplied only for layout parameters. Attachment is deferred to the next step
    // so that inflate returns the row's own root rather than the parent, which is the view bind
    // must receive.
    View root = inflater.inflate(R.layout.pod_stock_recon_row, parent, false);
    if (attachToParent) {
      // Precondition: parent must be non-null whenever attachToParent is true. A null parent is
      // only accepted when attachment is not requested.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PodStockReconRowBinding bind(@NonNull View rootView) {
    // Tracks which id is being searched. It is left unchanged after a failed search, so the error
    // path below can name the view that was not found.
    int id;
    // Breaking from this label skips the constructor and falls through to the throw. Completing
    // every lookup returns from inside the block instead.
    missingId: {
      id = R.id.ActualBCButton;
      // Null means no view beneath rootView carries this id. A view with the id but of a class
      // that is not a Button throws ClassCastException at this assignment instead.
      Button ActualBCButton = ViewBindings.findChildViewById(rootView, id);
      if (ActualBCButton == null) {
        break missingId;
      }

      id = R.id.ActualCSButton;
      Button ActualCSButton = ViewBindings.findChildViewById(rootView, id);
      if (ActualCSButton == null) {
        break missingId;
      }

      id = R.id.ActualTitle;
      TextView ActualTitle = ViewBindings.findChildViewById(rootView, id);
      if (ActualTitle == null) {
        break missingId;
      }

      id = R.id.ActualWeightButton;
      Button ActualWeightButton = ViewBindings.findChildViewById(rootView, id);
      if (ActualWeightButton == null) {
        break missingId;
      }

      id = R.id.BCDifferenceTextView;
      TextView BCDifferenceTextView = ViewBindings.findChildViewById(rootView, id);
      if (BCDifferenceTextView == null) {
        break missingId;
      }

      id = R.id.CSDifferenceTextView;
      TextView CSDifferenceTextView = ViewBindings.findChildViewById(rootView, id);
      if (CSDifferenceTextView == null) {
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

      id = R.id.CalculatedTitle;
      TextView CalculatedTitle = ViewBindings.findChildViewById(rootView, id);
      if (CalculatedTitle == null) {
        break missingId;
      }

      id = R.id.CalculatedWeightTextView;
      TextView CalculatedWeightTextView = ViewBindings.findChildViewById(rootView, id);
      if (CalculatedWeightTextView == null) {
        break missingId;
      }

      id = R.id.ConfirmCheckBox;
      CheckBox ConfirmCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (ConfirmCheckBox == null) {
        break missingId;
      }

      id = R.id.CreditButton;
      Button CreditButton = ViewBindings.findChildViewById(rootView, id);
      if (CreditButton == null) {
        break missingId;
      }

      id = R.id.CreditRowLayout;
      ChangeDirectionLinearLayout CreditRowLayout = ViewBindings.findChildViewById(rootView, id);
      if (CreditRowLayout == null) {
        break missingId;
      }

      id = R.id.CreditTextView;
      TextView CreditTextView = ViewBindings.findChildViewById(rootView, id);
      if (CreditTextView == null) {
        break missingId;
      }

      id = R.id.DifferenceTitleTextView;
      TextView DifferenceTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (DifferenceTitleTextView == null) {
        break missingId;
      }

      id = R.id.ProductCodeTextView;
      TextView ProductCodeTextView = ViewBindings.findChildViewById(rootView, id);
      if (ProductCodeTextView == null) {
        break missingId;
      }

      id = R.id.ProductIdTextView;
      TextView ProductIdTextView = ViewBindings.findChildViewById(rootView, id);
      if (ProductIdTextView == null) {
        break missingId;
      }

      id = R.id.SerialCodeTextView;
      TextView SerialCodeTextView = ViewBindings.findChildViewById(rootView, id);
      if (SerialCodeTextView == null) {
        break missingId;
      }

      // Last lookup in the sequence. Example: if ActualTitle and weightDifferenceTextView were
      // both absent, the search stops at ActualTitle, so only that name appears in the exception.
      id = R.id.weightDifferenceTextView;
      TextView weightDifferenceTextView = ViewBindings.findChildViewById(rootView, id);
      if (weightDifferenceTextView == null) {
        break missingId;
      }

      // The cast to UnpressableLinearLayout is the one step here with no null check ahead of it,
      // and it throws ClassCastException for a root of another class.
      return new PodStockReconRowBinding((UnpressableLinearLayout) rootView, ActualBCButton,
          ActualCSButton, ActualTitle, ActualWeightButton, BCDifferenceTextView,
          CSDifferenceTextView, CalculatedBCTextView, CalculatedCSTextView, CalculatedTitle,
          CalculatedWeightTextView, ConfirmCheckBox, CreditButton, CreditRowLayout, CreditTextView,
          DifferenceTitleTextView, ProductCodeTextView, ProductIdTextView, SerialCodeTextView,
          weightDifferenceTextView);
    }
    // Resolves the numeric id to its "package:type/entry" name so the message is readable. An id
    // unknown to rootView's resources makes this call throw instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Fails outright rather than returning a partial binding, since every field is declared
    // non-null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
