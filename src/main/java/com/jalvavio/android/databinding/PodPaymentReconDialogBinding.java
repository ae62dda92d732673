/*
 * Wraps the small pod_payment_recon_dialog layout: a LinearLayout root, exposed both through
 * getRoot() and MainLayout, holding one required ListView. Both inflate methods end in bind, which
 * throws with the missing view's resource name if the list is absent.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.android.R;

public final class PodPaymentReconDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Not looked up by id; bind stores the root itself here.
   */
  @NonNull
  public final LinearLayout MainLayout;

  @NonNull
  public final ListView podPaymentReconDialogList;

  private PodPaymentReconDialogBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout MainLayout, @NonNull ListView podPaymentReconDialogList) {
    this.rootView = rootView;
    this.MainLayout = MainLayout;
    this.podPaymentReconDialogList = podPaymentReconDialogList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PodPaymentReconDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PodPaymentReconDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the addView below, so root is always the inflated layout and never the
    // parent.
    View root = inflater.inflate(R.layout.pod_payment_recon_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PodPaymentReconDialogBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds that view's resource id.
    int id;
    missingId: {
      // The cast comes before the only lookup, so a root that is not a LinearLayout fails with
      // ClassCastException before the list is even searched for.
      LinearLayout MainLayout = (LinearLayout) rootView;

      // The field name podPaymentReconDialogList is this id, pod_payment_recon_dialog_list, with
      // underscores removed and each later part capitalised.
      id = R.id.pod_payment_recon_dialog_list;
      ListView podPaymentReconDialogList = ViewBindings.findChildViewById(rootView, id);
      if (podPaymentReconDialogList == null) {
        break missingId;
      }

      return new PodPaymentReconDialogBinding((LinearLayout) rootView, MainLayout,
          podPaymentReconDialogList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
