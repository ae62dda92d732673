/*
 * Binds the tech_action_list_item layout: a LinearLayout root holding four
 * ChangeDirectionRadioButton instances, a delete image button, a button named loadMoreBTN, a
 * spinner and a text view. inflate creates the tree from the inflater and passes its root to bind,
 * which looks the eight children up by id in field order and builds the binding only when all are
 * present. The first absent child stops the search and is reported by resource name in a
 * NullPointerException.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.CustomControls.ChangeDirectionRadioButton;
import com.jalvavio.android.R;

public final class TechActionListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * ChangeDirectionRadioButton comes from the app's CustomControls package; the layout must
   * declare these four ids with that class, or the assignment in bind fails with a
   * ClassCastException.
   */
  @NonNull
  public final ChangeDirectionRadioButton brokeRB;

  @NonNull
  public final ChangeDirectionRadioButton debitRB;

  @NonNull
  public final ImageButton deleteItemBTN;

  @NonNull
  public final Button loadMoreBTN;

  @NonNull
  public final ChangeDirectionRadioButton newRB;

  @NonNull
  public final ChangeDirectionRadioButton refurbishedRB;

  @NonNull
  public final Spinner selectedActionSP;

  @NonNull
  public final TextView selectedActionTV;

  /**
   * Private: only bind calls it, after every lookup has succeeded, so all eight fields are
   * non-null.
   */
  private TechActionListItemBinding(@NonNull LinearLayout rootView,
      @NonNull ChangeDirectionRadioButton brokeRB, @NonNull ChangeDirectionRadioButton debitRB,
      @NonNull ImageButton deleteItemBTN, @NonNull Button loadMoreBTN,
      @NonNull ChangeDirectionRadioButton newRB,
      @NonNull ChangeDirectionRadioButton refurbishedRB, @NonNull Spinner selectedActionSP,
      @NonNull TextView selectedActionTV) {
    this.rootView = rootView;
    this.brokeRB = brokeRB;
    this.debitRB = debitRB;
    this.deleteItemBTN = deleteItemBTN;
    this.loadMoreBTN = loadMoreBTN;
    this.newRB = newRB;
    this.refurbishedRB = refurbishedRB;
    this.selectedActionSP = selectedActionSP;
    this.selectedActionTV = selectedActionTV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TechActionListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TechActionListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout parameters during inflation; it gains the view
    // as a child only when attachToParent is true, which also requires parent to be non-null.
    View root = inflater.inflate(R.layout.tech_action_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TechActionListItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.brokeRB;
      // findChildViewById is generic, so the cast to the variable's type happens at this
      // assignment; a view with the right id but a different class throws ClassCastException
      // rather than returning null.
      ChangeDirectionRadioButton brokeRB = ViewBindings.findChildViewById(rootView, id);
      if (brokeRB == null) {
        break missingId;
      }

      id = R.id.debitRB;
      ChangeDirectionRadioButton debitRB = ViewBindings.findChildViewById(rootView, id);
      if (debitRB == null) {
        break missingId;
      }

      id = R.id.deleteItemBTN;
      ImageButton deleteItemBTN = ViewBindings.findChildViewById(rootView, id);
      if (deleteItemBTN == null) {
        break missingId;
      }

      id = R.id.loadMoreBTN;
      Button loadMoreBTN = ViewBindings.findChildViewById(rootView, id);
      if (loadMoreBTN == null) {
        break missingId;
      }

      id = R.id.newRB;
      ChangeDirectionRadioButton newRB = ViewBindings.findChildViewById(rootView, id);
      if (newRB == null) {
        break missingId;
      }

      id = R.id.refurbishedRB;
      ChangeDirectionRadioButton refurbishedRB = ViewBindings.findChildViewById(rootView, id);
      if (refurbishedRB == null) {
        break missingId;
      }

      id = R.id.selectedActionSP;
      Spinner selectedActionSP = ViewBindings.findChildViewById(rootView, id);
      if (selectedActionSP == null) {
        break missingId;
      }

      // Last lookup: if only selectedActionTV is missing, seven views have been found and are
      // discarded before the exception names R.id.selectedActionTV.
      id = R.id.selectedActionTV;
      TextView selectedActionTV = ViewBindings.findChildViewById(rootView, id);
      if (selectedActionTV == null) {
        break missingId;
      }

      return new TechActionListItemBinding((LinearLayout) rootView, brokeRB, debitRB, deleteItemBTN,
          loadMoreBTN, newRB, refurbishedRB, selectedActionSP, selectedActionTV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
