/*
 * Wraps the pod_payment_recon_line_layout, whose root is the project's ChangeDirectionLinearLayout
 * rather than a plain LinearLayout, and exposes one Button and two TextViews from it. Both inflate
 * methods end in bind, which requires all three children and throws, naming the first missing id,
 * if any is absent.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.CustomControls.ChangeDirectionLinearLayout;
import com.jalvavio.android.R;

public final class PodPaymentReconLineLayoutBinding implements ViewBinding {
  /**
   * getRoot() returns this narrower type, so callers get the ChangeDirectionLinearLayout without
   * their own cast.
   */
  @NonNull
  private final ChangeDirectionLinearLayout rootView;

  @NonNull
  public final Button Actual;

  @NonNull
  public final TextView Amount;

  @NonNull
  public final TextView CheckNumber;

  private PodPaymentReconLineLayoutBinding(@NonNull ChangeDirectionLinearLayout rootView,
      @NonNull Button Actual, @NonNull TextView Amount, @NonNull TextView CheckNumber) {
    this.rootView = rootView;
    this.Actual = Actual;
    this.Amount = Amount;
    this.CheckNumber = CheckNumber;
  }

  @Override
  @NonNull
  public ChangeDirectionLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PodPaymentReconLineLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PodPaymentReconLineLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so root is the inflated row and not the parent;
    // the parent only supplies layout params.
    View root = inflater.inflate(R.layout.pod_payment_recon_line_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PodPaymentReconLineLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds that view's resource id.
    int id;
    missingId: {
      id = R.id.Actual;
      Button Actual = ViewBindings.findChildViewById(rootView, id);
      if (Actual == null) {
        break missingId;
      }

      id = R.id.Amount;
      TextView Amount = ViewBindings.findChildViewById(rootView, id);
      if (Amount == null) {
        break missingId;
      }

      id = R.id.CheckNumber;
      TextView CheckNumber = ViewBindings.findChildViewById(rootView, id);
      if (CheckNumber == null) {
        break missingId;
      }

      // Cast last, after all three lookups; a root of any other type passes the id checks and then
      // throws ClassCastException here.
      return new PodPaymentReconLineLayoutBinding((ChangeDirectionLinearLayout) rootView, Actual,
          Amount, CheckNumber);
    }
    // Turns the id left by the break into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
