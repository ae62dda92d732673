/*
 * Binds the amount, description and document number text views of the pod_total_extra_fees_row
 * layout to typed fields. Either inflate overload passes the new root to bind. bind finds the
 * three views by id and builds the binding, or throws naming the first id that is absent.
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

public final class PodTotalExtraFeesRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView podExtraFeesAmount;

  @NonNull
  public final TextView podExtraFeesDescription;

  @NonNull
  public final TextView podExtraFeesDocumentNumber;

  /**
   * Private: reached only from bind once all three lookups succeed.
   */
  private PodTotalExtraFeesRowBinding(@NonNull LinearLayout rootView,
      @NonNull TextView podExtraFeesAmount, @NonNull TextView podExtraFeesDescription,
      @NonNull TextView podExtraFeesDocumentNumber) {
    this.rootView = rootView;
    this.podExtraFeesAmount = podExtraFeesAmount;
    this.podExtraFeesDescription = podExtraFeesDescription;
    this.podExtraFeesDocumentNumber = podExtraFeesDocumentNumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PodTotalExtraFeesRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, leaving the caller to add the row to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PodTotalExtraFeesRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching; the parent, if any, is used only for layout
    // params, and addView below attaches when asked, failing with NullPointerException on a null
    // parent.
    View root = inflater.inflate(R.layout.pod_total_extra_fees_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PodTotalExtraFeesRowBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      // Lookups go amount, description, document number, so if both of the last two are missing
      // the message names pod_extra_fees_description.
      id = R.id.pod_extra_fees_amount;
      TextView podExtraFeesAmount = ViewBindings.findChildViewById(rootView, id);
      if (podExtraFeesAmount == null) {
        break missingId;
      }

      id = R.id.pod_extra_fees_description;
      TextView podExtraFeesDescription = ViewBindings.findChildViewById(rootView, id);
      if (podExtraFeesDescription == null) {
        break missingId;
      }

      id = R.id.pod_extra_fees_document_number;
      TextView podExtraFeesDocumentNumber = ViewBindings.findChildViewById(rootView, id);
      if (podExtraFeesDocumentNumber == null) {
        break missingId;
      }

      // The root is cast without a check; a root that is not a LinearLayout throws
      // ClassCastException here.
      return new PodTotalExtraFeesRowBinding((LinearLayout) rootView, podExtraFeesAmount,
          podExtraFeesDescription, podExtraFeesDocumentNumber);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
