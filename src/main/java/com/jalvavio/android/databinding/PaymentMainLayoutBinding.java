/*
 * Binds the views of the payment_main_layout resource to typed fields, in the same way as the
 * payment_layout binding but with far fewer views. inflate builds the tree and hands its root to
 * bind, which looks up each button and the list in a fixed order and throws on the first id it
 * cannot find. A returned instance holds non-null, final references into that one tree.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.android.R;

public final class PaymentMainLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button AddPayment;

  @NonNull
  public final Button ContinueToAR;

  @NonNull
  public final ListView PaymentsListView;

  @NonNull
  public final Button RemoveSelectedPayments;

  @NonNull
  public final Button buttonGoBackVisit;

  @NonNull
  public final Button buttonShowDuties;

  @NonNull
  public final Button duplicate;

  @NonNull
  public final Button finishBTN;

  /**
   * Private, so bind is the only way to build an instance; all values reaching it have already
   * passed bind's null checks.
   */
  private PaymentMainLayoutBinding(@NonNull LinearLayout rootView, @NonNull Button AddPayment,
      @NonNull Button ContinueToAR, @NonNull ListView PaymentsListView,
      @NonNull Button RemoveSelectedPayments, @NonNull Button buttonGoBackVisit,
      @NonNull Button buttonShowDuties, @NonNull Button duplicate, @NonNull Button finishBTN) {
    this.rootView = rootView;
    this.AddPayment = AddPayment;
    this.ContinueToAR = ContinueToAR;
    this.PaymentsListView = PaymentsListView;
    this.RemoveSelectedPayments = RemoveSelectedPayments;
    this.buttonGoBackVisit = buttonGoBackVisit;
    this.buttonShowDuties = buttonShowDuties;
    this.duplicate = duplicate;
    this.finishBTN = finishBTN;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentMainLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentMainLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout root, which bind needs. The root is
    // then added to parent by hand, which requires parent to be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.payment_main_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentMainLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // A break from any check jumps past the return to the error code, with id still holding the id
    // that failed.
    missingId: {
      id = R.id.AddPayment;
      Button AddPayment = ViewBindings.findChildViewById(rootView, id);
      if (AddPayment == null) {
        break missingId;
      }

      id = R.id.ContinueToAR;
      Button ContinueToAR = ViewBindings.findChildViewById(rootView, id);
      if (ContinueToAR == null) {
        break missingId;
      }

      id = R.id.PaymentsListView;
      ListView PaymentsListView = ViewBindings.findChildViewById(rootView, id);
      if (PaymentsListView == null) {
        break missingId;
      }

      id = R.id.RemoveSelectedPayments;
      Button RemoveSelectedPayments = ViewBindings.findChildViewById(rootView, id);
      if (RemoveSelectedPayments == null) {
        break missingId;
      }

      // Looks up R.id.buttonGoBack_visit, whose name differs from the field buttonGoBackVisit.
      id = R.id.buttonGoBack_visit;
      Button buttonGoBackVisit = ViewBindings.findChildViewById(rootView, id);
      if (buttonGoBackVisit == null) {
        break missingId;
      }

      id = R.id.buttonShowDuties;
      Button buttonShowDuties = ViewBindings.findChildViewById(rootView, id);
      if (buttonShowDuties == null) {
        break missingId;
      }

      id = R.id.duplicate;
      Button duplicate = ViewBindings.findChildViewById(rootView, id);
      if (duplicate == null) {
        break missingId;
      }

      id = R.id.finishBTN;
      Button finishBTN = ViewBindings.findChildViewById(rootView, id);
      if (finishBTN == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; any other root fails here with a
      // ClassCastException.
      return new PaymentMainLayoutBinding((LinearLayout) rootView, AddPayment, ContinueToAR,
          PaymentsListView, RemoveSelectedPayments, buttonGoBackVisit, buttonShowDuties, duplicate,
          finishBTN);
    }
    // Turns the failed id into its resource name for the message. If both duplicate and finishBTN
    // were missing, only duplicate would be named, since it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
