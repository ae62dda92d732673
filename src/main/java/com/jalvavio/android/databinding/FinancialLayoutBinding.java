/*
 * Binds a financial summary layout whose root is a LinearLayout, holding nine of its descendant
 * views (eight TextViews and one LinearLayout) as final fields. Instances come from inflate, which
 * inflates R.layout.financial_layout and passes the root to bind, or from bind on an existing
 * tree. bind checks the ids in declared order and throws, naming the first one absent.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.android.R;

public final class FinancialLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView Balance;

  /**
   * The one non-text view held here; bind needs a LinearLayout under this id, and any other class
   * fails with ClassCastException at its assignment.
   */
  @NonNull
  public final LinearLayout ButtonLayout;

  @NonNull
  public final TextView Checks;

  @NonNull
  public final TextView Credit;

  @NonNull
  public final TextView CreditTermsTextView;

  @NonNull
  public final TextView Dailysales;

  @NonNull
  public final TextView monthgoal;

  @NonNull
  public final TextView monthsales;

  @NonNull
  public final TextView openinv;

  private FinancialLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView Balance,
      @NonNull LinearLayout ButtonLayout, @NonNull TextView Checks, @NonNull TextView Credit,
      @NonNull TextView CreditTermsTextView, @NonNull TextView Dailysales,
      @NonNull TextView monthgoal, @NonNull TextView monthsales, @NonNull TextView openinv) {
    this.rootView = rootView;
    this.Balance = Balance;
    this.ButtonLayout = ButtonLayout;
    this.Checks = Checks;
    this.Credit = Credit;
    this.CreditTermsTextView = CreditTermsTextView;
    this.Dailysales = Dailysales;
    this.monthgoal = monthgoal;
    this.monthsales = monthsales;
    this.openinv = openinv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FinancialLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FinancialLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so root stays the inflated layout itself and parent only
    // supplies layout params; attaching happens below by hand.
    View root = inflater.inflate(R.layout.financial_layout, parent, false);
    if (attachToParent) {
      // With attachToParent true and a null parent, this throws NullPointerException before bind
      // is reached.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FinancialLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported below.
    int id;
    // A failed lookup leaves the block with id naming that view; for example, if Credit is
    // missing, Balance, ButtonLayout and Checks are found first and id ends as R.id.Credit.
    missingId: {
      id = R.id.Balance;
      TextView Balance = ViewBindings.findChildViewById(rootView, id);
      if (Balance == null) {
        break missingId;
      }

      id = R.id.ButtonLayout;
      LinearLayout ButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (ButtonLayout == null) {
        break missingId;
      }

      id = R.id.Checks;
      TextView Checks = ViewBindings.findChildViewById(rootView, id);
      if (Checks == null) {
        break missingId;
      }

      id = R.id.Credit;
      TextView Credit = ViewBindings.findChildViewById(rootView, id);
      if (Credit == null) {
        break missingId;
      }

      id = R.id.CreditTermsTextView;
      TextView CreditTermsTextView = ViewBindings.findChildViewById(rootView, id);
      if (CreditTermsTextView == null) {
        break missingId;
      }

      id = R.id.Dailysales;
      TextView Dailysales = ViewBindings.findChildViewById(rootView, id);
      if (Dailysales == null) {
        break missingId;
      }

      id = R.id.monthgoal;
      TextView monthgoal = ViewBindings.findChildViewById(rootView, id);
      if (monthgoal == null) {
        break missingId;
      }

      id = R.id.monthsales;
      TextView monthsales = ViewBindings.findChildViewById(rootView, id);
      if (monthsales == null) {
        break missingId;
      }

      id = R.id.openinv;
      TextView openinv = ViewBindings.findChildViewById(rootView, id);
      if (openinv == null) {
        break missingId;
      }

      // The root cast happens only after all nine lookups succeed, so a root that is not a
      // LinearLayout fails here with ClassCastException.
      return new FinancialLayoutBinding((LinearLayout) rootView, Balance, ButtonLayout, Checks,
          Credit, CreditTermsTextView, Dailysales, monthgoal, monthsales, openinv);
    }
    // The message carries the full resource name, for example "com.jalvavio.android:id/openinv".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
