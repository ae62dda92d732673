/*
 * Binds the visit cancel layout, exposing its reason Spinner, remark EditText, customer name
 * TextView and a nested LinearLayout as final fields. inflate builds the view tree and passes it
 * to bind, which searches the four IDs in order and stops at the first absent one. A caller that
 * gets a holder can use every field without null checks.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.android.R;

/**
 * The private constructor and static factories mean each instance wraps one view tree that bind
 * found complete.
 */
public final class VisitCancelLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Spinner VisitCancelReasonSpinner;

  @NonNull
  public final EditText VisitCancelRemarkEditText;

  @NonNull
  public final TextView VisitCancelTextViewCustName;

  @NonNull
  public final LinearLayout dummyVisitCancelLayout;

  private VisitCancelLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull Spinner VisitCancelReasonSpinner, @NonNull EditText VisitCancelRemarkEditText,
      @NonNull TextView VisitCancelTextViewCustName,
      @NonNull LinearLayout dummyVisitCancelLayout) {
    this.rootView = rootView;
    this.VisitCancelReasonSpinner = VisitCancelReasonSpinner;
    this.VisitCancelRemarkEditText = VisitCancelRemarkEditText;
    this.VisitCancelTextViewCustName = VisitCancelTextViewCustName;
    this.dummyVisitCancelLayout = dummyVisitCancelLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VisitCancelLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach; the returned root has no layout params until it is
    // added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VisitCancelLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the return value the layout root, which bind
    // requires; attaching afterwards through addView gives the same tree.
    View root = inflater.inflate(R.layout.visit_cancel_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VisitCancelLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.VisitCancel_Reason_Spinner;
      Spinner VisitCancelReasonSpinner = ViewBindings.findChildViewById(rootView, id);
      if (VisitCancelReasonSpinner == null) {
        break missingId;
      }

      id = R.id.VisitCancel_Remark_EditText;
      EditText VisitCancelRemarkEditText = ViewBindings.findChildViewById(rootView, id);
      if (VisitCancelRemarkEditText == null) {
        break missingId;
      }

      id = R.id.VisitCancel_textView_custName;
      TextView VisitCancelTextViewCustName = ViewBindings.findChildViewById(rootView, id);
      if (VisitCancelTextViewCustName == null) {
        break missingId;
      }

      id = R.id.dummyVisitCancelLayout;
      // dummyVisitCancelLayout is found as a descendant by ID, a view separate from the root
      // passed to the constructor.
      LinearLayout dummyVisitCancelLayout = ViewBindings.findChildViewById(rootView, id);
      if (dummyVisitCancelLayout == null) {
        break missingId;
      }

      return new VisitCancelLayoutBinding((LinearLayout) rootView, VisitCancelReasonSpinner,
          VisitCancelRemarkEditText, VisitCancelTextViewCustName, dummyVisitCancelLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only through a break; the message names the first of the four IDs, in the order
    // above, that findChildViewById could not find.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
