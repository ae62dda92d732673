/*
 * Wraps the pod_payment_recon_lines_dialog_layout, a LinearLayout root holding a ListView, a
 * CheckNumber text and OK and Cancel buttons. Both inflate methods end in bind, which looks up
 * each required child and casts the root for MainLayout. It throws with the first missing id's
 * resource name when a lookup fails.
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

import com.jalvavio.android.R;

public final class PodPaymentReconLinesDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button CancelButton;

  @NonNull
  public final TextView CheckNumber;

  /**
   * This field and bind's local share the name of their own type, ListView. Java keeps type and
   * variable names apart, so the declarations compile, but in expressions inside bind after the
   * lookup the simple name ListView means the local variable.
   */
  @NonNull
  public final ListView ListView;

  @NonNull
  public final LinearLayout MainLayout;

  @NonNull
  public final Button OkButton;

  private PodPaymentReconLinesDialogLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull Button CancelButton, @NonNull TextView CheckNumber, @NonNull ListView ListView,
      @NonNull LinearLayout MainLayout, @NonNull Button OkButton) {
    this.rootView = rootView;
    this.CancelButton = CancelButton;
    this.CheckNumber = CheckNumber;
    this.ListView = ListView;
    this.MainLayout = MainLayout;
    this.OkButton = OkButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PodPaymentReconLinesDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PodPaymentReconLinesDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by the addView below, so root stays the inflated layout; parent, if given,
    // only shapes its layout params.
    View root = inflater.inflate(R.layout.pod_payment_recon_lines_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PodPaymentReconLinesDialogLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds that view's resource id.
    int id;
    missingId: {
      id = R.id.CancelButton;
      Button CancelButton = ViewBindings.findChildViewById(rootView, id);
      if (CancelButton == null) {
        break missingId;
      }

      // R.id.CheckNumber is also looked up by PodPaymentReconLineLayoutBinding; ids can repeat
      // across layouts, and this search covers only views under this rootView.
      id = R.id.CheckNumber;
      TextView CheckNumber = ViewBindings.findChildViewById(rootView, id);
      if (CheckNumber == null) {
        break missingId;
      }

      id = R.id.ListView;
      ListView ListView = ViewBindings.findChildViewById(rootView, id);
      if (ListView == null) {
        break missingId;
      }

      // The cast sits between the ListView and OkButton lookups. A non-LinearLayout root therefore
      // throws ClassCastException only after the first three views are found, and OkButton is then
      // never checked.
      LinearLayout MainLayout = (LinearLayout) rootView;

      id = R.id.OkButton;
      Button OkButton = ViewBindings.findChildViewById(rootView, id);
      if (OkButton == null) {
        break missingId;
      }

      return new PodPaymentReconLinesDialogLayoutBinding((LinearLayout) rootView, CancelButton,
          CheckNumber, ListView, MainLayout, OkButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
