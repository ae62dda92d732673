/*
 * Gives typed access to the views of the weight-average dialog layout. The inflate overloads build
 * the tree from its layout resource and pass it to bind. bind looks up each of the eleven required
 * children by id and passes them, with the root, to the private constructor. At the first id it
 * cannot find, it throws and names that id. MainLayout is the root LinearLayout itself, not a
 * searched child, so it and getRoot() are one object.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.android.R;

@SuppressWarnings("ALL")
public final class PodProductWeightAverageDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText AverageLB;

  @NonNull
  public final Button BtnMinus;

  @NonNull
  public final Button Btnplus;

  @NonNull
  public final LinearLayout ButtonLayout;

  @NonNull
  public final Button CancelButton;

  @NonNull
  public final EditText DeliveredWeight;

  /**
   * Filled by casting the root in bind, not by an id lookup, so it equals getRoot().
   */
  @NonNull
  public final LinearLayout MainLayout;

  @NonNull
  public final TextView OfValue;

  @NonNull
  public final Button OkButton;

  @NonNull
  public final TextView Serial;

  @NonNull
  public final EditText ShippedWeight;

  @NonNull
  public final EditText btnToEdit;

  /**
   * Many parameters share a type: four are EditTexts and four are Buttons. The argument order in
   * bind must therefore match this list exactly; a swap would still compile but bind the wrong
   * views.
   */
  private PodProductWeightAverageDialogBinding(@NonNull LinearLayout rootView,
      @NonNull EditText AverageLB, @NonNull Button BtnMinus, @NonNull Button Btnplus,
      @NonNull LinearLayout ButtonLayout, @NonNull Button CancelButton,
      @NonNull EditText DeliveredWeight, @NonNull LinearLayout MainLayout,
      @NonNull TextView OfValue, @NonNull Button OkButton, @NonNull TextView Serial,
      @NonNull EditText ShippedWeight, @NonNull EditText btnToEdit) {
    this.rootView = rootView;
    this.AverageLB = AverageLB;
    this.BtnMinus = BtnMinus;
    this.Btnplus = Btnplus;
    this.ButtonLayout = ButtonLayout;
    this.CancelButton = CancelButton;
    this.DeliveredWeight = DeliveredWeight;
    this.MainLayout = MainLayout;
    this.OfValue = OfValue;
    this.OkButton = OkButton;
    this.Serial = Serial;
    this.ShippedWeight = ShippedWeight;
    this.btnToEdit = btnToEdit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PodProductWeightAverageDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's XML layout params are not applied and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PodProductWeightAverageDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so it returns the new root rather than parent. When
    // attachToParent is true, the root is added to parent below, and parent must not be null.
    View root = inflater.inflate(R.layout.pod_product_weight_average_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs after any addView, so if the layout lacks a required id, the exception is thrown while
    // the root is already in parent.
    return bind(root);
  }

  @NonNull
  public static PodProductWeightAverageDialogBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      // If a view with this id exists but is not an EditText, the assignment throws
      // ClassCastException instead of taking the missing-id path.
      id = R.id.AverageLB;
      EditText AverageLB = ViewBindings.findChildViewById(rootView, id);
      if (AverageLB == null) {
        break missingId;
      }

      id = R.id.BtnMinus;
      Button BtnMinus = ViewBindings.findChildViewById(rootView, id);
      if (BtnMinus == null) {
        break missingId;
      }

      id = R.id.Btnplus;
      Button Btnplus = ViewBindings.findChildViewById(rootView, id);
      if (Btnplus == null) {
        break missingId;
      }

      id = R.id.ButtonLayout;
      LinearLayout ButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (ButtonLayout == null) {
        break missingId;
      }

      id = R.id.CancelButton;
      Button CancelButton = ViewBindings.findChildViewById(rootView, id);
      if (CancelButton == null) {
        break missingId;
      }

      id = R.id.DeliveredWeight;
      EditText DeliveredWeight = ViewBindings.findChildViewById(rootView, id);
      if (DeliveredWeight == null) {
        break missingId;
      }

      // The root cast sits after six lookups. A root that is not a LinearLayout but lacks
      // AverageLB is reported as a missing id. One that has all six of those children fails here
      // with ClassCastException.
      LinearLayout MainLayout = (LinearLayout) rootView;

      id = R.id.OfValue;
      TextView OfValue = ViewBindings.findChildViewById(rootView, id);
      if (OfValue == null) {
        break missingId;
      }

      id = R.id.OkButton;
      Button OkButton = ViewBindings.findChildViewById(rootView, id);
      if (OkButton == null) {
        break missingId;
      }

      id = R.id.Serial;
      TextView Serial = ViewBindings.findChildViewById(rootView, id);
      if (Serial == null) {
        break missingId;
      }

      id = R.id.ShippedWeight;
      EditText ShippedWeight = ViewBindings.findChildViewById(rootView, id);
      if (ShippedWeight == null) {
        break missingId;
      }

      id = R.id.btnToEdit;
      EditText btnToEdit = ViewBindings.findChildViewById(rootView, id);
      if (btnToEdit == null) {
        break missingId;
      }

      return new PodProductWeightAverageDialogBinding((LinearLayout) rootView, AverageLB, BtnMinus,
          Btnplus, ButtonLayout, CancelButton, DeliveredWeight, MainLayout, OfValue, OkButton,
          Serial, ShippedWeight, btnToEdit);
    }
    // id still holds the lookup that failed, so getResourceName gives that view's full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
