/*
 * Binds a layout rooted at a LinearLayout to six typed child views, so callers use fields instead
 * of repeated id lookups. The inflate overloads build the view tree from the layout resource and
 * pass its root to bind. bind finds each child by id in a fixed order, then either returns the
 * binding or throws naming the first id it could not find.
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

public final class PaymentPostponementLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView DateTextView;

  @NonNull
  public final Button PaymentDateButton;

  @NonNull
  public final EditText PostponementAmountEditText;

  @NonNull
  public final TextView RemainingAmountTextView;

  @NonNull
  public final TextView RouteValueTextView;

  @NonNull
  public final Button buttonGoBackVisit;

  /**
   * Private, so instances come only from bind after every required view was found; it stores the
   * references without further checks.
   */
  private PaymentPostponementLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView DateTextView, @NonNull Button PaymentDateButton,
      @NonNull EditText PostponementAmountEditText, @NonNull TextView RemainingAmountTextView,
      @NonNull TextView RouteValueTextView, @NonNull Button buttonGoBackVisit) {
    this.rootView = rootView;
    this.DateTextView = DateTextView;
    this.PaymentDateButton = PaymentDateButton;
    this.PostponementAmountEditText = PostponementAmountEditText;
    this.RemainingAmountTextView = RemainingAmountTextView;
    this.RouteValueTextView = RouteValueTextView;
    this.buttonGoBackVisit = buttonGoBackVisit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentPostponementLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the root's layout_ attributes are not applied
    // until a container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentPostponementLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached so the parent only supplies layout params; attaching is done
    // below so the returned root is the layout's own root rather than the parent. When
    // attachToParent is true, parent must be non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.payment_postponement_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentPostponementLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // A break from any check skips the return and lands on the throw after the block, with id
    // holding the failed lookup. For example, if PaymentDateButton is absent, DateTextView passes,
    // id is set to PaymentDateButton's id, and the error names that resource.
    missingId: {
      id = R.id.DateTextView;
      TextView DateTextView = ViewBindings.findChildViewById(rootView, id);
      if (DateTextView == null) {
        break missingId;
      }

      id = R.id.PaymentDateButton;
      Button PaymentDateButton = ViewBindings.findChildViewById(rootView, id);
      if (PaymentDateButton == null) {
        break missingId;
      }

      id = R.id.PostponementAmountEditText;
      EditText PostponementAmountEditText = ViewBindings.findChildViewById(rootView, id);
      if (PostponementAmountEditText == null) {
        break missingId;
      }

      id = R.id.RemainingAmountTextView;
      TextView RemainingAmountTextView = ViewBindings.findChildViewById(rootView, id);
      if (RemainingAmountTextView == null) {
        break missingId;
      }

      id = R.id.RouteValueTextView;
      TextView RouteValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (RouteValueTextView == null) {
        break missingId;
      }

      id = R.id.buttonGoBack_visit;
      Button buttonGoBackVisit = ViewBindings.findChildViewById(rootView, id);
      if (buttonGoBackVisit == null) {
        break missingId;
      }

      // The cast requires the given root to be a LinearLayout; any other view type throws
      // ClassCastException here even when every child exists.
      return new PaymentPostponementLayoutBinding((LinearLayout) rootView, DateTextView,
          PaymentDateButton, PostponementAmountEditText, RemainingAmountTextView,
          RouteValueTextView, buttonGoBackVisit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
