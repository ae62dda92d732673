/*
 * Gives typed access to the nine required children of R.layout.sails_details_record_layout: seven
 * TextViews and two ChangeDirectionLinearLayout containers under a LinearLayout root. inflate
 * creates the tree and passes it to bind, and bind can also wrap a tree built by other means. bind
 * finds each child below the root, stops at the first absent one and reports it by resource name.
 * Otherwise it hands all nine to the private constructor, so no field of a built instance is null.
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

import com.jalvavio.CustomControls.ChangeDirectionLinearLayout;
import com.jalvavio.android.R;

public final class SailsDetailsRecordLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView DealCases;

  @NonNull
  public final ChangeDirectionLinearLayout DealLayout;

  @NonNull
  public final TextView DealUnits;

  @NonNull
  public final TextView textView333;

  @NonNull
  public final TextView textViewDataName;

  @NonNull
  public final TextView textViewDataNumber;

  @NonNull
  public final TextView textViewDataSum;

  @NonNull
  public final TextView textViewDataUnits;

  @NonNull
  public final ChangeDirectionLinearLayout totalLayout;

  /**
   * Private, so every instance has been checked by bind first.
   */
  private SailsDetailsRecordLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView DealCases, @NonNull ChangeDirectionLinearLayout DealLayout,
      @NonNull TextView DealUnits, @NonNull TextView textView333,
      @NonNull TextView textViewDataName, @NonNull TextView textViewDataNumber,
      @NonNull TextView textViewDataSum, @NonNull TextView textViewDataUnits,
      @NonNull ChangeDirectionLinearLayout totalLayout) {
    this.rootView = rootView;
    this.DealCases = DealCases;
    this.DealLayout = DealLayout;
    this.DealUnits = DealUnits;
    this.textView333 = textView333;
    this.textViewDataName = textViewDataName;
    this.textViewDataNumber = textViewDataNumber;
    this.textViewDataSum = textViewDataSum;
    this.textViewDataUnits = textViewDataUnits;
    this.totalLayout = totalLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SailsDetailsRecordLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SailsDetailsRecordLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so the inflater returns the inflated root; parent only shapes
    // its LayoutParams. Attaching is done next by hand, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.sails_details_record_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SailsDetailsRecordLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported.
    int id;
    missingId: {
      // Lookups run in ASCII order of the ID names, uppercase before lowercase. A tree missing
      // both DealCases and totalLayout therefore reports DealCases.
      id = R.id.DealCases;
      TextView DealCases = ViewBindings.findChildViewById(rootView, id);
      if (DealCases == null) {
        break missingId;
      }

      id = R.id.DealLayout;
      // The generic lookup result is cast to ChangeDirectionLinearLayout on assignment, so a view
      // of another class under this ID throws ClassCastException, not the missing-view error.
      ChangeDirectionLinearLayout DealLayout = ViewBindings.findChildViewById(rootView, id);
      if (DealLayout == null) {
        break missingId;
      }

      id = R.id.DealUnits;
      TextView DealUnits = ViewBindings.findChildViewById(rootView, id);
      if (DealUnits == null) {
        break missingId;
      }

      id = R.id.textView333;
      TextView textView333 = ViewBindings.findChildViewById(rootView, id);
      if (textView333 == null) {
        break missingId;
      }

      id = R.id.textViewDataName;
      TextView textViewDataName = ViewBindings.findChildViewById(rootView, id);
      if (textViewDataName == null) {
        break missingId;
      }

      id = R.id.textViewDataNumber;
      TextView textViewDataNumber = ViewBindings.findChildViewById(rootView, id);
      if (textViewDataNumber == null) {
        break missingId;
      }

      id = R.id.textViewDataSum;
      TextView textViewDataSum = ViewBindings.findChildViewById(rootView, id);
      if (textViewDataSum == null) {
        break missingId;
      }

      id = R.id.textViewDataUnits;
      TextView textViewDataUnits = ViewBindings.findChildViewById(rootView, id);
      if (textViewDataUnits == null) {
        break missingId;
      }

      id = R.id.totalLayout;
      ChangeDirectionLinearLayout totalLayout = ViewBindings.findChildViewById(rootView, id);
      if (totalLayout == null) {
        break missingId;
      }

      // All nine lookups succeeded; the root cast throws ClassCastException if the layout's top
      // element is not a LinearLayout.
      return new SailsDetailsRecordLayoutBinding((LinearLayout) rootView, DealCases, DealLayout,
          DealUnits, textView333, textViewDataName, textViewDataNumber, textViewDataSum,
          textViewDataUnits, totalLayout);
    }
    // id is the last ID assigned, which is the one whose lookup returned null; getResourceName
    // turns it into the form package:id/name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
