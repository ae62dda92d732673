/*
 * Holds the views of the dialog in R.layout.pod_cash_on_delivery_dialog. These are two
 * CloseableSpinner choices, four amount TextViews, a reason EditText, a title, a selections
 * container, and OK and Cancel buttons. inflate builds the layout and passes its root to bind.
 * bind looks up all eleven children in a fixed order and throws naming the first absent one.
 * Because the constructor is private and only bind calls it, every field of a returned instance is
 * non-null.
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

import com.jalvavio.CustomControls.CloseableSpinner;
import com.jalvavio.android.R;

@SuppressWarnings({"ConstantConditions", "RedundantSuppression", "unused"})
public final class PodCashOnDeliveryDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CloseableSpinner ApproveSpinner;

  @NonNull
  public final TextView DeliveryAmount;

  @NonNull
  public final TextView MissingAmount;

  @NonNull
  public final TextView PaymentsAmount;

  @NonNull
  public final TextView PickupAmount;

  @NonNull
  public final CloseableSpinner ReasonSpinner;

  // Despite the TextView in its name, this is an EditText.
  @NonNull
  public final EditText ReasonTextView;

  @NonNull
  public final LinearLayout SelectionsLayout;

  @NonNull
  public final TextView TitleTextView;

  // Field names come from the ids with underscores removed and the next letter capitalised, so
  // R.id.button_cancel and R.id.button_ok become buttonCancel and buttonOk.
  @NonNull
  public final Button buttonCancel;

  @NonNull
  public final Button buttonOk;

  // Private; reached only from bind after every lookup has passed.
  private PodCashOnDeliveryDialogBinding(@NonNull LinearLayout rootView,
      @NonNull CloseableSpinner ApproveSpinner, @NonNull TextView DeliveryAmount,
      @NonNull TextView MissingAmount, @NonNull TextView PaymentsAmount,
      @NonNull TextView PickupAmount, @NonNull CloseableSpinner ReasonSpinner,
      @NonNull EditText ReasonTextView, @NonNull LinearLayout SelectionsLayout,
      @NonNull TextView TitleTextView, @NonNull Button buttonCancel, @NonNull Button buttonOk) {
    this.rootView = rootView;
    this.ApproveSpinner = ApproveSpinner;
    this.DeliveryAmount = DeliveryAmount;
    this.MissingAmount = MissingAmount;
    this.PaymentsAmount = PaymentsAmount;
    this.PickupAmount = PickupAmount;
    this.ReasonSpinner = ReasonSpinner;
    this.ReasonTextView = ReasonTextView;
    this.SelectionsLayout = SelectionsLayout;
    this.TitleTextView = TitleTextView;
    this.buttonCancel = buttonCancel;
    this.buttonOk = buttonOk;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PodCashOnDeliveryDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PodCashOnDeliveryDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false regardless of attachToParent, so the inflater returns the dialog root, not
    // parent. parent still sets the root's layout parameters. addView below does the attaching and
    // needs parent to be non-null.
    View root = inflater.inflate(R.layout.pod_cash_on_delivery_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  // Checks run in the order the fields are declared. With ReasonSpinner and button_ok both absent,
  // the exception names ReasonSpinner, since that check comes first and ends the block.
  @NonNull
  public static PodCashOnDeliveryDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.ApproveSpinner;
      CloseableSpinner ApproveSpinner = ViewBindings.findChildViewById(rootView, id);
      if (ApproveSpinner == null) {
        break missingId;
      }

      id = R.id.DeliveryAmount;
      TextView DeliveryAmount = ViewBindings.findChildViewById(rootView, id);
      if (DeliveryAmount == null) {
        break missingId;
      }

      id = R.id.MissingAmount;
      TextView MissingAmount = ViewBindings.findChildViewById(rootView, id);
      if (MissingAmount == null) {
        break missingId;
      }

      id = R.id.PaymentsAmount;
      TextView PaymentsAmount = ViewBindings.findChildViewById(rootView, id);
      if (PaymentsAmount == null) {
        break missingId;
      }

      id = R.id.PickupAmount;
      TextView PickupAmount = ViewBindings.findChildViewById(rootView, id);
      if (PickupAmount == null) {
        break missingId;
      }

      id = R.id.ReasonSpinner;
      CloseableSpinner ReasonSpinner = ViewBindings.findChildViewById(rootView, id);
      if (ReasonSpinner == null) {
        break missingId;
      }

      id = R.id.ReasonTextView;
      EditText ReasonTextView = ViewBindings.findChildViewById(rootView, id);
      if (ReasonTextView == null) {
        break missingId;
      }

      id = R.id.SelectionsLayout;
      LinearLayout SelectionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (SelectionsLayout == null) {
        break missingId;
      }

      id = R.id.TitleTextView;
      TextView TitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (TitleTextView == null) {
        break missingId;
      }

      id = R.id.button_cancel;
      Button buttonCancel = ViewBindings.findChildViewById(rootView, id);
      if (buttonCancel == null) {
        break missingId;
      }

      id = R.id.button_ok;
      Button buttonOk = ViewBindings.findChildViewById(rootView, id);
      if (buttonOk == null) {
        break missingId;
      }

      return new PodCashOnDeliveryDialogBinding((LinearLayout) rootView, ApproveSpinner,
          DeliveryAmount, MissingAmount, PaymentsAmount, PickupAmount, ReasonSpinner,
          ReasonTextView, SelectionsLayout, TitleTextView, buttonCancel, buttonOk);
    }
    // Converts the stored id to its resource name. For example, a missing Cancel button is
    // reported by a name ending in id/button_cancel rather than by a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here, instead of passing null on, keeps the non-null contract of all eleven fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
